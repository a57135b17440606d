/*
 * Builds the main window's toolbar items and answers their actions. The methods with NSToolbar
 * delegate signatures list the default and allowed identifiers, and create each item on request.
 * Plain items get a localised label, an image, mainController as target and a one-Object-argument
 * selector. Rate, export, filters and search instead wrap the pop-up button and search field
 * outlets at a fixed size. The filter and search actions share one sequence: save the outline
 * selection, refilter DVDLibrary, reload, reselect and refresh the status bar. The static
 * mainController, set by the constructor, must exist before any item is built.
 */
package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSDrawer;
import com.apple.cocoa.application.NSImage;
import com.apple.cocoa.application.NSMenu;
import com.apple.cocoa.application.NSMenuItem;
import com.apple.cocoa.application.NSOutlineView;
import com.apple.cocoa.application.NSPopUpButton;
import com.apple.cocoa.application.NSSearchField;
import com.apple.cocoa.application.NSTextField;
import com.apple.cocoa.application.NSToolbar;
import com.apple.cocoa.application.NSToolbarItem;
import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSBundle;
import com.apple.cocoa.foundation.NSNotification;
import com.apple.cocoa.foundation.NSSelector;
import com.apple.cocoa.foundation.NSSize;

class ToolbarController {

    // The main controller.
    protected static MainController mainController;

    // Standard toolbar items identifiers.

    private static final String retrieveItemIdentifier = "retrieve";
    /**
     * Only some identifiers have constants; "synchronise", "update", "edit", "manage" and "remove"
     * are written as literals in several methods below, so renaming one means changing every
     * occurrence or the default list and the item factory stop matching.
     */
    private static final String addItemIdentifier = "add";
    private static final String rateItemIdentifier = "rate";
    private static final String exportItemIdentifier = "export";
    private static final String filtersItemIdentifier = "filters";
    private static final String searchItemIdentifier = "search";
    private static final String detailsItemIdentifier = "details";

    // Custom toolbar items views.

    private NSPopUpButton ratePopUpButton;
    /**
     * These outlets are never assigned in this class, yet toolbarItemForItemIdentifier reads their
     * frames and menus, so they must be set before the toolbar asks for the rate, export, filters
     * or search items.
     */
    private NSPopUpButton exportPopUpButton;
    private NSPopUpButton filtersPopUpButton;
    private NSSearchField searchField;

    // The Details toolbar item.
    private NSToolbarItem detailsToolbarItem;
    // Search context for the next search.
    private int searchContext;
    // Cached Class object for java.lang.Object, used to build action selectors.
    static Class objectClass;

    // ===================================================
    // ===================== METHODS =====================
    // ===================================================

    // Constructor.

    protected ToolbarController(MainController mainController) {
        // Setting the main controller's value.
        ToolbarController.mainController = mainController;
    }

    // Returns the Details toolbar item.

    protected NSToolbarItem getDetailsToolbarItem() {
        // Stays null until toolbarItemForItemIdentifier has built the details item.
        return detailsToolbarItem;
    }

    // Sets the search context to value.

    protected void setSearchContext(int value) {
        // Stored as is and handed to DVDLibrary.searchForString on every later search; this class
        // never reads it otherwise.
        searchContext = value;
    }

    // NSToolbar delegate methods.

