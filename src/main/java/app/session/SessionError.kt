/*
 * Gson model of a session error body. Its auth_type names which session kind failed, and it stays
 * null when the field is absent or its value is not recognised.
 */
package app.session

import com.google.gson.annotations.SerializedName

data class SessionError(

    @SerializedName("auth_type")
    val sessionAuthErrorType: SessionAuthType? = null

) {

    enum class SessionAuthType {

        @SerializedName("api_session")
        API,

        @SerializedName("user_session")
        USER,

        @SerializedName("identity_session")
        IDENTITY,
    }

}
