/*
 * A plain holder filled by its caller; both fields start at 0.
 */
package storage;

/** Totals of the removable card, in bytes. */
public final class StorageInfo {
    public long totalBytes;
    public long availableBytes;

    public StorageInfo() {
    }
}
