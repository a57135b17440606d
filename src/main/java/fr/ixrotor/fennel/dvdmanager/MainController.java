/*
 * Drives the main window of a DVD cataloguing app: it enables menu and toolbar items from the
 * outline view's selection, swaps the drawer between info, read, edit and multi-edit views, and
 * writes edits back into the shared DVDLibrary's dictionaries before reloading the outline view
 * and saving. Records are mutable dictionaries keyed by strings such as title, source, count and
 * content, where content holds the child records of a box set. Preview images are numbered .jpg
 * files whose reference counts sit in the static previewReferences list, saved as a property list
 * after each change. The static preview field carries a pending image choice from the add or clear
 * actions to editDidEnd or multiEditDidEnd, so edit, add and update reset it before a new edit
 * starts.
 */
package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSAlertPanel;
import com.apple.cocoa.application.NSApplication;
import com.apple.cocoa.application.NSButton;
import com.apple.cocoa.application.NSCell;
import com.apple.cocoa.application.NSColor;
import com.apple.cocoa.application.NSDrawer;
import com.apple.cocoa.application.NSEvent;
import com.apple.cocoa.application.NSFont;
import com.apple.cocoa.application.NSImage;
import com.apple.cocoa.application.NSImageView;
import com.apple.cocoa.application.NSMenu;
import com.apple.cocoa.application.NSMenuItem;
import com.apple.cocoa.application.NSOpenPanel;
import com.apple.cocoa.application.NSOutlineView;
import com.apple.cocoa.application.NSPanel;
import com.apple.cocoa.application.NSPopUpButton;
import com.apple.cocoa.application.NSPrintInfo;
import com.apple.cocoa.application.NSPrintOperation;
import com.apple.cocoa.application.NSProgressIndicator;
import com.apple.cocoa.application.NSTableColumn;
import com.apple.cocoa.application.NSTextField;
import com.apple.cocoa.application.NSTextView;
import com.apple.cocoa.application.NSToolbar;
import com.apple.cocoa.application.NSToolbarItem;
import com.apple.cocoa.application.NSView;
import com.apple.cocoa.application.NSWindow;
import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSBundle;
import com.apple.cocoa.foundation.NSData;
import com.apple.cocoa.foundation.NSDictionary;
import com.apple.cocoa.foundation.NSIndexSet;
import com.apple.cocoa.foundation.NSMutableArray;
import com.apple.cocoa.foundation.NSMutableDictionary;
import com.apple.cocoa.foundation.NSNotification;
import com.apple.cocoa.foundation.NSNotificationCenter;
import com.apple.cocoa.foundation.NSPathUtilities;
import com.apple.cocoa.foundation.NSPropertyListSerialization;
import com.apple.cocoa.foundation.NSSelector;
import com.apple.cocoa.foundation.NSSize;
import com.apple.cocoa.foundation.NSSortDescriptor;
import com.apple.cocoa.foundation.NSSystem;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;

class MainController {

	/**
	 * User-defaults key under which windowWillClose stores whether the drawer was open, and which
	 * applicationDidFinishLaunching reads to reopen it at launch.
	 */
	private static final String DRAWER_STATE_KEY = "drawerState";										// 0 = NSDrawerClosedState
																										// 1 = NSDrawerOpeningState
																										// 2 = NSDrawerOpenState
																										// 3 = NSDrawerClosingState
	
	private static final byte READ = 1;
	/**
	 * View selectors passed to activateView together with Constants.INFO; all four are case labels
	 * of one switch, so their values must stay distinct or the class will not compile.
	 */
	private static final byte EDIT = 2;
	private static final byte MULTI_EDIT = 3;
	
	/**
	 * Marker stored in preview by the clear actions; editDidEnd and multiEditDidEnd compare
	 * against it with equals to tell a removal from a new image name such as 12.jpg.
	 */
	private static final String DATA_REMOVED = "DATA_REMOVED";
	
	/**
	 * Looked up once when the class loads; the drawer callbacks swap the details menu item title
	 * between these two strings.
	 */
	private static final String SHOW_DETAILS = NSBundle.localizedString("Show Details", "Menu Item");
	private static final String HIDE_DETAILS = NSBundle.localizedString("Hide Details", "Menu Item");
	
	/**
	 * Informative text shown under the synchronise and remove confirmation sheets; CANCEL labels
	 * their alternate button.
	 */
	private static final String NO_UNDO = NSBundle.localizedString("This action cannot be undone.", "Alert");
	private static final String CANCEL = NSBundle.localizedString("Cancel", "Button");
	
	/**
	 * One library shared by every instance: getArchive is the full record list and getModel the
	 * possibly filtered list behind the outline view, and forceRemove checks whether they are the
	 * same array.
	 */
	protected static final DVDLibrary dvdLibrary = new DVDLibrary();
	private static final ArrayList availableIDs = new ArrayList();										// IDs of removed manual entries, reused first
	/**
	 * -1 means not computed yet; getID then counts the manual entries in the archive, so with
	 * three manual entries IDMax ends at 2 and the next new ID is 3.
	 */
	private static int IDMax = -1;
	
	/**
	 * Reference counts stored as decimal strings and indexed by preview number, so entry 7 counts
	 * the records using 7.jpg; loaded lazily and written back by savePreviewReferences after every
	 * change.
	 */
	private static NSMutableArray previewReferences;
	
	/**
	 * Acts as toolbar delegate and as owner of the toolbar subview nibs loaded in awakeFromNib;
	 * this class also asks it for the details item and the search field.
	 */
	private final ToolbarController toolbarController = new ToolbarController(this);
	/**
	 * Static, so one controller serves every instance; awakeFromNib, getTableViewColumns and the
	 * select calls after adding records all go through it, so it must be set first.
	 */
	private static OutlineViewController outlineViewController;
	/**
	 * The sheet and panel controllers below are created and their nibs loaded on first use, then
	 * kept for reuse; a failed nib load ends the app with exit code 1.
	 */
	private static ExportController exportController;
	private static FormatController formatController;
	private static RetrieveController retrieveController;
	private static ManageController manageController;
	private static ViewOptionsController viewOptionsController;
	
// NSMenus
	
	private NSMenu filterMenu;
	/**
	 * The contextual copies of the filter and rate menus get the same item images by index in
	 * awakeFromNib, so their item order must match the main menus.
	 */
	private NSMenu filterContextualMenu;
	private NSMenu rateMenu;
	private NSMenu rateContextualMenu;

// MenuItems
	
	private NSMenuItem payPalMenuItem;
	private NSMenuItem amazonMenuItem;
	private NSMenuItem austriaMenuItem;
	private NSMenuItem canadaMenuItem;
	private NSMenuItem franceMenuItem;
	private NSMenuItem germanyMenuItem;
	private NSMenuItem japanMenuItem;
	private NSMenuItem unitedKingdomMenuItem;
	private NSMenuItem unitedStatesMenuItem;
	/**
	 * Retitled between Show Details and Hide Details by drawerWillOpen and drawerWillClose.
	 */
	private NSMenuItem detailsMenuItem;
	private NSMenuItem viewOptionsMenuItem;
	private NSMenuItem helpMenuItem;
	
// Windows

	private NSWindow window;
	
// Text Fields

	private NSTextField statusLabel;
	
// Progress Indicators

	private NSProgressIndicator progressIndicator;
	
// Views
	
	private NSOutlineView outlineView;
	
// Status
	
	private static String lastPreviewPath = Constants.currentHomeDirectory + "/Pictures";
	/**
	 * Holds the name of a pending preview for the edit views, or DATA_REMOVED, or null for no
	 * change. It is set by concludePreviewOperation and the clear actions. edit, add and update
	 * reset it to null, and editDidEnd and multiEditDidEnd read it on OK.
	 */
	private static String preview;
	/**
	 * Holds the image bytes written to the previews folder under the preview name when an edit is
	 * confirmed. It is set where the open panels or update supply the image.
	 */
	private NSData previewData;
	
// Drawer
	
	private NSDrawer drawer;

// Info

	private NSView infoView;
	
// Read
	
	private NSView readView;
	
	/**
	 * The refresh methods show the source's logo here and make it transparent and disabled for
	 * manual entries and for multiple selections.
	 */
	private NSButton readGoToSourceButton;
	
	private NSTextField readTitleTextField;
	private NSTextField readAuthorTextField;
	private NSTextField readGenreTextField;
	private NSTextField readYearTextField;
	private NSTextField readRunTimeTextField;
	
	private NSImageView readRatingImageView;
	private NSTextView readNotesTextView;
	private NSImageView readPreviewImageView;
	
// Edit
	
	private NSView editView;
	
	private NSButton editGoToSourceButton;
	
	private NSTextField editTitleTextField;
	
	private NSTextField editAuthorTextField;
	
	private NSPopUpButton editGenrePopUpButton;
	/**
	 * The year, run time and count labels turn red in editDidEnd when their field fails
	 * validation; refreshEditView sets them back to black.
	 */
	private NSTextField editYearLabel;
	private NSTextField editYearTextField;
	
	private NSTextField editRunTimeLabel;
	private NSTextField editRunTimeTextField;
	/**
	 * refreshEditView adds these two views to the edit view or removes them, so they are only on
	 * screen for single top-level DVDs.
	 */
	private NSTextField editCountLabel;
	private NSTextField editCountTextField;
	
	private NSPopUpButton editRatingPopUpButton;
	
	private NSTextView editNotesTextView;
		
	private NSImageView editPreviewImageView;
	
	private NSButton editClearPreviewButton;
	
	private NSButton editCancelButton;
	private NSButton editOKButton;

// MultiEdit
	
	private NSView multiEditView;
	
	private NSButton multiEditGoToSourceButton;
	
	/**
	 * Each multi-edit checkbox decides whether its field is written to every selected record;
	 * typing in the field ticks it through controlTextDidChange or textDidChange.
	 */
	private NSButton multiEditTitleButton;
	private NSTextField multiEditTitleTextField;
	
	private NSButton multiEditAuthorButton;
	private NSTextField multiEditAuthorTextField;
	
	private NSButton multiEditGenreButton;
	private NSPopUpButton multiEditGenrePopUpButton;
	
	private NSButton multiEditYearButton;
	private NSTextField multiEditYearTextField;

	private NSButton multiEditRunTimeButton;
	private NSTextField multiEditRunTimeTextField;
	
	private NSButton multiEditRatingButton;
	private NSPopUpButton multiEditRatingPopUpButton;
	
	private NSButton multiEditNotesButton;
	private NSTextView multiEditNotesTextView;
	
	private NSButton multiEditPreviewButton;
	private NSImageView multiEditPreviewImageView;
	
	/**
	 * Hidden by update, whose view only offers fetched values, and shown again by
	 * refreshMultiEditView.
	 */
	private NSButton multiEditAddPreviewButton;
	private NSButton multiEditClearPreviewButton;
	
	private NSButton multiEditCancelButton;
	private NSButton multiEditOKButton;
	
// Accessor Methods
	
	// outlineView
	protected NSOutlineView getOutlineView() {
		return outlineView;
	}
	
	// tableViewColumns
	protected static NSMutableDictionary getTableViewColumns() {
		// Delegates to the outline view controller, so it only works once setOutlineViewController
		// has been called.
		return outlineViewController.getTableViewColumns();
	}
	
	// previewData
	protected void setPreviewData(NSData previewData) {
		// Called by the open-panel callbacks and by update; the bytes stay here until an edit is
		// confirmed, when editDidEnd or multiEditDidEnd writes them under the pending preview
		// name.
		this.previewData = previewData;
	}
	
	// outlineViewController
	protected OutlineViewController getOutlineViewController() {
		return outlineViewController;
	}
	
	// outlineViewController
	protected void setOutlineViewController(OutlineViewController outlineViewController) {
		// Writes a static field, so the controller set here is shared by every instance of this
		// class.
		MainController.outlineViewController = outlineViewController;
	}
	
// Action Methods
	
	// goToPayPalURL()
	private void goToPayPalURL(Object sender) {
		try {
			// Opens the donation page in the default browser; a malformed URL is only logged and
			// nothing is shown to the user.
			Constants.sharedWorkspace.openURL(new URL("http://www.paypal.com/xclick/business=support%40acme.example&item_name=Acme+DVDManager&no_shipping=1&return=http%3A//dvdmanager.example/&cancel_return=http%3A//dvdmanager.example/&cn=Optional+Comments&tax=0&currency_code=EUR"));
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
		}
	}
	
	// goToAmazonAtWishListURL()
	private void goToAmazonAtWishListURL(Object sender) {
		try {
			// Uses the same storefront host as goToAmazonDeWishListURL; only the encoded
			// site-redirect value, at instead of de, tells the two wish lists apart.
			Constants.sharedWorkspace.openURL(new URL("http://www.amazon.de/exec/obidos/redirect?tag=AFFILIATE_TAG_DE&path=registry/WISHLIST_ID_DE%3Fsite-redirect%3Dat"));
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
		}
	}
	
	// goToAmazonCaWishListURL()
	private void goToAmazonCaWishListURL(Object sender) {
		try {
			// Each wish-list action opens one fixed address; none depends on the selection or the
			// library.
			Constants.sharedWorkspace.openURL(new URL("http://www.amazon.ca/exec/obidos/redirect?tag=AFFILIATE_TAG_CA&path=registry/WISHLIST_ID_CA"));
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
		}
	}
	
	// goToAmazonFrWishListURL()
	private void goToAmazonFrWishListURL(Object sender) {
		try {
			Constants.sharedWorkspace.openURL(new URL("http://www.amazon.fr/exec/obidos/redirect?tag=AFFILIATE_TAG_FR&path=registry/WISHLIST_ID_FR"));
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
		}
	}
	
	// goToAmazonDeWishListURL()
	private void goToAmazonDeWishListURL(Object sender) {
		try {
			Constants.sharedWorkspace.openURL(new URL("http://www.amazon.de/exec/obidos/redirect?tag=AFFILIATE_TAG_DE&path=registry/WISHLIST_ID_DE%3Fsite-redirect%3Dde"));
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
		}
	}
	
	// goToAmazonCoJpWishListURL()
	private void goToAmazonCoJpWishListURL(Object sender) {
		try {
			Constants.sharedWorkspace.openURL(new URL("http://www.amazon.co.jp/exec/obidos/redirect?tag=AFFILIATE_TAG_JP&path=registry/WISHLIST_ID_JP"));
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
		}
	}
	
	// goToAmazonCoUkWishListURL()
	private void goToAmazonCoUkWishListURL(Object sender) {
		try {
			Constants.sharedWorkspace.openURL(new URL("http://www.amazon.co.uk/exec/obidos/redirect?tag=AFFILIATE_TAG_UK&path=registry/WISHLIST_ID_UK"));
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
		}
	}
	
	// goToAmazonComWishListURL()
	private void goToAmazonComWishListURL(Object sender) {
		try {
			Constants.sharedWorkspace.openURL(new URL("http://www.amazon.com/exec/obidos/redirect?tag=AFFILIATE_TAG_US&path=registry/WISHLIST_ID_US"));
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
		}
	}
	
	// goToFennelURL()
	private void goToFennelURL(Object sender) {
		// The page address is itself a localized string, so each localization can point to its own
		// page while the English text serves as the key.
		String fennelURL = NSBundle.localizedString("http://acme.example/", "URL");
		
		try {
			Constants.sharedWorkspace.openURL(new URL(fennelURL));
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
		}
	}
	
	// goToDVDManagerURL()
	private void goToDVDManagerURL(Object sender) {
		try {
			Constants.sharedWorkspace.openURL(new URL(Constants.DVDMANAGER_URL));
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
		}
	}
	
	// provideFeedback()
	private void provideFeedback(Object sender) {
		// The subject is kept URL-encoded in the strings file and the version text is appended
		// already encoded, because the mailto URL is built by plain concatenation and nothing
		// encodes it afterwards.
		String subject = NSBundle.localizedString("Feedback%20from%20Acme%20DVDManager%20", "Subject (*WARNING* URL-encoded content here!)"),		// Translate this!
			   encodedSubject = subject + "1.5.5%20(v27)";
		
		try {
			Constants.sharedWorkspace.openURL(new URL("mailto:support@acme.example?subject=" + encodedSubject));
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
		}
	}
	
	// showImportSheet()
	private void showImportSheet(Object sender) {
		// Posts a notification instead of calling an import controller directly; whatever observes
		// ShowImportSheet opens the sheet.
		NSNotificationCenter.defaultCenter().postNotification("ShowImportSheet",this);
	}
	
	// prettyFormat()
	private void prettyFormat(Object sender) {
		// The sheet controller is built on the first call only, but prepareSheet runs every time
		// so the sheet reflects the current state before it is shown.
		if(formatController == null) {
			formatController = new FormatController(outlineView);
			if(!NSApplication.loadNibNamed("FormatSheet", formatController)) {
				NSSystem.log("NSApplication.loadNibNamed() returned 'false'!");
				System.exit(1);
			}
		}
		formatController.prepareSheet();
		
		// The selector is looked up by name and parameter types, so prettyFormatDidEnd must keep
		// exactly the (NSWindow, int, Object) signature or the callback is not found at run time.
		Constants.sharedApplication.beginSheet(formatController.getSheet(), window, this, new NSSelector("prettyFormatDidEnd", new Class[]{ NSWindow.class, Integer.TYPE, Object.class }), null);
	}
	
	// prettyFormatDidEnd()
	private void prettyFormatDidEnd(NSWindow sheet, int returnCode, Object contextInfo) {
		// The end callback must order the sheet out itself; ending the sheet's modal session does
		// not hide it.
		sheet.orderOut(this);
	}

	// showPrintDialog()
	private void showPrintDialog(Object sender) {
		// Prints the outline view as it is drawn, using the shared print info and showing the
		// print and progress panels.
		NSPrintOperation printOperation = NSPrintOperation.printOperationWithView(outlineView, NSPrintInfo.sharedPrintInfo());
		printOperation.setShowPanels(true);
		
		printOperation.runOperation();
	}
	
	// toggleViewOptionsPanel()
	private void toggleViewOptionsPanel(Object sender) {
		// Created and loaded on first toggle; the panel keeps its state between toggles because
		// the controller is reused.
		if(viewOptionsController == null) {
			viewOptionsController = new ViewOptionsController(this);
			if(!NSApplication.loadNibNamed("ViewOptionsPanel", viewOptionsController)) {
				NSSystem.log("NSApplication.loadNibNamed() returned 'false'!");
				System.exit(1);
			}
		}
		
		NSWindow viewOptionsPanel = viewOptionsController.window();
		// The panel's visibility, not a stored flag, decides the direction, so the menu title
		// follows whether the panel is actually on screen.
		if(!viewOptionsPanel.isVisible()) {
			// Update the Show View Options menu item accordingly
			viewOptionsMenuItem.setTitle(NSBundle.localizedString("Hide View Options", "Menu Item"));
			viewOptionsPanel.makeKeyAndOrderFront(sender);
		} else {
			// The title is restored before the panel closes, so the menu reads Show View Options
			// once it is gone.
			viewOptionsPanelWillClose();
			viewOptionsPanel.close();
		}
	}
	
	// viewOptionsPanelWillClose()
	protected void viewOptionsPanelWillClose() {
		// Restores the Show View Options title; toggleViewOptionsPanel calls it before closing the
		// panel and it is protected so other classes in the package can call it too.
		String showViewOptions = NSBundle.localizedString("Show View Options", "Menu Item");
		viewOptionsMenuItem.setTitle(showViewOptions);
	}
	
// menuItem Validation Method(s)
	
