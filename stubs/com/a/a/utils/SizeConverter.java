// Stand-in for the scene engine: turns sizes such as "100mm" into pixels of this display.
package com.a.a.utils;

import android.content.Context;
import android.util.TypedValue;

import java.util.Arrays;
import java.util.List;

public class SizeConverter {
    /** In the order of TypedValue's COMPLEX_UNIT_ values; no unit means pixels. */
    private static final List<String> UNITS = Arrays.asList("px", "dp", "sp", "pt", "in", "mm");
    private final Context context;

    public SizeConverter(Context context) {
        this.context = context;
    }

    public float toPX(String size) {
        String number = size.trim().replaceAll("[a-z]+$", "");
        int unit = Math.max(0, UNITS.indexOf(size.trim().substring(number.length())));
        return TypedValue.applyDimension(unit, Float.parseFloat(number), context.getResources().getDisplayMetrics());
    }
}
