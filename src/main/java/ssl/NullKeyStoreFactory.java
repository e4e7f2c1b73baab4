/*
 * A KeyStoreFactory whose create method always returns null.
 */
package ssl;

import android.content.Context;

import java.security.KeyStore;

public final class NullKeyStoreFactory implements KeyStoreFactory {
  @Override
  public final KeyStore create(Context context) {
    return null;
  }
}
