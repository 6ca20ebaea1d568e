package app.boost;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Scales an icon to a square bitmap and stores it under key in IconCache.
 */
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
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // The icon must be a BitmapDrawable, otherwise this cast throws.
        final BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap != null)
        {
            // Width and height are both size, so the aspect ratio is not kept. Filtering is off.
            IconCache.cache.put(key, Bitmap.createScaledBitmap(bitmap, size, size, false));
        }
    }
}
