package ds.shape.dk.pam.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import ds.shape.dk.pam.R;

/**
 * This class is the layout for the badge.
 */
public class BadgeView extends TextView {

    private int badgeColor;

    /**
     * Filters the theme color onto whatever background is current, so it must run after the
     * drawable is set. The color falls back to 0xFFFFFF00 when the attribute is unset.
     */
    private void applyStyles(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        Resources.Theme theme = context.getTheme();
        TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.ds_shape_dk_pam_BadgeView, defStyleAttr, defStyleRes);
        badgeColor = array.getColor(R.styleable.ds_shape_dk_pam_BadgeView_badgeColor, 0xFFFFFF00);
        getBackground().setColorFilter(badgeColor, PorterDuff.Mode.SRC_ATOP);
        array.recycle();
    }

    /**
     * Order matters. setBadgeCount(0) swaps in the single-digit drawable and hides the badge
     * before applyStyles colors it, and badgeColor is still 0 during that first swap.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        setBackgroundResource(R.drawable.ds_shape_dk_pam_orange_circle);
        setGravity(Gravity.CENTER);
        setBadgeCount(0, false);
        applyStyles(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Sets the background drawable for the badge.
     * @param numberOfDigits the number of digits the badge should show.
     * @param isProfileButton if this is (true) or not (false) the profile button.
     */
    private void setBackgroundResource(NumberOfDigits numberOfDigits, boolean isProfileButton) {
        if (numberOfDigits == NumberOfDigits.SINGLE) {
            setBackgroundResource(isProfileButton ? R.drawable.ds_shape_dk_pam_orange_circle_profile_button : R.drawable.ds_shape_dk_pam_orange_circle);
        }
        else if (numberOfDigits == NumberOfDigits.MULTIPLE) {
            setBackgroundResource(isProfileButton ? R.drawable.ds_shape_dk_pam_badge_rectangle_profile_button : R.drawable.ds_shape_dk_pam_badge_rectangle);
        }

        // This has to be called because the getBackground() method goes to a different drawable.
        setBadgeColor(badgeColor);
    }

    /**
     * Returns the value of the badge.
     * @return the value, or 0 in case of exception.
     */
    public int getBadgeCount() {
        // Reads back the shown text, so it mirrors the last setBadgeCount value.
        try {
            return Integer.parseInt(getText().toString());
        }
        catch(NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Sets the background color of the badge, from the color value.
     * @param color the color applied to the badge background.
     */
    public void setBadgeColor(int color) {
        // The color is stored so it can be reapplied after each background swap, because a newly
        // set drawable has no filter.
        final Drawable background = getBackground();
        badgeColor = color;
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Sets the badge count.
     * @param count the badge count.
     * @param isProfileButton if this is (true) or not (false) the profile button.
     */
    public void setBadgeCount(int count, boolean isProfileButton) {
        setVisibility(count <= 0 ? GONE : VISIBLE);
        // The digit count picks the shape: 7 gives "7" (one char, circle), while 12 or 100 give
        // the rectangle. A negative count has a "-" and takes the rectangle, but it is hidden
        // anyway.
        if (String.valueOf(count).length() == 1) {
            setBackgroundResource(NumberOfDigits.SINGLE, isProfileButton);
        }
        else if (String.valueOf(count).length() > 1) {
            setBackgroundResource(NumberOfDigits.MULTIPLE, isProfileButton);
        }
        setText(String.valueOf(count));
    }

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.badgeViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public enum NumberOfDigits {
        SINGLE,
        MULTIPLE
    }
}
