package app.pincode;

import java.util.concurrent.Semaphore;

/**
 * Shared lock guarding reads and writes of encrypted values.
 */
public final class AccessLock {

  /**
   * Set lazily by SecureValue under the AccessLock.class monitor.
   */
  public static AccessLock instance;

  /**
   * One permit: at most one holder at a time.
   */
  public final Semaphore lock = new Semaphore(1);
}
