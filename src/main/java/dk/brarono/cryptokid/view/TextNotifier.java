/*
 * Swaps a status line between two stacked TextViews with a sliding crossfade. setNotifyText shows
 * a non-null message on the hidden text and schedules switchRunnable, which crossfades back to
 * defaultText after 2.5 s. setDefaultText writes straight to the first text, without animation.
 */
package dk.brarono.cryptokid.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import ds.shape.dk.pam.R;

public class TextNotifier extends FrameLayout {

    public String defaultText;
    public TextView firstText;
    public TextView secondText;
    public final Handler handler = new Handler();
    public final Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            // The visible text is the one that leaves, so the restore always animates onto the
            // text that is currently hidden.
            final String text = defaultText;
            if (firstText.getVisibility() == View.VISIBLE) {
                crossfade(text, firstText, secondText, false);
            } else {
                crossfade(text, secondText, firstText, false);
            }
        }
    };

    public TextNotifier(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(getContext(), R.layout.dk_brarono_cryptokid_item_text_notifier, this);

        firstText = findViewById(R.id.textFirst);
        secondText = findViewById(R.id.textSecond);
    }

    /**
     * The first view passed in fades out and the second fades in, so callers pass the currently
     * visible text first. The incoming animation clears its listener because a view's animator
     * keeps the last listener set, and a leftover HideOnEndListener would hide the incoming text
     * when its fade ends.
     */
    public final void crossfade(String text, final TextView hiddenTextView, final TextView shownTextView, boolean isErrorMessage) {
        // Removing any pending restore first means a new message within 2.5 s of the last one
        // restarts the timer instead of being cut short.
        handler.removeCallbacks(switchRunnable);

        final float shownTextStartX;
        final float shownTextEndX;
        final float hiddenTextEndX;

        // Prepare incoming text
        shownTextView.setText(text);
        shownTextView.setAlpha(0.0f);
        shownTextView.setVisibility(View.VISIBLE);

        // The incoming text starts one width to the left and slides to 0, while the outgoing text
        // slides one width to the right. With 300 px widths, they move from -300 to 0 and from 0
        // to 300; before layout the widths are 0, so only the fade happens.
        shownTextStartX = -shownTextView.getWidth();
        shownTextEndX = 0;
        hiddenTextEndX = hiddenTextView.getWidth();

        // Prepare translation
        shownTextView.setTranslationX(shownTextStartX);

        // Animate disappearance text
        hiddenTextView.animate()
                .alpha(0.0f)
                .translationX(hiddenTextEndX)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new HideOnEndListener(hiddenTextView));

        // Animate appearance text
        shownTextView.animate()
                .alpha(1.0f)
                .translationX(shownTextEndX)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(null);

        // Restore default text
        if (isErrorMessage) {
            handler.postDelayed(switchRunnable, 2500);
        }
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        if (this.defaultText != null) {
            firstText.setText(defaultText);
        }
    }

    public void setNotifyText(String text) {
        final boolean isErrorMessage = true;

        if (text != null) {
            if (firstText.getVisibility() == View.VISIBLE) {
                crossfade(text, firstText, secondText, isErrorMessage);
            } else {
                crossfade(text, secondText, firstText, isErrorMessage);
            }
        }
    }

    public void setTextColor(int color) {
        firstText.setTextColor(color);
        secondText.setTextColor(color);
    }

    public Typeface getTypeface() {
        return firstText.getTypeface();
    }
}
