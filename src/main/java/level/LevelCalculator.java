/*
 * Turns a 1-based level into a 0-based index; ordinal(3) returns 2.
 */
package level;

/** Maps a level (1 = normal, 2 = warm, 3 = hot) to its index 0, 1 or 2. */
public final class LevelCalculator {
    private LevelCalculator() {
    }

    public static int ordinal(int level) {
        return level - 1;
    }
}