	// validateMenuItem()
	public boolean validateMenuItem(NSMenuItem menuItem) {
		// AppKit calls this for each menu item aimed at this object; the tag selects the rule, and
		// any tag not listed below, including 0, leaves the item enabled.
		int archiveCount;
		
		switch(menuItem.tag()) {
			case 11:
				// Tag 11 needs at least one archive record whose status differs from
				// Constants.WISHED_STATUS; an empty archive or one holding only wishes disables
				// it. For statuses wished, wished, other the loop stops at index 2 and returns
				// true.
				archiveCount = dvdLibrary.getArchive().count();
				if(archiveCount == 0) {
					return false;
				} else {
					NSArray archiveArray = dvdLibrary.getArchive();
					boolean onlyWishes = true;
					for(int i = 0 ; i < archiveCount ; i++) {
						if(!((NSDictionary)archiveArray.objectAtIndex(i)).objectForKey("status").equals(Constants.WISHED_STATUS)) {
							onlyWishes = false;
							break;
						}
					}
					return !onlyWishes;
				}
			case 12:
				// Tags 12 and 13 depend only on library counts: 12 on the wish count, 13 on the
				// archive size, never on the selection.
				return dvdLibrary.getWishesCount() != 0 ? true : false;
			case 13:
				return dvdLibrary.getArchive().count() != 0 ? true : false;
			case 31:																							// Synchronise
			case 32:																							// Update
				// Synchronise and update need exactly one selected row, at level 0, whose source
				// is 1, 2 or 10, the only sources forceSynchronise and update can build a page
				// address for.
				if(outlineView.numberOfSelectedRows() != 1) {
					return false;
				} else {
					int selectedRow = outlineView.selectedRow();
					// A top-level DVD must be selected
					int levelForSelectedRow = outlineView.levelForRow(selectedRow);
					if(levelForSelectedRow > 0) {
						return false;
					} else {
						NSDictionary archiveDictionary = (NSDictionary)outlineView.itemAtRow(selectedRow);
						int sourceInt = Integer.parseInt((String)archiveDictionary.objectForKey("source"));
						if(sourceInt == 1 || sourceInt == 2 || sourceInt == 10)	{								// Only sources that can be fetched again
							return true;
						} else {
							return false;
						}
					}
				}
			case 33:
			case 340:
			case 341:
			case 342:
			case 343:
			case 344:
			case 345:
				// These tags only need a non-empty selection; rows of any level and status pass.
				return outlineView.numberOfSelectedRows() != 0 ? true : false;
			case 35:
			{
				// Tag 35 requires a selection made only of top-level rows; a single child row
				// anywhere in it disables the item.
				if(outlineView.numberOfSelectedRows() == 0) {
					return false;
				}
				NSIndexSet selectionIndexSet = outlineView.selectedRowIndexes();
				// Selection loops start at firstIndex and advance with indexGreaterThanIndex until
				// it returns Integer.MAX_VALUE, the end marker used throughout this class.
				for(int currentIndex = selectionIndexSet.firstIndex() ; currentIndex != Integer.MAX_VALUE ; currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex)) {
					if(outlineView.levelForRow(currentIndex) > 0) {
						return false;
					}
				}
				return true;
			}
			case 36:
			{
				// Tag 36 uses the same two selection rules as the manage toolbar item.
				if(outlineView.numberOfSelectedRows() == 0) {
					return false;
				} else if(isSelectionWishListValid() && isSelectionBoxSetValid()) {
					return true;
				} else {
					return false;
				}
			}
			case 37:
			{
				if(outlineView.numberOfSelectedRows() == 0) {
					return false;
				} else {
					// Tag 37 needs at least one top-level row that is not wished and no child rows
					// at all; rows wished, other give true, while other followed by a child row
					// gives false because the loop keeps scanning.
					boolean gotNonWishedDVD = false;
					NSIndexSet selectionIndexSet = outlineView.selectedRowIndexes();
					for(int currentIndex = selectionIndexSet.firstIndex() ; currentIndex != Integer.MAX_VALUE ; currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex)) {
						int levelForCurrentIndex = outlineView.levelForRow(currentIndex);
						if(levelForCurrentIndex > 0) {
							return false;
						} else {
							NSDictionary currentLibrary = (NSDictionary)outlineView.itemAtRow(currentIndex);
							if(!currentLibrary.objectForKey("status").equals(Constants.WISHED_STATUS)) {
								gotNonWishedDVD = true;
								// No break: any selected child row must still make the item invalid
							}
						}
					}
					return gotNonWishedDVD ? true : false;
				}
			}
			default:
				return true;
		}
	}
	
	// validateToolbarItem()
	private boolean validateToolbarItem(NSToolbarItem toolbarItem) {
		// AppKit calls this for each toolbar item; items are matched by identifier string, so an
		// identifier not named below stays enabled.
		String itemIdentifier = toolbarItem.itemIdentifier();
		
		if(itemIdentifier.equals("synchronise") || itemIdentifier.equals("update")) {
			// selectedRow is read before the count check; with no selection it is -1, but the
			// count check returns false first.
			int selectedRow = outlineView.selectedRow();
			// Exactly one top-level DVD must be selected
			
			if(outlineView.numberOfSelectedRows() != 1) {
				return false;
			} else {
				NSDictionary archiveDictionary = (NSDictionary)outlineView.itemAtRow(selectedRow);
				int sourceInt = Integer.parseInt((String)archiveDictionary.objectForKey("source"));
				// Unlike validateMenuItem the source is parsed before the level is checked; both
				// orders give false for any child row.
				if(!(sourceInt == 1 || sourceInt == 2 || sourceInt == 10)) {									// Only sources that can be fetched again
					return false;
				} else if(outlineView.levelForRow(selectedRow) > 0) {
					return false;
				}
			}
		}
			
		// edit, manage and remove need a selection; manage also needs the wish-list and box-set
		// rules, and remove rejects any child row so only whole top-level records are deleted.
		if(outlineView.numberOfSelectedRows() == 0 && (itemIdentifier.equals("edit") || itemIdentifier.equals("manage") || itemIdentifier.equals("remove"))) {
			return false;
		} else if(itemIdentifier.equals("manage")) {
			if(!(isSelectionWishListValid() && isSelectionBoxSetValid())) {
				return false;
			}
		} else if(itemIdentifier.equals("remove")) {
			NSIndexSet selectionIndexSet = outlineView.selectedRowIndexes();
			
			for(int currentIndex = selectionIndexSet.firstIndex() ; currentIndex != Integer.MAX_VALUE ; currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex)) {
				if(outlineView.levelForRow(currentIndex) > 0) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	// isSelectionWishListValid()
	private boolean isSelectionWishListValid() {
		// Returns false when any selected child row is wished, which keeps tag 36 and the manage
		// item disabled for such selections; top-level wished rows are allowed.
		NSIndexSet selectionIndexSet = outlineView.selectedRowIndexes();
		for(int currentIndex = selectionIndexSet.firstIndex() ; currentIndex != Integer.MAX_VALUE ; currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex)) {
			NSDictionary currentLibrary = (NSDictionary)outlineView.itemAtRow(currentIndex);
			if(outlineView.levelForRow(currentIndex) > 0 && currentLibrary.objectForKey("status").equals(Constants.WISHED_STATUS)) {
				return false;
			}
		}
		return true;
	}
	
	// isSelectionBoxSetValid()
	private boolean isSelectionBoxSetValid() {
		// Two passes: the first records the id of every selected row whose count is not 1, the
		// second rejects any selected child row carrying one of those ids. editDidEnd gives
		// children their parent's id, so selecting a box set with id 42 and one of its discs
		// returns false.
		int currentIndex;
		NSIndexSet selectionIndexSet = outlineView.selectedRowIndexes();
		currentIndex = selectionIndexSet.firstIndex();
			
		NSMutableDictionary idsOfInterest = new NSMutableDictionary();
		// One shared marker object; only the presence of a key in idsOfInterest matters, never its
		// value.
		Object objectOfInterest = new Object();
		
		for(; currentIndex != Integer.MAX_VALUE ; currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex)) {							// First pass: collect box sets
			NSDictionary currentLibrary = (NSDictionary)outlineView.itemAtRow(currentIndex);
				
			if(!currentLibrary.objectForKey("count").equals("1")) {
				idsOfInterest.setObjectForKey(objectOfInterest, currentLibrary.objectForKey("id"));
			}
		}
			
		currentIndex = selectionIndexSet.firstIndex();
		
		for(; currentIndex != Integer.MAX_VALUE ; currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex)) {							// Second pass: reject children of selected box sets
			NSDictionary currentLibrary = (NSDictionary)outlineView.itemAtRow(currentIndex);
				
			int levelForCurrentIndex = outlineView.levelForRow(currentIndex);
			if(levelForCurrentIndex > 0 && idsOfInterest.objectForKey(currentLibrary.objectForKey("id")) != null) {
				return false;
			}
		}
		return true;
	}
	
