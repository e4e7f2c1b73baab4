/*
 * Callable that runs the manager's pin enrollment for the given login data on whichever thread
 * executes it, passing along the semaphore the enrollment waits on; it returns null because only
 * success or an exception matters.
 */
package app.pincode;

import ds.shape.dk.pam.login.LoginData;

import java.io.Serializable;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

/**
 * {@link Callable} implementation for enrolling the pin with the given login data asynchronously.
 *
 */
public final class LoginSaveTask implements Callable<Void> {
  public final LoginManager2 manager;
  public final Serializable data;
  public final Semaphore semaphore;

  public LoginSaveTask(LoginManager2 manager, LoginData data, Semaphore semaphore) {
    this.manager = manager;
    this.data = data;
    this.semaphore = semaphore;
  }

  @Override
  public Void call() throws Exception {
    manager.enrollPin(data, semaphore);
    return null;
  }
}
