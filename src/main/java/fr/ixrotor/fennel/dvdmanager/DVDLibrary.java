/*
 * Holds the DVD collection in two shared static lists: archive, each top-level DVD as a dictionary
 * keyed by IDENTIFIERS, and model, the list on show, which is archive itself or a new array built
 * by a filter or search. The constructor creates the data folders and default files; load() reads
 * the XML property list, migrates older record layouts, assigns IDs and points model at archive.
 * Sorts act on model; after a subset is sorted, archiveSortNeeded makes the next filter or search
 * re-sort archive first. save() writes archive back as positional arrays led by the version tag.
 */
package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSAlertPanel;
import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSBundle;
import com.apple.cocoa.foundation.NSData;
import com.apple.cocoa.foundation.NSDictionary;
import com.apple.cocoa.foundation.NSMutableArray;
import com.apple.cocoa.foundation.NSMutableDictionary;
import com.apple.cocoa.foundation.NSPathUtilities;
import com.apple.cocoa.foundation.NSPropertyListSerialization;
import com.apple.cocoa.foundation.NSSelector;
import com.apple.cocoa.foundation.NSSortDescriptor;
import com.apple.cocoa.foundation.NSSystem;

import java.io.File;
import java.io.FileFilter;
import java.net.URL;
import java.util.Enumeration;

class DVDLibrary {
	/**
	 * Status value of a wish-list entry. Tag 4 of filterByStatus keeps only DVDs whose status
	 * equals it exactly, and tag 1 drops them.
	 */
	private static final byte WISHED = 8;
	/**
	 * Keys of every DVD dictionary. Their order is also the field order of a serialised record, so
	 * load(), deserialise() and serialise() rely on it positionally. Code refers to fields by
	 * index, e.g. 10 for status and 13 for content.
	 */
	static final Object[] IDENTIFIERS = { "id", "source", "title", "author", "genre", "year", "runTime", "preview", "notes", "rating", "status", "contact", "count", "content" };

	/**
	 * Master list of every top-level DVD. It is final, so migrations refill it with setArray()
	 * instead of replacing it.
	 */
	private static final NSMutableArray archive = new NSMutableArray();
	/**
	 * Either the same object as archive or a filtered copy of it. The sort code uses identity
	 * (model != archive) to tell that a subset is shown.
	 */
	private static NSMutableArray model = new NSMutableArray();
	/**
	 * Incremented by load() for each current-format DVD whose status equals
	 * Constants.WISHED_STATUS; otherwise changed only through the accessors below.
	 */
	private static int wishesCount;

	private static final String DVDLibraryXMLPath = new StringBuffer().append(Constants.DVDManagerFolderPath).append("/DVDLibrary.xml").toString();
	private static final URL DVDLibraryXMLURL = NSPathUtilities.URLWithPath(DVDLibraryXMLPath);

	/**
	 * Key and direction of the last sortByIdentifier() call, defaulting to title ascending.
	 * updateSort(), addDVD() and addDVDs() reuse them.
	 */
	private static String sortCriterion = (String)IDENTIFIERS[2];
	private static boolean isAscending = true;
	/**
	 * Set when model was sorted while holding a subset, so archive's order no longer matches.
	 * Cleared by sortArchiveIfNeeded().
	 */
	private static boolean archiveSortNeeded = false;
        
	/**
	 * Each step runs only if its target is missing, and any failure exits the process with status
	 * 1, so both folders and both XML files exist once construction returns. mkdir() creates a
	 * single level, so each folder's parent must already exist.
	 */
	protected DVDLibrary() {
		File DVDManagerFolder = new File(Constants.DVDManagerFolderPath);
		if(!DVDManagerFolder.exists())
			if(!DVDManagerFolder.mkdir()) {
				NSSystem.log("mkdir() returned 'false'!");
				System.exit(1);
			}

		File DVDLibraryXML = new File(DVDLibraryXMLPath);
		String DVDLibraryXMLResourcePath = Constants.mainBundle.pathForResource("DVDLibrary", "xml");
		// Copies DVDLibrary.xml from the bundle's resource folder (the resource path cut at its
		// last '/') into the DVDManager folder. A negative result from performFileOperation is
		// treated as failure.
		if(!DVDLibraryXML.exists())
			if(Constants.sharedWorkspace.performFileOperation("copy", DVDLibraryXMLResourcePath.substring(0, DVDLibraryXMLResourcePath.lastIndexOf('/')), Constants.DVDManagerFolderPath, new NSArray("DVDLibrary.xml")) < 0) {
				NSSystem.log("performFileOperation() returned 'false'!");
				System.exit(1);
			}

		File DVDPreviewsFolder = new File(Constants.DVDPreviewsFolderPath);
		if(!DVDPreviewsFolder.exists())
			if(!DVDPreviewsFolder.mkdir()) {
				NSSystem.log("mkdir() returned 'false'!");
				System.exit(1);
			}

		// Same copy as above, this time of the default PreviewReferences.xml into the previews
		// folder.
		File previewReferencesXML = new File(Constants.previewReferencesXMLPath);
		String previewReferencesXMLResourcePath = Constants.mainBundle.pathForResource("PreviewReferences", "xml");
		if(!previewReferencesXML.exists())
			if(Constants.sharedWorkspace.performFileOperation("copy", previewReferencesXMLResourcePath.substring(0, previewReferencesXMLResourcePath.lastIndexOf('/')), Constants.DVDPreviewsFolderPath, new NSArray("PreviewReferences.xml")) < 0) {
				NSSystem.log("performFileOperation() returned 'false'!");
				System.exit(1);
			}
	}

