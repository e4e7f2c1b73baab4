package overlay;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import dk.brarono.cryptokid.view.PincodeView;

import ds.shape.dk.pam.R;

/**
 * Full-window pincode screen added over an Activity's content: the pincode view on an opaque,
 * touch-consuming background, with a close button.
 */
public class PincodeOverlayView extends FrameLayout {

    private final PincodeView pincodeView;
    private final View closeButton;

    public PincodeOverlayView(Activity activity) {
        super(activity);

        inflate(activity, R.layout.dk_brarono_cryptokid_pincode_overlay, this);

        pincodeView = findViewById(R.id.pincodeView);
        closeButton = findViewById(R.id.buttonClose);
    }

    public PincodeView getPincodeView() {
        return pincodeView;
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnClickClose(final OnClickCloseListener listener) {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCloseClicked();
            }
        });
    }

    public interface OnClickCloseListener {
        void onCloseClicked();
    }
}
