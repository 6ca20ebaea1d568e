/*
 * Each check throws NullPointerException or IllegalArgumentException with the caller's message
 * when it fails, and otherwise returns normally.
 */
package app.checks;

/**
 * Argument checks used while building the rating dialog configuration.
 */
public final class Checks {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
