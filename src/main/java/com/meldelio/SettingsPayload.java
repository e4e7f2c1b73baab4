/*
 * Builds a JSON snapshot of the current SDK settings taken from Meldelio.getSettings(). The
 * constructor nests the features and performance objects inside root once. toJson() then writes
 * into all three objects, and values put into the nested objects appear under root without being
 * added again. Each toJson() call overwrites the same keys and returns the same root instance.
 */
package com.meldelio;

import com.meldelio.settings.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsPayload {
    public JSONObject root;
    public JSONObject features;
    public JSONObject performance;

    public SettingsPayload() {
        this.root = new JSONObject();
        this.features = new JSONObject();
        this.performance = new JSONObject();

        try {
            this.root.put("features", this.features);
            this.root.put("performance", this.performance);
        } catch (JSONException e) { }
    }

    public JSONObject toJson() {
        Settings s = Meldelio.getSettings();
        try {
            this.root.put("methodCallOpcodesEnabled", s.areMethodCallOpcodesEnabled());
            this.root.put("javascriptInterfaceNativeBridgeEnabled", s.isJavascriptInterfaceNativeBridgeEnabled());
            this.root.put("performanceMetricsEnabled", s.arePerformanceMetricsEnabled());
            String firstPartyDomain = s.getFirstPartyDomain();
            // A null setting is written as the string "default" rather than left out, so the key
            // is present whenever no exception occurs.
            if (firstPartyDomain == null) firstPartyDomain = "default";
            this.root.put("firstPartyDomain", firstPartyDomain);
            String tagContainerBaseUrl = s.getTagContainerBaseUrl();
            if (tagContainerBaseUrl == null) tagContainerBaseUrl = "default";
            this.root.put("tagContainerBaseUrl", tagContainerBaseUrl);
            String baseHtml = s.getBaseHtml();
            if (baseHtml == null) baseHtml = "default";
            this.root.put("tagContainerBaseHtml", baseHtml);

            this.features.put("notificationsEnabled", s.getFeatureSettings().areNotificationsEnabled());

            this.performance.put("globalMetricCollectionEnabled", s.getPerformanceSettings().isGlobalMetricCollectionEnabled());
        } catch (JSONException e) {
            // If an exception is thrown, the keys written before it stay in root, and the partly
            // filled object is still returned.
            Logger.logError("Unable to create the settings data JSON object.", e);
        }

        return this.root;
    }
}
