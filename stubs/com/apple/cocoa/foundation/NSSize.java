// Stand-in for the Cocoa-Java class NSSize: a width and a height.
package com.apple.cocoa.foundation;

public class NSSize {
    private final float width;
    private final float height;

    public NSSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }
}
