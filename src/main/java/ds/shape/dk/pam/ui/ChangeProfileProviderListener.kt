/*
 * Loads the endpoint's default URL for the resolved provider and application id into the
 * activity's session web view; with a null endpoint nothing is loaded.
 */
package ds.shape.dk.pam.ui

import ds.shape.dk.pam.ProviderResolver
import ds.shape.dk.pam.WebEndPoint

internal class ChangeProfileProviderListener(
        private val activity: ChangeProfileSettingsActivity,
        private val endPoint: WebEndPoint?
) : ProviderResolver.ProviderListener {
    override fun onProvider(providerSettings: ProviderResolver.ProviderSettings) {
        endPoint?.let { endPoint ->
            activity.sessionWebView!!.loadUrl(endPoint.resolveDefaultUrl(providerSettings.provider, providerSettings.applicationId))
        }
    }
}
