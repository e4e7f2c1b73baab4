/*
 * Decrypts with a Cipher supplied by the caller, which must already be initialized for decryption,
 * then deserializes the plaintext through ObjectCodec and wraps any failure.
 */
package crypto;

import java.io.Serializable;

import javax.crypto.Cipher;

import encryption.Decryptor;
import encryption.Encryption;

public final class CipherDeserializer<T extends Serializable>
    implements Decryptor<T> {
  public final Cipher cipher;

  public CipherDeserializer(
      Cipher cipher) {
    this.cipher = cipher;
  }

  @Override
  public final T decrypt(byte[] ciphertext) throws Encryption.DecryptionException {
    try {
      // doFinal returns the cipher to its initialized state, so the same instance can decrypt the
      // next message.
      return ObjectCodec.deserialize(
          cipher.doFinal(ciphertext, 0, ciphertext.length));
    } catch (Exception e) {
      throw new Encryption.DecryptionException(e);
    }
  }
}
