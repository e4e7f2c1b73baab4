/*
 * Builds a JSON object of CPU and memory readings taken from the performance collection manager,
 * formatted as display strings. collect reuses one object and overwrites its two keys on each
 * call.
 */
package com.meldelio;

import com.meldelio.utils.Utils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to transform all the performance data for the container bootstrapper.
 */
public class PerformanceData
{
    public JSONObject data;

    public PerformanceData()
    {
        this.data = new JSONObject();
    }

    public JSONObject collect()
    {
        //format cpu usage
        double cpuUsage = Meldelio.getPerformanceCollectionManager().getCpuUsage();
        // NaN means no average is available yet. Otherwise 12.345 becomes "12.35%", and Locale.US
        // keeps the decimal point a dot.
        String cpuUsageString = Double.isNaN(cpuUsage) ? "Calculating" : String.format(Locale.US, "%.2f%%", cpuUsage);
        try
        {
            this.data.put("cpuUsage", cpuUsageString);
        }catch(JSONException e) {Logger.error("Unable to create performance data JSON object.", e);}

        //format memory usage
        double memoryUsage = Meldelio.getPerformanceCollectionManager().getMemoryUsage();
        // The average is truncated to whole bytes before Utils.bytesToString formats it.
        String memoryUsageString = Double.isNaN(memoryUsage) ? "Calculating" : Utils.bytesToString((long) memoryUsage);
        try
        {
            this.data.put("memoryUsage", memoryUsageString);
        }catch(JSONException e) {Logger.error("Unable to create performance data JSON object.", e);}

        //return data object
        return this.data;
    }
}
