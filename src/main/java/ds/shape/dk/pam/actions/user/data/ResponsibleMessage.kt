package ds.shape.dk.pam.actions.user.data

import java.util.Date
import wb.b_2

/**
 * createdAt, nextCheckAtMinutes, loginAt and popupContent are the only nullable fields. Every
 * other property is declared non-null and read-only.
 */
data class ResponsibleMessage (
        @b_2("displayNotification")
        val displayNotification: Boolean,

        @b_2("notificationId")
        val notificationId: String,

        @b_2("designVariant")
        val designVariant: DesignType,

        @b_2("loginText")
        val loginText: String,

        @b_2("showContinueButton")
        val showContinueButton: Boolean,

        @b_2("showCancelButton")
        val showCancelButton: Boolean,

        @b_2("showAccountHistoryButton")
        val showAccountHistoryButton: Boolean,

        @b_2("showResponsibleGamingLink")
        val showResponsibleGamingLink: Boolean,

        @b_2("responsibleGamingLink")
        val responsibleGamingLink: String,

        @b_2("wager")
        val wager: Int,

        @b_2("win")
        val win: Int,

        @b_2("difference")
        val difference: Int,

        @b_2("loginHours")
        val loginHours: Int,

        @b_2("loginMinutes")
        val loginMinutes: Int,

        @b_2("createdAt")
        val createdAt: Date?,

        @b_2("nextCheckAtMinutes")
        val nextCheckAtMinutes: Int?,

        @b_2("loginAt")
        val loginAt: Date?,

        @b_2("popUpContent")
        val popupContent: List<TextChildren>?) {

        enum class DesignType {
                @b_2("normal")
                Normal,
                @b_2("warning")
                Warning
        }
}
