// Stand-in for the Cocoa-Java class NSArray: an immutable array kept in a java.util.ArrayList.
package com.apple.cocoa.foundation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class NSArray {
    final ArrayList<Object> list = new ArrayList<>();

    public NSArray() {
    }

    public NSArray(Object anObject) {
        list.add(anObject);
    }

    public NSArray(Object[] objects) {
        list.addAll(Arrays.asList(objects));
    }

    public int count() {
        return list.size();
    }

    /**
     * An index out of range throws Java's IndexOutOfBoundsException here, where Cocoa raises an
     * NSRangeException.
     */
    public Object objectAtIndex(int index) {
        return list.get(index);
    }

    // Enumerates a snapshot, so the array may change while it is walked.
    public Enumeration objectEnumerator() {
        return Collections.enumeration(new ArrayList<>(list));
    }

    public boolean containsObject(Object anObject) {
        return list.contains(anObject);
    }

    public Object lastObject() {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public NSArray sortedArrayUsingDescriptors(NSArray sortDescriptors) {
        NSArray sorted = new NSArray(list.toArray());
        sort(sorted.list, sortDescriptors);
        return sorted;
    }

    // Stable sort: each descriptor in turn decides until one finds a difference.
    static void sort(List<Object> objects, NSArray sortDescriptors) {
        objects.sort((a, b) -> {
            for (Object descriptor : sortDescriptors.list) {
                int result = ((NSSortDescriptor) descriptor).compare(a, b);
                if (result != 0)
                    return result;
            }
            return 0;
        });
    }

    public boolean equals(Object other) {
        return other instanceof NSArray && list.equals(((NSArray) other).list);
    }

    public int hashCode() {
        return list.hashCode();
    }

    public String toString() {
        StringBuilder description = new StringBuilder("(");
        for (Object o : list)
            description.append(description.length() > 1 ? ", " : "").append(o);
        return description.append(')').toString();
    }
}
