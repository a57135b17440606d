// Stand-in for the Cocoa-Java class NSText: editable text with a delegate; also a table view's field editor.
package com.apple.cocoa.application;

public class NSText extends NSView {
    private String string = "";
    private boolean editable = true;
    private Object delegate;

    public String string() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean flag) {
        editable = flag;
    }

    public void setFont(NSFont font) {
    }

    public Object delegate() {
        return delegate;
    }

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }
}