	protected static NSMutableArray getArchive() { return archive; }
	protected static NSMutableArray getModel() { return model; }
	protected static void setModel(NSMutableArray newModel) { model = newModel; }
	protected static int getWishesCount() { return wishesCount; }
	protected static void incrementWishesCount() { wishesCount++; }
	protected static void decrementWishesCount() { wishesCount--; }

	/**
	 * Sorts model in place and records the criterion. Genre (IDENTIFIERS[4]) uses the quickSort
	 * below with Tools.compareDictionariesByIdentifier, sorting ascending and then reversing for
	 * descending. Every other key uses an NSSortDescriptor that compares values with
	 * localizedCaseInsensitiveCompare.
	 */
	protected static void sortByIdentifier(String identifier, boolean ascending) {
		// Sorting a subset leaves archive in its old order, so it is flagged for
		// sortArchiveIfNeeded().
		if(model != archive) archiveSortNeeded = true;
		sortCriterion = identifier;
		isAscending = ascending;
		if(identifier.equals(IDENTIFIERS[4])) {
			quickSort(0, model.count() - 1);
			if(!ascending) invertModel();
		} else
			model.sortUsingDescriptors(new NSArray(new NSSortDescriptor(identifier, ascending, new NSSelector("localizedCaseInsensitiveCompare", new Class[] { String.class }))));
	}

	/**
	 * Flips direction by reversing model in place instead of sorting again. archive is flagged for
	 * the same reason as in sortByIdentifier().
	 */
	protected static void invertSort() {
		if(model != archive) archiveSortNeeded = true;
		isAscending = !isAscending;
		invertModel();
	}
	
	/**
	 * Runs updateSort() on archive by swapping it into model for the duration, then restores the
	 * subset. The flag is cleared first; during the nested call model == archive, so
	 * sortByIdentifier() does not set it again.
	 */
	private static void sortArchiveIfNeeded() {
		if(archiveSortNeeded) {
			archiveSortNeeded = false;
			NSMutableArray oldModel = model;
			model = archive;
			updateSort();
			model = oldModel;
		}
	}


	/**
	 * Swaps mirrored pairs from both ends toward the middle. With 5 items it swaps 0 with 4 and 1
	 * with 3, and at left == right it swaps the middle item with itself. On an empty model, right
	 * starts at -1 and the loop does not run.
	 */
	private static void invertModel() {
		Object tmp;
		for(int left = 0, right = model.count() - 1; left <= right; left++, right--) {
			tmp = model.objectAtIndex(right);
			model.replaceObjectAtIndex(right, model.objectAtIndex(left));
			model.replaceObjectAtIndex(left, tmp);
		}
	}

	protected static void updateSort() {
		sortByIdentifier(sortCriterion, isAscending);
	}

	/**
	 * Sorts model[left..right] ascending by sortCriterion. A pivot of -1 means the range has at
	 * most one element or all of its elements compare equal, which ends the recursion. The pivot
	 * is the larger of two distinct values, so both parts of the partition are non-empty.
	 */
	private static void quickSort(int left, int right) {
		int pivot, partitionIndex;
		pivot = left < right ? pivotForQuickSort(left, right) : -1;
		if(pivot != -1) {
			// The pivot dictionary is passed rather than its index, because partitioning moves
			// elements.
			partitionIndex = partitionForQuickSort(left, right, ((NSDictionary)model.objectAtIndex(pivot)));
			quickSort(left, partitionIndex - 1);
			quickSort(partitionIndex, right);
		}
	}

	/**
	 * Scans for the first element that differs from model[left] and returns the index of whichever
	 * of the two is larger. For values [3, 3, 1], index 2 is smaller, so left (value 3) is
	 * returned; for [3, 5], index 1 is returned. If every element equals the first, it returns -1.
	 */
	private static int pivotForQuickSort(int left, int right)
	{
		NSDictionary firstKey = (NSDictionary)model.objectAtIndex(left);
		for(int i = left + 1; i <= right; i++) {
			if(Tools.compareDictionariesByIdentifier((NSDictionary)model.objectAtIndex(i), firstKey, sortCriterion) > 0) return i;
			if(Tools.compareDictionariesByIdentifier((NSDictionary)model.objectAtIndex(i), firstKey, sortCriterion) < 0) return left;
		}
		return -1;
	}

	/**
	 * On return, the elements before the returned index compare below pivot, and those from it up
	 * to the original right compare at or above it. Trace for [2, 3, 1] with pivot 3: swapping the
	 * ends gives [1, 3, 2], left stops at 1 and right at 2. Swapping again gives [1, 2, 3], left
	 * stops at 2 and right at 1, and 2 is returned, splitting [1, 2] from [3].
	 */
	private static int partitionForQuickSort(int left, int right, NSDictionary pivot) {
		Object tmp;
		do {
			// swap objects at left and right indexes
			tmp = model.objectAtIndex(left);
			model.replaceObjectAtIndex(left, model.objectAtIndex(right));
			model.replaceObjectAtIndex(right, tmp);
			// move left
			while(Tools.compareDictionariesByIdentifier((NSDictionary)model.objectAtIndex(left), pivot, sortCriterion) < 0) left++;
			// move right
			while(Tools.compareDictionariesByIdentifier((NSDictionary)model.objectAtIndex(right), pivot, sortCriterion) >= 0) right--;
		} while(left <= right);
		// left is the first index of the not-below-pivot part. quickSort recurses on left..index-1
		// and on index..right.
		return left;
	}

