// Stand-in for the Cocoa-Java class NSEvent: the modifier keys and characters of the event being handled.
package com.apple.cocoa.application;

public class NSEvent {
    public static final int AlternateKeyMask = 524288;

    private final int modifierFlags;
    private final String characters;

    NSEvent(int modifierFlags, String characters) {
        this.modifierFlags = modifierFlags;
        this.characters = characters;
    }

    public int modifierFlags() {
        return modifierFlags;
    }

    public String characters() {
        return characters;
    }
}
