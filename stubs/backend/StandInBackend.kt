// Stands in for the servers the app and its SDKs talk to: the login SDK's backend (configuration, geo-block,
// consent, notification permissions), its account portal, MitID tickets and SSO, the app's session service, customer
// identification, KVN service messages, server time, the store list and the tag-management service.
// One HTTPS server on 127.0.0.1:443 answers every host name of the hosts file that the JVM reads
// (-Djdk.net.hosts.file=stubs/backend/hosts); state is kept in memory, starting from stubs/backend/data.json.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.net.URLEncoder
import java.security.KeyPair
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

class StandInBackend(dataFile: File = File("stubs/backend/data.json")) : Dispatcher() {

    /**
     * A player the portal knows; [playCard] state is active, blocked or setup_required. A player [withoutUserName]
     * signs in with [username] here, but the profile holds no username yet.
     */
    class User(
        val username: String, val password: String, val id: String, val firstName: String, val lastName: String,
        val alias: String?, var email: String?, var phone: String?, var balance: Double, val retail: Boolean,
        val pending: Boolean, var playCard: PlayCard?, val withoutUserName: Boolean = false
    ) {
        @Transient var lastLogin: Instant? = null
        var notificationsEnabled: Boolean? = null
        var consentAccepted = false
        var consentQuestioned = false
    }

    class PlayCard(val number: String, var state: String)

    /** A MitID ticket: the app's callback scheme, and the player once MitID has identified them. */
    private class Ticket(val id: String, val callbackUrl: String, var user: User? = null)

    /** A KVN service message, shown on the listed platforms. */
    class Message(val id: Long, val platforms: List<String>, val contexts: List<Map<String, String?>>)

    private class Data(
        val users: List<User>, val identifications: List<String>, val messages: List<Message>, val stores: JsonArray,
        val app: JsonObject, val pamSettings: JsonObject, val consentText: JsonObject,
        val notificationTexts: JsonObject, val tagConfig: JsonObject
    )

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val data = gson.fromJson(dataFile.readText(), Data::class.java)
    private val users = data.users.associateBy { it.username }.toMutableMap()
    private val messages = data.messages.toMutableList()
    private val subscribers = HashMap<Long, MutableMap<String, String>>()
    /** Identification id to the username that used it, null while unused. */
    private val identifications = data.identifications.associateWith { null as String? }.toMutableMap()
    private val portalSessions = HashMap<String, User>()
    private val assertions = HashMap<String, User>()
    /** MitID tickets by their checksum. */
    private val tickets = HashMap<String, Ticket>()
    private val apiSessions = HashSet<String>()
    private val identitySessions = HashMap<String, User>()
    private var messagesRevision = 1
    /** The host name of each request, in the order they came. */
    private val hostsAsked = ArrayList<String>()
    private val server = MockWebServer()

    /** When 410 or 503, the session service and customer identification answer with it. */
    @Volatile var serviceDownCode: Int? = null

    /** What the geo-block check and the login report for every player. */
    @Volatile var geoBlocked = false

    /** While set, the notification-permissions service answers 503 to reading and changing a player's permission. */
    @Volatile var permissionsDown = false

    /** While set, the store list answers 503. */
    @Volatile var storesDown = false

    /** The minutes of active play after which, and again after each as many, the reality check reminds a player. */
    @Volatile var realityCheckMinutes = 60

