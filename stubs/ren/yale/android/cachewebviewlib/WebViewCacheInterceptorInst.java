// STAND-IN for CacheWebView (ren.yale.android.cachewebviewlib, not served): the process-wide interceptor.
package ren.yale.android.cachewebviewlib;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    private WebViewCacheInterceptorInst() {
    }

    /**
     * No interceptRequest here, unlike the library, so nothing is cached.
     */
    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    /** No page is loaded through it, so there is nothing to set up. */
    public void init(WebViewCacheInterceptor.Builder builder) {
    }
}
