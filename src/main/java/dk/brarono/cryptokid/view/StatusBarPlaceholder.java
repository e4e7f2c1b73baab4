/*
 * Reserves space equal to the system status bar height when the window draws under a translucent
 * status bar, and 0 otherwise. The height is computed in the constructor for the minimum height
 * and again on every measure pass.
 */
package dk.brarono.cryptokid.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarPlaceholder extends View {

    public StatusBarPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);

        setMinimumHeight(getStatusBarHeight());
    }

    private int getStatusBarHeight() {
        final Context context = getContext();
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        final Activity activity = (Activity) context;
        final Window currentWindow = activity.getWindow();

        final int[] attrs = new int[] {
                android.R.attr.windowTranslucentStatus,
                android.R.attr.windowTranslucentNavigation
        };

        boolean needed;
        final TypedArray arr = context.obtainStyledAttributes(attrs);
        try {
            // Reads the theme's windowTranslucentStatus flag, which defaults to false when absent.
            needed = arr.getBoolean(0, false);
        } finally {
            arr.recycle();
        }

        // A window flagged FLAG_TRANSLUCENT_STATUS at runtime also counts, even when the theme
        // does not set it.
        boolean isFullscreen = (currentWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        needed = needed || isFullscreen;

        int result = 0;
        if (needed) {
            // The platform's status_bar_height dimen is looked up by name; an id of 0 means it was
            // not found, and the height stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, getStatusBarHeight());
    }
}
