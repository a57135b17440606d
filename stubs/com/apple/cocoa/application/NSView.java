// Stand-in for the Cocoa-Java class NSView: a view in a tree of views, with an optional contextual menu. Nothing
// is drawn.
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSRect;

public class NSView {
    private NSView superview;
    private boolean hidden;
    private NSMenu menu;
    // Set on a window's content view only.
    NSWindow window;

    public NSRect frame() {
        // Always an empty rectangle here; Cocoa gives the view's real frame.
        return new NSRect(0f, 0f, 0f, 0f);
    }

    public NSRect visibleRect() {
        return frame();
    }

    public NSWindow window() {
        return superview != null ? superview.window() : window;
    }

    public NSView superview() {
        return superview;
    }

    public void addSubview(NSView view) {
        view.superview = this;
    }

    public void removeFromSuperview() {
        superview = null;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean flag) {
        hidden = flag;
    }

    public NSMenu menu() {
        return menu;
    }

    public void setMenu(NSMenu menu) {
        this.menu = menu;
    }

    public void keyDown(NSEvent event) {
    }
}
