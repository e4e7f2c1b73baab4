package com.meldelio.settings;

/**
 * The SDK's settings, as the app leaves them: the javascript-interface native bridge on, method-call opcodes,
 * performance metrics and notifications off, the tag container loaded from its own url.
 */
public class Settings {

    public boolean methodCallOpcodesEnabled = false;

    public boolean javascriptInterfaceNativeBridgeEnabled = true;

    public boolean performanceMetricsEnabled = false;

    /**
     * Null for the container's own domain.
     */
    public String firstPartyDomain;

    /**
     * With {@link #baseHtml}, the page the container is loaded into; null to load the container url itself.
     */
    public String tagContainerBaseUrl;

    public String baseHtml;

    public final FeatureSettings featureSettings = new FeatureSettings();

    public final PerformanceSettings performanceSettings = new PerformanceSettings();

    public boolean areMethodCallOpcodesEnabled() {
        return methodCallOpcodesEnabled;
    }

    public boolean isJavascriptInterfaceNativeBridgeEnabled() {
        return javascriptInterfaceNativeBridgeEnabled;
    }

    public boolean arePerformanceMetricsEnabled() {
        return performanceMetricsEnabled;
    }

    public String getFirstPartyDomain() {
        return firstPartyDomain;
    }

    public String getTagContainerBaseUrl() {
        return tagContainerBaseUrl;
    }

    public String getBaseHtml() {
        return baseHtml;
    }

    public FeatureSettings getFeatureSettings() {
        return featureSettings;
    }

    public PerformanceSettings getPerformanceSettings() {
        return performanceSettings;
    }

    /**
     * The optional features.
     */
    public static class FeatureSettings {
        public boolean notificationsEnabled = false;

        public boolean areNotificationsEnabled() {
            return notificationsEnabled;
        }
    }

    /**
     * The performance data handed to the container.
     */
    public static class PerformanceSettings {
        public boolean globalMetricCollectionEnabled = false;

        public boolean isGlobalMetricCollectionEnabled() {
            return globalMetricCollectionEnabled;
        }
    }
}
