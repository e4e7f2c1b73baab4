/*
 * Draws one progress dot from two stacked images: a default image that is always shown, and an
 * activated image shown or hidden on top of it. Tint and drawable setters let the owner restyle
 * both images. A short layout transition animates the change when the activated image is shown or
 * hidden.
 */
package dk.brarono.cryptokid.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ds.shape.dk.pam.R;

public class IndicatorView extends FrameLayout {

    public ImageView defaultImage;
    public ImageView activatedImage;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.dk_brarono_cryptokid_item_indicator, this);

        defaultImage = findViewById(R.id.imageDefault);
        activatedImage = findViewById(R.id.imageActivated);

        // Every transition type gets a start delay of zero and a duration of 100 ms, so toggling
        // the activated image takes effect at once instead of waiting out the default staggered
        // delays.
        final LayoutTransition transition = new LayoutTransition();
        transition.setDuration(100);
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGING, 0);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        setLayoutTransition(transition);
    }

    @Override
    public void setActivated(boolean activated) {
        // INVISIBLE rather than GONE keeps the image's space, so the indicator's size stays the
        // same in both states.
        activatedImage.setVisibility(activated ? VISIBLE : INVISIBLE);
    }

    public void setDefaultColor(int color) {
        final Drawable drawable = defaultImage.getDrawable();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setDefaultDrawable(Drawable drawable) {
        defaultImage.setImageDrawable(drawable);
    }

    public void setActivatedColor(int color) {
        final Drawable drawable = activatedImage.getDrawable();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setActivatedDrawable(Drawable drawable) {
        activatedImage.setImageDrawable(drawable);
    }

}
