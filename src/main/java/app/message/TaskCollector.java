package app.message;

import app.statusmessage.StatusMessagePresentation;
import deferred.Promise;
import tasks.Task;
import java.util.List;
import progress.Progress;

/**
 * Posted task that loads each group member and attaches an indexed callback to each task's published lists, run on the
 * group's executor.
 */
public final class TaskCollector implements Task {
    public final TaskGroup group;
    public final Promise callback;

    public TaskCollector(TaskGroup group, Promise callback) {
        this.group = group;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int i = 0;
        while (true) {
            TaskGroup group = this.group;
            List<Loadable> tasks = group.tasks;
            if (i < tasks.size()) {
                Promise<Void, Progress, List<StatusMessagePresentation>> promise = tasks.get(i).load();
                // The index ties each result to its own slot, so the order in which tasks finish
                // doesn't matter.
                IndexedResultCallback resultCallback = new IndexedResultCallback(group, i, callback);
                promise.subscribe(group.executor, resultCallback);
                i++;
            } else {
                return;
            }
        }
    }
}
