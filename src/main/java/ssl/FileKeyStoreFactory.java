/*
 * Supplies key store data read from a file-system path and passes the password to the base
 * factory.
 */
package ssl;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.acra.ACRA;
import org.acra.security.BaseKeyStoreFactory;

public final class FileKeyStoreFactory extends BaseKeyStoreFactory {
  public final String filePath;

  public FileKeyStoreFactory(String password, String filePath) {
    super(password);
    this.filePath = filePath;
  }

  @Override
  public final InputStream a(Context context) {
    String path = filePath;
    try {
      return new FileInputStream(path);
    } catch (FileNotFoundException e) {
      Log.e(ACRA.LOG_TAG, "Could not find File " + path, e);
      return null;
    }
  }
}
