/*
 * Inflates a fingerprint layout that holds three containers (default, success and error), each
 * with its own icon, and provides setters that tint them. Each container color is applied as a
 * SRC_ATOP color filter on that container's background. A single icon color is applied to all
 * three icon drawables, so a caller such as PincodeView styles the view once after construction.
 */
package dk.brarono.cryptokid.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ds.shape.dk.pam.R;

public class FingerprintStateView extends FrameLayout {

    public FrameLayout errorContainer;
    public ImageView errorIcon;

    public FrameLayout successContainer;
    public ImageView successIcon;

    public FrameLayout defaultContainer;
    public ImageView defaultIcon;

    public FingerprintStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        new Handler();

        // Inflating into this view attaches the layout's children here, so the lookups below
        // resolve against it. The setters need those ids to exist, the containers to have
        // backgrounds and the icons to have drawables; otherwise the getters return null and the
        // setters throw NullPointerException.
        inflate(getContext(), R.layout.dk_brarono_cryptokid_generic_fingerprint, this);

        errorContainer = findViewById(R.id.error);
        errorIcon = findViewById(R.id.error_icon);

        successContainer = findViewById(R.id.success);
        successIcon = findViewById(R.id.success_icon);

        defaultContainer = findViewById(R.id.imageDefault);
        defaultIcon = findViewById(R.id.imageDefault_icon);
    }

    public void setDefaultColor(int color) {
        final Drawable background = defaultContainer.getBackground();
        // SRC_ATOP keeps the drawable's shape and alpha but replaces its color, so the container
        // keeps its outline and takes the given color.
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setErrorColor(int color) {
        final Drawable background = errorContainer.getBackground();
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setSuccessColor(int color) {
        final Drawable background = successContainer.getBackground();
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setIconColor(int color) {
        final Drawable defaultDrawable = defaultIcon.getDrawable();
        defaultDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        final Drawable successDrawable = successIcon.getDrawable();
        successDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        final Drawable errorDrawable = errorIcon.getDrawable();
        errorDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static final class ErrorState {

    }

    public void setError(ErrorState error) {
    }
}
