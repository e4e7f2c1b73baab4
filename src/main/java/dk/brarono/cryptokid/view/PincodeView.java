/*
 * Implements a PIN entry widget: it inflates one of two keypad layouts, wires the ten digit
 * buttons and the backspace button to click listeners, and styles the digits, progress dots,
 * fingerprint indicator and status text from theme attributes. Key presses go to
 * DigitClickListener and BackspaceClickListener, both of which are given this view. The progress
 * view, notifier, enteredPin and listener fields are public. Callers set the default status text,
 * a PinCodeListener and the fingerprint visibility after construction.
 */
package dk.brarono.cryptokid.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ds.shape.dk.pam.R;

import pincode.BackspaceClickListener;
import pincode.DigitClickListener;

public class PincodeView extends FrameLayout {

    /**
     * Initial progress value handed to PincodeProgressView, so a new view shows no entered digits.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Starts as an empty string; no method of this class writes it afterwards.
     */
    public String enteredPin = "";

    public PincodeProgressView progressView;
    public ImageView backspaceIcon;
    public FingerprintStateView fingerprintView;
    /**
     * Single listener slot that stays null until set; setOnPincode replaces any earlier listener.
     */
    public PinCodeListener onPincodeListener;
    public TextNotifier notifier;

    public TextView digitOne;
    public TextView digitTwo;
    public TextView digitThree;
    public TextView digitFour;
    public TextView digitFive;
    public TextView digitSix;
    public TextView digitSeven;
    public TextView digitEight;
    public TextView digitNine;
    public TextView digitZero;

