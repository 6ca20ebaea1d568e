/*
 * Holds the state each cleaner mode shares: the service's application context, a handler, status
 * flags, a name and the node recycler that releases nodes after each event.
 */
package app.accessibility.cleaner;

import android.content.Context;
import android.os.Handler;

public abstract class BaseCleaner implements CleanerCallback {
    public Context appContext;
    public boolean finished;
    /**
     * Bound to the looper of the thread that constructs the cleaner.
     */
    public Handler mainHandler = new Handler();
    public String name;
    public NodeRecycler nodeRecycler;
    public boolean paused;

    public BaseCleaner(CleanerService cleanerService, NodeRecycler recycler) {
        this.appContext = cleanerService.getApplicationContext();
        this.nodeRecycler = recycler;
    }
}
