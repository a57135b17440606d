// Stand-in for the Cocoa-Java class NSColor: a named colour.
package com.apple.cocoa.application;

/**
 * Only a name, with no colour components as in Cocoa.
 */
public class NSColor {
    private static final NSColor black = new NSColor("black");
    private static final NSColor red = new NSColor("red");

    private final String name;

    private NSColor(String name) {
        this.name = name;
    }

    public static NSColor blackColor() {
        return black;
    }

    public static NSColor redColor() {
        return red;
    }

    public String toString() {
        return name;
    }
}
