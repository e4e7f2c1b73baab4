package androidx.biometric

import android.view.View

/**
 * The app's padding binding adapter that the shrinker moved into this package.
 */
object s_2 {

    /**
     * Sets [v]'s bottom padding to [bottom] pixels, keeping the other sides.
     */
    @JvmStatic
    fun s(bottom: Int, v: View) {
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
    }
}
