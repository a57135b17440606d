// Stand-in for the Cocoa-Java class NSPopUpButton: a menu of items, one of them selected (the first until another
// is chosen).
package com.apple.cocoa.application;

public class NSPopUpButton extends NSButton {
    private NSMenuItem selectedItem;
    private boolean selectionMade;

    public NSPopUpButton() {
        setMenu(new NSMenu());
    }

    public void setPullsDown(boolean flag) {
    }

    public NSMenuItem itemAtIndex(int index) {
        return menu().itemAtIndex(index);
    }

    public NSMenuItem selectedItem() {
        return selectionMade || menu().numberOfItems() == 0 ? selectedItem : itemAtIndex(0);
    }

    public int selectedTag() {
        return selectedItem() == null ? -1 : selectedItem().tag();
    }

    public int indexOfItemWithTag(int tag) {
        for (int i = 0; i < menu().numberOfItems(); i++)
            if (itemAtIndex(i).tag() == tag)
                return i;
        return -1;
    }

    public int indexOfSelectedItem() {
        return menu().indexOfItem(selectedItem());
    }

    public String titleOfSelectedItem() {
        return selectedItem() == null ? "" : selectedItem().title();
    }

    /**
     * Leaves the button's title and the items' states alone, while Cocoa's pop-up shows the chosen
     * item's title and marks it on.
     */
    public void selectItemAtIndex(int index) {
        selectionMade = true;
        selectedItem = index < 0 ? null : itemAtIndex(index);
    }
}
