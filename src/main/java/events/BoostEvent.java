package events;

/**
 * Posted once the apps to boost are loaded.
 */
public final class BoostEvent {
}
