package com.meldelio.exception;

import android.app.Application;
import android.content.Context;

import com.meldelio.BaseNotifier;
import com.meldelio.Meldelio;
import com.meldelio.Logger;

import org.acra.ACRA;

/**
 * The ExceptionManager class enables crash reporting through the
 * ACRA framework and records crashes.
 */
public class ExceptionManager extends BaseNotifier {
    private Context mContext;
    private boolean mCrashReportingEnabled = false;

    public ExceptionManager(Context context) {
        mContext = context;
    }

    /**
     * This method will enable crash reporting using the ACRA framework,
     * if it is not enabled yet.
     */
    public void enableCrashReporting() {
        // Once enabled, later calls do nothing. A failed attempt leaves the flag false, so a later
        // call tries again.
        if (!mCrashReportingEnabled) {
            Context context = mContext.getApplicationContext();

            // ACRA.init needs an Application. If the application context is not one, nothing is
            // enabled and no error is logged.
            if (context instanceof Application) {
                Application app = (Application) context;

                if (app != null) {
                    try {
                        ACRA.init(app);
                        ACRA.getErrorReporter().setEnabled(true);
                        // Set only after both init and setEnabled succeed.
                        mCrashReportingEnabled = true;
                    } catch (final Exception e) {
                        // Init failures are reported only when logging is on; otherwise they pass
                        // silently.
                        if (Logger.isLoggingEnabled()) {
                            Logger.logError(String.format("Error enabling crash reporter with error %s.", e.getMessage()), e);
                        }
                    }
                }
            }
        }
    }

    /**
     * @return whether the crash report function is enabled.
     */
    public boolean isCrashReportingEnabled() {
        return mCrashReportingEnabled;
    }

    /**
     * This method records a crash: it fires the "onCrash" event and
     * tracks the crash with the lifecycle tracker.
     *
     * @param description
     */
    public void onCrash(String description) {
        // Execute the event
        Meldelio.getEventManager().dispatchEvent(this, "onCrash", new Object[] { description });

        // Track the crash with the lifecycle tracker
        Meldelio.getLifecycleTracker().trackAppCrash(description);
    }

}
