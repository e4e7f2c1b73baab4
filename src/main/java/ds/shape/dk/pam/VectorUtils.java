package ds.shape.dk.pam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

/**
 * Helper class to load Vector resources
 */
public class VectorUtils {
    /**
     * Loads a vector resource
     *
     * @param context     Context to load vector resource for
     * @param resourceId  Vector resource ID
     * @return  Loaded Drawable
     */
    public static Drawable get(Context context, int resourceId) {
        Drawable drawable;
        // The test is strictly greater, so API 21 itself takes the VectorDrawableCompat branch
        // despite the Api21 name.
        if (Build.VERSION.SDK_INT > 21) {
            drawable = ContextCompat.getDrawable(context, resourceId);
        } else {
            drawable = VectorDrawableCompat.create(context.getResources(), resourceId, context.getTheme());
        }
        return drawable;
    }
}
