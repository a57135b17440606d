package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.application.NSAlertPanel;
import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSDictionary;
import com.apple.cocoa.foundation.NSIndexSet;
import com.apple.cocoa.foundation.NSMutableArray;
import com.apple.cocoa.foundation.NSMutableDictionary;
import com.apple.cocoa.foundation.NSSystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * Scrapes DVDFr search result pages and entry pages line by line, so every step depends on the
 * exact HTML markers and line layout the site serves.
 */
class DVDFrParser extends WebSiteParser {

	// ===========================================================================
	// Method:      DVDFrParser
	// Description: Constructor.
	// ===========================================================================
	protected DVDFrParser() {
		baseURL = "www.dvdfr.com";
	}

	// ===========================================================================
	// Method:      isForSite
	// Description: Determine whether or not this class is for a particular Web
	//              site.
	// In:          - name of Web site
	// Returned:    boolean value reflecting the result
	// ===========================================================================
	protected boolean isForSite(String whichSite_) {
		return (whichSite_.compareTo("DVDFr (FR)") == 0);
	}

	// ===========================================================================
	// Method:      lookForEntries
	// Description: Lookup the Web site for entries matching a title that's been
	//              specified by the user.
	// In:          - a RetrieveController instance
	//              - who requested the lookup
	// ===========================================================================
	protected void lookForEntries(RetrieveController retrieveController_, Object sender_) {
		// Substitute spaces with '+' signs in the requested title, and encode it in
		// an URL-compliant format
		StringTokenizer __tokenizer = new StringTokenizer(retrieveController_.titleTextField.stringValue().trim(), " ");
		// StringTokenizer.nextToken throws NoSuchElementException when the trimmed title is empty
		// or all spaces, so callers must supply at least one word.
		request = "/search/search.php?multiname=" + Tools.URLEncodeLatin1(__tokenizer.nextToken());
		while (__tokenizer.hasMoreTokens())
			request += "+" + Tools.URLEncodeLatin1(__tokenizer.nextToken());
		// The fixed x and y parameters are appended to every search request.
		request += "&x=7&y=7";

		// Connect to DVDFr
		if (!connect(retrieveController_, sender_)) {
			// On a failed connect the previous results list is left untouched, because it is only
			// replaced further down.
			return;
		}

		// Create an InputStream that will serve as the input sequence of bytes
		// containing the data waiting to be retrieved from the HTTP server
		InputStream __ins;
		try {
			__ins = httpUrlConnection.getInputStream();
		} catch (IOException __iox) {
			NSSystem.log("An I/O error occurred!");
			abortParsing(retrieveController_, sender_);
			return;
		}

		// Create an InputStreamReader that will serve as a bridge sequence from an
		// InputStream to an InputStreamReader
		InputStreamReader __insr;

		// Create a BufferedReader that will allow us to read the content waiting to
		// be retrieved from the HTTP server more easily than using an
		// InputStreamReader
		BufferedReader __br;

		// Create a String variable which will keep a single line as it is read
		// in
		String __s;

		// Initialize temporary variables
		String __id = "";
		String __title = "";
		String __year = "";

		// Create a temporary NSMutableArray within the controller that will
		// contain the entries found
		RetrieveController.results = new NSMutableArray();

		// Update the controller's table view (to make sure that the previous data
		// is removed)
		retrieveController_.resultsTableView.reloadData();

		// Obtain the URL which has been resolved by Web server we connected to
		String __resultURL = httpUrlConnection.getURL().toString();

		// Are we directly on an entry's Web page instead of having landed on a
		// search result?
		if (__resultURL.indexOf("search.php?") == -1) {
			// Yes, extract the movie's unique identifier
			__resultURL = __resultURL.substring(__resultURL.indexOf('=') + 1, __resultURL.length());

			// Create a temporary NSMutableDictionary that will contain
			// the entry's ID
			NSMutableDictionary __tempDic = new NSMutableDictionary();

			// Store the entry's ID in the container's only prominent field
			__tempDic.setObjectForKey(__resultURL, "id");

			// Add the dictionary to the NSMutableArray
			RetrieveController.results.addObject(__tempDic);

			// The search page is not read; drop its connection before retrieveEntry opens its own
			httpUrlConnection.disconnect();

			// We directly retrieve the movie's information
			retrieveEntry(0, retrieveController_, sender_);

			// Finally, call the method that corresponds to a situation where parsing
			// has been aborted
			abortParsing(retrieveController_, sender_);

			// Select all text in the title text field
			retrieveController_.titleTextField.selectText(null);

			// Update the table view
			retrieveController_.resultsTableView.reloadData();

			// This single-entry path never reads the search stream, and retrieveEntry fills the
			// lone dictionary in place, so the row appears without pressing retrieve.
			return;
		}

		// Create a buffered reader upon the reader upon the InputStream
		__insr = new InputStreamReader(__ins);
		__br = new BufferedReader(__insr);
		try {
			// Lines are skipped up to the first one holding "searchText"; that same line is then
			// checked again by the loop below, so a result on it is not lost.
			do {
				__s = __br.readLine();
			} while (__s != null && __s.indexOf("searchText") == -1);
			// A page with no "searchText" marker counts as no results: the streams are closed and
			// results stays empty.
			if (__s == null) {
				// Close all streams
				__br.close();
				__insr.close();
				__ins.close();
				abortParsing(retrieveController_, sender_);
				// Select all text in the title text field
				retrieveController_.titleTextField.selectText(null);
				return;
			}
		} catch (IOException __iox) {
			NSSystem.log("An I/O error occurred!");
			abortParsing(retrieveController_, sender_);
			return;
		}

		// Read DVDFr's page
		try {
			// Each match consumes exactly three lines in a fixed order (ID and title, one filler
			// line, year). If the layout shifts, the substrings below go out of range, and an
			// early end of stream makes readLine return null and trim fail.
			while (__s != null) {

				// Does the HTML line contain the entry's unique ID, title and
				// release year?
				if (__s.toLowerCase().indexOf("<td><a class=\"searchtext\" href=") != -1) {
					// Trim the whitespace from both ends of the HTML line which was
					// just read in
					__s = __s.trim();

					// Is the full line of HTML code available?
					while (!__s.endsWith(">")) {
						// No, read it in
						__s += __br.readLine().trim();
					}

					// Substitute all occurrences of an URL-compliant character encoding
					// scheme in the line of HTML code by their corresponding symbol
					__s = Tools.URLDecodeLatin1(__s);

					// Extract the entry's unique ID
					int __idx = __s.indexOf("\">");
					// The ID runs from just after "?id=" up to the first "\">"; for example
					// "...dvd.php?id=1234\">Title</A></TD>" gives "1234".
					__id = __s.substring(__s.indexOf("?id=") + 4, __idx);

					// Extract the entry's title
					__title = Tools.HTMLDecode(__s.substring((__idx + 2), __s.indexOf("</A></TD>")));

					// Read the line that does not contain useful information...
					__s = __br.readLine().trim();

					// Is the full line of HTML code available?
					while (!__s.endsWith(">")) {
						// No, read it in
						__s += __br.readLine();
					}

					// Substitute all occurrences of an URL-compliant character encoding
					// scheme in the line of HTML code by their corresponding symbol
					__s = Tools.URLDecodeLatin1(__s);

					// Read the line which contains the entry's release year
					__s = __br.readLine();

					// Trim the whitespace from both ends of the HTML line which was
					// just read in
					__s = __s.trim();

					// Substitute all occurrences of an URL-compliant character encoding
					// scheme in the line of HTML code by their corresponding symbol
					__s = Tools.URLDecodeLatin1(__s);

					// Extract the entry's year
					__year = __s.substring(__s.indexOf(">") + 1, __s.length() - 5);
					try {
						// Anything that is not an integer is stored as "?", so the year field is
						// either digits or "?".
						Integer.parseInt(__year);
					} catch (NumberFormatException __nfe) {
						__year = "?";
					}

					// Create a temporary NSMutableDictionary that will contain
					// an entry's ID, title and year
					NSMutableDictionary __tempDic = new NSMutableDictionary();

					// Store the entry's ID in the container
					__tempDic.setObjectForKey(__id, "id");

					// Store the entry's title in the container
					__tempDic.setObjectForKey(__title, "title");

					// Store the entry's year in the container
					__tempDic.setObjectForKey(__year, "year");

					// Add the dictionary to the NSMutableArray
					RetrieveController.results.addObject(__tempDic);
				}

				// Read the next line
				__s = __br.readLine();
			}
			// Close all streams
			__br.close();
			__insr.close();
			__ins.close();
		} catch (IOException __iox) {
			NSSystem.log("An I/O error occurred!");
			abortParsing(retrieveController_, sender_);
			return;
		}

		// Update the controller's table view
		retrieveController_.resultsTableView.reloadData();

		// Finally, call the method that corresponds to a situation where parsing
		// has been aborted
		abortParsing(retrieveController_, sender_);

		// Select all text in the title text field
		retrieveController_.titleTextField.selectText(null);
	}

