/*
 * Builds a single 350 millisecond vibration effect at the device's default amplitude.
 */
package ds.shape.dk.pam;

import android.os.VibrationEffect;

public final class VibrationHelper {
    public static VibrationEffect createOneShotVibration() {
        return VibrationEffect.createOneShot(350, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