	/**
	 * Rebuilds model from archive for the status filter chosen by tag. archive is first brought to
	 * the current sort, so the subset comes out already ordered. Statuses are strings parsed with
	 * Byte.parseByte. Tags 2 and 3 test the BORROWED and LENT bits, while tags 1 and 4 compare the
	 * whole value. Any other tag makes model the archive itself.
	 */
	protected static void filterByStatus(int selectedTag) {
		sortArchiveIfNeeded();
		switch(selectedTag) {
		case 1:
			model = new NSMutableArray();
			for(int i = 0, count = archive.count(); i < count; i++) {
				NSDictionary dvd = ((NSDictionary)archive.objectAtIndex(i));
				byte dvdStatus = Byte.parseByte(((String)dvd.objectForKey(IDENTIFIERS[10])));
				// Tag 1 keeps DVDs whose status is neither exactly LENT nor WISHED.
				if(dvdStatus != Constants.LENT && dvdStatus != WISHED) {
					model.addObject(dvd);
				}
			}
			break;
		case 2:
			model = new NSMutableArray();
			for(int i = 0, count = archive.count(); i < count; i++) {
				NSDictionary dvd = ((NSDictionary)archive.objectAtIndex(i));
				if((Byte.parseByte(((String)dvd.objectForKey(IDENTIFIERS[10]))) & Constants.BORROWED) != 0) {
					model.addObject(dvd);
				}
			}
			break;
		case 3: 
			model = new NSMutableArray();
			for(int i = 0, count = archive.count(); i < count; i++) {
				NSDictionary dvd = ((NSDictionary)archive.objectAtIndex(i));
				if((Byte.parseByte(((String)dvd.objectForKey(IDENTIFIERS[10]))) & Constants.LENT) != 0) {
					model.addObject(dvd);
				}
			}
			break;
		case 4:
			model = new NSMutableArray();
			for(int i = 0, count = archive.count(); i < count; i++) {
				NSDictionary dvd = ((NSDictionary)archive.objectAtIndex(i));
				if(Byte.parseByte((String)dvd.objectForKey(IDENTIFIERS[10])) == WISHED) {
					model.addObject(dvd);
				}
			}
			break;
		default:
			model = archive;
		}
	}

	/**
	 * Empty text resets model to archive. Otherwise model becomes a new list of the archive DVDs,
	 * in archive order, whose field matches according to Tools.isPatternInString. Tags 0 and 1
	 * check title, author and contact, and tags 3 to 5 check one field each. Any other tag leaves
	 * the new list empty.
	 */
	protected static void searchForString(String string, int selectedTag) {
		sortArchiveIfNeeded();
		if(string.length() == 0) {
			model = archive;
			return;
		}
		model = new NSMutableArray();
		switch(selectedTag) {
		case 0:
		case 1:
			int count = archive.count();
	    // Indexes into IDENTIFIERS for title, author and contact.
	    int[] indexesToSearch = { 2, 3, 11 };
			NSDictionary dvd;
			for(int i = 0; i < count; i++) {
				dvd = (NSDictionary)archive.objectAtIndex(i);
				// break stops at the first matching field, so each DVD is added at most once.
				for(int j = 0; j < 3; j++)
					if(Tools.isPatternInString(string, ((String)dvd.objectForKey(DVDLibrary.IDENTIFIERS[indexesToSearch[j]])))) { model.addObject(dvd); break; }
			}
			break;
		case 3: searchByCriterion(string, (String)IDENTIFIERS[2]); break;
		case 4: searchByCriterion(string, (String)IDENTIFIERS[3]); break;
		case 5: searchByCriterion(string, (String)IDENTIFIERS[11]); break;
		}
	}

	/**
	 * Appends every archive DVD whose given field matches to model. It relies on searchForString()
	 * having already made model a new list; otherwise the matches would be appended to archive
	 * itself.
	 */
	private static void searchByCriterion(String string, String identifier) {
		for(int i = 0, count = archive.count(); i < count; i++) {
			NSDictionary dvd = (NSDictionary)archive.objectAtIndex(i);
			if(Tools.isPatternInString(string, ((String)dvd.objectForKey(identifier)))) model.addObject(dvd);
		}
	}

	/**
	 * Appends a batch and re-sorts the whole archive by the current criterion. Null or empty input
	 * changes nothing, not even model.
	 */
	protected static void addDVDs(NSArray dvds) {
		if(dvds != null && dvds.count() != 0) {
			archive.addObjectsFromArray(dvds);
			// model is set to archive before sorting, so the sort reorders archive and does not
			// flag it.
			model = archive;
			sortByIdentifier(sortCriterion, isAscending);
		}
	}

	/**
	 * Inserts one DVD into archive at its sorted place by a linear scan and returns that index;
	 * archive must already be in the current order. The scan starts at the small end of the list
	 * (the front when ascending, the back when descending) and walks while the new DVD compares
	 * greater, i.e. while the comparison result is exactly 1. Afterwards model is archive.
	 */
	protected int addDVD(NSDictionary dvd) {
		int insertionIndex = 0;
		if(archive.count() != 0) {
			int left, end, step;
			int count = archive.count();
			if(isAscending) {
				left = 0;
				end = count;
				step = 1;
			} else {
				left = count - 1;
				end = -1;
				step = -1;
			}
			insertionIndex = left;
			while(insertionIndex != end && Tools.compareDictionariesByIdentifier(dvd, ((NSDictionary)archive.objectAtIndex(insertionIndex)), sortCriterion) == 1) insertionIndex += step;
			// A descending scan stops on the first element not smaller than the new DVD, and the
			// DVD goes just after it. For [5, 3, 1] and 4: scan 1 and 3, stop at 5 (index 0),
			// insert at 1, giving [5, 4, 3, 1]. A DVD larger than all runs to -1 and lands at 0.
			if(step == -1) insertionIndex++;
			// An ascending scan that passes every element ends at count, and the DVD is appended.
			if(insertionIndex == archive.count()) archive.addObject(dvd);
			else archive.insertObjectAtIndex(dvd, insertionIndex);
		} else
			archive.addObject(dvd);
		model = archive;
		return insertionIndex;
	}

