package client

/**
 * Retrofit endpoints under the API base URL; the app calls none of them directly yet.
 */
interface ApiService
