/*
 * A base Flow stage whose constructor takes a DelegatingStage but does not keep it.
 */
package stream;

import flow.Flow;

public abstract class AbstractStage<T, R>
    extends Flow<R> {
  public AbstractStage(DelegatingStage delegate) {
  }
}