	/**
	 * Reads DVDLibrary.xml into a mutable property list whose element 0 is a format tag and whose
	 * other elements are DVD records. A null list leads to save() writing the empty archive with
	 * the current tag. Each known older tag runs a chain of migrations that ends by dropping the
	 * tag and copying the records into archive.
	 */
	protected static void load() {
		NSMutableArray deserialisedLibrary = (NSMutableArray)NSPropertyListSerialization.propertyListFromData(new NSData(DVDLibraryXMLURL), 2, null, null);

		if(deserialisedLibrary != null) {
			// Five legacy tags from Constants.XML_VERSIONS; compareTo() == 0 serves as string
			// equality.
			String migrationCriterion = (String)deserialisedLibrary.objectAtIndex(0);
			boolean tobfDM10 =   (migrationCriterion.compareTo(Constants.XML_VERSIONS[0]) == 0);
			boolean tobfDM2x =   (migrationCriterion.compareTo(Constants.XML_VERSIONS[1]) == 0);
			boolean fsDM10 =     (migrationCriterion.compareTo(Constants.XML_VERSIONS[2]) == 0);
			boolean fsDM12 =     (migrationCriterion.compareTo(Constants.XML_VERSIONS[3]) == 0);
			boolean localDVDLib =(migrationCriterion.compareTo(Constants.XML_VERSIONS[4]) == 0);
			// XML_VERSION is the tag that save() writes. Any unknown tag lets the user choose
			// between quitting and overwriting the file with the current, empty archive.
			if(!migrationCriterion.equals(Constants.XML_VERSION) && !localDVDLib && !fsDM12 && !fsDM10 && !tobfDM2x && !tobfDM10) {
				String message = NSBundle.localizedString("DVDManager was unable to load your DVD library.", "Alert");
				String info = NSBundle.localizedString("Your \"~/Library/DVDManager/DVDLibrary.xml\" file is not supported by this version. You may choose to overwrite, and thus to lose, the existing file to build a brand new DVD library; or to quit DVDManager.", "Alert");
				String alternate = NSBundle.localizedString("Overwrite", "Button");
				// The default button is Quit and exits with status 0. Overwrite saves the
				// still-empty archive over the file and leaves model on it. An alert error exits
				// with status 1.
				int userSelection = NSAlertPanel.runCriticalAlert(message, info, Constants.QUIT, alternate, null);
				switch(userSelection) {
				case NSAlertPanel.ErrorReturn:
					NSSystem.log("An error occurred!");
					System.exit(1);

				case NSAlertPanel.DefaultReturn:
					System.exit(0);
                                
				case NSAlertPanel.AlternateReturn:
					save();
					model = archive;
					return;
				}
			}
			// Older formats run longer chains. Each non-Bis method rebuilds positional arrays into
			// dictionaries, and each Bis method applies the same field changes to records that are
			// already dictionaries.
			if(fsDM12) migrateTofsDM12(deserialisedLibrary);
			else if(fsDM10) {
				migrateTofsDM10(deserialisedLibrary);
				migrateTofsDM12Bis(deserialisedLibrary);
			} else if(tobfDM2x) {
				migrateTobfDM2x(deserialisedLibrary);
				migrateTofsDM10Bis(deserialisedLibrary);
				migrateTofsDM12Bis(deserialisedLibrary);
			} else if(tobfDM10) { 
				migrateTobfDM10(deserialisedLibrary);
				migrateTobfDM2xBis(deserialisedLibrary);
				migrateTofsDM10Bis(deserialisedLibrary);
				migrateTofsDM12Bis(deserialisedLibrary);
			} else {
				if(localDVDLib) deserialisedLibrary.replaceObjectAtIndex(0, Constants.XML_VERSIONS[0]);
				// Current layout: each record holds the 14 fields in IDENTIFIERS order. Content at
				// index 13 becomes child dictionaries only if it has more than one element;
				// otherwise the stored array is kept as is.
				for(int i = 1, count1 = deserialisedLibrary.count(); i < count1; i++) {
					NSArray record = (NSArray)deserialisedLibrary.objectAtIndex(i);
					NSArray content = (NSArray)record.objectAtIndex(13);
					NSMutableDictionary dvd = new NSMutableDictionary();
					for(int j = 0, count2 = record.count(); j < count2; j++) {
						if(!(j == 13 && content.count() > 1)) dvd.setObjectForKey(record.objectAtIndex(j), IDENTIFIERS[j]);						
						else dvd.setObjectForKey(deserialise(content), IDENTIFIERS[13]);
					}
					if(dvd.objectForKey(IDENTIFIERS[10]).equals(Constants.WISHED_STATUS)) incrementWishesCount();
					archive.addObject(dvd);
				}
			}
			// Top-level DVDs whose source is "0" get fresh IDs numbered from 0 in archive order,
			// while the others keep their stored ID. For example, sources "0", "2", "0" give IDs
			// "0", the kept ID, and "1". Every child of a DVD whose count is not "1" is then
			// stamped with its parent's ID.
			int ID = 0;
			for(Enumeration e = archive.objectEnumerator(); e.hasMoreElements();) {
				NSMutableDictionary dvd = (NSMutableDictionary)e.nextElement();
				Object mainID;
				if(dvd.objectForKey(IDENTIFIERS[1]).equals("0")) {
					mainID = String.valueOf(ID++);
					dvd.setObjectForKey(mainID, IDENTIFIERS[0]);
				} else
					mainID = dvd.objectForKey(IDENTIFIERS[0]);
				if(!dvd.objectForKey(IDENTIFIERS[12]).equals("1")) {
					for(Enumeration e1 = ((NSArray)dvd.objectForKey(IDENTIFIERS[13])).objectEnumerator(); e1.hasMoreElements();)
						((NSMutableDictionary)e1.nextElement()).setObjectForKey(mainID, IDENTIFIERS[0]);
				}
			}
	    // Only the two oldest formats go through the preview renaming and are written back at
	    // once; the other migrations stay in memory here.
	    if(tobfDM2x || tobfDM10) {
	    	migratePreviewSystem();
	    	save();
			}
		} else
			save();
		model = archive;
	}

