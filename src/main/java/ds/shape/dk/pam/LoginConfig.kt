package ds.shape.dk.pam

import java.util.concurrent.TimeUnit

/**
 * Data class which holds the login timeouts and whether the geo location challenge is enabled.
 */
public data class LoginConfig @JvmOverloads constructor(
    val loginShortTimeout: Long = TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES) / 4,
    val loginLongTimeout: Long = TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES) / 2,
    val isGeoLocationChallengeEnabled: Boolean = true,
)
