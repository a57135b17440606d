// Stand-in for the Cocoa-Java class NSCell: the state constants; the cell's looks are not kept, as nothing is
// drawn.
package com.apple.cocoa.application;

public class NSCell {
    public static final int MixedState = -1;
    public static final int OffState = 0;
    public static final int OnState = 1;

    public void setImage(NSImage image) {
    }

    /**
     * The value is dropped here; Cocoa keeps it as the cell's value.
     */
    public void setStringValue(String value) {
    }

    public void setAlignment(int alignment) {
    }

    public void setFont(NSFont font) {
    }
}
