// Stand-in for the Cocoa-Java class NSSystem: logging to standard error and the home folder.
package com.apple.cocoa.foundation;

public class NSSystem {
    public static void log(String message) {
        System.err.println(message);
    }

    public static String currentHomeDirectory() {
        return System.getProperty("user.home");
    }
}
