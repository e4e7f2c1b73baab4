package com.google.android.gms.internal.ads

import android.content.res.Resources

/**
 * The screen's size in pixels.
 */
object mw {
    /** The screen's height. */
    @JvmStatic
    fun j(): Int = Resources.getSystem().displayMetrics.heightPixels

    /** The screen's width. */
    @JvmStatic
    fun k(): Int = Resources.getSystem().displayMetrics.widthPixels
}
