/*
 * Starts every member of the group with the same promise, in list order, on whichever thread runs
 * this task.
 */
package app.message;

import deferred.Promise;
import tasks.Task;

public final class TaskFanOut implements Task {
    public final TaskGroup group;
    public final Promise callback;

    public TaskFanOut(TaskGroup group, Promise callback) {
        this.group = group;
        this.callback = callback;
    }

    @Override
    public final void run() {
        for (Loadable task : group.tasks) {
            task.start(callback);
        }
    }
}
