// Stand-in for the Cocoa-Java class NSControl: keeps tag, enabled flag, target, action, string value and delegate,
// and sends its action to its target when clicked.
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSSelector;

public class NSControl extends NSView {
    private int tag;
    private boolean enabled = true;
    private Object target;
    private NSSelector action;
    private Object delegate;
    private String stringValue = "";
    NSCell cell = new NSCell();

    public int tag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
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

    public Object delegate() {
        return delegate;
    }

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }

    public String stringValue() {
        return stringValue;
    }

    public void setStringValue(String value) {
        stringValue = value;
    }

    public NSCell cell() {
        return cell;
    }

    /**
     * Always null here, even during an edit, where Cocoa returns the field editor.
     */
    public NSText currentEditor() {
        return null;
    }

    public void performClick(Object sender) {
        Host.send(action, target, this);
    }
}
