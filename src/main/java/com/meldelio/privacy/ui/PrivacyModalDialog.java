package com.meldelio.privacy.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldelio.Meldelio;
import com.meldelio.Logger;
import com.meldelio.R;
import com.meldelio.privacy.PrivacyManager;
import com.meldelio.privacy.PrivacyUIManager;
import com.meldelio.privacy.model.PrivacyCookie;
import com.meldelio.privacy.model.PrivacyTranslation;
import com.meldelio.utils.Utils;

import java.util.ArrayList;

/**
 * Provides a privacy modal that allows for dynamic modification of the UI elements.
 */
public class PrivacyModalDialog extends DialogFragment implements PrivacyManager.PrivacyModal {
    /**
     * Closes the modal and notifies the SDK that it has been closed.
     */
    @Override
    public void close() {
        // Dismissing runs onDismiss, which notifies the privacy manager, so close() needs no
        // notification of its own.
        dismiss();
    }

    /**
     * Creates a custom AlertDialog for the privacy modal.
     *
     * @param savedInstanceState A mapping of saved state. May be null.
     * @return A constructed AlertDialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Grab the local Activity and Privacy Manager.
        final Activity activity = getActivity();
        // Captured here so the Save handler uses the manager that was current when the dialog was
        // built.
        final PrivacyManager privacyManager = Meldelio.getPrivacyManager();
        // Grab the passed privacy translation and cookies from the bundle.
        final PrivacyTranslation translation = (PrivacyTranslation)getArguments().getSerializable("privacyTranslation");
        // This list is what the adapter renders and also what Save passes to setCookies.
        final ArrayList<PrivacyCookie> cookies = (ArrayList<PrivacyCookie>)getArguments().getSerializable("privacyCookies");
        // Construct a custom view for the dialog.
        final LayoutInflater inflater = activity.getLayoutInflater();
        // A null root is passed because AlertDialog supplies the parent, so the root's layout
        // params in the XML are not applied.
        @SuppressLint("InflateParams") final View modalView = inflater.inflate(R.layout.privacy_modal, null);
        // Grab modal elements from the translation.
        final String title = (translation.getConsentTitle() != null) ? translation.getConsentTitle() : "";
        final String description = (translation.getConsentDescription() != null) ? translation.getConsentDescription() : "";
        final String save = (translation.getSave() != null) ? translation.getSave() : "Save";
        final String cancel = (translation.getCancel() != null) ? translation.getCancel() : "Cancel";
        // Grab the privacy UI manager in order to set UI elements.
        final PrivacyUIManager uiManager = Meldelio.getPrivacyManager().getUIManager();
        // Set the description.
        final TextView descriptionTextView = modalView.findViewById(R.id.privacy_modal_description);
        // With no UI manager, every view keeps the styling from its layout.
        if (uiManager != null) {
            if (uiManager.getPrivacyModalDescriptionTextColor() != null) {
                descriptionTextView.setTextColor(uiManager.getPrivacyModalDescriptionTextColor());
            }
            if (uiManager.getPrivacyModalDescriptionTextSize() != null) {
                descriptionTextView.setTextSize(uiManager.getPrivacyModalDescriptionTextSize());
            }
        }
        // The description is parsed as HTML, and the link movement method makes its links
        // tappable.
        descriptionTextView.setText(Utils.fromHtml(description));
        descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Set up the cookies list.
        RecyclerView cookiesView = modalView.findViewById(R.id.privacy_modal_cookies);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The list's size does not depend on adapter content changes, which lets RecyclerView skip
        // relayouts.
        cookiesView.setHasFixedSize(true);
        SeparatorDecoration.Builder builder = new SeparatorDecoration.Builder(activity);
        if (uiManager != null && uiManager.getPrivacyModalSeparatorColor() != null) {
            builder.color(uiManager.getPrivacyModalSeparatorColor());
        }
        cookiesView.setLayoutManager(layoutManager);
        cookiesView.addItemDecoration(builder.build());
        cookiesView.setAdapter(new PrivacyCookiesAdapter(cookies));
        // Construct a custom view for the title.
        final View modalTitleView = activity.getLayoutInflater().inflate(R.layout.privacy_modal_title, null);
        final TextView titleTextView = (TextView) modalTitleView.findViewById(R.id.alertTitle);
        titleTextView.setText(title);
        if (uiManager != null) {
            if (uiManager.getPrivacyModalTitleTextColor() != null) {
                titleTextView.setTextColor(uiManager.getPrivacyModalTitleTextColor());
            }
            if (uiManager.getPrivacyModalTitleTextSize() != null) {
                titleTextView.setTextSize(uiManager.getPrivacyModalTitleTextSize());
            }
        }
        // Build a dialog
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        // Being non-cancelable, back and outside taps do nothing, so only Save or Cancel closes
        // the modal.
        alertBuilder.setCustomTitle(modalTitleView)
                .setView(modalView)
                .setPositiveButton(save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // updatePreferences runs only once setCookies reports completion, so
                        // preferences are applied after the cookies are stored.
                        privacyManager.setCookies(cookies, new ValueCallback<Void>() {
                            @Override
                            public void onReceiveValue(Void value) {
                                privacyManager.updatePreferences();
                            }
                        });
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    // The button still dismisses the dialog, so onDismiss notifies the manager
                    // with no cookies saved.
                    public void onClick(DialogInterface dialog, int id) {
                        // Do Nothing.
                    }
                }).setCancelable(false);

        // Create the alert dialog.
        return alertBuilder.create();
    }

    /**
     * This is invoked when the dialog is closed. It should then notify the privacy manager that the banner has been closed.
     *
     * @param dialog The dialog that was closed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs for Save, Cancel and close() alike, so the manager hears about every way the
        // modal closes.
        super.onDismiss(dialog);
        Meldelio.getPrivacyManager().notifyBannerClosed();
    }

    /**
     * The window and buttons exist only after the dialog is shown, so styling them happens here
     * and not in onCreateDialog.
     */
    @Override
    public void onStart() {
        // super.onStart() is where dialog.show() is actually called on
        // the underlying dialog, so we have to do it after this point
        super.onStart();
        // Update the UI elements of the alert dialog.
        final AlertDialog dialog = (AlertDialog)getDialog();
        final PrivacyUIManager uiManager = Meldelio.getPrivacyManager().getUIManager();
        if (uiManager != null) {
            // Set the background.
            if (uiManager.getPrivacyModalBackgroundColor() != null) {
                // The filter multiplies each channel by 0 and then adds the configured color, so
                // the background becomes that solid color. For example, a pixel of (200, 200, 200)
                // with 0x336699 becomes (0x33, 0x66, 0x99).
                dialog.getWindow().getDecorView().getBackground().setColorFilter(new LightingColorFilter(Color.BLACK, uiManager.getPrivacyModalBackgroundColor()));
            }
            if (uiManager.getPrivacyModalBackgroundImage() != null) {
                // Applied after the color filter, so when both are configured the image replaces
                // the tinted background.
                dialog.getWindow().setBackgroundDrawable(uiManager.getPrivacyModalBackgroundImage());
            }
            // Set the modal width.
            if (uiManager.getPrivacyModalWidth() != null) {
                // Starting from a copy of the current attributes keeps everything except the
                // width.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                // The width is given in dp. For example, 300 dp at density 2.0 gives 600 px, and
                // the cast truncates any fraction.
                params.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, uiManager.getPrivacyModalWidth(), getActivity().getResources().getDisplayMetrics());
                dialog.getWindow().setAttributes(params);
            }
            // Set the modal height.
            if (uiManager.getPrivacyModalHeight() != null) {
                // The attributes are copied again, so a width set just above is kept.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, uiManager.getPrivacyModalHeight(), getActivity().getResources().getDisplayMetrics());
                dialog.getWindow().setAttributes(params);
            }
            // Set save button UI elements.
            Button saveButton = (Button)dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // getButton returns null for a button the dialog does not have.
            if (saveButton != null) {
                if (uiManager.getPrivacyModalSaveButtonTextColor() != null) {
                    saveButton.setTextColor(uiManager.getPrivacyModalSaveButtonTextColor());
                }
                if (uiManager.getPrivacyModalSaveButtonTextSize() != null) {
                    saveButton.setTextSize(uiManager.getPrivacyModalSaveButtonTextSize());
                }
                if (uiManager.getPrivacyModalSaveButtonBackgroundColor() != null) {
                    // A border set below replaces this background color.
                    saveButton.setBackgroundColor(uiManager.getPrivacyModalSaveButtonBackgroundColor());
                }
                if (uiManager.getPrivacyModalSaveButtonBorderColor() != null || uiManager.getPrivacyModalSaveButtonBorderWidth() != null) {
                    // The drawable is stroke-only, so its interior is transparent. The color
                    // defaults to black and the width to 1 px.
                    ShapeDrawable shape = new PaintDrawable();
                    if (uiManager.getPrivacyModalSaveButtonBorderColor() != null || uiManager.getPrivacyModalSaveButtonBorderWidth() != null) {
                        shape.getPaint().setStyle(Paint.Style.STROKE);
                        if (uiManager.getPrivacyModalSaveButtonBorderColor() != null) {
                            shape.getPaint().setColor(uiManager.getPrivacyModalSaveButtonBorderColor());
                        } else {
                            shape.getPaint().setColor(Color.BLACK);
                        }
                        if (uiManager.getPrivacyModalSaveButtonBorderWidth() != null) {
                            // The width is taken in pixels, not dp.
                            shape.getPaint().setStrokeWidth(uiManager.getPrivacyModalSaveButtonBorderWidth());
                        } else {
                            shape.getPaint().setStrokeWidth(1);
                        }
                    }
                    saveButton.setBackground(shape);
                }
            }
            // Set cancel button UI elements.
            Button cancelButton = (Button)dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            // Same styling rules as the Save button.
            if (cancelButton != null) {
                if (uiManager.getPrivacyModalCancelButtonTextColor() != null) {
                    cancelButton.setTextColor(uiManager.getPrivacyModalCancelButtonTextColor());
                }
                if (uiManager.getPrivacyModalCancelButtonTextSize() != null) {
                    cancelButton.setTextSize(uiManager.getPrivacyModalCancelButtonTextSize());
                }
                if (uiManager.getPrivacyModalCancelButtonBackgroundColor() != null) {
                    cancelButton.setBackgroundColor(uiManager.getPrivacyModalCancelButtonBackgroundColor());
                }
                if (uiManager.getPrivacyModalCancelButtonBorderColor() != null || uiManager.getPrivacyModalCancelButtonBorderWidth() != null) {
                    ShapeDrawable shape = new PaintDrawable();
                    if (uiManager.getPrivacyModalCancelButtonBorderColor() != null || uiManager.getPrivacyModalCancelButtonBorderWidth() != null) {
                        shape.getPaint().setStyle(Paint.Style.STROKE);
                        if (uiManager.getPrivacyModalCancelButtonBorderColor() != null) {
                            shape.getPaint().setColor(uiManager.getPrivacyModalCancelButtonBorderColor());
                        } else {
                            shape.getPaint().setColor(Color.BLACK);
                        }
                        if (uiManager.getPrivacyModalCancelButtonBorderWidth() != null) {
                            shape.getPaint().setStrokeWidth(uiManager.getPrivacyModalCancelButtonBorderWidth());
                        } else {
                            shape.getPaint().setStrokeWidth(1);
                        }
                    }
                    cancelButton.setBackground(shape);
                }
            }
        }
    }

    /**
     * Opens the modal and binds consent categories from the passed translation and cookies.
     *
     * @param translation The consent translations to use.
     * @param cookies     The cookies to render in the modal.
     */
    @Override
    public void open(PrivacyTranslation translation, ArrayList<PrivacyCookie> cookies) {
        // Grab the current activity.
        Activity activity = Meldelio.getLifecycleManager().getCurrentActivity();
        // Check to ensure that our activity is not null.
        if (activity == null) {
            // Nothing is shown, so onDismiss never runs and the manager is not told the modal
            // closed.
            Logger.log("Unable to open the privacy modal. The current activity is null.");
            return;
        }
        // Instantiate the Bundle to pass arguments to the DialogFragment.
        final Bundle bundle = new Bundle();
        // The keys must match the ones read in onCreateDialog. Arguments are kept when the
        // fragment is recreated.
        bundle.putSerializable("privacyTranslation", translation);
        bundle.putSerializable("privacyCookies", cookies);
        // The arguments must be set before show() attaches the fragment.
        setArguments(bundle);
        // Set up the dialog.
        show(activity.getFragmentManager(), "meldelioPrivacyModal");
    }
}
