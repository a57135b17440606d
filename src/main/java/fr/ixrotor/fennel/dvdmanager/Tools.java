package fr.ixrotor.fennel.dvdmanager;

import com.apple.cocoa.foundation.NSDictionary;
import com.apple.cocoa.foundation.NSSystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.Collator;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Static helpers shared by the controllers and the web parsers: HTML and URL encoding, cover
 * downloads, token skipping, and the comparisons used by sorting and searching. None of them
 * throws a checked exception.
 */
final class Tools {

	/**
	 * Entity names from "nbsp" (160) to "yuml" (255): the index plus 160 is the code point.
	 */
	private static final String[] LATIN1_ENTITIES = { "nbsp", "iexcl", "cent", "pound", "curren", "yen", "brvbar", "sect",
		"uml", "copy", "ordf", "laquo", "not", "shy", "reg", "macr", "deg", "plusmn", "sup2", "sup3", "acute", "micro", "para",
		"middot", "cedil", "sup1", "ordm", "raquo", "frac14", "frac12", "frac34", "iquest", "Agrave", "Aacute", "Acirc", "Atilde",
		"Auml", "Aring", "AElig", "Ccedil", "Egrave", "Eacute", "Ecirc", "Euml", "Igrave", "Iacute", "Icirc", "Iuml", "ETH",
		"Ntilde", "Ograve", "Oacute", "Ocirc", "Otilde", "Ouml", "times", "Oslash", "Ugrave", "Uacute", "Ucirc", "Uuml", "Yacute",
		"THORN", "szlig", "agrave", "aacute", "acirc", "atilde", "auml", "aring", "aelig", "ccedil", "egrave", "eacute", "ecirc",
		"euml", "igrave", "iacute", "icirc", "iuml", "eth", "ntilde", "ograve", "oacute", "ocirc", "otilde", "ouml", "divide",
		"oslash", "ugrave", "uacute", "ucirc", "uuml", "yacute", "thorn", "yuml" };
	/**
	 * Other entity names met in titles; the character at the same index of OTHER_CHARACTERS is
	 * each one's value.
	 */
	private static final String[] OTHER_ENTITIES = { "amp", "lt", "gt", "quot", "apos", "OElig", "oelig", "Scaron", "scaron",
		"Yuml", "circ", "tilde", "ndash", "mdash", "lsquo", "rsquo", "sbquo", "ldquo", "rdquo", "bdquo", "dagger", "Dagger", "bull",
		"hellip", "permil", "lsaquo", "rsaquo", "euro", "trade" };
	/**
	 * Case-insensitive, accent-sensitive order of the user's locale, as localizedCaseInsensitiveCompare sorts.
	 */
	private static final Collator COLLATOR = Collator.getInstance();
	static {
		// SECONDARY counts accents but not case, so "Alien" and "alien" compare as 0.
		COLLATOR.setStrength(Collator.SECONDARY);
	}
	/**
	 * There is one character per entry of OTHER_ENTITIES, in the same order: "amp" is '&' and
	 * "trade" is U+2122. Both hold 29 entries and must stay in step.
	 */
	private static final String OTHER_CHARACTERS = "&<>\"'\u0152\u0153\u0160\u0161\u0178\u02C6\u02DC\u2013\u2014\u2018\u2019\u201A\u201C\u201D\u201E\u2020\u2021\u2022\u2026\u2030\u2039\u203A\u20AC\u2122";

	/**
	 * Holds only static helpers, so it is never instantiated.
	 */
	private Tools() {}

	// HTMLEncode()
	/**
	 * Escapes text for element content and double-quoted attributes. The result is pure ASCII:
	 * & < > " become named entities and every other non-ASCII code point a decimal reference, so
	 * the exported pages are right whatever charset they are written in.
	 */
	static String HTMLEncode(String s) {
		// Null gives "", so callers can append the result without a check.
		if(s == null) return "";
		StringBuffer buffer = new StringBuffer(s.length());
		int i = 0;
		while(i < s.length()) {
			// codePointAt keeps a surrogate pair together, so U+1F600 becomes "&#128512;" rather
			// than two references.
			int c = s.codePointAt(i);
			if(c == '&') buffer.append("&amp;");
			else if(c == '<') buffer.append("&lt;");
			else if(c == '>') buffer.append("&gt;");
			else if(c == '"') buffer.append("&quot;");
			else if(c >= 128) buffer.append("&#").append(c).append(';');
			else buffer.append((char)c);
			// Advances by 2 after a surrogate pair, and by 1 otherwise.
			i += Character.charCount(c);
		}
		return buffer.toString();
	}

