// Stands in for the ad SDK's string helper; hands on to the platform's TextUtils.
package com.a.d.a;

import android.text.TextUtils;

class StringUtils {
    static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
