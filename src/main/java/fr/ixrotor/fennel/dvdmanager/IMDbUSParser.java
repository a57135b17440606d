/*
 * Searches the US IMDb site for a typed title, lists the matches in the shared
 * RetrieveController.results array, then fetches the title page of each chosen match to build a
 * full movie entry. lookForEntries builds a find query from the title field and opens it with the
 * inherited connect. If the site redirects to a single title page, that page is retrieved at once;
 * otherwise the numbered match lists are scraped from the search page. retrieveEntries walks the
 * selected table rows and calls retrieveEntry for each. retrieveEntry reads the title page twice,
 * once for a cover image and once for title, year, director and run time. The connection, stream,
 * reader and line fields it uses are inherited, not declared here, and each step reassigns them.
 */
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

class IMDbUSParser extends WebSiteParser {
	protected IMDbUSParser()
	{
		// retrieveEntry builds every title-page address against this host.
		baseURL = "us.imdb.com";
	}
	
	protected boolean isForSite(String site)
	{
		// Only the exact label "IMDb (US)" selects this parser, because compareTo returns 0 only
		// for equal strings.
		return(site.compareTo("IMDb (US)") == 0);
	}
	
	protected void lookForEntries(RetrieveController controller, Object sender)
	{
		// The field must hold at least one word; with none, the first nextToken below throws
		// NoSuchElementException.
		StringTokenizer tokens = new StringTokenizer(((controller.titleTextField.stringValue()).trim()), " ");
		
		// Each word is URL-encoded on its own and the words are joined with ",+", so "Blade
		// Runner" gives /find?tt=on;mx=20;q=Blade,+Runner.
		request = new StringBuffer().append("/find?tt=on;mx=20;q=").append(Tools.URLEncodeUTF8(tokens.nextToken())).toString();
		while (tokens.hasMoreTokens() == true) {
			request = new StringBuffer().append(request).append(",+").append(Tools.URLEncodeUTF8(tokens.nextToken())).toString();
		}
		if (connect(controller, sender) == false) {
			return;
		}
		
		InputStream inputStream;
		
		try {
			inputStream = httpUrlConnection.getInputStream();
		}
		catch (IOException ioExcep) {
			NSSystem.log("An I/O error occurred!");
			abortParsing(controller, sender);
			return;
		}
		
		String line, url;
		String imdbCode = "", year = "", title;
		
		// A fresh results array replaces the previous search before the table redraws, so old rows
		// disappear at once.
		RetrieveController.results = new NSMutableArray();
		controller.resultsTableView.reloadData();

		url = httpUrlConnection.getURL().toString();
		// A final URL without "find?" means the site redirected to one title page. The last path
		// segment is then the id, because StringTokenizer skips empty tokens:
		// ".../title/tt1234567/" yields "tt1234567".
		if (url.indexOf("find?") == -1) {
			StringTokenizer urlTokens = new StringTokenizer(url, "/");
			while (urlTokens.hasMoreTokens() == true) {
				imdbCode = urlTokens.nextToken();
			}
			NSMutableDictionary entry = new NSMutableDictionary();
			entry.setObjectForKey(imdbCode, "id");
			RetrieveController.results.addObject(entry);
			// The search page is not read; its connection is dropped before retrieveEntry opens its own.
			httpUrlConnection.disconnect();
			// retrieveEntry fills the dictionary already stored at index 0 in place, so the table
			// shows it even though the returned value is not used.
			entry = retrieveEntry(0, controller, sender);
			abortParsing(controller, sender);
			controller.titleTextField.selectText(null);
			controller.resultsTableView.reloadData();
			return;
		}
		
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		BufferedReader inputReader = new BufferedReader(inputStreamReader);
		
		String popularTitles, partialMatches = null;
			
		// Each pass skips to the next line holding a section header and appends one entry per list
		// item; the loop is left only at end of stream or on an I/O error.
		while (true) {
			try {
				do {
					line = inputReader.readLine();
				}
				while (line != null && line.indexOf("Popular Titles") == -1 && line.indexOf("Titles (Exact Matches") == -1 && line.indexOf("Titles (Partial Matches") == -1);
				if (line == null) {
					inputReader.close();
					inputStreamReader.close();
					inputStream.close();
					controller.resultsTableView.reloadData();
					abortParsing(controller, sender);
					controller.titleTextField.selectText(null);
					return;
				}
			}
			catch (IOException ioExcep) {
				NSSystem.log("An I/O error occurred!");
				httpUrlConnection.disconnect();
				abortParsing(controller, sender);
				return;
			}
			
			partialMatches = null;
			
			int partialTokenPos = line.indexOf("Titles (Partial Matches");
			if (partialTokenPos != -1) {
				// The partial-matches list must open and close on the same line as its header,
				// because only this line is searched for <ol> and </ol>.
				partialMatches = line.substring(line.indexOf("<ol>", partialTokenPos)+4, line.indexOf("</ol>", partialTokenPos));
			}
			
			// This takes the first <ol> on the line, whichever section header matched, unless that
			// list is the partial-matches one read above.
			popularTitles = partialTokenPos != -1 && line.indexOf("<ol>") > partialTokenPos ? "" : line.substring(line.indexOf("<ol>")+4, line.indexOf("</ol>"));
			
			while (popularTitles.indexOf("<li>") != -1) {
				int itemEndPos = popularTitles.indexOf("</li>");
				// Worked item: `<a href="/title/tt1234567/">Some Film</a> (1999/I)` leaves
				// `tt1234567/">Some Film</a> (1999/I)`. This gives the id "tt1234567" (ids are
				// taken as exactly 9 characters), the title "Some Film", and the year "1999" once
				// "/I" is cut.
				line = popularTitles.substring(popularTitles.indexOf("/title/") + 7, itemEndPos);
				// Dropping the parsed item and its 5-character "</li>" moves the loop on to the
				// next item.
				popularTitles = popularTitles.substring(itemEndPos + 5);
				imdbCode = line.substring(0, 9);
				int titleEndPos = line.indexOf('<');
				title = line.substring(line.indexOf('>') + 1, titleEndPos);
				title = Tools.HTMLDecode(title);
				
				String afterTitle = line.substring(titleEndPos);
				year = afterTitle.substring(afterTitle.indexOf('(') + 1, afterTitle.indexOf(')'));
				if (year.indexOf('/') != -1) {
					year = year.substring(0, year.indexOf('/'));
				}
				try {
					Integer.parseInt(year);
				}
				catch (NumberFormatException numberExcep) {
					// A year that is not a plain number, such as "????", is shown as "?".
					year = "?";
				}
				NSMutableDictionary entry = new NSMutableDictionary();
				entry.setObjectForKey(imdbCode, "id");
				entry.setObjectForKey(title, "title");
				entry.setObjectForKey(year, "year");
				RetrieveController.results.addObject(entry);
			}
			if (partialTokenPos != -1) {
				// Partial matches use the same parsing and are appended after the other list, so
				// they appear lower in the table.
				while (partialMatches.indexOf("<li>") != -1) {
					int itemEndPos = partialMatches.indexOf("</li>");
					line = partialMatches.substring(partialMatches.indexOf("/title/") + 7, itemEndPos);
					partialMatches = partialMatches.substring(itemEndPos + 5);
					imdbCode = line.substring(0, 9);
					int titleEndPos = line.indexOf('<');
					title = line.substring(line.indexOf('>') + 1, titleEndPos);
					title = Tools.HTMLDecode(title);
				
					String afterTitle = line.substring(titleEndPos);
					year = afterTitle.substring(afterTitle.indexOf('(') + 1, afterTitle.indexOf(')'));
					if (year.indexOf('/') != -1) {
						year = year.substring(0, year.indexOf('/'));
					}
					try {
						Integer.parseInt(year);
					}
					catch (NumberFormatException numberExcep) {
						year = "?";
					}
					NSMutableDictionary entry = new NSMutableDictionary();
					entry.setObjectForKey(imdbCode, "id");
					entry.setObjectForKey(title, "title");
					entry.setObjectForKey(year, "year");
					RetrieveController.results.addObject(entry);
				}
			}
		}
	}
	
