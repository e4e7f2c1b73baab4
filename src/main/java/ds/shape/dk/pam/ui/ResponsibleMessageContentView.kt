/*
 * Fills a card with a ResponsibleMessage: the design variant picks the icon, the creation time is
 * shown as HH:mm, the text is built from the first popup content block, and flags on the message
 * show or hide the controls. setupStyle applies colours from a TypedArray and also stores the info
 * text colour in defaultTextColor. The text builder reads that stored colour when it runs, so
 * setupStyle has to be called before setupUI for the colour to reach the message text. The
 * internal setupUI first attaches the four click callbacks and then binds the data.
 */
package ds.shape.dk.pam.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import ds.shape.dk.pam.R
import ds.shape.dk.pam.actions.user.data.ResponsibleMessage
import ds.shape.dk.pam.actions.user.data.TextChild
import ds.shape.dk.pam.utils.StyleUtils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * colorHexToInt compares against these exact strings, case included, so "#00ff00" does not match
 * and goes to Color.parseColor as a literal colour.
 */
private const val DS_BRIGHT_GREEN = "#00FF00"
private const val DS_BRIGHT_RED = "#FF0000"

/**
 * Card showing a responsible gaming message with its time, text and action buttons.
 *
 * The info icon depends on the message design variant ([ResponsibleMessage.DesignType.Normal] or [ResponsibleMessage.DesignType.Warning]).
 */
class ResponsibleMessageContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Used for children that have no colour of their own and for the fallback login text. It stays
     * black until setupStyle runs.
     */
    private var defaultTextColor: Int = Color.BLACK

    init {
        // The layout is attached to this card, so every findViewById below looks up children of
        // this inflated content.
        inflate(context, R.layout.ds_shape_dk_pam_responsible_message_content, this)
    }

    /**
     * GONE rather than INVISIBLE, so hidden controls take no space in the layout.
     */
    private fun adjustVisibility(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Both text-style buttons share textButtonColor. The logout button's tint and its text colour
     * come from the same attribute.
     */
    internal fun setupStyle(styleArray: TypedArray) {
        StyleUtils.setTextColor(findViewById<TextView>(R.id.messageText), styleArray,
            R.styleable.ds_shape_dk_pam_ResponsibleMessageView_infoTextColor)
        StyleUtils.setTextColor(findViewById<TextView>(R.id.messageTime), styleArray,
            R.styleable.ds_shape_dk_pam_ResponsibleMessageView_timeTextColor)

        StyleUtils.setTextColor(findViewById<TextView>(R.id.considerationButton), styleArray,
            R.styleable.ds_shape_dk_pam_ResponsibleMessageView_textButtonColor)
        StyleUtils.setTextColor(findViewById<TextView>(R.id.historyButton), styleArray,
            R.styleable.ds_shape_dk_pam_ResponsibleMessageView_textButtonColor)

        StyleUtils.setImageViewTint(findViewById<ImageView>(R.id.infoIcon), styleArray,
            R.styleable.ds_shape_dk_pam_ResponsibleMessageView_infoIconColor)

        findViewById<Button>(R.id.logOffButton).apply {
            StyleUtils.setViewTint(this, styleArray, R.styleable.ds_shape_dk_pam_ResponsibleMessageView_logoutButtonColor)
            StyleUtils.setButtonTextColor(this, styleArray, R.styleable.ds_shape_dk_pam_ResponsibleMessageView_logoutButtonColor)
        }
        findViewById<Button>(R.id.continueButton).apply {
            StyleUtils.setButtonColor(this, styleArray, R.styleable.ds_shape_dk_pam_ResponsibleMessageView_continueButtonColor)
            StyleUtils.setButtonTextColor(this, styleArray, R.styleable.ds_shape_dk_pam_ResponsibleMessageView_continueTextColor)
        }
        StyleUtils.setCardViewBackgroundColor(findViewById<CardView>(R.id.contentCard), styleArray,
            R.styleable.ds_shape_dk_pam_ResponsibleMessageView_topBackgroundColor)
        StyleUtils.setViewBackgroundColor(findViewById<LinearLayout>(R.id.buttonBar), styleArray,
            R.styleable.ds_shape_dk_pam_ResponsibleMessageView_bottomBackgroundColor)

        // The colour is kept separately because the ForegroundColorSpans built later take
        // precedence over the TextView colour set above. If the attribute is absent, black is
        // used.
        defaultTextColor = styleArray.getColor(R.styleable.ds_shape_dk_pam_ResponsibleMessageView_infoTextColor, Color.BLACK)
    }

    /**
     * Only the two constants map to colour resources. Any other string is parsed, and
     * Color.parseColor throws IllegalArgumentException for unknown formats, which
     * getFormattedMessageText catches.
     */
    private fun colorHexToInt(color: String): Int {
        return when(color) {
            DS_BRIGHT_GREEN -> ContextCompat.getColor(context, R.color.responsible_gain_green)
            DS_BRIGHT_RED -> ContextCompat.getColor(context, R.color.responsible_loss_red)
            else -> Color.parseColor(color)
        }
    }

    /**
     * Example: children [Bold "You lost ", Default "100 kr" coloured "#FF0000"] give a bold "You
     * lost " in defaultTextColor followed by "100 kr" in responsible_loss_red. A null or empty
     * popupContent, or null children, leaves the flag true, and loginText is used instead.
     */
    private fun getFormattedMessageText(message: ResponsibleMessage): SpannableString{
        val spannableStringBuilder = SpannableStringBuilder()
        var addFallbackText = true
        // The apply block runs only when the whole chain is non-null. An empty children list still
        // clears the flag and produces empty text.
        message.popupContent?.firstOrNull()?.children?.apply {
            addFallbackText = false
            forEach { textChild: TextChild ->
                val messageText = SpannableString(textChild.content)
                when(textChild.type){
                    TextChild.ContentType.Bold -> {
                        messageText.setSpan(StyleSpan(Typeface.BOLD), 0,  messageText.length, 0)
                    }
                    TextChild.ContentType.Default -> {
                        // No extra style
                    }
                }
                try {
                    // A child with no colour receives defaultTextColor explicitly, so every span
                    // has a colour.
                    textChild.color?.let {
                        messageText.setSpan(ForegroundColorSpan(colorHexToInt(it)), 0, messageText.length, 0)
                    } ?: messageText.setSpan(ForegroundColorSpan(defaultTextColor), 0, messageText.length, 0)
                } catch (e: IllegalArgumentException) {
                    // An unparsable color makes the whole message fall back to the login text
                    addFallbackText = true
                    // Skips appending this child only, and the loop goes on with the rest. Because
                    // the flag is now true, the builder is cleared afterwards anyway.
                    return@forEach
                }
                spannableStringBuilder.append(messageText)
            }
        }

        if (addFallbackText) {
            // Removes any children already appended before a colour failure, so the login text is
            // never mixed with partial content.
            spannableStringBuilder.clear()
            val messageText = SpannableString(message.loginText)
            messageText.setSpan(ForegroundColorSpan(defaultTextColor), 0, messageText.length, 0)
            spannableStringBuilder.append(messageText)
        }

        return SpannableString.valueOf(spannableStringBuilder)
    }

    private fun getFormattedMessageTime(message: ResponsibleMessage): String {
        // A 24-hour pattern in the device locale, for example 14:05, is inserted into the
        // message_time string resource.
        val dateTimeformatter: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        // When createdAt is null, the current time is shown instead.
        return context.getString(R.string.message_time, dateTimeformatter.format(message.createdAt ?: Date()))
    }

    private fun setupCallbacks(
            onConsideration: () -> Unit,
            onHistory: () -> Unit,
            onLogOff: () -> Unit,
            onContinue: () -> Unit) {
        // Each tap invokes the matching lambda. Listeners are set even on controls that setupUI
        // later hides, and a repeated call replaces the earlier listeners.
        findViewById<Button>(R.id.continueButton).setOnClickListener{ onContinue.invoke() }
        findViewById<Button>(R.id.logOffButton).setOnClickListener{ onLogOff.invoke() }
        findViewById<TextView>(R.id.historyButton).setOnClickListener{ onHistory.invoke() }
        findViewById<TextView>(R.id.considerationButton).setOnClickListener{ onConsideration.invoke() }
    }

    private fun setupUI(message: ResponsibleMessage) {
        // Both variants make the time visible and differ only in the icon drawable.
        when(message.designVariant){
            ResponsibleMessage.DesignType.Warning -> {
                findViewById<TextView>(R.id.messageTime).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.infoIcon).setImageResource(R.drawable.ds_shape_dk_pam_ic_icon_alert)
            }
            ResponsibleMessage.DesignType.Normal -> {
                findViewById<TextView>(R.id.messageTime).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.infoIcon).setImageResource(R.drawable.ds_shape_dk_pam_ic_icon_info)
            }
        }
        findViewById<TextView>(R.id.messageTime).text = getFormattedMessageTime(message)
        // The formatted text carries its own colour spans, so it depends on defaultTextColor
        // having been set by setupStyle.
        findViewById<TextView>(R.id.messageText).text = getFormattedMessageText(message)
        findViewById<Button>(R.id.continueButton).let {
            adjustVisibility(it, message.showContinueButton)
        }
        findViewById<Button>(R.id.logOffButton).let {
            adjustVisibility(it, message.showCancelButton)
        }
        // The bar is hidden only when both of its buttons are hidden. This avoids showing an empty
        // coloured strip.
        findViewById<LinearLayout>(R.id.buttonBar).let {
            adjustVisibility(it, message.showContinueButton || message.showCancelButton)
        }
        findViewById<TextView>(R.id.historyButton).let {
            adjustVisibility(it, message.showAccountHistoryButton)
        }
        findViewById<TextView>(R.id.considerationButton).let {
            adjustVisibility(it, message.showResponsibleGamingLink)
        }
    }

    /**
     * Setup view using [message] data and actions.
     *
     * @param responsibleMessage [ResponsibleMessage] data object.
     * @param playResponsiblyActionListener function called when tapping considerationButton.
     * @param transactionHistoryActionListener function called when tapping historyButton.
     * @param logOutActionListener function called when tapping logOffButton (if displayed).
     * @param continueActionListener function called when tapping continueButton (if displayed).
     */
    internal fun setupUI(responsibleMessage: ResponsibleMessage, playResponsiblyActionListener: () -> Unit, transactionHistoryActionListener: () -> Unit, logOutActionListener: () -> Unit, continueActionListener: () -> Unit) {
        // Callbacks are wired before the data is bound, and binding only changes visibility and
        // text, so the listeners survive it.
        setupCallbacks(playResponsiblyActionListener, transactionHistoryActionListener, logOutActionListener, continueActionListener)
        setupUI(responsibleMessage)
    }

}
