// Stand-in for the Cocoa-Java class NSImage: an image known by its name (named images: blank, nothing is drawn)
// or by its file.
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSArray;

import java.io.File;
import java.util.HashMap;

public class NSImage {
    private static final HashMap<String, NSImage> named = new HashMap<>();

    private String name;
    private String fileName;

    private NSImage() {
    }

    public NSImage(String fileName, boolean byReference) {
        this.fileName = fileName;
    }

    /**
     * Unknown names still give an image here; Cocoa returns null.
     */
    public static NSImage imageNamed(String name) {
        return named.computeIfAbsent(name, key -> {
            NSImage image = new NSImage();
            image.name = key;
            return image;
        });
    }

    public static NSArray imageFileTypes() {
        return new NSArray(new String[] { "tiff", "tif", "gif", "jpg", "jpeg", "png", "bmp", "pict", "icns" });
    }

    public String name() {
        return name;
    }

    // What the user sees: the name, or the file's name.
    public String toString() {
        return name != null ? name : new File(fileName).getName();
    }
}
