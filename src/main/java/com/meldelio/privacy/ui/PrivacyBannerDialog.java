/*
 * Shows the privacy banner as a framework DialogFragment. open() finds the current activity,
 * stores the translation in the fragment's arguments and shows the fragment. onCreateDialog later
 * reads that translation back and builds an alert with the banner text and one button, and a click
 * on that button asks the privacy manager to open the modal. close() simply dismisses the
 * fragment.
 */
package com.meldelio.privacy.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.meldelio.Meldelio;
import com.meldelio.Logger;
import com.meldelio.privacy.PrivacyManager;
import com.meldelio.privacy.model.PrivacyTranslation;
import com.meldelio.utils.Utils;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class PrivacyBannerDialog extends DialogFragment implements PrivacyManager.PrivacyBanner, TraceFieldInterface {

    public Trace _nr_trace;

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the translation that open() stored under this same key; fragment arguments survive
        // re-creation of the fragment, which a plain field would not.
        PrivacyTranslation translation = (PrivacyTranslation) this.getArguments().getSerializable("privacyTranslation");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage(Utils.fromHtml(translation.getBannerContent()))
               .setPositiveButton(translation.getBannerDismiss(), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int id) {
                       // AlertDialog buttons dismiss the dialog after their handler runs, so this
                       // click both opens the modal and closes the banner.
                       Meldelio.getPrivacyManager().openModal();
                   }
               })
               .setCancelable(false);
        return builder.create();
    }

    @Override
    public void open(PrivacyTranslation translation) {
        Activity activity = Meldelio.getLifecycleManager().getCurrentActivity();
        if (activity == null) {
            Logger.log("Unable to open the privacy banner. The current activity is null.");
            return;
        }
        // The arguments have to be set before show(), because onCreateDialog reads them when the
        // dialog is built.
        Bundle bundle = new Bundle();
        bundle.putSerializable("privacyTranslation", translation);

        this.setArguments(bundle);
        this.show(activity.getFragmentManager(), "meldelioPrivacyBanner");
    }

}