    private NSToolbarItem toolbarItemForItemIdentifier(NSToolbar toolbar, String itemIdentifier, boolean flag) {
        // Every label and tool tip is looked up on each call, whatever identifier was asked for;
        // the second argument to localizedString is only the translator comment, not part of the
        // key.
        String retrieveLabel = NSBundle.localizedString("Retrieve", "Toolbar Item");
        String retrieveToolTip = NSBundle.localizedString("Retrieve DVD details from Web sites.", "Tool Tip");
        String synchroniseToolTip = NSBundle.localizedString("Synchronize the selected DVD's details from its source.", "Tool Tip");
        String updateLabel = NSBundle.localizedString("Update", "Toolbar Item");
        String updateToolTip = NSBundle.localizedString("Update the selected DVD's details from its source.", "Tool Tip");
        String addLabel = NSBundle.localizedString("Add", "Toolbar Item");
        String addToolTip = NSBundle.localizedString("Add a DVD to the DVD library.", "Tool Tip");
        String editLabel = NSBundle.localizedString("Edit", "Toolbar Item");
        String editToolTip = NSBundle.localizedString("Edit the selected DVDs' details.", "Tool Tip");
        String rateLabel = NSBundle.localizedString("Rate", "Toolbar Item");
        String rateToolTip = NSBundle.localizedString("Rate the selected DVDs.", "Tool Tip");
        String manageLabel = NSBundle.localizedString("Manage", "Toolbar Item");
        String manageToolTip = NSBundle.localizedString("Manage the selected DVDs.", "Tool Tip");
        String exportLabel = NSBundle.localizedString("Export", "Toolbar Item");
        String exportToolTip = NSBundle.localizedString("Export to Desktop the DVD library or the wish list as HTML.", "Tool Tip");
        String removeToolTip = NSBundle.localizedString("Remove the selected DVDs from the DVD library.", "Tool Tip");
        String filterLabel = NSBundle.localizedString("Filter", "Toolbar Item");
        String filterToolTip = NSBundle.localizedString("Filter the DVD library according to the DVDs' status.", "Tool Tip");
        String searchLabel = NSBundle.localizedString("Search", "Toolbar Item");
        String searchToolTip = NSBundle.localizedString("Search DVDs from the DVD library.", "Tool Tip");
        String detailsLabel = NSBundle.localizedString("Details", "Toolbar Item");
        String detailsToolTip = NSBundle.localizedString("Show/Hide the selected DVDs' details.", "Tool Tip");
        // Stays null when the identifier matches no branch, for example the print and customize
        // identifiers from the allowed list, which the toolbar supplies itself.
        NSToolbarItem toolbarItem = null;
        if (itemIdentifier.equals(retrieveItemIdentifier)) {
            toolbarItem = new NSToolbarItem(itemIdentifier);
            toolbarItem.setLabel(retrieveLabel);
            toolbarItem.setPaletteLabel(retrieveLabel);
            toolbarItem.setToolTip(retrieveToolTip);
            toolbarItem.setImage(NSImage.imageNamed("retrieve"));
            toolbarItem.setTarget(mainController);
            // The selector names a method taking one Object, so MainController must have a public
            // method of that name with that parameter; objectClass is loaded on first use and then
            // reused by every later selector.
            toolbarItem.setAction(new NSSelector("retrieve", new Class[] { objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass }));
        } else if (itemIdentifier.equals("synchronise")) {
            toolbarItem = new NSToolbarItem(itemIdentifier);
            // The label comes from Constants.SYNCHRONISE rather than a local lookup, and the image
            // name uses a different spelling from the identifier.
            toolbarItem.setLabel(Constants.SYNCHRONISE);
            toolbarItem.setPaletteLabel(Constants.SYNCHRONISE);
            toolbarItem.setToolTip(synchroniseToolTip);
            toolbarItem.setImage(NSImage.imageNamed("synchronize"));
            toolbarItem.setTarget(mainController);
            toolbarItem.setAction(new NSSelector("synchronise", new Class[] { objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass }));
        } else if (itemIdentifier.equals("update")) {
            toolbarItem = new NSToolbarItem(itemIdentifier);
            toolbarItem.setLabel(updateLabel);
            toolbarItem.setPaletteLabel(updateLabel);
            toolbarItem.setToolTip(updateToolTip);
            toolbarItem.setImage(NSImage.imageNamed("update"));
            toolbarItem.setTarget(mainController);
            toolbarItem.setAction(new NSSelector("update", new Class[] { objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass }));
        } else if (itemIdentifier.equals(addItemIdentifier)) {
            toolbarItem = new NSToolbarItem(itemIdentifier);
            toolbarItem.setLabel(addLabel);
            toolbarItem.setPaletteLabel(addLabel);
            toolbarItem.setToolTip(addToolTip);
            toolbarItem.setImage(NSImage.imageNamed("add"));
            toolbarItem.setTarget(mainController);
            toolbarItem.setAction(new NSSelector("add", new Class[] { objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass }));
        } else if (itemIdentifier.equals("edit")) {
            toolbarItem = new NSToolbarItem(itemIdentifier);
            toolbarItem.setLabel(editLabel);
            toolbarItem.setPaletteLabel(editLabel);
            toolbarItem.setToolTip(editToolTip);
            toolbarItem.setImage(NSImage.imageNamed("edit"));
            toolbarItem.setTarget(mainController);
            toolbarItem.setAction(new NSSelector("edit", new Class[] { objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass }));
        } else if (itemIdentifier.equals(rateItemIdentifier)) {
            // Minimum and maximum size are both the pop-up's frame size, so the item never
            // stretches. Menu items at indices 2 through 6 receive the one- to five-star images in
            // order and the first two items keep theirs, so reordering the pop-up's menu shifts
            // every star image.
            toolbarItem = new RateToolbarItem(itemIdentifier);
            toolbarItem.setLabel(rateLabel);
            toolbarItem.setPaletteLabel(rateLabel);
            toolbarItem.setToolTip(rateToolTip);
            // No target or action is set on this item; any action belongs to the pop-up button
            // view itself.
            toolbarItem.setView(ratePopUpButton);
            NSSize size = ratePopUpButton.frame().size();
            toolbarItem.setMinSize(size);
            toolbarItem.setMaxSize(size);
            NSMenu menu = ratePopUpButton.menu();
            menu.itemAtIndex(2).setImage(Constants.ONE_STAR_IMG);
            menu.itemAtIndex(3).setImage(Constants.TWO_STARS_IMG);
            menu.itemAtIndex(4).setImage(Constants.THREE_STARS_IMG);
            menu.itemAtIndex(5).setImage(Constants.FOUR_STARS_IMG);
            menu.itemAtIndex(6).setImage(Constants.FIVE_STARS_IMG);
        } else if (itemIdentifier.equals("manage")) {
            toolbarItem = new NSToolbarItem(itemIdentifier);
            toolbarItem.setLabel(manageLabel);
            toolbarItem.setPaletteLabel(manageLabel);
            toolbarItem.setToolTip(manageToolTip);
            toolbarItem.setImage(NSImage.imageNamed("manage"));
            toolbarItem.setTarget(mainController);
            toolbarItem.setAction(new NSSelector("manage", new Class[] { objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass }));
        } else if (itemIdentifier.equals(exportItemIdentifier)) {
            // Like rate, this is a custom item subclass wrapping a view at fixed size; its menu
            // images are left untouched.
            toolbarItem = new ExportToolbarItem(itemIdentifier);
            toolbarItem.setLabel(exportLabel);
            toolbarItem.setPaletteLabel(exportLabel);
            toolbarItem.setToolTip(exportToolTip);
            toolbarItem.setView(exportPopUpButton);
            NSSize size = exportPopUpButton.frame().size();
            toolbarItem.setMinSize(size);
            toolbarItem.setMaxSize(size);
        } else if (itemIdentifier.equals("remove")) {
            toolbarItem = new NSToolbarItem(itemIdentifier);
            toolbarItem.setLabel(Constants.REMOVE);
            toolbarItem.setPaletteLabel(Constants.REMOVE);
            toolbarItem.setToolTip(removeToolTip);
            toolbarItem.setImage(NSImage.imageNamed("remove"));
            toolbarItem.setTarget(mainController);
            toolbarItem.setAction(new NSSelector("remove", new Class[] { objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass }));
        } else if (itemIdentifier.equals(filtersItemIdentifier)) {
            // Indices 1 to 4 get the available, borrowed, lent and wished images and index 0 keeps
            // its own; filter later reads the chosen item's tag, not its position.
            toolbarItem = new NSToolbarItem(itemIdentifier);
            toolbarItem.setLabel(filterLabel);
            toolbarItem.setPaletteLabel(filterLabel);
            toolbarItem.setToolTip(filterToolTip);
            toolbarItem.setView(filtersPopUpButton);
            NSSize size = filtersPopUpButton.frame().size();
            toolbarItem.setMinSize(size);
            toolbarItem.setMaxSize(size);
            NSMenu menu = filtersPopUpButton.menu();
            menu.itemAtIndex(1).setImage(Constants.AVAILABLE_IMG);
            menu.itemAtIndex(2).setImage(Constants.BORROWED_IMG);
            menu.itemAtIndex(3).setImage(Constants.LENT_IMG);
            menu.itemAtIndex(4).setImage(Constants.WISHED_IMG);
        } else if (itemIdentifier.equals(searchItemIdentifier)) {
            toolbarItem = new NSToolbarItem(itemIdentifier);
            toolbarItem.setLabel(searchLabel);
            toolbarItem.setPaletteLabel(searchLabel);
            toolbarItem.setToolTip(searchToolTip);
            // The search field keeps its frame size whatever the toolbar's width.
            toolbarItem.setView(searchField);
            NSSize size = searchField.frame().size();
            toolbarItem.setMinSize(size);
            toolbarItem.setMaxSize(size);
        } else if (itemIdentifier.equals(detailsItemIdentifier)) {
            toolbarItem = new NSToolbarItem(itemIdentifier);
            toolbarItem.setLabel(detailsLabel);
            toolbarItem.setPaletteLabel(detailsLabel);
            toolbarItem.setToolTip(detailsToolTip);
            // The image follows the drawer: closed or closing gives DETAILS_IMG, any other state,
            // such as open or opening, gives the highlighted DETAILS_HL_IMG.
            int drawerState = mainController.getDrawerState();
            if (drawerState == NSDrawer.ClosedState || drawerState == NSDrawer.ClosingState)
                toolbarItem.setImage(Constants.DETAILS_IMG);
            else
                toolbarItem.setImage(Constants.DETAILS_HL_IMG);
            toolbarItem.setTarget(mainController);
            toolbarItem.setAction(new NSSelector("toggleDrawer", new Class[] { objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass }));
            // Kept so other code can swap the image later; each new creation replaces the previous
            // reference.
            detailsToolbarItem = toolbarItem;
        }
        return toolbarItem;
    }

