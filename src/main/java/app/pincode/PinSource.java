package app.pincode;

/**
 * Manages pin code input.
 *
 */
@SuppressWarnings("ALL")
public interface PinSource {

  /**
   * Prompt the user for pin code input presenting some notification to the user. The view used as
   * UI for input must not be interacted with when there is no pending call to this method.
   *
   * @param notification Notification to present.
   * @param callback Result callback.
   */
  void requestPin(String notification, PinCallback callback);

  /**
   * Cancel the ongoing pin request.
   */
  void cancel();

  /**
   * Displays a specified error message on the underlying view.
   *
   * @param message Notification to present.
   */
  void showError(String message);


  /**
   * Callback for receiving input pin code results.
   */
  interface PinCallback {

    /**
     * User completed pin input. Releases the pending call to {@link PinSource#requestPin(String,
     * PinCallback)} to be completed.
     *
     * @param pinCode The entered pin code.
     */
    void onPin(String pinCode);

    /**
     * The pin request should no longer be available for input. Used for all states but onPin(...).
     */
    void onUnavailable();
  }


}
