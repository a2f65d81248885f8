// Stand-in for the marketing SDK's settings (see the README), which the activity finds by
// reflection: it holds what is set.
package com.misaza.market;

import java.util.LinkedHashMap;
import java.util.Map;

public class MkConfig {
    private final Map<String, Object> settings = new LinkedHashMap<>();

    public void setLog(boolean log) {
        settings.put("log", log);
    }

    public void setDebug(boolean debug) {
        settings.put("debug", debug);
    }

    public void putThirdExtra(String key, Object value) {
        settings.put(key, value);
    }

    @Override
    public String toString() {
        return "MkConfig" + settings;
    }
}
