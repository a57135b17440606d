// Stand-in for the Cocoa-Java class NSProgressIndicator: nothing spins here.
package com.apple.cocoa.application;

public class NSProgressIndicator extends NSView {
    public void startAnimation(Object sender) {
    }

    public void stopAnimation(Object sender) {
    }
}
