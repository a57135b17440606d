// Stand-in for the Cocoa-Java class NSFont: fonts are not kept, as nothing is drawn.
package com.apple.cocoa.application;

public class NSFont {
    /**
     * The size is ignored here; Cocoa gives the system font at that size.
     */
    public static NSFont systemFontOfSize(float size) {
        return new NSFont();
    }
}
