/*
 * Stores one group member's result in its slot of the group's shared results list. It then
 * resolves the shared promise with all slots joined in index order, so every arriving result
 * resolves again with the merge so far.
 */
package app.message;

import callback.ResultCallback;
import deferred.Promise;
import java.util.ArrayList;
import java.util.List;

public final class IndexedResultCallback implements ResultCallback {
    public final TaskGroup group;
    public final int index;
    public final Promise callback;

    public IndexedResultCallback(TaskGroup group, int index, Promise callback) {
        this.group = group;
        this.index = index;
        this.callback = callback;
    }

    // Stores this task's result and resolves with the merged results of all tasks
    @Override
    public final void onResult(Object result) {
        List list = (List) result;
        ArrayList results = group.results;
        results.set(index, list);
        ArrayList merged = new ArrayList();
        // Example: slots [[], [b]] after member 1 reports; member 0 then reporting [a] gives [a,
        // b].
        for (List part : (ArrayList<List>) results) {
            if (part != null) {
                merged.addAll(part);
            }
        }
        callback.resolve(merged);
    }
}
