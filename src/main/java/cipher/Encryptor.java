package cipher;

import java.io.Serializable;

public interface Encryptor {

    /**
     * The IV the value is encrypted with, or null when there is none to keep.
     */
    byte[] getIv();

    byte[] encrypt(Serializable value) throws CipherKeyStore.CipherException;
}
