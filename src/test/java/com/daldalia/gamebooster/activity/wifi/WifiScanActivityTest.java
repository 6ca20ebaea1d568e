/*
 * Exercises the Wi-Fi scan screen. A connected, validated Wi-Fi network with a DNS server, SSID
 * and link speed is faked through the connectivity and Wi-Fi shadows. The scan then steps through
 * seven labelled rows in a WifiScanItemContainerView and finishes on the result screen, leaving
 * its verdict text in result. A second test runs with no network and expects the not-connected
 * verdict, and a third inflates the row layout without a parent. Because setUp pauses the
 * choreographer, animations advance only when the test moves the main looper's clock.
 */
package com.daldalia.gamebooster.activity.wifi;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.daldalia.gamebooster.TestHost;
import com.daldalia.gamebooster.activity.CommonResultActivity;
import com.daldalia.gamebooster.activity.MainActivity;
import com.iboost.gamebooster.R;
import com.mirilio.wifi.view.WifiScanItemContainerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiScanActivityTest {
    private Application app;
    private ShadowConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        TestHost.setUpDevice();
        app = RuntimeEnvironment.getApplication();
        connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        // Cleared so that only networks a test adds exist, which the no-Wi-Fi test relies on.
        connectivity.clearAllNetworks();
        ShadowChoreographer.setPaused(true); // frames only as the test moves the clock
    }

    /** Wi-Fi button, seven labelled rows one after another, result screen. */
    @Test
    public void scanPlaysTheRowsAndEndsOnTheResult() throws Exception {
        // 7 is only the net id of the fake network.
        Network network = ShadowNetwork.newInstance(7);
        // Registered as connected and of Wi-Fi type in the legacy NetworkInfo, and below in
        // NetworkCapabilities with the Wi-Fi transport and VALIDATED.
        connectivity.addNetwork(network, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        connectivity.setNetworkCapabilities(network, caps);
        LinkProperties link = new LinkProperties();
        link.addDnsServer(InetAddress.getByAddress(new byte[]{10, 0, 0, 1}));
        connectivity.setLinkProperties(network, link);
        WifiManager wifiManager = app.getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setLinkSpeed(72);
        // SSID and link speed come back in the second result line as "HomeNet" and 72.
        shadowOf(wifiManager).setConnectionInfo(info);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_wifi_scan).performClick();
        WifiScanActivity wifi = Robolectric.buildActivity(WifiScanActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WifiScanItemContainerView rows = wifi.container;
        // ids and labels are parallel arrays: row i must show labels[i], and the first row uses
        // the wifi_scan_type_locked label.
        int[] ids = {R.id.item_internet_connection, R.id.item_no_captive_portal, R.id.item_dns, R.id.item_arp,
                R.id.item_ssl, R.id.item_encryption, R.id.item_speed_test};
        int[] labels = {R.string.wifi_scan_type_locked, R.string.wifi_scan_type_no_captive_portal, R.string.wifi_scan_type_dns,
                R.string.wifi_scan_type_arp, R.string.wifi_scan_type_ssl, R.string.wifi_scan_type_encrypted, R.string.wifi_scan_type_speed};
        for (int i = 0; i < 7; i++) {
            assertEquals(app.getString(labels[i]), ((TextView) rows.findViewById(ids[i]).findViewById(R.id.iv_text)).getText());
        }
        // Each row slides in, then its icon turns for 800 ms before the next row comes.
        long last = SystemClock.uptimeMillis();
        for (int index = 1; index <= 6; index++) {
            // Moves virtual time 50 ms at a time until currentIndex reaches the next value or 3 s
            // pass; on timeout the assert below fails.
            while (rows.currentIndex < index && SystemClock.uptimeMillis() - last < 3000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(index, rows.currentIndex);
            // At least 800 ms between steps, the icon turn.
            assertTrue(SystemClock.uptimeMillis() - last >= 800);
            // The container sits one itemHeight higher per remaining row: index 1 gives -6 ×
            // itemHeight and index 6 gives -itemHeight, and after the run it returns to 0.
            assertEquals((index - 7) * rows.itemHeight, rows.getTranslationY(), 0.01f);
            last = SystemClock.uptimeMillis();
            // Screenshot mid-scan, after three rows have advanced.
            if (index == 3) {
                TestHost.screenshot(wifi, "wifi-scan");
            }
        }
        assertEquals(6, rows.currentIndex);
        runToResult(wifi);
        assertEquals(0f, rows.getTranslationY(), 0.01f);
        // result[0] holds the verdict and result[1] the SSID and speed line.
        assertEquals(app.getString(R.string.wifi_safe), wifi.result[0]);
        assertEquals(app.getString(R.string.wifi_ssid_speed, "HomeNet", 72), wifi.result[1]);
    }

    @Test
    public void withoutWifiTheScanEndsNotConnected() throws Exception {
        // No network is added and no intent is given, so the scan must end on the not-connected
        // verdict.
        WifiScanActivity wifi = Robolectric.buildActivity(WifiScanActivity.class).setup().get();
        runToResult(wifi);
        assertEquals(app.getString(R.string.wifi_not_connected), wifi.result[0]);
    }

    @Test
    public void rowsInflatedWithoutAParentKeepSevenRows() {
        // With a null parent, the root's layout_* attributes are dropped, so the view must size
        // its item container itself: seven times itemHeight, cast to int after multiplying.
        WifiScanItemContainerView rows = (WifiScanItemContainerView) LayoutInflater.from(app)
                .inflate(R.layout.layout_wifi_scan_items, null);
        assertEquals((int) (rows.itemHeight * 7), rows.itemContainer.getLayoutParams().height);
    }

    private void runToResult(WifiScanActivity wifi) throws InterruptedException {
        // Up to 200 rounds of 10 ms real sleep plus 300 ms of virtual time (at most 60 s virtual)
        // until the screen finishes.
        for (int i = 0; i < 200 && !wifi.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(wifi.isFinishing());
        // Index 7 is reached after the last row, one past the six steps watched above.
        assertEquals(7, wifi.container.currentIndex);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonResultActivity.class.getName(), next.getComponent().getClassName());
    }
}
