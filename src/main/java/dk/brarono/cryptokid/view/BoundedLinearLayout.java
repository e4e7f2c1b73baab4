/*
 * Caps the size a parent offers to an optional maximum width and height read from XML, then lets
 * the normal LinearLayout measuring run within that cap.
 */
package dk.brarono.cryptokid.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ds.shape.dk.pam.R;

public class BoundedLinearLayout extends LinearLayout {
    public final int boundedWidth;
    public final int boundedHeight;

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both bounds default to 0 when the attribute is absent, and onMeasure treats 0 as no
        // bound.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.dk_brarono_cryptokid_BoundedView);
        boundedWidth = ta.getDimensionPixelSize(R.styleable.dk_brarono_cryptokid_BoundedView_bounded_width, 0);
        boundedHeight = ta.getDimensionPixelSize(R.styleable.dk_brarono_cryptokid_BoundedView_bounded_height, 0);
        ta.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only a positive bound smaller than the offered size shrinks the spec, and the mode is
        // kept. With bounded_width 400 px and an AT_MOST 1080 spec, the layout measures against
        // AT_MOST 400, while a 300 px offer passes through unchanged.
        if (boundedWidth > 0 && boundedWidth < width) {
            final int mode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(boundedWidth, mode);
        }

        final int height = MeasureSpec.getSize(heightMeasureSpec);
        if (boundedHeight > 0 && boundedHeight < height) {
            final int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(boundedHeight, mode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
