/*
 * Supplies the compliance header's bound data: the static text, the style's clickable items, and a
 * running "time since login" string. Attaching reads the current login state and then subscribes
 * to login changes. Logging in records a shared start time in TimerUtils and starts a one-second
 * java.util.Timer that pushes the formatted difference into elapsedTime. Logging out hides the
 * timer, stops it and clears the start time. Detaching only unsubscribes and stops the timer, so a
 * later attach resumes counting from the stored start.
 */
package ds.shape.dk.pam.ui.complianceheader

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.databinding.ObservableField
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.responsiblemessages.ResponsibleMessagesLoginState
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

internal class ComplianceHeaderViewModel {
    private var timer: Timer? = null
    /**
     * Each config value is read once here; later config changes are not seen by this instance.
     */
    val isHeaderEnabled = PAM.getComplianceHeaderConfig().isHeaderEnabled
    private val isTimerEnabled = PAM.getComplianceHeaderConfig().isTimerEnabled
    private val isRetailOnly = PAM.getComplianceHeaderConfig().isRetailOnly
    private val complianceHeaderStyle = PAM.getComplianceHeaderConfig().complianceHeaderStyle

    val elapsedTime = ObservableField<String>()
    val showTimer = ObservableField(false)
    val complianceText = if (isRetailOnly) {
        "18+ | Spil med omtanke | Stopspillet.dk"
    } else {
        "18+ | Spil med omtanke | ROFUS.nu | Stopspillet.dk"
    }
    val interactiveTextItems = complianceHeaderStyle.interactiveComplianceItems

    /**
     * Kept as a field so the same instance is passed to both add and remove, and removal finds the
     * registered listener.
     */
    private val loginStateChangedListener: (Boolean) -> Unit = ::changeTimerState

    private fun changeTimerState(isLoggedIn: Boolean) = if (isLoggedIn) onLogin() else onLogout()

    private fun clearTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * setStartTime keeps an existing start, so re-attaching while still logged in continues the
     * original count.
     */
    private fun onLogin() {
        TimerUtils.apply {
            setStartTime()
        }
        startTimer()
        showTimer.set(true)
    }

    private fun onLogout() {
        showTimer.set(false)
        clearTimer()
        TimerUtils.resetStartTime()
    }

    // Updates the elapsed login time once per second
    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
        }
        // Runs on the Timer's background thread, so elapsedTime is set off the main thread.
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                elapsedTime.set(TimerUtils.getCurrentTimeDifference())
            }
        }
        // The first tick runs at once, then every 1000 ms.
        timer?.schedule(timerTask, Calendar.getInstance().time, 1000)
    }

    fun onAttached() {
        // With the timer disabled nothing subscribes, and elapsedTime stays unset.
        if (isHeaderEnabled && isTimerEnabled) {
            changeTimerState(ResponsibleMessagesLoginState.loginState)
            ResponsibleMessagesLoginState.addOnLoginStateChangedListener(loginStateChangedListener)
        }
    }

    fun onDetached() {
        ResponsibleMessagesLoginState.removeOnLoginStateChangedListener(loginStateChangedListener)
        clearTimer()
    }

    /**
     * clickedIndex must lie within interactiveTextItems. For example, index 0 under the Casino
     * style has a null url and does nothing.
     */
    fun onInteractiveItemClicked(clickedIndex: Int, context: Context) {
        interactiveTextItems[clickedIndex].url?.let {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }
}
