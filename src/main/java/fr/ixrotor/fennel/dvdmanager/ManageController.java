/*
 * Drives a sheet that changes the status (borrowed, lent or mine) and the contact of the rows
 * selected in an outline view shared through a static field. prepareSheet must run before the
 * sheet is shown: it merges the selected rows' values into the pop-up and the text field.
 * refreshContact reacts to pop-up changes using the wasMine and lastContact state that
 * prepareSheet resets. ok writes the choice to every selected row, keeps parent and child rows
 * consistent, saves the library and ends the sheet.
 */
package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSApplication;
import com.apple.cocoa.application.NSButton;
import com.apple.cocoa.application.NSColor;
import com.apple.cocoa.application.NSMenu;
import com.apple.cocoa.application.NSOutlineView;
import com.apple.cocoa.application.NSPopUpButton;
import com.apple.cocoa.application.NSTextField;
import com.apple.cocoa.application.NSWindow;
import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSDictionary;
import com.apple.cocoa.foundation.NSIndexSet;
import com.apple.cocoa.foundation.NSMutableDictionary;
import com.apple.cocoa.foundation.NSNotification;
import com.apple.cocoa.foundation.NSNotificationCenter;
import com.apple.cocoa.foundation.NSSelector;

import java.util.Enumeration;

class ManageController {
	private static NSOutlineView outlineView;
	private static boolean wasMine;
	private static String lastContact;
	private NSWindow sheet;
	private NSPopUpButton statusPopUpButton;
	private NSTextField contactLabel;
	private NSTextField contactTextField;
	private NSButton okButton;
	
	protected ManageController(NSOutlineView tableView)
	{
		outlineView = tableView;
		
		// A null object means the text-change notification from any control is observed, so typing
		// clears the red contact label.
		NSNotificationCenter.defaultCenter().addObserver(this, new NSSelector("controlTextDidChange", new Class[] {NSNotification.class}), "NSControlTextDidChangeNotification", null);
	}
	
	protected NSWindow getSheet()
	{
		return(sheet);
	}
	
	protected void prepareSheet()
	{
		NSIndexSet selectedRows = outlineView.selectedRowIndexes();
		int row = selectedRows.firstIndex();
		NSDictionary entry = null;
		
		String status = null, _status = null;
		String contact = null, _contact = null;
		
		boolean multipleContacts = false;
		
		// The first row sets status and contact. A later row with another status stops the scan
		// with status "0" and an empty contact. Differing contacts only blank the contact, and the
		// scan goes on checking statuses: rows "2"/"Ann" and "2"/"Bob" give status "2" with an
		// empty contact.
		while (row != Integer.MAX_VALUE) {
			entry = (NSDictionary)outlineView.itemAtRow(row);
			_status = (String)entry.objectForKey("status");
			if (multipleContacts == false) {
				_contact = (String)entry.objectForKey("contact");
			}
			if (status == null) {
				status = _status;
				contact = _contact;
			}
			else {
				if (status.equals(_status) == false) {
					status = "0";
					contact = "";
					break;
				}
				if (multipleContacts == false) {
					if (contact.equals(_contact) == false) {
						contact = "";
						multipleContacts = true;
					}
				}
			}
			row = selectedRows.indexGreaterThanIndex(row);
		}
		lastContact = "";
		okButton.setEnabled(true);
		// At least one row must be selected, since a null status makes parseInt throw. A mixed
		// selection ("0") reaches the default case, which clears the pop-up and disables OK.
		switch(Integer.parseInt(status)) {
			case Constants.MINE:
				// Pop-up order is 0 borrowed, 1 lent, 2 mine, the same order refreshContact, ok
				// and awakeFromNib rely on.
				statusPopUpButton.selectItemAtIndex(2);
				wasMine = true;
				contactTextField.setEnabled(false);
				contactTextField.setStringValue("");
				break;
			case Constants.BORROWED:
				statusPopUpButton.selectItemAtIndex(0);
				wasMine = false;
				contactTextField.setEnabled(true);
				contactTextField.setStringValue(contact);
				contactTextField.selectText(null);
				break;
			case Constants.LENT:
				statusPopUpButton.selectItemAtIndex(1);
				wasMine = false;
				contactTextField.setEnabled(true);
				contactTextField.setStringValue(contact);
				contactTextField.selectText(null);
				break;
			default:
				statusPopUpButton.selectItemAtIndex(-1);
				wasMine = false;
				contactTextField.setEnabled(false);
				contactTextField.setStringValue("");
				okButton.setEnabled(false);
		}
		contactLabel.setTextColor(NSColor.blackColor());
	}
	
