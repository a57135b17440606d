// Stand-in for the Cocoa-Java class NSPrintInfo: the shared print settings (none are kept).
package com.apple.cocoa.application;

public class NSPrintInfo {
    private static final NSPrintInfo sharedPrintInfo = new NSPrintInfo();

    public static NSPrintInfo sharedPrintInfo() {
        return sharedPrintInfo;
    }
}
