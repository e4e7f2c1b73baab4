/*
 * Blocks on a login future on the current thread, then posts the result or failure to the main
 * thread for the callback. An interrupt while waiting leaves both the result and the error null.
 */
package app.pincode;

import ds.shape.dk.pam.login.LoginData;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class ReadLoginRunnable implements Runnable {


    public final LoginManager2.ResultCallback callback;
    public final Future<LoginData> refreshTask;

    public ReadLoginRunnable(FutureTask<LoginData> refreshTask, LoginManager2.ResultCallback callback) {

        this.callback = callback;
        this.refreshTask = refreshTask;
    }

    @Override
    public void run() {
        LoginData result = null;
        ExecutionException error = null;
        try {
            // Blocks until the task finishes; an exception thrown by the task arrives wrapped in
            // ExecutionException.
            result = refreshTask.get();
        } catch (InterruptedException e) {
            //Do nothing
        } catch (ExecutionException e) {
            error = e;
        }

        // Copied into final locals because the anonymous runnable can capture only effectively
        // final variables, and these two were reassigned.
        final LoginData finalResult = result;
        final ExecutionException finalError = error;

        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                callback.consume(finalResult, finalError);
            }
        });
    }
}
