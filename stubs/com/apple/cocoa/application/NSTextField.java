// Stand-in for the Cocoa-Java class NSTextField: a text field or label, with an editable flag and a text colour.
package com.apple.cocoa.application;

public class NSTextField extends NSControl {
    private boolean editable = true;
    private NSColor textColor = NSColor.blackColor();

    public NSTextField() {
        cell = new NSTextFieldCell();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean flag) {
        editable = flag;
    }

    public NSColor textColor() {
        return textColor;
    }

    public void setTextColor(NSColor color) {
        textColor = color;
    }

    /**
     * Ignored; Cocoa selects the field's whole text.
     */
    public void selectText(Object sender) {
    }
}
