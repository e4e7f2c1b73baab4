/*
 * Holds the parsed remote configuration and the settings taken from it. applyConfig ignores JSON
 * that is empty, flagged isCurrent, or has the same SHA-256 as the last applied JSON. Otherwise it
 * clears the cached patterns and reads each setting, keeping the previous value when a key is
 * missing. It compiles class, method and notification keys into regex patterns. As side effects it
 * may enable crash reporting, delete stored files or show the privacy dialog. Privacy acceptance,
 * the dialog and tracking permission are set from outside through setters; applyConfig resets
 * acceptance only when the statement text changes.
 */
package com.meldelio;

import android.app.Dialog;
import android.content.Context;

import com.meldelio.exception.ExceptionManager;
import com.meldelio.lifecycle.LifecycleTracker;
import com.meldelio.utils.Utils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote configuration file downloaded from the server.
 */
@Instrumented
public class RemoteConfig {
    /**
     * Last applied JSON; it stays null until a config is accepted, which hasConfig and
     * getTagContainerPath depend on.
     */
    private JSONObject configJson;
    /**
     * SHA-256 of the last applied JSON text, used to skip duplicates; clearCaches resets it to
     * "unknown" before applyConfig recomputes it.
     */
    private String configHash = "unknown";
    private String version = "unknown";
    /**
     * Keyed by the regex source text, so the compiled form is looked up by the pattern string from
     * the config.
     */
    private Map<String, Pattern> classPatterns = new HashMap<>();
    /**
     * Method patterns from all classes share one map, so the same method regex listed under two
     * classes is stored once.
     */
    private Map<String, Pattern> methodPatterns = new HashMap<>();
    /**
     * Maps each notification name to its own map of method patterns.
     */
    private Map<String, Map<String, Pattern>> notificationPatterns = new HashMap<>();
    private JSONArray initArray;
    private Map<String, JSONArray> initCache = new HashMap<>();
    private Context context;
    /**
     * Defaults until a config supplies maxQueue or queueDepth; a later config without the key
     * keeps whatever the previous one set.
     */
    private int maxQueue = 1000;
    private int queueDepth = -1;
    private boolean showPrivacyDialog = false;
    ///initialize tracking settings
    private boolean privacyAccepted = false;
    private boolean privacyEnabled = false;
    private boolean trackingAllowed = false;
    private String privacyStatement = "This application tracks data to improve your experience, you can choose to disable " +
            "tracking below. Disable tracking?";
    /**
     * Hash of the statement that acceptance refers to; because it starts from the default text, a
     * config repeating that text does not reset acceptance.
     */
    private String privacyStatementHash = Utils.sha256(privacyStatement);
    private boolean adTracking = false;
    private Dialog privacyDialog;
    private boolean persistentStore = false;
    private boolean batteryWatchEnabled = false;
    private int batteryWatchLevelDefault = 20;
    private int batteryWatchLevelPreferred = 20;
    private long refreshInterval = 30;

    public RemoteConfig(Context context) {
        this.context = context;
    }

