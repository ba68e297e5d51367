/*
 * Robolectric tests of the AppUtils checks: China detected from the language or from the
 * subscriber id prefix, network state from the active network, and orientation from the
 * configuration.
 */
package com.a.d.ab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void isCnByLanguage() {
        // Switches the configuration's language qualifier to Chinese.
        RuntimeEnvironment.setQualifiers("zh");
        assertTrue(AppUtils.isCN(app));
    }

    @Test
    public void isCnByImsiPrefix() {
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // The default shadow phone does not count as China; a subscriber id starting with 460
        // does, and one starting with 310 does not.
        assertFalse(AppUtils.isCN(app));
        phone.setSubscriberId("460030000000000");
        assertTrue(AppUtils.isCN(app));
        phone.setSubscriberId("310260000000000");
        assertFalse(AppUtils.isCN(app));
    }

    @Test
    public void isNet() {
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Robolectric's default active network is connected; a disconnected network and no network
        // at all both give false.
        assertTrue(AppUtils.isNet(app));
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, false));
        assertFalse(AppUtils.isNet(app));
        net.setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNet(app));
    }

    @Test
    public void isScreenChange() {
        // Landscape counts as a screen change and portrait does not.
        RuntimeEnvironment.setQualifiers("land");
        assertTrue(AppUtils.isScreenChange(app));
        RuntimeEnvironment.setQualifiers("port");
        assertFalse(AppUtils.isScreenChange(app));
    }
}
