/*
 * Decrypts bytes with AES under the held key and turns the plaintext back into an object through
 * ObjectCodec. Any failure, from cipher lookup to deserialization, is rethrown as a
 * DecryptionException.
 */
package crypto;

import java.io.Serializable;
import java.security.Key;

import javax.crypto.Cipher;

import encryption.Decryptor;
import encryption.Encryption;

public final class AesDeserializer<T extends Serializable>
    implements Decryptor<T> {
  public final Key key;

  public AesDeserializer(Key key) {
    this.key = key;
  }

  @Override
  public final T decrypt(byte[] ciphertext) throws Encryption.DecryptionException {
    try {
      // A new Cipher is made on each call, so no cipher state carries over between calls.
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, key);
      return ObjectCodec.deserialize(cipher.doFinal(ciphertext));
    } catch (Exception e) {
      throw new Encryption.DecryptionException(e);
    }
  }
}
