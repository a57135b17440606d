// Stand-in for the Cocoa-Java class NSTableView: asks its data source for rows and values, keeps the selected rows
// (telling the delegate when they change), the edited cell and its field editor, and a double action.
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSIndexSet;
import com.apple.cocoa.foundation.NSNotification;
import com.apple.cocoa.foundation.NSSelector;

import java.util.ArrayList;
import java.util.TreeSet;

public class NSTableView extends NSControl {
    final ArrayList<NSTableColumn> columns = new ArrayList<>();
    private final TreeSet<Integer> selection = new TreeSet<>();
    private int lastSelectedRow = -1;
    private Object dataSource;
    private boolean allowsMultipleSelection;
    private NSSelector doubleAction;
    private int clickedRow = -1;
    private int editedRow = -1;
    private int editedColumn;
    private NSText editor;

    public Object dataSource() {
        return dataSource;
    }

    public void setDataSource(Object dataSource) {
        this.dataSource = dataSource;
    }

    public void setAllowsMultipleSelection(boolean flag) {
        allowsMultipleSelection = flag;
    }

    public void setDoubleAction(NSSelector action) {
        doubleAction = action;
    }

    public int numberOfRows() {
        // Asks the data source on each call, while Cocoa caches the count until reloadData or
        // noteNumberOfRowsChanged.
        Object rows = Host.tell(dataSource, "numberOfRowsInTableView", new Class[] { NSTableView.class }, this);
        return rows == null ? 0 : (Integer) rows;
    }

    // The value shown in a cell, and the row's level (0 in a table).
    Object value(int row, NSTableColumn column) {
        return Host.tell(dataSource, "tableViewObjectValueForLocation", new Class[] { NSTableView.class, NSTableColumn.class, int.class }, this, column, row);
    }

    int level(int row) {
        return 0;
    }

    // The start of the delegate's method names.
    String delegatePrefix() {
        return "tableView";
    }

    public void reloadData() {
        TreeSet<Integer> rows = new TreeSet<>(selection.headSet(numberOfRows()));
        select(rows, lastSelectedRow, true);
    }

    public void noteNumberOfRowsChanged() {
        reloadData();
    }

    public int numberOfSelectedRows() {
        return selection.size();
    }

    public int selectedRow() {
        return lastSelectedRow;
    }

    public NSIndexSet selectedRowIndexes() {
        return new NSIndexSet(selection.stream().mapToInt(Integer::intValue).toArray());
    }

    public void selectRowIndexes(NSIndexSet indexes, boolean byExtendingSelection) {
        TreeSet<Integer> rows = byExtendingSelection ? new TreeSet<>(selection) : new TreeSet<>();
        int last = lastSelectedRow;
        int count = numberOfRows();
        for (int row = indexes.firstIndex(); row != Integer.MAX_VALUE; row = indexes.indexGreaterThanIndex(row))
            if (row >= 0 && row < count) {
                if (!allowsMultipleSelection)
                    rows.clear();
                rows.add(row);
                last = row;
            }
        select(rows, last, true);
    }

    public void deselectAll(Object sender) {
        select(new TreeSet<>(), -1, true);
    }

    // Sets the selection, telling the delegate when it changed and notify is set.
    void select(TreeSet<Integer> rows, int last, boolean notify) {
        boolean changed = !rows.equals(selection);
        selection.clear();
        selection.addAll(rows);
        lastSelectedRow = rows.contains(last) ? last : rows.isEmpty() ? -1 : rows.last();
        if (changed && notify) {
            String name = "NS" + Character.toUpperCase(delegatePrefix().charAt(0)) + delegatePrefix().substring(1) + "SelectionDidChangeNotification";
            Host.tell(delegate(), delegatePrefix() + "SelectionDidChange", new Class[] { NSNotification.class }, new NSNotification(name, this));
        }
    }

    // The user clicks rows (a click ends an edit in progress) or double-clicks one.
    void click(int[] rows) {
        if (editedRow != -1)
            endEditing(editor.string());
        selectRowIndexes(new NSIndexSet(rows), false);
    }

    void doubleClick(int row) {
        click(new int[] { row });
        clickedRow = row;
        Host.send(doubleAction, target(), this);
    }

    public void scrollRowToVisible(int row) {
    }

    public int clickedRow() {
        return clickedRow;
    }

    public int editedRow() {
        return editedRow;
    }

    public NSText currentEditor() {
        return editor;
    }

    public void editLocation(int column, int row, NSEvent event, boolean select) {
        editedRow = row;
        editedColumn = column;
        editor = new NSText();
        Object value = value(row, columns.get(column));
        editor.setString(value == null ? "" : value.toString());
    }

    // Ends the edit in progress, handing the text to the data source.
    void endEditing(String text) {
        int row = editedRow;
        editedRow = -1;
        editor = null;
        Host.tell(dataSource, "tableViewSetObjectValueForLocation", new Class[] { NSTableView.class, Object.class, NSTableColumn.class, int.class }, this, text, columns.get(editedColumn), row);
    }

    public float rowHeight() {
        return 17f;
    }

    public void addTableColumn(NSTableColumn column) {
        if (column != null)
            columns.add(column);
    }

    public void removeTableColumn(NSTableColumn column) {
        columns.remove(column);
    }

    public NSArray tableColumns() {
        return new NSArray(columns.toArray());
    }

    public NSTableColumn tableColumnWithIdentifier(Object identifier) {
        for (NSTableColumn column : columns)
            if (column.identifier().equals(identifier))
                return column;
        return null;
    }

    public void setHighlightedTableColumn(NSTableColumn column) {
    }

    public void setIndicatorImage(NSImage image, NSTableColumn column) {
    }
}
