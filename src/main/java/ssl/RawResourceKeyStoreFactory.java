/*
 * Supplies key store data from a raw resource id and passes the password to the base factory.
 */
package ssl;

import android.content.Context;

import java.io.InputStream;

import org.acra.security.BaseKeyStoreFactory;

public final class RawResourceKeyStoreFactory extends BaseKeyStoreFactory {
  public final int resourceId;

  public RawResourceKeyStoreFactory(String password, int resourceId) {
    super(password);
    this.resourceId = resourceId;
  }

  @Override
  public final InputStream a(Context context) {
    // Unlike the asset and file variants, a bad id is not caught here; it throws
    // Resources.NotFoundException.
    return context.getResources().openRawResource(resourceId);
  }
}
