/*
 * Defines how a KeyStore is built from an Android Context.
 */
package ssl;

import android.content.Context;

import java.security.KeyStore;

public interface KeyStoreFactory {
  KeyStore create(Context context);
}