    private NSArray toolbarDefaultItemIdentifiers(NSToolbar toolbar) {
        // Flexible spaces on both sides of filters and search push that pair away from the action
        // buttons and details to the right edge; synchronise, rate, remove, export and print
        // appear only through customisation.
        return new NSArray(new String[] { retrieveItemIdentifier, "update", addItemIdentifier, "edit", "manage", NSToolbarItem.FlexibleSpaceItemIdentifier, filtersItemIdentifier, searchItemIdentifier, NSToolbarItem.FlexibleSpaceItemIdentifier, detailsItemIdentifier });
    }

    private NSArray toolbarAllowedItemIdentifiers(NSToolbar toolbar) {
        // The print and customize entries are standard AppKit identifiers given as raw strings;
        // toolbarItemForItemIdentifier returns null for them, so the print item is set up in
        // toolbarWillAddItem instead.
        return new NSArray(new String[] { retrieveItemIdentifier, "synchronise", "update", addItemIdentifier, "edit", rateItemIdentifier, "remove", "manage", filtersItemIdentifier, searchItemIdentifier, detailsItemIdentifier, exportItemIdentifier, NSToolbarItem.SeparatorItemIdentifier, NSToolbarItem.SpaceItemIdentifier, NSToolbarItem.FlexibleSpaceItemIdentifier, "NSToolbarPrintItem", "NSToolbarCustomizeToolbarItem" });
    }