     public void applyConfig(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            // && binds tighter than ||, so the test means: empty, or isCurrent is true, or the
            // hash matches the last applied JSON.
            if (json.length() == 0 || (json.has("isCurrent") && json.getBoolean("isCurrent") ||
                    (configHash.equals(Utils.sha256(JSONObjectInstrumentation.toString(json)))))) {
                // empty, flagged as current, or same as the cached configuration: nothing to process
                if (Logger.isVerboseEnabled())
                    Logger.verbose("The configuration was received but is the same as the cached one and was not processed.");
                return;
            }
            // clear existing caches
            clearCaches();

            // apply new values
            configJson = json;

            // A config without a version falls back to the app's version name.
            version = (configJson.has("version")) ? configJson.getString("version") :
                    Meldelio.getDataManager().getAppInstallInfo().getVersionName();

            refreshInterval = (configJson.has("refreshInterval")) ? configJson.getInt("refreshInterval") : refreshInterval;

            // Computed after clearCaches reset the hash, from the same text form as the duplicate
            // check, so resending this JSON is skipped next time.
            configHash = Utils.sha256((json instanceof JSONObject) ? JSONObjectInstrumentation.toString(json) : json.toString());

            maxQueue = (configJson.has("maxQueue")) ? configJson.getInt("maxQueue") :
                    maxQueue;

            // Unlike the other settings, init drops to null when the new config lacks it.
            initArray = (configJson.has("init")) ? configJson.getJSONArray("init") : null;

            queueDepth = (configJson.has("queueDepth")) ? configJson.getInt("queueDepth") :
                    queueDepth;

            // The upload URL is set on every applied config and falls back to the built-in host
            // when uploadUrl is absent.
            Utils.setUploadURL((configJson.has("uploadUrl")) ?configJson.getString("uploadUrl") : "api.tagging.example");

            // derive persistent storage setting
            boolean originalValue = persistentStore;
            // Compared with the value before this config; the files are deleted only on a change
            // from true to false, not every time the value is false.
            persistentStore = (configJson.has("persistentStoreEnabled")) ?
                    configJson.getBoolean("persistentStoreEnabled") : persistentStore;

            // persistent storage clearing if disabled
            if (!persistentStore && (originalValue != persistentStore))
                clearPersistentStorage();

            // privacy Statement and hash check
            privacyEnabled = (configJson.has("privacyEnabled")) ? configJson.getBoolean("privacyEnabled") : privacyEnabled;
            // A missing privacyStatement keeps the current text, so acceptance is reset only when
            // a config supplies different wording.
            privacyStatement = (configJson.has("privacyStatement")) ? configJson.getString("privacyStatement") : privacyStatement;
            String currentHash = Utils.sha256(privacyStatement);
            if (!privacyStatementHash.equals(currentHash)){
                //reset so user can be prompted again if privacyStatement changed
                privacyAccepted = false;
                privacyStatementHash = currentHash;
            }

            // dialog prompt
            if (showPrivacyDialog && !privacyAccepted){
                // Shown on each accepted config while showPrivacyDialog is set and the statement
                // has not been accepted.
                Utils.showPrivacyDialog(Meldelio.getCurrentActivity());
            }

            adTracking = (configJson.has("adTracking")) ? configJson.getBoolean("adTracking") : adTracking;

            batteryWatchEnabled = (configJson.has("batteryWatchEnabled")) ? configJson.getBoolean("batteryWatchEnabled")
                    : batteryWatchEnabled;

            batteryWatchLevelDefault = (configJson.has("batteryWatchLevelDefault")) ?
                    configJson.getInt("batteryWatchLevelDefault") : batteryWatchLevelDefault;

            // The preferred level comes from the key batteryWatchLevelClientPreferred.
            batteryWatchLevelPreferred = (configJson.has("batteryWatchLevelClientPreferred")) ?
                    configJson.getInt("batteryWatchLevelClientPreferred") : batteryWatchLevelPreferred;

            // initialize class and method list
            JSONObject classObj = null;
            if (configJson != null && configJson.has("classes"))
                classObj = configJson.getJSONObject("classes");
            if (classObj != null) {
                Iterator<String> classIt = classObj.keys();
                while (classIt.hasNext()) {
                    String c = classIt.next();
                    // Each class key is compiled as a regex as-is; an invalid pattern throws
                    // PatternSyntaxException, which the JSONException handler below does not
                    // catch.
                    classPatterns.put(c, Pattern.compile(c));
                    JSONObject methodObj = classObj.getJSONObject(c);
                    Iterator<String> methodIt = methodObj.keys();
                    while (methodIt.hasNext()) {
                        String m = methodIt.next();
                        methodPatterns.put(m, Pattern.compile(m));

                        // check if crash reporting has been enabled
                        if ((ExceptionManager.class.getName().equals(c) && "onCrash".equals(m)) ||
                                (LifecycleTracker.class.getName().equals(c) && "trackAppCrash".equals(m))) {
                            // Crash reporting is switched on when either ExceptionManager.onCrash
                            // or LifecycleTracker.trackAppCrash appears as a class-method pair;
                            // nothing here switches it off.
                            Meldelio.getExceptionManager().enableCrashReporting();
                        }
                    }
                }
            }

            // initialize notification list
            JSONObject notificationObj = null;
            if (configJson != null && configJson.has("notifications"))
                notificationObj = configJson.getJSONObject("notifications");
            if (notificationObj != null) {
                Iterator<String> notificationIt = notificationObj.keys();
                while (notificationIt.hasNext()) {
                    String n = notificationIt.next();
                    Map<String, Pattern> nPattern = new HashMap<>();
                    JSONObject methodObj = notificationObj.getJSONObject(n);
                    Iterator<String> methodIt = methodObj.keys();
                    while (methodIt.hasNext()) {
                        String m = methodIt.next();
                        nPattern.put(m, Pattern.compile(m));
                    }
                    notificationPatterns.put(n, nPattern);
                }
            }
            if (Logger.isVerboseEnabled())
                Logger.verbose("Set the configuration successfully.");
        } catch (JSONException e) {
            // A JSONException stops processing where it occurs: the caches are already cleared,
            // fields set earlier keep their new values and later ones keep their old ones; the
            // error is logged only in verbose mode.
            if (Logger.isVerboseEnabled())
                Logger.error(e);
        }
    }

    public void clearCaches() {
        classPatterns.clear();
        methodPatterns.clear();
        notificationPatterns.clear();
        initCache.clear();
        // With the hash reset, a config identical to the last one is applied again the next time
        // it arrives.
        configHash = "unknown";
    }

    public void clearInitArray() {
        initArray = null;
    }

    public Map<String, Map<String, Pattern>> getNotificationPatterns() {
        return notificationPatterns;
    }

    public void clearPersistentStorage() {
        // Deletes the stored configuration file "meldelio", which loadPersistentConfig reads, and
        // the queue file "meldelioQ".
        boolean cfgSuccess = context.deleteFile("meldelio");
        // The two deletions are reported separately; deleteFile returns false for a file that does
        // not exist.
        boolean qSuccess = context.deleteFile("meldelioQ");
        if (Logger.isVerboseEnabled())
            Logger.verbose(String.format("Cleared persistent storage. Configuration file success: %s. Queue file success: %s.", cfgSuccess, qSuccess));
    }

    /**
     * applyConfig clears this again whenever a config brings a different privacy statement.
     */
    public void setPrivacyAccepted(boolean value) { privacyAccepted = value; }

    public int getBatteryWatchLevelPreferred() { return batteryWatchLevelPreferred; }

    public boolean isTrackingAllowed() { return trackingAllowed; }

    public boolean isBatteryWatchEnabled() { return batteryWatchEnabled; }

    /**
     * Takes the higher of the two levels, e.g. a default of 20 and a preferred level of 35 give
     * 35.
     */
    public int getMaxBatteryWatchLevel() { return Math.max(batteryWatchLevelDefault, batteryWatchLevelPreferred); }

    public String getConfigHash() { return configHash; }

    public JSONObject getConfigJson() { return configJson; }

    public String getVersion() { return version; }

    public JSONArray getInitArray() { return initArray; }

    public int getMaxQueue() {
        return maxQueue;
    }

    public int getQueueDepth() { return queueDepth; }

    public boolean isAdTracking() { return adTracking; }

    public String getPrivacyStatement() { return privacyStatement; }

    public Dialog getPrivacyDialog() { return privacyDialog; }

    public boolean isPersistentStore() {
        return persistentStore;
    }

    public boolean isShowPrivacyDialog() {
        return showPrivacyDialog;
    }

    public boolean isPrivacyModeEnabled() {
        return privacyEnabled;
    }

    /**
     * @return The tag container's page named by the configuration ("tagContainerPath"), or null for the default.
     */
    public String getTagContainerPath() {
        return configJson != null ? configJson.optString("tagContainerPath", null) : null;
    }

    public boolean hasConfig() {
        return configJson != null;
    }

    public void setShowPrivacyDialog(boolean showPrivacyDialog) {
        this.showPrivacyDialog = showPrivacyDialog;
    }

    public void setTrackingAllowed(boolean trackingAllowed) {
        this.trackingAllowed = trackingAllowed;
    }

    public void setPrivacyDialog(Dialog dialog) { this.privacyDialog = dialog; }
}
