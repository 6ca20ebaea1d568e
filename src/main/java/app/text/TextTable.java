/*
 * Fills a two-slot string table once at class load; resolve passes it, with a hash, to
 * FormatUtils.lookup.
 */
package app.text;

import app.util.FormatUtils;

public final class TextTable {
    public static final String[] entries = new String[2];
    static {
        entries[0] = "";
        entries[1] = "";
    }
    public static String resolve(long hash) {
        return FormatUtils.lookup(hash, entries);
    }
}
