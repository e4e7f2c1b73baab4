/*
 * A Flow stage whose only code is a call to its base constructor.
 */
package stream;

public final class PassthroughStage<T> extends AbstractStage<T, T> {
  public PassthroughStage(DelegatingStage delegate) {
    super(delegate);
  }
}
