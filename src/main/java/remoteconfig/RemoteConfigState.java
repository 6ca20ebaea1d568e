package remoteconfig;

/**
 * The raw config JSON of the last successful remote config fetch.
 */
public final class RemoteConfigState {
    public static String value = "";
}
