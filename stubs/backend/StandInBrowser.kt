// Stands in for the browser engine behind android.webkit.WebView, which loads no pages under Robolectric:
// it loads a page from the stand-in backend with the CookieManager's cookies, stores the cookies the server
// sets, and hands the WebView's own WebViewClient what a browser would: onPageStarted, each redirect through
// shouldOverrideUrlLoading, and onPageFinished. It runs no JavaScript.
package backend

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.io.File
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

object StandInBrowser {

    private val client by lazy { OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build() }

    /**
     * Loads [url] into [view] (a POST of [form] when given, as when the user submits a form) and follows the
     * redirects the WebViewClient lets through. Returns the final page's body, or null when the client took
     * over a redirect or it left the web.
     */
    fun load(view: WebView, url: String, form: Map<String, String>? = null): String? {
        val webViewClient = view.webViewClient
        val cookies = CookieManager.getInstance()
        var current = url
        var body = form?.let { FormBody.Builder().apply { it.forEach { (name, value) -> add(name, value) } }.build() }
        webViewClient.onPageStarted(view, url, null)
        while (true) {
            val request = Request.Builder().url(current)
                .apply { cookies.getCookie(current)?.let { header("Cookie", it) } }
                .apply { body?.let { post(it) } }.build()
            client.newCall(request).execute().use { response ->
                response.headers("Set-Cookie").forEach { setCookie(current, it) }
                val location = response.header("Location")
                if (!response.isRedirect || location == null) {
                    webViewClient.onPageFinished(view, current)
                    return response.body?.string()
                }
                val next = request.url.resolve(location)?.toString() ?: location
                if (webViewClient.shouldOverrideUrlLoading(view, Redirect(next, "GET")) || !next.startsWith("http")) {
                    return null
                }
                current = next
                body = null
            }
        }
    }

    /** The host names of the hosts file the JVM resolves with, each answered by the stand-in backend. */
    private val hosts by lazy {
        System.getProperty("jdk.net.hosts.file")?.let { File(it).readLines() }.orEmpty()
            .filter { it.startsWith("127.0.0.1") }.flatMap { it.split(" ").drop(1) }
    }

    /**
     * Stores a cookie as a browser would: Robolectric's CookieManager keeps it for the page's own host only, so
     * a cookie with a Domain is stored for each known host of that domain as well.
     */
    private fun setCookie(url: String, cookie: String) {
        CookieManager.getInstance().setCookie(url, cookie)
        val domain = Regex("(?i);\\s*Domain=\\.?([^;]+)").find(cookie)?.groupValues?.get(1)?.trim() ?: return
        hosts.filter { it == domain || it.endsWith(".$domain") }
            .forEach { CookieManager.getInstance().setCookie("https://$it/", cookie) }
    }

    private class Redirect(private val url: String, private val method: String) : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = method
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
