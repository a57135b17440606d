// Stand-in for the Cocoa-Java class NSSortDescriptor: orders dictionaries by the values under a key, with a
// selector called on the first value or else Comparable.compareTo.
package com.apple.cocoa.foundation;

public class NSSortDescriptor {
    private final String key;
    private final boolean ascending;
    private final NSSelector selector;

    public NSSortDescriptor(String key, boolean ascending) {
        this(key, ascending, null);
    }

    public NSSortDescriptor(String key, boolean ascending, NSSelector selector) {
        this.key = key;
        this.ascending = ascending;
        this.selector = selector;
    }

    int compare(Object a, Object b) {
        Object first = ((NSDictionary) a).objectForKey(key), second = ((NSDictionary) b).objectForKey(key);
        int result = selector == null ? Integer.signum(((Comparable) first).compareTo(second))
                : ((Number) selector.invoke(first, new Object[] { second })).intValue();
        return ascending ? result : -result;
    }
}
