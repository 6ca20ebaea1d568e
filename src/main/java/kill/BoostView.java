package kill;

/**
 * View contract of the kill screen; BoostManager's handler casts the held view to it.
 */
public interface BoostView {
}
