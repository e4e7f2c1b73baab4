/*
 * Pin callback used while saving: it stores the entered pin or a PinUnavailableException on the
 * manager, then releases the semaphore so the waiting thread can continue.
 */
package app.pincode;

import java.util.concurrent.Semaphore;

public final class PinSaveCallback implements PinSource.PinCallback {
  public final LoginManager2 manager;
  public final Semaphore semaphore;

  public PinSaveCallback(LoginManager2 manager, Semaphore semaphore) {
    this.manager = manager;
    this.semaphore = semaphore;
  }

  @Override
  public void onPin(String pinCode) {
    manager.pinResult = pinCode;
    semaphore.release();
  }

  @Override
  public void onUnavailable() {
    // Stored before the release, so the woken thread finds the error set.
    manager.pendingError = new LoginManager2.PinUnavailableException();
    semaphore.release();
  }

}
