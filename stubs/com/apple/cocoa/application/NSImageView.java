// Stand-in for the Cocoa-Java class NSImageView: shows an image (or none).
package com.apple.cocoa.application;

public class NSImageView extends NSControl {
    private NSImage image;

    public NSImage image() {
        return image;
    }

    public void setImage(NSImage image) {
        this.image = image;
    }

    public void setEditable(boolean flag) {
    }
}
