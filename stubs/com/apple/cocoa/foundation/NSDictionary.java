// Stand-in for the Cocoa-Java class NSDictionary: an immutable dictionary kept in a java.util.LinkedHashMap.
package com.apple.cocoa.foundation;

import java.util.LinkedHashMap;
import java.util.Map;

public class NSDictionary {
    final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();

    public NSDictionary() {
    }

    public NSDictionary(Object object, Object key) {
        map.put(key, object);
    }

    /**
     * Extra objects beyond the keys are ignored here, where Cocoa requires both arrays to have the
     * same count.
     */
    public NSDictionary(Object[] objects, Object[] keys) {
        for (int i = 0; i < keys.length; i++)
            map.put(keys[i], objects[i]);
    }

    public Object objectForKey(Object key) {
        return map.get(key);
    }

    public NSArray allKeys() {
        return new NSArray(map.keySet().toArray());
    }

    public boolean equals(Object other) {
        return other instanceof NSDictionary && map.equals(((NSDictionary) other).map);
    }

    public int hashCode() {
        return map.hashCode();
    }

    public String toString() {
        StringBuilder description = new StringBuilder("{");
        for (Map.Entry<Object, Object> entry : map.entrySet())
            description.append(entry.getKey()).append(" = ").append(entry.getValue()).append("; ");
        return description.append('}').toString();
    }
}
