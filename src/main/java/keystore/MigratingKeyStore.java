package keystore;

import cipher.CipherKeyStore;
import cipher.Decryptor;
import cipher.Encryptor;

/**
 * Moves values from an old key to a new one: values are encrypted with {@link #first}; values
 * that {@link #first} cannot decrypt are decrypted with {@link #second}.
 */
public final class MigratingKeyStore implements CipherKeyStore {

    public final CipherKeyStore first;
    public final CipherKeyStore second;

    public MigratingKeyStore(CipherKeyStore first, CipherKeyStore second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void init(String identifier) {
        first.init(identifier);
        second.init(identifier);
    }

    @Override
    public Encryptor createEncryptor() throws CipherException {
        return first.createEncryptor();
    }

    @Override
    public Decryptor createDecryptor(byte[] iv) {
        return data -> {
            try {
                return first.createDecryptor(iv).decrypt(data);
            } catch (CipherException e) {
                return second.createDecryptor(iv).decrypt(data);
            }
        };
    }
}
