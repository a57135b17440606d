// Stand-in for the Cocoa-Java class NSMenuItem: title, tag, state, image, action, target and submenu of an item.
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSSelector;

public class NSMenuItem {
    private String title = "";
    private int tag;
    private int state = NSCell.OffState;
    private NSImage image;
    private NSSelector action;
    private Object target;
    private NSMenu submenu;
    // Set by NSMenu.addItem.
    NSMenu menu;

    public String title() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int tag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int state() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public NSImage image() {
        return image;
    }

    public void setImage(NSImage image) {
        this.image = image;
    }

    public NSSelector action() {
        return action;
    }

    public void setAction(NSSelector action) {
        this.action = action;
    }

    public Object target() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public NSMenu submenu() {
        return submenu;
    }

    public void setSubmenu(NSMenu submenu) {
        this.submenu = submenu;
    }

    public NSMenu menu() {
        return menu;
    }
}
