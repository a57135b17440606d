// Stand-in for the Cocoa-Java class NSRect: a rectangle; only its size is kept.
package com.apple.cocoa.foundation;

public class NSRect {
    private final NSSize size;

    public NSRect(float x, float y, float width, float height) {
        size = new NSSize(width, height);
    }

    public NSSize size() {
        return size;
    }

    public float height() {
        return size.height();
    }
}
