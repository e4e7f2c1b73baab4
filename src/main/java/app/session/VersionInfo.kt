/*
 * Holds the optional version name, web URL and APK URL parsed from session replies.
 */
package app.session

data class VersionInfo(val versionName: String?, val webUrl: String?, val apkUrl: String?) {
    override fun toString(): String =
        "Version(versionName=$versionName, webUrl=$webUrl, apkUrl=$apkUrl)"
}
