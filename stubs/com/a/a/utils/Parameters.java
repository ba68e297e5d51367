// Stand-in for the scene engine: named string parameters (settings XML may carry them as <Params>).
package com.a.a.utils;

import java.util.HashMap;

public class Parameters {
    private HashMap<String, String> values = new HashMap<String, String>();

    public String getString(String name) { return values.get(name); }
    public void putString(String name, String value) { values.put(name, value); }
}