	private NSMutableDictionary retrieveEntry(int row, RetrieveController controller, Object sender)
	{
		URL url;
		String preview = "";
		NSDictionary movieData = null;
		
		// Cleared so that a failed openConnection leaves no connection from an earlier call.
		httpUrlConnection = null;
			
		movieData = (NSDictionary)RetrieveController.results.objectAtIndex(row);
		
		String title, author, year, runTime;
		
		try {
			url = new URL("http", baseURL, new StringBuffer().append("/title/").append(movieData.objectForKey("id")).toString());
		}
		catch (MalformedURLException malformedExcep) {
			NSSystem.log("Malformed URL!");
			return(null);
		}
		
		try {
			httpUrlConnection = (HttpURLConnection)url.openConnection();
			httpUrlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; PPC Mac OS X; en) AppleWebKit/85.7 (KHTML, like Gecko) Safari/85.6");
			httpUrlConnection.connect();
		}
		catch (IOException ioExcep) {
			NSSystem.log("An I/O error occurred!");
			NSAlertPanel.beginCriticalAlertSheet(ALERT_TITLE, "OK", null, null, controller.sheet, this, null, null, null, ALERT_MESSAGE);
			if (httpUrlConnection != null) {
				httpUrlConnection = null;
			}
			controller.progressIndicator.stopAnimation(sender);
			return(null);
		}
		
