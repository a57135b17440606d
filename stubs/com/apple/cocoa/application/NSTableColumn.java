// Stand-in for the Cocoa-Java class NSTableColumn: identifier, cells, width and flags of a table column.
package com.apple.cocoa.application;

public class NSTableColumn {
    private Object identifier;
    private final NSCell headerCell = new NSTextFieldCell();
    private NSCell dataCell = new NSTextFieldCell();
    private float width = 100f;
    private float minWidth;
    private boolean resizable = true;
    private boolean editable = true;

    public Object identifier() {
        return identifier;
    }

    public void setIdentifier(Object identifier) {
        this.identifier = identifier;
    }

    public NSCell headerCell() {
        return headerCell;
    }

    public NSCell dataCell() {
        return dataCell;
    }

    public void setDataCell(NSCell cell) {
        dataCell = cell;
    }

    public float width() {
        return width;
    }

    /**
     * Kept as given, even below minWidth, while Cocoa clamps a column's width to its minimum and
     * maximum.
     */
    public void setWidth(float width) {
        this.width = width;
    }

    public float minWidth() {
        return minWidth;
    }

    public void setMinWidth(float width) {
        minWidth = width;
    }

    public boolean isResizable() {
        return resizable;
    }

    public void setResizable(boolean flag) {
        resizable = flag;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean flag) {
        editable = flag;
    }
}
