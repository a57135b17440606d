/*
 * Searches Amazon's XML web service for DVDs whose titles match the words typed into a
 * RetrieveController, then turns the rows the user picks into full catalogue entries.
 * lookForEntries chooses host, associate tag, mode and locale from the source pop-up's tag, builds
 * a keyword query and feeds each result page to the static AmazonParser. The parser calls
 * sendParsedDVDEntry once per product, and that method filters the product and appends a
 * dictionary to the shared static RetrieveController.results. retrieveEntries later reads the
 * selected rows of that same array, fills in defaults, downloads previews and splits multi-disc
 * sets into child entries.
 */
package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSIndexSet;
import com.apple.cocoa.foundation.NSMutableArray;
import com.apple.cocoa.foundation.NSMutableDictionary;
import com.apple.cocoa.foundation.NSSystem;

import fr.ixrotor.fennel.dvdmanager.parsing.AmazonParser;
import fr.ixrotor.fennel.dvdmanager.parsing.ParseException;
import fr.ixrotor.fennel.dvdmanager.parsing.XMLParsingObserver;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class AmazonLinker extends WebSiteParser implements XMLParsingObserver {

	/**
	 * Tags of the source pop-up items. US, FR and CA share the US endpoint, and DE and AT share
	 * the German one; any other tag makes lookForEntries return before searching.
	 */
	static final int AMAZON_US = 3;
	static final int AMAZON_UK = 4;
	static final int AMAZON_JP = 5;
	static final int AMAZON_DE = 6;
	static final int AMAZON_FR = 7;
	static final int AMAZON_CA = 8;
	static final int AMAZON_AT = 9;

	/**
	 * Image-name markers, each four characters long, so one can replace another in place in a
	 * preview URL.
	 */
	static final String[] IMG_IDS = { ".01.", ".02.", ".09.", ".03." };

	static final String[] DATE_FORMAT = { "dd. MMMM yyyy", "dd MMMM, yyyy", "yyyy/MM/dd", "yyyy/MM", "MM/yyyy" };
	/**
	 * The same five patterns as DATE_FORMAT at the same indexes, written with the letters
	 * applyLocalizedPattern expects under the German locale.
	 */
	static final String[] INTL_DATE_FORMAT = { "tt. MMMM uuuu", "tt MMMM, uuuu", "uuuu/MM/tt", "uuuu/MM", "MM/uuuu" };

	private String mode;
	private String associates;
	private String locale;
	/**
	 * Assigned from a Locale constant in lookForEntries, so extractYear can compare it by identity
	 * with Locale.GERMANY.
	 */
	private Locale localeForSite;

	/**
	 * Kept so the parser callback can read the search words and the source tag of the current
	 * search.
	 */
	private RetrieveController retrieveController;

	/**
	 * AmazonParser is driven through static methods, so the instance built last receives the
	 * callbacks; the parser built here is later pointed at each response by ReInit.
	 */
	public AmazonLinker() {
		super();
		AmazonParser.setObserver(this);
		new AmazonParser(new BufferedInputStream(null));
	}

	/**
	 * Matches every tag that begins with "Amazon", whatever site follows.
	 */
	protected boolean isForSite(String tag) {
		return tag.startsWith("Amazon");
	}

	protected void lookForEntries(RetrieveController controller, Object sender) {
		try {
			retrieveController = controller;

			// URL of request
			switch (controller.sourcePopUpButton.selectedItem().tag()) {
				case AMAZON_US :
				case AMAZON_FR :
				case AMAZON_CA :
					baseURL = "xml.amazon.com";
					associates = "webservices-20";
					mode = "dvd";
					localeForSite = Locale.US;
					locale = "us";
					break;
				case AMAZON_UK :
					baseURL = "xml-eu.amazon.com";
					associates = "webservices-21";
					locale = "uk";
					localeForSite = Locale.UK;
					mode = "dvd-uk";
					break;
				case AMAZON_DE :
				case AMAZON_AT :
					baseURL = "xml-eu.amazon.com";
					associates = "webservices-22";
					locale = "de";
					localeForSite = Locale.GERMANY;
					mode = "dvd-de";
					break;
				case AMAZON_JP :
					baseURL = "xml.amazon.co.jp";
					associates = "webservices-23";
					locale = "jp";
					localeForSite = Locale.JAPAN;
					mode = "dvd-jp";
					break;
				default :
					// Returning inside the try still runs the finally block, so abortParsing is
					// called even for an unknown source.
					return;
			}

			// Reset results
			RetrieveController.results = new NSMutableArray();

			// Build the request
			StringTokenizer st = new StringTokenizer(controller.titleTextField.stringValue().trim(), " ");
			String postfix = new StringBuffer().append("&f=xml&locale=").append(locale).toString();
			// The first word is read without a check, so a blank title makes nextToken throw,
			// which falls through to the Throwable handler.
			String query = new StringBuffer().append("/onca/xml3?t=").append(associates).append("&dev-t=YOUR_DEV_TOKEN&KeywordSearch=").append(Tools.URLEncodeLatin1(st.nextToken())).toString();
			while (st.hasMoreTokens()) {
				// Further words are joined with %20, so "star wars" yields
				// KeywordSearch=star%20wars.
				query = new StringBuffer().append(query).append("%20").append(Tools.URLEncodeLatin1(st.nextToken())).toString();
			}
			query = new StringBuffer().append(query).append("&mode=").append(mode).append("&type=heavy&page=").toString();

			// Pages start at 1, and the page number is inserted between query and postfix on each
			// pass.
			int i = 1;
			do {
				request = new StringBuffer().append(query).append(i).append(postfix).toString();
				// Round-tripping through UTF-8 leaves the text unchanged; any non-ASCII keyword is
				// already percent-encoded by Tools.URLEncodeLatin1.
				request = new String(request.getBytes("UTF8"), "UTF8");
				if (!connect(controller, sender))
					return;
				// Points the static parser at the new response, read as UTF-8; parse then fires
				// sendParsedDVDEntry once per product on this page.
				AmazonParser.ReInit(new InputStreamReader(httpUrlConnection.getInputStream(), "UTF8"));
				AmazonParser.parse();
				// Reloaded after each page, so rows appear while later pages are still being
				// fetched.
				controller.resultsTableView.reloadData();
			} while (i++ < AmazonParser.getPageCount() && RetrieveController.results.count() <= 20);
		}
		catch (IOException ex) {
			NSSystem.log("An I/O error occurred!");
		}
		catch (ParseException ex) {
			NSSystem.log("A ParseException occurred!");
			ex.printStackTrace();
		}
		catch (Throwable t) {
			NSSystem.log("An unexpected error occurred! Your system may be running low memory…"); // Out of memory?!
		}
		finally {
			// Runs on every exit path, including success, so the controller always leaves the
			// searching state.
			abortParsing(controller, sender);
			controller.titleTextField.selectText(null);
		}
	}

	public void sendParsedDVDEntry(Hashtable entry) {
		// Filter out entries not containing the keywords the user wants to
		// search
		if (Tools.keywordsInString(retrieveController.titleTextField.stringValue().trim(), (String) entry.get("ProductName"), localeForSite)) {
			// Add it to the results list
			NSMutableDictionary mutableDict = new NSMutableDictionary();
			// The Asin becomes the entry ID; the source is stored as the tag's decimal string.
			mutableDict.setObjectForKey(entry.get("Asin"), Constants.ID);
			mutableDict.setObjectForKey(String.valueOf(retrieveController.sourcePopUpButton.selectedItem().tag()), Constants.SOURCE);
			mutableDict.setObjectForKey(((String) entry.get("ProductName")).replaceAll("&amp;", "&"), Constants.TITLE);

			// The theatrical date is preferred, and the plain release date is used only when it is
			// absent.
			String releaseDate = (String) entry.get("TheatricalReleaseDate");
			if (releaseDate == null)
				releaseDate = (String) entry.get("ReleaseDate");
			mutableDict.setObjectForKey(extractYear(releaseDate), Constants.YEAR);
			// PREVIEW is only set when a URL is present, so retrieveEntries reads null and stores
			// an empty file name.
			String tmp = (String) entry.get("ImageUrlMedium");
			if (tmp != null) {
				mutableDict.setObjectForKey(tmp, Constants.PREVIEW);
			}
			// Directors are used first and artists second, joined as "A, B"; with neither, the
			// author is "?".
			Vector v = (Vector) entry.get("Directors");
			if (v == null)
				v = (Vector) entry.get("Artists");
			String authors;
			if (v != null) {
				authors = (String) v.elementAt(0);
				int j = 1;
				while (j < v.size()) {
					authors = new StringBuffer().append(authors).append(Constants.COMMA_SEPARATOR).append(v.elementAt(j++)).toString();
				}
			} else {
				authors = Constants.QUESTION_MARK;
			}
			mutableDict.setObjectForKey(authors, Constants.AUTHOR);
			tmp = (String) entry.get("NumMedia");
			if (tmp == null) {
				tmp = Constants.ONE;
			} else {
				// Trimmed so that Integer.parseInt in retrieveEntries can read the count.
				tmp = tmp.trim();
			}
			mutableDict.setObjectForKey(tmp, Constants.COUNT);
			RetrieveController.results.addObject(mutableDict);
		}

	}

	/**
	 * Returns the year as a string, or "?" when the date is null or matches no pattern.
	 */
	private String extractYear(String date) {
		if (date == null) {
			return Constants.QUESTION_MARK;
		}
		else if (date.length() == 4) {
			// A four-character value is taken to be a year as it stands, without parsing.
			return date;
		}

		Date d = null;
		int dateFormatIdx = -1;
		// The index starts at -1 and is pre-incremented, so patterns are tried from 0 in order.
		// For example, "2003/05/14" fails the first two patterns and parses with "yyyy/MM/dd",
		// giving "2003".
		while (d == null && ++dateFormatIdx < DATE_FORMAT.length) {
			try {
				DateFormat df = null;
				if (localeForSite == Locale.GERMANY) {
					df = DateFormat.getDateInstance(DateFormat.LONG, localeForSite);
					((SimpleDateFormat) df).applyLocalizedPattern(INTL_DATE_FORMAT[dateFormatIdx]);
				}
				else {
					// Sites other than Germany parse month names in the JVM's default locale, not
					// in localeForSite.
					df = DateFormat.getDateInstance(DateFormat.LONG);
					((SimpleDateFormat) df).applyLocalizedPattern(DATE_FORMAT[dateFormatIdx]);
				}
				d = df.parse(date);
				if (d == null) {
					continue;
				}

				Calendar cal = new GregorianCalendar();
				cal.setTime(d);
				int year = cal.get(Calendar.YEAR);
				return new StringBuffer().append("").append(year).toString();
			}
			catch (java.text.ParseException pe) {
				continue;
			}
			catch (IllegalArgumentException ie) {
				continue;
			}
		}

		return Constants.QUESTION_MARK;
	}

	/**
	 * Completes each selected search row in place and returns those rows in selection order.
	 */
	protected NSArray retrieveEntries(RetrieveController controller, Object sender) {
		NSMutableArray savedResults = new NSMutableArray();
		try {
			controller.progressIndicator.startAnimation(sender);

			NSIndexSet selection = controller.resultsTableView.selectedRowIndexes();
			// Row indexes address RetrieveController.results directly; the loop stops at
			// Integer.MAX_VALUE, which the index set returns when no further index exists.
			for (int i = selection.firstIndex(); i != Integer.MAX_VALUE; i = selection.indexGreaterThanIndex(i)) {
				NSMutableDictionary dict = (NSMutableDictionary) RetrieveController.results.objectAtIndex(i);
				// Search results carry no genre or run time, so defaults are stored.
				dict.setObjectForKey(Constants.ZERO, Constants.GENRE);
				dict.setObjectForKey(Constants.QUESTION_MARK, Constants.RUN_TIME);

				// Download the preview...
				String imageURLString = (String) dict.objectForKey(Constants.PREVIEW);
				String fileName;
				if (imageURLString != null) {
					try {
						StringBuffer buffer = new StringBuffer(imageURLString);
						URL imageURL = new URL(imageURLString);
						fileName = Tools.downloadPreviewFromURL(imageURL);

						// Try different suffixes to see if one of them can be
						// found
						int index = -1;
						int j = 0;
						// j ends one past the first marker found in the URL, so the retries below
						// start from the next marker and wrap round the array; index stays -1 if
						// the URL holds none of them, and then no variant is tried.
						while (j < IMG_IDS.length && index < 0) {
							index = imageURLString.indexOf(IMG_IDS[j++]);
						}
						int k = 0;
						// An empty file name from the first download triggers retries. With ".02."
						// found, j is 2, so the markers tried are [2], [3], [0] and then [1],
						// which restores the original. The buffer is edited in place, and equal
						// marker lengths keep index valid.
						while (k < IMG_IDS.length && index >= 0 && fileName != null && fileName.length() == 0) {
							imageURL = new URL(buffer.replace(index, index + 4, IMG_IDS[(j + k) % IMG_IDS.length]).toString());
							fileName = Tools.downloadPreviewFromURL(imageURL);
							k++;
						}

						// Add the file extension
						if (fileName.length() != 0) {
							fileName = new StringBuffer().append(fileName).append(".jpg").toString();
						}
					}
					catch (MalformedURLException e) {
						fileName = Constants.EMPTY_STRING;
					}
				}
				else {
					fileName = Constants.EMPTY_STRING;
				}
				// PREVIEW is overwritten, changing from the remote URL to the local file name, or
				// to empty when nothing was downloaded.
				dict.setObjectForKey(fileName, Constants.PREVIEW);

				dict.setObjectForKey(Constants.EMPTY_STRING, Constants.NOTES);
				dict.setObjectForKey(Constants.ZERO, Constants.RATING);
				dict.setObjectForKey(Constants.ONE, Constants.STATUS);
				dict.setObjectForKey(Constants.EMPTY_STRING, Constants.CONTACT);
				NSMutableArray components = null;

				try {
					// Read the number of media
					int copyNumber = Integer.parseInt((String) dict.objectForKey(Constants.COUNT));
					if (copyNumber > 1) {
						components = new NSMutableArray();
						String title = (String) dict.objectForKey(Constants.TITLE);
						for (int j = 0; j < copyNumber; j++) {
							NSMutableDictionary contentDict = new NSMutableDictionary();
							contentDict.setObjectForKey(dict.objectForKey(Constants.ID), Constants.ID);
							contentDict.setObjectForKey(dict.objectForKey(Constants.SOURCE), Constants.SOURCE);
							contentDict.setObjectForKey(new StringBuffer(title).append(" (").append(j + 1).append("/").append(copyNumber).append(")").toString(), Constants.TITLE);
							contentDict.setObjectForKey(Constants.EMPTY_STRING, Constants.AUTHOR);
							contentDict.setObjectForKey(Constants.ZERO, Constants.GENRE);
							contentDict.setObjectForKey(Constants.EMPTY_STRING, Constants.YEAR);
							contentDict.setObjectForKey(Constants.EMPTY_STRING, Constants.RUN_TIME);
							contentDict.setObjectForKey(Constants.EMPTY_STRING, Constants.PREVIEW);
							contentDict.setObjectForKey(Constants.EMPTY_STRING, Constants.NOTES);
							contentDict.setObjectForKey(Constants.ZERO, Constants.RATING);
							contentDict.setObjectForKey(Constants.ONE, Constants.STATUS);
							contentDict.setObjectForKey(Constants.EMPTY_STRING, Constants.CONTACT);
							contentDict.setObjectForKey(Constants.ONE, Constants.COUNT);
							contentDict.setObjectForKey(new NSArray(), Constants.CONTENT);

							components.addObject(contentDict);
						}
					}
				}
				catch (NumberFormatException exception) {
					// A count that is not a number is reset to "1", and no children are made.
					dict.setObjectForKey(Constants.ONE, Constants.COUNT);
				}
				
				// CONTENT is always set, to an empty array for single-disc entries.
				dict.setObjectForKey(components == null ? new NSArray() : components, Constants.CONTENT);

				savedResults.addObject(dict);
			}
		}
		catch (Throwable t) {
			NSSystem.log("An unexpected error occurred! Your system may be running low memory…"); // Out of memory?!
		}
		// Runs whether or not an error was caught, and ends the progress state started above.
		normalEndParsing(controller, sender);

		return savedResults;
	}

}
