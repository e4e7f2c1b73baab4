package wrapper;

/**
 * The handle a native ad mapper gives for its video controller; no member of it is called.
 */
public interface WrappedHandle {
}
