// Stand-in for the Cocoa-Java class NSDrawer: open or closed, with a content view; the delegate is told before it
// opens or closes.
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSNotification;
import com.apple.cocoa.foundation.NSSize;

public class NSDrawer {
    public static final int ClosedState = 0;
    public static final int OpeningState = 1;
    public static final int OpenState = 2;
    public static final int ClosingState = 3;

    private int state = ClosedState;
    private Object delegate;
    private NSView contentView = new NSView();
    private NSWindow parentWindow;

    public int state() {
        return state;
    }

    /**
     * Goes straight to OpenState, with no drawerShouldOpen query or drawerDidOpen notice, while
     * Cocoa passes through OpeningState.
     */
    public void open() {
        if (state != OpenState) {
            Host.tell(delegate, "drawerWillOpen", new Class[] { NSNotification.class }, new NSNotification("NSDrawerWillOpenNotification", this));
            state = OpenState;
        }
    }

    public void close() {
        if (state != ClosedState) {
            Host.tell(delegate, "drawerWillClose", new Class[] { NSNotification.class }, new NSNotification("NSDrawerWillCloseNotification", this));
            state = ClosedState;
        }
    }

    public void toggle(Object sender) {
        if (state == OpenState)
            close();
        else
            open();
    }

    public NSView contentView() {
        return contentView;
    }

    public void setContentView(NSView view) {
        contentView = view;
    }

    /**
     * Ignored here, while Cocoa resizes the drawer.
     */
    public void setContentSize(NSSize size) {
    }

    public Object delegate() {
        return delegate;
    }

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }

    public NSWindow parentWindow() {
        return parentWindow;
    }

    public void setParentWindow(NSWindow window) {
        parentWindow = window;
    }
}
