/*
 * Subscriber that casts each result from the controller's promise to a LocationUpdate and
 * republishes it unchanged on the observable's promise, linking the two promises.
 */
package location;

import callback.ResultCallback;

public final class ResultForwarder implements ResultCallback {
  public final LocationObservable observable;

  public ResultForwarder(LocationObservable observable) {
    this.observable = observable;
  }

  @Override
  public final void onResult(Object result) {
    LocationUpdate data = (LocationUpdate) result;
    LocationObservable observable = this.observable;
    LocationUpdate.Payload payload = data.data;
    observable.callback.publish(data);
  }
}
