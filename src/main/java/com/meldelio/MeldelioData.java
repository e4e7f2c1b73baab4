/*
 * Gathers the account id, app id, library version and target SDK level into a JSON object at
 * construction. Each toJson call adds the current config version and the settings payload to that
 * same object, overwriting those keys from any earlier call. It returns the shared object rather
 * than a copy.
 */
package com.meldelio;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is just a data wrapper class that transforms the library data into a JSON object.
 */
public class MeldelioData
{
    public String accountId;
    public String appId;
    public String libraryVersion;
    public String sdkVersion;

    public SettingsPayload settings;

    public JSONObject data;

    public MeldelioData(Context context)
    {
        this.accountId = Meldelio.getAccountId();
        this.appId = Meldelio.getAppId();
        this.libraryVersion = Version.getLabel();
        // targetSdkVersion is the API level the app declares it targets, stored as a decimal
        // string such as "33".
        this.sdkVersion = Integer.toString(context.getApplicationContext().getApplicationInfo().targetSdkVersion);

        this.settings = new SettingsPayload();

        this.data = new JSONObject();
        try
        {
            this.data.put("accountId", this.accountId);
            this.data.put("appId", this.appId);
            this.data.put("libraryVersion", this.libraryVersion);
            this.data.put("sdkVersion", this.sdkVersion);
        }catch(JSONException e) {Logger.error("Unable to create the meldelio data JSON object.", e);}
    }

    public JSONObject toJson()
    {
        try
        {
            // The config version is read on every call rather than at construction, so the JSON
            // tracks later changes to it.
            this.data.put("configVersion", Meldelio.getConfigVersion());

            this.data.put("settings", this.settings.toJson());
        }catch(JSONException e) {Logger.error("Unable to add config version to the meldelio data JSON object.", e);}

        return this.data;
    }
}
