/*
 * Reads the display's pixel width and height once, at construction, and stores them in a JSON
 * object. Each getScreenData() call adds the current orientation to that same object. Width and
 * height therefore stay fixed, while orientation follows the device configuration at the time of
 * the call.
 */
package com.meldelio;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenInfo {
    public Context mContext;
    public int mWidth;
    public int mHeight;
    public JSONObject mScreenData;

    public ScreenInfo(Context context) {
        this.mContext = context;

        // These pixel values are only read here, so a later rotation or resize does not change
        // mWidth, mHeight or the stored JSON values.
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;

        mScreenData = new JSONObject();
        try {
            mScreenData.put("width", mWidth);
            mScreenData.put("height", mHeight);
        } catch (JSONException e) {
            Logger.logError("Unable to create the device screen data JSON object.", e);
        }
    }

    /**
     * @return A String representing the device orientation
     */
    public String getOrientation() {
        String rtn;
        int orientation = mContext.getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                rtn = "Portrait";
                break;
            // Any orientation value other than portrait, including an undefined one, is reported
            // as "Landscape".
            default:
                rtn = "Landscape";
        }

        return rtn;
    }

    /**
     * @return A JSONObject containing device screen data
     */
    public JSONObject getScreenData() {
        try {
            // Repeated calls overwrite the same key and return the same shared object rather than
            // a new one.
            mScreenData.put("orientation", getOrientation());
        } catch (JSONException e) {
            Logger.logError("Unable to add orientation to the device screen data JSON object.", e);
        }
        return mScreenData;
    }
}
