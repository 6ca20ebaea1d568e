/*
 * Lazily created singleton over MMKV key-value stores: a number picks the default store or one of
 * three named stores, and the shared store field points at the one selected last. Reads run on the
 * caller's thread, while writes go to a single-thread executor, so queued writes apply in the
 * order they were submitted.
 */
package app.boost;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every read and write first calls selectStore and then uses the shared store field, holding this
 * manager's lock, so the two steps always go together even when the executor writes meanwhile.
 */
public final class PrefsManager
{
    public static PrefsManager instance;
    public ExecutorService executor;
    public MMKV store;
    /**
     * 0 means the default store, and 1 to 3 mean the named stores below; it starts at 0 to match
     * the constructor.
     */
    public int storeType;

    public PrefsManager()
    {
        this.store = MMKV.defaultMMKV();
        this.storeType = 0;
        this.executor = Executors.newSingleThreadExecutor();
    }

    public static PrefsManager getInstance()
    {
        if (PrefsManager.instance == null)
        {
            PrefsManager.instance = new PrefsManager();
        }
        return PrefsManager.instance;
    }

    public final synchronized boolean getBoolean(final String key)
    {
        selectStore(0);
        // A key that was never written reads as true.
        return this.store.decodeBool(key, true);
    }

    public final synchronized int getInt(final String key, final int defValue)
    {
        selectStore(0);
        return this.store.decodeInt(key, defValue);
    }

    public final synchronized long getLong(final String key, final int storeType)
    {
        // Unlike getInt and getBoolean, this read uses the store picked by the caller.
        selectStore(storeType);
        return this.store.decodeLong(key);
    }

    /**
     * Not synchronized itself, so callers hold the lock. For example, selectStore(2) on type 0
     * opens "sp_battery"; a second call with 2 changes nothing, and an unknown number leaves the
     * current store in place.
     */
    public final void selectStore(final int storeType)
    {
        if (this.storeType != storeType)
        {
            switch (storeType)
            {
                case 1:
                {
                    this.storeType = storeType;
                    this.store = MMKV.mmkvWithID("sp_boost");
                    break;
                }
                case 2:
                {
                    this.storeType = storeType;
                    this.store = MMKV.mmkvWithID("sp_battery");
                    break;
                }
                case 3:
                {
                    this.storeType = storeType;
                    this.store = MMKV.mmkvWithID("sp_power");
                    break;
                }
                case 0:
                {
                    this.storeType = storeType;
                    this.store = MMKV.defaultMMKV();
                }
            }
        }
    }

    public final void putIntAsync(final String key, final int value)
    {
        // Returns at once; a read right after may run before the queued write and still see the
        // old value.
        this.executor.execute(new IntPrefWriteTask(this, key, value));
    }

    public final void putLongAsync(final String key, final long value, final int storeType)
    {
        // Works like IntPrefWriteTask, but with a long value and a store chosen by the caller.
        this.executor.execute(new Runnable()
        {
            @Override
            public final void run()
            {
                synchronized (PrefsManager.this)
                {
                    PrefsManager.this.selectStore(storeType);
                    PrefsManager.this.store.encode(key, value);
                }
            }
        });
    }
}
