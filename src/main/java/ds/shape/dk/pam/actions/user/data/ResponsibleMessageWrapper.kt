/*
 * Gson envelope that pairs a success or error status with the ResponsibleMessage held under data.
 */
package ds.shape.dk.pam.actions.user.data

import com.google.gson.annotations.SerializedName

data class ResponsibleMessageWrapper (
        @SerializedName("status")
        val status: StatusType,

        @SerializedName("data")
        val data: ResponsibleMessage
) {
    /**
     * Nested here, apart from the top-level StatusType.
     */
    enum class StatusType {
        @SerializedName("success")
        Success,
        @SerializedName("error")
        Error
    }
}
