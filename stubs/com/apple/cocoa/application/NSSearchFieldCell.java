// Stand-in for the Cocoa-Java class NSSearchFieldCell: a search field's cell; its scope menu is chosen from
// through the menu itself.
package com.apple.cocoa.application;

public class NSSearchFieldCell extends NSTextFieldCell {
    public void setSearchMenuTemplate(NSMenu menu) {
    }
}
