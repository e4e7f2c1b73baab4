package ds.shape.dk.pam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import ds.shape.dk.pam.ui.PAMDialog;

class UnknownSourcesSecurityMessage {

    private static final String KEY_WAS_DISALLOWED = "security_unknown_sources_was_disallowed";
    private static final String KEY_DIALOG_WAS_SHOWN = "security_unknown_sources_dialog_was_shown";

    /**
     * Only API 25 (N_MR1) and below are checked; newer versions always return false.
     */
    @SuppressWarnings("deprecation")
    public boolean check(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            boolean isUnknownSourcesAllowed;
            try {
                isUnknownSourcesAllowed = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS) == 1;
            } catch (Settings.SettingNotFoundException e) {
                isUnknownSourcesAllowed = false;
            }

            if (isUnknownSourcesAllowed) {
                SharedPreferences preferences = context.getSharedPreferences("PAM", Context.MODE_PRIVATE);
                boolean dialogWasShown = preferences.getBoolean(KEY_DIALOG_WAS_SHOWN, false);
                boolean wasDisallowed = preferences.getBoolean(KEY_WAS_DISALLOWED, false);

                // Show warning dialog if it was never shown, or if unknown sources were
                // disallowed earlier and have been allowed again
                return !dialogWasShown || wasDisallowed;
            } else {
                // This flag is cleared when the dialog is shown, so once it is set, the next allowed
                // reading makes check return true until the dialog is shown.
                context.getSharedPreferences("PAM", Context.MODE_PRIVATE).edit().putBoolean(KEY_WAS_DISALLOWED, true).apply();
            }
        }

        return false;
    }

    /**
     * The shown flag is written before the dialog appears, so the dialog counts as shown even if
     * dismissed at once.
     */
    public void show(final Activity activity) {
        // "Remember" that the dialog has been shown, so it won't be shown again
        activity.getSharedPreferences("PAM", Context.MODE_PRIVATE).edit().putBoolean(KEY_DIALOG_WAS_SHOWN, true).putBoolean(KEY_WAS_DISALLOWED, false).apply();

        // Show dialog telling the user about how to disable unknown sources
        new PAMDialog.Builder(activity, "Sikkerhedsmeddelelse")
                .setDescription("Du har tilladt \"Installation fra ukendte kilder\". Af sikkerhedsmæssige årsager er det bedst at slå denne indstilling fra igen.")
                .setActionDescription("Gå til indstillinger")
                .setIconResource(R.drawable.dk_brarono_cryptokid_ic_fingerprint_error)
                .onAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    }
                })
                .show();
    }

    public UnknownSourcesSecurityMessage() {}

}
