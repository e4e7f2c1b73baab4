/*
 * Decryptor turns bytes encrypted under a CipherKeyStore's key back into a value.
 */
package cipher;

import java.io.Serializable;

public interface Decryptor {

    Serializable decrypt(byte[] data) throws CipherKeyStore.CipherException;
}
