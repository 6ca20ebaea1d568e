/*
 * Holds one static int, code, which stays zero until something assigns it.
 */
package app.config;

/**
 * Process-wide constants; every reader only reads them.
 */
public final class AppConstants {
    public static int code;
}
