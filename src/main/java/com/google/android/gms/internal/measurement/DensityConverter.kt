package com.google.android.gms.internal.measurement

import android.content.res.Resources

/**
 * The app's dp-to-pixel helper that the shrinker moved into this package.
 */
object DensityConverter {

    /**
     * [dp] density-independent pixels in pixels of the device's screen.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * [dp] density-independent pixels, given with a fraction, in pixels of the device's screen.
     */
    @JvmStatic
    fun dpToPx(dp: Double): Float = (dp * Resources.getSystem().displayMetrics.density).toFloat()
}
