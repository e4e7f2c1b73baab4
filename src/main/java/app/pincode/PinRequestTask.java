/*
 * Callable that runs the manager's login on the executing thread, passing it the semaphore the pin
 * callbacks release, and casts the result to LoginData.
 */
package app.pincode;

import ds.shape.dk.pam.login.LoginData;

import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

/**
 * {@link Callable} implementation for running the login asynchronously.
 */
public final class PinRequestTask implements Callable<LoginData> {
  public final LoginManager2 manager;
  public final Semaphore semaphore;

  public PinRequestTask(LoginManager2 manager, Semaphore semaphore) {

    this.manager = manager;
    this.semaphore = semaphore;
  }

  @Override
  public LoginData call() throws Exception {
    // A result of another type throws ClassCastException here, which the future reports as an
    // ExecutionException.
    return (LoginData) manager.login(semaphore);
  }
}
