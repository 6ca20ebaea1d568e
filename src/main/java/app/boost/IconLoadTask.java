/*
 * Turns a Drawable into a size-by-size bitmap and stores it in IconCache's shared LRU cache under
 * the given key, running at background thread priority.
 */
package app.boost;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class IconLoadTask implements Runnable
{
    public final String key;
    public final Drawable icon;
    public final int size;

    public IconLoadTask(final Drawable icon, final String key, final int size)
    {
        this.icon = icon;
        this.key = key;
        this.size = size;
    }

    @Override
    public final void run()
    {
        // The lower priority keeps icon work from competing with the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Bitmap bitmap;
        if (icon instanceof BitmapDrawable)
        {
            bitmap = ((BitmapDrawable) icon).getBitmap();
        }
        else
        {
            // Adaptive and vector icons have no bitmap of their own, so they are drawn into one.
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, size, size);
            icon.draw(new Canvas(bitmap));
        }
        // A BitmapDrawable can hold no bitmap, in which case nothing is cached.
        if (bitmap != null)
        {
            // Scaling without filtering; putting an existing key replaces its entry.
            IconCache.cache.put(key, Bitmap.createScaledBitmap(bitmap, size, size, false));
        }
    }
}
