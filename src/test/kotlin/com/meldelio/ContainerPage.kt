package com.meldelio

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import backend.StandInBrowser
import backend.idleUntil
import dk.brarono.sikkertspil.tracking.Tracking
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/**
 * The tag container page in the bridge's web view, played as its javascript would run (Robolectric runs none; the
 * page is the stand-in's): it says it is ready through the bridge's javascript interface, answers each script the
 * native side evaluates in it as the stand-in's page does, and keeps the scripts it was handed.
 */
class ContainerPage {

    val webView: WebView = Meldelio.getNetworkManager().webView

    /** The page's MeldelioNativeBridge: the bridge's javascript interface. */
    val nativeBridge = shadowOf(webView).getJavascriptInterface("MeldelioNativeBridge") as NativeBridge

    /** The scripts evaluated in the page, in order. */
    val scripts = mutableListOf<String>()

    /** The privacy gateway's cookies. */
    val cookies = mutableMapOf<String, String>()

    private val evaluations = ArrayDeque<Pair<String, ValueCallback<String>?>>()

    private var last: Pair<String, ValueCallback<String>?>? = null

    init {
        // The bridge tells its script listeners each script it evaluates on the main thread, just after handing it
        // to the web view (a queued script once more, as it stands), so the web view's last evaluation is its own.
        Meldelio.getNetworkManager().addScriptListener { script ->
            val evaluation = script to shadowOf(webView).lastEvaluatedJavascriptCallback
            if (Looper.myLooper() == Looper.getMainLooper() && script == shadowOf(webView).lastEvaluatedJavascript &&
                evaluation != last) {
                last = evaluation
                evaluations += evaluation
                scripts += script
            }
        }
    }

    /** The events handed to the page's Bootstrapper.mobile.event: {class, method, args}. */
    val events: List<JSONObject>
        get() = scripts.filter { it.startsWith("if (Bootstrapper.mobile.event)") }
            .map { JSONObject(it.substringAfter("Bootstrapper.mobile.event(").substringBeforeLast("); }")) }

    /**
     * Waits for the bridge to load the page, loads it from the stand-in as the web view's browser would and runs its
     * script, which tells the bridge it is ready.
     */
    fun load(): ContainerPage {
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        val page = StandInBrowser.load(webView, shadowOf(webView).lastLoadedUrl)!!
        check("MeldelioNativeBridge.call('init')" in page)
        call("init")
        return this
    }

    /** Calls the bridge's javascript interface as the page's script does, and answers what that evaluates. */
    fun call(name: String, message: String? = null) {
        nativeBridge.call(name, message)
        answer()
    }

    /** Answers the scripts evaluated so far, each as the page's javascript would, until none is left. */
    fun answer() {
        while (evaluations.isNotEmpty()) {
            val (script, callback) = evaluations.removeFirst()
            val result = run(script)
            callback?.onReceiveValue(result)
        }
    }

    private fun run(script: String): String {
        val js = if (script.startsWith("gatewayEval2('")) {
            String(Base64.getDecoder().decode(script.substringAfter("('").substringBefore("'")))
        } else script
        val arguments = js.substringAfter("(").substringBefore(")").split(",").map { it.trim('\'') }
        return when {
            js.startsWith("(typeof PrivacyBootstrapper") -> "true"
            js == "PrivacyBootstrapper.gateway.getCookieTypes()" -> """["analytics"]"""
            js == "PrivacyBootstrapper.gateway.environment.translation" -> TRANSLATION
            js == "PrivacyBootstrapper.gateway.environment" -> """{"optVals":{"analytics":"0"},"translation":$TRANSLATION}"""
            js.startsWith("PrivacyBootstrapper.gateway.getCookie(") -> cookies[arguments[0]]?.let { "\"$it\"" } ?: "null"
            js.startsWith("PrivacyBootstrapper.gateway.setCookie(") -> "null".also { cookies[arguments[0]] = arguments[1] }
            js == "PrivacyBootstrapper.gateway.updatePreferences()" ->
                "null".also { cookies["euconsent"] = "analytics:" + cookies["analytics"] }
            "__cmp('getConsentData'" in js -> "null".also {
                nativeBridge.call("setPrivacyConsentData",
                    """{"consentData":"${cookies["euconsent"]}","gdprApplies":true,"hasGlobalScope":false}""")
            }
            else -> "null"
        }
    }

    companion object {
        const val TRANSLATION = """{"cookies":{"analytics":{"title":"Statistik","description":"Tæller besøg"}},""" +
            """"notificationBannerContent":"Vi bruger cookies. {{ Indstillinger }}","consentTitle":"Samtykke",""" +
            """"consentDescription":"Vælg cookies","save":"Gem","cancel":"Annuller"}"""

        /**
         * Ends the SDK's process as the system would (its sampling thread and lifecycle callbacks go with it) and
         * starts it anew as the Application's start does (Tracking.initialize): the next start of the tag SDK.
         */
        fun restartSdk() {
            val app = RuntimeEnvironment.getApplication()
            Meldelio.getInstance().run {
                performanceSampler.stop()
                app.unregisterActivityLifecycleCallbacks(lifecycleManager.callbacks)
                app.unregisterComponentCallbacks(lifecycleManager.callbacks)
            }
            Meldelio::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            Tracking.initialize(app)
        }
    }
}
