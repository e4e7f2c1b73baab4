package messaging

/**
 * REFRESH fetches the messages from the backend before reading the cache; CACHE reads the cache only.
 */
enum class FetchStrategy {
    REFRESH,
    CACHE
}