	// ===========================================================================
	// Method:      retrieveEntry
	// Description: Retrieve all informations concerning a particular entry.
	// In:          - an index within the table
	//              - a RetrieveController instance
	//              - who requested the retrieval
	// ===========================================================================
	private NSMutableDictionary retrieveEntry(int row_, RetrieveController retrieveController_, Object sender_) {
		// Initialize the HttpURLConnection instance to nil
		httpUrlConnection = null;

		// Create an URL instance
		URL __url = null;

		// Create temporary NSDictionary containing movie information
		NSDictionary __tempSource = (NSDictionary)RetrieveController.results.objectAtIndex(row_);

		// Retrieve the entry's ID
		String __request = "/dvd/dvd.php?id=" + __tempSource.objectForKey("id");

		try {
			// Create an URL instance
			__url = new URL("http", baseURL, __request);
		} catch (MalformedURLException __mux) {
			NSSystem.log("Malformed URL!");
			return null;
		}

		// Allow URL to read resource's contents
		try {
			// Open a connection to the HTTP server defined above
			httpUrlConnection = (HttpURLConnection)__url.openConnection();

			// Set to "Browser"-like identification
			httpUrlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; PPC Mac OS X; en) AppleWebKit/85.7 (KHTML, like Gecko) Safari/85.6");

			// Actually connect to the HTTP server defined above
			httpUrlConnection.connect();
		} catch (IOException __iox) {
			NSSystem.log("An I/O error occurred!");
			// Call the method that corresponds to a situation where
			// we were unable to connect to the HTTP server defined above
			NSAlertPanel.beginCriticalAlertSheet(ALERT_TITLE, "OK", null, null, retrieveController_.sheet, this, null, null, null, ALERT_MESSAGE);
			// This only drops the reference. The alert sheet is shown on the controller's sheet
			// with no end selector.
			if (httpUrlConnection != null) {
				httpUrlConnection = null;
			}
			// Stop the progress indicator
			retrieveController_.progressIndicator.stopAnimation(sender_);
			return null;
		}

