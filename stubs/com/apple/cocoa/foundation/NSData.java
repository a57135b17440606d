// Stand-in for the Cocoa-Java class NSData: bytes, read from and written to file: URLs.
package com.apple.cocoa.foundation;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

public class NSData {
    private final byte[] bytes;

    public NSData(byte[] bytes) {
        this.bytes = bytes;
    }

    // A missing or unreadable file gives empty data.
    public NSData(URL url) {
        byte[] contents;
        try {
            contents = Files.readAllBytes(Path.of(url.toURI()));
        } catch (Exception e) {
            contents = new byte[0];
        }
        bytes = contents;
    }

    public byte[] bytes() {
        return bytes;
    }

    public int length() {
        return bytes.length;
    }

    public boolean writeToURL(URL url, boolean atomically) {
        try {
            // Ignores atomically, which Cocoa honours with a temporary file.
            Files.write(Path.of(url.toURI()), bytes);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
