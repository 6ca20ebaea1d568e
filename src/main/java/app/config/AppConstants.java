package app.config;

/**
 * Process-wide constants; every reader only reads them.
 */
public final class AppConstants {
    public static int logLevel;
    public static int code;
    public static int mode;
    public static int count;
}