	// HTMLDecode()
	/**
	 * Replaces named, decimal and hexadecimal character references in one left-to-right pass.
	 * Anything unknown or malformed, such as the bare '&' of "AT&T", is copied as it is. Nothing
	 * is trimmed.
	 */
	static String HTMLDecode(String s) {
		// Unlike HTMLEncode, null comes back as null. Text without '&' is returned as the same
		// string.
		if(s == null || s.indexOf('&') == -1) return s;
		StringBuffer buffer = new StringBuffer(s.length());
		int i = 0;
		while(i < s.length()) {
			// A '&' with no later ';' is copied as text. Otherwise everything up to the first ';'
			// is tried as a name.
			int end = (s.charAt(i) == '&') ? s.indexOf(';', i) : -1;
			int c = (end != -1) ? entityValue(s.substring(i + 1, end)) : -1;
			// Only the '&' is copied, and scanning resumes just after it, so "&&amp;" gives "&&".
			if(c == -1) buffer.append(s.charAt(i++));
			else {
				buffer.appendCodePoint(c);
				i = end + 1;
			}
		}
		return buffer.toString();
	}

	// entityValue()
	/**
	 * Returns the code point of the reference between '&' and ';', or -1 if it is not one.
	 */
	private static int entityValue(String name) {
		if(name.startsWith("#")) {
			boolean hex = name.startsWith("#x") || name.startsWith("#X");
			String digits = name.substring(hex ? 2 : 1);
			int value = 0;
			// At most 7 digits, so value cannot overflow: 0xFFFFFFF is 268435455. U+10FFFF needs
			// only 6 hex or 7 decimal digits (1114111).
			if(digits.length() == 0 || digits.length() > 7) return -1;
			for(int i = 0; i < digits.length(); i++) {
				int digit = Character.digit(digits.charAt(i), hex ? 16 : 10);
				if(digit == -1) return -1;
				value = value * (hex ? 16 : 10) + digit;
			}
			// For example "#x110000" lies past U+10FFFF and gives -1.
			return Character.isValidCodePoint(value) ? value : -1;
		}
		for(int i = 0; i < LATIN1_ENTITIES.length; i++) {
			// Names match case-sensitively. "eacute" is index 73, giving 233 ('é'), while "Eacute"
			// is index 41, giving 201.
			if(LATIN1_ENTITIES[i].equals(name)) return i + 160;
		}
		for(int i = 0; i < OTHER_ENTITIES.length; i++) {
			if(OTHER_ENTITIES[i].equals(name)) return OTHER_CHARACTERS.charAt(i);
		}
		return -1;
	}

	// URLEncodeUTF8()
	/**
	 * URL-encodes one query word for IMDb, non-ASCII characters as UTF-8 bytes.
	 */
	static String URLEncodeUTF8(String word) {
		// URLEncoder writes form encoding, so a space becomes '+'.
		return URLEncoder.encode(word, StandardCharsets.UTF_8);
	}

	// URLEncodeLatin1()
	/**
	 * URL-encodes one query word for DVDFr and Amazon, non-ASCII characters as ISO-8859-1 bytes.
	 */
	static String URLEncodeLatin1(String word) {
		return URLEncoder.encode(word, StandardCharsets.ISO_8859_1);
	}

	// URLDecodeLatin1()
	/**
	 * Every "%XX" in a line of HTML becomes the ISO-8859-1 character of that byte. A '%' without
	 * two hex digits after it and every '+' stay as they are.
	 */
	static String URLDecodeLatin1(String htmlLine) {
		StringBuffer buffer = new StringBuffer(htmlLine.length());
		for(int i = 0, length = htmlLine.length(); i < length; i++) {
			// i + 2 < length makes sure both digits exist, so a "%2" at the end of the line stays
			// as it is.
			int high = (i + 2 < length && htmlLine.charAt(i) == '%') ? Character.digit(htmlLine.charAt(i + 1), 16) : -1;
			int low = (high != -1) ? Character.digit(htmlLine.charAt(i + 2), 16) : -1;
			if(low == -1) buffer.append(htmlLine.charAt(i));
			else {
				// The value is at most 255, so it is always one Latin-1 character. For example
				// "%E9" gives 14 * 16 + 9 = 233, 'é'.
				buffer.append((char)(high * 16 + low));
				i += 2;
			}
		}
		return buffer.toString();
	}

