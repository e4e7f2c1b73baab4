/*
 * Gson model stored by LoginCounter: the last counted username and its login count.
 */
package ds.shape.dk.pam.login.counter

import com.google.gson.annotations.SerializedName

data class UsernameLoginCount(
    @SerializedName("username") val username: String,
    @SerializedName("numberOfLogins") val numberOfLogins: Int
)
