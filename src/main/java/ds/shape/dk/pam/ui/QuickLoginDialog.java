/*
 * Builds the quick-login dialogs. Builder collects options, and build() works out whether a
 * fingerprint is available and picks the title, description and button text for the dialog type.
 * It then inflates one of two layouts chosen by the theme, shows one icon, applies themed colours
 * and styles, and wires the action button. ENABLE_QUICK_LOGIN can switch to a rooted-device dialog
 * whose button only cancels, or to a missing-screen-lock dialog whose button opens security
 * settings instead of calling the caller's listener. show() builds and shows in one step and
 * tolerates an invalid window token.
 */
package ds.shape.dk.pam.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import ds.shape.dk.pam.R;
import ds.shape.dk.pam.actions.QuickLoginProfileAction;
import ds.shape.dk.pam.utils.StringUtils;
import ds.shape.dk.pam.utils.StyleUtils;

/**
 * Static-only holder: the private constructor prevents instances, and dialogs are created through
 * Builder.
 */
public class QuickLoginDialog {

    private QuickLoginDialog() {}

    /**
     * Copies each themed colour and text style from the array onto the dialog views, then recycles
     * the array, so the array must not be read after this call. The foreground tint goes on the
     * fingerprint or lock icon and is skipped for the two error types, where that icon is hidden.
     */
    private static void applyStyles(TypedArray array, TextView title, TextView description, Button button,
        ImageView icon, boolean isSuccess, View iconBackground, CardView cardView)
    {
        if (isSuccess) {
            StyleUtils.setDrawableColorFilter(icon.getDrawable(), array, R.styleable.ds_shape_dk_pam_LoginDialogView_iconForegroundColor, PorterDuff.Mode.SRC_ATOP);
        }
        StyleUtils.setDrawableColorFilter(iconBackground.getBackground(), array, R.styleable.ds_shape_dk_pam_LoginDialogView_iconBackgroundColor, PorterDuff.Mode.SRC_ATOP);
        StyleUtils.setTextColor(title, array, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorHeader);
        StyleUtils.setTextColor(description, array, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorDescription);
        StyleUtils.setTextColor(button, array, R.styleable.ds_shape_dk_pam_LoginDialogView_textColorAction);
        StyleUtils.setTextStyle(title, array, R.styleable.ds_shape_dk_pam_LoginDialogView_textStyleHeader);
        StyleUtils.setTextStyle(description, array, R.styleable.ds_shape_dk_pam_LoginDialogView_textStyleDescription);
        StyleUtils.setTextStyle(button, array, R.styleable.ds_shape_dk_pam_LoginDialogView_textStyleAction);
        StyleUtils.setViewBackgroundColor(cardView, array, R.styleable.ds_shape_dk_pam_LoginDialogView_dialogBackgroundColor);
        StyleUtils.setDrawableColorFilterAndBackground(button, array, R.styleable.ds_shape_dk_pam_LoginDialogView_buttonColorAction, PorterDuff.Mode.SRC_ATOP);
        array.recycle();
    }