    private void toolbarWillAddItem(NSNotification notification) {
        // The "item" key of the notification's user info holds the item about to be inserted.
        NSToolbarItem toolbarItem = (NSToolbarItem) notification.userInfo().objectForKey("item");
        if (toolbarItem.itemIdentifier().equals("NSToolbarPrintItem")) {
            toolbarItem.setToolTip(NSBundle.localizedString("Print the DVD library's content.", "Tool Tip"));
            toolbarItem.setTarget(mainController);
            // The standard print item arrives without this tool tip and action, so it is pointed
            // at mainController's showPrintDialog here, every time it is added.
            toolbarItem.setAction(new NSSelector("showPrintDialog", new Class[] { objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass }));
        } else if (toolbarItem.itemIdentifier().equals(detailsItemIdentifier)) {
            // The drawer may have changed state since the item was built, so its image is chosen
            // again as it is added, with the same closed-or-closing rule.
            int drawerState = mainController.getDrawerState();
            if (drawerState == NSDrawer.ClosedState || drawerState == NSDrawer.ClosingState)
                toolbarItem.setImage(Constants.DETAILS_IMG);
            else
                toolbarItem.setImage(Constants.DETAILS_HL_IMG);
        }
    }
    
    // Actions.

    // Replies to a user's click on the Rate toolbar item, by forwarding the toolbar item to the main controller.

