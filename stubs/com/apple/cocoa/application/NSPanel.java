// Stand-in for the Cocoa-Java class NSPanel: a window that never becomes the main window.
package com.apple.cocoa.application;

public class NSPanel extends NSWindow {
    public static final int OKButton = 1;
}
