/*
 * Opens a URL in a Custom Tab from an Activity, expecting a result under the given request code.
 * It reads an optional themed header color and adds Custom Tabs extras for toolbar color, session,
 * instant apps and share state. It then passes the intent through r.CustomTabsIntent and sets the
 * URL on what comes back.
 */
package ds.shape.dk.pam.mitid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import ds.shape.dk.pam.R

internal object PAMCustomTab {
    /**
     * context must be an Activity, or the cast at launch throws.
     */
    fun launchURL(context: Context, url: String, requestCode: Int) {
        val intent = Intent(Intent.ACTION_VIEW)

        val tempContext = context

        val attrs = tempContext.theme.obtainStyledAttributes(R.styleable.ds_shape_dk_pam_CustomTab)

        val color = attrs.getResourceId(
            R.styleable.ds_shape_dk_pam_CustomTab_pam_customTabHeaderColor,
            -1
        )

        attrs.recycle()

        var options: Bundle? = null

        // -1 means no header color is themed, so options stays null.
        if (color != -1) {
            // Resolve the themed header color and force it fully opaque
            val colorInt = androidx.core.content.ContextCompat.getColor(context, color) or -0x1000000

            options = Bundle().apply {
                putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt)
            }
        }

        // A null session binder still marks the intent as a Custom Tab.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            intent.putExtras(Bundle().apply {
                androidx.core.os.BundleCompat.putBinder(this, "android.support.customtabs.extra.SESSION", null)
            })
        }

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
        intent.putExtras(Bundle())
        if (options != null) {
            intent.putExtras(options)
        }

        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)

        val customTabsIntent = r.CustomTabsIntent(intent).intent
        customTabsIntent.data = Uri.parse(url)

        (context as Activity).startActivityForResult(customTabsIntent, requestCode)
    }
}
