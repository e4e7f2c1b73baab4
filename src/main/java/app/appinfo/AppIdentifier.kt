/*
 * Bundles app and device identity; the public constructor fixes name, build number and version and
 * takes only platform version and hardware model.
 */
package app.appinfo

data class AppIdentifier private constructor(
        val appName: String,
        val versionCode: Int,
        val versionName: String,
        val platformVersion: String,
        val hardwareModel: String
) {
    constructor(
            platformVersion: String,
            hardwareModel: String
    ) : this("android-sikkert-spil", 1566, "1.20.2", platformVersion, hardwareModel)
}
