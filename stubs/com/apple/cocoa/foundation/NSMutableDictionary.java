// Stand-in for the Cocoa-Java class NSMutableDictionary: the mutable NSDictionary.
package com.apple.cocoa.foundation;

import java.util.LinkedHashMap;

public class NSMutableDictionary extends NSDictionary {
    public NSMutableDictionary() {
    }

    public NSMutableDictionary(NSDictionary otherDictionary) {
        map.putAll(otherDictionary.map);
    }

    /**
     * A null key or object is stored here, where Cocoa refuses it.
     */
    public void setObjectForKey(Object object, Object key) {
        map.put(key, object);
    }

    public void setDictionary(NSDictionary otherDictionary) {
        LinkedHashMap<Object, Object> entries = new LinkedHashMap<>(otherDictionary.map);
        map.clear();
        map.putAll(entries);
    }
}
