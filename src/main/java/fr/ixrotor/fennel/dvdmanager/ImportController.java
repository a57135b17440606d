package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSOpenPanel;
import com.apple.cocoa.application.NSPanel;
import com.apple.cocoa.application.NSWindow;
import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSData;
import com.apple.cocoa.foundation.NSMutableArray;
import com.apple.cocoa.foundation.NSMutableDictionary;
import com.apple.cocoa.foundation.NSNotification;
import com.apple.cocoa.foundation.NSNotificationCenter;
import com.apple.cocoa.foundation.NSPathUtilities;
import com.apple.cocoa.foundation.NSPropertyListSerialization;
import com.apple.cocoa.foundation.NSSelector;

import java.util.Enumeration;

/**
 * Imports the DVDs of another library file, in the format that DVDLibrary.save writes, into the
 * library. It answers the "ShowImportSheet" notification that MainController posts.
 */
class ImportController {
	/**
	 * The open panel is attached as a sheet to this window.
	 */
	private NSWindow window;
	
	// showImportSheet()
	private void showImportSheet(NSNotification notification) {
		// The notification's object, the MainController that takes the imported DVDs, rides along as
		// the context.
		NSOpenPanel.openPanel().beginSheetForDirectory(Constants.currentHomeDirectory, null, new NSArray("xml"), window, this, new NSSelector("importDidEnd", new Class[]{ NSOpenPanel.class, Integer.TYPE, Object.class }), notification.object());
	}
	
	// importDidEnd()
	private void importDidEnd(NSOpenPanel sheet, int returnCode, Object contextInfo) {
		// Any other return code imports nothing, and MainController is not called.
		if(returnCode == NSPanel.OKButton) {
			// Only the first chosen file is read.
			NSArray dvds = read((String)sheet.filenames().objectAtIndex(0));
			
			// Wished DVDs join the wish count, as DVDLibrary.load counts them.
			for(Enumeration e = dvds.objectEnumerator(); e.hasMoreElements();) {
				if(((NSMutableDictionary)e.nextElement()).objectForKey(Constants.STATUS).equals(Constants.WISHED_STATUS)) {
					DVDLibrary.incrementWishesCount();
				}
			}
			((MainController)contextInfo).importDidEnd(dvds);
		}
	}
	
	// read()
	private static NSArray read(String path) {
		NSMutableArray dvds = new NSMutableArray();
		
		// A file that is not such a library (no property list, another version tag, records of
		// another shape) imports nothing.
		try {
			NSArray library = (NSArray)NSPropertyListSerialization.propertyListFromData(new NSData(NSPathUtilities.URLWithPath(path)), 2, null, null);
			if(library != null && library.count() != 0 && Constants.XML_VERSION.equals(library.objectAtIndex(0))) {
				// Element 0 is the version tag, so records start at 1. A file holding only the tag
				// imports an empty list.
				for(int i = 1, count = library.count(); i < count; i++) {
					dvds.addObject(deserialise((NSArray)library.objectAtIndex(i)));
				}
			}
		} catch(RuntimeException e) {
			// A new empty array is returned, not the partly filled dvds, so a failure midway
			// imports none of the records read before it.
			return new NSArray();
		}
		return dvds;
	}
	
	// deserialise()
	private static NSMutableDictionary deserialise(NSArray record) {
		NSMutableDictionary dvd = new NSMutableDictionary();
		
		for(int i = 0; i < DVDLibrary.IDENTIFIERS.length; i++) {
			// Field i of the record goes under IDENTIFIERS[i], so the record's field order must
			// match IDENTIFIERS.
			dvd.setObjectForKey(record.objectAtIndex(i), DVDLibrary.IDENTIFIERS[i]);
		}
		// The cover files belong to the other library.
		dvd.setObjectForKey(Constants.EMPTY_STRING, Constants.PREVIEW);
		
		// A box set's content is a list of records, as DVDLibrary.serialise writes it.
		if(!dvd.objectForKey(Constants.COUNT).equals(Constants.ONE)) {
			NSMutableArray content = new NSMutableArray();
			// Element 13 holds the nested records. Each goes through deserialise again, so a box
			// set inside a box set is read the same way.
			for(Enumeration e = ((NSArray)record.objectAtIndex(13)).objectEnumerator(); e.hasMoreElements();) {
				content.addObject(deserialise((NSArray)e.nextElement()));
			}
			dvd.setObjectForKey(content, Constants.CONTENT);
		}
		return dvd;
	}
	
// Nib-Related Methods
	
	// awakeFromNib()
	private void awakeFromNib() {
		// With a null object, a ShowImportSheet notification from any sender opens the sheet.
		NSNotificationCenter.defaultCenter().addObserver(this, new NSSelector("showImportSheet", new Class[]{ NSNotification.class }), "ShowImportSheet", null);
	}
}
