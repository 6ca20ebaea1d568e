/*
 * Coordinates the Wi-Fi scan screen. onCreate keeps the ping extra (dashes when empty), runs
 * runChecks on a background thread, stores its three strings in result on the main thread, and
 * starts polling speedTestStopper every POLL_MILLIS. The poller waits until there is a result and
 * row 6 is spinning after its slide, then cancels that row's rotation. onScanFinished passes the
 * verdict, the SSID line, the ping and the summary to the result screen, and onDestroy stops the
 * polling.
 */
package com.daldalia.gamebooster.activity.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.daldalia.gamebooster.activity.CommonResultActivity;
import com.iboost.gamebooster.R;
import com.mirilio.wifi.view.WifiScanItemContainerView;

import app.text.TextTable;
import app.ui.AdActivity;

/**
 * Wi-Fi security scan: the rings and rows animate while the checks read what the system reports
 * about the Wi-Fi link (no network traffic). Once the checks are done the endless speed-test row
 * is stopped, and RotationListener then calls onScanFinished.
 */
public class WifiScanActivity extends AdActivity {
    /**
     * The interval between speedTestStopper checks, and also its first delay after onCreate.
     */
    public static final long POLL_MILLIS = 300;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public WifiScanItemContainerView container;
    public String ping;
    /** Set on the main thread when the checks end. */
    public String[] result;

    public final Runnable speedTestStopper = new Runnable() {
        @Override
        public void run() {
            // Stops polling once the screen is going away, without reposting.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Row 6 spins until it is cancelled, once it has slid in; its cancel ends the row sequence.
            if (result != null && container.currentIndex == 6 && container.rotateAnimator.isStarted() && !container.slideAnimator.isStarted()) {
                container.rotateAnimator.cancel();
            } else {
                // If any condition is unmet (no result yet, another row showing, row not spinning,
                // or still sliding), the same check is reposted.
                handler.postDelayed(this, POLL_MILLIS);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_scan);
        setTitle(R.string.item_wifi_security);
        container = findViewById(R.id.wifi_scan_items);
        // Shown exactly as passed in; the checks here never measure a ping.
        ping = getIntent().getStringExtra("ping");
        if (TextUtils.isEmpty(ping)) {
            ping = "--";
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String[] checks = runChecks();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        result = checks;
                    }
                });
            }
        }).start();
        handler.postDelayed(speedTestStopper, POLL_MILLIS);
    }

    /** The verdict, the SSID and link speed, and the checks summary. */
    public final String[] runChecks() {
        // Uses the first network that reports a Wi-Fi transport, in the order getAllNetworks
        // returns them.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = null;
        LinkProperties link = null;
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities c = cm.getNetworkCapabilities(network);
            if (c != null && c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                caps = c;
                link = cm.getLinkProperties(network);
                break;
            }
        }
        // With no Wi-Fi network the verdict reads not connected, and both other entries are empty
        // strings.
        if (caps == null) {
            return new String[]{getString(R.string.wifi_not_connected), "", ""};
        }
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        // Three checks, one point each: validated internet, no captive portal, and at least one
        // DNS server. Only 3 of 3 gives the safe verdict; for example, a captive portal with the
        // other two passing gives 2 of 3 and the unsafe verdict.
        int passed = 0;
        if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            passed++;
        }
        if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) {
            passed++;
        }
        if (link != null && !link.getDnsServers().isEmpty()) {
            passed++;
        }
        // Quote marks are stripped from the SSID, and the link speed is passed as WifiInfo reports
        // it, in Mbps.
        return new String[]{getString(passed == 3 ? R.string.wifi_safe : R.string.wifi_unsafe),
                getString(R.string.wifi_ssid_speed, info.getSSID().replace("\"", ""), info.getLinkSpeed()),
                getString(R.string.wifi_checks_passed, passed, 3)};
    }

    /** Called by RotationListener after the last row, which ends only once the checks are done. */
    public void onScanFinished() {
        // The type the result screen's Wi-Fi branch compares with.
        CommonResultActivity.startDetailed(this, TextTable.resolve(-9029599921549L), result[0], result[1], ping, result[2]);
        // Closes the scan so that going back from the result does not return here.
        finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
