/*
 * Presents the second version of the auto-login prompt under the same one-time rule as
 * AutoLoginDialog: construction shows it only while the advertised flag is unset, and every tap
 * target records it with DialogFlow and sets that flag. It skips theme styling and uses a layout
 * with FrameLayout buttons. It adds an optional short vibration on the two buttons, chosen by the
 * HapticFeedbackConfig passed through Builder.
 */
package ds.shape.dk.pam.ui

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import ds.shape.dk.pam.HapticFeedbackConfig
import ds.shape.dk.pam.R
import ds.shape.dk.pam.utils.DialogFlow

internal class AutoLoginDialogV2 private constructor(
    val activity: Activity,
    private val hapticFeedbackConfig: HapticFeedbackConfig,
) {
    private val autoLoginManager = AutoLoginManager(activity)

    init {
        if (!autoLoginManager.hasAdvertisedAutoLogin()) {
            build(activity).show()
        }
    }

    private fun build(activity: Activity): Dialog {
        val dialogView: View =
            activity.layoutInflater.inflate(R.layout.ds_shape_dk_pam_dialog_auto_login_v2, null)
        val positiveButton: FrameLayout =
            dialogView.findViewById<View>(R.id.v2_positiveButtonAction) as FrameLayout
        val negativeButton: FrameLayout =
            dialogView.findViewById<View>(R.id.v2_negativeButtonAction) as FrameLayout

        val builder = AlertDialog.Builder(activity)
        builder.setView(dialogView)

        val dialog: Dialog = builder.create()
        dialog.apply {
            // Safe calls mean that a dialog with no window keeps the default animation and
            // background.
            window?.attributes?.windowAnimations = R.style.ds_shape_dk_pam_DialogAnimation
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

        positiveButton.setOnClickListener {
            (hapticFeedbackConfig as? HapticFeedbackConfig.Enabled)?.performShortVibration(it)
            DialogFlow.getInstance(activity).setDialogShown()
            autoLoginManager.advertisedAutoLogin()
            autoLoginManager.enableAutoLogin()
            dialog.dismiss()
        }

        negativeButton.setOnClickListener {
            (hapticFeedbackConfig as? HapticFeedbackConfig.Enabled)?.performShortVibration(it)
            DialogFlow.getInstance(activity).setDialogShown()
            autoLoginManager.advertisedAutoLogin()
            dialog.cancel()
        }

        // A tap on the background closes the dialog as declining but gives no haptic feedback.
        dialogView.setOnClickListener {
            DialogFlow.getInstance(activity).setDialogShown()
            autoLoginManager.advertisedAutoLogin()
            dialog.cancel()
        }

        return dialog
    }

    internal data class Builder(
        private val activity: Activity,
        val hapticFeedbackConfig: HapticFeedbackConfig,
    ) {
        fun build(): AutoLoginDialogV2 =
            AutoLoginDialogV2(
                activity,
                hapticFeedbackConfig,
            )
    }
}
