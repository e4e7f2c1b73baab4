/*
 * Action that starts updates for an observable. It creates a fresh promise, dispatches a
 * LocationUpdatesStarter on the controller with it, and subscribes a ResultForwarder on the
 * observable's executor, so each update is republished on the observable's own promise.
 */
package location;

import callback.Action;

import deferred.Promise;

public final class ObservableStartRunnable implements Action {

  public final LocationObservable observable;


  public ObservableStartRunnable(LocationObservable observable) {
    this.observable = observable;
  }

  @Override
  public final void run() {
    LocationObservable observable = this.observable;
    LocationController controller = null;

    // Location updates run only in NORMAL and REPLAY modes.
    if (observable.mode == LocationObservable.Mode.NORMAL || observable.mode == LocationObservable.Mode.REPLAY) {
      controller = observable.controller;
    }

    // In KEYBOARD mode controller stays null and nothing is started or subscribed.
    if (controller != null) {
      Promise promise = new Promise<>();
      LocationUpdatesStarter runnable = new LocationUpdatesStarter(controller, promise);
      controller.dispatch(runnable);

      ResultForwarder callback = new ResultForwarder(observable);
      promise.subscribe(observable.executor, callback);
    }

  }
}
