/*
 * Shared values for the application, held as interface fields that are initialised in textual
 * order the first time the interface is used. They cover the shared application objects, library
 * folder paths built from the user's home directory, XML and plist version tags, the keys of every
 * catalogue entry, status values and bit flags, rating images, source images and localized
 * interface strings. AmazonLinker builds each retrieved entry from these keys and placeholder
 * values.
 */
package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSApplication;
import com.apple.cocoa.application.NSImage;
import com.apple.cocoa.application.NSWorkspace;
import com.apple.cocoa.foundation.NSBundle;
import com.apple.cocoa.foundation.NSPathUtilities;
import com.apple.cocoa.foundation.NSSystem;
import com.apple.cocoa.foundation.NSUserDefaults;

import java.net.URL;

interface Constants {

	// Applications's informations
	NSApplication sharedApplication = NSApplication.sharedApplication();
	NSWorkspace sharedWorkspace = NSWorkspace.sharedWorkspace();
	NSBundle mainBundle = NSBundle.mainBundle();
	NSUserDefaults standardUserDefaults = NSUserDefaults.standardUserDefaults();

	// Directories' informations
	String currentHomeDirectory = NSSystem.currentHomeDirectory();
	/**
	 * Each path builds on the field before it, so a home directory of /Users/someone gives
	 * /Users/someone/Library/DVDManager and then its "DVD Previews" subfolder.
	 */
	String DVDManagerFolderPath = new StringBuffer().append(currentHomeDirectory).append("/Library/DVDManager").toString();
	String DVDPreviewsFolderPath = new StringBuffer().append(DVDManagerFolderPath).append("/DVD Previews").toString();

	// XML file informations
	String previewReferencesXMLPath = new StringBuffer().append(DVDPreviewsFolderPath).append("/PreviewReferences.xml").toString();
	/**
	 * The same reference file as previewReferencesXMLPath, converted to a URL.
	 */
	URL previewReferencesXMLURL = NSPathUtilities.URLWithPath(previewReferencesXMLPath);
	String XML_VERSION = "v1.5b24";
	String[] XML_VERSIONS = { "PP1", "v1.0b22", "v2.0b32", "v1.0b7", "v1.2b11" };
	/**
	 * The key under which a plist version is stored, and the current value for it.
	 */
	String PLIST_VERSION_KEY = "plistVersion";
	String PLIST_VERSION = "v2.0b32";
	String PRETTY_PATTERNS_KEY = "prettyPatterns";

	// Stored column settings
	String CUSTOM_COLUMNS_KEY = "customColumns";
	String COLUMNS_SIZE_KEY = "columnsSize";
	String SORTED_COLUMN_KEY = "sortedColumn";

	// Stored datas dictionary keys and corresponding table column identifiers
	String ID = "id";
	/**
	 * AmazonLinker.retrieveEntries sets every key from ID to CONTENT on each entry it returns, and
	 * CONTENT holds child entries for multi-disc sets.
	 */
	String SOURCE = "source";
	String TITLE = "title";
	String AUTHOR = "author";
	String GENRE = "genre";
	String YEAR = "year";
	String RUN_TIME = "runTime";
	String PREVIEW = "preview";
	String NOTES = "notes";
	String RATING = "rating";
	String STATUS = "status";
	String CONTACT = "contact";
	String COUNT = "count";
	String CONTENT = "content";

	// Toolbar identifiers
	String synchroniseItemIdentifier = "synchronise";
	String updateItemIdentifier = "update";
	String editItemIdentifier = "edit";
	String manageItemIdentifier = "manage";
	String removeItemIdentifier = "remove";

	// Images
	NSImage DETAILS_IMG = NSImage.imageNamed("details");
	NSImage DETAILS_HL_IMG = NSImage.imageNamed("details_hl");

	// Statuses
	String DEFAULT_STATUS = "1";
	/**
	 * DEFAULT_STATUS "1" equals MINE's value, and WISHED_STATUS "8" is the next power of two after
	 * LENT.
	 */
	String WISHED_STATUS = "8";

	/**
	 * Each of these values is a distinct single bit.
	 */
	byte MINE = 1;
	byte BORROWED = 2;
	byte LENT = 4;

	NSImage MINE_IMG = NSImage.imageNamed("mine");
	NSImage AVAILABLE_IMG = NSImage.imageNamed("available");
	NSImage BORROWED_IMG = NSImage.imageNamed("borrowed");
	NSImage LENT_IMG = NSImage.imageNamed("lent");
	NSImage WISHED_IMG = NSImage.imageNamed("wished");

