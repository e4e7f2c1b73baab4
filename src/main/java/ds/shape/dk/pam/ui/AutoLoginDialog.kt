/*
 * Shows a one-time prompt offering auto-login. Building an AutoLoginDialog through its Builder
 * checks AutoLoginManager right away and, unless the advertised flag is already stored, inflates,
 * styles and shows the dialog. Each of the three tap targets records the dialog with DialogFlow
 * and sets the advertised flag, so a later construction shows nothing. Only the positive button
 * also turns auto-login on.
 */
package ds.shape.dk.pam.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ds.shape.dk.pam.R
import ds.shape.dk.pam.utils.DialogFlow
import ds.shape.dk.pam.utils.StyleUtils

/**
 * Instances come only from Builder.build(). Constructing one shows the dialog as a side effect and
 * keeps no reference to it.
 */
class AutoLoginDialog private constructor(val activity: Activity) {
    private val autoLoginManager = AutoLoginManager(activity)

    init {
        if (!autoLoginManager.hasAdvertisedAutoLogin()) {
            build(activity).show()
        }
    }

    private fun applyStyles(context: Context, textTitle: TextView, textDescription: TextView, positiveButton: LinearLayout, positiveButtonText: TextView, negativeButton: LinearLayout, negativeButtonText: TextView) {
        // With no AttributeSet and a default style resource of 0, values come only from the style
        // named by the theme's autologinDialogViewStyle; any attribute that style leaves unset
        // keeps the layout's own color.
        val styledAttributes = context.theme.obtainStyledAttributes(null, R.styleable.ds_shape_dk_pam_AutoLoginDialogView, R.attr.autologinDialogViewStyle, 0)
        if (styledAttributes.hasValue(R.styleable.ds_shape_dk_pam_AutoLoginDialogView_textHeaderColor)) StyleUtils.setTextColor(textTitle, styledAttributes, R.styleable.ds_shape_dk_pam_AutoLoginDialogView_textHeaderColor)
        if (styledAttributes.hasValue(R.styleable.ds_shape_dk_pam_AutoLoginDialogView_textDescriptionColor)) StyleUtils.setTextColor(textDescription, styledAttributes, R.styleable.ds_shape_dk_pam_AutoLoginDialogView_textDescriptionColor)
        if (styledAttributes.hasValue(R.styleable.ds_shape_dk_pam_AutoLoginDialogView_positiveButtonTextColor)) StyleUtils.setTextColor(positiveButtonText, styledAttributes, R.styleable.ds_shape_dk_pam_AutoLoginDialogView_positiveButtonTextColor)
        if (styledAttributes.hasValue(R.styleable.ds_shape_dk_pam_AutoLoginDialogView_negativeButtonTextColor)) StyleUtils.setTextColor(negativeButtonText, styledAttributes, R.styleable.ds_shape_dk_pam_AutoLoginDialogView_negativeButtonTextColor)

        // Recycle after the last read so the pooled TypedArray can be reused.
        styledAttributes.recycle()
    }

    private fun build(activity: Activity): Dialog {
        val dialogView = activity.layoutInflater.inflate(R.layout.ds_shape_dk_pam_dialog_auto_login, null)
        val textTitle = dialogView.findViewById<View>(R.id.textTitle) as TextView
        val textDescription = dialogView.findViewById<View>(R.id.textDescription) as TextView
        val positiveButton = dialogView.findViewById<View>(R.id.positiveButtonAction) as LinearLayout
        val negativeButton = dialogView.findViewById<View>(R.id.negativeButtonAction) as LinearLayout
        val positiveButtonText = dialogView.findViewById<View>(R.id.positiveButtonText) as TextView
        val negativeButtonText = dialogView.findViewById<View>(R.id.negativeButtonText) as TextView
        applyStyles(activity, textTitle, textDescription, positiveButton, positiveButtonText, negativeButton, negativeButtonText)

        val builder = AlertDialog.Builder(activity)
        builder.setView(dialogView)

        val dialog = builder.create()
        dialog.apply {
            // A transparent window background lets the inflated layout draw its own shape.
            window!!.attributes.windowAnimations = R.style.ds_shape_dk_pam_DialogAnimation
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        positiveButton.setOnClickListener {
            // The flags are written before the dialog closes, so an observeAdvertised listener
            // fires for this choice.
            DialogFlow.getInstance(activity).setDialogShown()
            autoLoginManager.advertisedAutoLogin()
            autoLoginManager.enableAutoLogin()
            dialog.dismiss()
        }

        negativeButton.setOnClickListener {
            DialogFlow.getInstance(activity).setDialogShown()
            autoLoginManager.advertisedAutoLogin()
            dialog.cancel()
        }

        // Tapping the root view outside the buttons counts as declining.
        dialogView.setOnClickListener {
            DialogFlow.getInstance(activity).setDialogShown()
            autoLoginManager.advertisedAutoLogin()
            dialog.cancel()
        }

        return dialog
    }

    /**
     * Each build() creates a new dialog object, which prompts again only while the advertised flag
     * is unset.
     */
    data class Builder(private val activity: Activity) {
        fun build(): AutoLoginDialog {
            return AutoLoginDialog(activity)
        }
    }
}
