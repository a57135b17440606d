// Stand-in for the Cocoa-Java class NSSearchField: a text field with a search field cell; typing also sends its
// action.
package com.apple.cocoa.application;

public class NSSearchField extends NSTextField {
    public NSSearchField() {
        cell = new NSSearchFieldCell();
    }
}
