package dk.brarono.sikkertspil.servertime

import com.google.gson.annotations.SerializedName

/**
 * Field names follow the serialized keys. hoursAndMins is read from the lowercase "hoursandmins".
 */
data class ServerTime(
    @field:b_2("time") val time: Long,
    @field:b_2("formatted") val formatted: String,
    @field:b_2("hoursandmins") val hoursAndMins: String
)
