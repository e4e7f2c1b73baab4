/*
 * Shows how many PIN digits have been entered, using a row of four IndicatorViews. Every setter
 * passes the same value on to all four indicators. PincodeView supplies its styled colors or
 * drawables here after construction.
 */
package dk.brarono.cryptokid.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ds.shape.dk.pam.R;

public class PincodeProgressView extends FrameLayout {

    public IndicatorView indicatorOne;
    public IndicatorView indicatorTwo;
    public IndicatorView indicatorThree;
    public IndicatorView indicatorFour;

    public PincodeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.dk_brarono_cryptokid_pin_code_progress, this);

        indicatorOne = findViewById(R.id.indicatorOne);
        indicatorTwo = findViewById(R.id.indicatorTwo);
        indicatorThree = findViewById(R.id.indicatorThree);
        indicatorFour = findViewById(R.id.indicatorFour);

        // Starting at PincodeView.DEFAULT_VALUE, which is 0, leaves every indicator inactive until
        // progress is reported.
        setProgress(PincodeView.DEFAULT_VALUE);
    }

    /**
     * Each indicator lights up once progress reaches its position. Progress 2 activates one and
     * two and leaves three and four off; any value above 4 lights all four, and any value below 1
     * lights none.
     */
    public void setProgress(int progress) {
        indicatorOne.setActivated(progress >= 1);
        indicatorTwo.setActivated(progress >= 2);
        indicatorThree.setActivated(progress >= 3);
        indicatorFour.setActivated(progress >= 4);
    }

    /**
     * A color tints whichever drawable each indicator holds at the time of the call, so a drawable
     * set afterwards is not tinted.
     */
    public void setDefaultColor(int color) {
        indicatorOne.setDefaultColor(color);
        indicatorTwo.setDefaultColor(color);
        indicatorThree.setDefaultColor(color);
        indicatorFour.setDefaultColor(color);
    }

    public void setDefaultDrawable(Drawable drawable) {
        indicatorOne.setDefaultDrawable(drawable);
        indicatorTwo.setDefaultDrawable(drawable);
        indicatorThree.setDefaultDrawable(drawable);
        indicatorFour.setDefaultDrawable(drawable);
    }

    public void setActivatedColor(int color) {
        indicatorOne.setActivatedColor(color);
        indicatorTwo.setActivatedColor(color);
        indicatorThree.setActivatedColor(color);
        indicatorFour.setActivatedColor(color);
    }

    public void setActivatedDrawable(Drawable drawable) {
        indicatorOne.setActivatedDrawable(drawable);
        indicatorTwo.setActivatedDrawable(drawable);
        indicatorThree.setActivatedDrawable(drawable);
        indicatorFour.setActivatedDrawable(drawable);
    }
}
