/*
 * A Flow stage that adds nothing to its base constructor.
 */
package stream;

public final class MapStage<T> extends AbstractStage<T, T> {
  public MapStage(
      DelegatingStage delegate) {
    super(delegate);
  }
}