    /**
     * A non-null descriptionText replaces the default description for every type except the rooted
     * and missing-password variants of ENABLE_QUICK_LOGIN. title is read only by the ERROR and
     * default branch.
     */
    private static Dialog build(Activity activity,
        DialogType dialogType,
        boolean useFingerprint,
        View.OnClickListener onActionClick,
        QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider,
        String descriptionText,
        String title)
    {

        // Both flags stay false below API 23, so fingerprint is never offered there.
        boolean fingerprintHardware = false;
        boolean fingerprintAvailable = false;

        // Fingerprint is only offered when the hardware is present and a fingerprint is enrolled
        if (Build.VERSION.SDK_INT >= 23) {
            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(activity);
            if (fingerprintManager != null) {
                fingerprintHardware = fingerprintManager.isHardwareDetected();
            }
            if (fingerprintHardware) {
                fingerprintAvailable = false;
                // fingerprintAvailable ends true only when hardware was detected and at least one
                // fingerprint is enrolled.
                if (Build.VERSION.SDK_INT >= 23 && (fingerprintManager = FingerprintManagerCompat.from(activity)) != null && fingerprintManager.hasEnrolledFingerprints())
                    fingerprintAvailable = true;
            }
        }

        // A caller's fingerprint request is honoured only when one is available. For example,
        // useFingerprint true on a device with nothing enrolled becomes false, so the pincode
        // strings and the lock icon are used.
        useFingerprint = useFingerprint && fingerprintAvailable;
        // typeString is capitalized into titles; actionText is filled into descriptions.
        String typeString = activity.getString(useFingerprint ? R.string.ds_shape_dk_pam_login_type_fingerprint : R.string.ds_shape_dk_pam_login_type_pincode);
        String actionText = activity.getString(useFingerprint ? R.string.ds_shape_dk_pam_login_fingerprint : R.string.ds_shape_dk_pam_login_pincode);

        String titleText = null;
        String buttonText = null;
        // When true, the action button cancels instead of dismissing and calling a listener; only
        // the rooted case sets it.
        boolean cancelDialog = false;
        // When true, a tap on the dialog view cancels it; only LOGGING_IN turns this off.
        boolean cancelOnTouchOutside = true;
        // Replaces the caller's listener when set; only the missing-password case sets it.
        View.OnClickListener overrideActionClick = null;

        switch (dialogType) {
            case ENABLE_QUICK_LOGIN_PROMPT:
                titleText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_prompt_header, StringUtils.capitalize(typeString));
                descriptionText = descriptionText != null ? descriptionText :
                    activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_prompt_description, actionText);
                buttonText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_prompt_action);
                break;

            case ENABLE_QUICK_LOGIN:
                titleText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_enable_header, StringUtils.capitalize(typeString));
                descriptionText = descriptionText != null ? descriptionText :
                    activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_enable_description, actionText);
                buttonText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_enable_action);

                // A null provider counts as not rooted. The rooted check comes first, so a rooted
                // device with no screen lock gets the rooted dialog.
                boolean isRooted = rootDetectionProvider != null ? rootDetectionProvider.isRooted() : false;
                // isKeyguardSecure is true when a PIN, pattern or password lock is set.
                boolean hasPassword = ((KeyguardManager)activity.getSystemService("keyguard")).isKeyguardSecure();

                if (isRooted) {

                    titleText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_rooted_device_header);
                    descriptionText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_rooted_device_description);
                    buttonText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_rooted_device_action);
                    // This button only cancels the dialog, and the caller's listener never runs.
                    cancelDialog = true;

                } else if (!hasPassword) {

                    titleText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_missing_password_header);
                    descriptionText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_missing_password_description, actionText);
                    buttonText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_missing_password_action);

                    // The button opens the system security settings in place of the caller's
                    // action.
                    overrideActionClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.getContext().startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                        }
                    };

                }

                break;

            case DISABLE_QUICK_LOGIN:
                titleText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_disable_header, StringUtils.capitalize(typeString));
                descriptionText = descriptionText != null ? descriptionText :
                    activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_disable_description, actionText);
                buttonText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_disable_action);
                break;

            case NEMID_ERROR:
                titleText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_nemid_header);
                descriptionText = descriptionText != null ? descriptionText :
                    activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_nemid_description, actionText);
                buttonText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_nemid_action);
                break;

            case LOGGING_IN:
                // Uses literal strings rather than resources and leaves buttonText null, so the
                // button is hidden below.
                titleText = "Log ind";
                descriptionText = descriptionText != null ? descriptionText : "Logger ind. Vent venligst...";
                cancelOnTouchOutside = false;
                break;

            // ERROR and any unmatched type use the caller's title when one is given.
            case ERROR:
            default:
                titleText = title != null ? title : activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_error_header);
                descriptionText = descriptionText != null ? descriptionText :
                    activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_error_description);
                buttonText = activity.getString(R.string.ds_shape_dk_pam_login_dialog_quick_login_error_action);
                break;
        }

        // Reads the LoginDialogView attributes through the theme's loginDialogViewStyle. The array
        // is recycled inside applyStyles.
        TypedArray array = activity.getTheme().obtainStyledAttributes(null,
            R.styleable.ds_shape_dk_pam_LoginDialogView, R.attr.loginDialogViewStyle,0);

        // The layout comes from getLayoutId and is inflated with no parent.
        View dialogView = activity.getLayoutInflater().inflate(getLayoutId(array), null);

        ImageView iconFingerprint = dialogView.findViewById(R.id.viewFingerprint);
        ImageView iconLock = dialogView.findViewById(R.id.viewLock);
        ImageView iconSuccess = dialogView.findViewById(R.id.viewNotSmileyFace);
        CardView cardView = dialogView.findViewById(R.id.card);

        View iconBackground = dialogView.findViewById(R.id.iconBackground);
        TextView textTitle = dialogView.findViewById(R.id.textTitle);
        TextView textDescription = dialogView.findViewById(R.id.textDescription);
        Button textAction = dialogView.findViewById(R.id.buttonAction);

        // True only for the two error types: these show the face icon and hide both login icons.
        // Otherwise exactly one of the fingerprint or lock icons is visible.
        boolean drawableSuccess = dialogType == DialogType.ERROR || dialogType == DialogType.NEMID_ERROR;

        iconSuccess.setVisibility(drawableSuccess ? View.VISIBLE : View.INVISIBLE);
        iconFingerprint.setVisibility(!useFingerprint || drawableSuccess ? View.INVISIBLE : View.VISIBLE);
        iconLock.setVisibility(useFingerprint || drawableSuccess ? View.INVISIBLE : View.VISIBLE);

        textTitle.setText(titleText);
        textDescription.setText(descriptionText);
        textAction.setText(buttonText);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(dialogView);

        final Dialog dialog = dialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ds_shape_dk_pam_DialogAnimation;
        // With a transparent window background, only the inflated views paint the dialog's
        // background.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The icon styled is the one visible in non-error dialogs.
        applyStyles(array, textTitle, textDescription, textAction, useFingerprint ? iconFingerprint : iconLock, !drawableSuccess, iconBackground, cardView);

        // Copied into finals so the anonymous listener can capture them.
        final boolean cancelOnAction = cancelDialog;
        final View.OnClickListener overrideOnAction = overrideActionClick;
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closed. In the rooted case it is cancelled instead, and no listener runs.
        textAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cancelOnAction) {
                    dialog.dismiss();
                    if (overrideOnAction != null) {
                        overrideOnAction.onClick(v);
                    } else if (onActionClick != null) {
                        onActionClick.onClick(v);
                    }
                } else {
                    dialog.cancel();
                }
            }
        });

        // Only LOGGING_IN leaves buttonText null.
        if (buttonText == null) {
            textAction.setVisibility(View.GONE);
        }

        if (cancelOnTouchOutside) {
            // The listener sits on the inflated root view, so a tap there that no child consumes
            // cancels the dialog.
            dialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }

        return dialog;
    }


    /**
     * ERROR and NEMID_ERROR show the face icon; ERROR shares its branch with the default case.
     */
    public enum DialogType {
        DISABLE_QUICK_LOGIN,
        ENABLE_QUICK_LOGIN,
        LOGGING_IN,
        NEMID_ERROR,
        ENABLE_QUICK_LOGIN_PROMPT,
        ERROR
    }

    /**
     * Collects optional settings; everything except the type and activity defaults to null or
     * false. Each build() call creates a new dialog.
     */
    public static class Builder {

        private Activity activity;
        private DialogType dialogType;
        private View.OnClickListener onClickListener;
        private QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider;
        private boolean useFingerprint;
        private String description;
        private String errorTitle;

        public Builder(DialogType dialogType, Activity activity) {
            this.dialogType = dialogType;
            this.activity = activity;
        }

        public Dialog build() {
            return QuickLoginDialog.build(activity, dialogType, useFingerprint, onClickListener, rootDetectionProvider, description, errorTitle);
        }

        public Builder onAction(View.OnClickListener onActionClick) {
            this.onClickListener = onActionClick;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setRootDetectionProvider(QuickLoginProfileAction.RootDetectionProvider rootDetectionProvider) {
            this.rootDetectionProvider = rootDetectionProvider;
            return this;
        }

        /**
         * Stored as errorTitle, which is read only by the ERROR and default branch.
         */
        public Builder setTitle(String description) {
            this.errorTitle = description;
            return this;
        }

        /**
         * Attempt to show, ignoring a BadTokenException when the Activity window is no longer valid
         */
        public Dialog show() {
            // The dialog is returned even when showing failed, so a caller may get one that was
            // never shown.
            Dialog dialog = build();
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                // window token no longer valid; the dialog is simply not shown
            }
            return dialog;
        }

        /**
         * Only a request: build drops it when no fingerprint is enrolled.
         */
        public Builder useFingerprint(boolean useFingerprint) {
            this.useFingerprint = useFingerprint;
            return this;
        }
    }

    /**
     * Attribute value 0, which is also the default when the attribute is unset, selects the
     * original layout; any other value selects the v2 layout.
     */
    private static int getLayoutId(TypedArray array) {
        return array.getInt(R.styleable.ds_shape_dk_pam_LoginDialogView_loginDialogLayout, 0) == 0
            ? R.layout.ds_shape_dk_pam_dialog_quick_login : R.layout.ds_shape_dk_pam_dialog_quick_login_v2;
    }
}
