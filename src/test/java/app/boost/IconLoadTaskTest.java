/*
 * Checks that IconLoadTask renders a drawable that has no bitmap into a bitmap of the requested
 * size, and caches it under the package name.
 */
package app.boost;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IconLoadTaskTest {
    @Test
    public void anIconWithoutABitmapIsDrawnIntoTheCache() {
        // A ColorDrawable has no intrinsic size, so the 48 by 48 result can only come from the
        // size argument.
        new IconLoadTask(new ColorDrawable(Color.RED), "com.example.vector", 48).run();
        Bitmap cached = IconCache.cache.get("com.example.vector");
        assertEquals(48, cached.getWidth());
        assertEquals(48, cached.getHeight());
    }
}
