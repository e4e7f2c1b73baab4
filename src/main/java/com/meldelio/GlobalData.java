/*
 * Gathers data about the app install, device, SDK, lifecycle, advertising and performance into one
 * JSON snapshot. The constructor only stores the context. Each data-source field stays null until
 * initialize creates it, so initialize must run before buildJson or getGlobalDataModel. buildJson
 * reads each source in turn and puts its result under a fixed key. getGlobalDataModel turns that
 * object into a string through the instrumentation helper.
 */
package com.meldelio;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is a collection of generic data about the current device.
 */
@Instrumented
public class GlobalData extends BaseNotifier {
    public Context context;

    public AppInstallInfo appInfo;

    public DeviceInfo deviceInfo;

    public LifecycleData lifecycleData;

    public MeldelioData sdkInfo;

    public AdvertisingInfo advertisingInfo;

    public PerformanceData performanceData;

    /**
     * Create a new global data object with an application context.
     *
     * @param context The application context to lookup data on.
     */
    public GlobalData(Context context) {
        this.context = context;
    }

    /**
     * Create the data sources.
     */
    @Override
    public void initialize() {
        appInfo = new AppInstallInfo(context);
        deviceInfo = new DeviceInfo(context);
        sdkInfo = new MeldelioData(context);
        // Must follow the appInfo line because the lifecycle data is built from the install type
        // that appInfo reports.
        lifecycleData = new LifecycleData(context, appInfo.getInstallType());
        advertisingInfo = new AdvertisingInfo(context);
        performanceData = new PerformanceData();
    }

    public AppInstallInfo getAppInstallInfo() {
        return appInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("app", appInfo.getAppData());
            json.put("device", deviceInfo.getDeviceInfo());
            json.put("meldelio", sdkInfo.toJson());
            json.put("lifecycle", lifecycleData.getSessionJson());
            json.put("advertising", advertisingInfo.toJson());
            // When performance metrics are disabled, the "performance" key is left out entirely
            // rather than set to an empty value.
            if (Meldelio.getSettings().arePerformanceMetricsEnabled()) {
                json.put("performance", performanceData.collect());
            }
        } catch (JSONException e) {
            // The error is only logged, and the object is still returned with whatever keys were
            // put before the failing one.
            Logger.error("Unable to create the global data JSON object.", e);
        }
        return json;
    }

    public String getGlobalDataModel() {
        JSONObject obj = buildJson();
        String jsonStr = ((obj instanceof JSONObject) ?
                JSONObjectInstrumentation.toString(obj) : obj.toString()
        ).replaceAll("'", "\\'");

        return jsonStr;
    }

    public LifecycleData getLifecycleData() {
        return lifecycleData;
    }

    public PerformanceData getPerformanceData() {
        return performanceData;
    }
}
