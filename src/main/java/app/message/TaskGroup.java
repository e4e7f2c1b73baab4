/*
 * Combines several Loadables into one. load posts a TaskCollector, which loads each member and
 * merges their results into one promise through IndexedResultCallback and the shared results list.
 * start posts a TaskFanOut that starts each member with the given promise. addItem forwards the
 * item to every member at once, on the caller's thread.
 */
package app.message;

import app.statusmessage.StatusMessagePresentation;
import deferred.AbstractTask;
import deferred.Promise;
import java.util.ArrayList;
import java.util.List;
import progress.Progress;

public final class TaskGroup extends AbstractTask implements Loadable {
    public final List<Loadable> tasks;
    public final ArrayList results;

    public TaskGroup(List<Loadable> tasks) {
        super(null);
        this.tasks = tasks;
        // Holds one empty list per member, so each IndexedResultCallback can set its own index
        // without going out of range.
        this.results = new ArrayList();
        for (Loadable task : tasks) {
            this.results.add(new ArrayList());
        }
    }

    @Override
    public final Promise<Void, Progress, List<StatusMessagePresentation>> load() {
        Promise promise = new Promise();
        post(new TaskCollector(this, promise));
        return promise;
    }

    @Override
    public final void addItem(StatusMessagePresentation item) {
        for (Loadable task : tasks) {
            task.addItem(item);
        }
    }

    @Override
    public final void start(Promise<Void, Progress, List<StatusMessagePresentation>> promise) {
        post(new TaskFanOut(this, promise));
    }
}
