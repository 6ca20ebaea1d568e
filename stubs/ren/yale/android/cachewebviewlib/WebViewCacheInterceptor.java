// STAND-IN for CacheWebView (ren.yale.android.cachewebviewlib, not served): the cache set-up the app
// configures. The app loads no page through it, so nothing is cached.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

public class WebViewCacheInterceptor {
    public static class Builder {
        /**
         * No cache path or size setters here, unlike the library.
         */
        public Builder(Context context) {
        }
    }
}
