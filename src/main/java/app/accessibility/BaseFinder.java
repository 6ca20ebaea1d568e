package app.accessibility;

import android.content.Context;

import app.accessibility.cleaner.NodeRecycler;

/**
 * Gives each finder a context and the recycler that takes care of the nodes it finds.
 */
public abstract class BaseFinder implements NodeFinder {
    public final Context context;
    public final NodeRecycler nodeHelper;

    public BaseFinder(Context context, NodeRecycler nodeHelper) {
        this.context = context;
        this.nodeHelper = nodeHelper;
    }

    // Whether CompositeFinder runs this finder; by default only a composite finder does.
    public boolean isApplicable() {
        // Subclasses may override this; SettingsFinder answers by its mode instead of its type.
        return (this instanceof CompositeFinder);
    }
}