		// Create an InputStream that will serve as the input sequence of bytes
		// containing the data waiting to be retrieved from the HTTP server
		try {
			inputStream = httpUrlConnection.getInputStream();
		} catch (IOException __iox) {
			NSSystem.log("An I/O error occurred!");
			// Disconnect from the HTTP server
			httpUrlConnection.disconnect();
			// Forget the HTTP connection instance
			httpUrlConnection = null;
			// Stop the progress indicator
			retrieveController_.progressIndicator.stopAnimation(sender_);

			return null;
		}

		// Create an InputStreamReader that will serve as a bridge sequence from an
		// InputStream to an InputStreamReader
		inputStreamReader = new InputStreamReader(inputStream);

		// Create a BufferedReader that will allow us to read the content waiting to
		// be retrieved from the HTTP server more easily than using an
		// InputStreamReader
		bufferedReader = new BufferedReader(inputStreamReader);

		// Parse the result
		boolean __isPreviewAvailable = false;
		try {
			// __continue is never set to false, so the loop stops only on a cover marker, a null
			// line or an exception.
			boolean __continue = true;
			do {
				// Read a single line of HTML code
				line = bufferedReader.readLine();
				if (line == null)
					break;

				// Does the HTML line contain a preview image URL?
				if (line.toLowerCase().indexOf("/" + "cover" + "_200x280") != -1) {
					// Yes, we have been redirected to a page containing preview images
					__isPreviewAvailable = true;
					break;
				} else if (line.toLowerCase().indexOf("no" + "cover" + "_200x280") != -1)
					// Yes, no preview is available
					break;

				// Should we continue?
				if (!__continue)
					// No, ignore the preview image
					break;
			} while (line != null);
		} catch (IOException __iox) {
			NSSystem.log("An I/O error occurred!");
			// Call the method that corresponds to a situation where parsing
			// has been aborted
			abortParsing(retrieveController_, sender_);
			return null;
		}

