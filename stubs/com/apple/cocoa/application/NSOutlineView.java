// Stand-in for the Cocoa-Java class NSOutlineView: its rows are the data source's items (null = root), each
// expanded item's children under it; items are told apart by identity.
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSIndexSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.TreeSet;

public class NSOutlineView extends NSTableView {
    private final Set<Object> expandedItems = Collections.newSetFromMap(new IdentityHashMap<>());
    private ArrayList<Object> items;
    private ArrayList<Integer> levels;

    private ArrayList<Object> items() {
        if (items == null) {
            items = new ArrayList<>();
            levels = new ArrayList<>();
            addChildren(null, 0);
        }
        return items;
    }

    private void addChildren(Object item, int level) {
        Object count = Host.tell(dataSource(), "outlineViewNumberOfChildrenOfItem", new Class[] { NSOutlineView.class, Object.class }, this, item);
        for (int i = 0; count != null && i < (Integer) count; i++) {
            Object child = Host.tell(dataSource(), "outlineViewChildOfItem", new Class[] { NSOutlineView.class, int.class, Object.class }, this, i, item);
            items.add(child);
            levels.add(level);
            if (expandedItems.contains(child) && isExpandable(child))
                addChildren(child, level + 1);
        }
    }

    private boolean isExpandable(Object item) {
        return Boolean.TRUE.equals(Host.tell(dataSource(), "outlineViewIsItemExpandable", new Class[] { NSOutlineView.class, Object.class }, this, item));
    }

    public int numberOfRows() {
        return items().size();
    }

    Object value(int row, NSTableColumn column) {
        return Host.tell(dataSource(), "outlineViewObjectValueForItem", new Class[] { NSOutlineView.class, NSTableColumn.class, Object.class }, this, column, itemAtRow(row));
    }

    int level(int row) {
        return levelForRow(row);
    }

    String delegatePrefix() {
        return "outlineView";
    }

    public void reloadData() {
        items = null;
        super.reloadData();
    }

    /**
     * Rebuilds every row, while Cocoa reloads just this item.
     */
    public void reloadItem(Object item) {
        reloadData();
    }

    public void reloadItemAndChildren(Object item, boolean reloadChildren) {
        reloadData();
    }

    /**
     * Ignored here, while Cocoa draws the indentation and disclosure triangles in this column.
     */
    public void setOutlineTableColumn(NSTableColumn column) {
    }

    public Object itemAtRow(int row) {
        return row >= 0 && row < items().size() ? items.get(row) : null;
    }

    public int rowForItem(Object item) {
        for (int row = 0; row < items().size(); row++)
            if (items.get(row) == item)
                return row;
        return -1;
    }

    public int levelForRow(int row) {
        return row >= 0 && row < items().size() ? levels.get(row) : -1;
    }

    public int levelForItem(Object item) {
        return levelForRow(rowForItem(item));
    }

    public boolean isItemExpanded(Object item) {
        return expandedItems.contains(item);
    }

    // Expands an item; the same items stay selected.
    public void expandItem(Object item) {
        // Cocoa tells the delegate before and after an item expands, but this stub sends it
        // nothing.
        if (item == null || !isExpandable(item) || !expandedItems.add(item))
            return;
        ArrayList<Object> selected = new ArrayList<>();
        NSIndexSet indexes = selectedRowIndexes();
        for (int row = indexes.firstIndex(); row != Integer.MAX_VALUE; row = indexes.indexGreaterThanIndex(row))
            selected.add(itemAtRow(row));
        Object lastItem = itemAtRow(selectedRow());
        items = null;
        TreeSet<Integer> rows = new TreeSet<>();
        for (Object selectedItem : selected)
            rows.add(rowForItem(selectedItem));
        select(rows, rowForItem(lastItem), false);
    }
}
