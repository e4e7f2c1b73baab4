/*
 * A Flow stage that is also a ThrowingConsumer, and its accept does nothing.
 */
package stream;

import functional.ThrowingConsumer;

public final class ConsumerStage<T> extends AbstractStage<T, T>
    implements ThrowingConsumer<T> {
  public ConsumerStage(
      DelegatingStage delegate) {
    super(delegate);
  }

  @Override
  public final void accept(T t) {
  }
}