		try {
			inputStream = httpUrlConnection.getInputStream();
		}
		catch (IOException ioExcep) {
			NSSystem.log("An I/O error occurred!");
			httpUrlConnection.disconnect();
			httpUrlConnection = null;
			controller.progressIndicator.stopAnimation(sender);
			return(null);
		}
		
		inputStreamReader = new InputStreamReader(inputStream);
		bufferedReader = new BufferedReader(inputStreamReader);
		
		boolean cursorOnCover = false;
		
		try {
			// The first pass stops at the first line containing alt="cover" (a cover exists) or
			// "/npa.gif" (none). Both tests are case-insensitive, and the matching line stays in
			// line for the address parsing below.
			while (true) {
				line = bufferedReader.readLine();
				if (line == null) {
					break;
				}
				if (line.toLowerCase().indexOf("alt=\"cover\"") != -1) {
					cursorOnCover = true;
					break;
				}
				else if (line.toLowerCase().indexOf("/npa.gif") != -1) {
					break;
				}
			}
			bufferedReader.close();
		}
		catch (IOException e) {
			NSSystem.log("An I/O error occurred!");
			abortParsing(controller, sender);
			return(null);
		}
		// A page with neither marker gives no entry; the null return makes retrieveEntries skip
		// this row.
		if (line == null) {
			abortParsing(controller, sender);
			return(null);
		}
		
		// download the cover image whose address is on the current line
		if (cursorOnCover) {
			try {
				int hostPos = line.toLowerCase().lastIndexOf("http") + 7;
				int pathPos = line.indexOf('/', hostPos);
				String host = line.substring(hostPos, pathPos);
				String path = line.substring(pathPos, line.indexOf('"', hostPos));
				preview = Tools.downloadPreviewFromURL(new URL("http", host, path));
				// A non-empty preview name gets ".jpg" appended; an empty one is stored as is,
				// meaning no preview.
				if (preview.length() != 0) {
					preview = new StringBuffer().append(preview).append(".jpg").toString();
				}
			}
			catch (MalformedURLException malformedExcep) {
				NSSystem.log("Malformed URL!");
				return(null);
			}
		}
		