// Utility Methods
	
	// outlineViewSelectionDidChange()
	protected void outlineViewSelectionDidChange() {
		// A selection change only refreshes the status bar, which in turn picks the drawer view
		// and refreshes it.
		updateStatusBar();
	}
	
	// updateStatusBar()
	protected void updateStatusBar() {
		String zeroDVDsLabel = NSBundle.localizedString("0 DVDs", "Status Bar"),													// Translate this!
			   oneDVDLabel = NSBundle.localizedString("1 DVD", "Status Bar"),														// Translate this!
			   dvdsLabel = NSBundle.localizedString("{0, number, integer} DVDs", "Status Bar"),										// Translate this!
			   oneOfOneDVDSelectedLabel = NSBundle.localizedString("1 of 1 DVD selected", "Status Bar"),							// Translate this!
			   oneOfDVDsSelectedLabel = NSBundle.localizedString("1 of {0, number, integer} DVDs selected", "Status Bar"),			// Translate this!
			   ofDVDsSelectedLabel = NSBundle.localizedString("{0, number, integer} of {1, number, integer} DVDs selected", "Status Bar");	// Translate this!
		
		// Picks a label from the selection size and model size, then shows the info view for no
		// selection, the read view for one row and the merged multi-read view for several.
		NSDictionary dvdDictionary;
		
		// dvdsNumber is the size of the model, which may be filtered.
		int selectedRowsNumber = outlineView.numberOfSelectedRows();
		int dvdsNumber = dvdLibrary.getModel().count();
			
		switch(selectedRowsNumber) {
			case 0: {
				switch(dvdsNumber) {
					case 0:
						statusLabel.setStringValue(zeroDVDsLabel);
						break;
					case 1:
						statusLabel.setStringValue(oneDVDLabel);
						break;
					default:
						// MessageFormat's integer style formats with the default locale, so a
						// library of 1200 shows with grouping, such as 1,200 in English.
						statusLabel.setStringValue((new MessageFormat(dvdsLabel)).format(new Object[]{new Integer(dvdsNumber)}));
						break;
				}
				activateView(Constants.INFO);
				
				break;
			}
			case 1: {
				// dvdsNumber counts top-level model records while selected rows may include
				// expanded children, so the label can read 1 of 40 even when more than 40 rows are
				// visible.
				if(dvdsNumber != 1) {
					statusLabel.setStringValue((new MessageFormat(oneOfDVDsSelectedLabel)).format(new Object[]{new Integer(dvdsNumber)}));
				} else {
					statusLabel.setStringValue(oneOfOneDVDSelectedLabel);
				}
				activateView(READ);
				
				// The single row may be a child record; refreshReadView treats it like any other
				// record.
				dvdDictionary = (NSDictionary)outlineView.itemAtRow(outlineView.selectedRow());
				refreshReadView(dvdDictionary);
				
				break;
			}
			default: {
				// With 3 rows selected out of 40 records the pattern yields 3 of 40 DVDs selected.
				statusLabel.setStringValue((new MessageFormat(ofDVDsSelectedLabel)).format(new Object[]{new Integer(selectedRowsNumber), new Integer(dvdsNumber)}));
				activateView(READ);
				
				refreshMultiReadView();
			}
		}
	}
	
	// getDrawerState()
	protected int getDrawerState() {
		return drawer.state();																// 0 = NSDrawerClosedState
																							// 1 = NSDrawerOpeningState
																							// 2 = NSDrawerOpenState
																							// 3 = NSDrawerClosingState
	}
	
	// toggleDrawer()
	private void toggleDrawer(Object sender) {
		drawer.toggle(sender);
	}
	
	// drawerWillClose()
	private void drawerWillClose(NSNotification aNotification) {
		NSToolbarItem detailsToolbarItem = toolbarController.getDetailsToolbarItem();
		if(detailsToolbarItem != null) {																// Toolbar item might not be displayed...
			detailsToolbarItem.setImage(Constants.DETAILS_IMG);
		}
		detailsMenuItem.setTitle(SHOW_DETAILS);															// "Show Details"
	}
	
	// drawerWillOpen()
	private void drawerWillOpen(NSNotification aNotification) {
		NSToolbarItem detailsToolbarItem = toolbarController.getDetailsToolbarItem();
		if(detailsToolbarItem != null) {																// Toolbar item might not be displayed...
			detailsToolbarItem.setImage(Constants.DETAILS_HL_IMG);										// highlighted
		}
		detailsMenuItem.setTitle(HIDE_DETAILS);															// "Hide Details"
	}
	
	// goToSourceURL()
	private void goToSourceURL(Object sender) {
		// Uses the single selected row; the refresh methods only enable the go-to-source buttons
		// for known sources, so the default branch opens nothing.
		NSDictionary archiveDictionary = (NSDictionary)outlineView.itemAtRow(outlineView.selectedRow());
		try {
			// Each source number maps to one host and the record's id completes the path; two
			// cases share a host and differ only in the site-redirect value.
			switch(Integer.parseInt((String)archiveDictionary.objectForKey("source"))) {
				case 1:
					Constants.sharedWorkspace.openURL(new URL("http://us.imdb.com/title/" + archiveDictionary.objectForKey("id")));
					break;
				case 2:
					Constants.sharedWorkspace.openURL(new URL("http://uk.imdb.com/title/" + archiveDictionary.objectForKey("id")));
					break;
				case AmazonLinker.AMAZON_US:
					Constants.sharedWorkspace.openURL(new URL("http://www.amazon.com/exec/obidos/ASIN/" + archiveDictionary.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_US"));
					break;
				case AmazonLinker.AMAZON_UK:
					Constants.sharedWorkspace.openURL(new URL("http://www.amazon.co.uk/exec/obidos/ASIN/" + archiveDictionary.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_UK"));
					break;
				case AmazonLinker.AMAZON_JP:
					Constants.sharedWorkspace.openURL(new URL("http://www.amazon.co.jp/exec/obidos/ASIN/" + archiveDictionary.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_JP"));
					break;
				case AmazonLinker.AMAZON_DE:
					Constants.sharedWorkspace.openURL(new URL("http://www.amazon.de/exec/obidos/ASIN/" + archiveDictionary.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_DE?site-redirect=de"));
					break;
				case AmazonLinker.AMAZON_FR:
					Constants.sharedWorkspace.openURL(new URL("http://www.amazon.fr/exec/obidos/ASIN/" + archiveDictionary.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_FR"));
					break;
				case AmazonLinker.AMAZON_CA:
					Constants.sharedWorkspace.openURL(new URL("http://www.amazon.ca/exec/obidos/ASIN/" + archiveDictionary.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_CA"));
					break;
				case AmazonLinker.AMAZON_AT:
					Constants.sharedWorkspace.openURL(new URL("http://www.amazon.de/exec/obidos/ASIN/" + archiveDictionary.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_DE?site-redirect=at"));
					break;
				case 10:
					Constants.sharedWorkspace.openURL(new URL("http://www.dvdfr.com/dvd/dvd.php?id=" + archiveDictionary.objectForKey("id")));
					break;
				default:
					// Manual entry: no source page
					break;
			}
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
		}
	}
	
	// addEditPreview()
	private void addEditPreview(Object sender) {
		// Cancel and OK are disabled while the open panel is up so the edit cannot be confirmed or
		// dropped mid-choice; addEditPreviewDidEnd enables them again on both outcomes.
		editCancelButton.setEnabled(false);
		editOKButton.setEnabled(false);
		
		NSOpenPanel oPanel = NSOpenPanel.openPanel();
		// Starts in the last folder an image came from and lists only file types NSImage can read.
		oPanel.beginSheetForDirectory(lastPreviewPath, null, NSImage.imageFileTypes(), window, this, new NSSelector("addEditPreviewDidEnd", new Class[]{ NSOpenPanel.class, Integer.TYPE, Object.class }), null);
	}
	
	// addEditPreviewDidEnd()
	private void addEditPreviewDidEnd(NSOpenPanel sheet, int returnCode, Object contextInfo) {
		if(returnCode == NSPanel.OKButton) {
			// Only the first chosen file is used.
			String filename = (String)sheet.filenames().objectAtIndex(0);
			// Remembered in a static field for the next open panel, in either edit view, for the
			// rest of the run.
			lastPreviewPath = (new File(filename)).getParent();
			editPreviewImageView.setImage(new NSImage(filename, true));
			// The file's bytes are read now and held in previewData; nothing is written to the
			// previews folder until the edit is confirmed.
			setPreviewData(new NSData(NSPathUtilities.URLWithPath(filename)));
			
			concludePreviewOperation();
		}
		editCancelButton.setEnabled(true);
		editOKButton.setEnabled(true);
	}
	
	// concludePreviewOperation()
	protected void concludePreviewOperation() {
		// Reserves a preview number without counting it: if slot 5 is the first with count 0 the
		// name is 5.jpg. The count is only raised when editDidEnd or multiEditDidEnd applies it,
		// and both views' buttons are set because either may consume it.
		preview = getPreviewID() + ".jpg";
		
		editClearPreviewButton.setEnabled(true);
		
		multiEditClearPreviewButton.setEnabled(true);
		// Ticks the preview checkbox so multiEditDidEnd applies the new image to every selected
		// record.
		multiEditPreviewButton.setState(NSCell.OnState);
	}
	
	// addMultiEditPreview()
	private void addMultiEditPreview(Object sender) {
		multiEditCancelButton.setEnabled(false);
		multiEditOKButton.setEnabled(false);
		
		NSOpenPanel oPanel = NSOpenPanel.openPanel();
		// Same flow as addEditPreview, with the multi-edit buttons disabled until
		// addMultiEditPreviewDidEnd runs.
		oPanel.beginSheetForDirectory(lastPreviewPath, null, NSImage.imageFileTypes(), window, this, new NSSelector("addMultiEditPreviewDidEnd", new Class[]{ NSOpenPanel.class, Integer.TYPE, Object.class }), null);
	}
	
	// addMultiEditPreviewDidEnd()
	private void addMultiEditPreviewDidEnd(NSOpenPanel sheet, int returnCode, Object contextInfo) {
		if(returnCode == NSPanel.OKButton) {
			String filename = (String)sheet.filenames().objectAtIndex(0);
			lastPreviewPath = (new File(filename)).getParent();
			multiEditPreviewImageView.setImage(new NSImage(filename, true));
			setPreviewData(new NSData(NSPathUtilities.URLWithPath(filename)));
			
			concludePreviewOperation();
		}
		multiEditCancelButton.setEnabled(true);
		multiEditOKButton.setEnabled(true);
	}
	
	// clearEditPreview()
	private void clearEditPreview(Object sender) {
		// Only records a removal; the stored image and its count are untouched until editDidEnd
		// runs on OK.
		preview = DATA_REMOVED;
		
		editPreviewImageView.setImage(null);
		editClearPreviewButton.setEnabled(false);
	}
	
	// clearMultiEditPreview()
	private void clearMultiEditPreview(Object sender) {
		// Ticks the checkbox so the removal reaches every selected record in multiEditDidEnd.
		multiEditPreviewButton.setState(NSCell.OnState);
		
		preview = DATA_REMOVED;
		
		multiEditPreviewImageView.setImage(null);
		multiEditClearPreviewButton.setEnabled(false);
	}
	
	// retrieve()
	private void retrieve(Object sender) {
		// Built on first use and prepared on every call, like the other sheets.
		if(retrieveController == null) {
			retrieveController = new RetrieveController(outlineView);
			if(!NSApplication.loadNibNamed("RetrieveSheet", retrieveController)) {
				NSSystem.log("NSApplication.loadNibNamed() returned 'false'!");
				System.exit(1);
			}
		}
		retrieveController.prepareSheet();
		
		Constants.sharedApplication.beginSheet(retrieveController.getSheet(), window, this, new NSSelector("retrieveDidEnd", new Class[]{ NSWindow.class, Integer.TYPE, Object.class }), null);
	}
	
	// retrieveDidEnd()
	private void retrieveDidEnd(NSWindow sheet, int returnCode, Object contextInfo) {
		sheet.orderOut(this);
		
		// Only a non-empty result changes the library: records are added, the view reloaded so
		// they have rows, then selected, then the library saved.
		if(retrieveController.numberOfRetrievals() != 0) {
			NSArray retrievedLibraries = retrieveController.getRetrievals();
			
			dvdLibrary.addDVDs(retrievedLibraries);
			outlineView.reloadData();
			outlineViewController.select(retrievedLibraries);
				
			dvdLibrary.save();
		}
	}
	
	// synchronise()
	private void synchronise(Object sender) {
		// Holding Option skips the confirmation sheet and replaces the details at once.
		if((window.currentEvent().modifierFlags() & NSEvent.AlternateKeyMask) != 0) {
			forceSynchronise(null);
		} else {
			NSAlertPanel.beginCriticalAlertSheet((NSBundle.localizedString("Are you sure you want to permanently replace the selected DVD's details?", "Alert")),
											 Constants.SYNCHRONISE,
											 CANCEL,
											 null,
											 window,
											 this,
											 new NSSelector("synchroniseDidEnd",
											 new Class[]{ NSWindow.class, Integer.TYPE, Object.class }),
											 null,
											 null,
											 NO_UNDO);
		}
	}
	
	// synchroniseDidEnd()
	private void synchroniseDidEnd(NSWindow sheet, int returnCode, Object contextInfo) {
		// Only the default button, labelled with Constants.SYNCHRONISE, goes ahead.
		if(returnCode == NSAlertPanel.DefaultReturn) {
			forceSynchronise(null);
		}
	}
	
	// forceSynchronise()
	private void forceSynchronise(Object sender) {
		progressIndicator.startAnimation(null);
		
		// Runs on the calling thread, so the window waits for both page loads; the selected record
		// is cast to a mutable dictionary and overwritten in place.
		NSMutableDictionary archiveDictionary = (NSMutableDictionary)outlineView.itemAtRow(outlineView.selectedRow());
		int sourceInt = Integer.parseInt((String)archiveDictionary.objectForKey("source"));
		String selectedID = null;
		// Only sources 1, 2 and 10 get a path, matching the sources for which the validation
		// methods enable this action.
		switch(sourceInt) {
			case 1:
			case 2:
				selectedID = "/title/" + archiveDictionary.objectForKey("id");
				break;
			case 10:
				selectedID = "/dvd/dvd.php?id=" + archiveDictionary.objectForKey("id");
				break;
			default:
				break;
		}
		
		URL aURL = null;
		try {
			switch(sourceInt) {
				case 1:
					// The path is joined to the host by URL's three-argument constructor; for
					// source 10 and id 12345 the result requests /dvd/dvd.php?id=12345 from the
					// source host.
					aURL = new URL("http", "us.imdb.com", selectedID);
					break;
				case 2:
					aURL = new URL("http", "uk.imdb.com", selectedID);
					break;
				case 10:
					aURL = new URL("http", "www.dvdfr.com", selectedID);
					break;
				default:
					break;
			}
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
			return;
		}
		
		String connectionTitle = NSBundle.localizedString("DVDManager was unable to connect to the Internet.", "Alert"),		// Translate this!
			   connectionMessage = NSBundle.localizedString("Please check your configuration and try again.", "Alert");				// Translate this!
		
		BufferedReader theReader = null;
		String previewFileName;
		String line;
		
		HttpURLConnection aURLConnection = null;
		try {
			aURLConnection = (HttpURLConnection)(aURL.openConnection());
			// Each request to the source site carries a fixed browser User-Agent header.
			aURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; PPC Mac OS X; en) AppleWebKit/85.7 (KHTML, like Gecko) Safari/85.6");
			aURLConnection.connect();
		} catch (IOException ioe) {
			NSSystem.log("An I/O error occurred!");
			NSAlertPanel.beginCriticalAlertSheet(connectionTitle, "OK", null, null, window, this, null, null, null, connectionMessage);
			aURLConnection = null;
			progressIndicator.stopAnimation(null);
			return;
		}
		
		InputStream inputStream;
		
		try {
			inputStream = aURLConnection.getInputStream();
		} catch(IOException ioe) {
			NSSystem.log("An I/O error occurred!");
			aURLConnection.disconnect();
			aURLConnection = null;
			progressIndicator.stopAnimation(null);
			return;
		}
			
		// The reader decodes with the platform default charset.
		theReader = new BufferedReader(new InputStreamReader(inputStream));
		
		int posBegin, posEnd;
		boolean isPreviewAvailable = false;
		
		// First pass: look for the cover image
		try {
			// Scans until a marker line: for source 10 a cover path means an image exists and a
			// no-cover path means none; for the others an alt of cover means an image and /npa.gif
			// means none. The matching line stays in line for address extraction.
			if(sourceInt == 10) {
				while(true) {
					line = theReader.readLine();
					if(line == null) {
						break;
					}
					if(line.toLowerCase().indexOf("/cover_200x280") != -1) {
						isPreviewAvailable = true;
						break;
					} else if(line.toLowerCase().indexOf("nocover_200x280") != -1) {
						break;
					}
				}
			} else {
				while(true) {
					line = theReader.readLine();
					if(line == null) {
						break;
					}
					if(line.toLowerCase().indexOf("alt=\"cover\"") != -1) {
						isPreviewAvailable = true;
						break;
					} else if(line.toLowerCase().indexOf("/npa.gif") != -1) {
						break;
					}
				}
			}
		} catch(IOException ioe) {
			NSSystem.log("An I/O error occurred!");
			theReader = null;
			aURLConnection.disconnect();
			progressIndicator.stopAnimation(null);
		
			outlineView.reloadData();
			
			return;
		}
		
		// The first page is read no further, so its connection is dropped here.
		aURLConnection.disconnect();
		
		// Reaching the end of the page without either marker leaves line null, and the method
		// stops without touching the record.
		if(line == null) {
			theReader = null;
			progressIndicator.stopAnimation(null);
		
			outlineView.reloadData();
			
			return;
		}
		
		if(isPreviewAvailable) {
			try {
				URL previewURL;
				
				if(sourceInt == 10) {
					// For source 10 the image path is relative: from a src of ../images/x.jpg, the
					// text after the two dots up to the closing quote gives /images/x.jpg, which
					// is joined to the source host.
					posBegin = line.indexOf("../");
					String previewPath = line.substring(posBegin + 2, line.indexOf('\"', posBegin));
					previewURL = new URL("http", "www.dvdfr.com", previewPath);
				} else {
					posBegin = line.toLowerCase().lastIndexOf("http") + 7;
					posEnd = line.indexOf('/', posBegin);
					String hostName = line.substring(posBegin, posEnd);
					String previewPath = line.substring(posEnd, line.indexOf('\"', posBegin));
					previewURL = new URL("http", hostName, previewPath);
				}
				
				// Tools.downloadPreviewFromURL yields a base name or an empty string when no file
				// came of it; .jpg is appended only to a non-empty name.
				previewFileName = Tools.downloadPreviewFromURL(previewURL);
				if(previewFileName.length() != 0) {
					previewFileName = previewFileName + ".jpg";
				}
			} catch (MalformedURLException murle) {
				NSSystem.log("Malformed URL!");
				return;
			}
		} else {
			previewFileName = "";
		}
		
		// Second pass: read the details
		try {
			// The page is requested again because the first reader stopped at the cover line and
			// its connection was closed.
			aURLConnection = (HttpURLConnection)(aURL.openConnection());
			aURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; PPC Mac OS X; en) AppleWebKit/85.7 (KHTML, like Gecko) Safari/85.6");
			aURLConnection.connect();
		} catch (IOException ioe) {
			NSSystem.log("An I/O error occurred!");
			NSAlertPanel.beginCriticalAlertSheet(connectionTitle, "OK", null, null, window, this, null, null, null, connectionMessage);
			aURLConnection = null;
			progressIndicator.stopAnimation(null);
			return;
		}
		
		try {
			inputStream = aURLConnection.getInputStream();
		} catch(IOException ioe) {
			NSSystem.log("An I/O error occurred!");
			theReader = null;
			aURLConnection.disconnect();
			progressIndicator.stopAnimation(null);
		
			outlineView.reloadData();
			
			return;
		}
			
		theReader = new BufferedReader(new InputStreamReader(inputStream));
		
		// Fields the page does not yield stay ?, the same placeholder add uses for unknown values.
		String remoteTitle = "?";
		String remoteAuthor = "?";
		String remoteYear = "?";
		String remoteRunTime = "?";
		
		try {
			if(sourceInt == 10) {
				while(true) {
					line = theReader.readLine();
					if(line == null) {
						break;
					}
					// Source 10: the title tag may wrap, so lines are joined until one ends with
					// >; the title is the text between the first "> and the last <, URL-decoded
					// then HTML-decoded.
					if(line.toLowerCase().indexOf("dvd_title\"") != -1) {
						while(line.endsWith(">") == false) {
							line += theReader.readLine().trim();
						}
						line = Tools.URLDecodeLatin1(line);
						String title = line.substring(line.indexOf("\">") + 2, line.lastIndexOf('<'));
						remoteTitle = Tools.HTMLDecode(title);
						
						// One line is skipped, then lines are joined up to </div>; the year is the
						// four characters before the first <br>, so ...2003<br> gives 2003, kept
						// only if it parses as an integer.
						line = theReader.readLine();
						line = theReader.readLine().trim();
						while(line.endsWith("</div>") == false) {
							line += theReader.readLine().trim();
						}
						posEnd = line.indexOf("<br>");
						remoteYear = line.substring(posEnd - 4, posEnd);
						try {
							Integer.parseInt(remoteYear);
						} catch(NumberFormatException nfe) {
							remoteYear = "?";
						}
						// Actor links are found by startype=1; each name starts 12 characters
						// after the match and runs to the next </a, and names are joined with
						// comma and space before the trailing separator is cut off.
						while(line.indexOf("startype=1") == -1 && line.indexOf("duree.gif") == -1) {
							line = theReader.readLine();
						}
						if(line.indexOf("startype=1") != -1) {
							String actors = "";
							line = line.trim();
							line = Tools.URLDecodeLatin1(line);
							while((posBegin = line.indexOf("startype=1")) != -1) {
								line = line.substring(posBegin + 12, line.length());
								String actor = line.substring(0, line.indexOf("</a"));
								actors += actor + ", ";
							}
							remoteAuthor = Tools.HTMLDecode(actors.substring(0, actors.length() - 2));
						}
						// The run time is on the line after duree.gif, between the first > and "
						// min": >95 min gives 95, padded to 095 to match how run times are stored.
						while(line.indexOf("duree.gif") == -1) {
							line = theReader.readLine();
						}
						line = theReader.readLine().trim();
						posEnd = line.indexOf(" min");
						if(posEnd != -1) {
							String runTime = line.substring(line.indexOf(">") + 1, posEnd);
							remoteRunTime = runTime;
							while(remoteRunTime.length() < 3) {
								remoteRunTime = "0" + remoteRunTime;
							}
						} else {
							remoteRunTime = "?";
						}
						break;
					}
				}
			} else {
				while(true) {
					line = theReader.readLine();
					if(line == null) {
						break;
					}
					// Other sources: title and year come from the heading line by skipping 3 < or
					// > tokens before each, the author from the line after directed by, and the
					// run time from the line after runtime, which also ends the scan.
					if(line.length() > 0) {
						if(line.toLowerCase().indexOf("<h1><strong class=\"title\">") != -1) {
							StringTokenizer st = new StringTokenizer(line, "<>");
							Tools.jumpToken(st, 3);
							String title = st.nextToken().trim();
							remoteTitle = Tools.HTMLDecode(title);
							Tools.jumpToken(st, 3);
							remoteYear = st.nextToken();
							try {
								Integer.parseInt(remoteYear);
							} catch(NumberFormatException nfe) {
								remoteYear = "?";
							}
						}
						if(line.toLowerCase().indexOf("directed by") != -1) {
							line = theReader.readLine().trim();
							StringTokenizer st = new StringTokenizer(line, "<>");
							st.nextToken();
							String author = st.nextToken();
							remoteAuthor = Tools.HTMLDecode(author);
						}
						if(line.toLowerCase().indexOf("runtime") != -1) {
							line = theReader.readLine().trim();
							StringTokenizer st = new StringTokenizer(line, " ");
							String runTime = Tools.HTMLDecode(st.nextToken());
							// Keeps what follows the first colon, so 95 with no colon stays 95
							// because indexOf gives -1 and +1 is 0, and A:95 gives 95; the result
							// is then padded to three digits.
							remoteRunTime = runTime.substring(runTime.indexOf(':') + 1);
							while(remoteRunTime.length() < 3) {
								remoteRunTime = "0" + remoteRunTime;
							}
							break;
						}
					}
				}
			}
		} catch(IOException ioe) {
			NSSystem.log("An I/O error occurred!");
			theReader = null;
			aURLConnection.disconnect();
			progressIndicator.stopAnimation(null);
		
			outlineView.reloadData();
			
			return;
		}
		
		theReader = null;
		aURLConnection.disconnect();
		
		progressIndicator.stopAnimation(null);
		
		// Only these five fields are replaced; genre, rating, notes, status, count and content
		// keep their values, and an empty previewFileName clears the image.
		archiveDictionary.setObjectForKey(remoteTitle, "title");
		archiveDictionary.setObjectForKey(remoteAuthor, "author");
		archiveDictionary.setObjectForKey(remoteYear, "year");
		archiveDictionary.setObjectForKey(remoteRunTime, "runTime");
		archiveDictionary.setObjectForKey(previewFileName, "preview");
		
		// Resorting can move the record, so its row is looked up again after reloadData before
		// selecting it.
		dvdLibrary.updateSort();
		
		outlineView.reloadData();
		
		// Select and scroll to the changed DVD
		int selectedRow = outlineView.rowForItem(archiveDictionary);
		outlineView.selectRowIndexes(new NSIndexSet(selectedRow), false);
		outlineView.scrollRowToVisible(selectedRow);
				
		dvdLibrary.save();
		
		// Shows the refreshed record in the read view, opening the drawer if it is closed.
		activateView(READ);
		openDrawer();
		refreshReadView(archiveDictionary);
		
	}
	
	// update()
	private void update(Object sender) {
		preview = null;	// Discard any pending preview change
		progressIndicator.startAnimation(sender);
		
		// Fetches exactly as forceSynchronise does but leaves the record alone: it fills the
		// multi-edit view with the remote values, ticking only fields that differ, and
		// multiEditDidEnd applies them on OK.
		int selectedRow = outlineView.selectedRow();
		NSMutableDictionary dvdDictionary = (NSMutableDictionary)outlineView.itemAtRow(selectedRow);
		int sourceInt = Integer.parseInt((String)dvdDictionary.objectForKey("source"));
		String selectedID = null;
		switch(sourceInt) {
			case 1:
			case 2:
				selectedID = "/title/" + dvdDictionary.objectForKey("id");
				break;
			case 10:
				selectedID = "/dvd/dvd.php?id=" + dvdDictionary.objectForKey("id");
				break;
			default:
				break;
		}
		
		URL aURL = null;
		try {
			switch(sourceInt) {
				case 1:
					aURL = new URL("http", "us.imdb.com", selectedID);
					break;
				case 2:
					aURL = new URL("http", "uk.imdb.com", selectedID);
					break;
				case 10:
					aURL = new URL("http", "www.dvdfr.com", selectedID);
					break;
				default:
					break;
			}
		} catch (MalformedURLException murle) {
			NSSystem.log("Malformed URL!");
			return;
		}
		
		String connectionTitle = NSBundle.localizedString("DVDManager was unable to connect to the Internet.", "Alert"),		// Translate this!
			   connectionMessage = NSBundle.localizedString("Please check your configuration and try again.", "Alert");				// Translate this!
		
		BufferedReader theReader = null;
		String previewFileName;
		String line;
		
		HttpURLConnection aURLConnection = null;
		try {
			aURLConnection = (HttpURLConnection)(aURL.openConnection());
			aURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; PPC Mac OS X; en) AppleWebKit/85.7 (KHTML, like Gecko) Safari/85.6");
			aURLConnection.connect();
		} catch (IOException ioe) {
			NSSystem.log("An I/O error occurred!");
			NSAlertPanel.beginCriticalAlertSheet(connectionTitle, "OK", null, null, window, this, null, null, null, connectionMessage);
			aURLConnection = null;
			progressIndicator.stopAnimation(sender);
			return;
		}
		
		InputStream inputStream;
		
		try {
			inputStream = aURLConnection.getInputStream();
		} catch(IOException ioe) {
			NSSystem.log("An I/O error occurred!");
			aURLConnection.disconnect();
			aURLConnection = null;
			progressIndicator.stopAnimation(sender);
			return;
		}
			
		theReader = new BufferedReader(new InputStreamReader(inputStream));
		
		int posBegin, posEnd;
		boolean isPreviewAvailable = false;
		
		// First pass: look for the cover image
		try {
			if(sourceInt == 10) {
				while(true) {
					line = theReader.readLine();
					if(line == null) {
						break;
					}
					if(line.toLowerCase().indexOf("/cover_200x280") != -1) {
						isPreviewAvailable = true;
						break;
					} else if(line.toLowerCase().indexOf("nocover_200x280") != -1) {
						break;
					}
				}
			} else {
				while(true) {
					line = theReader.readLine();
					if(line == null) {
						break;
					}
					if(line.toLowerCase().indexOf("alt=\"cover\"") != -1) {
						isPreviewAvailable = true;
						break;
					} else if(line.toLowerCase().indexOf("/npa.gif") != -1) {
						break;
					}
				}
			}
		} catch(IOException ioe) {
			NSSystem.log("An I/O error occurred!");
			theReader = null;
			aURLConnection.disconnect();
			progressIndicator.stopAnimation(sender);
		
			outlineView.reloadData();
			
			return;
		}
		
		// The first page is read no further, so its connection is dropped here.
		aURLConnection.disconnect();
		
		if(line == null) {
			theReader = null;
			progressIndicator.stopAnimation(sender);
		
			outlineView.reloadData();
			
			return;
		}
		
		if(isPreviewAvailable) {
			try {
				URL previewURL;
				
				if(sourceInt == 10) {
					posBegin = line.indexOf("../");
					String previewPath = line.substring(posBegin + 2, line.indexOf('\"', posBegin));
					previewURL = new URL("http", "www.dvdfr.com", previewPath);
				} else {
					posBegin = line.toLowerCase().lastIndexOf("http") + 7;
					posEnd = line.indexOf('/', posBegin);
					String hostName = line.substring(posBegin, posEnd);
					String previewPath = line.substring(posEnd, line.indexOf('\"', posBegin));
					previewURL = new URL("http", hostName, previewPath);
				}
				
				previewFileName = Tools.downloadPreviewFromURL(previewURL);
				if(previewFileName.length() != 0) {
					previewFileName = previewFileName + ".jpg";
					// The downloaded file is already in the previews folder; its bytes are loaded
					// into previewData so multiEditDidEnd can write them back under the same name.
					setPreviewData(new NSData(NSPathUtilities.URLWithPath(Constants.DVDPreviewsFolderPath + File.separator + previewFileName)));
					decrementPreviewReferences(Integer.parseInt(previewFileName.substring(0, previewFileName.length() - 4)));	// only reserved, as a chosen image is: multiEditDidEnd writes and counts it
				}
				// Hands the name to multiEditDidEnd through the static preview field; without a
				// cover it stays null from the reset at the top.
				preview = previewFileName;
			} catch (MalformedURLException murle) {
				NSSystem.log("Malformed URL!");
				return;
			}
		} else {
			previewFileName = "";
		}
		
		// Second pass: read the details
		try {
			aURLConnection = (HttpURLConnection)(aURL.openConnection());
			aURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; PPC Mac OS X; en) AppleWebKit/85.7 (KHTML, like Gecko) Safari/85.6");
			aURLConnection.connect();
		} catch (IOException ioe) {
			NSSystem.log("An I/O error occurred!");
			NSAlertPanel.beginCriticalAlertSheet(connectionTitle, "OK", null, null, window, this, null, null, null, connectionMessage);
			aURLConnection = null;
			progressIndicator.stopAnimation(sender);
			return;
		}
		
		try {
			inputStream = aURLConnection.getInputStream();
		} catch(IOException ioe) {
			NSSystem.log("An I/O error occurred!");
			theReader = null;
			aURLConnection.disconnect();
			progressIndicator.stopAnimation(sender);
		
			outlineView.reloadData();
			
			return;
		}
			
		theReader = new BufferedReader(new InputStreamReader(inputStream));
		
		String remoteTitle = "?";
		String remoteAuthor = "?";
		String remoteYear = "?";
		String remoteRunTime = "?";
	
		try {
			if(sourceInt == 10) {
				while(true) {
					line = theReader.readLine();
					if(line == null) {
						break;
					}
					if(line.toLowerCase().indexOf("dvd_title\"") != -1) {
						while(line.endsWith(">") == false) {
							line += theReader.readLine().trim();
						}
						line = Tools.URLDecodeLatin1(line);
						String title = line.substring(line.indexOf("\">") + 2, line.lastIndexOf('<'));
						remoteTitle = Tools.HTMLDecode(title);
						
						line = theReader.readLine();
						line = theReader.readLine().trim();
						while(line.endsWith("</div>") == false) {
							line += theReader.readLine().trim();
						}
						posEnd = line.indexOf("<br>");
						remoteYear = line.substring(posEnd - 4, posEnd);
						try {
							Integer.parseInt(remoteYear);
						} catch(NumberFormatException nfe) {
							remoteYear = "?";
						}
						while(line.indexOf("startype=1") == -1 && line.indexOf("duree.gif") == -1) {
							line = theReader.readLine();
						}
						if(line.indexOf("startype=1") != -1) {
							String actors = "";
							line = line.trim();
							line = Tools.URLDecodeLatin1(line);
							while((posBegin = line.indexOf("startype=1")) != -1) {
								line = line.substring(posBegin + 12, line.length());
								String actor = line.substring(0, line.indexOf("</a"));
								actors += actor + ", ";
							}
							remoteAuthor = Tools.HTMLDecode(actors.substring(0, actors.length() - 2));
						}
						while(line.indexOf("duree.gif") == -1) {
							line = theReader.readLine();
						}
						line = theReader.readLine().trim();
						posEnd = line.indexOf(" min");
						if(posEnd != -1) {
							String runTime = line.substring(line.indexOf(">") + 1, posEnd);
							remoteRunTime = runTime;
							while(remoteRunTime.length() < 3) {
								remoteRunTime = "0" + remoteRunTime;
							}
						} else {
							remoteRunTime = "?";
						}
						break;
					}
				}
			} else {
				while(true) {
					line = theReader.readLine();
					if(line == null) {
						break;
					}
					if(line.length() > 0) {
						if(line.toLowerCase().indexOf("<h1><strong class=\"title\">") != -1) {
							StringTokenizer st = new StringTokenizer(line, "<>");
							Tools.jumpToken(st, 3);
							String title = st.nextToken().trim();
							remoteTitle = Tools.HTMLDecode(title);
							Tools.jumpToken(st, 3);
							remoteYear = st.nextToken();
							try {
								Integer.parseInt(remoteYear);
							} catch(NumberFormatException nfe) {
								remoteYear = "?";
							}
						}
						if(line.toLowerCase().indexOf("directed by") != -1) {
							line = theReader.readLine().trim();
							StringTokenizer st = new StringTokenizer(line, "<>");
							st.nextToken();
							String author = st.nextToken();
							remoteAuthor = Tools.HTMLDecode(author);
						}
						if(line.toLowerCase().indexOf("runtime") != -1) {
							line = theReader.readLine().trim();
							StringTokenizer st = new StringTokenizer(line, " ");
							String runTime = Tools.HTMLDecode(st.nextToken());
							remoteRunTime = runTime.substring(runTime.indexOf(':') + 1);
							while(remoteRunTime.length() < 3) {
								remoteRunTime = "0" + remoteRunTime;
							}
							break;
						}
					}
				}
			}
		} catch(IOException ioe) {
			NSSystem.log("An I/O error occurred!");
			theReader = null;
			aURLConnection.disconnect();
			progressIndicator.stopAnimation(sender);
		
			outlineView.reloadData();
			
			return;
		}
		
		theReader = null;
		aURLConnection.disconnect();
		
		progressIndicator.stopAnimation(sender);
		
		boolean isUpdatable = false;
		
		// The go-to-source button reflects the one record being updated, unlike
		// refreshMultiEditView which always hides it.
		switch(sourceInt) {
			case 1:
			case 2:
				multiEditGoToSourceButton.setImage(Constants.IMDB_IMG);
				multiEditGoToSourceButton.setTransparent(false);
				multiEditGoToSourceButton.setEnabled(true);
				break;
			case AmazonLinker.AMAZON_US:
			case AmazonLinker.AMAZON_UK:
			case AmazonLinker.AMAZON_JP:
			case AmazonLinker.AMAZON_DE:
			case AmazonLinker.AMAZON_FR:
			case AmazonLinker.AMAZON_CA:
			case AmazonLinker.AMAZON_AT:
				multiEditGoToSourceButton.setImage(Constants.AMAZON_IMG);
				multiEditGoToSourceButton.setTransparent(false);
				multiEditGoToSourceButton.setEnabled(true);
				break;
			case 10:
				multiEditGoToSourceButton.setImage(Constants.DVDFR_IMG);
				multiEditGoToSourceButton.setTransparent(false);
				multiEditGoToSourceButton.setEnabled(true);
				break;
			default:
				multiEditGoToSourceButton.setImage(null);
				multiEditGoToSourceButton.setTransparent(true);
				multiEditGoToSourceButton.setEnabled(false);
				break;
		}
		
		// Offer only the fields that differ from the remote details
		if(dvdDictionary.objectForKey("title").equals(remoteTitle)) {
			multiEditTitleButton.setState(NSCell.OffState);
			multiEditTitleButton.setEnabled(false);
			multiEditTitleTextField.setEnabled(false);
		} else {
			isUpdatable = true;
			multiEditTitleButton.setState(NSCell.OnState);
			multiEditTitleButton.setEnabled(true);
			multiEditTitleTextField.setEnabled(true);
		}
		// Fields show the fetched value but are read-only, so the user can only tick or untick
		// what gets applied.
		multiEditTitleTextField.setStringValue(remoteTitle);
		multiEditTitleTextField.setEditable(false);
		
		if(dvdDictionary.objectForKey("author").equals(remoteAuthor)) {
			multiEditAuthorButton.setState(NSCell.OffState);
			multiEditAuthorButton.setEnabled(false);
			multiEditAuthorTextField.setEnabled(false);
		} else {
			isUpdatable = true;
			multiEditAuthorButton.setState(NSCell.OnState);
			multiEditAuthorButton.setEnabled(true);
			multiEditAuthorTextField.setEnabled(true);
		}
		multiEditAuthorTextField.setStringValue(remoteAuthor);
		multiEditAuthorTextField.setEditable(false);
	
		// Genre, rating and notes are never fetched, so their boxes are unticked and disabled and
		// the controls show the record's own values.
		multiEditGenreButton.setState(NSCell.OffState);
		multiEditGenreButton.setEnabled(false);
		multiEditGenrePopUpButton.selectItemAtIndex(multiEditGenrePopUpButton.indexOfItemWithTag(Integer.parseInt((String)dvdDictionary.objectForKey("genre"))));
		multiEditGenrePopUpButton.setEnabled(false);
		
		if(dvdDictionary.objectForKey("year").equals(remoteYear)) {
			multiEditYearButton.setState(NSCell.OffState);
			multiEditYearButton.setEnabled(false);
			multiEditYearTextField.setEnabled(false);
		} else {
			isUpdatable = true;
			multiEditYearButton.setState(NSCell.OnState);
			multiEditYearButton.setEnabled(true);
			multiEditYearTextField.setEnabled(true);
		}
		multiEditYearTextField.setStringValue(remoteYear);
		multiEditYearTextField.setEditable(false);
		
		if(dvdDictionary.objectForKey("runTime").equals(remoteRunTime)) {
			multiEditRunTimeButton.setState(NSCell.OffState);
			multiEditRunTimeButton.setEnabled(false);
			multiEditRunTimeTextField.setEnabled(false);
		} else {
			isUpdatable = true;
			multiEditRunTimeButton.setState(NSCell.OnState);
			multiEditRunTimeButton.setEnabled(true);
			multiEditRunTimeTextField.setEnabled(true);
		}
		// Comparison above uses the stored, padded form; only the display strips leading zeros,
		// keeping one digit, so 095 shows 95 and 000 shows 0.
		if(remoteRunTime.length() != 0) {
			while(remoteRunTime.length() > 1 && remoteRunTime.charAt(0) == '0') {
				remoteRunTime = remoteRunTime.substring(1);
			}
		}
		multiEditRunTimeTextField.setStringValue(remoteRunTime);
		multiEditRunTimeTextField.setEditable(false);
		
		multiEditRatingButton.setState(NSCell.OffState);
		multiEditRatingButton.setEnabled(false);
		multiEditRatingPopUpButton.selectItemAtIndex(multiEditRatingPopUpButton.indexOfItemWithTag(Integer.parseInt((String)dvdDictionary.objectForKey("rating"))));
		multiEditRatingPopUpButton.setEnabled(false);
		
		multiEditNotesButton.setState(NSCell.OffState);
		multiEditNotesButton.setEnabled(false);
		multiEditNotesTextView.setString((String)dvdDictionary.objectForKey("notes"));
		multiEditNotesTextView.setEditable(false);
		
		// When neither the record nor the download has an image both names are empty and no
		// preview change is offered.
		if(dvdDictionary.objectForKey("preview").equals(previewFileName)) {
			multiEditPreviewButton.setState(NSCell.OffState);
			multiEditPreviewButton.setEnabled(false);
			multiEditPreviewImageView.setImage(null);
		} else {
			isUpdatable = true;
			multiEditPreviewButton.setState(NSCell.OnState);
			multiEditPreviewButton.setEnabled(true);
			multiEditPreviewImageView.setImage(new NSImage(Constants.DVDPreviewsFolderPath + File.separator + previewFileName, true));
		}
		multiEditPreviewImageView.setEditable(false);
	
		multiEditAddPreviewButton.setHidden(true);
		multiEditClearPreviewButton.setHidden(true);
		
		outlineView.scrollRowToVisible(selectedRow);
		
		// If nothing differs the drawer opens on its current view and no edit is offered.
		if(isUpdatable) {
			activateView(MULTI_EDIT);
		}
		openDrawer();
	}
	
	// getID()
	private String getID() {
		String id;
		
		// Freed manual IDs are reused first, oldest first, since forceRemove appends and this
		// takes index 0; otherwise numbering continues from IDMax.
		if(!availableIDs.isEmpty()) {
			id = (String)availableIDs.get(0);
			availableIDs.remove(0);
		} else {
			NSMutableArray dvdLibraryArray = dvdLibrary.getArchive();
			
			// On first use IDMax becomes the number of manual entries minus one: with manual IDs
			// 0, 1 and 2 the next ID is 3.
			if(IDMax == -1) {
				Enumeration archiveElements = dvdLibraryArray.objectEnumerator();
				while(archiveElements.hasMoreElements()) {
					if(((NSDictionary)archiveElements.nextElement()).objectForKey("source").equals("0")) {	// manual entry
						IDMax++;
					}
				}
			}
			id = new Integer(++IDMax).toString();
		}
		
		return id;
	}
	
	// add()
	private void add(Object sender) {
	
		preview = null;	// Discard any pending preview change
		
		// New records are manual, source 0, with ? placeholders, genre 0, unrated, status 1, count
		// 1 and no children; every key the rest of the class reads is set, since lookups are cast
		// and compared without null checks.
		NSMutableDictionary dvdDictionary = new NSMutableDictionary();
		dvdDictionary.setObjectForKey(getID(), "id");
		dvdDictionary.setObjectForKey("0", "source");			// manual entry
		dvdDictionary.setObjectForKey("?", "title");
		dvdDictionary.setObjectForKey("?", "author");
		dvdDictionary.setObjectForKey("0", "genre");
		dvdDictionary.setObjectForKey("?", "year");
		dvdDictionary.setObjectForKey("?", "runTime");
		dvdDictionary.setObjectForKey("", "preview");
		dvdDictionary.setObjectForKey("", "notes");
		dvdDictionary.setObjectForKey("0", "rating");			// not rated
		dvdDictionary.setObjectForKey("1", "status");
		dvdDictionary.setObjectForKey("", "contact");
		dvdDictionary.setObjectForKey("1", "count");
		dvdDictionary.setObjectForKey(new NSArray(), "content");
		
		// The record is added and saved before editing starts, so cancelling the edit leaves the
		// placeholder record in the library.
		int addRow = dvdLibrary.addDVD(dvdDictionary);
		
		outlineView.reloadData();
		addRow = outlineView.rowForItem(dvdDictionary);	// the archive index is not the row when a box set above is expanded

		// Select and scroll to the added DVD
		outlineView.selectRowIndexes(new NSIndexSet(addRow), false);
		outlineView.scrollRowToVisible(addRow);
		
		dvdLibrary.save();
		
		// The drawer shows the edit view for the new record straight away.
		activateView(EDIT);
		openDrawer();
		refreshEditView((NSDictionary)outlineView.itemAtRow(addRow));
	}
	
	// openDrawer()

	private void openDrawer() {
	
		// Opens only from the closed or closing states, leaving an open or opening drawer alone.
		int drawerState = getDrawerState();
		if(drawerState == NSDrawer.ClosedState || drawerState == NSDrawer.ClosingState) {
			drawer.open();
		}
		
	}
	
	// edit()
	private void edit(Object sender) {
	
		preview = null;	// Discard any pending preview change
		
		// One selected row gets the single-record editor; several rows get the multi-edit view
		// filled with merged values.
		int selectedRow = outlineView.selectedRow();
		
		if(outlineView.numberOfSelectedRows() == 1) {
			activateView(EDIT);
			openDrawer();
			refreshEditView((NSDictionary)outlineView.itemAtRow(selectedRow));
		} else {
			activateView(MULTI_EDIT);
			openDrawer();
			refreshMultiEditView();
		}
		
		outlineView.scrollRowToVisible(selectedRow);
	}
	
	// rate()
	protected void rate(Object sender) {
		NSIndexSet selectionIndexSet = outlineView.selectedRowIndexes();
		int currentIndex = selectionIndexSet.firstIndex();
		String newRating = ((String.valueOf(((NSMenuItem)sender).tag())).substring(2));		// menu item tags carry the rating after two prefix digits
		
		// With the tag 203, String.valueOf gives 203 and substring(2) gives rating 3; one row
		// refreshes the read view, several refresh the merged multi-read view, and child rows are
		// rated like any other row.
		if(selectionIndexSet.count() == 1) {
			NSMutableDictionary dvdDictionary = (NSMutableDictionary)outlineView.itemAtRow(currentIndex);
			dvdDictionary.setObjectForKey(newRating, "rating");
			
			refreshReadView(dvdDictionary);
			
			outlineView.reloadData();
			outlineView.scrollRowToVisible(currentIndex);
		} else {
			for( ; currentIndex != Integer.MAX_VALUE ; currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex)) {
				NSMutableDictionary dvdDictionary = (NSMutableDictionary)outlineView.itemAtRow(currentIndex);
				dvdDictionary.setObjectForKey(newRating, "rating");
			}
			
			refreshMultiReadView();
			
			outlineView.reloadData();
			outlineView.scrollRowToVisible(outlineView.selectedRow());
		}
		
		dvdLibrary.save();
	}
	
	// manage()
	private void manage(Object sender) {
		// Built on first use and prepared before each showing, like the other sheets.
		if(manageController == null) {
			manageController = new ManageController(outlineView);
			if(!NSApplication.loadNibNamed("ManageSheet", manageController)) {
				NSSystem.log("NSApplication.loadNibNamed() returned 'false'!");
				System.exit(1);
			}
		}
		manageController.prepareSheet();
		
		Constants.sharedApplication.beginSheet(manageController.getSheet(), window, this, new NSSelector("manageDidEnd", new Class[]{ NSWindow.class, Integer.TYPE, Object.class }), null);
	}
	
	// manageDidEnd()
	private void manageDidEnd(NSWindow sheet, int returnCode, Object contextInfo) {
		sheet.orderOut(this);
		
		// Only return code 0 reloads rows; any other code just hides the sheet.
		if(returnCode == 0) {
			NSIndexSet selectionIndexSet = outlineView.selectedRowIndexes();
			int currentIndex = selectionIndexSet.firstIndex();
			
			for( ; currentIndex != Integer.MAX_VALUE ; currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex)) {
				NSDictionary dvdDictionary = (NSDictionary)outlineView.itemAtRow(currentIndex);
				
				// A single disc at top level is reloaded alone; a disc inside a box set makes the
				// walk go upward row by row to the nearest level-0 row, its box set, which is
				// reloaded with its children.
				if(dvdDictionary.objectForKey("count").equals("1")) {
					int levelForCurrentIndex = outlineView.levelForItem(dvdDictionary);
					if(levelForCurrentIndex == 0) {
						outlineView.reloadItem(dvdDictionary);
					} else {
						// Reload the parent box set of a child row
						int rootCurrentIndex = currentIndex;
						while(outlineView.levelForRow(--rootCurrentIndex) != 0) {}
						NSDictionary rootDVDDictionary = (NSDictionary)outlineView.itemAtRow(rootCurrentIndex);
						outlineView.reloadItemAndChildren(rootDVDDictionary, true);
					}
				} else {
					// A box set reloads its children only when it is expanded.
					outlineView.reloadItemAndChildren(dvdDictionary, outlineView.isItemExpanded(dvdDictionary));
				}
			}
				
			if(selectionIndexSet.count() == 1) {
				currentIndex = outlineView.selectedRow();
				outlineView.scrollRowToVisible(currentIndex);
			} else {
				currentIndex = selectionIndexSet.firstIndex();
				outlineView.scrollRowToVisible(currentIndex);
			}
		}
	}
	
	// addToWishList()
	private void addToWishList(Object sender) {
		NSMutableDictionary dvdDictionary;
		
		NSIndexSet selectionIndexSet = outlineView.selectedRowIndexes();
		int currentIndex = selectionIndexSet.firstIndex();
		
		// First pass edits data: each selected record not yet wished becomes wished with its
		// contact cleared, the wish count rises once per record, and every child follows; already
		// wished records are skipped so the count is not doubled.
		for(int rootCurrentIndex = currentIndex ; rootCurrentIndex != Integer.MAX_VALUE ; rootCurrentIndex = selectionIndexSet.indexGreaterThanIndex(rootCurrentIndex)) {
			dvdDictionary = (NSMutableDictionary)outlineView.itemAtRow(rootCurrentIndex);
			if(!dvdDictionary.objectForKey("status").equals(Constants.WISHED_STATUS)) {
				dvdDictionary.setObjectForKey(Constants.WISHED_STATUS, "status");
				dvdDictionary.setObjectForKey("", "contact");
				
				dvdLibrary.incrementWishesCount();
			
				NSArray submodelArray = (NSArray)dvdDictionary.objectForKey("content");
				if(submodelArray.count() != 0) {
					Enumeration libraryElements = submodelArray.objectEnumerator();
			
					while(libraryElements.hasMoreElements()) {
						NSMutableDictionary submodelDictionary = (NSMutableDictionary)libraryElements.nextElement();
					
						submodelDictionary.setObjectForKey(Constants.WISHED_STATUS, "status");
						submodelDictionary.setObjectForKey("", "contact");
					}
				}
			}
		}
		
		// Saved before any row is redrawn; the second pass only refreshes the display.
		dvdLibrary.save();
	
		// currentIndex still holds the first selected index because the first loop used its own
		// variable.
		for( ; currentIndex != Integer.MAX_VALUE ; currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex)) {
			dvdDictionary = (NSMutableDictionary)outlineView.itemAtRow(currentIndex);
			
			if(dvdDictionary.objectForKey("count").equals("1")) {
				outlineView.reloadItem(dvdDictionary);	
			} else {
 				outlineView.reloadItemAndChildren(dvdDictionary, outlineView.isItemExpanded(dvdDictionary));
			}
			
		}
			 
		if(selectionIndexSet.count() == 1) {
			currentIndex = outlineView.selectedRow();
			outlineView.scrollRowToVisible(currentIndex);
		} else {
			currentIndex = selectionIndexSet.firstIndex();
			outlineView.scrollRowToVisible(currentIndex);
		}
		
	}
	
	// importDidEnd()
	protected void importDidEnd(NSArray importedLibraries) {
		// Adds imported records the same way retrieveDidEnd does, then, if the drawer is open or
		// opening, shows the read view when something arrived and the info view otherwise.
		int count = importedLibraries.count();
		
		if(count != 0) {
			dvdLibrary.addDVDs(importedLibraries);
			outlineView.reloadData();
			outlineViewController.select(importedLibraries);
				
			dvdLibrary.save();
		}
		
		int drawerState = getDrawerState();
		if((drawerState == NSDrawer.OpenState) || (drawerState == NSDrawer.OpeningState)) {
			activateView(count != 0 ? READ : Constants.INFO);
		}
	}
	
	// remove()
	protected void remove(Object sender) {
		// Holding Option skips the confirmation, as in synchronise.
		if(((window.currentEvent().modifierFlags()) & NSEvent.AlternateKeyMask) != 0) {
			forceRemove(null);
		} else {
			String removeSingleMessage = NSBundle.localizedString("Are you sure you want to permanently remove the selected DVD?", "Alert"),
				   removeMultipleMessage = NSBundle.localizedString("Are you sure you want to permanently remove the {0, number, integer} selected DVDs?", "Alert");
			outlineView.scrollRowToVisible(outlineView.selectedRow());
			int selectedRows = outlineView.numberOfSelectedRows();
			// One row gets the singular message; for 3 rows the pattern yields a question about
			// the 3 selected DVDs.
			NSAlertPanel.beginCriticalAlertSheet(selectedRows == 1 ? removeSingleMessage : (new MessageFormat(removeMultipleMessage)).format(new Object[]{(new Integer(selectedRows)) }),
											 Constants.REMOVE,
											 CANCEL,
											 null,
											 window,
											 this,
											 new NSSelector("removeDidEnd",
											 new Class[]{ NSWindow.class, Integer.TYPE, Object.class }),
											 null,
											 null,
											 NO_UNDO);
		}
	}
	
	// removeDidEnd()
	private void removeDidEnd(NSWindow sheet, int returnCode, Object contextInfo) {
		if(returnCode == NSAlertPanel.DefaultReturn) {
			forceRemove(null);
		}
	}
	
	// forceRemove()
	private void forceRemove(Object sender) {
		NSMutableArray removedDVDs = new NSMutableArray();
		
		NSIndexSet selectionIndexSet = outlineView.selectedRowIndexes();
		int currentIndex = selectionIndexSet.firstIndex();
		
		// The remove toolbar item is enabled only when no child row is selected, so each row here
		// is a whole top-level record.
		for( ; currentIndex != Integer.MAX_VALUE ; currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex)) {
			NSDictionary dvdDictionary = (NSDictionary)outlineView.itemAtRow(currentIndex);

			if(dvdDictionary.objectForKey("source").equals("0")) {																	// manual entry
				// Freed manual IDs go to availableIDs for getID to hand out again.
				availableIDs.add(dvdDictionary.objectForKey("id"));
			}
			// Each record drops its own preview reference and, for a box set, those of all its
			// children, so a shared image file is deleted only when its last user goes.
			cleanPreviewReference(dvdDictionary);
			if(dvdDictionary.objectForKey("status").equals(Constants.WISHED_STATUS)) {
				dvdLibrary.decrementWishesCount();
			}
			
			if(!dvdDictionary.objectForKey("count").equals("1")) {
				Enumeration libraryElements = ((NSArray)dvdDictionary.objectForKey("content")).objectEnumerator();
			
				while(libraryElements.hasMoreElements()) {
					cleanPreviewReference((NSDictionary)libraryElements.nextElement());
				}
			}
			
			removedDVDs.addObject(dvdDictionary);
		}
		
		// The selection is cleared and the drawer set to the info view before the records leave
		// the model.
		outlineView.deselectAll(null);
		activateView(Constants.INFO);
		
		NSMutableArray modelArray = dvdLibrary.getModel();
		modelArray.removeObjectsInArray(removedDVDs);
		outlineView.reloadData();
		updateStatusBar();
		
		NSMutableArray dvdLibraryArray = dvdLibrary.getArchive();
		// The model may be the archive itself; the second removal runs only when they are
		// different arrays.
		if(modelArray != dvdLibraryArray) {
			dvdLibraryArray.removeObjectsInArray(removedDVDs);
		}

		dvdLibrary.save();
	}
	
	// cleanPreviewReference()
	private static void cleanPreviewReference(NSDictionary library) {
		String previewFileName = (String)library.objectForKey("preview");
		
		// An empty name means no image; otherwise the four-character .jpg suffix is cut to get the
		// number, so 12.jpg gives 12.
		if(previewFileName.length() != 0) {
			decrementPreviewReferences(Integer.parseInt(previewFileName.substring(0, previewFileName.length() - 4)));
		}
	}
	
	// filter()
	private void filter(Object sender) {
		// Clears the selection first because filtering changes which records have rows; the menu
		// item's tag is the status filter value.
		outlineView.deselectAll(null);
		activateView(Constants.INFO);
	
		dvdLibrary.filterByStatus(((NSMenuItem)sender).tag());
		outlineView.reloadData();
		updateStatusBar();
	}
	
	// prepareSearch()
	private void prepareSearch(Object sender) {
		// Moves keyboard focus to the toolbar's search text through the toolbar controller.
		toolbarController.selectSearchText();
	}
	
	// exportLibraryToDesktop()
	protected void exportLibraryToDesktop(Object sender) {
		// Unlike the other sheets, no prepareSheet call is made before showing it, and the end
		// callback only hides it.
		if(exportController == null) {
			exportController = new ExportController();
			if(!NSApplication.loadNibNamed("ExportSheet", exportController)) {
				NSSystem.log("NSApplication.loadNibNamed() returned 'false'!");
				System.exit(1);
			}
		}
		
		Constants.sharedApplication.beginSheet(exportController.getSheet(), window, this, new NSSelector("exportLibraryToDesktopDidEnd", new Class[]{ NSWindow.class, Integer.TYPE, Object.class }), null);
	}
	
	// exportLibraryToDesktopDidEnd()
	private void exportLibraryToDesktopDidEnd(NSWindow sheet, int returnCode, Object contextInfo) {
		sheet.orderOut(this);
	}
	
	// exportWishListToDesktop()
	protected void exportWishListToDesktop(Object sender) {
		// Writes an HTML page of the wished records to a folder on the Desktop, copying the badge,
		// the star images and each record's preview into a gfx subfolder.
		String dmString = "dvdmanager";
		String wishListTitle = NSBundle.localizedString("My Wish List", "Title");					// Translate this!
		
		String basePath = Constants.currentHomeDirectory + "/Desktop/" + dmString;
		String desktopPath = basePath;
		File folder = new File(desktopPath);
		File gfxFolder = new File(desktopPath, "/gfx");
		File indexFile = new File(desktopPath, "/index.html");
		File htmlFile = new File(desktopPath, "/wishlist.html");
		int currentIncrement = 2;
		// Pick a numbered folder if the default one holds unrelated files
		while(folder.exists() && folder.list(new InvisibleFilenameFilter()).length != 0 && !gfxFolder.exists() && !indexFile.exists() && !htmlFile.exists()) {
			desktopPath = basePath + String.valueOf(currentIncrement++);
			folder = new File(desktopPath);
			gfxFolder = new File(desktopPath, "/gfx");
			indexFile = new File(desktopPath, "/index.html");
			htmlFile = new File(desktopPath, "/wishlist.html");
		}
		
		if(!folder.exists()) {
			if(!folder.mkdir()) {
				NSSystem.log("mkdir() returned 'false'!");
				return;
			}
		}
		
		File desktopGfxFolder = new File(desktopPath, "/gfx");
		if(!desktopGfxFolder.exists()) {
			if(!desktopGfxFolder.mkdir()) {
				NSSystem.log("mkdir() returned 'false'!");
				return;
			}
		}
		
		// Both writers close when the block exits, also on an I/O error, which is only logged.
		try(FileWriter fileWriter = new FileWriter(htmlFile);
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
		
			String line1 = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/1999/REC-html401-19991224/loose.dtd\">";
			bufferedWriter.write(line1, 0, line1.length());
			bufferedWriter.newLine();
			bufferedWriter.newLine();
		
			String line2 = "<HTML>";
			bufferedWriter.write(line2, 0, line2.length());
			bufferedWriter.newLine();
			
			String line3 = "<HEAD>";
			bufferedWriter.write(line3, 0, line3.length());
			bufferedWriter.newLine();
		
			String line4 = "\t<TITLE>"+Tools.HTMLEncode(wishListTitle)+"</TITLE>";
			bufferedWriter.write(line4, 0, line4.length());
			bufferedWriter.newLine();
			
			String line5 = "\t<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">";
			bufferedWriter.write(line5, 0, line5.length());
			bufferedWriter.newLine();
			
			String line6 = "</HEAD>";
			bufferedWriter.write(line6, 0, line6.length());
			bufferedWriter.newLine();
			bufferedWriter.newLine();
			
			String line7 = "<BODY text=\"#000000\" link=\"#3300CC\" vlink=\"#FF0000\" alink=\"#669900\">";
			bufferedWriter.write(line7, 0, line7.length());
			bufferedWriter.newLine();
			
			String line8 = "<BR>";
			bufferedWriter.write(line8, 0, line8.length());
			bufferedWriter.newLine();
		
			String line9 = "<CENTER>";
			bufferedWriter.write(line9, 0, line9.length());
			bufferedWriter.newLine();
			
			File gfxDMFile = new File(desktopGfxFolder, "BwfsDM.gif");
			if(gfxDMFile.exists()) {
				gfxDMFile.delete();
			}
			String BwfsDMFullPath = Constants.mainBundle.pathForResource("BwfsDM", "gif");
			// The source folder is the resource path minus its file name: BwfsDM.gif is 10
			// characters plus the separator, hence 11; 1Star.gif below is 9 plus one, hence 10.
			Constants.sharedWorkspace.performFileOperation("copy",
																		BwfsDMFullPath.substring(0, BwfsDMFullPath.length() - 11),
																		desktopGfxFolder.toString(),
																		new NSArray("BwfsDM.gif"));
			String line10 = "<A href=\"" + Constants.DVDMANAGER_URL + "\"><IMG src=\"gfx/BwfsDM.gif\" alt=\"Built with Acme DVDManager\" border=\"0\"></A><BR><BR>";
			bufferedWriter.write(line10, 0, line10.length());
			bufferedWriter.newLine();
			
			String line11 = "<TABLE border=\"0\" bgcolor=\"#D9D9D9\" style=\"font: 12px 'Lucida Grande', Geneva, Verdana, Arial, Helvetica, sans-serif;\" cellspacing=\"1\" cellpadding=\"3\" width=\"97%\">";
			bufferedWriter.write(line11, 0, line11.length());
			bufferedWriter.newLine();
			
			String line12 = "<TR bgcolor=\"#B2CEAF\">";
			bufferedWriter.write(line12, 0, line12.length());
			bufferedWriter.newLine();
			
			String line13 = "\t<TH width=\"1%\">"+Tools.HTMLEncode(Constants.L_RATING)+"</TH>";
			bufferedWriter.write(line13, 0, line13.length());
			bufferedWriter.newLine();
			
			String line14 = "\t<TH>"+Tools.HTMLEncode(Constants.L_TITLE)+"</TH>";
			bufferedWriter.write(line14, 0, line14.length());
			bufferedWriter.newLine();
		
			String line15 = "\t<TH>"+Tools.HTMLEncode(Constants.L_AUTHOR)+"</TH>";
			bufferedWriter.write(line15, 0, line15.length());
			bufferedWriter.newLine();
			
			String line16 = "\t<TH width=\"1%\">"+Tools.HTMLEncode(Constants.L_GENRE)+"</TH>";
			bufferedWriter.write(line16, 0, line16.length());
			bufferedWriter.newLine();
			
			String line17 = "\t<TH width=\"1%\">"+Tools.HTMLEncode(Constants.L_YEAR)+"</TH>";
			bufferedWriter.write(line17, 0, line17.length());
			bufferedWriter.newLine();
			
			String preview = Tools.HTMLEncode(NSBundle.localizedString("Preview", "Column Header"));	// Translate this!
			String line18 = "\t<TH width=\"1%\">"+preview+"</TH>";
			bufferedWriter.write(line18, 0, line18.length());
			bufferedWriter.newLine();
			
			String line19 = "</TR>";
			bufferedWriter.write(line19, 0, line19.length());
			bufferedWriter.newLine();
			
			String oneStarFullPath = Constants.mainBundle.pathForResource("1Star", "gif");
			Constants.sharedWorkspace.performFileOperation("copy",
																		oneStarFullPath.substring(0, oneStarFullPath.length() - 10),
																		desktopGfxFolder.toString(),
																		new NSArray("1Star.gif"));
			String twoStarsFullPath = Constants.mainBundle.pathForResource("2Stars", "gif");
			Constants.sharedWorkspace.performFileOperation("copy",
																		twoStarsFullPath.substring(0, twoStarsFullPath.length() - 11),
																		desktopGfxFolder.toString(),
																		new NSArray("2Stars.gif"));
			String threeStarsFullPath = Constants.mainBundle.pathForResource("3Stars", "gif");
			Constants.sharedWorkspace.performFileOperation("copy",
																		threeStarsFullPath.substring(0, threeStarsFullPath.length() - 11),
																		desktopGfxFolder.toString(),
																		new NSArray("3Stars.gif"));
			String fourStarsFullPath = Constants.mainBundle.pathForResource("4Stars", "gif");
			Constants.sharedWorkspace.performFileOperation("copy",
																		fourStarsFullPath.substring(0, fourStarsFullPath.length() - 11),
																		desktopGfxFolder.toString(),
																		new NSArray("4Stars.gif"));
			String fiveStarsFullPath = Constants.mainBundle.pathForResource("5Stars", "gif");
			Constants.sharedWorkspace.performFileOperation("copy",
																		fiveStarsFullPath.substring(0, fiveStarsFullPath.length() - 11),
																		desktopGfxFolder.toString(),
																		new NSArray("5Stars.gif"));
			
			// tdFull is reused for the rating, year and preview cells
			String nullString = "-", tdFull = line18;
			
			// Records are sorted by the rating string, highest first, which orders single digits
			// like numbers; only wished ones are written, and row colours alternate starting with
			// white.
			NSArray sortedDVDLibrary = dvdLibrary.getArchive().sortedArrayUsingDescriptors(new NSArray(new NSSortDescriptor("rating", false)));
			int libCount = sortedDVDLibrary.count();
			NSDictionary currentLib;
			int ratingInt;
			int currentSourceInt;
		
			String label;
			
			String genresA[] = Constants.GENRES;
			String backgroundColor = "#EDFEF3";
			for(int i=0 ; i < libCount ; i++) {
				currentLib = (NSDictionary)sortedDVDLibrary.objectAtIndex(i);
				if(currentLib.objectForKey("status").equals(Constants.WISHED_STATUS)) {
					if(backgroundColor.equals("#EDFEF3")) {
						backgroundColor = "#FFFFFF";
					} else {
						backgroundColor = "#EDFEF3";
					}
	
					String line20 = "<TR bgcolor=\"" + backgroundColor + "\" align=\"center\">";
					bufferedWriter.write(line20, 0, line20.length());
					bufferedWriter.newLine();
					
					String ratingValue = (String)currentLib.objectForKey("rating");
					// Rating 0 is written as a dash; 1 to 5 pick the matching star image with the
					// localized rating label as alt text.
					if(ratingValue.equals("0")) {
						String line21 = "\t<TD>-</TD>";
						bufferedWriter.write(line21, 0, line21.length());
						bufferedWriter.newLine();
					} else {
						ratingInt = Integer.parseInt(ratingValue);
						String ratingString = Constants.L_RATING;
						switch(ratingInt) {
							case 1:
								tdFull = "\t<TD><IMG src=\"gfx/1Star.gif\" align=\"middle\" alt=\"" + ratingString + "\"></TD>";
								break;
							case 2:
								tdFull = "\t<TD><IMG src=\"gfx/2Stars.gif\" align=\"middle\" alt=\"" + ratingString + "\"></TD>";
								break;
							case 3:
								tdFull = "\t<TD><IMG src=\"gfx/3Stars.gif\" align=\"middle\" alt=\"" + ratingString + "\"></TD>";
								break;
							case 4:
								tdFull = "\t<TD><IMG src=\"gfx/4Stars.gif\" align=\"middle\" alt=\"" + ratingString + "\"></TD>";
								break;
							case 5:
								tdFull = "\t<TD><IMG src=\"gfx/5Stars.gif\" align=\"middle\" alt=\"" + ratingString + "\"></TD>";
								break;
							default:
								break;
						}
						bufferedWriter.write(tdFull, 0, tdFull.length());
						bufferedWriter.newLine();
					}
					
					String line22 = "\t<TD><I>";
					bufferedWriter.write(line22, 0, line22.length());
					
					// The title links to the record's source page when the source is known; manual
					// entries get plain encoded text.
					label = null;
					
					switch(currentSourceInt = Integer.parseInt((String)currentLib.objectForKey("source"))) {
						case 1:
							label = "<A href=\"http://us.imdb.com/title/" + currentLib.objectForKey("id") + "\">" + Tools.HTMLEncode((String)currentLib.objectForKey("title")) + "</A>";
							break;
						case 2:
							label = "<A href=\"http://uk.imdb.com/title/" + currentLib.objectForKey("id") + "\">" + Tools.HTMLEncode((String)currentLib.objectForKey("title")) + "</A>";
							break;
						case AmazonLinker.AMAZON_US:
							label = "<A href=\"http://www.amazon.com/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_US\">" + Tools.HTMLEncode((String)currentLib.objectForKey("title")) + "</A>";
							break;
						case AmazonLinker.AMAZON_UK:
							label = "<A href=\"http://www.amazon.co.uk/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_UK\">" + Tools.HTMLEncode((String)currentLib.objectForKey("title")) + "</A>";
							break;
						case AmazonLinker.AMAZON_JP:
							label = "<A href=\"http://www.amazon.co.jp/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_JP\">" + Tools.HTMLEncode((String)currentLib.objectForKey("title")) + "</A>";
							break;
						case AmazonLinker.AMAZON_DE:
							label = "<A href=\"http://www.amazon.de/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_DE?site-redirect=de\">" + Tools.HTMLEncode((String)currentLib.objectForKey("title")) + "</A>";
							break;
						case AmazonLinker.AMAZON_FR:
							label = "<A href=\"http://www.amazon.fr/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_FR\">" + Tools.HTMLEncode((String)currentLib.objectForKey("title")) + "</A>";
							break;
						case AmazonLinker.AMAZON_CA:
							label = "<A href=\"http://www.amazon.ca/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_CA\">" + Tools.HTMLEncode((String)currentLib.objectForKey("title")) + "</A>";
							break;
						case AmazonLinker.AMAZON_AT:
							label = "<A href=\"http://www.amazon.de/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_DE?site-redirect=at\">" + Tools.HTMLEncode((String)currentLib.objectForKey("title")) + "</A>";
							break;
						case 10:
							label = "<A href=\"http://www.dvdfr.com/dvd/dvd.php?id=" + currentLib.objectForKey("id") + "\">" + Tools.HTMLEncode((String)currentLib.objectForKey("title")) + "</A>";
							break;
						default:
							label = Tools.HTMLEncode((String)currentLib.objectForKey("title"));
							break;
					}
					bufferedWriter.write(label, 0, label.length());
				
					String line23 = "</I></TD>";
					bufferedWriter.write(line23, 0, line23.length());
					bufferedWriter.newLine();
						
					String line24 = "\t<TD>"+Tools.HTMLEncode((String)currentLib.objectForKey("author"))+"</TD>";
					bufferedWriter.write(line24, 0, line24.length());
					bufferedWriter.newLine();
					
					// The stored genre is an index into Constants.GENRES, so it must be in range.
					String line25 = "\t<TD>"+Tools.HTMLEncode(genresA[Integer.parseInt((String)currentLib.objectForKey("genre"))])+"</TD>";
					bufferedWriter.write(line25, 0, line25.length());
					bufferedWriter.newLine();
					
					// The year is written without HTML encoding.
					tdFull = "\t<TD>" + currentLib.objectForKey("year") + "</TD>";
					bufferedWriter.write(tdFull, 0, tdFull.length());
					bufferedWriter.newLine();
				
					String previewFileName = (String)currentLib.objectForKey("preview");
					if(previewFileName.length() == 0) {
						String line26 = "\t<TD>"+nullString+"</TD>";
						bufferedWriter.write(line26, 0, line26.length());
						bufferedWriter.newLine();
					} else {
						File desktopGfxFile = new File(desktopGfxFolder, previewFileName);
						// The preview is copied only when gfx lacks it; a copy result of 0 or more
						// counts as success, otherwise the cell shows a dash.
						if(desktopGfxFile.exists() || Constants.sharedWorkspace.performFileOperation("copy",
																		Constants.DVDPreviewsFolderPath,
																		desktopGfxFolder.toString(),
																		new NSArray(previewFileName)) >= 0) {
							String line27 = "\t<TD>";
							bufferedWriter.write(line27, 0, line27.length());
						
							// The image links to the same page as the title cell above.
							switch(currentSourceInt) {
								case 1:
									tdFull = "<A href=\"http://us.imdb.com/title/" + currentLib.objectForKey("id") + "\"><IMG src=\"gfx/" + previewFileName + "\" alt=\"" + preview + "\"></A>";
									break;
								case 2:
									tdFull = "<A href=\"http://uk.imdb.com/title/" + currentLib.objectForKey("id") + "\"><IMG src=\"gfx/" + previewFileName + "\" alt=\"" + preview + "\"></A>";
									break;
								case AmazonLinker.AMAZON_US:
									tdFull = "<A href=\"http://www.amazon.com/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_US\"><IMG src=\"gfx/" + previewFileName + "\" alt=\"" + preview + "\"></A>";
									break;
								case AmazonLinker.AMAZON_UK:
									tdFull = "<A href=\"http://www.amazon.co.uk/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_UK\"><IMG src=\"gfx/" + previewFileName + "\" alt=\"" + preview + "\"></A>";
									break;
								case AmazonLinker.AMAZON_JP:
									tdFull = "<A href=\"http://www.amazon.co.jp/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_JP\"><IMG src=\"gfx/" + previewFileName + "\" alt=\"" + preview + "\"></A>";
									break;
								case AmazonLinker.AMAZON_DE:
									tdFull = "<A href=\"http://www.amazon.de/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_DE?site-redirect=de\"><IMG src=\"gfx/" + previewFileName + "\" alt=\"" + preview + "\"></A>";
									break;
								case AmazonLinker.AMAZON_FR:
									tdFull = "<A href=\"http://www.amazon.fr/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_FR\"><IMG src=\"gfx/" + previewFileName + "\" alt=\"" + preview + "\"></A>";
									break;
								case AmazonLinker.AMAZON_CA:
									tdFull = "<A href=\"http://www.amazon.ca/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_CA\"><IMG src=\"gfx/" + previewFileName + "\" alt=\"" + preview + "\"></A>";
									break;
								case AmazonLinker.AMAZON_AT:
									tdFull = "<A href=\"http://www.amazon.de/exec/obidos/ASIN/" + currentLib.objectForKey("id") + "/ref%3Dnosim/AFFILIATE_TAG_DE?site-redirect=at\"><IMG src=\"gfx/" + previewFileName + "\" alt=\"" + preview + "\"></A>";
									break;
								case 10:
									tdFull = "<A href=\"http://www.dvdfr.com/dvd/dvd.php?id=" + currentLib.objectForKey("id") + "\"><IMG src=\"gfx/" + previewFileName + "\" alt=\"" + preview + "\"></A>";
									break;
								default:
									tdFull = "<IMG src=\"gfx/" + previewFileName + "\" alt=\"" + preview + "\">";
									break;
							}
						bufferedWriter.write(tdFull, 0, tdFull.length());
				
						String line28 = "</TD>";
						bufferedWriter.write(line28, 0, line28.length());
						bufferedWriter.newLine();
						} else {
							String line29 = "\t<TD>"+nullString+"</TD>";
							bufferedWriter.write(line29, 0, line29.length());
							bufferedWriter.newLine();
						}
					}
				
					String line30 = "</TR>";
					bufferedWriter.write(line30, 0, line30.length());
					bufferedWriter.newLine();
				}
			}
			
			String line31 = "</TABLE>";
			bufferedWriter.write(line31, 0, line31.length());
			bufferedWriter.newLine();
			
			String line32 = "<BR><A href=\"" + Constants.DVDMANAGER_URL+"\"><IMG src=\"gfx/BwfsDM.gif\" alt=\"Built with Acme DVDManager\" border=\"0\"></A><BR>";
			bufferedWriter.write(line32, 0, line32.length());
			bufferedWriter.newLine();
			
			String line33 = "</CENTER>";
			bufferedWriter.write(line33, 0, line33.length());
			bufferedWriter.newLine();
			
			String line34 = "<BR>";
			bufferedWriter.write(line34, 0, line34.length());
			bufferedWriter.newLine();
				
			String line35 = "</BODY>";
			bufferedWriter.write(line35, 0, line35.length());
			bufferedWriter.newLine();
			
			String line36 = "</HTML>";
			bufferedWriter.write(line36, 0, line36.length());
			bufferedWriter.close();
			
			fileWriter.close();
		} catch(IOException ioe) {
			NSSystem.log("An I/O error occurred!");
		}
	}
	
// Private Methods
	
	// activateView()
	protected void activateView(byte viewByte) {
		// Sets the drawer's content view; READ returns early when the read view is already shown,
		// while the other cases always set the view.
		switch(viewByte) {
			case Constants.INFO:
				drawer.setContentView(infoView);
				break;
			case READ:
				// Comparing the current view avoids setting the read view again while it is on
				// screen.
				if(!drawer.contentView().equals(readView)) {
					drawer.setContentView(readView);
				} else {
					return;
				}
				break;
			case EDIT:
				drawer.setContentView(editView);
				break;
			case MULTI_EDIT:
				drawer.setContentView(multiEditView);
				break;
			default:
				break;
		}
	}
	
	// refreshReadView()
	private void refreshReadView(NSDictionary archiveDictionary) {
		// Fills the read view from one record: logo by source, text fields, star image by rating,
		// and the preview loaded from the previews folder.
		switch(Integer.parseInt((String)archiveDictionary.objectForKey("source"))) {
			case 1:
			case 2:
				readGoToSourceButton.setImage(Constants.IMDB_IMG);
				readGoToSourceButton.setTransparent(false);
				readGoToSourceButton.setEnabled(true);
				break;
			case AmazonLinker.AMAZON_US:
			case AmazonLinker.AMAZON_UK:
			case AmazonLinker.AMAZON_JP:
			case AmazonLinker.AMAZON_DE:
			case AmazonLinker.AMAZON_FR:
			case AmazonLinker.AMAZON_CA:
			case AmazonLinker.AMAZON_AT:
				readGoToSourceButton.setImage(Constants.AMAZON_IMG);
				readGoToSourceButton.setTransparent(false);
				readGoToSourceButton.setEnabled(true);
				break;
			case 10:
				readGoToSourceButton.setImage(Constants.DVDFR_IMG);
				readGoToSourceButton.setTransparent(false);
				readGoToSourceButton.setEnabled(true);
				break;
			default:
				// Manual entry: no source page
				readGoToSourceButton.setImage(null);
				readGoToSourceButton.setTransparent(true);
				readGoToSourceButton.setEnabled(false);
				break;
		}
		
		readTitleTextField.setStringValue((String)archiveDictionary.objectForKey("title"));
		
		readAuthorTextField.setStringValue((String)archiveDictionary.objectForKey("author"));
		
		// The stored genre indexes Constants.GENRES directly, so an out-of-range value throws
		// here.
		readGenreTextField.setStringValue(Constants.GENRES[Integer.parseInt((String)archiveDictionary.objectForKey("genre"))]);
		
		readYearTextField.setStringValue((String)archiveDictionary.objectForKey("year"));
		
		// Run times are stored padded to three digits; leading zeros are stripped for display but
		// one digit is kept, so 000 shows 0 and ? is left as is.
		String runTime = (String)archiveDictionary.objectForKey("runTime");
		if(runTime.length() != 0) {
			while(runTime.length() > 1 && runTime.charAt(0) == '0') {
				runTime = runTime.substring(1);
			}
		}
		readRunTimeTextField.setStringValue(runTime);
		
		switch(Integer.parseInt((String)archiveDictionary.objectForKey("rating"))) {
			case 1:
				readRatingImageView.setImage(Constants.ONE_STAR_IMG);
				break;
			case 2:
				readRatingImageView.setImage(Constants.TWO_STARS_IMG);
				break;
			case 3:
				readRatingImageView.setImage(Constants.THREE_STARS_IMG);
				break;
			case 4:
				readRatingImageView.setImage(Constants.FOUR_STARS_IMG);
				break;
			case 5:
				readRatingImageView.setImage(Constants.FIVE_STARS_IMG);
				break;
			default:
				// Not rated
				readRatingImageView.setImage(null);
				break;
		}
		
		readNotesTextView.setString((String)archiveDictionary.objectForKey("notes"));
		
		String previewName = (String)archiveDictionary.objectForKey("preview");
		readPreviewImageView.setImage(previewName.length() == 0 ? null : new NSImage(Constants.DVDPreviewsFolderPath + File.separator + previewName, true));
	}
	
	// refreshMultiReadView()
	private void refreshMultiReadView() {
		NSDictionary archiveDictionary;
		NSIndexSet selectionIndexSet = outlineView.selectedRowIndexes();
		int currentIndex = selectionIndexSet.firstIndex();
		
		// A field is "discrete" once the selected DVDs disagree on it
		String discreteTitle = null, title = null;
		boolean isDiscreteTitle = false;
		String discreteAuthor = null, author = null;
		boolean isDiscreteAuthor = false;
		int discreteGenreInt = -1, genreInt = -1;
		boolean isDiscreteGenre = false;
		String discreteYear = null, year = null;
		boolean isDiscreteYear = false;
		String discreteRunTime = null, runTime = null;
		boolean isDiscreteRunTime = false;
		String discreteRating = null, rating = null;
		boolean isDiscreteRating = false;
		String discreteNotes = null, notes = null;
		boolean isDiscreteNotes = false;
		String discretePreview = null, preview = null;
		boolean isDiscretePreview = false;
		
		// Stops early once every field differs, else runs to the end of the selection. The first
		// row seeds all values and later rows compare only fields still in agreement; a differing
		// field shows blank, genre becomes -1 and rating 0.
		for( ; (!isDiscreteTitle || !isDiscreteAuthor || !isDiscreteGenre || !isDiscreteYear || !isDiscreteRunTime || !isDiscreteRating || !isDiscreteNotes || !isDiscretePreview) && currentIndex != Integer.MAX_VALUE ; currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex)) {
			archiveDictionary = (NSDictionary)outlineView.itemAtRow(currentIndex);
			if(!isDiscreteTitle) {
				title = (String)archiveDictionary.objectForKey("title");
			}
			if(!isDiscreteAuthor) {
				author = (String)archiveDictionary.objectForKey("author");
			}
			if(!isDiscreteGenre) {
				genreInt = Integer.parseInt((String)archiveDictionary.objectForKey("genre"));
			}
			if(!isDiscreteYear) {
				year = (String)archiveDictionary.objectForKey("year");
			}
			if(!isDiscreteRunTime) {
				runTime = (String)archiveDictionary.objectForKey("runTime");
			}
			if(!isDiscreteRating) {
				rating = (String)archiveDictionary.objectForKey("rating");
			}
			if(!isDiscreteNotes) {
				notes = (String)archiveDictionary.objectForKey("notes");
			}
			if(!isDiscretePreview) {
				preview = (String)archiveDictionary.objectForKey("preview");
			}
			// discreteTitle doubles as the first-row flag, since it is only null before any row is
			// read.
			if(discreteTitle == null) {
				discreteTitle = title;
				discreteAuthor = author;
				discreteGenreInt = genreInt;
				discreteYear = year;
				discreteRunTime = runTime;
				discreteRating = rating;
				discreteNotes = notes;
				discretePreview = preview;
			} else {
				if(!isDiscreteTitle && !discreteTitle.equals(title)) {
					discreteTitle = "";
					isDiscreteTitle = true;
				}
				if(!isDiscreteAuthor && !discreteAuthor.equals(author)) {
					discreteAuthor = "";
					isDiscreteAuthor = true;
				}
				if(!isDiscreteGenre && discreteGenreInt != genreInt) {
					discreteGenreInt = -1;
					isDiscreteGenre = true;
				}
				if(!isDiscreteYear && !discreteYear.equals(year)) {
					discreteYear = "";
					isDiscreteYear = true;
				}
				if(!isDiscreteRunTime && !discreteRunTime.equals(runTime)) {
					discreteRunTime = "";
					isDiscreteRunTime = true;
				}
				if(!isDiscreteRating && !discreteRating.equals(rating)) {
					discreteRating = "0";
					isDiscreteRating = true;
				}
				if(!isDiscreteNotes && !discreteNotes.equals(notes)) {
					discreteNotes = "";
					isDiscreteNotes = true;
				}
				if(!isDiscretePreview && !discretePreview.equals(preview)) {
					discretePreview = "";
					isDiscretePreview = true;
				}
			}
		}
		
		// No single source applies to several records, so the go-to-source button is hidden.
		readGoToSourceButton.setImage(null);
		readGoToSourceButton.setTransparent(true);
		readGoToSourceButton.setEnabled(false);
		
		readTitleTextField.setStringValue(discreteTitle);
		
		readAuthorTextField.setStringValue(discreteAuthor);
		
		readGenreTextField.setStringValue(discreteGenreInt == -1 ? "" : Constants.GENRES[discreteGenreInt]);
		
		readYearTextField.setStringValue(discreteYear);
		
		if(discreteRunTime.length() != 0) {
			while(discreteRunTime.length() > 1 && discreteRunTime.charAt(0) == '0') {
				discreteRunTime = discreteRunTime.substring(1);
			}
		}
		readRunTimeTextField.setStringValue(discreteRunTime);
		
		// A mixed rating was set to 0 and falls to the unrated default.
		switch(Integer.parseInt(discreteRating)) {
			case 1:
				readRatingImageView.setImage(Constants.ONE_STAR_IMG);
				break;
			case 2:
				readRatingImageView.setImage(Constants.TWO_STARS_IMG);
				break;
			case 3:
				readRatingImageView.setImage(Constants.THREE_STARS_IMG);
				break;
			case 4:
				readRatingImageView.setImage(Constants.FOUR_STARS_IMG);
				break;
			case 5:
				readRatingImageView.setImage(Constants.FIVE_STARS_IMG);
				break;
			default:
				// Not rated
				readRatingImageView.setImage(null);
				break;
		}
		
		readNotesTextView.setString(discreteNotes);
		
		readPreviewImageView.setImage(discretePreview.length() == 0 ? null : new NSImage(Constants.DVDPreviewsFolderPath + File.separator + discretePreview, true));
	}
	
	// refreshEditView()
	private void refreshEditView(NSDictionary archiveDictionary) {
		// Fills the single-record editor from one record; cancelling leaves the record as it was,
		// because nothing is written until editDidEnd.
		switch(Integer.parseInt((String)archiveDictionary.objectForKey("source"))) {
			case 1:
			case 2:
				editGoToSourceButton.setImage(Constants.IMDB_IMG);
				editGoToSourceButton.setTransparent(false);
				editGoToSourceButton.setEnabled(true);
				break;
			case AmazonLinker.AMAZON_US:
			case AmazonLinker.AMAZON_UK:
			case AmazonLinker.AMAZON_JP:
			case AmazonLinker.AMAZON_DE:
			case AmazonLinker.AMAZON_FR:
			case AmazonLinker.AMAZON_CA:
			case AmazonLinker.AMAZON_AT:
				editGoToSourceButton.setImage(Constants.AMAZON_IMG);
				editGoToSourceButton.setTransparent(false);
				editGoToSourceButton.setEnabled(true);
				break;
			case 10:
				editGoToSourceButton.setImage(Constants.DVDFR_IMG);
				editGoToSourceButton.setTransparent(false);
				editGoToSourceButton.setEnabled(true);
				break;
			default:
				// Manual entry: no source page
				editGoToSourceButton.setImage(null);
				editGoToSourceButton.setTransparent(true);
				editGoToSourceButton.setEnabled(false);
				break;
		}
		
		editTitleTextField.setStringValue((String)archiveDictionary.objectForKey("title"));
		
		editAuthorTextField.setStringValue((String)archiveDictionary.objectForKey("author"));
		
		// The pop-ups select by tag, so item order in the nib may differ from genre and rating
		// numbers.
		editGenrePopUpButton.selectItemAtIndex(editGenrePopUpButton.indexOfItemWithTag(Integer.parseInt((String)archiveDictionary.objectForKey("genre"))));
		
		// Labels go back to black to clear any red left by a failed validation.
		editYearLabel.setTextColor(NSColor.blackColor());
		editYearTextField.setStringValue((String)archiveDictionary.objectForKey("year"));
		
		editRunTimeLabel.setTextColor(NSColor.blackColor());
		String runTime = (String)archiveDictionary.objectForKey("runTime");
		if(runTime.length() != 0) {
			while(runTime.length() > 1 && runTime.charAt(0) == '0') {
				runTime = runTime.substring(1);
			}
		}
		editRunTimeTextField.setStringValue(runTime);
		
		editRatingPopUpButton.selectItemAtIndex(editRatingPopUpButton.indexOfItemWithTag(Integer.parseInt((String)archiveDictionary.objectForKey("rating"))));
			
		// The count field is only offered for single top-level DVDs
		NSView editParentView = editTitleTextField.superview();
		// A box set or a disc inside one has no count field; the views are taken out of the edit
		// view and put back with addSubview when needed.
		if(archiveDictionary.objectForKey("count").equals("1") && outlineView.levelForItem(archiveDictionary) == 0) {
			// The field always starts at 1 because only records with count 1 reach this branch.
			editCountTextField.setStringValue("1");
			editParentView.addSubview(editCountTextField);
			editCountLabel.setTextColor(NSColor.blackColor());
			editParentView.addSubview(editCountLabel);
		} else {
			editCountTextField.removeFromSuperview();
			editCountLabel.removeFromSuperview();
		}
				
		editNotesTextView.setString((String)archiveDictionary.objectForKey("notes"));
		
		String previewName = (String)archiveDictionary.objectForKey("preview");
		if(previewName.length() == 0) {
			editPreviewImageView.setImage(null);
			editClearPreviewButton.setEnabled(false);
		} else {
			editPreviewImageView.setImage(new NSImage(Constants.DVDPreviewsFolderPath + File.separator + previewName, true));
			editClearPreviewButton.setEnabled(true);
		}
			
		// Selects the title text so typing replaces it.
		editTitleTextField.selectText(null);
		
	}
	
	// refreshMultiEditView()
	private void refreshMultiEditView() {
		String discreteTitle = null, title = null;
		boolean isDiscreteTitle = false;
		String discreteAuthor = null, author = null;
		boolean isDiscreteAuthor = false;
		String discreteYear = null, year = null;
		boolean isDiscreteYear = false;
		String discreteRunTime = null, runTime = null;
		boolean isDiscreteRunTime = false;
		String discreteNotes = null, notes = null;
		boolean isDiscreteNotes = false;
		String discretePreview = null, preview = null;
		boolean isDiscretePreview = false;
		int discreteGenreInt = -1, genre = -1;
		boolean isDiscreteGenre = false;
		int discreteRatingInt = -1, rating = -1;
		boolean isDiscreteRating = false;
		
		NSDictionary archiveDictionary;
		NSIndexSet selectionIndexSet = outlineView.selectedRowIndexes();
		int currentIndex = selectionIndexSet.firstIndex();

		// Same merge as refreshMultiReadView, but a mixed genre becomes -2 and a mixed rating -1;
		// when no pop-up item carries that tag, index -1 is passed and the pop-up shows no
		// selection.
		while((!isDiscreteTitle || !isDiscreteAuthor || !isDiscreteGenre || !isDiscreteYear || !isDiscreteRunTime || !isDiscreteRating || !isDiscreteNotes || !isDiscretePreview) && (currentIndex != Integer.MAX_VALUE)) {
			archiveDictionary = (NSDictionary)outlineView.itemAtRow(currentIndex);
			if(!isDiscreteTitle) {
				title = (String)archiveDictionary.objectForKey("title");
			}
			if(!isDiscreteAuthor) {
				author = (String)archiveDictionary.objectForKey("author");
			}
			if(!isDiscreteGenre) {
				genre = Integer.parseInt((String)archiveDictionary.objectForKey("genre"));
			}
			if(!isDiscreteYear) {
				year = (String)archiveDictionary.objectForKey("year");
			}
			if(!isDiscreteRunTime) {
				runTime = (String)archiveDictionary.objectForKey("runTime");
			}
			if(!isDiscreteRating) {
				rating = Integer.parseInt((String)archiveDictionary.objectForKey("rating"));
			}
			if(!isDiscreteNotes) {
				notes = (String)archiveDictionary.objectForKey("notes");
			}
			if(!isDiscretePreview) {
				preview = (String)archiveDictionary.objectForKey("preview");
			}
			if(discreteTitle == null) {
				discreteTitle = title;
				discreteAuthor = author;
				discreteGenreInt = genre;
				discreteYear = year;
				discreteRunTime = runTime;
				discreteRatingInt = rating;
				discreteNotes = notes;
				discretePreview = preview;
			} else {
				if(!isDiscreteTitle && !discreteTitle.equals(title)) {
					discreteTitle = "";
					isDiscreteTitle = true;
				}
				if(!isDiscreteAuthor && !discreteAuthor.equals(author)) {
					discreteAuthor = "";
					isDiscreteAuthor = true;
				}
				if(!isDiscreteGenre && discreteGenreInt != genre) {
					discreteGenreInt = -2;
					isDiscreteGenre = true;
				}
				if(!isDiscreteYear && !discreteYear.equals(year)) {
					discreteYear = "";
					isDiscreteYear = true;
				}
				if(!isDiscreteRunTime && !discreteRunTime.equals(runTime)) {
					discreteRunTime = "";
					isDiscreteRunTime = true;
				}
				if(!isDiscreteRating && discreteRatingInt != rating) {
					discreteRatingInt = -1;
					isDiscreteRating = true;
				}
				if(!isDiscreteNotes && !discreteNotes.equals(notes)) {
					discreteNotes = "";
					isDiscreteNotes = true;
				}
				if(!isDiscretePreview && !discretePreview.equals(preview)) {
					discretePreview = "";
					isDiscretePreview = true;
				}
			}
			currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex);
		}
		
		multiEditGoToSourceButton.setImage(null);
		multiEditGoToSourceButton.setTransparent(true);
		multiEditGoToSourceButton.setEnabled(false);
			
		// Every checkbox starts unticked, so nothing is written unless the user changes a field or
		// ticks its box.
		multiEditTitleButton.setState(NSCell.OffState);
		multiEditTitleButton.setEnabled(true);
		multiEditTitleTextField.setEditable(true);
		multiEditTitleTextField.setStringValue(discreteTitle);
		multiEditTitleTextField.setEnabled(true);
		
		multiEditAuthorButton.setState(NSCell.OffState);
		multiEditAuthorButton.setEnabled(true);
		multiEditAuthorTextField.setEditable(true);
		multiEditAuthorTextField.setStringValue(discreteAuthor);
		multiEditAuthorTextField.setEnabled(true);
		
		multiEditGenreButton.setState(NSCell.OffState);
		multiEditGenreButton.setEnabled(true);
		multiEditGenrePopUpButton.selectItemAtIndex(multiEditGenrePopUpButton.indexOfItemWithTag(discreteGenreInt));
		multiEditGenrePopUpButton.setEnabled(true);
		
		multiEditYearButton.setState(NSCell.OffState);
		multiEditYearButton.setEnabled(true);
		multiEditYearTextField.setEditable(true);
		multiEditYearTextField.setStringValue(discreteYear);
		multiEditYearTextField.setEnabled(true);
		
		multiEditRunTimeButton.setState(NSCell.OffState);
		multiEditRunTimeButton.setEnabled(true);
		if(discreteRunTime.length() != 0) {
			while(discreteRunTime.length() > 1 && discreteRunTime.charAt(0) == '0') {
				discreteRunTime = discreteRunTime.substring(1);
			}
		}
		multiEditRunTimeTextField.setEditable(true);
		multiEditRunTimeTextField.setStringValue(discreteRunTime);
		multiEditRunTimeTextField.setEnabled(true);
		
		multiEditRatingButton.setState(NSCell.OffState);
		multiEditRatingButton.setEnabled(true);
		multiEditRatingPopUpButton.selectItemAtIndex(multiEditRatingPopUpButton.indexOfItemWithTag(discreteRatingInt));
		multiEditRatingPopUpButton.setEnabled(true);
		
		multiEditNotesButton.setState(NSCell.OffState);
		multiEditNotesButton.setEnabled(true);
		multiEditNotesTextView.setEditable(true);
		multiEditNotesTextView.setString(discreteNotes);
		
		multiEditPreviewButton.setState(NSCell.OffState);
		multiEditPreviewButton.setEnabled(true);
		multiEditPreviewImageView.setEditable(true);
		multiEditPreviewImageView.setImage(discretePreview.length() == 0 ? null : new NSImage(Constants.DVDPreviewsFolderPath + File.separator + discretePreview, true));
		
		// The add and clear preview buttons come back after update hid them.
		multiEditAddPreviewButton.setHidden(false);
		multiEditClearPreviewButton.setHidden(false);
			
		multiEditTitleTextField.selectText(null);
	}	
	
	// checkMultiEditGenreButton()
	private void checkMultiEditGenreButton(Object sender) {
		// Choosing a genre from the pop-up ticks its box, as typing does for the text fields.
		multiEditGenreButton.setState(NSCell.OnState);
	}
	
	// checkMultiEditRatingButton()
	private void checkMultiEditRatingButton(Object sender) {
		multiEditRatingButton.setState(NSCell.OnState);
	}
	
	// cancel()
	private void cancel(Object sender) {
		// With a sender, the Cancel button, the drawer returns to the read view and the record is
		// unchanged; without one the selection is cleared. A pending preview stays until the next
		// edit, add or update resets it.
		if(sender != null) {
			activateView(READ);
		} else {
			outlineView.deselectAll(sender);
		}
	}
	
	// editDidEnd()
	private void editDidEnd(Object sender) {
		int yearInt;
		// Year is checked first: empty or ? pass as entered, any other value must be an integer
		// from 1900 to 2100, or the label turns red, the text is selected and nothing is saved.
		String year = editYearTextField.stringValue().trim();
		if(!year.equals("?") && year.length() != 0) {
			try {
				yearInt = Integer.parseInt(year);
			} catch(NumberFormatException nfe) {
				NSApplication.beep();
				editYearLabel.setTextColor(NSColor.redColor());
				editYearTextField.selectText(null);
				return;
			}
			if(yearInt < 1900 || yearInt > 2100) {
				NSApplication.beep();
				editYearLabel.setTextColor(NSColor.redColor());
				editYearTextField.selectText(null);
				return;
			}
		}
			
		int runTimeInt;
		String runTime = editRunTimeTextField.stringValue().trim();
		// Run time must be from 0 to 999 so it fits the three-digit padding below.
		if(!runTime.equals("?") && runTime.length() != 0) {
			try {
				runTimeInt = Integer.parseInt(runTime);
			} catch(NumberFormatException nfe) {
				NSApplication.beep();
				editRunTimeLabel.setTextColor(NSColor.redColor());
				editRunTimeTextField.selectText(null);
				return;
			}
			if(runTimeInt < 0 || runTimeInt > 999) {
				NSApplication.beep();
				editRunTimeLabel.setTextColor(NSColor.redColor());
				editRunTimeTextField.selectText(null);
				return;
			}
		}
			
		// Writes start here, before the count field is validated, so a bad count returns with the
		// other fields already changed in memory but not yet saved.
		NSMutableDictionary archiveDictionary = (NSMutableDictionary)outlineView.itemAtRow(outlineView.selectedRow());
			
		String title = editTitleTextField.stringValue().trim();
		archiveDictionary.setObjectForKey(title, "title");
			
		archiveDictionary.setObjectForKey(editAuthorTextField.stringValue().trim(), "author");
			
		int genre = editGenrePopUpButton.selectedTag();
		// A tag of -1 means no genre item is selected, and the stored genre is kept.
		if(genre != -1) {
			archiveDictionary.setObjectForKey(new Integer(genre).toString(), "genre");
		}
			
		archiveDictionary.setObjectForKey(year, "year");
			
		// Run times are stored zero-padded to three digits
		if(!runTime.equals("?") && runTime.length() != 0) {
			// 95 becomes 095; ? and empty are stored as entered.
			while(runTime.length() < 3) {
				runTime = "0" + runTime;
			}
		}
		archiveDictionary.setObjectForKey(runTime, "runTime");
			
		// A pending name is written from previewData first, so a failed write leaves the counts
		// untouched; then the old image's count drops and the new one's rises. DATA_REMOVED only
		// drops the old count and clears the field.
		if(preview != null) {
			String previousPreview = (String)archiveDictionary.objectForKey("preview");
			
			if(!preview.equals(DATA_REMOVED)) {																												// (Replace preview)

				URL aURL = NSPathUtilities.URLWithPath(Constants.DVDPreviewsFolderPath + File.separator + preview);
				if(!previewData.writeToURL(aURL, true)) {
					NSSystem.log("writeToURL() returned 'false'!");
					return;
				}
				
				if(previousPreview.length() != 0) {
					decrementPreviewReferences(Integer.parseInt(previousPreview.substring(0, previousPreview.length() - 4)));
				}
				// incrementPreviewReferences relies on previewReferences being loaded, which
				// getPreviewID did when the name was reserved.
				incrementPreviewReferences(Integer.parseInt(preview.substring(0, preview.length() - 4)));
				archiveDictionary.setObjectForKey(preview, "preview");		
			} else if(previousPreview.length() != 0) {																			// (Remove preview)
				decrementPreviewReferences(Integer.parseInt(previousPreview.substring(0, previousPreview.length() - 4)));
				archiveDictionary.setObjectForKey("", "preview");
			}
			preview = null;	// Applied once, even if the count check below sends the user back
		}
			
		archiveDictionary.setObjectForKey(editNotesTextView.string(), "notes");
			
		archiveDictionary.setObjectForKey(new Integer(editRatingPopUpButton.selectedTag()).toString(), "rating");
			
		// Only a single top-level DVD can become a box set.
		if(archiveDictionary.objectForKey("count").equals("1") && outlineView.levelForItem(archiveDictionary) == 0) {
			String count = editCountTextField.stringValue().trim();
				
			int currentInt;
			try {
				currentInt = Integer.parseInt(count);
			} catch(NumberFormatException nfe) {
				NSApplication.beep();
				editCountLabel.setTextColor(NSColor.redColor());
				editCountTextField.selectText(null);
				return;
			}
			if(currentInt < 1) {
				NSApplication.beep();
				editCountLabel.setTextColor(NSColor.redColor());
				editCountTextField.selectText(null);
				return;
			}
					
			// Turn the DVD into a box set with one child per disc
			if(currentInt != Integer.parseInt((String)archiveDictionary.objectForKey("count"))) {
				// A count of 1 changes nothing; 3 on The Film stores count 3 and three children
				// titled The Film (1/3) to (3/3), each with the parent's id, source, status and
				// contact and blank other fields.
				archiveDictionary.setObjectForKey(count, "count");
				NSMutableArray submodelArray = new NSMutableArray();
				
				Object status = archiveDictionary.objectForKey("status");
				Object contact = archiveDictionary.objectForKey("contact");
					
				for(int i = 0 ; i < currentInt ; i++) {
					NSMutableDictionary submodelDictionary = new NSMutableDictionary();
					submodelDictionary.setObjectForKey(archiveDictionary.objectForKey("id"), "id");
					submodelDictionary.setObjectForKey(archiveDictionary.objectForKey("source"), "source");
						
					submodelDictionary.setObjectForKey((new StringBuffer(title)).append(" (").append(i + 1).append("/").append(currentInt).append(")").toString(), "title");	
					submodelDictionary.setObjectForKey("", "author");
						
					submodelDictionary.setObjectForKey("0", "genre");
					submodelDictionary.setObjectForKey("", "year");
					submodelDictionary.setObjectForKey("", "runTime");
					
					submodelDictionary.setObjectForKey("", "notes");
					submodelDictionary.setObjectForKey("0", "rating");
					submodelDictionary.setObjectForKey("", "preview");
					submodelDictionary.setObjectForKey(status, "status");
					submodelDictionary.setObjectForKey(contact, "contact");
					submodelDictionary.setObjectForKey("1", "count");
						
					submodelDictionary.setObjectForKey(new NSArray(), "content");
					
					submodelArray.addObject(submodelDictionary);
				}
				archiveDictionary.setObjectForKey(submodelArray, "content");
			}
		}
		
		// Resort, reload, then find the record's new row to reselect and scroll to it before
		// saving and showing the read view.
		dvdLibrary.updateSort();
		
		outlineView.reloadData();
		int selectedRow = outlineView.rowForItem(archiveDictionary);
		outlineView.selectRowIndexes(new NSIndexSet(selectedRow), false);
		outlineView.scrollRowToVisible(selectedRow);
		
		dvdLibrary.save();
		
		activateView(READ);
		refreshReadView(archiveDictionary);
	}
	
	// multiEditDidEnd()
	private void multiEditDidEnd(Object sender) {
		// Check numbers
			
		boolean updateYear;
		int yearInt;
		String year = null;
		// The assignment inside the condition both records whether the box is ticked and gates
		// validation, so unticked fields are never checked; ranges match editDidEnd but no label
		// turns red.
		if(updateYear = multiEditYearButton.state() == NSCell.OnState ? true : false) {
			year = multiEditYearTextField.stringValue().trim();
			if(!year.equals("?") && year.length() != 0) {
				try {
					yearInt = Integer.parseInt(year);
				} catch(NumberFormatException nfe) {
					NSApplication.beep();
					multiEditYearTextField.selectText(null);
					return;
				}
				if(yearInt < 1900 || yearInt > 2100) {
					NSApplication.beep();
					multiEditYearTextField.selectText(null);
					return;
				}
			}
		}
			
		boolean updateRunTime;
		int runTimeInt;
		String runTime = null;
		if(updateRunTime = multiEditRunTimeButton.state() == NSCell.OnState ? true : false) {
			runTime = multiEditRunTimeTextField.stringValue().trim();
			if(!runTime.equals("?") && runTime.length() != 0) {
				try {
					runTimeInt = Integer.parseInt(runTime);
				} catch(NumberFormatException nfe) {
					NSApplication.beep();
					multiEditRunTimeTextField.selectText(null);
					return;
				}
				if(runTimeInt < 0 || runTimeInt > 999) {
					NSApplication.beep();
					multiEditRunTimeTextField.selectText(null);
					return;
				}
			}
		}
			
		// Modify data
		
		NSIndexSet selectionIndexSet = outlineView.selectedRowIndexes();
		int currentIndex = selectionIndexSet.firstIndex();
		
		boolean updateTitle = multiEditTitleButton.state() == NSCell.OnState ? true : false;
		boolean updateAuthor = multiEditAuthorButton.state() == NSCell.OnState ? true : false;
		boolean updateGenre = multiEditGenreButton.state() == NSCell.OnState ? true : false;
		boolean updateRating = multiEditRatingButton.state() == NSCell.OnState ? true : false;
		boolean updateNotes = multiEditNotesButton.state() == NSCell.OnState ? true : false;
		boolean updatePreview = multiEditPreviewButton.state() == NSCell.OnState ? true : false;
		
		// Keeps the edited records so they can be reselected after resorting moves their rows.
		NSMutableArray selectedDictionariesArray = new NSMutableArray();
			
		for( ; currentIndex != Integer.MAX_VALUE ; currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex)) {
			NSMutableDictionary currentLibrary = (NSMutableDictionary)outlineView.itemAtRow(currentIndex);
			
			selectedDictionariesArray.addObject(currentLibrary);
			
			if(updateTitle) {
				currentLibrary.setObjectForKey(multiEditTitleTextField.stringValue().trim(), "title");
			}
			
			if(updateAuthor) {
				currentLibrary.setObjectForKey(multiEditAuthorTextField.stringValue().trim(), "author");
			}
			
			if(updateGenre) {
				int genre = multiEditGenrePopUpButton.selectedTag();
				if(genre != -1) {
					currentLibrary.setObjectForKey(new Integer(genre).toString(), "genre");
				}
			}
			
			if(updateYear) {
				currentLibrary.setObjectForKey(year, "year");
			}
			
			// runTime is padded on the first record and reused already padded for the rest.
			if(updateRunTime) {
				if(!runTime.equals("?") && runTime.length() != 0) {
					while(runTime.length() < 3) {
						runTime = "0" + runTime;
					}
				}
				currentLibrary.setObjectForKey(runTime, "runTime");
			}
		
			if(updateRating) {
				int rating = multiEditRatingPopUpButton.selectedTag();
				if(rating != -1) {
					currentLibrary.setObjectForKey(new Integer(rating).toString(), "rating");
				}
			}
			
			if(updateNotes) {
				currentLibrary.setObjectForKey(multiEditNotesTextView.string(), "notes");
			}
			
			// Per record, a pending name replaces the image and shifts the counts, while
			// DATA_REMOVED or no pending name clears it; previewData is written again for each
			// record and counted each time, so three records leave the new image with a count of
			// 3.
			if(updatePreview) {
				String previousPreview = (String)currentLibrary.objectForKey("preview");
				if(preview != null) {
					if(preview.equals(DATA_REMOVED)) {																									// (Remove preview)
						if(previousPreview.length() != 0) {
							decrementPreviewReferences(Integer.parseInt(previousPreview.substring(0, previousPreview.length() - 4)));
							currentLibrary.setObjectForKey("", "preview");
						}
					} else {																															// (Update preview)

						URL aURL = NSPathUtilities.URLWithPath(Constants.DVDPreviewsFolderPath + File.separator + preview);
						if(!previewData.writeToURL(aURL, true)) {
							NSSystem.log("writeToURL() returned 'false'!");
							return;
						}
						
						if(previousPreview.length() != 0) {
							decrementPreviewReferences(Integer.parseInt(previousPreview.substring(0, previousPreview.length() - 4)));
						}
						incrementPreviewReferences(Integer.parseInt(preview.substring(0, preview.length() - 4)));
						
						currentLibrary.setObjectForKey(preview, "preview");		
					}
				} else {
					if(previousPreview.length() != 0) {																									// (Remove preview)
						decrementPreviewReferences(Integer.parseInt(previousPreview.substring(0, previousPreview.length() - 4)));
						currentLibrary.setObjectForKey("", "preview");
					}
				}
			}
		}										
			
		dvdLibrary.updateSort();
		
		outlineView.reloadData();
		
		outlineView.deselectAll(null);
		
		// Reselect the edited DVDs at their new rows
		Enumeration libraryElements = selectedDictionariesArray.objectEnumerator();
		while(libraryElements.hasMoreElements()) {
			int r = outlineView.rowForItem((NSDictionary)libraryElements.nextElement());
			// Passing true extends the selection, so every edited record ends up selected.
			outlineView.selectRowIndexes(new NSIndexSet(r), true);
		}
						
		// Scrolls to the first edited record's new row.
		outlineView.scrollRowToVisible(outlineView.rowForItem(selectedDictionariesArray.objectAtIndex(0)));
		
		dvdLibrary.save();
			
		activateView(READ);
		refreshMultiReadView();
		
	}	
	
	// menuNeedsUpdate()
	private void menuNeedsUpdate(NSMenu menu) {
		// Marks the rating menu items, whose index equals the rating from 0 to 5: one row, or
		// several sharing a rating, get a check on that rating; mixed ratings put a mixed mark on
		// each rating present.
		int selectedRows = outlineView.numberOfSelectedRows();
		
		if(selectedRows == 1) {
			menu.itemAtIndex(0).setState(NSCell.OffState);
			menu.itemAtIndex(1).setState(NSCell.OffState);
			menu.itemAtIndex(2).setState(NSCell.OffState);
			menu.itemAtIndex(3).setState(NSCell.OffState);
			menu.itemAtIndex(4).setState(NSCell.OffState);
			menu.itemAtIndex(5).setState(NSCell.OffState);
			menu.itemAtIndex(Integer.parseInt((String)((NSDictionary)outlineView.itemAtRow(outlineView.selectedRow())).objectForKey("rating"))).setState(NSCell.OnState);
		} else if(selectedRows > 1) {
			boolean discreteState = false;
			int discreteRating = -1;
			int discreteMask = -1;
			
			NSDictionary archiveDictionary;
			NSIndexSet selectionIndexSet = outlineView.selectedRowIndexes();
			int currentIndex = selectionIndexSet.firstIndex();
			
			// Collect the ratings present in the selection as a bit mask
			for( ; currentIndex != Integer.MAX_VALUE ; currentIndex = selectionIndexSet.indexGreaterThanIndex(currentIndex)) {
				archiveDictionary = (NSDictionary)outlineView.itemAtRow(currentIndex);
				
				int currentRating = Integer.parseInt((String)archiveDictionary.objectForKey("rating"));

				if(discreteRating == -1) {
					discreteRating = currentRating;
					// The tests below expect STARS[r] to be bit r, so ratings 1 and 4 give mask 18
					// and mark items 1 and 4 as mixed.
					discreteMask = Constants.STARS[currentRating];
				} else {
					discreteMask |= Constants.STARS[currentRating];
				}
				
				if(currentRating != discreteRating) {
					discreteState = true;
				}
			}
			if(!discreteState) {
				menu.itemAtIndex(0).setState(NSCell.OffState);
				menu.itemAtIndex(1).setState(NSCell.OffState);
				menu.itemAtIndex(2).setState(NSCell.OffState);
				menu.itemAtIndex(3).setState(NSCell.OffState);
				menu.itemAtIndex(4).setState(NSCell.OffState);
				menu.itemAtIndex(5).setState(NSCell.OffState);
				menu.itemAtIndex(discreteRating).setState(NSCell.OnState);
			} else {
				menu.itemAtIndex(0).setState(((discreteMask & 1) == 1 ? NSCell.MixedState : NSCell.OffState));
				menu.itemAtIndex(1).setState(((discreteMask & 2) == 2 ? NSCell.MixedState : NSCell.OffState));
				menu.itemAtIndex(2).setState(((discreteMask & 4) == 4 ? NSCell.MixedState : NSCell.OffState));
				menu.itemAtIndex(3).setState(((discreteMask & 8) == 8 ? NSCell.MixedState : NSCell.OffState));
				menu.itemAtIndex(4).setState(((discreteMask & 16) == 16 ? NSCell.MixedState : NSCell.OffState));
				menu.itemAtIndex(5).setState(((discreteMask & 32) == 32 ? NSCell.MixedState : NSCell.OffState));
			}
		} else {
			menu.itemAtIndex(0).setState(NSCell.OffState);
			menu.itemAtIndex(1).setState(NSCell.OffState);
			menu.itemAtIndex(2).setState(NSCell.OffState);
			menu.itemAtIndex(3).setState(NSCell.OffState);
			menu.itemAtIndex(4).setState(NSCell.OffState);
			menu.itemAtIndex(5).setState(NSCell.OffState);
		}
	}
	
	// controlTextDidChange()
	private void controlTextDidChange(NSNotification aNotification) {
		// Typing in a multi-edit text field ticks its checkbox so the value is applied on OK;
		// other controls are ignored.
		if(aNotification.object().equals(multiEditTitleTextField))		{
			multiEditTitleButton.setState(NSCell.OnState);
		} else if(aNotification.object().equals(multiEditAuthorTextField)) {
			multiEditAuthorButton.setState(NSCell.OnState);
		} else if(aNotification.object().equals(multiEditYearTextField))	{
			multiEditYearButton.setState(NSCell.OnState);
		} else if(aNotification.object().equals(multiEditRunTimeTextField))	{
			multiEditRunTimeButton.setState(NSCell.OnState);
		}
	}
	
	// textDidChange()
	private void textDidChange(NSNotification aNotification) {
		if(aNotification.object().equals(multiEditNotesTextView)) {
			multiEditNotesButton.setState(NSCell.OnState);
		}
	}
	
	// applicationShouldTerminate()
	private boolean applicationShouldTerminate(NSApplication sender) {
		// Quitting is never delayed or refused.
		return true;
	}
	
	// applicationShouldTerminateAfterLastWindowClosed()
	private boolean applicationShouldTerminateAfterLastWindowClosed(NSApplication sender) {
		// Closing the main window quits the app.
		return true;
	}
	
	// loadPreviewReferences()
	private static void loadPreviewReferences() {
		NSArray propertyList;
		NSData data;
		
		// When parsing yields null, counting starts from an empty list; otherwise the parsed array
		// is copied into a mutable one.
		data = new NSData(Constants.previewReferencesXMLURL);
		propertyList = (NSArray)NSPropertyListSerialization.propertyListFromData(data, 2, null, null);		// mutable containers and leaves

		if(propertyList == null) {
			previewReferences = new NSMutableArray();
		} else {
			previewReferences = new NSMutableArray(propertyList);
		}
	}
	
	// getPreviewID()
	protected static String getPreviewID() {
		if(previewReferences == null) {
			loadPreviewReferences();
		}
		
		// Reuse the first unreferenced slot, otherwise append a new one
		for(int i = 0, bound = previewReferences.count() ; i < bound ; i++) {
			// With counts 1, 0, 2 slot 1 is returned; with counts 1, 2 the result is 2, one past
			// the end.
			if(Integer.parseInt((String)previewReferences.objectAtIndex(i)) == 0) {
				return String.valueOf(i);
			}
		}
		
		return String.valueOf(previewReferences.count());
	}
	
	// incrementPreviewReferences()
	protected static void incrementPreviewReferences(int previewIDInt) {
		if(previewIDInt < previewReferences.count()) {
			previewReferences.replaceObjectAtIndex(previewIDInt,
												   String.valueOf(Integer.parseInt((String)previewReferences.objectAtIndex(previewIDInt)) + 1));
		} else {
			// An ID past the end pads with zero counts: with 2 entries and ID 4, slots 2 and 3 get
			// 0 and slot 4 gets 1.
			while(previewIDInt != previewReferences.count()) {
				previewReferences.addObject("0");
			}
			previewReferences.addObject("1");
		}
		savePreviewReferences();
	}
	
	// decrementPreviewReferences()
	private static void decrementPreviewReferences(int previewIDInt) {
		int currentCountInt;
		
		if(previewReferences == null) {
			loadPreviewReferences();
		}

		// IDs outside the list are only logged and change nothing.
		if(previewIDInt >= 0 && previewIDInt < previewReferences.count()) {
			currentCountInt = Integer.parseInt((String)previewReferences.objectAtIndex(previewIDInt)) - 1;
			previewReferences.replaceObjectAtIndex(previewIDInt, String.valueOf(currentCountInt));
			
			// Delete the image once nothing refers to it anymore
			if(currentCountInt == 0) {
				File previewFile = new File(Constants.DVDPreviewsFolderPath, previewIDInt + ".jpg");
				if(previewFile.exists()) {
					previewFile.delete();
				}
			}
			
			// Trim unreferenced slots from the end of the list
			for(; currentCountInt <= 0 && previewIDInt > 0 && previewIDInt + 1 == previewReferences.count() ; currentCountInt = Integer.parseInt((String)previewReferences.objectAtIndex(--previewIDInt))) {
				// With counts 1, 0, 1 and ID 2 dropping to 0, slot 2 goes, then slot 1 with 0
				// goes, leaving 1; the loop stops at ID 0, and the check below removes slot 0 when
				// its count is 0 or less, so counts 1 and ID 0 leave an empty list.
				previewReferences.removeLastObject();
			}
			if(previewIDInt == 0 && Integer.parseInt((String)previewReferences.lastObject()) <= 0) {
				previewReferences.removeLastObject();
			}
			savePreviewReferences();
			return;
		}
		NSSystem.log("Unexpected previewID!");
	}
	
	// savePreviewReferences()
	private static void savePreviewReferences() {
		NSData previewData;
		String errorString[] = null;
		
		// Serialises as an XML property list written atomically to the references file; failures
		// are only logged, so the in-memory counts can be ahead of the file.
		previewData = NSPropertyListSerialization.dataFromPropertyList(previewReferences,
																	   NSPropertyListSerialization.PropertyListXMLFormat_v1_0,
																	   errorString);
		if(previewData == null) {
			NSSystem.log("previewReferences does not represent a valid property list!");
		} else if(errorString != null) {
			NSSystem.log("The conversion failed: " + errorString[0]);
		} else if(!previewData.writeToURL(Constants.previewReferencesXMLURL, true)) {
			NSSystem.log("writeToURL() returned 'false'!");
		}
	}
	
// Nib-Related Methods
	
	// awakeFromNib()
	private void awakeFromNib() {
	
		/* User Defaults Registration */
		String[] customColumnsA = {"status", "title", "author", "genre", "year"},
				 columnSizeA = {"title", "author", "genre", "contact"};
		// registerDefaults only supplies fallbacks: these column lists and widths apply until the
		// user's own values are stored.
		Object[] columnWidthA = {new Integer(270), new Integer(120), new Integer(105), new Integer(120)};
		
		Constants.standardUserDefaults.registerDefaults(new NSDictionary(new NSArray(customColumnsA), "customColumns"));
		Constants.standardUserDefaults.registerDefaults(new NSDictionary(new NSDictionary(columnWidthA, columnSizeA), "columnsSize"));
		
		// A missing plistVersion triggers one-time setup: a stored availableIDs array is dropped,
		// the version recorded and the window centred.
		if(Constants.standardUserDefaults.stringForKey("plistVersion") == null) {
			if(Constants.standardUserDefaults.arrayForKey("availableIDs") != null) {
				Constants.standardUserDefaults.removeObjectForKey("availableIDs");
			}
			Constants.standardUserDefaults.setObjectForKey(Constants.PLIST_VERSION, "plistVersion");
			window.center();
		}
		
		// The article lists are stored only when no prettyPatterns array exists yet, so user
		// changes survive later launches.
		if(Constants.standardUserDefaults.arrayForKey("prettyPatterns") == null) {
			NSMutableArray prettyPatternsArray = new NSMutableArray();
			prettyPatternsArray.addObject("The, A, An");
			prettyPatternsArray.addObject("Le, La, L', Les, Un, Une");
			prettyPatternsArray.addObject("El, Los, Las, Una");
			prettyPatternsArray.addObject("Den, De, En");
			
			Constants.standardUserDefaults.setObjectForKey(prettyPatternsArray, "prettyPatterns");
		}
		
		window.setExcludedFromWindowsMenu(true);
		
		NSImage unitedKingdomImg = NSImage.imageNamed("UnitedKingdom");
		
		payPalMenuItem.setImage(NSImage.imageNamed("PayPal"));
		amazonMenuItem.setImage(Constants.AMAZON_IMG);
		
		austriaMenuItem.setImage(NSImage.imageNamed("Austria"));
		canadaMenuItem.setImage(NSImage.imageNamed("Canada"));
		franceMenuItem.setImage(NSImage.imageNamed("France"));
		germanyMenuItem.setImage(NSImage.imageNamed("Germany"));
		japanMenuItem.setImage(NSImage.imageNamed("Japan"));
		unitedKingdomMenuItem.setImage(unitedKingdomImg);
		unitedStatesMenuItem.setImage(NSImage.imageNamed("UnitedStates"));
		
		// Item indices 0 to 3 of both filter menus and 1 to 5 of the rate menus and pop-ups must
		// match the nib order; index 0 of each rate menu, unrated, gets no image.
		filterMenu.itemAtIndex(0).setImage(Constants.AVAILABLE_IMG);
		filterMenu.itemAtIndex(1).setImage(Constants.BORROWED_IMG);
		filterMenu.itemAtIndex(2).setImage(Constants.LENT_IMG);
		filterMenu.itemAtIndex(3).setImage(Constants.WISHED_IMG);
		
		filterContextualMenu.itemAtIndex(0).setImage(Constants.AVAILABLE_IMG);
		filterContextualMenu.itemAtIndex(1).setImage(Constants.BORROWED_IMG);
		filterContextualMenu.itemAtIndex(2).setImage(Constants.LENT_IMG);
		filterContextualMenu.itemAtIndex(3).setImage(Constants.WISHED_IMG);
		
		rateMenu.itemAtIndex(1).setImage(Constants.ONE_STAR_IMG);
		rateMenu.itemAtIndex(2).setImage(Constants.TWO_STARS_IMG);
		rateMenu.itemAtIndex(3).setImage(Constants.THREE_STARS_IMG);
		rateMenu.itemAtIndex(4).setImage(Constants.FOUR_STARS_IMG);
		rateMenu.itemAtIndex(5).setImage(Constants.FIVE_STARS_IMG);
		
		rateContextualMenu.itemAtIndex(1).setImage(Constants.ONE_STAR_IMG);
		rateContextualMenu.itemAtIndex(2).setImage(Constants.TWO_STARS_IMG);
		rateContextualMenu.itemAtIndex(3).setImage(Constants.THREE_STARS_IMG);
		rateContextualMenu.itemAtIndex(4).setImage(Constants.FOUR_STARS_IMG);
		rateContextualMenu.itemAtIndex(5).setImage(Constants.FIVE_STARS_IMG);
		
		editRatingPopUpButton.itemAtIndex(1).setImage(Constants.ONE_STAR_IMG);
		editRatingPopUpButton.itemAtIndex(2).setImage(Constants.TWO_STARS_IMG);
		editRatingPopUpButton.itemAtIndex(3).setImage(Constants.THREE_STARS_IMG);
		editRatingPopUpButton.itemAtIndex(4).setImage(Constants.FOUR_STARS_IMG);
		editRatingPopUpButton.itemAtIndex(5).setImage(Constants.FIVE_STARS_IMG);
		
		multiEditRatingPopUpButton.itemAtIndex(1).setImage(Constants.ONE_STAR_IMG);
		multiEditRatingPopUpButton.itemAtIndex(2).setImage(Constants.TWO_STARS_IMG);
		multiEditRatingPopUpButton.itemAtIndex(3).setImage(Constants.THREE_STARS_IMG);
		multiEditRatingPopUpButton.itemAtIndex(4).setImage(Constants.FOUR_STARS_IMG);
		multiEditRatingPopUpButton.itemAtIndex(5).setImage(Constants.FIVE_STARS_IMG);

		// Flag the help menu item when the localization has no help book of its own
		String helpBookString = NSBundle.localizedString("Help Book", "WARNING: Do not translate this property!");
		if(!helpBookString.equals("true")) {
			helpMenuItem.setImage(unitedKingdomImg);
		}
		 
		/* Toolbar and SubToolbars Definitions */
			
		NSToolbar toolbar = new NSToolbar("toolbar");
		
		toolbar.setDisplayMode(2);																								// icon only
		toolbar.setSizeMode(1);																									// regular size
		toolbar.setAllowsUserCustomization(true);
		toolbar.setAutosavesConfiguration(true);
		toolbar.setDelegate(toolbarController);
		
		// toolbarController owns the four toolbar subviews loaded from these nibs; the toolbar is
		// attached only after all load, and any failure exits.
		if(!NSApplication.loadNibNamed("RateView", toolbarController) ||
		   !NSApplication.loadNibNamed("ExportView", toolbarController) ||
		   !NSApplication.loadNibNamed("FiltersView", toolbarController) ||
		   !NSApplication.loadNibNamed("SearchView", toolbarController))
		{
			NSSystem.log("NSApplication.loadNibNamed() returned 'false'!");
			System.exit(1);
		}
		
		window.setToolbar(toolbar);
		
		NSArray tableViewColumnsA = Constants.standardUserDefaults.arrayForKey("customColumns");
		if(!tableViewColumnsA.containsObject("title")) {																		// title is mandatory
			tableViewColumnsA = new NSMutableArray(tableViewColumnsA);
			((NSMutableArray)tableViewColumnsA).addObject("title");
		}
		// Builds the columns from the saved identifiers before the data is loaded in
		// applicationDidFinishLaunching.
		outlineViewController.populateOutlineViewWithColumns(tableViewColumnsA);
		
		NSFont smallSystemFont = NSFont.systemFontOfSize(11f);
		readNotesTextView.setFont(smallSystemFont);
		editNotesTextView.setFont(smallSystemFont);
		multiEditNotesTextView.setFont(smallSystemFont);
		
		// One content size serves all four views the drawer swaps between.
		drawer.setContentSize(new NSSize(220f, 405f));
		
 		window.makeKeyAndOrderFront(null);
	}

// Notification Methods

	// applicationDidFinishLaunching()
	private void applicationDidFinishLaunching(NSNotification notification) {
		// Loads the library, sorts by the saved column, falling back to title when none is saved
		// or it is not shown, reloads, refreshes the status bar, and reopens the drawer if it was
		// open at the last close.
		dvdLibrary.load();
		
		String sortedColumn = (String)Constants.standardUserDefaults.objectForKey("sortedColumn");
		if(sortedColumn == null) {
			sortedColumn = "title";
		}
		NSTableColumn tableColumn = outlineView.tableColumnWithIdentifier(sortedColumn);
		if(tableColumn == null) {
			tableColumn = outlineView.tableColumnWithIdentifier("title");
		}
		outlineViewController.outlineViewShouldSelectTableColumn(outlineView, tableColumn);
		
		outlineView.reloadData();
		updateStatusBar();
		
		if(Constants.standardUserDefaults.integerForKey(DRAWER_STATE_KEY) == NSDrawer.OpenState) {
			drawer.open();
		}
	}
	
	
	// windowWillResize()
	private NSSize windowWillResize(NSWindow senderWindow, NSSize frameSize) {
		// Snap the window height to whole outline view rows
		float rowHeight = outlineView.rowHeight() + 2f;
		// The row pitch is taken as rowHeight plus 2; Java's remainder keeps the dividend's sign,
		// so shrinking the window can give a negative adjustment to the requested height.
		float outlineViewHeight = outlineView.visibleRect().height(),
			  outlineViewHeightRound = outlineViewHeight % rowHeight;
		float targetHeight = frameSize.height();
		float compoundHeight = window.frame().height() - targetHeight;
		return new NSSize(frameSize.width(), targetHeight + (outlineViewHeightRound + compoundHeight) % rowHeight);
	}
	
	// windowWillClose()
	private void windowWillClose(NSNotification notification) {
			// Saves the visible column identifiers in their current order for awakeFromNib to
			// rebuild next launch.
			NSMutableArray columnIdentifiers = new NSMutableArray();
			Enumeration tableColumns = outlineView.tableColumns().objectEnumerator();
			while(tableColumns.hasMoreElements()) {
				columnIdentifiers.addObject(((NSTableColumn)tableColumns.nextElement()).identifier());
			}
			Constants.standardUserDefaults.setObjectForKey(columnIdentifiers, "customColumns");
			
			int drawerState = getDrawerState();
			// The drawer closes with the window and OpenState is stored so the next launch reopens
			// it; any other state stores ClosedState, and synchronize flushes the defaults before
			// the app quits.
			if(notification.object() == window && (drawerState == NSDrawer.OpeningState || drawerState == NSDrawer.OpenState)) {
				drawer.close();
				Constants.standardUserDefaults.setIntegerForKey(NSDrawer.OpenState, DRAWER_STATE_KEY);
			} else {
				Constants.standardUserDefaults.setIntegerForKey(NSDrawer.ClosedState, DRAWER_STATE_KEY);
			}
			Constants.standardUserDefaults.synchronize();
	}

}
