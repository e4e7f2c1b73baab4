/*
 * Click listener that runs its action at most once per debounce window. The window end is kept in
 * the clicked view's tag, so the state belongs to the view rather than to the listener.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import actions.Action;
import callbacks.ActionHost;

public final class DebouncedClickListener implements View.OnClickListener {
    public final long debounceMillis = 300;
    public final Action action;

    public DebouncedClickListener(@NonNull ActionHost actionVM) {
        this.action = actionVM;
    }

    @Override
    public final void onClick(@NonNull View v) {
        long currentTime = System.currentTimeMillis();
        // The view tag holds the time of the last accepted click plus the debounce interval.
        Object timeoutObj = v.getTag(-1748802574);
        if (!(timeoutObj instanceof Long)) {
            timeoutObj = null;
        }
        Long timeout = (Long) timeoutObj;
        long timeoutValue = timeout == null ? currentTime : timeout.longValue();
        // Example: a first click at 1000 ms is accepted and stores 1300. A click at 1200 gives 100
        // and is dropped, while one at 1600 gives 300 and stores 1900.
        if (timeout == null || Math.abs(currentTime - timeoutValue) >= this.debounceMillis) {
            v.setTag(-1748802574,
                    Long.valueOf(
                            currentTime + this.debounceMillis
                    )
            );
            this.action.invoke();
        }
    }
}