	/**
	 * Oldest layout, a positional record of id, title, author, genre, year, preview, status and
	 * contact. A genre that does not parse as an int becomes "0". Source, count and content are
	 * left for migrateTobfDM2xBis().
	 */
	private static void migrateTobfDM10(NSMutableArray library) {
		for(int i = 1, count = library.count(); i < count; i++) {
			NSArray record = (NSArray)library.objectAtIndex(i);
			NSMutableDictionary dvd = new NSMutableDictionary();
			dvd.setObjectForKey(record.objectAtIndex(0), IDENTIFIERS[0]);
			dvd.setObjectForKey(record.objectAtIndex(1), IDENTIFIERS[2]);
			dvd.setObjectForKey(record.objectAtIndex(2), IDENTIFIERS[3]);
			dvd.setObjectForKey(record.objectAtIndex(4), IDENTIFIERS[5]);
			dvd.setObjectForKey(record.objectAtIndex(5), IDENTIFIERS[7]);
			dvd.setObjectForKey(record.objectAtIndex(6), IDENTIFIERS[10]);
			dvd.setObjectForKey(record.objectAtIndex(7), IDENTIFIERS[11]);
      String genre = (String)record.objectAtIndex(3);
	    try {
	    	Integer.parseInt(genre);
	  	} catch(NumberFormatException nfe) {
	  		genre = "0";
			}
			dvd.setObjectForKey(genre, IDENTIFIERS[4]);
			library.replaceObjectAtIndex(i, dvd);
		}
	}

	/**
	 * Same positional layout as migrateTobfDM10(), but genre is kept as is. Status codes 1 and 2
	 * become 2 and 4, and anything else becomes 1. Each DVD becomes a single item with source "0",
	 * count "1" and empty content.
	 */
	private static void migrateTobfDM2x(NSMutableArray library) {
		for(int i = 1, count = library.count(); i < count; i++) {
			NSArray record = (NSArray)library.objectAtIndex(i);
			NSMutableDictionary dvd = new NSMutableDictionary();
			dvd.setObjectForKey(record.objectAtIndex(0), IDENTIFIERS[0]);
			dvd.setObjectForKey(record.objectAtIndex(1), IDENTIFIERS[2]);
			dvd.setObjectForKey(record.objectAtIndex(2), IDENTIFIERS[3]);
			dvd.setObjectForKey(record.objectAtIndex(3), IDENTIFIERS[4]);
			dvd.setObjectForKey(record.objectAtIndex(4), IDENTIFIERS[5]);
			dvd.setObjectForKey(record.objectAtIndex(5), IDENTIFIERS[7]);
			dvd.setObjectForKey(record.objectAtIndex(7), IDENTIFIERS[11]);
			int status;
			switch(Integer.parseInt(((String)record.objectAtIndex(6)))) {
			case 1: status = 2; break;
			case 2: status = 4; break;
			default: status = 1;
			}
	    dvd.setObjectForKey(String.valueOf(status), IDENTIFIERS[10]);
			dvd.setObjectForKey("0", IDENTIFIERS[1]);
			dvd.setObjectForKey("1", IDENTIFIERS[12]);
	    dvd.setObjectForKey(new NSArray(), IDENTIFIERS[13]);
			library.replaceObjectAtIndex(i, dvd);
		}
	}

	/**
	 * Applies the same status remapping and defaults as migrateTobfDM2x() to records that
	 * migrateTobfDM10() has already made dictionaries.
	 */
	private static void migrateTobfDM2xBis(NSMutableArray library) {
		for(int i = 1, count = library.count(); i < count; i++) {
			NSMutableDictionary dvd = new NSMutableDictionary();
			dvd.setDictionary((NSDictionary)library.objectAtIndex(i));
			int status;
			switch(Integer.parseInt((String)dvd.objectForKey(IDENTIFIERS[10]))) {
			case 1: status = 2; break;
			case 2: status = 4; break;
			default: status = 1;
			}
	    dvd.setObjectForKey(String.valueOf(status), IDENTIFIERS[10]);
			dvd.setObjectForKey("0", IDENTIFIERS[1]);
			dvd.setObjectForKey("1", IDENTIFIERS[12]);
	    dvd.setObjectForKey(new NSArray(), IDENTIFIERS[13]);
			library.replaceObjectAtIndex(i, dvd);
		}
	}