    private void rate(Object sender) {
        // The sender is passed on unchanged, so MainController receives the pop-up button itself.
        mainController.rate(sender);
    }

    // Replies to a user's click on the Export toolbar item, by exporting the library to Desktop.

    private void exportLibraryToDesktop(Object sender) {
        mainController.exportLibraryToDesktop(sender);
    }

    // Replies to a user's click on the Export toolbar item, by exporting the wish list to Desktop.

    private void exportWishListToDesktop(Object sender) {
        mainController.exportWishListToDesktop(sender);
    }

    // Replies to a click on the Filter toolbar item by filtering the DVD library accordingly.

    private void filter(Object sender) {
        // The selection is saved before deselecting and restored after reloadData because
        // filtering changes which rows exist. The sender must be an NSPopUpButton, and its
        // selected item's tag is the status value handed to filterByStatus.
        NSOutlineView outlineView = mainController.getOutlineView();
        OutlineViewController outlineViewController = mainController.getOutlineViewController();
        NSArray selection = outlineViewController.getSelection();
        outlineView.deselectAll(null);
        DVDLibrary.filterByStatus(((NSPopUpButton) sender).selectedItem().tag());
        outlineView.reloadData();
        outlineViewController.select(selection);
        mainController.updateStatusBar();
    }

    // Searches the DVD library for the sender's text, keeping the current selection.

    protected void search(Object sender) {
        NSOutlineView outlineView = mainController.getOutlineView();
        OutlineViewController outlineViewController = mainController.getOutlineViewController();
        NSArray selection = outlineViewController.getSelection();
        outlineView.deselectAll(null);
        // The text is lowercased before searching, and searchContext chooses how it is matched.
        // The sender must be an NSTextField, which the search field is. The surrounding steps
        // mirror filter, so changes to one usually belong in both.
        DVDLibrary.searchForString(((NSTextField) sender).stringValue().toLowerCase(), searchContext);
        outlineView.reloadData();
        outlineViewController.select(selection);
        mainController.updateStatusBar();
    }

    // NSMenu validation.

    public boolean validateMenuItem(NSMenuItem menuItem) {
        // Always true, so every menu item validated by this controller stays enabled.
        return true;
    }

    // Selects the contents of the search text field.

    protected void selectSearchText() {
        // Selects the field's whole text and makes the field first responder.
        searchField.selectText(null);
    }

    // Replies to the NSControl.TextDidChangeNotification notification, by filtering the DVD library accordingly.

    private void controlTextDidChange(NSNotification notification) {
        // Runs a full search on every text change, always using searchField as the sender rather
        // than the notification's object.
        search(searchField);
    }

    // Loads the named class, turning a missing class into a NoClassDefFoundError.

    static Class classForName(String className) {
        try {
            // Wraps ClassNotFoundException in an unchecked NoClassDefFoundError, keeping it as the
            // cause, so the selector-building expressions need no try block.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
