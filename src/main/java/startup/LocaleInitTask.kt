/*
 * On API 33 and above, this syncs app locales with the platform once. When the metadata holder
 * service component is not yet enabled, it reads the current app locales. If there are none, it
 * applies the tag kept by `LocaleStorage` through the system locale service, then enables the
 * component. On every path it finishes by setting `localesSynced`.
 */
package startup

import android.content.ComponentName
import android.content.Context
import android.os.Build
import compat.BuildCompat
import compat.LocaleListCompat
import compat.LocaleListWrapper

class LocaleInitTask(context: android.content.Context) : Runnable {

    private val context: Context

    init {
        this.context = context
    }

    public override fun run() {
        if (Build.VERSION.SDK_INT >= 33) {
            val metadataService: ComponentName =
                ComponentName(this.context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
            // The value 1 is `COMPONENT_ENABLED_STATE_ENABLED`. The component's state works as a
            // stored marker: once it is enabled at the end of this block, later runs skip the
            // block.
            if (this.context.getPackageManager().getComponentEnabledSetting(metadataService) != 1) {
                val appLocales: LocaleListCompat
                if (BuildCompat.isAtLeastT()) {
                    // Locale service of the first live delegate that still has a context
                    var delegateLocaleManager: Any? = null
                    for (reference in AppCompatDelegate.activityDelegates) {
                        val delegate = reference.get() ?: continue
                        val delegateContext = delegate.getContext() ?: continue
                        delegateLocaleManager = delegateContext.getSystemService(Context.LOCALE_SERVICE)
                        break
                    }
                    // When no live delegate with a context exists, the list counts as empty, which
                    // leads to applying the stored tag below.
                    appLocales = if (delegateLocaleManager != null) {
                        LocaleListCompat(
                            LocaleListWrapper(
                                AppCompatDelegate.LocaleManagerForApi33.getApplicationLocales(delegateLocaleManager)
                            )
                        )
                    } else {
                        LocaleListCompat.EMPTY
                    }
                } else {
                    // Before T, the locales come from the requested list that `AppCompatDelegate`
                    // keeps, and a null list is treated as empty.
                    appLocales = AppCompatDelegate.requestedAppLocales ?: LocaleListCompat.EMPTY
                }
                // The stored tag is applied only when no app locales are set, so locales already
                // in place are never overwritten.
                if (appLocales.impl.isEmpty()) {
                    val storedTag: String = LocaleStorage.getStoredTag(this.context)
                    val localeManager: Any? = context.getSystemService(Context.LOCALE_SERVICE)
                    // If the locale service is missing, nothing is applied. The component is still
                    // enabled below, so the stored tag is not tried again on later runs.
                    if (localeManager != null) {
                        AppCompatDelegate.LocaleManagerForApi33.setApplicationLocales(
                            localeManager,
                            AppCompatDelegate.LocaleListForApi33.forLanguageTags(
                                storedTag
                            )
                        )
                    }
                }
                // This enables the component and passes `DONT_KILL_APP` as the flag, so the app
                // process is not restarted.
                this.context.getPackageManager()
                    .setComponentEnabledSetting(metadataService, 1, 1)
            }
        }
        // This is set on every path, including below API 33 and when the component was already
        // enabled.
        AppCompatDelegate.localesSynced = true
    }
}
