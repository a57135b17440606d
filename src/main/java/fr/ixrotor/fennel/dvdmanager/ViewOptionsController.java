/*
 * Keeps the outline view's optional columns in step with the View Options panel's checkboxes. A
 * click maps the checkbox's tag to a key in MainController.getTableViewColumns, then adds or
 * removes that column according to the box's state. When the nib loads, the box states are rebuilt
 * from the "customColumns" user default. Closing the panel's window is reported to the main
 * controller, shared statically with other instances.
 */
package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSButton;
import com.apple.cocoa.application.NSCell;
import com.apple.cocoa.application.NSControl;
import com.apple.cocoa.application.NSOutlineView;
import com.apple.cocoa.application.NSTableColumn;
import com.apple.cocoa.application.NSWindow;
import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSNotification;

import java.util.Enumeration;

class ViewOptionsController {

    // The main controller.
    private static MainController mainController;
    // Outlets.
    private NSButton statusButton;
    private NSButton authorButton;
    private NSButton genreButton;
    private NSButton yearButton;
    private NSButton runTimeButton;
    private NSButton ratingButton;
    private NSButton contactButton;

    // ===================================================
    // ===================== METHODS =====================
    // ===================================================

    // Constructor.

    protected ViewOptionsController(MainController mainController) {
        // Setting the main controller's value.
        ViewOptionsController.mainController = mainController;
    }

    // Accessors.

    protected NSWindow window() {
        // The panel is found through the status checkbox, so this needs that outlet connected.
        return statusButton.window();
    }

    // Actions.

    // Replies to a user's click on one of the View Options panel's checkboxes, by adding/removing
    // the custom table column.

    private void toggleColumn(Object sender) {
        // Tags 0 to 6 select status, author, genre, year, runTime, rating and contact in that
        // order, so tag 3 adds or removes the "year" column. No other tag assigns a column.
        NSTableColumn column = null;
        switch (((NSControl) sender).tag()) {
        case 0 :
            column = (NSTableColumn) MainController.getTableViewColumns().objectForKey("status");
            break;
        case 1 :
            column = (NSTableColumn) MainController.getTableViewColumns().objectForKey("author");
            break;
        case 2 :
            column = (NSTableColumn) MainController.getTableViewColumns().objectForKey("genre");
            break;
        case 3 :
            column = (NSTableColumn) MainController.getTableViewColumns().objectForKey("year");
            break;
        case 4 :
            column = (NSTableColumn) MainController.getTableViewColumns().objectForKey("runTime");
            break;
        case 5 :
            column = (NSTableColumn) MainController.getTableViewColumns().objectForKey("rating");
            break;
        case 6 :
            column = (NSTableColumn) MainController.getTableViewColumns().objectForKey("contact");
        }
        NSOutlineView outlineView = mainController.getOutlineView();
        // The sender is read as an NSButton, so only checkboxes may send this action; on adds the
        // shared column object and off removes it.
        if (((NSButton) sender).state() == NSCell.OnState)
            outlineView.addTableColumn(column);
        else
            outlineView.removeTableColumn(column);
    }

    // Replies to the NSWindow.WindowWillCloseNotification notification, by forwarding the message
    // to the main controller.

    private void windowWillClose(NSNotification notification) {
        mainController.viewOptionsPanelWillClose();
    }

    // Sets the checkboxes' states from the custom columns saved in the user defaults.

    private void awakeFromNib() {
        // Without a saved "customColumns" array every box keeps its nib state. With one, status,
        // author, genre and year are first turned off, then each listed key turns its box on;
        // unknown keys fall through every test and are ignored.
        NSArray array = Constants.standardUserDefaults.arrayForKey("customColumns");
        if (array != null) {
            statusButton.setState(NSCell.OffState);
            authorButton.setState(NSCell.OffState);
            genreButton.setState(NSCell.OffState);
            yearButton.setState(NSCell.OffState);
            for (Enumeration enumeration = array.objectEnumerator(); enumeration.hasMoreElements(); ) {
                String string = (String) enumeration.nextElement();
                if (string.equals("status")) {
                    statusButton.setState(NSCell.OnState);
                    continue;
                }
                if (string.equals("author")) {
                    authorButton.setState(NSCell.OnState);
                    continue;
                }
                if (string.equals("genre")) {
                    genreButton.setState(NSCell.OnState);
                    continue;
                }
                if (string.equals("year")) {
                    yearButton.setState(NSCell.OnState);
                    continue;
                }
                if (string.equals("runTime")) {
                    runTimeButton.setState(NSCell.OnState);
                    continue;
                }
                if (string.equals("rating")) {
                    ratingButton.setState(NSCell.OnState);
                    continue;
                }
                if (string.equals("contact"))
                    contactButton.setState(NSCell.OnState);
            }
        }
    }
}
