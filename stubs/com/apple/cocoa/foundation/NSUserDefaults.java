// Stand-in for the Cocoa-Java class NSUserDefaults: registered defaults under the user's values, which are read
// from and written (by synchronize) to ~/Library/Preferences/fr.ixrotor.fennel.dvdmanager.plist.
package com.apple.cocoa.foundation;

import java.io.File;

public class NSUserDefaults {
    private static NSUserDefaults standardUserDefaults;

    private final File file = new File(System.getProperty("user.home"), "Library/Preferences/fr.ixrotor.fennel.dvdmanager.plist");
    private final NSMutableDictionary registered = new NSMutableDictionary();
    private final NSMutableDictionary values;

    private NSUserDefaults() {
        Object plist = NSPropertyListSerialization.propertyListFromData(new NSData(NSPathUtilities.URLWithPath(file.getPath())), 2, null, null);
        values = plist instanceof NSMutableDictionary ? (NSMutableDictionary) plist : new NSMutableDictionary();
    }

    public static NSUserDefaults standardUserDefaults() {
        if (standardUserDefaults == null)
            standardUserDefaults = new NSUserDefaults();
        return standardUserDefaults;
    }

    // Drops the singleton, so that the next one reads user.home again.
    public static void resetStandardUserDefaults() {
        standardUserDefaults = null;
    }

    public Object objectForKey(String key) {
        Object value = values.objectForKey(key);
        return value != null ? value : registered.objectForKey(key);
    }

    public NSArray arrayForKey(String key) {
        Object value = objectForKey(key);
        return value instanceof NSArray ? (NSArray) value : null;
    }

    public NSDictionary dictionaryForKey(String key) {
        Object value = objectForKey(key);
        return value instanceof NSDictionary ? (NSDictionary) value : null;
    }

    public String stringForKey(String key) {
        Object value = objectForKey(key);
        return value instanceof String ? (String) value : null;
    }

    // 0 when absent or not a number; reads Numbers and Strings.
    public int integerForKey(String key) {
        Object value = objectForKey(key);
        if (value instanceof Number)
            return ((Number) value).intValue();
        try {
            return value instanceof String ? Integer.parseInt(((String) value).trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void removeObjectForKey(String key) {
        values.map.remove(key);
    }

    public void setIntegerForKey(int value, String key) {
        values.setObjectForKey(value, key);
    }

    public void setObjectForKey(Object value, String key) {
        values.setObjectForKey(value, key);
    }

    public void registerDefaults(NSDictionary registrationDictionary) {
        registered.map.putAll(registrationDictionary.map);
    }

    /**
     * Only writes this process's values out; unlike Cocoa, whose synchronize also picks up
     * defaults other processes saved, this stub never reads the file again after construction.
     */
    public boolean synchronize() {
        file.getParentFile().mkdirs();
        NSData data = NSPropertyListSerialization.dataFromPropertyList(values, NSPropertyListSerialization.PropertyListXMLFormat_v1_0, null);
        return data != null && data.writeToURL(NSPathUtilities.URLWithPath(file.getPath()), true);
    }
}
