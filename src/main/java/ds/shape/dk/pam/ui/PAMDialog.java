package ds.shape.dk.pam.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.utils.StyleUtils;

/**
 * This class is the dialog layout.
 */
public class PAMDialog {

    /**
     * Private constructor to avoid instantiation.
     */
    private PAMDialog() {

    }

    /**
     * Called after the icon image is set, because the foreground filter goes onto the drawable the
     * ImageView holds at that moment.
     */
    private static void applyStyles(Context context,
                                                 TextView titleText,
                                                 TextView descriptionText,
                                                 Button actionButton,
                                                 ImageView disneyIcon,
                                                 View clock,
                                                 CardView cardView) {
        // No attribute set is passed, so values come only from loginDialogViewStyle in the current
        // theme.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, R.styleable.ds_shape_dk_pam_LoginDialogView, R.attr.loginDialogViewStyle, 0);

        StyleUtils.setDrawableColorFilter(disneyIcon.getDrawable(), typedArray, R.styleable.ds_shape_dk_pam_LoginDialogView_iconForegroundColor, PorterDuff.Mode.SRC_ATOP);
        StyleUtils.setDrawableColorFilter(clock.getBackground(), typedArray, R.styleable.ds_shape_dk_pam_LoginDialogView_iconBackgroundColor, PorterDuff.Mode.SRC_ATOP);
        StyleUtils.setTextColor(titleText, typedArray, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorHeader);
        StyleUtils.setTextColor(descriptionText, typedArray, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorDescription);
        StyleUtils.setTextColor(actionButton, typedArray, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorAction);
        StyleUtils.setTextStyle(titleText, typedArray, R.styleable.ds_shape_dk_pam_LoginDialogView_textStyleHeader);
        StyleUtils.setTextStyle(descriptionText, typedArray, R.styleable.ds_shape_dk_pam_LoginDialogView_textStyleDescription);
        StyleUtils.setTextStyle(actionButton, typedArray, R.styleable.ds_shape_dk_pam_LoginDialogView_textStyleAction);
        StyleUtils.setCardViewBackgroundColor(cardView, typedArray, R.styleable.ds_shape_dk_pam_LoginDialogView_dialogBackgroundColor);
        StyleUtils.setDrawableColorFilterAndBackground(actionButton, typedArray, R.styleable.ds_shape_dk_pam_LoginDialogView_buttonColorAction, PorterDuff.Mode.SRC_ATOP);

        // Must come after all reads, because no attribute can be read once the array is recycled.
        typedArray.recycle();
    }

    /**
     * The implementation of the dialog.
     * @param activity the parent activity.
     * @param clickListener the parent activity click listener.
     * @param drawable the parent activity drawable are shown.
     * @param headerMessage the message are shown in the dialog header
     * @param subMessage the message are shown in the dialog body
     * @param actionMsg the message of the actionbutton.
     */
    private static Dialog build(final Activity activity,
                                                                final View.OnClickListener clickListener,
                                                                final Integer drawable,
                                                                final String headerMessage,
                                                                final String subMessage,
                                                                final String actionMsg) {
        // A null drawable hides the icon. A null actionMsg hides the button, so the dialog can
        // then only be closed by cancelling it.
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.ds_shape_dk_pam_dialog_quick_login, null);

        final AppCompatImageView viewFingerprint = (AppCompatImageView) view.findViewById(R.id.viewFingerprint);
        // The lock icon is never shown by this dialog.
        view.findViewById(R.id.viewLock).setVisibility(View.GONE);
        final CardView card = (CardView) view.findViewById(R.id.card);
        final View iconBackground = view.findViewById(R.id.iconBackground);
        final TextView titleText = (TextView) view.findViewById(R.id.textTitle);
        final TextView descriptionText = (TextView) view.findViewById(R.id.textDescription);
        final Button actionButton = (Button) view.findViewById(R.id.buttonAction);

        if(drawable != null) {
            viewFingerprint.setImageResource(drawable);
        }
        else {
            viewFingerprint.setVisibility(View.GONE);
        }

        titleText.setText(headerMessage);
        descriptionText.setText(subMessage);

        if (actionMsg != null) {
            actionButton.setText(actionMsg);
        }
        else {
            actionButton.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        final Dialog dialog = builder.create();
        // Set before the dialog is shown so the enter animation applies. The transparent window
        // lets the card's own shape and background show.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ds_shape_dk_pam_DialogAnimation;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Must follow setImageResource; see applyStyles.
        applyStyles(activity, titleText, descriptionText, actionButton, viewFingerprint, iconBackground, card);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the listener runs, so the listener may open another dialog.
                // Dismissing does not fire cancel listeners.
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });

        // Tapping anywhere on the content cancels. Unlike the action button, this fires cancel
        // listeners and not the action listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        return dialog;
    }

    /**
     * The builder class used for managing the dialog view action handling.
     */
    public static class Builder {

        private Activity activity;
        private View.OnClickListener onClickListener;
        private Integer iconResource;
        private String title;
        private String description;
        private String action;

        /**
         * The Activity parameter is required to refer to the current activity.
         * @param activity reference to the current attached activity.
         * @param headerMessage the title of the dialog.
         */
        public Builder(Activity activity, String headerMessage) {
            super();
            this.activity = activity;
            this.title = headerMessage;
        }

        /**
         * Builds the dialog.
         * @return the current Dialog instance.
         */
        public Dialog build() {
            // Fields left unset pass null, which means no icon, no description and no action
            // button.
            return PAMDialog.build(this.activity, this.onClickListener, this.iconResource, this.title, this.description, this.action);
        }

        /**
         * Sets the onClick action on the Dialog.
         * @param click the onCLick listener.
         * @return the Builder instance for chaining.
         */
        public Builder onAction(View.OnClickListener click) {
            this.onClickListener = click;
            return this;
        }

        /**
         * Sets the action text.
         * @param action the text of the action button.
         * @return the Builder instance for chaining.
         */
        public Builder setActionDescription(String action) {
            this.action = action;
            return this;
        }

        /**
         * Sets the main description text.
         * @param description the description to show.
         * @return the Builder instance for chaining.
         */
        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Sets the icon drawable.
         * @param resource id to an valid drawable.
         * @return the Builder instance for chaining.
         */
        public Builder setIconResource(int resource) {
            // Stored boxed so that a value never set stays null and hides the icon.
            iconResource = resource;
            return this;
        }

        /**
         * Builds and shows the dialog.
         * @return the current Dialog instance.
         */
        public Dialog show() {
            // Showing can fail when the activity's window token is gone. The dialog is still
            // returned unshown, so callers cannot assume it is visible.
            Dialog dialog = PAMDialog.Builder.this.build();
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                // The activity's window may already be gone; the dialog is then not shown.
            }
            return dialog;
        }
    }
}
