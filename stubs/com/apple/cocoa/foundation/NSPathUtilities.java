// Stand-in for the Cocoa-Java class NSPathUtilities: file paths as file: URLs.
package com.apple.cocoa.foundation;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class NSPathUtilities {
    // Characters such as spaces are escaped, so the URL turns back into the same path through its URI.
    public static URL URLWithPath(String path) {
        try {
            return new File(path).toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