		// The first page is read no further: drop its connection before it is opened again
		httpUrlConnection.disconnect();

		// Check that no error occurred
		if (line == null) {
			// Call the method that corresponds to a situation where parsing
			// has been aborted
			abortParsing(retrieveController_, sender_);
			return null;
		}

		// Deal with preview image URL being directly available
		String __previewFileName = "";
		if (__isPreviewAvailable) {
			// Extract the preview image URL from the HTML line
			// i.e. before we have been redirected
			try {
				// The path runs from the slash of the first "../" up to the next double quote; for
				// example "../images/x/cover_200x280.jpg\"" gives "/images/x/cover_200x280.jpg".
				String __previewURLString = line.substring(line.indexOf("../") + 2, line.indexOf('\"', line.indexOf("../")));

				// Download the preview at the extracted URL
				__previewFileName = Tools.downloadPreviewFromURL(new URL("http", baseURL, __previewURLString));

				// Did we succeed?
				if (__previewFileName.length() != 0) {
					// Yes, append the file extension
					__previewFileName += ".jpg";
				}
			} catch (MalformedURLException __mux) {
				NSSystem.log("Malformed URL!");
				return null;
			}
		}

		// Re-allow URL to read resource's contents
		try {
			// Open a connection to the HTTP server defined above
			httpUrlConnection = (HttpURLConnection)__url.openConnection();

			// Set to "Browser"-like identification
			httpUrlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; PPC Mac OS X; en) AppleWebKit/85.7 (KHTML, like Gecko) Safari/85.6");

