/*
 * Tracks whether a dialog has been shown and runs one-shot listeners once it has. The singleton's
 * static flag is seeded on the first getInstance call, from AutoLoginManager. Observers added
 * after the flag is set run at once and are dropped. Otherwise setDialogShown sets the flag and
 * posts a notification of a snapshot of the current observers to the main thread. Each notified
 * observer is then removed.
 */
package ds.shape.dk.pam.utils;

import android.content.Context;

import ds.shape.dk.pam.ui.AutoLoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import app.pincode.MainThreadExecutor;

public class DialogFlow {
    private static DialogFlow instance;
    /**
     * Keys are held weakly, so an entry disappears once nothing else references its key object.
     */
    private final WeakHashMap<Object, OnDialogShownListener> dialogObservers = new WeakHashMap<>();
    private static boolean isDialogShown = false;

    /**
     * Only the first call uses the context, to read the auto-login flag; later calls ignore it and
     * return the same instance.
     */
    public static DialogFlow getInstance(Context context) {
        if (instance == null) {
            instance = new DialogFlow();
            // Initial state depends on whether auto login has already been advertised
            isDialogShown = new AutoLoginManager(context).hasAdvertisedAutoLogin();
        }
        return instance;
    }

    public interface OnDialogShownListener {
        void onShown();
    }

    private void notifyDialogObservers() {
        MainThreadExecutor executor = new MainThreadExecutor();
        // The keys are copied before posting, so the loop walks a snapshot while it removes
        // entries from the live map.
        List<Object> observers = new ArrayList<>(dialogObservers.keySet());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Don't allow concurrent access while notifying
                synchronized (dialogObservers) {
                    for (Object o : observers) {
                        // This can be null if the entry was removed, or its key was collected,
                        // between the snapshot and this run.
                        OnDialogShownListener onDialogShownListener = dialogObservers.get(o);
                        if (onDialogShownListener != null)
                            onDialogShownListener.onShown();
                        dialogObservers.remove(o);
                    }
                }
            }
        });
    }

    private void notifyObserver() {
    }

    public void addDialogObserver(Object priority, OnDialogShownListener l) {
        synchronized (dialogObservers) {
            // A duplicate key keeps the first listener, but the new listener l is still called
            // below when the dialog is already shown.
            if (!dialogObservers.containsKey(priority)) {
                dialogObservers.put(priority, l);
            }

            // Notify immediately if appropriate
            if (isDialogShown) {
                l.onShown();
                dialogObservers.remove(priority);
            }
        }
    }

    public void removeDialogObserver(Object priority) {
        dialogObservers.remove(priority);
    }

    public void setDialogShown() {
        // Change state
        isDialogShown = true;

        // Then notify observers
        notifyDialogObservers();
    }
}
