package encryption;

/**
 * Decrypts bytes back to a value of type T.
 */
public interface Decryptor<T> {
  T decrypt(byte[] ciphertext) throws Encryption.DecryptionException;
}
