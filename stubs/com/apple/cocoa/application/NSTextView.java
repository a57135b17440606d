// Stand-in for the Cocoa-Java class NSTextView: multi-line text; typing tells the delegate textDidChange.
package com.apple.cocoa.application;

public class NSTextView extends NSText {
}
