/*
 * Serializes an object through ObjectCodec and encrypts it with a Cipher the caller has already
 * initialized for encryption, wrapping any failure in an EncryptionException.
 */
package crypto;

import java.io.Serializable;

import javax.crypto.Cipher;

import encryption.Encryption;
import encryption.Encryptor;

public final class CipherSerializer<T extends Serializable>
    implements Encryptor<T> {
  public final Cipher cipher;

  public CipherSerializer(Cipher cipher) {
    this.cipher = cipher;
  }

  @Override
  public final byte[] encrypt(T data) throws Encryption.EncryptionException {
    try {
      return cipher.doFinal(
          ObjectCodec.serialize(data));
    } catch (Exception e) {
      throw new Encryption.EncryptionException(e);
    }
  }

  /**
   * Reports the cipher's own IV, which the decrypting side needs for modes that use one; it is
   * null when the cipher has none.
   */
  @Override
  public final byte[] getIv() {
    return cipher.getIV();
  }
}
