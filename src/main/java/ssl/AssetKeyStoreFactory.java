/*
 * Supplies key store data from an app asset, opened through the Context's AssetManager, and passes
 * the password to the base factory.
 */
package ssl;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.acra.ACRA;
import org.acra.security.BaseKeyStoreFactory;

public final class AssetKeyStoreFactory extends BaseKeyStoreFactory {
  public final String assetPath;

  public AssetKeyStoreFactory(String password, String assetPath) {
    super(password);
    this.assetPath = assetPath;
  }

  @Override
  public final InputStream a(Context context) {
    String path = assetPath;
    try {
      return context.getAssets().open(path);
    } catch (IOException e) {
      Log.e(ACRA.LOG_TAG, "Could not open certificate in asset://" + path, e);
      return null;
    }
  }
}
