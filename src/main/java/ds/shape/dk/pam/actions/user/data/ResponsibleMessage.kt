/*
 * Gson model of a login notification. Its flags choose which buttons and link to show, and it
 * carries wager, win and difference amounts, the login duration, and optional timestamps and popup
 * text. Each field takes its JSON key from @SerializedName, and the nested DesignType enum picks
 * the visual variant.
 */
package ds.shape.dk.pam.actions.user.data

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Fields typed with ? may be missing from the JSON; nextCheckAtMinutes is Int?, so a missing value
 * stays null rather than becoming 0.
 */
data class ResponsibleMessage (
        @SerializedName("displayNotification")
        val displayNotification: Boolean,

        @SerializedName("notificationId")
        val notificationId: String,

        @SerializedName("designVariant")
        val designVariant: DesignType,

        @SerializedName("loginText")
        val loginText: String,

        @SerializedName("showContinueButton")
        val showContinueButton: Boolean,

        @SerializedName("showCancelButton")
        val showCancelButton: Boolean,

        @SerializedName("showAccountHistoryButton")
        val showAccountHistoryButton: Boolean,

        @SerializedName("showResponsibleGamingLink")
        val showResponsibleGamingLink: Boolean,

        @SerializedName("responsibleGamingLink")
        val responsibleGamingLink: String,

        @SerializedName("wager")
        val wager: Int,

        @SerializedName("win")
        val win: Int,

        @SerializedName("difference")
        val difference: Int,

        @SerializedName("loginHours")
        val loginHours: Int,

        @SerializedName("loginMinutes")
        val loginMinutes: Int,

        @SerializedName("createdAt")
        val createdAt: Date?,

        @SerializedName("nextCheckAtMinutes")
        val nextCheckAtMinutes: Int?,

        @SerializedName("loginAt")
        val loginAt: Date?,

        @SerializedName("popUpContent")
        val popupContent: List<TextChildren>?) {

        /**
         * Gson matches the lowercase strings normal and warning to these constants.
         */
        enum class DesignType {
                @SerializedName("normal")
                Normal,
                @SerializedName("warning")
                Warning
        }
}
