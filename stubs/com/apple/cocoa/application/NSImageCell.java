// Stand-in for the Cocoa-Java class NSImageCell: an image cell for a table column.
package com.apple.cocoa.application;

public class NSImageCell extends NSCell {
    public void setImageAlignment(int alignment) {
    }
}
