package com.google.android.gms.internal.ads

import android.content.res.Resources

/**
 * The screen's size in pixels.
 */
object ScreenSize {
    /** The screen's height. */
    @JvmStatic
    fun heightPixels(): Int = Resources.getSystem().displayMetrics.heightPixels

    /** The screen's width. */
    @JvmStatic
    fun widthPixels(): Int = Resources.getSystem().displayMetrics.widthPixels
}
