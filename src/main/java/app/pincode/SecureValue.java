/*
 * Keeps one serializable value encrypted under a key: write encrypts with the config's keystore
 * and saves the ciphertext under key and the IV under key + "_IV", and read loads both and
 * decrypts. A process-wide AccessLock semaphore with one permit gates access. With a
 * MigratingKeyStore the constructor takes that permit and schedules a LockReleaser on AsyncTask,
 * and read and write wait for the permit before touching the store. Failures on either path
 * surface as CipherException.
 */
package app.pincode;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import cipher.CipherKeyStore;
import cipher.Encryptor;
import keystore.MigratingKeyStore;
import storage.MigratingStore;
import storage.Store;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;

/**
 * Holds an encrypted {@link ValueType}. Reading and writing operations access the store and decrypt/encrypt the value.
 *
 * @param <ValueType> Type of the stored value.
 */
public final class SecureValue<ValueType extends Serializable> {
    public final String key;
    public final CipherConfig config;
    public final Context context;

    public SecureValue(Context context, String key, CipherConfig config) {
        this.key = key;
        this.config = config;
        this.context = context;

        // Only a MigratingKeyStore takes the lock; with any other keystore reads and writes never
        // wait here.
        if (config.keyStore instanceof MigratingKeyStore) {
            MigratingKeyStore keyStore = (MigratingKeyStore) config.keyStore;
            ArrayList<Pair<Store, Store>> decors = new ArrayList<>();
            // Builds one pair per store, splitting a MigratingStore into its first and second
            // stores and pairing a plain store with itself.
            for (Store c : new Store[]{config.store}) {
                if (c instanceof MigratingStore) {
                    decors.add(new Pair<>(((MigratingStore) c).first, ((MigratingStore) c).second));
                } else {
                    decors.add(new Pair<>(c, c));
                }
            }

            AccessLock accessLock;
            // Creates the single AccessLock lazily under the class monitor, so concurrent callers
            // share one instance and one semaphore.
            synchronized (AccessLock.class) {
                if (AccessLock.instance == null) {
                    AccessLock.instance = new AccessLock();
                }
                accessLock = AccessLock.instance;
            }
            // If an earlier instance's releaser has not run yet, acquire blocks this constructor
            // until it has.
            try {
                // Held until the scheduled task has run
                accessLock.lock.acquire();
                // The releaser runs on AsyncTask's background executor and hands the permit back;
                // until then read and write block.
                AsyncTask.execute(new LockReleaser(accessLock, config, keyStore, context, decors));
            } catch (InterruptedException e) {
                //Do nothing.
            }
        }
    }

    public ValueType read() throws CipherKeyStore.CipherException {
        try {
            AccessLock accessLock;
            synchronized (AccessLock.class) {
                if (AccessLock.instance == null) {
                    AccessLock.instance = new AccessLock();
                }
                accessLock = AccessLock.instance;
            }
            // Wait for any pending work holding the lock
            Semaphore semaphore = accessLock.lock;
            try {
                // Acquired and released at once: the call only waits until the permit is free and
                // does not hold it during the read.
                semaphore.acquire();
            } catch (InterruptedException e) {
                //Do nothing.
            }
            semaphore.release();

            byte[] value = config.store.read(context, key);
            // The IV lives under the value's key plus "_IV"; this local named key holds those IV
            // bytes, not the value's key.
            byte[] key = config.store.read(context, this.key + "_IV");
            // The cast is unchecked because ValueType is erased, so a stored value of another type
            // fails only where the caller uses it.
            return (ValueType) config.keyStore.createDecryptor(key).decrypt(value);
        } catch (CipherKeyStore.CipherException e) {
            // Cipher errors pass through unchanged, and any other failure, such as a store read
            // error, becomes a CipherException.
            throw e;
        } catch (Exception e) {
            throw new CipherKeyStore.CipherException(e);
        }
    }

    public void write(ValueType value) throws CipherKeyStore.CipherException {
        try {
            AccessLock accessLock;
            synchronized (AccessLock.class) {
                if (AccessLock.instance == null) {
                    AccessLock.instance = new AccessLock();
                }
                accessLock = AccessLock.instance;
            }
            // Wait for any pending work holding the lock
            Semaphore semaphore = accessLock.lock;
            try {
                // Like read, this only waits for the permit to be free and gives it straight back.
                semaphore.acquire();
            } catch (InterruptedException e) {
                //Do nothing.
            }
            semaphore.release();

            // A new encryptor per write supplies its own IV, which is saved next to the ciphertext
            // so read can build the matching decryptor.
            Encryptor cipher = config.keyStore.createEncryptor();
            byte[] ivData = cipher.getIv();
            byte[] cipherData = cipher.encrypt(value);

            config.store.write(key, cipherData, context);
            // With a null IV no IV entry is written, so an earlier entry under key + "_IV" stays
            // and read passes it to the decryptor.
            if (ivData != null) config.store.write(key + "_IV", ivData, context);
        } catch (Exception e) {
            // Unlike read, a CipherException raised here is wrapped in a new CipherException.
            throw new CipherKeyStore.CipherException(e);
        }
    }
}
