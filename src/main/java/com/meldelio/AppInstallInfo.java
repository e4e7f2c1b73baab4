/*
 * Works out whether this launch is a first install, an upgrade or a regular start by comparing the
 * package's version name with a pipe-delimited history kept in the storage manager under
 * "meldelioPrevVersion". It then packs the version, build and history into an app-data JSON
 * object. On install or upgrade that object gets an installReferrer entry with placeholder values
 * straight away. The constructor then opens an install referrer connection, and its listener later
 * overwrites those values in the same shared JSON object. Reading getAppData right after
 * construction can therefore show "loading" and -1 timestamps.
 */
package com.meldelio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Helper class to get the application version, previous version, and install data values.
 */
public class AppInstallInfo {
    /**
     * Built in the constructor and used again inside the listener to fetch the referrer details
     * and close the connection.
     */
    private InstallReferrerClient referrerClient;

    public enum VersionState { INSTALL, UPGRADE, REGULAR };

    private VersionState installType;
    private String versionName;
    private String versionCode;
    /**
     * Versions in the order they were first seen, split from the stored string; after an install
     * or upgrade the current version is the last element.
     */
    private ArrayList<String> previousVersions;

    /**
     * Placeholder until a referrer callback runs, which replaces it with the referrer string or a
     * status word such as "unavailable" or "disconnected".
     */
    private String installReferrer = "loading";
    /**
     * Seconds values from the referrer service; -1 means they were never supplied, and they stay
     * -1 whenever the service does not answer OK.
     */
    private long referrerClickTimestamp = -1;
    private long installBeginTimestamp = -1;

    /**
     * Shared by the constructor and both listener callbacks; this same instance is placed under
     * "installReferrer" in appData, so later puts into it show up through getAppData.
     */
    private JSONObject referrerData;
    private JSONObject appData;

    public AppInstallInfo(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
            // The numeric version code is kept as text to match the string getters and JSON
            // fields.
            versionCode = Integer.toString(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback when the package manager cannot find this package; the history and install
            // state are then keyed on "0.0".
            versionName = "0.0";
            versionCode = "0";
        }
        String previousVersionStr;
        referrerData = new JSONObject();

        IStorageManager storage = Meldelio.getStorageManager();
        previousVersionStr = storage.getString("meldelioPrevVersion");
        // No stored history means a first run, so the history is seeded with the current name and
        // the state is INSTALL.
        if (previousVersionStr == null || previousVersionStr.equals("")) {
            storage.putString("meldelioPrevVersion", versionName);
            previousVersionStr = versionName;
            installType = VersionState.INSTALL;
        } else if (!previousVersionStr.contains(versionName)) {
            // Reached when the stored text does not contain the current name; e.g. history
            // "1.0|1.1" with current "1.2" becomes "1.0|1.1|1.2" and the state is UPGRADE.
            previousVersionStr += "|" + versionName;
            storage.putString("meldelioPrevVersion", previousVersionStr);
            installType = VersionState.UPGRADE;
        } else {
            // A version name already present in the stored history counts as neither an install
            // nor an upgrade.
            installType = VersionState.REGULAR;
        }

        // The pipe is escaped because split takes a regex; copying into a new ArrayList gives a
        // resizable list instead of the fixed-size Arrays.asList view.
        previousVersions = new ArrayList<String>(Arrays.asList(previousVersionStr.split("\\|")));

        try {
            appData = new JSONObject();
            appData.put("version", versionName);
            appData.put("build", versionCode);
            // Stored in the list's toString form, e.g. "[1.0, 1.1]", not the pipe form that
            // getPreviousVersions returns.
            appData.put("previousVersions", previousVersions.toString());
            // Only install and upgrade launches get the placeholder referrer entry up front.
            if(installType == VersionState.INSTALL || installType == VersionState.UPGRADE) {
                referrerData.put("installReferrer", installReferrer);
                referrerData.put("referrerClickTimestampSeconds", referrerClickTimestamp);
                referrerData.put("installBeginTimestampSeconds", installBeginTimestamp);
                appData.put("installReferrer",referrerData);
            }
        } catch(JSONException e) {
            Logger.error("Unable to create the app data JSON object.", e);
        }

            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            referrerClient = InstallReferrerClient.newBuilder(context).build();
            // startConnection returns at once; the listener below runs later, after the
            // constructor has already finished.
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                if (Logger.isEnabled()) {
                                    Logger.info("Install referrer successfully connected.");
                                }

                                // The referrer and both timestamps are read only after the service
                                // reports OK; if the fetch throws RemoteException, the timestamps
                                // stay -1 and the referrer becomes "unknown".
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                installReferrer = response.getInstallReferrer();
                                referrerClickTimestamp = response.getReferrerClickTimestampSeconds();
                                installBeginTimestamp = response.getInstallBeginTimestampSeconds();

                                // close the connection to the referrer service
                                referrerClient.endConnection();
                            } catch(RemoteException e) {
                            Logger.error("Install referrer received OK response but encountered an error.", e);
                            installReferrer = "unknown";
                        }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            if (Logger.isEnabled()) {
                                Logger.warn("Install referrer is not supported");
                            }
                            installReferrer = "not supported";
                            break;
                        // Connection couldn't be established
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            if (Logger.isEnabled()) {
                                Logger.warn("Install referrer unable to connect to service");
                            }
                            installReferrer = "unavailable";
                            break;
                        // Any response code not matched above is recorded as "unknown".
                        default:
                            if (Logger.isEnabled()) {
                                Logger.warn(String.format("Install referrer response code %d not found.", responseCode));
                            }
                            installReferrer = "unknown";
                    }

                    // Runs for every setup result, so appData gains the installReferrer entry even
                    // on REGULAR launches, where the constructor did not add it.
                    try {
                        referrerData.put("installReferrer", installReferrer);
                        referrerData.put("referrerClickTimestampSeconds", referrerClickTimestamp);
                        referrerData.put("installBeginTimestampSeconds", installBeginTimestamp);
                        appData.put("installReferrer", referrerData);
                    }  catch(JSONException e) { }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // Replaces any recorded referrer value with "disconnected" but keeps whatever
                    // timestamps were already read.
                    installReferrer = "disconnected";
                    try {
                        referrerData.put("installReferrer", installReferrer);
                        referrerData.put("referrerClickTimestampSeconds", referrerClickTimestamp);
                        referrerData.put("installBeginTimestampSeconds", installBeginTimestamp);
                        appData.put("installReferrer", referrerData);
                    }  catch(JSONException e) { }
                }
            });
    }

    /**
     * Get the install type.
     * @return VersionState.INSTALL if this is the first install,
     * VersionState.UPGRADE if it is an upgrade, or
     * REGULAR if it has not changed.
     */
    public VersionState getInstallType() {
        return installType;
    }

    /**
     * Get the version name for the application from the manifest.
     * @return String representation of the version name, default 0.0
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * Get the version code for the application from the manifest.
     * @return String representation of the version code, default 0
     */
    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Get the list of known versions, pipe delimited.
     * @return String representation of the list of versions
     */
    public String getPreviousVersions() {
        // Rejoins the list with pipes, giving the same format as the stored history string.
        return TextUtils.join("|", previousVersions);
    }

    public JSONObject getAppData() {
        // Returns the live object, which the referrer callbacks may still change after it has been
        // handed out.
        return appData;
    }

}
