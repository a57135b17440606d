// Stand-in for the Cocoa-Java class NSApplication: the shared application with its delegate and sheets, and the
// start of the program (main, launch, run: see Host for the nib loader and the event loop).
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSNotification;
import com.apple.cocoa.foundation.NSSelector;
import com.apple.cocoa.foundation.NSUserDefaults;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;

public class NSApplication {
    private static NSApplication sharedApplication;

    private record Sheet(Object delegate, NSSelector didEndSelector, Object contextInfo) {
    }

    private final HashMap<NSWindow, Sheet> sheets = new HashMap<>();
    private Object delegate;
    private NSMenu mainMenu;
    NSWindow mainWindow;

    public static NSApplication sharedApplication() {
        if (sharedApplication == null)
            sharedApplication = new NSApplication();
        return sharedApplication;
    }

    public Object delegate() {
        return delegate;
    }

    public void setDelegate(Object delegate) {
        this.delegate = delegate;
    }

    public NSMenu mainMenu() {
        return mainMenu;
    }

    public void setMainMenu(NSMenu menu) {
        mainMenu = menu;
    }

    public NSWindow mainWindow() {
        return mainWindow;
    }

    public static boolean loadNibNamed(String nibName, Object owner) {
        return Host.loadNib(nibName, owner);
    }

    public static void beep() {
        System.out.println("beep");
    }

    public void beginSheet(NSWindow sheet, NSWindow docWindow, Object modalDelegate, NSSelector didEndSelector, Object contextInfo) {
        sheets.put(sheet, new Sheet(modalDelegate, didEndSelector, contextInfo));
        sheet.visible = true;
    }

    public void endSheet(NSWindow sheet) {
        endSheet(sheet, 0);
    }

    public void endSheet(NSWindow sheet, int returnCode) {
        Sheet begun = sheets.remove(sheet);
        if (begun != null && begun.didEndSelector() != null)
            begun.didEndSelector().invoke(begun.delegate(), new Object[] { sheet, returnCode, begun.contextInfo() });
    }

    /**
     * This body is empty, unlike Cocoa, where stopModal ends the running modal loop.
     */
    public void stopModal() {
    }

    // Quits when the delegate agrees, after saving the user defaults.
    public void terminate(Object sender) {
        if (Boolean.FALSE.equals(Host.tell(delegate, "applicationShouldTerminate", new Class[] { NSApplication.class }, this)))
            return;
        NSUserDefaults.standardUserDefaults().synchronize();
        // This only sets the flag the event loop checks, unlike Cocoa, where terminate ends the
        // process and does not return.
        Host.terminated = true;
    }

    public void showHelp(Object sender) {
        System.out.println("help");
    }

    public static void main(String[] args) {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        Host.input = in;
        launch();
        run(in);
        System.exit(0);
    }

    // Makes the home folders the program writes into, loads the MainMenu nib and tells the delegate.
    public static void launch() {
        for (String folder : new String[] { "Library", "Desktop", "Pictures" })
            new File(System.getProperty("user.home"), folder).mkdirs();
        NSApplication application = sharedApplication();
        if (!loadNibNamed("MainMenu", application))
            throw new IllegalStateException("MainMenu.nib is missing");
        Host.tell(application.delegate, "applicationDidFinishLaunching", new Class[] { NSNotification.class }, new NSNotification("NSApplicationDidFinishLaunchingNotification", application));
    }

    // Handles the input lines until the program quits or the input ends.
    public static void run(BufferedReader in) {
        Host.run(in);
    }

    // The object a nib registered under NIB.name, or a toolbar item under toolbar.IDENTIFIER.
    public static Object nibObject(String qualifiedName) {
        return Host.objects.get(qualifiedName);
    }
}
