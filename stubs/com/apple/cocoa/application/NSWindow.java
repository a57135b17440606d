// Stand-in for the Cocoa-Java class NSWindow: a window that is visible or not, with a delegate, a content view and
// a toolbar. Closing the last visible window asks the application's delegate whether to quit.
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSNotification;
import com.apple.cocoa.foundation.NSRect;

import java.util.ArrayList;

public class NSWindow {
    static final ArrayList<NSWindow> windows = new ArrayList<>();

    boolean visible;
    private Object delegate;
    private NSToolbar toolbar;
    private String title = "";
    private final NSView contentView = new NSView();

    public NSWindow() {
        contentView.window = this;
        windows.add(this);
    }

    /**
     * Always a zero rectangle in this stub, unlike Cocoa, which gives the window's real frame.
     */
    public NSRect frame() {
        return new NSRect(0f, 0f, 0f, 0f);
    }

    public NSEvent currentEvent() {
        return new NSEvent(0, "");
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Does nothing here, while Cocoa moves the window to the middle of the screen.
     */
    public void center() {
    }

    public void makeKeyAndOrderFront(Object sender) {
        visible = true;
        if (!(this instanceof NSPanel))
            NSApplication.sharedApplication().mainWindow = this;
    }

    public void orderOut(Object sender) {
        visible = false;
        if (NSApplication.sharedApplication().mainWindow == this)
            NSApplication.sharedApplication().mainWindow = null;
    }

    public void close() {
        boolean wasVisible = visible;
        Host.tell(delegate, "windowWillClose", new Class[] { NSNotification.class }, new NSNotification("NSWindowWillCloseNotification", this));
        orderOut(null);
        if (wasVisible && windows.stream().noneMatch(window -> window.visible)) {
            NSApplication application = NSApplication.sharedApplication();
            if (Boolean.TRUE.equals(Host.tell(application.delegate(), "applicationShouldTerminateAfterLastWindowClosed", new Class[] { NSApplication.class }, application)))
                application.terminate(this);
        }
    }

    /**
     * Ignored in this stub, whereas Cocoa keeps the window out of the Window menu.
     */
    public void setExcludedFromWindowsMenu(boolean flag) {
    }

    public NSToolbar toolbar() {
        return toolbar;
    }

    // Fills the toolbar with its delegate's default items.
    public void setToolbar(NSToolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.addDefaultItems();
    }

    public Object delegate() {
        return delegate;
    }

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }

    public String title() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NSView contentView() {
        return contentView;
    }
}
