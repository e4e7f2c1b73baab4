/*
 * Action that, when the observable is in NORMAL mode, stops updates by dispatching a
 * LocationUpdatesStopper on its controller, then resolves the caller's promise with TRUE.
 */
package location;

import callback.Action;

import promise.Promise;

public final class ObservableStopRunnable implements Action {
  public final LocationObservable observable;

  public final Promise callback;

  public ObservableStopRunnable(LocationObservable observable, Promise callback) {
    this.observable = observable;
    this.callback = callback;
  }

  @Override
  public final void run() {
    if (observable.mode == LocationObservable.Mode.NORMAL) {
      LocationController controller = observable.controller;
      if (controller != null) {
        Promise promise = new Promise<>();
        LocationUpdatesStopper runnable = new LocationUpdatesStopper(controller);
        controller.dispatch(runnable);
      }
    }
    // Resolves in every mode, without waiting on any result from the stopper.
    this.callback.resolve(Boolean.TRUE);

  }
}