			// Actually connect to the HTTP server defined above
			httpUrlConnection.connect();
		} catch (IOException __iox) {
			NSSystem.log("An I/O error occurred!");
			// Call the method that corresponds to a situation where
			// we were unable to connect to the HTTP server defined above
			NSAlertPanel.beginCriticalAlertSheet(ALERT_TITLE, "OK", null, null, retrieveController_.sheet, this, null, null, null, ALERT_MESSAGE);
			if (httpUrlConnection != null) {
				httpUrlConnection = null;
			}
			// Stop the progress indicator
			retrieveController_.progressIndicator.stopAnimation(sender_);
			return null;
		}

		// Create an InputStream that will serve as the input sequence of bytes
		// containing the data waiting to be retrieved from the HTTP server
		try {
			inputStream = httpUrlConnection.getInputStream();
		} catch (IOException __iox) {
			NSSystem.log("An I/O error occurred!");
			// Call the method that corresponds to a situation where parsing
			// has been aborted
			abortParsing(retrieveController_, sender_);
			return null;
		}

		// Create an InputStreamReader that will serve as a bridge sequence from an
		// InputStream to an InputStreamReader
		inputStreamReader = new InputStreamReader(inputStream);

		// Create a BufferedReader that will allow us to read the content waiting to
		// be retrieved from the HTTP server more easily than using an
		// InputStreamReader
		bufferedReader = new BufferedReader(inputStreamReader);

		// Declare and initialize the temporary variables which will hold
		// the data that was found
		String __title = "?";
		// Defaults are used when no "dvd_title\"" line is found; in that case the disc count stays
		// "1".
		String __auteur = "?";
		String __year = "?";
		String __runTime = "?";
		String __discs = "1";

		// Parse the result
		try {
			// Look for the line containing the movie's title
			do {
				// Read a single line of HTML code
				line = bufferedReader.readLine();
			} while (line != null && line.toLowerCase().indexOf("dvd_title\"") == -1);

			// Does the HTML line contain the movie's title?
			if (line != null) {
				// Is the full line of HTML code available?
				while (!line.endsWith(">")) {
					// No, read it in
					line += bufferedReader.readLine().trim();
				}

				// Substitute all occurrences of an URL-compliant character encoding
				// scheme in the line of HTML code by their corresponding symbol
				line = Tools.URLDecodeLatin1(line);

				// Extract the movie's title
				__title = Tools.HTMLDecode(line.substring(line.indexOf("\">") + 2, line.lastIndexOf('<')));

				// Read the line that does not contain useful information...
				line = bufferedReader.readLine();

				// Read the line that contains the movie's year
				line = bufferedReader.readLine().trim();

				// Is the full line of HTML code available?
				while (!line.endsWith("</div>")) {
					// No, read it in
					line += bufferedReader.readLine().trim();
				}

				// Extract the movie's year
				int __idx = line.indexOf("<br>");
				__year = line.substring(__idx - 4, __idx);
				try {
					Integer.parseInt(__year);
				} catch (NumberFormatException __nfe) {
					__year = "?";
				}

				// These scans have no null check, so a page missing both markers ends in
				// NullPointerException once the stream is exhausted.
				while ((line.indexOf("startype=1") == -1) && (line.indexOf("duree.gif") == -1)) {
					line = bufferedReader.readLine();
				}

				// Does the line of HTML code contain a 'director' cell?
				if (line.indexOf("startype=1") != -1) {
					__auteur = "";

					// Substitute all occurrences of an URL-compliant character encoding
					// scheme in the line of HTML code by their corresponding symbol
					line = Tools.URLDecodeLatin1(line.trim());

					// Extract all of the movie's directors
					while ((__idx = line.indexOf("startype=1")) != -1) {
						// Skips "startype=1" plus two more characters, assumed to be the closing
						// quote and '>', so the director name starts the remainder.
						line = line.substring(__idx + 12, line.length());
						__auteur += line.substring(0, line.indexOf("</a")) + ", ";
					}
					// Drops the trailing ", " that the loop added after the last name.
					__auteur = Tools.HTMLDecode(__auteur.substring(0, __auteur.length() - 2));
				}

				while (line.indexOf("duree.gif") == -1) {
					line = bufferedReader.readLine();
				}

				// Extract the movie's running time
				line = bufferedReader.readLine().trim();
				__idx = line.indexOf(" min");
				if (__idx != -1) {
					__runTime = line.substring(line.indexOf(">") + 1, __idx);
					// The run time is left-padded to at least three digits, for example "95"
					// becomes "095", so it sorts as text.
					while (__runTime.length() < 3) {
						__runTime = '0' + __runTime;
					}
				} else {
					__runTime = "?";
				}

				while (line.indexOf("Nombre de disques") == -1) {
					line = bufferedReader.readLine();
				}

				// Extract the number of discs
				line = bufferedReader.readLine();
				// The disc count is the text between the first '>' and the last '<' of the line
				// after "Nombre de disques"; a non-numeric value makes parseInt below throw.
				__discs = line.substring(line.indexOf(">") + 1, line.lastIndexOf('<'));
			}
			bufferedReader.close();
		} catch (IOException __iox) {
			NSSystem.log("An I/O error occurred!");
			// Call the method that corresponds to a situation where parsing
			// has been aborted
			abortParsing(retrieveController_, sender_);
			return null;
		}

		// Retrieve the temporary NSMutableDictionary and store the data into it
		NSMutableDictionary __tempDic = (NSMutableDictionary)RetrieveController.results.objectAtIndex(row_);
		String __source = String.valueOf(retrieveController_.sourcePopUpButton.selectedItem().tag());
		__tempDic.setObjectForKey(__source, "source");
		__tempDic.setObjectForKey(__title, "title");
		__tempDic.setObjectForKey(__auteur, "author");
		__tempDic.setObjectForKey("0", "genre");
		__tempDic.setObjectForKey(__year, "year");
		__tempDic.setObjectForKey(__runTime, "runTime");
		__tempDic.setObjectForKey(__previewFileName, "preview");
		__tempDic.setObjectForKey("", "notes");
		__tempDic.setObjectForKey("0", "rating");
		__tempDic.setObjectForKey("1", "status");
		__tempDic.setObjectForKey("", "contact");
		__tempDic.setObjectForKey(__discs, "count");
		// One disc leaves the content array empty. N discs each get a child entry titled "Title
		// (i/N)" that shares the parent's id and source.
		if (__discs.equals("1"))
			__tempDic.setObjectForKey(new NSArray(), "content");
		else {
			// Initialize the array to be returned
			NSMutableArray __array = new NSMutableArray();
			int __nbDiscs = Integer.parseInt(__discs);
			for (int i = 0; i < __nbDiscs; i++) {
				NSMutableDictionary __discDic = new NSMutableDictionary();
				__discDic.setObjectForKey(__tempDic.objectForKey("id"), "id");
				__discDic.setObjectForKey(__source, "source");
				__discDic.setObjectForKey(new StringBuffer(__title).append(" (").append(i + 1).append("/").append(__nbDiscs).append(")").toString(), "title");
				__discDic.setObjectForKey("", "author");
				__discDic.setObjectForKey("0", "genre");
				__discDic.setObjectForKey("", "year");
				__discDic.setObjectForKey("", "runTime");
				__discDic.setObjectForKey("", "notes");
				__discDic.setObjectForKey("0", "rating");
				__discDic.setObjectForKey("", "preview");
				__discDic.setObjectForKey("1", "status");
				__discDic.setObjectForKey("", "contact");
				__discDic.setObjectForKey("1", "count");
				__discDic.setObjectForKey(new NSArray(), "content");
				__array.addObject(__discDic);
			}
			__tempDic.setObjectForKey(__array, "content");
		}

		return __tempDic;
	}

	// ===========================================================================
	// Method:      retrieveEntries
	// Description: Retrieve all informations concerning the entries currently
	//              selected in the controller's table.
	// In:          - a RetrieveController instance
	//              - who requested the retrieval
	// ===========================================================================
	protected NSArray retrieveEntries(RetrieveController retrieveController_, Object sender_) {
		// Start the progress indicator
		retrieveController_.progressIndicator.startAnimation(sender_);

		// Initialize a local variable to the control's selected row(s)
		NSIndexSet __rowIndexes = retrieveController_.resultsTableView.selectedRowIndexes();

		// Create a temporary NSMutableArray that will contain the data to be
		// retrieved
		NSMutableArray __resultsToRetrieve = new NSMutableArray();

		// Initialize the row cursor to the first selected row
		int __row = __rowIndexes.firstIndex();

		// Iterate through all selected row(s)
		NSMutableDictionary __tempDic;
		// NSIndexSet reports "no more indexes" as Integer.MAX_VALUE, which ends the walk; rows
		// whose retrieval failed are left out of the result.
		while (__row != Integer.MAX_VALUE) {
			// Retrieve all the informations concerning the currently selected entry
			if ((__tempDic = retrieveEntry(__row, retrieveController_, sender_)) != null)
				// Add the informations to the NSMutableArray
				__resultsToRetrieve.addObject(__tempDic);

			// Go to the next row
			__row = __rowIndexes.indexGreaterThanIndex(__row);
		}

		// Call the method that corresponds to a situation where parsing
		// has terminated normally
		normalEndParsing(retrieveController_, sender_);

		// Return the modified NSMutableArray
		return __resultsToRetrieve;
	}

}
