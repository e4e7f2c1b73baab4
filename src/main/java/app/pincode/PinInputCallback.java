/*
 * Pin callback that records either the entered pin or a PinUnavailableException on the manager,
 * then releases the semaphore so the thread waiting on it can read the outcome.
 */
package app.pincode;

import java.util.concurrent.Semaphore;

public final class PinInputCallback implements PinSource.PinCallback {
  public final LoginManager2 manager;
  public final Semaphore semaphore;

  public PinInputCallback(LoginManager2 manager, Semaphore semaphore) {

    this.manager = manager;
    this.semaphore = semaphore;
  }

  @Override
  public void onPin(String pinCode) {
    // Written before the release, so the thread that acquires the permit sees this pin.
    manager.pinResult = pinCode;
    semaphore.release();
  }

  @Override
  public void onUnavailable() {
    manager.pendingError = new LoginManager2.PinUnavailableException();
    semaphore.release();
  }
}
