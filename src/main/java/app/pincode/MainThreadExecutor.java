package app.pincode;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor running the task on the main thread.
 *
 */
public final class MainThreadExecutor implements Executor {

  /**
   * Bound to the main looper. Posted tasks run later in posting order, even when posted from the
   * main thread.
   */
  public static final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void execute(Runnable command) {
    handler.post(command);
  }
}
