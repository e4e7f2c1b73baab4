package random

import java.security.SecureRandom

/**
 * The source of randomness for encryption IVs.
 */
class SecureRandomProvider {
    val random: SecureRandom by lazy { SecureRandom() }
}
