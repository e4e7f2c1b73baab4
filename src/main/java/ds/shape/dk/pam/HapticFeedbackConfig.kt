/*
 * Selects haptic behaviour: Enabled gives short feedback through the view's own haptic API and
 * long feedback through the system Vibrator, while Disabled has no methods, so callers branch on
 * the subtype.
 */
package ds.shape.dk.pam

import android.os.Build
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.core.content.ContextCompat

public sealed class HapticFeedbackConfig {
    public object Enabled : HapticFeedbackConfig() {

        public fun performShortVibration(view: View) {
            // The context click constant exists from API 29; older devices fall back to the
            // long-press pattern.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            } else {
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            }
        }

        public fun performLongVibration(view: View) {

            // If no Vibrator service is returned, both vibrate calls below do nothing because of
            // the safe call.
            val vibrator = ContextCompat.getSystemService(view.context, Vibrator::class.java)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationHelper.createOneShotVibration())
            } else {
                @Suppress("DEPRECATION")
                vibrator?.vibrate(350)
            }
        }
    }
    public object Disabled : HapticFeedbackConfig()
}
