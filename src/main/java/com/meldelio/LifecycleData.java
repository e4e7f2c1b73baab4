/*
 * Keeps lifecycle figures across launches in the "lifecycle" SharedPreferences file and uses the
 * install state from AppInstallInfo to decide which dates to reset. The constructor records
 * install and upgrade times and increments the launch counter. It reads the old last-use time
 * before storing the new one. It then snapshots the formatted dates, the count and the previous
 * session length into a JSON object. Session length is the number of seconds since this launch's
 * stored start time; each updateSessionLength call saves it, and the saved value becomes the next
 * launch's previous session length.
 */
package com.meldelio;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LifecycleData {
    private Context context;
    private String launchDate;
    private String installDate;
    private String lastUpgradeDate;
    private int launchCount;
    private long previousLastUseTime;
    private String previousLaunchDate;
    private String previousSessionLength;
    /**
     * Formats in GMT with a numeric zone offset, so every date string ends in +0000.
     */
    private SimpleDateFormat dateFormat;
    private JSONObject lifecycleData;

    public LifecycleData(Context ctx, AppInstallInfo.VersionState installType) {
        context = ctx;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        long now = (new Date()).getTime();

        switch (installType) {
            case INSTALL:
                // On install, both dates get the same time and the counter is reset to 0, so the
                // increment below makes the first launch number 1.
                storeLong("installDate", now);
                storeLong("lastUpgradeDate", now);

                // Default launch number to 0 on install
                storeLong("launchNumber", 0);
                break;
            case UPGRADE:
                storeLong("lastUpgradeDate", now);
                break;
            default:
                break;
        }

        // Runs for every install state; e.g. a stored 4 becomes 5 on this launch.
        incrementLaunchNumber();

        // record current/next last use date
        previousLastUseTime = readLong("lastUseDate");
        // The old last-use time must be read before it is overwritten below; on a first launch it
        // is 0, and the date reads "unavailable".
        previousLaunchDate = formatDate("lastUseDate");
        storeLong("lastUseDate", now);

        installDate = formatDate("installDate");
        // Reads back the time just stored, so launchDate is the start of this launch.
        launchDate = formatDate("lastUseDate");
        lastUpgradeDate = formatDate("lastUpgradeDate");
        launchCount = (int)readLong("launchNumber");
        // Uses the length last saved by updateSessionLength during an earlier launch, e.g. 90.5
        // becomes "90.50", or "0.00" when none was saved.
        previousSessionLength = String.format(Locale.US, "%.2f", readFloat("currentSessionLength"));
        lifecycleData = new JSONObject();
        try {
            lifecycleData.put("installDate", installDate);
            lifecycleData.put("launchDate", launchDate);
            lifecycleData.put("previousLaunchDate", previousLaunchDate);
            lifecycleData.put("lastUpgradeDate", lastUpgradeDate);
            lifecycleData.put("launchCount", launchCount);
            lifecycleData.put("previousSessionLength", previousSessionLength);
        } catch(JSONException e) {
            Logger.error("Unable to create the lifecycle data JSON object.", e);
        }
    }

    public String getInstallDate() {
        return installDate;
    }

    public String getLaunchDate() {
        return launchDate;
    }

    public long getPreviousLastUseTime() {
        return previousLastUseTime;
    }

    public String getLastUpgradeDate() {
        return lastUpgradeDate;
    }

    public long getLaunchNumber() {
        // Reads storage on every call, unlike getLaunchCount, which returns the value captured at
        // construction.
        return readLong("launchNumber");
    }

    public float getCurrentSessionLength() {
        return updateSessionLength();
    }

    public String getPreviousSessionLength() {
        return previousSessionLength;
    }

    public JSONObject getSessionJson() {
        try {
            // Puts the current length into the same object on every call and returns that shared
            // instance, so earlier holders of it see the update too.
            lifecycleData.put("sessionLength", String.format(Locale.US, "%.2f", updateSessionLength()));
        }  catch ( JSONException e) {
            Logger.error("Unable to add session length to the lifecycle data JSON object.", e);
        }
        return lifecycleData;
    }

    public float updateSessionLength() {
        long prevLast = readLong("lastUseDate");
        long now  = (new Date()).getTime();
        // Converts milliseconds to seconds as a float; e.g. a launch stored at 1,000 ms and now at
        // 91,500 ms gives 90.5.
        float currentLength = (now - prevLast) / 1000f;
        // Saved so the next launch can report it as the previous session length.
        storeFloat("currentSessionLength", currentLength);
        return currentLength;
    }

    public String formatDate(String key) {
        long millis = readLong(key);
        // 0 is what readLong returns for a key never stored, so such a date reads "unavailable".
        if (millis == 0) {
            return "unavailable";
        } else {
            return dateFormat.format(millis);
        }
    }

    public void storeLong(String key, long millis) {
        SharedPreferences preferences = context.getSharedPreferences("lifecycle", Context.MODE_PRIVATE);
        // commit writes synchronously, so a readLong straight afterwards sees the new value.
        preferences.edit().putLong(key, millis).commit();
    }

    public long readLong(String key) {
        SharedPreferences preferences = context.getSharedPreferences("lifecycle", Context.MODE_PRIVATE);
        return preferences.getLong(key, 0);
    }

    public void storeFloat(String key, float value) {
        SharedPreferences preferences = context.getSharedPreferences("lifecycle", Context.MODE_PRIVATE);
        preferences.edit().putFloat(key, value).commit();
    }

    public Float readFloat(String key) {
        SharedPreferences preferences = context.getSharedPreferences("lifecycle", Context.MODE_PRIVATE);
        return preferences.getFloat(key, (float)0);
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void incrementLaunchNumber() {
        storeLong("launchNumber", readLong("launchNumber")+1);
    }

}
