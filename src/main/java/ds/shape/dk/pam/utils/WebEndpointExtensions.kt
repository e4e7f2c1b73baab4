/*
 * Builds full web URLs. resolveUrl picks an AccountKit base URL by type, can strip an account-type
 * path segment, and appends the endpoint. It then adds application id, SDK platform and device
 * fingerprint query parameters and appends an optional suffix. addQueryParam places each parameter
 * before any fragment.
 */
package ds.shape.dk.pam.utils

import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.configuration.Configuration
import ds.shape.dk.pam.configuration.Provider
import ds.shape.dk.pam.utils.extensions.getDeviceUserFingerprints

const val LOGIN_DEVICE_USER_FINGERPRINTS_QUERY_KEY = "deviceUserFingerprints"

fun WebEndpointBaseUrlType.resolveUrl(
    endpoint: String,
    baseUrlPathSuffix: String?,
    addAccountTypePrefix: Boolean,
    provider: Provider?,
    applicationId: String,
    shouldAddDeviceUserFingerprints: Boolean
): String {
    val pamConfiguration = AccountKit.getInstance()
    var baseUrlBuilder = when (this) {
        is WebEndpointBaseUrlType.NoAccount -> pamConfiguration.getLoginBaseUrl(provider)
        is WebEndpointBaseUrlType.SSO -> pamConfiguration.getSSOBaseUrl(provider)
        is WebEndpointBaseUrlType.Other -> pamConfiguration.getAccountBaseUrl(provider)
    }

    if (!addAccountTypePrefix) {
        // Only one of the two segments is stripped, with /roed-konto checked before /blaa-konto.
        when {
            baseUrlBuilder.contains("/roed-konto") -> baseUrlBuilder = baseUrlBuilder.replace("/roed-konto", "")
            baseUrlBuilder.contains("/blaa-konto") -> baseUrlBuilder = baseUrlBuilder.replace("/blaa-konto", "")
        }
    }

    var url = baseUrlBuilder + endpoint

    // These are plain substring tests, so a key found anywhere in the URL skips that parameter.
    if (!url.contains("dsApplicationId"))
        url = addQueryParam(url, param = "dsApplicationId=${applicationId}")
    if (!url.contains(Configuration.getSdkVersionQueryParameterKey()))
        url = addQueryParam(url, param = Configuration.getSDKPlatformQueryParameters())
    if (shouldAddDeviceUserFingerprints && !url.contains(LOGIN_DEVICE_USER_FINGERPRINTS_QUERY_KEY)) {
        getDeviceUserFingerprints()?.let { deviceUserFingerprints ->
            url = addQueryParam(url, param = "${LOGIN_DEVICE_USER_FINGERPRINTS_QUERY_KEY}=${deviceUserFingerprints}")
        }
    }
    // The suffix goes after the added query parameters, not before them.
    return if (baseUrlPathSuffix != null) {
        "$url$baseUrlPathSuffix"
    } else {
        url
    }
}

fun addQueryParam(
    url: String,
    param: String
): String {
    val queryMarker = if (url.contains("?")) "&" else "?"
    // Example: .../p#x with a=1 becomes .../p?a=1#x, and .../p?b=2 becomes .../p?b=2&a=1. Every #
    // gets the parameter inserted before it.
    return if (url.contains("#")) {
        url.replace("#", "$queryMarker$param#")
    } else "$url$queryMarker$param"
}
