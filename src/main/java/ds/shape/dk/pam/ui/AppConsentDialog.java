/*
 * Asks a user for app consent once, and reports back through appConsentFinished on the main
 * thread. On a background worker it asks the repository whether this user has already been asked;
 * if not, it fetches the consent text there and then builds and shows a full-screen dialog on the
 * main thread. A missing activity, an already-asked user, an IOException, and the dialog's accept,
 * close and cancel actions each end by calling appConsentFinished. Accepting records consent
 * through the repository, while closing, cancelling or losing the activity before the dialog is
 * built records a denial.
 */
package ds.shape.dk.pam.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ds.shape.dk.pam.actions.user.AppConsentInterface;
import ds.shape.dk.pam.actions.user.AppConsentRepository;
import ds.shape.dk.pam.actions.user.AppConsentText;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.pincode.MainThreadExecutor;

public class AppConsentDialog implements AppConsentInterface {

    private final AppConsentRepository appConsentRepository;
    /**
     * Held weakly so that a pending consent request does not keep a finished activity alive; each
     * use re-reads it and checks it for null.
     */
    private final WeakReference<Activity> activity;
    /**
     * A single worker thread runs the repository calls off the main thread, and it runs
     * overlapping showAppConsent requests one after another in the order they were made.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public AppConsentDialog(Activity activity, AppConsentRepository appConsentRepository) {
        this.activity = new WeakReference<>(activity);
        this.appConsentRepository = appConsentRepository;
    }

    @Override
    public void showAppConsent(final String userName, final AppConsentCallback appConsentCallback) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Read on the worker thread; if the activity is already collected there is
                    // nothing to show the dialog on, so the request finishes at once without
                    // recording any answer.
                    final Context activity = AppConsentDialog.this.activity.get();
                    if(activity == null) {
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                appConsentCallback.appConsentFinished();
                            }
                        });
                        return;
                    }

                    // A user who has already been questioned gets no dialog, whatever their
                    // earlier answer was; the callback still fires so the caller can continue.
                    if (appConsentRepository.fetchAppConsentStatus(userName, activity).isConsentQuestioned) {
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                appConsentCallback.appConsentFinished();
                            }
                        });
                    } else {
                        // The listener opens links from the consent text in a browser. It re-reads
                        // the weak reference at click time, because the activity may have finished
                        // after the text was fetched.
                        final AppConsentText description = appConsentRepository.fetchAppConsentDescription(new AppConsentRepository.OnUrlSelectedListener() {
                            @Override
                            public void onUrlSelected(String url) {
                                Activity storedActivity = AppConsentDialog.this.activity.get();
                                if(storedActivity == null || storedActivity.isFinishing()) {
                                    return;
                                }

                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(url));
                                storedActivity.startActivity(browserIntent);
                            }
                        });

                        // The dialog must be built and shown on the main thread, so only the
                        // already-fetched description is carried over from the worker.
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                final Activity storedActivity = AppConsentDialog.this.activity.get();
                                // If the activity vanished or is finishing while waiting for the
                                // main thread, the request is treated as a refusal rather than
                                // left without an answer.
                                if(storedActivity == null || storedActivity.isFinishing()) {
                                    appConsentRepository.denyConsent(userName, storedActivity);
                                    appConsentCallback.appConsentFinished();
                                    return;
                                }

                                Dialog dialog = new PAMFullScreenDialog.Builder(storedActivity, description.title)
                                        .setActionDescription("OK, jeg accepterer")
                                        .setConsentDescription(description.consentDescription)
                                        .setConsentTitle(description.consentTitle)
                                        .setDescription(description.description)
                                        .setOnClickClose(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Closing the dialog counts as refusing consent.
                                                appConsentRepository.denyConsent(userName, storedActivity);
                                                appConsentCallback.appConsentFinished();
                                            }
                                        })
                                        .setMoreInfo("L\u00c6S MERE", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                                browserIntent.setData(Uri.parse("http://company.example/privatlivspolitik"));
                                                storedActivity.startActivity(browserIntent);
                                            }
                                        })
                                        .onAction(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Only this action button records that the user gave
                                                // consent.
                                                appConsentRepository.giveConsent(userName, storedActivity);
                                                appConsentCallback.appConsentFinished();
                                            }
                                        }).build();
                                // Cancelling the dialog, for example with the back key, is also
                                // recorded as a refusal, so leaving without accepting never counts
                                // as consent.
                                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        appConsentRepository.denyConsent(userName, storedActivity);
                                        appConsentCallback.appConsentFinished();
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }
                } catch (IOException e) {
                    // A failed repository call ends the request without recording consent or
                    // denial, so the caller is not left waiting.
                    new MainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            appConsentCallback.appConsentFinished();
                        }
                    });
                }
            }
        });
    }
}
