// Stand-in for the Cocoa-Java class NSToolbarItem: label, image, target, action or view, and an enabled flag that
// validate() sets (by default from the target's validateToolbarItem).
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSSelector;
import com.apple.cocoa.foundation.NSSize;

public class NSToolbarItem {
    public static final String FlexibleSpaceItemIdentifier = "NSToolbarFlexibleSpaceItem";
    public static final String SeparatorItemIdentifier = "NSToolbarSeparatorItem";
    public static final String SpaceItemIdentifier = "NSToolbarSpaceItem";

    private final String itemIdentifier;
    private String label = "";
    private NSImage image;
    private Object target;
    private NSSelector action;
    private NSView view;
    private boolean enabled = true;

    public NSToolbarItem(String itemIdentifier) {
        this.itemIdentifier = itemIdentifier;
    }

    public String itemIdentifier() {
        return itemIdentifier;
    }

    public String label() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The palette label is dropped in this stub, unlike Cocoa, which keeps it for the
     * customization palette.
     */
    public void setPaletteLabel(String label) {
    }

    /**
     * The tool tip is dropped in this stub, while Cocoa shows it over the item.
     */
    public void setToolTip(String toolTip) {
    }

    public NSImage image() {
        return image;
    }

    public void setImage(NSImage image) {
        this.image = image;
    }

    public Object target() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public NSSelector action() {
        return action;
    }

    public void setAction(NSSelector action) {
        this.action = action;
    }

    public NSView view() {
        return view;
    }

    public void setView(NSView view) {
        this.view = view;
    }

    /**
     * Minimum and maximum sizes are ignored here, whereas Cocoa uses them to size the item's view.
     */
    public void setMinSize(NSSize size) {
    }

    public void setMaxSize(NSSize size) {
    }

    public boolean isEnabled() {
        return enabled;
    }

    // A control shown as the item's view is enabled with it.
    public void setEnabled(boolean flag) {
        enabled = flag;
        if (view instanceof NSControl)
            ((NSControl) view).setEnabled(flag);
    }

    public void validate() {
        if (view == null && action != null) {
            Object receiver = Host.target(action, target);
            setEnabled(receiver != null && !Boolean.FALSE.equals(Host.tell(receiver, "validateToolbarItem", new Class[] { NSToolbarItem.class }, this)));
        }
    }
}
