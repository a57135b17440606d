// Stand-in for the Cocoa-Java class NSWorkspace: opening a URL prints "open URL"; the copy operation really copies
// (and fails, as Cocoa's does, when a file is already at the destination).
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSArray;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

public class NSWorkspace {
    private static final NSWorkspace sharedWorkspace = new NSWorkspace();

    public static NSWorkspace sharedWorkspace() {
        return sharedWorkspace;
    }

    public boolean openURL(URL url) {
        // Only prints here; Cocoa opens the URL.
        System.out.println("open " + url);
        return true;
    }

    // 0 when every file was copied, -1 otherwise.
    public int performFileOperation(String operation, String source, String destination, NSArray files) {
        if (!operation.equals("copy"))
            return -1;
        try {
            for (int i = 0; i < files.count(); i++)
                Files.copy(Path.of(source, (String) files.objectAtIndex(i)), Path.of(destination, (String) files.objectAtIndex(i)));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
