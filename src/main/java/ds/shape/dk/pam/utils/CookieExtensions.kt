package ds.shape.dk.pam.utils

import android.webkit.CookieManager
import ds.shape.dk.pam.AccountKit
import ds.shape.dk.pam.configuration.Provider

/**
 * Get Cookie from CookieManager and transform it into a Map<String, String>?
 */
fun Provider.getCookies(): Map<String, String>? {
    // Null when the manager has no cookies for the account base URL.
    val cookies = CookieManager.getInstance().getCookie(AccountKit.getInstance().getAccountBaseUrl(this))?.let { cookieString ->
        val splitCookies = cookieString.split(";")
        val cookieMap = HashMap<String, String>()
        splitCookies.forEach { eachCookie ->
            val values = eachCookie.split("=", limit = 2).toTypedArray()
            // Parts without "=" are dropped. Names are trimmed of any space left
            // after ";".
            if (values.count() == 2) {
                cookieMap[values[0].trim()] = values[1]
            }
        }
        cookieMap
    }
    return cookies
}
