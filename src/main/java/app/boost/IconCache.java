package app.boost;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class IconCache
{
    public static IconCache instance;
    public static int cacheSize;
    public static LruCache<String, Bitmap> cache;

    /**
     * Runs once, when the class is first used. The cache limit is one eighth of maxMemory in
     * kilobytes, the unit sizeOf counts in, for example 268435456 bytes gives 32768.
     */
    static
    {
        IconCache.instance = new IconCache();
        IconCache.cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
        IconCache.cache = new BitmapLruCache(IconCache.cacheSize / 8);
    }

    /**
     * LruCache synchronizes its methods, so tasks on different threads can share this one
     * instance.
     */
    private static class BitmapLruCache extends LruCache<String, Bitmap>
    {
        public BitmapLruCache(final int cacheMaxSize)
        {
            super(cacheMaxSize);
        }

        /**
         * Measure item size in kilobytes rather than units
         */
        @Override
        public final int sizeOf(final String key, final Bitmap bitmap)
        {
            return bitmap.getByteCount() / 1024;
        }
    }
}
