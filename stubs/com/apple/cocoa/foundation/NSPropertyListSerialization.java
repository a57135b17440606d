// Stand-in for the Cocoa-Java class NSPropertyListSerialization: XML property lists through dd-plist. Arrays and
// dictionaries are always read back mutable (as mutability option 2 asks), strings as String, integers as
// Integer, reals as Double, booleans as Boolean.
package com.apple.cocoa.foundation;

import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListParser;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class NSPropertyListSerialization {
    public static final int PropertyListXMLFormat_v1_0 = 100;

    // null for empty or unparseable data.
    public static Object propertyListFromData(NSData data, int mutabilityOption, int[] format, String[] errorString) {
        try {
            // This stub never sets errorString or format; Cocoa reports the error and the format
            // it read.
            return data.length() == 0 ? null : fromPlist(PropertyListParser.parse(data.bytes()));
        } catch (Exception e) {
            return null;
        }
    }

    // null when plist holds anything but arrays, dictionaries with String keys, strings, numbers and booleans.
    public static NSData dataFromPropertyList(Object plist, int format, String[] errorString) {
        try {
            // Always XML whatever format asks; Cocoa also writes other formats.
            return new NSData(toPlist(plist).toXMLPropertyList().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Object fromPlist(NSObject o) {
        if (o instanceof com.dd.plist.NSArray) {
            NSMutableArray array = new NSMutableArray();
            for (NSObject element : ((com.dd.plist.NSArray) o).getArray())
                array.addObject(fromPlist(element));
            return array;
        }
        if (o instanceof com.dd.plist.NSDictionary) {
            NSMutableDictionary dictionary = new NSMutableDictionary();
            for (Map.Entry<String, NSObject> entry : ((com.dd.plist.NSDictionary) o).entrySet())
                dictionary.setObjectForKey(fromPlist(entry.getValue()), entry.getKey());
            return dictionary;
        }
        if (o instanceof NSNumber) {
            NSNumber number = (NSNumber) o;
            return number.isBoolean() ? (Object) number.boolValue() : number.isInteger() ? (Object) number.intValue() : (Object) number.doubleValue();
        }
        return o.toJavaObject();
    }

    private static NSObject toPlist(Object o) {
        if (o instanceof NSArray) {
            com.dd.plist.NSArray array = new com.dd.plist.NSArray(((NSArray) o).count());
            for (int i = 0; i < array.count(); i++)
                array.setValue(i, toPlist(((NSArray) o).objectAtIndex(i)));
            return array;
        }
        if (o instanceof NSDictionary) {
            com.dd.plist.NSDictionary dictionary = new com.dd.plist.NSDictionary();
            for (Map.Entry<Object, Object> entry : ((NSDictionary) o).map.entrySet())
                dictionary.put((String) entry.getKey(), toPlist(entry.getValue()));
            return dictionary;
        }
        if (o instanceof String)
            return new NSString((String) o);
        if (o instanceof Boolean)
            return new NSNumber((Boolean) o);
        if (o instanceof Float || o instanceof Double)
            return new NSNumber(((Number) o).doubleValue());
        if (o instanceof Number)
            return new NSNumber(((Number) o).longValue());
        throw new IllegalArgumentException("not a property list object: " + o);
    }
}
