package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSButton;
import com.apple.cocoa.application.NSOutlineView;
import com.apple.cocoa.application.NSTableColumn;
import com.apple.cocoa.application.NSTableView;
import com.apple.cocoa.application.NSWindow;
import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSIndexSet;
import com.apple.cocoa.foundation.NSMutableArray;
import com.apple.cocoa.foundation.NSMutableDictionary;
import com.apple.cocoa.foundation.NSNotification;

import java.util.StringTokenizer;

/**
 * Edits the list of leading-word patterns that are moved to the end of titles. The list is static,
 * read once from user defaults, and written back after every change.
 */
class FormatController {

	// ===========================================================================
	// Variables globales
	// ===========================================================================

	// Connections
	protected static NSOutlineView outlineView;
	private NSWindow sheet;
	private NSTableView tableView;
	private NSButton deleteButton;
	private NSButton prettyFormatButton;

	// Variables membres
	private static final NSMutableArray patterns = new NSMutableArray(Constants.standardUserDefaults.arrayForKey("prettyPatterns"));

	// ===========================================================================
	// Method:      FormatController
	// Description: Constructor.
	// ===========================================================================
	protected FormatController(NSOutlineView outlineView_) {
		outlineView = outlineView_;
	}

	// ===========================================================================
	// Method:      getSheet
	// Description: Retrieve sheet.
	// ===========================================================================
	protected NSWindow getSheet() {
		return sheet;
	}

	// ===========================================================================
	// Method:      prepareSheet
	// Description: Called just before the FormatController's sheet window pops up.
	// ===========================================================================
	protected void prepareSheet() {
		// Pretty-format stays disabled while the list is empty; add and delete keep that state in
		// step.
		if (patterns.count() == 0)
			prettyFormatButton.setEnabled(false);
		else
			tableView.deselectAll(null);
	}

	// ===========================================================================
	// Action
	// Method:      add
	// Description: Add a pattern.
	// ===========================================================================
	private void add(Object sender_) {
		// The old count is the index of the new row, so the "?" placeholder is selected and opened
		// for editing right away.
		int __row = patterns.count();
		if (__row == 0) {
			prettyFormatButton.setEnabled(true);
		}

		patterns.addObject("?");
		tableView.reloadData();
		tableView.selectRowIndexes(new NSIndexSet(__row), false);
		tableView.editLocation(0, __row, null, true);
		// Delete stays off during editing, so a row being edited is never removed.
		deleteButton.setEnabled(false);
	}

	// ===========================================================================
	// Action
	// Method:      delete
	// Description: Delete selected pattern(s).
	// ===========================================================================
	private void delete(Object sender_) {
		// Is the user currently editing?
		if (tableView.editedRow() == -1) {
			// No, delete...
			if (tableView.numberOfSelectedRows() == 1)
				patterns.removeObject(patterns.objectAtIndex(tableView.selectedRow()));
			else {
				// Selected objects are gathered first and removed together, since removing one by
				// one would shift the remaining row indexes. Identical strings are all removed,
				// including unselected duplicates.
				NSMutableArray __array = new NSMutableArray();
				NSIndexSet __rowIndexes = tableView.selectedRowIndexes();
				int __row = __rowIndexes.firstIndex();
				while (__row != Integer.MAX_VALUE) {
					__array.addObject(patterns.objectAtIndex(__row));
					__row = __rowIndexes.indexGreaterThanIndex(__row);
				}
				patterns.removeObjectsInArray(__array);
			}

			Constants.standardUserDefaults.setObjectForKey(patterns, "prettyPatterns");

			if (patterns.count() == 0)
				prettyFormatButton.setEnabled(false);
			else
				tableView.deselectAll(null);

			tableView.reloadData();
		} else
			deleteButton.setEnabled(false);
	}

