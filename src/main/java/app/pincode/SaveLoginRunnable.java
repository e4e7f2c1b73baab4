/*
 * Waits on a save future on the current thread, then posts its outcome to the main thread, handing
 * the callback the ExecutionException or null.
 */
package app.pincode;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class SaveLoginRunnable implements Runnable {


  public final LoginManager2.ErrorCallback callback;
  public final Future<Void> saveTask;

  public SaveLoginRunnable(FutureTask<Void> saveTask, LoginManager2.ErrorCallback callback) {

    this.callback = callback;
    this.saveTask = saveTask;
  }

  @Override
  public void run() {
    ExecutionException error = null;
    try {
      // The result is Void, so only whether get throws matters; an interrupt leaves the error
      // null, which the callback receives exactly as it would a success.
      saveTask.get();
    } catch (InterruptedException e) {
      //Do nothing
    } catch (ExecutionException e) {
      error = e;
    }

    final ExecutionException finalError = error;

    new MainThreadExecutor().execute(new Runnable() {
      @Override
      public void run() {
        callback.perform(finalError);
      }
    });
  }
}
