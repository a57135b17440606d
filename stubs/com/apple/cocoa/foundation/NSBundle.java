// Stand-in for the Cocoa-Java class NSBundle: the main bundle is the folder of the program's resources. No
// translations ship, so localizedString gives back the key.
package com.apple.cocoa.foundation;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;

public class NSBundle {
    private static NSBundle mainBundle;

    private final String resourcePath;

    private NSBundle(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    // System property nsbundle.path, else the folder holding the class-path resource MainMenu.nib, else the
    // working directory.
    public static NSBundle mainBundle() {
        if (mainBundle == null) {
            String path = System.getProperty("nsbundle.path");
            URL nib = NSBundle.class.getResource("/MainMenu.nib");
            if (path == null && nib != null && nib.getProtocol().equals("file"))
                path = Path.of(URI.create(nib.toString())).getParent().toString();
            mainBundle = new NSBundle(path != null ? path : System.getProperty("user.dir"));
        }
        return mainBundle;
    }

    public static String localizedString(String key, String comment) {
        return key;
    }

    public String resourcePath() {
        return resourcePath;
    }

    // The absolute path of name.type in the resource folder, or null when there is no such file.
    public String pathForResource(String name, String type) {
        File file = new File(resourcePath, name + "." + type);
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
