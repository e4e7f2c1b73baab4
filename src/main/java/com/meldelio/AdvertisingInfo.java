package com.meldelio;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The advertising part of the global data model.
 */
public class AdvertisingInfo {

    public final AdvertisingIdSource source;

    public AdvertisingInfo(Context context) {
        this.source = new NullProvider();
    }

    /**
     * @return The advertising ids, JSON null where there is none.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("primaryId", source.getPrimary() != null ? source.getPrimary() : JSONObject.NULL);
            json.put("secondaryId", source.getSecondary() != null ? source.getSecondary() : JSONObject.NULL);
        } catch (JSONException e) {
            Logger.error("Unable to create the advertising data JSON object.", e);
        }
        return json;
    }
}
