/*
 * Deletes the fixed key for available memory after a boost from the store chosen by mode, holding
 * the owner's lock across store selection and removal.
 */
package app.boost;

public final class RemoveKeyTask implements Runnable
{
    public final String key;
    public final int mode;
    public final PrefsManager owner;

    public RemoveKeyTask(PrefsManager prefsManager, int mode)
    {
        owner = prefsManager;
        this.mode = mode;
        key = "available_memory_after_boost";
    }

    @Override
    public final void run()
    {
        synchronized (owner) {
            owner.selectStore(mode);
            owner.store.remove(key);
        }
    }

}
