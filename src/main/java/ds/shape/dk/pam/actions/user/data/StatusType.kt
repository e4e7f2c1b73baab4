/*
 * Top-level enum that maps the JSON strings success and error to constants.
 */
package ds.shape.dk.pam.actions.user.data

import com.google.gson.annotations.SerializedName

enum class StatusType {
    @SerializedName("success")
Success,
    @SerializedName("error")
Error
}
