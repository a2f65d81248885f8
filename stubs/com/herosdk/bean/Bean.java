// Part of the stand-in for the game SDK's beans (see the README): a bean holds the fields that
// are set, in the order they were set, and lists them when it is logged.
package com.herosdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

abstract class Bean {
    final Map<String, Object> fields = new LinkedHashMap<>();

    @Override
    public String toString() {
        return getClass().getSimpleName() + fields;
    }
}
