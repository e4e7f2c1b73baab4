/*
 * Runs each enabled report interaction against one report file on its own pooled thread and folds
 * their boolean answers into one result. The constructor loads the interactions once from the
 * configuration's plugin loader. runInteractions submits one InteractionTask per interaction, then
 * waits on the futures in submission order, so it blocks until all of them have finished.
 */
package report;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.acra.config.CoreConfiguration;
import org.acra.interaction.ReportInteraction;

public final class InteractionRunner {
    public final Context context;
    public final CoreConfiguration config;
    /**
     * Filled once by the constructor; each element is cast to ReportInteraction when its task is
     * created.
     */
    public final ArrayList interactions;

    public InteractionRunner(Context context, CoreConfiguration config) {
        this.context = context;
        this.config = config;
        interactions = new ArrayList(config.getPluginLoader().loadEnabled(config, ReportInteraction.class));
    }

    public final boolean runInteractions(File file) {
        ExecutorService executorService = Executors.newCachedThreadPool();

        ArrayList futures = new ArrayList();
        for (Object interaction : interactions) {
            futures.add(executorService.submit(new InteractionTask(this, (ReportInteraction) interaction, file)));
        }

        boolean z = true;
        for (Object obj : futures) {
            Future future = (Future) obj;
            do {
                try {
                    // Results are ANDed: true, false, true gives false, and an empty interaction
                    // list gives true. A task that threw leaves the running result unchanged.
                    z = false | (((Boolean) future.get()).booleanValue() & z);
                } catch (InterruptedException unused) {
                    continue;
                } catch (ExecutionException unused2) {
                    break;
                }
                break;
            } while (!future.isDone());
        }
        return z;
    }
}
