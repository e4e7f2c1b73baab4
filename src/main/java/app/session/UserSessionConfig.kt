/*
 * Sealed choice of whether user sessions are enabled. The enabled form holds no data, so all its
 * instances are equal and share one hash code. The disabled form exposes one shared DISABLED
 * instance, typed as the base class.
 */
package app.session

sealed class UserSessionConfig {
    class EnabledUserSessionConfig : UserSessionConfig() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is EnabledUserSessionConfig
        }

        override fun hashCode(): Int = javaClass.hashCode()

        override fun toString(): String =
            "Enabled(sessionHeaderName=null, identificationTokenHeaderName=null, onIdentityTokenRequested=null, onUserSessionRequestMethodRequested=null)"
    }

    class DisabledUserSessionConfig : UserSessionConfig() {
        companion object {
            @JvmField
            val DISABLED: UserSessionConfig = DisabledUserSessionConfig()
        }
    }
}
