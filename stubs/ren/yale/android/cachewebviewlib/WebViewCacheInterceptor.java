// STAND-IN for CacheWebView (ren.yale.android.cachewebviewlib, not served): holds the cache set-up the app
// configures. The app loads no page through it, so no request is intercepted.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

public class WebViewCacheInterceptor {
    final File cacheDir;

    WebViewCacheInterceptor(Builder builder) {
        this.cacheDir = builder.cacheDir;
    }

    public static class Builder {
        final File cacheDir;

        public Builder(Context context) {
            this.cacheDir = new File(context.getCacheDir(), "CacheWebView");
        }
    }
}
