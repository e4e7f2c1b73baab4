/*
 * Server time response for Gson; each property reads the JSON key named in its annotation.
 */
package dk.brarono.sikkertspil.servertime

import com.google.gson.annotations.SerializedName

data class ServerTime(
    @field:SerializedName("time") val time: Long,
    @field:SerializedName("formatted") val formatted: String,
    @field:SerializedName("hoursandmins") val hoursAndMins: String
)