	private void refreshContact(Object sender)
	{
		contactLabel.setTextColor(NSColor.blackColor());
		okButton.setEnabled(true);
		
		int itemIndex = statusPopUpButton.indexOfSelectedItem();
		// Choosing mine stores the typed contact in lastContact and empties the field; choosing
		// borrowed or lent restores it. wasMine stops a repeated selection from overwriting the
		// stored contact.
		if (itemIndex == 2) {
			if (wasMine == false) {
				wasMine = true;
				ManageController.lastContact = contactTextField.stringValue().trim();
				contactTextField.setStringValue("");
				contactTextField.setEnabled(false);
			}
		}
		else if (itemIndex == 0 || itemIndex == 1) {
			if (wasMine == true) {
				wasMine = false;
				contactTextField.setStringValue(lastContact);
			}
			contactTextField.setEnabled(true);
			contactTextField.selectText(null);
		}
	}
	
	private void ok(Object sender)
	{
		String status;
		
		switch (statusPopUpButton.indexOfSelectedItem()) {
			case 0:
				status = Byte.toString(Constants.BORROWED);
				break;
			case 1:
				status = Byte.toString(Constants.LENT);
				break;
			default:
				// Any other pop-up index gives the literal "1", the only status for which an empty
				// contact is accepted below.
				status = "1";
		}
		
		String contact = contactTextField.stringValue();
		
		if (status.equals("1") == false && contact.length() == 0) {
			NSApplication.beep();
			contactLabel.setTextColor(NSColor.redColor());
			return;
		}
		
		NSMutableDictionary entry;
		NSIndexSet selectedRows = outlineView.selectedRowIndexes();
		int row = selectedRows.firstIndex();
		Enumeration enumeration;
		
		while (row != Integer.MAX_VALUE) {
			entry = (NSMutableDictionary)outlineView.itemAtRow(row);
			// An entry that had the wished status lowers the library's wish count before its
			// status is overwritten.
			if (entry.objectForKey("status").equals(Constants.WISHED_STATUS) == true) {
				DVDLibrary.decrementWishesCount();
			}
			entry.setObjectForKey(status, "status");
			entry.setObjectForKey(contact, "contact");
			
			int _row = row;
			
			// For a child row, the code walks up to the nearest level-0 row, the parent. The
			// parent's status becomes the bitwise OR of its children's status bytes (children "2"
			// and "4" give "6"). Its contact becomes the distinct non-empty names in order: "Ann",
			// "", "Ann", "Bob" give "Ann, Bob".
			if (outlineView.levelForRow(_row) > 0) {
				while (outlineView.levelForRow(--_row) != 0);
				entry = (NSMutableDictionary)outlineView.itemAtRow(_row);
				enumeration = ((NSArray)entry.objectForKey("content")).objectEnumerator();
				
				byte computedStatus = 0x00;
				
				NSMutableDictionary contacts = new NSMutableDictionary();
				Object empty = new Object();
				StringBuffer buffer = new StringBuffer("");
				
				while (enumeration.hasMoreElements()) {
					NSDictionary content = (NSDictionary)enumeration.nextElement();
					computedStatus |= Byte.parseByte((String)content.objectForKey("status"));
					String contactName = (String)content.objectForKey("contact");
					if (contactName.length() != 0) {
						if (contacts.objectForKey(contactName) == null) {
							contacts.setObjectForKey(empty, contactName);
							buffer.append(contactName).append(", ");
						}
					}
				}
				
				entry.setObjectForKey(Byte.toString(computedStatus), "status");
				int length = buffer.length();
				if (length != 0) {
					// Removes the trailing ", " after the last name.
					buffer.setLength(length - 2);
				}
				entry.setObjectForKey(buffer.toString(), "contact");
			}
			else {
				// For a top-level row, its new status and contact are copied to every child.
				NSArray miniMovies = (NSArray)entry.objectForKey("content");
				if (miniMovies.count() != 0) {
					enumeration = miniMovies.objectEnumerator();
					while (enumeration.hasMoreElements()) {
						NSMutableDictionary miniMovie = (NSMutableDictionary)enumeration.nextElement();
						miniMovie.setObjectForKey(status, "status");
						miniMovie.setObjectForKey(contact, "contact");
					}
				}
			}
			
			row = selectedRows.indexGreaterThanIndex(row);
		}
			
		// The library is saved once, after all rows are updated; endSheet gets 0 for OK and 1 for
		// cancel.
		DVDLibrary.save();
		
		Constants.sharedApplication.endSheet(sheet, 0);
	}
	
	private void cancel(Object sender)
	{
		Constants.sharedApplication.endSheet(sheet, 1);
	}
	
	private void awakeFromNib()
	{
		NSMenu menu = statusPopUpButton.menu();
		
		// Icons follow the same pop-up index order used by the status switch in ok.
		menu.itemAtIndex(0).setImage(Constants.BORROWED_IMG);
		menu.itemAtIndex(1).setImage(Constants.LENT_IMG);
		menu.itemAtIndex(2).setImage(Constants.MINE_IMG);
	}
	
	private void controlTextDidChange(NSNotification notification)
	{
		contactLabel.setTextColor(NSColor.blackColor());
	}
}
