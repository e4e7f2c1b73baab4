/*
 * A Flow stage with no behavior beyond its base constructor.
 */
package stream;

public final class FilterStage<T> extends AbstractStage<T, T> {
  public FilterStage(
      DelegatingStage holder) {
    super(holder);
  }

}
