/*
 * Holds fixed app identifiers plus static helpers that inspect the device. isCN treats a UI
 * language ending in "zh", or a SIM subscriber ID with one of the listed prefixes, as China. isNet
 * reports whether an active network is available, and isScreenChange reports whether the current
 * orientation is landscape. bID is picked at random from the banner ID array when the class
 * initializes.
 */
package com.a.d.ab;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class AppUtils {

    public static final String ID = "YOUR_APP_ID";
    public static final String PID = "hiapk";
    public static final String SHOW = "ok";
    public static final int VERSION = 7;
    public static final String aID = "YOUR_ACCOUNT_ID";
    public static final String eID = "YOUR_API_KEY";
    private static String[] bids = { "YOUR_BANNER_ID_1", "YOUR_BANNER_ID_2", "YOUR_BANNER_ID_3",
            "YOUR_BANNER_ID_4", "YOUR_BANNER_ID_5", "YOUR_BANNER_ID_6", "YOUR_BANNER_ID_7", "YOUR_BANNER_ID_8",
            "YOUR_BANNER_ID_9" };
    /**
     * Chosen once during static initialization, so it stays the same for the life of the process.
     */
    public static final String bID = get_id(bids);
    public static final String gDir = "/Landscape-Photoframes";

    private static String get_id(String[] strings) {
        int length = strings.length;
        // Math.random() is in [0,1), so the index runs from 0 to length-1. Example: 0.95 * 9 =
        // 8.55, truncated to 8, the last of the nine IDs. An empty array would throw
        // ArrayIndexOutOfBoundsException.
        int index = (int) (Math.random() * length);
        return strings[index];
    }

    public static Boolean isCN(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Only the language code is checked; the country part of the locale is ignored.
        if (locale.getLanguage().endsWith("zh"))
            return true;
        else {
            String imsi = getIMSI(context);
            // With no subscriber ID available, such as when there is no SIM, the result is false.
            if (imsi == null)
                return false;
            if (imsi.startsWith("46000") || imsi.startsWith("46002"))// 中国移动
                return true;
            else if (imsi.startsWith("46001"))// 中国联通
                return true;
            else if (imsi.startsWith("46003"))// 中国电信
                return true;
            return false;
        }
    }

    private static String getIMSI(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // On Android this call needs phone-state permission; without it, getSubscriberId throws
        // SecurityException.
        String imsi = mTelephonyMgr.getSubscriberId();
        return imsi;
    }

    public static Boolean isNet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            // No active network, or one reported as not available, counts as offline.
            return networkInfo != null && networkInfo.isAvailable();
        }
    }

    public static boolean isScreenChange(Context context) {
        Configuration mConfiguration = context.getResources()
                .getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        // Only landscape returns true; portrait and any other orientation value return false.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return false;
    }

}