    /**
     * Starts the server on 127.0.0.1:443 with a certificate for every host of the hosts file, issued by the
     * authority in stubs/backend/stand-in.p12. The JVM must have been started with that file as its trust store
     * (-Djavax.net.ssl.trustStore, password "stand-in"), so that every client it builds trusts the stand-in.
     */
    fun start() {
        val hostsFile = System.getProperty("jdk.net.hosts.file") ?: error("Run the JVM with -Djdk.net.hosts.file=stubs/backend/hosts")
        val trustStore = System.getProperty("javax.net.ssl.trustStore") ?: error("Run the JVM with -Djavax.net.ssl.trustStore=stubs/backend/stand-in.p12")
        val hosts = File(hostsFile).readLines().filter { it.startsWith("127.0.0.1") }.flatMap { it.split(" ").drop(1) }
        val store = KeyStore.getInstance("PKCS12").apply { File(trustStore).inputStream().use { load(it, "stand-in".toCharArray()) } }
        val authorityCertificate = store.getCertificate("authority") as X509Certificate
        val authority = HeldCertificate(KeyPair(authorityCertificate.publicKey,
            store.getKey("authority", "stand-in".toCharArray()) as PrivateKey), authorityCertificate)
        val certificate = HeldCertificate.Builder().signedBy(authority).commonName("stand-in")
            .apply { hosts.forEach { addSubjectAlternativeName(it) } }.build()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate, authorityCertificate).build()
            .sslSocketFactory(), false)
        server.protocols = listOf(Protocol.HTTP_1_1)
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 443)
    }

    fun stop() = server.shutdown()

    /** The host names the app and its SDKs have called so far, a request each, in order. */
    @Synchronized fun hostsAsked(): List<String> = hostsAsked.toList()

    @Synchronized fun addUser(user: User) { users[user.username] = user }

    @Synchronized fun user(username: String): User? = users[username]

    @Synchronized fun addIdentification(id: String) { identifications[id] = null }

    @Synchronized fun addMessage(message: Message) { messages += message; messagesRevision++ }

    /** The addresses subscribed to updates of a message, with their notification type. */
    @Synchronized fun subscribers(messageId: Long): Map<String, String> = subscribers[messageId].orEmpty().toMap()

    /** Ends every API and identity session, so that the app's next call gets a 401 and signs in anew. */
    @Synchronized fun expireSessions() { apiSessions.clear(); identitySessions.clear() }

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse = try {
        request.getHeader("Host")?.let { hostsAsked += it.substringBefore(':') }
        route(request)
    } catch (e: Exception) {
        json(mapOf("Reason" to e.toString()), 500)
    } finally {
        lastAnswered = System.nanoTime()
    }

    companion object {
        /** When a stand-in last answered a request (System.nanoTime), for tests that wait until the app is quiet. */
        @Volatile var lastAnswered = 0L

        /** The portal's domain, whose single sign-on the login SDK signs the player in on. */
        const val PORTAL = "portal.example"
    }

    private fun route(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath
        val last = url.pathSegments.last()
        val down = serviceDownCode
        if (down != null && (last == "session" || last == "identity_session" || "customer-identifications" in path)) {
            return MockResponse().setResponseCode(down)
        }
        return when {
            path == "/v1/apps/configuration" -> appConfiguration(request)
            path == "/v1/geolocation/geoblock/status" -> json(mapOf("is_geoblocked" to geoBlocked))
            path.startsWith("/v1/consent/") -> consent(request, last)
            path.startsWith("/api/permissions") -> notificationPermissions(request, last)
            "scapi" in url.pathSegments -> account(request, url.pathSegments)
            path.startsWith("/bosso/sso/") -> sso(request, last)
            last == "generate-ticket" -> generateTicket(request)
            "mitid" in url.pathSegments -> mitId(request, last)
            last == "login" -> login(request)
            path.startsWith("/api/client/messages") -> kvn(request, url.pathSegments)
            path.startsWith("/api/v1/consumer/customer-identifications/") -> identification(request, url.pathSegments)
            last == "session" -> session(request)
            last == "identity_session" -> identitySession(request)
            path == "/common/timeservice.json" -> serverTime()
            path == "/retail/stores.json" -> if (storesDown) json(mapOf("error" to "unavailable"), 503) else stores(url.queryParameter("product"))
            request.getHeader("Host")?.substringBefore(':') == "api.tagging.example" -> tags(request)
            path.endsWith("/indbetaling/appkvittering") -> receipt(url.queryParameter("amount"))
            last == "indbetaling" && portalUser(request) != null -> deposit(request)
            last == "mine-oplysninger" && url.queryParameter("returnUrl") == null -> profilePage(request)
            url.queryParameter("returnUrl") != null -> webPage(request)
            else -> json(mapOf("Reason" to "notFound"), 404)
        }
    }

    private fun json(body: Any?, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun html(body: String) = MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody("<!DOCTYPE html><html><body>$body</body></html>")

    private fun redirect(location: String) = MockResponse().setResponseCode(302).setHeader("Location", location)

    private fun newToken() = UUID.randomUUID().toString()

    private fun bearer(request: RecordedRequest, header: String) = request.getHeader(header)?.removePrefix("Bearer ")

    private fun cookies(request: RecordedRequest) = listOfNotNull(request.getHeader("Cookie"), request.getHeader("X-Pam-Cookies"))
        .flatMap { it.split(";") }.map { it.trim().split("=", limit = 2) }.filter { it.size == 2 }
        .associate { it[0] to it[1] }

    /** The player signed in on the portal, by its session cookie (sent as Cookie or X-Pam-Cookies). */
    private fun portalUser(request: RecordedRequest) = cookies(request)["BOSSO_SESSION"]?.let { portalSessions[it] }

    private fun appConfiguration(request: RecordedRequest): MockResponse {
        val token = request.getHeader("X-DS-SDK-Token") ?: return json(mapOf("message" to "X-DS-SDK-Token missing"), 401)
        // A geo-blocked configuration expires at once, so that the SDK, whose state outlives a test, asks again in the next.
        val settings = data.pamSettings.deepCopy().apply {
            addProperty("is_geoblock_enabled", geoBlocked || get("is_geoblock_enabled").asBoolean)
            if (geoBlocked) addProperty("expires_in", 0)
        }
        return json(mapOf("data" to mapOf("app_token" to token, "app_name" to request.getHeader("X-App-Name"), "settings" to settings)))
    }

    private fun consent(request: RecordedRequest, action: String): MockResponse {
        if (action == "text") return json(mapOf("data" to data.consentText))
        val user = assertions[request.requestUrl!!.queryParameter("assertion_id")]
            ?: return json(mapOf("Reason" to "invalidAssertion"), 401)
        if (request.method == "POST") {
            user.consentQuestioned = true
            user.consentAccepted = action == "accept_permissions"
        }
        return json(mapOf("data" to mapOf("permissionAccepted" to user.consentAccepted, "permissionQuestioned" to user.consentQuestioned)))
    }

    private fun notificationPermissions(request: RecordedRequest, last: String): MockResponse {
        if (last == "flows_texts") return json(data.notificationTexts)
        if (permissionsDown) return json(mapOf("Reason" to "serviceUnavailable"), 503)
        val user = portalUser(request) ?: return json(mapOf("Reason" to "notLoggedIn"), 401)
        if (request.method == "PUT") {
            val value = JsonParser.parseString(request.body.readUtf8()).asJsonObject.get("is_notifications_enabled")
            user.notificationsEnabled = if (value == null || value.isJsonNull) null else value.asBoolean
        }
        return json(mapOf("is_notifications_enabled" to user.notificationsEnabled))
    }

    private fun profile(user: User) = mapOf(
        "Id" to user.id, "FirstName" to user.firstName, "LastName" to user.lastName, "UserName" to user.username.takeUnless { user.withoutUserName },
        "Alias" to user.alias, "Email" to user.email, "Phonenumber" to user.phone, "Balance" to user.balance,
        "LastLoginUTC" to DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
            .format(user.lastLogin ?: Instant.now()),
        "IsRetailAccount" to user.retail, "HasWagerLimits" to false
    )

    /** The portal's player services under /{dli|dlo}/scapi/danskespil/: profile, play card, retail profile, reality check. */
    private fun account(request: RecordedRequest, segments: List<String>): MockResponse {
        val user = portalUser(request) ?: return json(mapOf("Reason" to "notLoggedIn"), 401)
        if (user.pending) return json(mapOf("Reason" to "playerIsPending"), 403)
        val card = user.playCard
        return when (segments.last()) {
            "WebViewGetUserProfile" -> json(mapOf("data" to profile(user)))
            "WebViewGetPlayCard" -> if (card == null) json(mapOf("Reason" to "noPlayCard"), 404) else json(mapOf("data" to mapOf("number" to card.number)))
            "UserProfileInclAccount" -> json(mapOf("data" to profile(user) + mapOf(
                "Name" to "${user.firstName} ${user.lastName}", "Status" to "Active", "HasPlayerCard" to (card != null),
                "PlayerCardStatus" to card?.state, "PreferedPayout" to "BankAccount")))
            else -> segments.last().toIntOrNull()?.let { realityCheck(it) } ?: json(mapOf("Reason" to "notFound"), 404)
        }
    }

    /**
     * Reminds the player each [realityCheckMinutes] of active play (within five minutes of it); the path ends with
     * the GMT offset and the active minutes.
     */
    private fun realityCheck(minutes: Int): MockResponse {
        val every = realityCheckMinutes
        val show = minutes >= every && minutes % every < 5
        return json(mapOf("status" to "success", "data" to mapOf(
            "displayNotification" to show, "notificationId" to "rc-${minutes / every}", "designVariant" to "normal",
            "loginText" to "Du har spillet i ${minutes / 60} t og ${minutes % 60} min.", "showContinueButton" to true,
            "showCancelButton" to true, "showAccountHistoryButton" to true, "showResponsibleGamingLink" to true,
            "responsibleGamingLink" to "https://operator.example/spil-med-omtanke", "wager" to 0, "win" to 0,
            "difference" to 0, "loginHours" to minutes / 60, "loginMinutes" to minutes % 60,
            "nextCheckAtMinutes" to every - minutes % every)))
    }

    private fun sso(request: RecordedRequest, action: String): MockResponse {
        val session = cookies(request)["BOSSO_SESSION"]
        val user = session?.let { portalSessions[it] }
        return when (action) {
            "relay.do" -> if (user == null) json(mapOf("Reason" to "notLoggedIn"), 401)
                else json(mapOf("assertionId" to newToken().also { assertions[it] = user }))
            "checkActiveSession.do" -> if (user == null) json(mapOf("Reason" to "notLoggedIn"), 401) else json(mapOf("userId" to user.id))
            // Back to the asking page, with an assertion of the signed-in player, if any.
            "signon.do" -> redirect(request.requestUrl!!.queryParameter("josso_back_to")!! +
                (user?.let { "&josso_assertion_id=" + newToken().also { assertions[it] = user } } ?: ""))
            else -> {
                portalSessions.remove(session)
                val response = request.requestUrl!!.queryParameter("josso_back_to")?.let { redirect(it) } ?: html("Du er logget ud.")
                listOf("BOSSO_SESSION", "BOSSOisLoggedIn").fold(response) { r, name ->
                    r.addHeader("Set-Cookie", "$name=; Domain=${cookieDomain(request)}; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT")
                }
            }
        }
    }

    private fun cookieDomain(request: RecordedRequest) =
        request.getHeader("Host")!!.substringBefore(':').split('.').takeLast(2).joinToString(".")

    /**
     * The sign-in page: a plain form; a POST with a known username and password opens a portal session and
     * redirects to loginSuccessUrl with the assertion id, the login id and the geo restriction.
     */
    private fun login(request: RecordedRequest): MockResponse {
        var error = ""
        if (request.method == "POST") {
            val form = "http://form/?${request.body.readUtf8()}".toHttpUrl()
            val user = users[form.queryParameter("username")]
            if (user != null && user.password == form.queryParameter("password")) return signIn(request, user)
            error = "<div class=\"dtFormValidationError\">Forkert brugernavn eller adgangskode</div>"
        }
        return html("$error<form id=\"dtUsernamePasswordLoginForm\" method=\"post\">" +
            "<input class=\"dtUsernamePasswordInputUsername\" name=\"username\">" +
            "<input class=\"dtUsernamePasswordInputPassword\" name=\"password\" type=\"password\">" +
            "<button type=\"submit\">Log ind</button></form>")
    }

    /**
     * Opens a portal session for [user] and redirects to the request's loginSuccessUrl with the assertion id, the
     * login id and the geo restriction.
     */
    private fun signIn(request: RecordedRequest, user: User): MockResponse {
        val session = newToken()
        val assertion = newToken()
        portalSessions[session] = user
        assertions[assertion] = user
        user.lastLogin = Instant.now()
        val success = request.requestUrl!!.queryParameter("loginSuccessUrl") ?: "app://login-success"
        val domain = cookieDomain(request)
        val siteCoreCookie = data.pamSettings.getAsJsonObject("external_authentication_config")
            .get("identity_confirmation_ticket_session_cookie_name").asString
        return redirect(success + (if ('?' in success) "&" else "?") +
            "josso_assertion_id=$assertion&loginId=${user.id}&isGeoRestricted=$geoBlocked")
            .addHeader("Set-Cookie", "BOSSO_SESSION=$session; Domain=$domain; Path=/; Secure")
            .addHeader("Set-Cookie", "BOSSOisLoggedIn=true; Domain=$domain; Path=/")
            .addHeader("Set-Cookie", "$siteCoreCookie=$session; Domain=$domain; Path=/")
    }

    /**
     * {login base}/api/generate-ticket: a POST with the app's callbackUrl (its scheme) stores a ticket under a new
     * checksum and answers the checksum and the URL of the MitID page for the ticket, on the same host.
     */
    private fun generateTicket(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val callbackUrl = url.queryParameter("callbackUrl")
        if (request.method != "POST" || callbackUrl.isNullOrEmpty()) return json(mapOf("Reason" to "badRequest"), 400)
        val ticket = Ticket(newToken(), callbackUrl)
        val checksum = newToken().also { tickets[it] = ticket }
        val host = request.getHeader("Host")!!.substringBefore(':')
        return json(mapOf("url" to "https://$host/${url.pathSegments.first()}/mitid?ticket=${ticket.id}", "checksum" to checksum))
    }

    /**
     * MitID, on {login base}/mitid: the page of a ticket is a form; a POST of the username of the player MitID
     * identifies approves the ticket and returns to the app by its callback scheme, with the URL (webviewUrl) on
     * which its web view continues the login. That URL (mitid/continue), given the ticket's checksum, signs the
     * player in as the sign-in page does, once.
     */
    private fun mitId(request: RecordedRequest, action: String): MockResponse {
        val url = request.requestUrl!!
        val host = request.getHeader("Host")!!.substringBefore(':')
        if (action == "continue") {
            val ticket = url.queryParameter("checksum")?.let { tickets[it] }
            val user = ticket?.user
            if (ticket?.id != url.queryParameter("ticket") || user == null) return html("MitID-login fejlede.")
            tickets.values.remove(ticket)
            return signIn(request, user)
        }
        val ticket = tickets.values.firstOrNull { it.id == url.queryParameter("ticket") } ?: return html("Ukendt MitID-billet.")
        var error = ""
        if (request.method == "POST") {
            val user = users["http://form/?${request.body.readUtf8()}".toHttpUrl().queryParameter("username")]
            if (user != null) {
                ticket.user = user
                val next = "https://$host/${url.pathSegments.first()}/mitid/continue?ticket=${ticket.id}"
                return redirect("${ticket.callbackUrl}://mitid?webviewUrl=${URLEncoder.encode(next, "UTF-8")}&webviewVisible=1")
            }
            error = "<div>Ukendt bruger</div>"
        }
        return html("$error<form method=\"post\"><input name=\"username\"><button type=\"submit\">Godkend med MitID</button></form>")
    }

    /** KVN: messages for a platform, and subscribers to a message's updates. */
    private fun kvn(request: RecordedRequest, segments: List<String>): MockResponse {
        if (segments.last() == "messages") {
            val platform = request.requestUrl!!.queryParameter("platform") ?: return json(mapOf("error" to "platform missing"), 400)
            val shown = messages.filter { m -> m.platforms.any { it.equals(platform, true) } }
                .map { mapOf("id" to it.id, "contexts" to it.contexts) }
            return json(mapOf("messages" to shown, "updatesToken" to "rev-$messagesRevision",
                "maxAgeInSeconds" to data.app.get("maxAgeInSeconds").asInt))
        }
        val id = segments[segments.size - 3].toLongOrNull()
        if (messages.none { it.id == id }) return json(mapOf("error" to "no such message"), 404)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val address = body.get("subscriberAddress")?.asString ?: return json(mapOf("error" to "subscriberAddress missing"), 400)
        val subscribed = subscribers.getOrPut(id!!) { HashMap() }
        return when (request.method) {
            "POST" -> {
                val type = body.get("notificationType")?.asString ?: if ('@' in address) "EMAIL" else "SMS"
                if (type !in setOf("EMAIL", "SMS")) return json(mapOf("error" to "bad notificationType"), 400)
                subscribed[address] = type
                MockResponse().setResponseCode(201)
            }
            else -> if (subscribed.remove(address) == null) json(mapOf("error" to "not subscribed"), 404) else MockResponse().setResponseCode(204)
        }
    }

    /** Customer identification: a signed-in player claims an identification id, or has the play card checked. */
    private fun identification(request: RecordedRequest, segments: List<String>): MockResponse {
        val user = listOf("X-Identity-Session", "Authorization").mapNotNull { bearer(request, it) }
            .firstNotNullOfOrNull { identitySessions[it] } ?: portalUser(request)
            ?: return json(mapOf("auth_type" to if (bearer(request, "Authorization") in apiSessions) "identity_session" else "api_session"), 401)
        val card = user.playCard
        if (segments.last() == "play-card-validation") {
            return json(mapOf("play_card_state" to (card?.state ?: "setup_required"), "play_card_number" to (card?.number ?: "")))
        }
        val id = segments[segments.size - 2]
        val usedBy = identifications[id]
        return when {
            id !in identifications -> json(mapOf("status" to "failure", "reason" to "unknown_identification"))
            usedBy != null && usedBy != user.username -> json(mapOf("status" to "failure", "reason" to "identification_used"))
            card == null -> json(mapOf("status" to "retry", "reason" to "player_not_found"))
            card.state == "blocked" -> json(mapOf("status" to "retry", "reason" to "player_card_inactive"))
            else -> {
                identifications[id] = user.username
                if (card.state == "setup_required") json(mapOf("status" to "additional_steps_required"))
                else json(mapOf("status" to "success", "play_card_number" to card.number))
            }
        }
    }

    /** The session service: a new API session, and whether this app version must update. */
    private fun session(request: RecordedRequest): MockResponse {
        val token = newToken().also { apiSessions += it }
        val version = request.getHeader("X-App-Version")
        val forceUpdate = version != null && compareVersions(version, data.app.get("minimumVersion").asString) < 0
        return json(mapOf("client_ip" to "127.0.0.1", "force_update" to forceUpdate, "session" to token,
            "version" to mapOf("version" to data.app.get("latestVersion").asString,
                "url" to data.app.get("webUrl").asString, "apk_url" to data.app.get("apkUrl").asString)))
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        return (0 until maxOf(x.size, y.size)).map { (x.getOrElse(it) { 0 }).compareTo(y.getOrElse(it) { 0 }) }
            .firstOrNull { it != 0 } ?: 0
    }

    /** An identity session for the player whose portal cookies (or assertion id) come in X-Pam-Cookies. */
    private fun identitySession(request: RecordedRequest): MockResponse {
        if (bearer(request, "Authorization") !in apiSessions) return json(mapOf("auth_type" to "api_session"), 401)
        val user = portalUser(request) ?: assertions[request.getHeader("X-Pam-Cookies")]
            ?: return json(mapOf("auth_type" to "identity_session"), 401)
        return json(mapOf("token" to newToken().also { identitySessions[it] = user }))
    }

    private fun serverTime(): MockResponse {
        val now = ZonedDateTime.now(ZoneId.of("Europe/Copenhagen"))
        return json(mapOf("time" to now.toInstant().toEpochMilli(),
            "formatted" to now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
            "hoursandmins" to now.format(DateTimeFormatter.ofPattern("HH:mm"))))
    }

    private fun stores(product: String?) = json(data.stores.filter { store ->
        product == null || store.asJsonObject.getAsJsonArray("product").any { it.asJsonObject.get("name").asString.equals(product, true) }
    })

    /** Sets a value of the tag-management configuration, as its publisher would; later requests get it. */
    @Synchronized fun setTagConfig(name: String, value: Any) = data.tagConfig.add(name, gson.toJsonTree(value))

    /**
     * Tag management: {account}/{app}/config.json answers {"isCurrent":true} when the configHash it is sent is
     * the SHA-256 (hex) of the configuration it would send; any other path is the tag container page. The page
     * drives the SDK's bridge as a container does: it says it is ready through MeldelioNativeBridge.call('init'),
     * runs the scripts it is handed (gatewayEval2), keeps the events (Bootstrapper.mobile.event), and holds the
     * privacy gateway (one cookie type, "analytics", off until chosen) whose preferences make the consent string
     * that __cmp hands back through the bridge.
     */
    private fun tags(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        if (url.pathSegments.last() == "config.json") {
            val config = gson.toJson(data.tagConfig)
            val hash = MessageDigest.getInstance("SHA-256").digest(config.toByteArray()).joinToString("") { "%02x".format(it) }
            return if (url.queryParameter("configHash") == hash) json(mapOf("isCurrent" to true))
                else MockResponse().setHeader("Content-Type", "application/json").setBody(config)
        }
        val account = url.pathSegments.first()
        return html("<script>var Bootstrapper = {NativeBridge: MeldelioNativeBridge, mobile: {events: []," +
            " event: function (e) { Bootstrapper.mobile.events.push(e); }, dataModel: {global: {account: '$account'}}}};" +
            "var cookies = {};" +
            "function gatewayEval2(script, storage) { return eval(atob(script)); }" +
            "var PrivacyBootstrapper = {gateway: {environment: {optVals: {analytics: '0'}, translation: {cookies:" +
            " {analytics: {title: 'Statistik', description: 'Tæller besøg'}}," +
            " notificationBannerContent: 'Vi bruger cookies. {{ Indstillinger }}', consentTitle: 'Samtykke'," +
            " consentDescription: 'Vælg cookies', save: 'Gem', cancel: 'Annuller'}}," +
            " environmentExists: function (id) { return id == '$account'; }," +
            " getActiveLocale: function () { return 'da'; }, getAvailableLocales: function () { return ['da']; }," +
            " getCookie: function (name) { return cookies[name]; }, setCookie: function (name, value) { cookies[name] = value; }," +
            " getCookieTypes: function () { return ['analytics']; }," +
            " updatePreferences: function () { cookies.euconsent = 'analytics:' + cookies.analytics; }," +
            " closeBanner: function () {}}};" +
            "function __cmp(command, arg, callback) { if (command == 'getConsentData')" +
            " callback({consentData: cookies.euconsent, gdprApplies: true, hasGlobalScope: false}, true); }" +
            "MeldelioNativeBridge.call('init');</script>")
    }

    /**
     * The deposit page of a signed-in player: a form; a POST adds its amount to the balance and sends the player to
     * the receipt page on the games host.
     */
    private fun deposit(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        if (request.method != "POST") {
            return html("<form method=\"post\"><input name=\"amount\"><button type=\"submit\">Indbetal</button></form>")
        }
        val amount = "http://form/?${request.body.readUtf8()}".toHttpUrl().queryParameter("amount")!!.toDouble()
        portalUser(request)!!.balance += amount
        val account = url.pathSegments.first { it.endsWith("-konto") }
        return redirect("https://games.example/$account/indbetaling/appkvittering?amount=$amount")
    }

    /** The deposit receipt the deposit page sends the player to. */
    private fun receipt(amount: String?) = html("<p>Du har indbetalt $amount kr.</p>")

    /**
     * The profile page opened on its email or phone part (no returnUrl): a form with the player's email and phone;
     * a POST saves them and shows the page again, without the part.
     */
    private fun profilePage(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val user = portalUser(request) ?: return webPage(request)
        if (request.method == "POST") {
            val form = "http://form/?${request.body.readUtf8()}".toHttpUrl()
            form.queryParameter("email")?.let { user.email = it }
            form.queryParameter("phone")?.let { user.phone = it }
            return redirect("https://${request.getHeader("Host")!!.substringBefore(':')}${url.encodedPath}?${url.encodedQuery}")
        }
        return html("<form method=\"post\"><input name=\"email\" value=\"${user.email.orEmpty()}\">" +
            "<input name=\"phone\" value=\"${user.phone.orEmpty()}\"><button type=\"submit\">Gem</button></form>")
    }

    /**
     * The account and profile web pages: without a portal session an account page sends the player to the
     * sign-in page and back; with one, the page returns to its returnUrl. The profile page renews a blocked
     * play card and says so with playIdRenewed=true.
     */
    private fun webPage(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val host = request.getHeader("Host")!!.substringBefore(':')
        val page = "https://$host${url.encodedPath}?${url.encodedQuery}"
        val user = portalUser(request) ?: assertions[url.queryParameter("josso_assertion_id")]
        val account = url.pathSegments.firstOrNull { it.endsWith("-konto") }
        if (user == null && account != null) {
            return redirect("https://$host/$account/login?loginSuccessUrl=" + URLEncoder.encode(page, "UTF-8"))
        }
        // A page of another site asks the portal's single sign-on once whether the player is signed in there.
        if (user == null && cookieDomain(request) != PORTAL && url.queryParameter("josso_checked") == null) {
            return redirect("https://sso-dli.$PORTAL/bosso/sso/signon.do?josso_back_to=" + URLEncoder.encode("$page&josso_checked=true", "UTF-8"))
        }
        val returnUrl = url.queryParameter("returnUrl")!!
        val card = user?.playCard
        if (url.pathSegments.last() == "profil" && card?.state == "blocked") {
            card.state = "active"
            return redirect(returnUrl + (if ('?' in returnUrl) "&" else "?") + "playIdRenewed=true")
        }
        return redirect(returnUrl)
    }
}
