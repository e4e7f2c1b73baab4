package cipher;

/**
 * A key that values are encrypted with; the IV of each encryption is kept by the caller.
 */
public interface CipherKeyStore {

    /**
     * Names the key; called once, before any encryptor or decryptor is made.
     */
    void init(String identifier);

    Encryptor createEncryptor() throws CipherException;

    Decryptor createDecryptor(byte[] iv) throws CipherException;

    /**
     * Any failure to encrypt, decrypt, store or read a value.
     */
    final class CipherException extends Exception {
        public CipherException(Throwable cause) {
            super(cause);
        }
    }
}