		// the page is read again from the start to get the details
		try {
			// The first reader was closed at the cover marker, so the page is requested again to
			// scan it from the top for the details.
			httpUrlConnection = (HttpURLConnection)url.openConnection();
			httpUrlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; PPC Mac OS X; en) AppleWebKit/85.7 (KHTML, like Gecko) Safari/85.6");
			httpUrlConnection.connect();
		}
		catch (IOException ioExcep) {
			NSSystem.log("An I/O error occurred!");
			NSAlertPanel.beginCriticalAlertSheet(ALERT_TITLE, "OK", null, null, controller.sheet, this, null, null, null, ALERT_MESSAGE);
			if (httpUrlConnection != null) {
				httpUrlConnection = null;
			}
			controller.progressIndicator.stopAnimation(sender);
			return(null);
		}
		
		try {
			inputStream = httpUrlConnection.getInputStream();
		}
		catch (IOException ioExcep) {
			NSSystem.log("An I/O error occurred!");
			httpUrlConnection.disconnect();
			abortParsing(controller, sender);
			return(null);
		}
		
		inputStreamReader = new InputStreamReader(inputStream);
		bufferedReader = new BufferedReader(inputStreamReader);
		
		// Any detail not found on the page keeps "?".
		title = "?";
		author = "?";
		year = "?";
		runTime = "?";
		
		try {
			while ((line = bufferedReader.readLine()) != null) {
				if (line.length() > 0) {
					// Title and year come from fixed token positions of this heading once it is
					// split on angle brackets; a year that is not a number becomes "?".
					if (line.toLowerCase().indexOf("<h1><strong class=\"title\">") != -1) {
						StringTokenizer tokens = new StringTokenizer(line, "<>");
						Tools.jumpToken(tokens, 3);
						title = Tools.HTMLDecode(tokens.nextToken().trim());
						Tools.jumpToken(tokens, 3);
						year = tokens.nextToken();
						try {
							Integer.parseInt(year);
						}
						catch (NumberFormatException numberExcep) {
							year = "?";
						}
					}
					if (line.toLowerCase().indexOf("directed by") != -1) {
						// The director's name is on the following line, as the second
						// bracket-delimited token. Because line now holds that line, the runtime
						// test below checks the director line, not the "directed by" line.
						line = bufferedReader.readLine().trim();
						StringTokenizer tokens = new StringTokenizer(line, "<>");
						tokens.nextToken();
						author = Tools.HTMLDecode(tokens.nextToken());
					}
					if (line.toLowerCase().indexOf("runtime") != -1) {
						line = bufferedReader.readLine().trim();
						StringTokenizer tokens = new StringTokenizer(line, " ");
						String runTimeToken = tokens.nextToken();
						// The run time is the first word of the next line, after any colon,
						// left-padded to three digits: "USA:95 min" gives "95", then "095". The
						// break means nothing after the run time is read.
						runTime = runTimeToken.substring(runTimeToken.indexOf(':') + 1);
						while (runTime.length() < 3) {
							runTime = new StringBuffer().append("0").append(runTime).toString();
						}
						break;
					}
				}
			}
			bufferedReader.close();
		}
		catch (IOException ioExcep) {
			NSSystem.log("An I/O error occurred!");
			httpUrlConnection.disconnect();
			abortParsing(controller, sender);
			return(null);
		}
			
		// The results row is completed in place with the scraped values and fixed defaults. The
		// source is the tag of the selected source menu item.
		NSMutableDictionary entry = (NSMutableDictionary)RetrieveController.results.objectAtIndex(row);
		entry.setObjectForKey(String.valueOf(controller.sourcePopUpButton.selectedItem().tag()), "source");
		entry.setObjectForKey(title, "title");
		entry.setObjectForKey(author, "author");
		entry.setObjectForKey("0", "genre");
		entry.setObjectForKey(year, "year");
		entry.setObjectForKey(runTime, "runTime");
		entry.setObjectForKey(preview, "preview");
		entry.setObjectForKey("", "notes");
		entry.setObjectForKey("0", "rating");
		entry.setObjectForKey("1", "status");
		entry.setObjectForKey("", "contact");
		entry.setObjectForKey("1", "count");
		entry.setObjectForKey(new NSArray(), "content");
		
		return(entry);
	}
	
	protected NSArray retrieveEntries(RetrieveController controller, Object sender)
	{
		NSMutableArray entries;
		NSMutableDictionary entry;
		
		controller.progressIndicator.startAnimation(sender);
		
		NSIndexSet selectedRows = controller.resultsTableView.selectedRowIndexes();
		int row = selectedRows.firstIndex();
		
		entries = new NSMutableArray();
		
		// Selected rows are visited in ascending order until indexGreaterThanIndex returns
		// Integer.MAX_VALUE, meaning none is left. Rows whose retrieval returns null are left out
		// of the returned array.
		while (row != Integer.MAX_VALUE) {
			
			if ((entry = retrieveEntry(row, controller, sender)) != null) {
				entries.addObject(entry);
			}
			
			row = selectedRows.indexGreaterThanIndex(row);
		}
		normalEndParsing(controller, sender);
		return(entries);
	}
}
