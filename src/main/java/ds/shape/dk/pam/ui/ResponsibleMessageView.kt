/*
 * Hosts a bottom sheet that shows a responsible-gaming message over the screen and stays hidden
 * until show is called. The constructor builds a hideable BottomSheetBehavior, inflates the
 * layout, attaches the behavior to the content view through its CoordinatorLayout params, then
 * applies theme styling. show fills the content view with the message, wires four listeners to the
 * public action lambdas and expands the sheet. hide moves it back to hidden. While the sheet
 * slides, the gradient and background fade with the slide offset.
 */
package ds.shape.dk.pam.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ds.shape.dk.pam.R
import ds.shape.dk.pam.actions.TransactionsProfileAction
import ds.shape.dk.pam.actions.WebViewProfileAction
import ds.shape.dk.pam.actions.user.data.ResponsibleMessage
import ds.shape.dk.pam.utils.StyleUtils

class ResponsibleMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Created before inflation and attached to the content view's layout params, so the layout
     * must give that view CoordinatorLayout params or the cast in init throws.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<ResponsibleMessageContentView>

    /**
     * Host callbacks invoked from the listeners built in show; the defaults do nothing.
     */
    var continueAction: () -> Unit = {}
    var logOutAction: () -> Unit = {}
    var transactionHistoryAction: () -> Unit = {}
    var playResponsiblyAction: () -> Unit = {}

    init {
        bottomSheetBehavior = BottomSheetBehavior<ResponsibleMessageContentView>().apply {
            isHideable = true
            isDraggable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            @Suppress("DEPRECATION")
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Keep the sheet expanded when the user starts dragging it
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                // Fades both overlays in step with the sheet, so at offset 1 (expanded) they are
                // fully opaque; both views are looked up again on every slide event.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    findViewById<View>(R.id.topGradient).alpha = slideOffset
                    findViewById<View>(R.id.popoverBackground).alpha = slideOffset
                }
            })
        }

        // Attaches the inflated layout to this view, which must happen before any findViewById
        // below can resolve the content view.
        inflate(context, R.layout.ds_shape_dk_pam_responsible_message, this)
        findViewById<ResponsibleMessageContentView>(R.id.responsibleMessageContentView).layoutParams
            .let { layoutParams ->
                (layoutParams as CoordinatorLayout.LayoutParams).behavior = bottomSheetBehavior
            }

        setupStyle()
    }

    /**
     * Resolves the style in two steps: it reads the responsibleMessageViewStyle reference from the
     * theme's PamStyle and recycles that array, then obtains the ResponsibleMessageView attributes
     * from the referenced style. It returns null when the theme sets no reference, which the -1
     * default signals. The caller must recycle the returned array.
     */
    private fun getResponsibleStyle(): TypedArray? {
        val rootStyle: TypedArray? =
            context.theme.obtainStyledAttributes(R.styleable.ds_shape_dk_pam_PamStyle)
        if (rootStyle != null) {
            val responsibleStyleId: Int =
                rootStyle.getResourceId(R.styleable.ds_shape_dk_pam_PamStyle_responsibleMessageViewStyle, -1)
            rootStyle.recycle()
            if (responsibleStyleId != -1) {
                return context.theme.obtainStyledAttributes(
                    responsibleStyleId, R.styleable.ds_shape_dk_pam_ResponsibleMessageView
                )
            }
        }
        return null
    }

    /**
     * Tints both overlays with the same gradientStartColor, passes the array to the content view
     * for the rest, then recycles it; with no style configured nothing changes.
     */
    private fun setupStyle() {
        getResponsibleStyle()?.let {
            StyleUtils.setViewTint(
                findViewById<View>(R.id.popoverBackground),
                it, R.styleable.ds_shape_dk_pam_ResponsibleMessageView_gradientStartColor
            )
            StyleUtils.setViewTint(
                findViewById<View>(R.id.topGradient),
                it, R.styleable.ds_shape_dk_pam_ResponsibleMessageView_gradientStartColor
            )
            findViewById<ResponsibleMessageContentView>(R.id.responsibleMessageContentView)
                .setupStyle(it)
            it.recycle()
        }
    }

    fun hide() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Every call rebuilds all listeners for the given message, so the play-responsibly link is
     * always the one from the latest message. The two profile listeners run their built-in action
     * before the host callback.
     */
    fun show(responsibleMessage: ResponsibleMessage) {
        findViewById<ResponsibleMessageContentView>(
            R.id.responsibleMessageContentView
        ).setupUI(
            responsibleMessage = responsibleMessage,
            playResponsiblyActionListener = {
                WebViewProfileAction.Builder(
                    context, responsibleMessage.responsibleGamingLink
                ).setTitle(context.getString(R.string.play_with_consideration)).build().execute()
                playResponsiblyAction()
            },
            transactionHistoryActionListener = {
                TransactionsProfileAction.Builder(context).build().execute()
                transactionHistoryAction()
            },
            logOutActionListener = { logOutAction() },
            continueActionListener = { continueAction() },
        )
        // Expanding only after setupUI means the sheet opens with its content already filled in.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
