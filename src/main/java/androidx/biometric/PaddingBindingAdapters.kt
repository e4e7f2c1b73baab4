package androidx.biometric

import android.view.View

/**
 * The app's padding binding adapter that the shrinker moved into this package.
 */
object PaddingBindingAdapters {

    /**
     * Sets [v]'s bottom padding to [bottom] pixels, keeping the other sides.
     */
    @JvmStatic
    fun setPaddingBottom(bottom: Int, v: View) {
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
    }
}
