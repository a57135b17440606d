// Stand-in for the Cocoa-Java class NSAlertPanel: prints the alert as "alert: TITLE: MESSAGE [Default]
// [Alternate] [Other]" and takes the next input line as the button clicked (an empty line: the default one).
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSSelector;

public class NSAlertPanel {
    public static final int DefaultReturn = 1;
    public static final int AlternateReturn = 0;
    public static final int OtherReturn = -1;
    public static final int ErrorReturn = -2;

    public static int runCriticalAlert(String title, String message, String defaultButton, String alternateButton, String otherButton) {
        return ask(title, message, defaultButton, alternateButton, otherButton);
    }

    /**
     * Unlike Cocoa, which shows the sheet on docWindow and returns at once, this stub asks and
     * blocks before returning. It ignores docWindow and didDismissSelector, and passes null where
     * Cocoa passes the sheet.
     */
    public static void beginCriticalAlertSheet(String title, String defaultButton, String alternateButton, String otherButton, NSWindow docWindow, Object modalDelegate, NSSelector didEndSelector, NSSelector didDismissSelector, Object contextInfo, String message) {
        int returnCode = ask(title, message, defaultButton, alternateButton, otherButton);
        if (didEndSelector != null)
            didEndSelector.invoke(modalDelegate, new Object[] { null, returnCode, contextInfo });
    }

    private static int ask(String title, String message, String defaultButton, String alternateButton, String otherButton) {
        StringBuilder line = new StringBuilder("alert: " + title + ": " + message);
        for (String button : new String[] { defaultButton, alternateButton, otherButton })
            if (button != null)
                line.append(" [").append(button).append(']');
        System.out.println(line);
        while (true) {
            String answer = Host.answer();
            if (answer.isEmpty() || answer.equals(defaultButton))
                return DefaultReturn;
            if (answer.equals(alternateButton))
                return AlternateReturn;
            if (answer.equals(otherButton))
                return OtherReturn;
            System.out.println("unknown " + answer);
        }
    }
}
