/*
 * A Flow that keeps the source it was built from in its delegate field.
 */
package stream;

import flow.AbstractSource;
import flow.Flow;
import flow.Source;

public final class DelegatingStage<T> extends Flow<T> {
  public final Source<T> delegate;

  public DelegatingStage(AbstractSource delegate) {
    this.delegate = delegate;
  }
}