	// downloadPreviewFromURL()
	/**
	 * Saves the image at url as "<id>.jpg" in the previews folder, under the first free preview
	 * id, and counts one reference to it. Returns the id without extension, or "" when the
	 * server answers other than 200, sends nothing, or an I/O error occurs; nothing is counted
	 * then. Each download counts its own slot, so a batch of downloads gets distinct ids.
	 */
	static String downloadPreviewFromURL(URL url) {
		// The id is counted only at the end, so a failed download leaves it free.
		String previewID = MainController.getPreviewID();
		File previewFile = new File(Constants.DVDPreviewsFolderPath, previewID + ".jpg");
		byte[] data = null;
		try {
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; PPC Mac OS X; en) AppleWebKit/85.7 (KHTML, like Gecko) Safari/85.6");
			// Any code other than 200 returns before a file is written.
			if(connection.getResponseCode() != HttpURLConnection.HTTP_OK) return "";
			InputStream inputStream = connection.getInputStream();
			data = inputStream.readAllBytes();
			inputStream.close();
			// An empty body writes no file.
			if(data.length == 0) return "";
			Files.write(previewFile.toPath(), data);
		} catch (IOException ioException) {
			NSSystem.log("An I/O error occurred!");
			// Only a failed write can have left part of a file behind
			if(data != null) previewFile.delete();
			return "";
		}
		// Counted only once the file is on disk, so every returned id has both a file and a
		// reference.
		MainController.incrementPreviewReferences(Integer.parseInt(previewID));
		return previewID;
	}

	// jumpToken()
	/**
	 * Skips n tokens; NoSuchElementException comes out when fewer are left.
	 */
	static void jumpToken(StringTokenizer st, int n) {
		// An n of 0 or less skips nothing.
		for(int i = 0; i < n; i++) st.nextToken();
	}

	// compareDictionariesByIdentifier()
	/**
	 * Compares two DVDs by the value under identifier and returns exactly -1, 0 or 1. Genres are
	 * indexes into Constants.GENRES and compare as numbers (a non-number counts as 0); every other
	 * value compares as text ignoring case, the order of the localizedCaseInsensitiveCompare sort.
	 */
	static int compareDictionariesByIdentifier(NSDictionary a, NSDictionary b, String identifier) {
		String x = (String)a.objectForKey(identifier), y = (String)b.objectForKey(identifier);
		// Genres compare as numbers: "3" comes before "12", though as text "12" would come first.
		if(identifier.equals(Constants.GENRE)) return Integer.signum(Integer.compare(genreIndex(x), genreIndex(y)));
		// A missing value counts as "", so it sorts first. signum folds the collator's result to
		// -1, 0 or 1.
		return Integer.signum(COLLATOR.compare(x == null ? "" : x, y == null ? "" : y));
	}

	// genreIndex()
	private static int genreIndex(String genre) {
		try {
			return Integer.parseInt(genre);
		} catch (NumberFormatException numberFormatException) {
			// Null lands here too, since parseInt(null) throws NumberFormatException.
			return 0;
		}
	}

	// isPatternInString()
	/**
	 * Tells whether pattern occurs in string, ignoring case; a plain substring test, so search
	 * text such as "(" is safe. A missing value never matches.
	 */
	static boolean isPatternInString(String pattern, String string) {
		// Lowercases in the default locale. An empty pattern matches every non-null string.
		return string != null && string.toLowerCase().indexOf(pattern.toLowerCase()) != -1;
	}

	// keywordsInString()
	/**
	 * Tells whether every space-separated keyword occurs in string, both lowercased in locale. A
	 * missing string never matches.
	 */
	static boolean keywordsInString(String keywords, String string, Locale locale) {
		if(string == null) return false;
		String lowerString = string.toLowerCase(locale);
		// Empty or all-space keywords give no tokens, so any non-null string matches.
		StringTokenizer st = new StringTokenizer(keywords, " ");
		while(st.hasMoreTokens()) {
			// Each keyword may occur anywhere and in any order: "en ali" matches "Alien".
			if(lowerString.indexOf(st.nextToken().toLowerCase(locale)) == -1) return false;
		}
		return true;
	}
}
