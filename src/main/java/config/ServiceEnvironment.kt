package config

/**
 * The service-status (KVN) backends; [url] is the host name's first label under azurewebsites.net.
 */
enum class ServiceEnvironment(val url: String) {
    UAT("kvn-uat"),
    TEST("kvn-test"),
    PRODUCTION("kvn")
}
