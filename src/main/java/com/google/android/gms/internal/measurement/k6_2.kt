package com.google.android.gms.internal.measurement

import android.content.res.Resources

/**
 * Converts density-independent pixels to pixels.
 */
object k6_2 {
    /**
     * [dp] in pixels at the screen's density.
     */
    @JvmStatic
    fun h(dp: Number): Float = dp.toFloat() * Resources.getSystem().displayMetrics.density
}
