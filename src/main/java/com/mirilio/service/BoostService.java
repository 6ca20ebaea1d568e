/*
 * Ends background processes for a batch of packages delivered in an Intent. onCreate fetches the
 * ActivityManager. onHandleIntent then runs on the IntentService worker thread, one intent at a
 * time: it reads a parcelable list of AppProcessInfo, asks the system to kill each package's
 * background processes, and then signals completion through FormatUtils.onBoostDone.
 */
package com.mirilio.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Intent;

import com.mirilio.entity.AppProcessInfo;

import app.text.TextTable;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.FormatUtils;

public class BoostService extends IntentService {

    public ActivityManager activityManager;

    public BoostService() {
        super("BoostService");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        if (null != intent) {
            // The extra's key comes from TextTable.resolve; a missing extra yields null and takes
            // the stopSelf branch.
            ArrayList<AppProcessInfo> processInfoArrayList = intent.getParcelableArrayListExtra(TextTable.resolve(-6315180590477L));
            if (null != processInfoArrayList && !processInfoArrayList.isEmpty()) {
                Iterator<AppProcessInfo> processIterator = processInfoArrayList.iterator();

                while (processIterator.hasNext()) {
                    AppProcessInfo processInfo = processIterator.next();
                    // Each kill is wrapped on its own, so a failure for one package, such as a
                    // SecurityException without the kill-background-processes permission, does not
                    // skip the rest.
                    try {
                        if (null != activityManager) {
                            activityManager.killBackgroundProcesses(processInfo.packageName);
                        }
                    } catch (Exception e) {
                    }
                }

            } else {
                stopSelf();
            }
            // Reached for both empty and non-empty lists, but not for a null intent.
            FormatUtils.onBoostDone();
        }
    }
}
