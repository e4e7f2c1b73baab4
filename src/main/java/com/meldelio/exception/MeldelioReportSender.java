/*
 * Stores ACRA crash reports in app-private storage rather than sending them anywhere: both send
 * overloads write the report's JSON text to the file "meldelio-crash". MODE_PRIVATE replaces any
 * earlier content, so only the latest report is kept. Errors are logged and not rethrown, so ACRA
 * never receives a ReportSenderException from this sender.
 */
package com.meldelio.exception;

import android.content.Context;
import android.os.Bundle;

import com.meldelio.Logger;

import java.io.FileOutputStream;

import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ACRA report sender that writes the crash data as JSON to the private
 * "meldelio-crash" file.
 */
public class MeldelioReportSender implements ReportSender {

    /**
     * Parses the report's JSON text into a JSONObject; a JSONException is swallowed and yields
     * null, so a caller must handle a null result.
     */
    private JSONObject buildBody(CrashReportData errorContent) {
        try {
            return new JSONObject(errorContent.toJSON());
        } catch (JSONException e) {
        }
        return null;
    }

    /* (non-Javadoc)
     * @see org.acra.sender.ReportSender#requiresForeground()
     */
    @Override
    public boolean requiresForeground() {
        // Returning false tells ACRA this sender can run while the app is not in the foreground.
        return false;
    }

    /* (non-Javadoc)
     * @see org.acra.sender.ReportSender#send(android.content.Context, org.acra.data.CrashReportData)
     */
    @Override
    public void send(Context context, CrashReportData errorContent) throws ReportSenderException {
        try {
            FileOutputStream fos = context.openFileOutput("meldelio-crash", Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            fos.write(errorContent.toJSON().getBytes());
            fos.close();
        } catch (JSONException e) {
            Logger.logError("Error getting data from crash.", e);
        } catch (Exception e) {
            Logger.logError("Error saving crash file to storage.", e);
        }
    }

    /* (non-Javadoc)
     * @see org.acra.sender.ReportSender#send(android.content.Context, org.acra.data.CrashReportData, org.acra.util.BundleWrapper)
     */
    @Override
    public void send(Context context, CrashReportData errorContent, Bundle target) throws ReportSenderException {
        // The Bundle is ignored; this overload writes the same file as the two-argument send.
        send(context, errorContent);
    }

}
