/*
 * Contract for a source of status messages that can be loaded into a promise, fed single items and
 * started with a promise.
 */
package app.message;

import app.statusmessage.StatusMessagePresentation;
import deferred.Promise;
import java.util.List;
import progress.Progress;

public interface Loadable {
    Promise<Void, Progress, List<StatusMessagePresentation>> load();

    void addItem(StatusMessagePresentation item);

    void start(Promise<Void, Progress, List<StatusMessagePresentation>> promise);
}
