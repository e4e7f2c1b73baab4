/*
 * Tracks how long a logged-in user keeps the app in the foreground and, once an enabled config has
 * arrived, runs ResponsibleMessageAction with the accumulated active minutes whenever a delay runs
 * out. The foreground and login setters drive everything. Becoming active starts the clock and
 * either schedules the pending delay or checks at once. Backgrounding banks the elapsed time and
 * shrinks the delay, and logging out resets both. A successful check passes a displayable message
 * to the delegate and schedules the next one; a failed check retries after retryInterval.
 */
package ds.shape.dk.pam.responsiblemessages

import ds.shape.dk.pam.actions.user.ResponsibleMessageAction
import ds.shape.dk.pam.actions.user.data.ResponsibleMessage
import ds.shape.dk.pam.responsiblemessages.ResponsibleMessagesConfigState.ConfigState
import java.io.IOException
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class ResponsibleMessagesComponent {
    var delegate: ResponsibleMessagesDelegate? = null

    private var isEnabled: Boolean = false

    /**
     * The handlers run before the field is assigned, so they still see the old foreground value;
     * setting the same value again does nothing.
     */
    private var isInForeground: Boolean = false
        set(value) {
            if (field != value) {
                if (value && isLoggedIn && isEnabled) {
                    initCheckMessages()
                } else if (!value) {
                    handleInBackground()
                }
            }
            field = value
        }

    private var isLoggedIn: Boolean = false
        set(value) {
            if (field != value) {
                if (value && isInForeground && isEnabled) {
                    initCheckMessages()
                } else if (!value) {
                    handleLogOut()
                }
            }
            field = value
        }
    private var lastCheckAt: Long? = null
    /**
     * Milliseconds left before the next check; zero makes initCheckMessages check at once instead
     * of scheduling.
     */
    private var remainingActiveTime: Long = 0
    /**
     * Active time banked from earlier foreground periods, cleared only on logout.
     */
    private var savedActiveTime: Long = 0
    private var startActiveAt: Long? = null
    private var timerTask: TimerTask? = null
    private var initialActiveTimeDelay: Long = 60 * 60 * 1000L
    private var retryInterval: Long = 5 * 60 * 1000L
    private var blockedList: List<String> = listOf()
    private var configState: ConfigState = ConfigState.Uninitialized

    // Kept so that the same instance can be removed again
    private val loginStateListener: (Boolean) -> Unit = { isLoggedIn = it }

    init {
        // Assigning the callback makes ResponsibleMessagesConfigState call it straight away with
        // its current state, so a config received before this component existed is still applied.
        ResponsibleMessagesConfigState.onConfigStateChanged = ::setConfigState
        ResponsibleMessagesLoginState.addOnLoginStateChangedListener(loginStateListener)
    }

    private fun checkNotificationNow() {
        // Milliseconds are truncated to whole minutes, e.g. 150000 ms gives 2.
        val minutes = getTotalActiveTime().toInt() / 1000 / 60

        ResponsibleMessageAction.Builder()
            .setActiveTime(minutes)
            .setResponsibleMessageListener(object :
                ResponsibleMessageAction.ResponsibleMessageListener {
                override fun onResponsibleMessageFailed(e: IOException) {
                    // Replies arriving after backgrounding, logout or disabling are dropped so
                    // that no timer is restarted.
                    if (!isInForeground || !isLoggedIn || !isEnabled) return
                    sheduleTimer(retryInterval)
                }

                override fun onResponsibleMessageSuccess(message: ResponsibleMessage) {
                    if (!isInForeground || !isLoggedIn || !isEnabled) return
                    if (message.displayNotification) {
                        delegate?.didReceive(message)
                    }

                    lastCheckAt = Date().time

                    // A reply without nextCheckAtMinutes falls back to the configured initial
                    // delay.
                    remainingActiveTime = getRemainingTime(message) ?: initialActiveTimeDelay
                    sheduleTimer(remainingActiveTime)
                }
            })
            .build()
            .execute()
    }

    private fun getCurrentActiveTime(): Long {
        val start = startActiveAt ?: return 0

        val time = Date().time - start

        return if (time > 0) time else 0
    }

    private fun getRemainingTime(message: ResponsibleMessage): Long? {
        // Minutes to milliseconds, e.g. 30 becomes 1800000.
        return message.nextCheckAtMinutes?.let { (it.toInt() * 60 * 1000).toLong() }
    }

    private fun getTimeSinceLastCheck(): Long? {
        val lastCheckAt = lastCheckAt ?: return null

        val time = Date().time - lastCheckAt

        return if (time > 0) time else null
    }

    private fun getTotalActiveTime(): Long {
        return savedActiveTime + getCurrentActiveTime()
    }

    private fun handleInBackground() {
        // Must run before stopTimer, which clears startActiveAt and lastCheckAt, the values both
        // calculations here read.
        savedActiveTime += getCurrentActiveTime()

        // Subtracts the time since the last completed check if one happened in this session, else
        // the whole session. For example, 3600000 remaining with a check 600000 ms ago leaves
        // 3000000. A negative result is clamped to 0, so the next session checks at once.
        val result = remainingActiveTime - (getTimeSinceLastCheck() ?: getCurrentActiveTime())

        remainingActiveTime = if (result > 0) result else 0

        stopTimer()
    }

    private fun handleLogOut() {
        savedActiveTime = 0

        resetRemainingActiveTime()

        stopTimer()
    }

    private fun initCheckMessages() {
        startActiveAt = Date().time

        if (remainingActiveTime > 0) {
            sheduleTimer(remainingActiveTime)
        } else {
            checkNotificationNow()
        }
    }

    private fun resetRemainingActiveTime() {
        remainingActiveTime = initialActiveTimeDelay
    }

    private fun setConfigState(configState: ConfigState) {
        // Only a Received state with an enabled config changes the settings; a disabled or null
        // config, Error and Uninitialized keep the current values but are still recorded. Config
        // times are in seconds, e.g. retryInterval 300 becomes 300000 ms.
        if (this.configState != configState) {
            val config = when (configState) {
                is ConfigState.Received -> configState.config
                is ConfigState.Uninitialized, is ConfigState.Error -> null
            }?.takeIf { it.enabled }

            if (config != null) {
                initialActiveTimeDelay = config.initialActiveTimeDelay * 1000L
                retryInterval = config.retryInterval * 1000L
                isEnabled = config.enabled
                blockedList = config.blockedProviderForCasino
                resetRemainingActiveTime()

                if (isInForeground && isLoggedIn) {
                    initCheckMessages()
                }
            }

            this.configState = configState
        }
    }

    private fun sheduleTimer(delay: Long) {
        // Cancelling the previous task keeps at most one check pending; the new task runs on the
        // Timer's own background thread.
        timerTask?.cancel()

        val timer = Timer()

        val task = object : TimerTask() {
            override fun run() {
                checkNotificationNow()
            }
        }

        timer.schedule(task, delay)

        timerTask = task
    }

    private fun stopTimer() {
        timerTask?.cancel()
        timerTask = null

        // Clearing the start and last-check marks stops inactive time from being counted.
        startActiveAt = null
        lastCheckAt = null
    }

    fun appDidEnterBackground() {
        isInForeground = false
    }

    fun appDidEnterForeground() {
        isInForeground = true
    }

    fun removeLoginObserver() {
        ResponsibleMessagesLoginState.removeOnLoginStateChangedListener(loginStateListener)
    }

    /**
     * Case-insensitive match against the configured blocked providers; an empty list allows every
     * provider.
     */
    fun shouldShowResponsibleMessageForProvider(provider: String): Boolean {
        blockedList.forEach {
            if (it.equals(provider, true)) return false
        }
        return true
    }
}
