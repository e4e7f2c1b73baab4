package app.pincode;

import cipher.CipherKeyStore;
import storage.Store;

/**
 * Holds a keystore and store pair.
 */
public final class CipherConfig {

  public final CipherKeyStore keyStore;
  public final Store store;

  /**
   * CipherConfig construction.
   *
   * @param keyStore A keystore.
   * @param store A store.
   * @param identifier Identifier passed to both the keystore and the store.
   */
  public CipherConfig(
          CipherKeyStore keyStore, Store store, String identifier) {
    this.keyStore = keyStore;
    this.store = store;

    // Both parts are initialised with the same identifier on construction, so a config is ready
    // before any SecureValue uses it.
    keyStore.init(identifier);
    store.init(identifier);
  }
}
