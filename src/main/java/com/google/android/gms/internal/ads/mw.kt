package com.google.android.gms.internal.ads

import android.content.res.Resources

/**
 * The screen's size in pixels.
 */
object mw {
    /**
     * The screen's width in pixels.
     */
    @JvmStatic
    fun k(): Int = Resources.getSystem().displayMetrics.widthPixels

    /**
     * The screen's height in pixels.
     */
    @JvmStatic
    fun j(): Int = Resources.getSystem().displayMetrics.heightPixels
}
