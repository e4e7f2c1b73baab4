package app.model;

/**
 * An item that keeps its identity across rebinds; a list rebinds it in place while its id stays
 * the same.
 */
public interface Identifiable {
    String getId();
}