    public PincodeView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.pincodeViewStyle);

        // Attributes resolve from the XML tag first and then from the theme's pincodeViewStyle; no
        // default style resource is used.
        final TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.dk_brarono_cryptokid_PincodeView, R.attr.pincodeViewStyle, 0);

        // A pincodeViewLayout of 0, which is also the value when unset, selects the first keypad
        // layout; any other value selects the v2 layout.
        int layout = ta.getInt(R.styleable.dk_brarono_cryptokid_PincodeView_pincodeViewLayout, 0);

        View.inflate(context, layout == 0 ? R.layout.dk_brarono_cryptokid_pin_input : R.layout.dk_brarono_cryptokid_pin_input_v2, this);

        progressView = findViewById(R.id.pincodeProgressView);
        fingerprintView = findViewById(R.id.fingerprintStateView);
        notifier = findViewById(R.id.textNotifier);

        // One listener instance is shared by all ten digit buttons and, like the backspace
        // listener, is given this view.
        final DigitClickListener digitClickListener = new DigitClickListener(this);

        // Digit and backspace click listeners
        findViewById(R.id.buttonNumberOne).setOnClickListener(digitClickListener);
        findViewById(R.id.buttonNumberTwo).setOnClickListener(digitClickListener);
        findViewById(R.id.buttonNumberThree).setOnClickListener(digitClickListener);
        findViewById(R.id.buttonNumberFour).setOnClickListener(digitClickListener);
        findViewById(R.id.buttonNumberFive).setOnClickListener(digitClickListener);
        findViewById(R.id.buttonNumberSix).setOnClickListener(digitClickListener);
        findViewById(R.id.buttonNumberSeven).setOnClickListener(digitClickListener);
        findViewById(R.id.buttonNumberEight).setOnClickListener(digitClickListener);
        findViewById(R.id.buttonNumberNine).setOnClickListener(digitClickListener);
        findViewById(R.id.buttonNumberZero).setOnClickListener(digitClickListener);
        findViewById(R.id.buttonBackspace).setOnClickListener(new BackspaceClickListener(this));

        // Digit text
        digitOne = findViewById(R.id.buttonNumberOne);
        digitTwo = findViewById(R.id.buttonNumberTwo);
        digitThree = findViewById(R.id.buttonNumberThree);
        digitFour = findViewById(R.id.buttonNumberFour);
        digitFive = findViewById(R.id.buttonNumberFive);
        digitSix = findViewById(R.id.buttonNumberSix);
        digitSeven = findViewById(R.id.buttonNumberSeven);
        digitEight = findViewById(R.id.buttonNumberEight);
        digitNine = findViewById(R.id.buttonNumberNine);
        digitZero = findViewById(R.id.buttonNumberZero);

        // Backspace icon
        backspaceIcon = findViewById(R.id.imageBackspace);

        // Read styled attributes, falling back to default resources
        final Resources r = getContext().getResources();
        // The digit and status text colors fall back to the same default text color. The digit
        // color is also reused for the fingerprint icons and the backspace icon.
        final int digitTextColor = ta.getColor(R.styleable.dk_brarono_cryptokid_PincodeView_digitTextColor, r.getColor(R.color.dk_brarono_cryptokid_pincode_default_text));
        final int statusTextColor = ta.getColor(R.styleable.dk_brarono_cryptokid_PincodeView_statusTextColor, r.getColor(R.color.dk_brarono_cryptokid_pincode_default_text));

        final int digitIndicatorColorDefault = ta.getColor(R.styleable.dk_brarono_cryptokid_PincodeView_digitIndicatorColorDefault, r.getColor(R.color.dk_brarono_cryptokid_pincode_default_primary_very_dark));
        // Drawables have no fallback and stay null when unset; null selects the color path further
        // down.
        final Drawable digitIndicatorDrawableDefault = ta.getDrawable(R.styleable.dk_brarono_cryptokid_PincodeView_digitIndicatorDrawableDefault);
        final int digitIndicatorColorHighlighted = ta.getColor(R.styleable.dk_brarono_cryptokid_PincodeView_digitIndicatorColorHighlighted, r.getColor(R.color.dk_brarono_cryptokid_pincode_default_text));
        final Drawable digitIndicatorDrawableHighlighted = ta.getDrawable(R.styleable.dk_brarono_cryptokid_PincodeView_digitIndicatorDrawableHighlighted);

        final int fingerprintBackgroundColorDefault = ta.getColor(R.styleable.dk_brarono_cryptokid_PincodeView_fingerprintBackgroundColorDefault, r.getColor(R.color.dk_brarono_cryptokid_pincode_default_primary_very_dark));
        final int fingerprintBackgroundColorError = ta.getColor(R.styleable.dk_brarono_cryptokid_PincodeView_fingerprintBackgroundColorError, r.getColor(R.color.dk_brarono_cryptokid_pincode_default_negative));
        final int fingerprintBackgroundColorSuccess = ta.getColor(R.styleable.dk_brarono_cryptokid_PincodeView_fingerprintBackgroundColorSuccess, r.getColor(R.color.dk_brarono_cryptokid_pincode_default_positive));

        // -1 marks a style attribute that was left unset, so the typefaces keep their layout style
        // unless a style is given.
        final int digitTextStyle = ta.getInt(R.styleable.dk_brarono_cryptokid_PincodeView_digitTextStyle, -1);
        final int statusTextStyle = ta.getInt(R.styleable.dk_brarono_cryptokid_PincodeView_statusTextStyle, -1);

        // Set color
        digitOne.setTextColor(digitTextColor);
        digitTwo.setTextColor(digitTextColor);
        digitThree.setTextColor(digitTextColor);
        digitFour.setTextColor(digitTextColor);
        digitFive.setTextColor(digitTextColor);
        digitSix.setTextColor(digitTextColor);
        digitSeven.setTextColor(digitTextColor);
        digitEight.setTextColor(digitTextColor);
        digitNine.setTextColor(digitTextColor);
        digitZero.setTextColor(digitTextColor);

        // Set style
        if (digitTextStyle != -1) {
            digitOne.setTypeface(digitOne.getTypeface(), digitTextStyle);
            digitTwo.setTypeface(digitOne.getTypeface(), digitTextStyle);
            digitThree.setTypeface(digitOne.getTypeface(), digitTextStyle);
            digitFour.setTypeface(digitOne.getTypeface(), digitTextStyle);
            digitFive.setTypeface(digitOne.getTypeface(), digitTextStyle);
            digitSix.setTypeface(digitOne.getTypeface(), digitTextStyle);
            digitSeven.setTypeface(digitOne.getTypeface(), digitTextStyle);
            digitEight.setTypeface(digitOne.getTypeface(), digitTextStyle);
            digitNine.setTypeface(digitOne.getTypeface(), digitTextStyle);
            digitZero.setTypeface(digitOne.getTypeface(), digitTextStyle);
        }

        // Each fingerprint container gets its own background tint, while the icons share the digit
        // text color.
        fingerprintView.setErrorColor(fingerprintBackgroundColorError);
        fingerprintView.setDefaultColor(fingerprintBackgroundColorDefault);
        fingerprintView.setSuccessColor(fingerprintBackgroundColorSuccess);
        fingerprintView.setIconColor(digitTextColor);

        backspaceIcon.setColorFilter(digitTextColor, PorterDuff.Mode.SRC_ATOP);

        // For each indicator state, a styled drawable takes priority over a color. The color is
        // applied only when no drawable was given, and then it tints the layout's own indicator
        // image.
        if (digitIndicatorDrawableDefault != null) {
            progressView.setDefaultDrawable(digitIndicatorDrawableDefault);
        } else {
            progressView.setDefaultColor(digitIndicatorColorDefault);
        }

        if (digitIndicatorDrawableHighlighted != null) {
            progressView.setActivatedDrawable(digitIndicatorDrawableHighlighted);
        } else {
            progressView.setActivatedColor(digitIndicatorColorHighlighted);
        }

        notifier.setTextColor(statusTextColor);

        if (statusTextStyle != -1) {
            // The notifier's typeface is read from its first text and applied with the chosen
            // style to both texts, so the two crossfading texts look alike.
            final Typeface typeface = notifier.getTypeface();
            notifier.firstText.setTypeface(typeface, statusTextStyle);
            notifier.secondText.setTypeface(typeface, statusTextStyle);
        }
    }

    /**
     * Delegates to the notifier, which shows the text on its first text view at once and
     * crossfades back to it after each notification.
     */
    public void setDefaultText(String defaultText) {
        notifier.setDefaultText(defaultText);
    }

    public void setOnPincode(PinCodeListener onPincodeListener) {
        this.onPincodeListener = onPincodeListener;
    }

    public void setShowFingerprint(boolean showFingerprint) {
        // INVISIBLE keeps the fingerprint view's space, so hiding it leaves the keypad's
        // measurements unchanged.
        fingerprintView.setVisibility(showFingerprint ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Callback interface stored in onPincodeListener; this class stores the listener but calls
     * neither method itself.
     */
    public interface PinCodeListener {
        void onPoisoned();

        void onPinCode(String pinCode);
    }
}
