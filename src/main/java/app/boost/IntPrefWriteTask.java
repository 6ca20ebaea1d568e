/*
 * Writes one int under a key into the default store (mode 0) of a PrefsManager, queued by
 * putIntAsync on its executor.
 */
package app.boost;

public final class IntPrefWriteTask implements Runnable
{
    public final String key;
    public final int value;
    public final int mode;
    public final PrefsManager owner;

    public IntPrefWriteTask(final PrefsManager owner, final String key, final int value)
    {
        this.mode = 0;
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run()
    {
        // Holding the owner's lock keeps selectStore and encode together.
        synchronized (this.owner)
        {
            this.owner.selectStore(this.mode);
            this.owner.store.encode(this.key, this.value);
        }
    }
}
