/*
 * Attaches one throwable as suppressed to another: when the Android SDK level is at least 19, or
 * unknown, it calls Throwable.addSuppressed directly, otherwise it defers to SuppressionHelper.
 * VERSION reads the level once, by reflection.
 */
package app.exception

import app.util2.SuppressionHelper

internal open class SuppressingThrowableStrategy : SuppressionHelper() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Unknown counts as new enough, for example off Android, where loading the Build class
        // throws and sdkInt stays null.
        if (VERSION.sdkInt.let { it == null || it >= 19 }) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    // SDK_INT read by reflection; null when it cannot be read or is not positive.
    object VERSION {
        @JvmField
        val sdkInt: Int? = run {
            var sdkInt: Int? = null
            try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = versionClass.getField("SDK_INT")
                sdkInt = sdkIntField.get(null) as? Int
            } catch (ignored: Throwable) {
            }
            sdkInt?.takeIf { it > 0 }
        }
    }
}
