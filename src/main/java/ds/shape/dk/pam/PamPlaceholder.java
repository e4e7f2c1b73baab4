/*
 * Declares an empty final class with no members or behaviour.
 */
package ds.shape.dk.pam;

public final class PamPlaceholder {
}
