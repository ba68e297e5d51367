// Stands in for the ad SDK's network helper; hands on to AppUtils.isNet.
package com.a.d.a;

import android.content.Context;

import com.a.d.ab.AppUtils;

class NetUtils {
    private final Context context;

    NetUtils(Context context) {
        this.context = context;
    }

    boolean isConnect() {
        return AppUtils.isNet(context);
    }
}
