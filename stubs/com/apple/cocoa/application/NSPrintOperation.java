// Stand-in for the Cocoa-Java class NSPrintOperation: the printer is standard output; a table or outline view
// prints its rows as "show" does.
package com.apple.cocoa.application;

public class NSPrintOperation {
    private final NSView view;

    private NSPrintOperation(NSView view) {
        this.view = view;
    }

    public static NSPrintOperation printOperationWithView(NSView view, NSPrintInfo printInfo) {
        return new NSPrintOperation(view);
    }

    public void setShowPanels(boolean flag) {
    }

    /**
     * Always true here; Cocoa gives false on failure.
     */
    public boolean runOperation() {
        Host.show(view, "print");
        return true;
    }
}
