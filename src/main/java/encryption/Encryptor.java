package encryption;

/**
 * Encrypts values of type T to bytes.
 */
public interface Encryptor<T> {
  byte[] encrypt(T data) throws Encryption.EncryptionException;

  /**
   * The initialisation vector the cipher used, or null when it uses none.
   */
  byte[] getIv();
}