	/**
	 * Records of 11 fields with content at index 10. When content has more than one element, its
	 * child records are migrated by deserialiseAndMigratebfDM2x(). Notes start empty and rating at
	 * "0"; run time is added later by migrateTofsDM12Bis().
	 */
	private static void migrateTofsDM10(NSMutableArray library) {
		for(int i = 1, count = library.count(); i < count; i++) {
			NSArray record = (NSArray)library.objectAtIndex(i);
			NSArray content = (NSArray)record.objectAtIndex(10);
			NSMutableDictionary dvd = new NSMutableDictionary();
			dvd.setObjectForKey(record.objectAtIndex(0), IDENTIFIERS[0]);
			dvd.setObjectForKey(record.objectAtIndex(1), IDENTIFIERS[1]);
			dvd.setObjectForKey(record.objectAtIndex(2), IDENTIFIERS[2]);
			dvd.setObjectForKey(record.objectAtIndex(3), IDENTIFIERS[3]);
			dvd.setObjectForKey(record.objectAtIndex(4), IDENTIFIERS[4]);
			dvd.setObjectForKey(record.objectAtIndex(5), IDENTIFIERS[5]);
			dvd.setObjectForKey(record.objectAtIndex(6), IDENTIFIERS[7]);
			dvd.setObjectForKey(record.objectAtIndex(7), IDENTIFIERS[10]);
			dvd.setObjectForKey(record.objectAtIndex(8), IDENTIFIERS[11]);
			dvd.setObjectForKey(record.objectAtIndex(9), IDENTIFIERS[12]);
	    dvd.setObjectForKey(content.count() > 1 ? deserialiseAndMigratebfDM2x(content) : content, IDENTIFIERS[13]);
			dvd.setObjectForKey("", IDENTIFIERS[8]);
			dvd.setObjectForKey("0", IDENTIFIERS[9]);
			library.replaceObjectAtIndex(i, dvd);
		}
	}

	/**
	 * Adds empty notes and rating "0" to records that are already dictionaries.
	 */
	private static void migrateTofsDM10Bis(NSMutableArray library) {
		for(int i = 1, count = library.count(); i < count; i++) {
			NSMutableDictionary dvd = new NSMutableDictionary();
			dvd.setDictionary((NSDictionary)library.objectAtIndex(i));
			dvd.setObjectForKey("", IDENTIFIERS[8]);
			dvd.setObjectForKey("0", IDENTIFIERS[9]);
			library.replaceObjectAtIndex(i, dvd);
		}
	}

	/**
	 * Records of 13 fields with content at index 12, adding run time "?"; children get "" via
	 * deserialiseAndMigratefsDM101(). This method completes the fsDM12 chain on its own.
	 */
	private static void migrateTofsDM12(NSMutableArray library) {
		for(int i = 1, count = library.count(); i < count; i++) {
			NSArray record = (NSArray)library.objectAtIndex(i);
	    NSArray content = (NSArray)record.objectAtIndex(12);
			NSMutableDictionary dvd = new NSMutableDictionary();
			dvd.setObjectForKey(record.objectAtIndex(0), IDENTIFIERS[0]);
			dvd.setObjectForKey(record.objectAtIndex(1), IDENTIFIERS[1]);
			dvd.setObjectForKey(record.objectAtIndex(2), IDENTIFIERS[2]);
			dvd.setObjectForKey(record.objectAtIndex(3), IDENTIFIERS[3]);
			dvd.setObjectForKey(record.objectAtIndex(4), IDENTIFIERS[4]);
			dvd.setObjectForKey(record.objectAtIndex(5), IDENTIFIERS[5]);
			dvd.setObjectForKey(record.objectAtIndex(6), IDENTIFIERS[7]);
			dvd.setObjectForKey(record.objectAtIndex(7), IDENTIFIERS[8]);
			dvd.setObjectForKey(record.objectAtIndex(8), IDENTIFIERS[9]);
			dvd.setObjectForKey(record.objectAtIndex(9), IDENTIFIERS[10]);
			dvd.setObjectForKey(record.objectAtIndex(10), IDENTIFIERS[11]);
			dvd.setObjectForKey(record.objectAtIndex(11), IDENTIFIERS[12]);
	    dvd.setObjectForKey(content.count() > 1 ? deserialiseAndMigratefsDM101(content) : content, IDENTIFIERS[13]);
      dvd.setObjectForKey("?", IDENTIFIERS[6]);
			library.replaceObjectAtIndex(i, dvd);
		}
		// The tag is removed only after the loop, since every loop here starts at index 1. archive
		// then holds DVDs only.
		library.removeObjectAtIndex(0);
		archive.setArray(library);
	}

	private static void migrateTofsDM12Bis(NSMutableArray library) {
		for(int i = 1, count = library.count(); i < count; i++) {
			NSMutableDictionary dvd = new NSMutableDictionary();
			dvd.setDictionary((NSDictionary)library.objectAtIndex(i));
	    dvd.setObjectForKey("?", IDENTIFIERS[6]);
			library.replaceObjectAtIndex(i, dvd);
		}
		// Final step of the longer chains, as in migrateTofsDM12().
		library.removeObjectAtIndex(0);
		archive.setArray(library);
	}

