/*
 * Runnable that gives back one permit of the shared access lock when it runs, ending the wait of
 * any reader or writer blocked on that semaphore.
 */
package app.pincode;

import android.content.Context;
import android.util.Pair;

import keystore.MigratingKeyStore;
import storage.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Releases the shared lock that was acquired before this task was scheduled.
 */
public final class LockReleaser implements Runnable {

  public final AccessLock lock;
  public final CipherConfig config;
  public final List<Pair<Store, Store>> oldConfigs;

  public LockReleaser(AccessLock lock, CipherConfig config, MigratingKeyStore decryptor, Context context,
                      ArrayList<Pair<Store, Store>> oldConfigs) {
    this.lock = lock;
    this.config = config;
    this.oldConfigs = oldConfigs;
  }

  @Override
  public void run() {
    // Must run only after a matching acquire, so the one-permit semaphore returns to a single free
    // permit.
    lock.lock.release();
  }

}
