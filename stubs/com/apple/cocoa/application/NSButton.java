// Stand-in for the Cocoa-Java class NSButton: a push button or, by its button type, a check box or toggle whose
// state flips when clicked, before the action is sent.
package com.apple.cocoa.application;

/**
 * The key equivalent is ignored here; in Cocoa, pressing that key clicks the button.
 */
public class NSButton extends NSControl {
    private String title = "";
    private int state = NSCell.OffState;
    private int buttonType;
    private NSImage image;

    public String title() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int state() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    // Cocoa's types: 1 push on/push off, 2 toggle, 3 switch (check box), 4 radio, 6 on/off flip when clicked.
    public void setButtonType(int type) {
        buttonType = type;
    }

    public NSImage image() {
        return image;
    }

    public void setImage(NSImage image) {
        this.image = image;
    }

    public void setTransparent(boolean flag) {
    }

    public void setKeyEquivalent(String key) {
    }

    public void performClick(Object sender) {
        if (buttonType == 4)
            state = NSCell.OnState;
        else if (buttonType == 1 || buttonType == 2 || buttonType == 3 || buttonType == 6)
            state = state == NSCell.OnState ? NSCell.OffState : NSCell.OnState;
        super.performClick(sender);
    }
}
