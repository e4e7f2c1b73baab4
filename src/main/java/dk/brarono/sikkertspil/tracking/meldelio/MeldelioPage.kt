/*
 * Page block of a screen-view payload: callers set only breadcrumb and name, and every other field
 * defaults to a fixed identifier or version string.
 */
package dk.brarono.sikkertspil.tracking.meldelio

internal data class MeldelioPage(
        val breadcrumb: String,
        val name: String,
        val subsidiary: String = "dli",
        val brand: String = "dli_sis",
        val title: String = "sikkert_spil_app",
        val platform: String = "sikkert_spil_android",
        val cms: String = "android",
        val sysEnv: String = "app_mobil",
        val version: String = "1.20.2 (1566)"
)
