// Stand-in for the Cocoa-Java class NSOpenPanel: prints the folder it opens on and takes the next input line as
// the chosen file (an empty line cancels).
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSSelector;

public class NSOpenPanel extends NSPanel {
    private NSArray filenames = new NSArray();

    public static NSOpenPanel openPanel() {
        return new NSOpenPanel();
    }

    public NSArray filenames() {
        return filenames;
    }

    /**
     * The end selector runs before this returns, unlike Cocoa's sheet.
     */
    public void beginSheetForDirectory(String path, String name, NSArray fileTypes, NSWindow docWindow, Object modalDelegate, NSSelector didEndSelector, Object contextInfo) {
        System.out.println("open panel: " + path);
        String answer = Host.answer();
        int returnCode = answer.isEmpty() ? 0 : OKButton;
        if (returnCode == OKButton)
            filenames = new NSArray(answer);
        if (didEndSelector != null)
            didEndSelector.invoke(modalDelegate, new Object[] { this, returnCode, contextInfo });
    }
}
