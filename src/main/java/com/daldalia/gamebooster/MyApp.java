/*
 * Sets up app-wide services when the process starts. Inside onCreate it does this in order: the
 * Mobile Ads SDK with a list of test device ids, an app-open ad manager, MMKV storage, the Startup
 * routine, Crashlytics, one analytics event and a WebView cache interceptor. The instance is kept
 * in a static field so that getInstance can hand it to other code. getInstance returns null until
 * onCreate has run.
 */
package com.daldalia.gamebooster;

import android.content.Context;

import com.android.app.ad.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.mmkv.MMKV;

import analytics.AnalyticsLogger;

import app.base.BaseApplication;
import app.base.ContextInstaller;
import app.boost.Startup;
import app.text.TextTable;

import java.util.Arrays;
import java.util.List;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MyApp extends BaseApplication {

    private static MyApp app;
    private AppOpenManager appOpenManager;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so that the base context is attached before ContextInstaller receives
        // this application.
        ContextInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        app = this;
        MobileAds.initialize(this, new InitializationListener());
        // Four resolved strings are registered as test device ids. Once the configuration is set
        // below, it applies to later ad requests.
        List<String> deviceList = Arrays.asList(TextTable.resolve(-23353315853709L), TextTable.resolve(-23495049774477L), TextTable.resolve(-23636783695245L), TextTable.resolve(-23778517616013L));
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(deviceList)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Kept in a field so that the manager lives as long as the application object.
        appOpenManager = new AppOpenManager(this);

        MMKV.initialize(this);
        // The resolved value is discarded.
        TextTable.resolve(-23920251536781L);

        Startup.start();

        //firebase
        FirebaseCrashlytics.getInstance();
        AnalyticsLogger.log(TextTable.resolve(-23971791144333L), TextTable.resolve(-24014740817293L));

        // Initializes the interceptor singleton with a builder bound to this application.
        WebViewCacheInterceptorInst.getInstance().init(new WebViewCacheInterceptor.Builder(this));
    }

    public static MyApp getInstance(){
        return app;
    }
}
