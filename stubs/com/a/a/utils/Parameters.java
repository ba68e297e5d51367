// Stand-in for the scene engine: named string parameters (settings XML may carry them as <Params>).
package com.a.a.utils;

import java.util.HashMap;

public class Parameters {
    private HashMap<String, String> values = new HashMap<String, String>();

    public String getString(String name) { return values.get(name); }
    public void putString(String name, String value) { values.put(name, value); }

    /** A vector as the data files write it: numbers separated by spaces, such as "0 0 0 1". */
    public static float[] toFloats(String text) {
        String[] parts = text.split(" ");
        float[] v = new float[parts.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = Float.parseFloat(parts[i]);
        }
        return v;
    }
}
