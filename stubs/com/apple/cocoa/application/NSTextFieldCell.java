// Stand-in for the Cocoa-Java class NSTextFieldCell: a text cell (a table column's default data cell).
package com.apple.cocoa.application;

public class NSTextFieldCell extends NSCell {
    public void setDrawsBackground(boolean flag) {
    }

    public void setPlaceholderString(String placeholder) {
    }
}
