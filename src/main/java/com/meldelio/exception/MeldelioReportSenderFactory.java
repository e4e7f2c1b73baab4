package com.meldelio.exception;

import android.content.Context;

import org.acra.config.CoreConfiguration;

import org.acra.sender.ReportSenderFactory;
import org.acra.sender.ReportSender;

/**
 * ACRA factory that creates {@link MeldelioReportSender} instances.
 */
public final class MeldelioReportSenderFactory implements ReportSenderFactory {

    /**
     * @return true, this Sender is always enabled
     */
    @Override
    public boolean enabled(CoreConfiguration config) {
        // Enabled regardless of config, so every ACRA report reaches the file sender.
        return true;
    }

    /**
     * @return new MeldelioReportSender()
     */
    @Override
    public ReportSender create(Context context, CoreConfiguration config) {
        // A new sender for each call; the sender keeps no state.
        return new MeldelioReportSender();
    }

}