	/**
	 * Renames preview images to compact numbers. Each existing preview file gets an index in order
	 * of first use, and previewReferencesArray[index] counts the DVDs that use it. For example,
	 * previews a, b, a become 0.jpg, 1.jpg, 0.jpg with counts "2" and "1". A preview whose file is
	 * missing is cleared. Exceptions are logged, and the method then returns.
	 */
	private static void migratePreviewSystem() {
		NSMutableArray previewReferencesArray = new NSMutableArray();
		NSMutableDictionary updatedPreviews = new NSMutableDictionary();
		int idx = 0;
		try {
			for(int i = 0, count1 = archive.count(); i < count1; i++) {
				NSMutableDictionary dvd = (NSMutableDictionary)archive.objectAtIndex(i);
				String preview = (String)dvd.objectForKey(IDENTIFIERS[7]);
				if(preview.length() != 0) {
					if(new File(Constants.DVDPreviewsFolderPath, preview).exists()) {
						String previewIndex = (String)updatedPreviews.objectForKey(preview);
						int index;
						if(previewIndex == null) {
							index = idx++;
							updatedPreviews.setObjectForKey(String.valueOf(index), preview);
							previewReferencesArray.addObject("1");
						} else {
							index = Integer.parseInt(previewIndex);
							previewReferencesArray.replaceObjectAtIndex(index, String.valueOf(Integer.parseInt((String)previewReferencesArray.objectAtIndex(index)) + 1));
						}
						// The preview field becomes "<index>.jpg", the name the file gets after
						// the renaming below.
						dvd.setObjectForKey(new StringBuffer().append(String.valueOf(index)).append(".jpg").toString(), IDENTIFIERS[7]);
					} else
						dvd.setObjectForKey("", IDENTIFIERS[7]);
				}
			}
			if(previewReferencesArray.count() != 0) {
				String[] error = null;
				NSData data = NSPropertyListSerialization.dataFromPropertyList(previewReferencesArray, NSPropertyListSerialization.PropertyListXMLFormat_v1_0, error);
				if(data == null)
					NSSystem.log("previewReferencesArray does not represent a valid property list!");
				else if(error != null)
					NSSystem.log(new StringBuffer().append("The conversion failed: ").append(error[0]).toString());
				else {
					if(!data.writeToURL(Constants.previewReferencesXMLURL, true))
						NSSystem.log("writeToURL() returned 'false'!");
				}

				// rename the previews to a temporary "P"-prefixed name
				NSArray oldPreviewNames = updatedPreviews.allKeys();
				String oldPreviewName;
				// Each old file first moves to "P<index>.jpg". This keeps a new name from
				// overwriting an old file that is not yet renamed, such as an old "1.jpg" that is
				// now index 0.
				for(int i = 0, count1 = oldPreviewNames.count(); i < count1; i++) {
					oldPreviewName = (String)oldPreviewNames.objectAtIndex(i);
					File previewFile = new File(new StringBuffer(Constants.DVDPreviewsFolderPath).append('/').append(oldPreviewName).toString());
					if(previewFile.exists()) {
						StringBuffer newPreviewPath = new StringBuffer(Constants.DVDPreviewsFolderPath).append("/P");
						previewFile.renameTo(new File(newPreviewPath.append(updatedPreviews.objectForKey(oldPreviewName)).append(".jpg").toString()));
					}
				}

				// Deletes every file in the previews folder whose name does not start with "P",
				// which removes old previews that no DVD references. PreviewReferences.xml also
				// starts with "P", so it is kept.
				File[] filesToRemove = new File(Constants.DVDPreviewsFolderPath).listFiles(
	    		new FileFilter() {
	    			public boolean accept(File file) {
	    				return !file.getName().startsWith("P");
	    			}
	    		} 
	    	);
				for(int i = 0; i < filesToRemove.length; i++)
					filesToRemove[i].delete();
				// drop the temporary "P" prefix
				int delPos = Constants.DVDPreviewsFolderPath.length() + 1;
				// delPos is the index of the "P" just after the folder path and its '/', so
				// deleteCharAt turns ".../P3.jpg" into ".../3.jpg". The indexes run from 0 to
				// count-1, matching those assigned above.
				for(int i = 0, count1 = previewReferencesArray.count(); i < count1; i++) {
					StringBuffer newPreviewPath = new StringBuffer(Constants.DVDPreviewsFolderPath).append("/P").append(Integer.toString(i)).append(".jpg");
					File previewFile = new File(newPreviewPath.toString());
					if(previewFile.exists())
						previewFile.renameTo(new File(newPreviewPath.deleteCharAt(delPos).toString()));
				}
				// Persists the renamed preview fields.
				save();
			}
		} catch(SecurityException se) {
			NSSystem.log(new StringBuffer().append("SecurityException raised during preview migration: ").append(se.getMessage()).toString());
		} catch(Exception e) {
			NSSystem.log(new StringBuffer().append("Exception raised during preview migration: ").append(e.getMessage()).toString());
		}
	}

	/**
	 * Turns each child record, a positional array of all 14 fields in IDENTIFIERS order, into a
	 * dictionary. The children's own content arrays are stored as read, not converted.
	 */
	private static NSArray deserialise(NSArray content) {
		Enumeration records = content.objectEnumerator();
		NSMutableArray dvds = new NSMutableArray();
		while(records.hasMoreElements()) {
			NSArray record = (NSArray)records.nextElement();
			NSMutableDictionary dvd = new NSMutableDictionary();
			for(int i = 0, count = IDENTIFIERS.length; i < count; i++)
				dvd.setObjectForKey(record.objectAtIndex(i), IDENTIFIERS[i]);
			dvds.addObject(dvd);
		}
		return dvds;
	}

