// Stand-in for the Cocoa-Java class NSToolbar: holds the items its delegate builds for the default identifiers
// (the standard ones it builds itself); they are addressed as IDENTIFIER.ITEM, here "toolbar.add".
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSDictionary;
import com.apple.cocoa.foundation.NSNotification;

import java.util.ArrayList;
import java.util.List;

public class NSToolbar {
    private static final List<String> standardIdentifiers = List.of(NSToolbarItem.SeparatorItemIdentifier, NSToolbarItem.SpaceItemIdentifier,
            NSToolbarItem.FlexibleSpaceItemIdentifier, "NSToolbarPrintItem", "NSToolbarCustomizeToolbarItem");

    private final String identifier;
    private final ArrayList<NSToolbarItem> items = new ArrayList<>();
    private Object delegate;

    public NSToolbar(String identifier) {
        this.identifier = identifier;
    }

    public void setDisplayMode(int mode) {
    }

    public void setSizeMode(int mode) {
    }

    /**
     * Ignored, so customize works whether or not this is set, while Cocoa allows customizing only
     * when this is set.
     */
    public void setAllowsUserCustomization(boolean flag) {
    }

    /**
     * Ignored here, while Cocoa saves the item layout in the user defaults.
     */
    public void setAutosavesConfiguration(boolean flag) {
    }

    public String identifier() {
        return identifier;
    }

    public Object delegate() {
        return delegate;
    }

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }

    public void validateVisibleItems() {
        for (NSToolbarItem item : items)
            item.validate();
    }

    void addDefaultItems() {
        NSArray identifiers = (NSArray) Host.tell(delegate, "toolbarDefaultItemIdentifiers", new Class[] { NSToolbar.class }, this);
        for (int i = 0; identifiers != null && i < identifiers.count(); i++)
            addItem((String) identifiers.objectAtIndex(i));
    }

    // The user drags an item of the customization palette into the toolbar; false when the delegate does not allow it.
    boolean customize(String itemIdentifier) {
        NSArray allowed = (NSArray) Host.tell(delegate, "toolbarAllowedItemIdentifiers", new Class[] { NSToolbar.class }, this);
        if (allowed == null || !allowed.containsObject(itemIdentifier))
            return false;
        addItem(itemIdentifier);
        return true;
    }

    private void addItem(String itemIdentifier) {
        // The delegate is asked even for a standard identifier, which Cocoa builds itself.
        NSToolbarItem item = (NSToolbarItem) Host.tell(delegate, "toolbarItemForItemIdentifier", new Class[] { NSToolbar.class, String.class, boolean.class }, this, itemIdentifier, true);
        if (item == null && standardIdentifiers.contains(itemIdentifier)) {
            item = new NSToolbarItem(itemIdentifier);
            item.setLabel(itemIdentifier.equals("NSToolbarPrintItem") ? "Print" : itemIdentifier.equals("NSToolbarCustomizeToolbarItem") ? "Customize" : "");
        }
        if (item != null) {
            Host.tell(delegate, "toolbarWillAddItem", new Class[] { NSNotification.class }, new NSNotification("NSToolbarWillAddItemNotification", this, new NSDictionary(item, "item")));
            items.add(item);
            Host.register(identifier + "." + itemIdentifier, item);
        }
    }
}
