package androidx.biometric

import java.io.File

/**
 * The app's root-detection check that the shrinker moved into this package.
 */
object RootDetection {

    /**
     * Whether the device looks rooted: an su binary or the Superuser app on one of the usual
     * paths.
     */
    @JvmStatic
    fun isRooted(): Boolean = listOf(
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/system/sd/xbin/su",
        "/system/app/Superuser.apk"
    ).any { File(it).exists() }
}
