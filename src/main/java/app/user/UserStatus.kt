/*
 * User account states that Gson reads from the JSON strings "Active" and "Pending".
 */
package app.user

import com.google.gson.annotations.SerializedName

enum class UserStatus {
    @SerializedName("Active")
    Active,

    @SerializedName("Pending")
    Pending,
}
