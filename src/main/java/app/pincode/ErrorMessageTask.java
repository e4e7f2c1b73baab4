/*
 * Wraps an error message in a runnable that shows it through the manager's pin source when run, so
 * the message can be handed to an executor.
 */
package app.pincode;

/**
 * Runnable implementation for posting error messages.
 *
 */
public class ErrorMessageTask implements Runnable {
  public final LoginManager2 manager;
  public final String errorMessage;

  public ErrorMessageTask(LoginManager2 manager, String errorMessage) {

    this.manager = manager;
    this.errorMessage = errorMessage;
  }

  @Override
  public void run() {
    manager.pinSource.showError(errorMessage);
  }
}
