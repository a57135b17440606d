// Stand-in for the Cocoa-Java class NSMenu: a list of items and a delegate told menuNeedsUpdate before the items
// are shown or chosen.
package com.apple.cocoa.application;

import java.util.ArrayList;

public class NSMenu {
    private final ArrayList<NSMenuItem> items = new ArrayList<>();
    private Object delegate;

    public NSMenuItem itemAtIndex(int index) {
        return items.get(index);
    }

    public NSMenuItem itemWithTag(int tag) {
        for (NSMenuItem item : items)
            if (item.tag() == tag)
                return item;
        return null;
    }

    public NSMenuItem itemWithTitle(String title) {
        for (NSMenuItem item : items)
            if (item.title().equals(title))
                return item;
        return null;
    }

    public int indexOfItem(NSMenuItem item) {
        return items.indexOf(item);
    }

    public int numberOfItems() {
        return items.size();
    }

    /**
     * Items already in a menu are not refused here, unlike Cocoa.
     */
    public void addItem(NSMenuItem item) {
        items.add(item);
        item.menu = this;
    }

    public Object delegate() {
        return delegate;
    }

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }
}
