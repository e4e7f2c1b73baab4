package app.pincode;

/**
 * Consumer of login state changes.
 */
public interface LoginListener {

  /**
   * Sets whether the fingerprint prompt should be shown.
   *
   * @param showFingerprint Should fingerprint be shown.
   */
  void setShowFingerprint(boolean showFingerprint);

}
