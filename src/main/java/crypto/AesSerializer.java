/*
 * Serializes an object with ObjectCodec, then encrypts the bytes with AES under the held key using
 * a new Cipher per call. Any exception is wrapped in an EncryptionException.
 */
package crypto;

import java.io.Serializable;
import java.security.Key;

import javax.crypto.Cipher;

import encryption.Encryption;
import encryption.Encryptor;

public final class AesSerializer<T extends Serializable>
    implements Encryptor<T> {
  public final Key key;

  public AesSerializer(Key key) {
    this.key = key;
  }

  @Override
  public final byte[] encrypt(T data) throws Encryption.EncryptionException {
    try {
      byte[] plaintext = ObjectCodec.serialize(data);
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key);
      return cipher.doFinal(plaintext);
    } catch (Exception e) {
      throw new Encryption.EncryptionException(e);
    }
  }

  /**
   * ECB mode takes no IV, so there is none to report and null is returned.
   */
  @Override
  public final byte[] getIv() {
    return null;
  }
}