	NSImage ONE_STAR_IMG = NSImage.imageNamed("1StarMenuItem");
	NSImage TWO_STARS_IMG = NSImage.imageNamed("2StarsMenuItem");
	NSImage THREE_STARS_IMG = NSImage.imageNamed("3StarsMenuItem");
	NSImage FOUR_STARS_IMG = NSImage.imageNamed("4StarsMenuItem");
	NSImage FIVE_STARS_IMG = NSImage.imageNamed("5StarsMenuItem");

	/**
	 * Successive powers of two, each one a single bit.
	 */
	int[] STARS = { 1, 2, 4, 8, 16, 32 };

	// Sources
	byte INFO = 0;

	// Sources images
	NSImage AMAZON_IMG = NSImage.imageNamed("amazon");
	NSImage DVDFR_IMG = NSImage.imageNamed("DVDFr");
	NSImage IMDB_IMG = NSImage.imageNamed("IMDb");

	// Others
	String EMPTY_STRING = "";
	/**
	 * AmazonLinker stores this for an unknown year or author and for run times, which search
	 * results do not carry.
	 */
	String QUESTION_MARK = "?";
	String COMMA_SEPARATOR = ", ";
	/**
	 * AmazonLinker uses these as the default genre and rating ("0") and the default status and
	 * count ("1").
	 */
	String ZERO = "0";
	String ONE = "1";
	String OK = "OK";
	String HTTP = "http";

	// Localized above strings
	String L_TITLE = NSBundle.localizedString("Title", "Column Header");
	/**
	 * Each lookup takes the English text as its key, and the second argument describes where the
	 * string is shown.
	 */
	String L_AUTHOR = NSBundle.localizedString("Author", "Column Header");
	String L_GENRE = NSBundle.localizedString("Genre", "Column Header");
	String L_YEAR = NSBundle.localizedString("Year", "Column Header");
	String L_RUN_TIME = NSBundle.localizedString("Run Time", "Column Header");
	String L_RATING = NSBundle.localizedString("Rating", "Column Header");
	String L_CONTACT = NSBundle.localizedString("Contact", "Column Header");

	/**
	 * NONE is index 0 of GENRES, ahead of the named genres.
	 */
	String NONE = NSBundle.localizedString("None", "Genre");
	String[] GENRES = { NONE,
						NSBundle.localizedString("Action", "Genre"),
						NSBundle.localizedString("Adult", "Genre"),
						NSBundle.localizedString("Adventure", "Genre"),
						NSBundle.localizedString("Animation", "Genre"),
						NSBundle.localizedString("Comedy", "Genre"),
						NSBundle.localizedString("Compilation", "Genre"),
						NSBundle.localizedString("Concert", "Genre"),
						NSBundle.localizedString("Crime", "Genre"),
						NSBundle.localizedString("Documentary", "Genre"),
						NSBundle.localizedString("Drama", "Genre"),
						NSBundle.localizedString("Family", "Genre"),
						NSBundle.localizedString("Fantasy", "Genre"),
						NSBundle.localizedString("Horror", "Genre"),
						NSBundle.localizedString("Musical", "Genre"),
						NSBundle.localizedString("Romance", "Genre"),
						NSBundle.localizedString("Sci-Fi", "Genre"),
						NSBundle.localizedString("Series", "Genre"),
						NSBundle.localizedString("Short", "Genre"),
						NSBundle.localizedString("Single", "Genre"),
						NSBundle.localizedString("Thriller", "Genre"),
						NSBundle.localizedString("Various", "Genre"),
						NSBundle.localizedString("War", "Genre"),
						NSBundle.localizedString("Western", "Genre"),
						NSBundle.localizedString("Album", "Genre") };

	String QUIT = NSBundle.localizedString("Quit", "Button");
	/**
	 * The site address is itself a localized string, so each localization can give a different
	 * address.
	 */
	String DVDMANAGER_URL = NSBundle.localizedString("http://www.dvdmanager.example/dvdmanager/", "URL");

	/**
	 * One localized string each serves a button, a menu item, a toolbar icon and a palette label.
	 */
	String SYNCHRONISE = NSBundle.localizedString("Synchronize", "Button, Menu Item, Toolbar Icon & Palette Label");
	String REMOVE = NSBundle.localizedString("Remove", "Button, Menu Item, Toolbar Icon & Palette Label");

}
