/*
 * Wraps one report interaction as a Callable so InteractionRunner can run it on a pool thread,
 * passing the runner's context and configuration plus the report file.
 */
package report;

import android.util.Log;

import java.io.File;
import java.util.concurrent.Callable;

import org.acra.ACRA;
import org.acra.interaction.ReportInteraction;
import org.acra.log.ACRALog;

/**
 * Run a single {@link org.acra.interaction.ReportInteraction} method.
 */
public final class InteractionTask implements Callable {
    public final InteractionRunner runner;
    public final ReportInteraction interaction;
    public final File reportFile;

    public InteractionTask(InteractionRunner runner, ReportInteraction interaction, File reportFile) {
        this.runner = runner;
        this.interaction = interaction;
        this.reportFile = reportFile;
    }

    @Override
    public final Object call() {
		final InteractionRunner runner = this.runner;

		// Development logging names the interaction class before the call and does not affect the
		// result.
		if (ACRA.DEV_LOGGING) {
			final ACRALog log = ACRA.log;
			final String logTag = ACRA.LOG_TAG;
			final ReportInteraction interaction = this.interaction;
			final StringBuilder sb = new StringBuilder();
			sb.append("Calling ReportInteraction of class ");
			sb.append(interaction.getClass().getName());
			log.getClass();
			Log.d(logTag, sb.toString());
		}
		// The boolean from performInteraction is boxed and returned; InteractionRunner casts it
		// back to Boolean.
		return this.interaction.performInteraction(runner.context, runner.config, reportFile);
	}
}
