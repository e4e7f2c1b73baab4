package encryption;

/**
 * The failures of {@link Encryptor} and {@link Decryptor}.
 */
public final class Encryption {
  private Encryption() {
  }

  /**
   * Encrypting failed; the cause tells why.
   */
  public static class EncryptionException extends Exception {
    public EncryptionException(Throwable cause) {
      super(cause);
    }
  }

  /**
   * Decrypting failed; the cause tells why.
   */
  public static class DecryptionException extends Exception {
    public DecryptionException(Throwable cause) {
      super(cause);
    }
  }
}