	/**
	 * Converts child records of 9 fields (id, source, title, author, genre, year, preview, status,
	 * contact) into dictionaries. It fills in count "1", empty content, run time "0", empty notes
	 * and rating "0".
	 */
	private static NSArray deserialiseAndMigratebfDM2x(NSArray content) {
		NSMutableArray dvds = new NSMutableArray();
		for(Enumeration e = content.objectEnumerator(); e.hasMoreElements();) {
			NSArray record = (NSArray)e.nextElement();
			NSMutableDictionary dvd = new NSMutableDictionary();
			dvd.setObjectForKey(record.objectAtIndex(0), IDENTIFIERS[0]);
			dvd.setObjectForKey(record.objectAtIndex(1), IDENTIFIERS[1]);
			dvd.setObjectForKey(record.objectAtIndex(2), IDENTIFIERS[2]);
			dvd.setObjectForKey(record.objectAtIndex(3), IDENTIFIERS[3]);
			dvd.setObjectForKey(record.objectAtIndex(4), IDENTIFIERS[4]);
			dvd.setObjectForKey(record.objectAtIndex(5), IDENTIFIERS[5]);
			dvd.setObjectForKey(record.objectAtIndex(6), IDENTIFIERS[7]);
			dvd.setObjectForKey(record.objectAtIndex(7), IDENTIFIERS[10]);
			dvd.setObjectForKey(record.objectAtIndex(8), IDENTIFIERS[11]);
			dvd.setObjectForKey("1", IDENTIFIERS[12]);
	    dvd.setObjectForKey(new NSArray(), IDENTIFIERS[13]);
      dvd.setObjectForKey("0", IDENTIFIERS[6]);
			dvd.setObjectForKey("", IDENTIFIERS[8]);
			dvd.setObjectForKey("0", IDENTIFIERS[9]);
			dvds.addObject(dvd);
		}
		return dvds;
	}

	/**
	 * Converts 11-field child records that already carry notes and rating, setting run time to "",
	 * count to "1" and content to empty.
	 */
	private static NSArray deserialiseAndMigratefsDM101(NSArray content) {
		NSMutableArray dvds = new NSMutableArray();
		for(Enumeration e = content.objectEnumerator(); e.hasMoreElements();) {
			NSArray record = (NSArray)e.nextElement();
			NSMutableDictionary dvd = new NSMutableDictionary();
			dvd.setObjectForKey(record.objectAtIndex(0), IDENTIFIERS[0]);
			dvd.setObjectForKey(record.objectAtIndex(1), IDENTIFIERS[1]);
			dvd.setObjectForKey(record.objectAtIndex(2), IDENTIFIERS[2]);
			dvd.setObjectForKey(record.objectAtIndex(3), IDENTIFIERS[3]);
			dvd.setObjectForKey(record.objectAtIndex(4), IDENTIFIERS[4]);
			dvd.setObjectForKey(record.objectAtIndex(5), IDENTIFIERS[5]);
			dvd.setObjectForKey(record.objectAtIndex(6), IDENTIFIERS[7]);
			dvd.setObjectForKey(record.objectAtIndex(7), IDENTIFIERS[8]);
			dvd.setObjectForKey(record.objectAtIndex(8), IDENTIFIERS[9]);
			dvd.setObjectForKey(record.objectAtIndex(9), IDENTIFIERS[10]);
			dvd.setObjectForKey(record.objectAtIndex(10), IDENTIFIERS[11]);
			dvd.setObjectForKey("1", IDENTIFIERS[12]);
	    dvd.setObjectForKey(new NSArray(), IDENTIFIERS[13]);
      dvd.setObjectForKey("", IDENTIFIERS[6]);
			dvds.addObject(dvd);
		}
		return dvds;
	}

	/**
	 * Writes a property list whose element 0 is Constants.XML_VERSION, followed by one serialised
	 * record per archive DVD, as XML and atomically over DVDLibrary.xml. Failures are only logged;
	 * the caller is not told.
	 */
	protected static void save() {
		NSMutableArray library = new NSMutableArray();
		library.addObject(Constants.XML_VERSION);
		for(int i = 0, count = archive.count(); i < count; i++)
			library.addObject(serialise((NSDictionary)archive.objectAtIndex(i)));
		String[] error = null;
		NSData data = NSPropertyListSerialization.dataFromPropertyList(library, NSPropertyListSerialization.PropertyListXMLFormat_v1_0, error);
		if(data == null)
			NSSystem.log("library does not represent a valid property list!");
		else if(error != null)
			NSSystem.log(new StringBuffer().append("The conversion failed: ").append(error[0]).toString());
		else {
			if(!data.writeToURL(DVDLibraryXMLURL, true))
				NSSystem.log("writeToURL() returned 'false'!");
		}
	}

	/**
	 * Flattens a DVD into the 14-field array that load() reads back. Content is serialised
	 * recursively unless count is "1", in which case the stored array is written unchanged. load()
	 * turns content back into dictionaries only when it has more than one element.
	 */
	private static NSArray serialise(NSDictionary dvd) {
		NSMutableArray record = new NSMutableArray();
		record.addObject(dvd.objectForKey(IDENTIFIERS[0]));
		record.addObject(dvd.objectForKey(IDENTIFIERS[1]));
		record.addObject(dvd.objectForKey(IDENTIFIERS[2]));
		record.addObject(dvd.objectForKey(IDENTIFIERS[3]));
		record.addObject(dvd.objectForKey(IDENTIFIERS[4]));
		record.addObject(dvd.objectForKey(IDENTIFIERS[5]));
		record.addObject(dvd.objectForKey(IDENTIFIERS[6]));
		record.addObject(dvd.objectForKey(IDENTIFIERS[7]));
		record.addObject(dvd.objectForKey(IDENTIFIERS[8]));
		record.addObject(dvd.objectForKey(IDENTIFIERS[9]));
		record.addObject(dvd.objectForKey(IDENTIFIERS[10]));
		record.addObject(dvd.objectForKey(IDENTIFIERS[11]));
		String count = (String)dvd.objectForKey(IDENTIFIERS[12]);
		record.addObject(count);
		NSArray content = (NSArray)dvd.objectForKey(IDENTIFIERS[13]);
		if(!count.equals("1")) {
			NSMutableArray children = new NSMutableArray();
			for(Enumeration e = content.objectEnumerator(); e.hasMoreElements();) {
				NSDictionary child = (NSDictionary)e.nextElement();
				children.addObject(serialise(child));
			}
			record.addObject(children);
		} else
			record.addObject(content);
		return record;
	}
}