	// ===========================================================================
	// Action
	// Method:      prettyFormat
	// Description: Start renaming with pretty-format.
	// ===========================================================================
	private void prettyFormat(Object sender_) {
		// Deselect all
		outlineView.deselectAll(null);

		// Is the user currently editing?
		int __row = tableView.editedRow();
		// Text still in the field editor has not been committed to the table yet, so it is saved
		// here before the patterns are applied.
		if (__row != -1) {
			// Yes, update the patterns array
			patterns.replaceObjectAtIndex(__row, tableView.currentEditor().string().trim());
			Constants.standardUserDefaults.setObjectForKey(patterns, "prettyPatterns");
		}

		NSArray __archive = DVDLibrary.getArchive();
		int __nbEntries = __archive.count();
		for (int i = 0; i < __nbEntries; i++) {
			NSMutableDictionary __tempDic = (NSMutableDictionary)__archive.objectAtIndex(i);
			String __originalTitle = (String)__tempDic.objectForKey("title");
			int __nbPatterns = patterns.count();
			// Only the first matching word is moved to the end of the title
			patternLoop:
			for (int j = 0; j < __nbPatterns; j++) {
				// A pattern is a list of words separated by commas or spaces; for example "The, A"
				// moves "The Matrix" to "Matrix, The".
				StringTokenizer __st = new StringTokenizer((String)patterns.objectAtIndex(j), ", ");
				while (__st.hasMoreTokens()) {
					String __word = __st.nextToken().trim();
					// A word must be followed by a space unless it ends with an apostrophe; for
					// example "L'" turns "L'Homme" into "Homme, L'".
					if (__originalTitle.startsWith(__word + " ") || (__word.endsWith("'") && __originalTitle.startsWith(__word))) {
						__tempDic.setObjectForKey((__originalTitle.substring(__word.length()) + ", " + __word).trim(), "title");
						break patternLoop;
					}
				}
			}
		}

		// Update the archive
		DVDLibrary.setModel(new NSMutableArray(__archive));

		// Re-sort the archive
		DVDLibrary.updateSort();

		// Update the table
		outlineView.reloadData();

		// Save the archive
		DVDLibrary.save();

		// Close the sheet
		Constants.sharedApplication.endSheet(sheet);
	}

	// ===========================================================================
	// Action
	// Method:      close
	// Description: Close the panel.
	// ===========================================================================
	private void close(Object sender_) {
		// Is the user currently editing?
		int __row = tableView.editedRow();
		// Commits any edit still in progress before the sheet closes, so typed text is not lost.
		if (__row != -1) {
			// Yes, update the patterns array
			patterns.replaceObjectAtIndex(__row, tableView.currentEditor().string().trim());
			Constants.standardUserDefaults.setObjectForKey(patterns, "prettyPatterns");
		}

		Constants.sharedApplication.endSheet(sheet);
	}

	// ===========================================================================
	// Méthodes caractéristiques NSTableView
	// ===========================================================================

	// ===========================================================================
	// Method:      numberOfRowsInTableView
	// Description: Called whenever an NSTableView needs to know how many rows it
	//              should display.
	// In:          - an NSTableView
	// Returned:    an int
	// ===========================================================================
	private int numberOfRowsInTableView(NSTableView tableView_) {
		return patterns.count();
	}

	// ===========================================================================
	// Method:      tableViewObjectValueForLocation
	// Description: Called whenever an NSTableView needs to know the object for a
	//              specific location that it's displaying.
	// In:          - an NSTableView
	//              - a table column
	//              - a row
	// Returned:    an Object
	// ===========================================================================
	private Object tableViewObjectValueForLocation(NSTableView tableView_, NSTableColumn tableColumn_, int row_) {
		return patterns.objectAtIndex(row_);
	}

	// ===========================================================================
	// Méthodes liées aux notifications de NSTableView
	// ===========================================================================

	// ===========================================================================
	// Method:      tableViewSelectionDidChange
	// Description: Dans les deux cas qui suivent, il s'agit de n'autoriser
	//              l'utilisateur à effacer l'entrée que dans le cas où il n'est pas
	//              en train de la modifier
	//-----
	// Called when a table view's selection has changed.
	// ===========================================================================
	private void tableViewSelectionDidChange(NSNotification notification_) {
		// Any selection enables delete; an edit that starts later disables it again.
		deleteButton.setEnabled(tableView.numberOfSelectedRows() != 0);
	}

	// ===========================================================================
	// Method:      tableViewShouldEditLocation
	// Description: Called before a the tableview's value has changed.
	// ===========================================================================
	private boolean tableViewShouldEditLocation(NSTableView tableView_, NSTableColumn tableColumn_, int row_) {
		deleteButton.setEnabled(false);
		return true;
	}

	// ===========================================================================
	// Method:      tableViewSetObjectValueForLocation
	// Description: Called when a table's value has changed and we know what locat-
	//              ion has changed.
	// ===========================================================================
	private void tableViewSetObjectValueForLocation(NSTableView tableView_, Object object_, NSTableColumn tableColumn_, int row_) {
		// Every committed edit is stored trimmed and saved to defaults right away.
		patterns.replaceObjectAtIndex(row_, ((String)object_).trim());
		Constants.standardUserDefaults.setObjectForKey(patterns, "prettyPatterns");
	}

}
