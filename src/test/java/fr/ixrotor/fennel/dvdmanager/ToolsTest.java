/*
 * Unit tests for the Tools helpers, each checking an input against its exact expected output: HTML
 * entity encoding and decoding, URL percent encoding in UTF-8 and Latin-1, token skipping, column
 * comparison, keyword matching, and cover download into the previews folder with its preview id.
 */
package fr.ixrotor.fennel.dvdmanager;

import static org.junit.jupiter.api.Assertions.*;

import com.apple.cocoa.foundation.NSMutableDictionary;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Locale;
import java.util.StringTokenizer;
import org.junit.jupiter.api.Test;

class ToolsTest {

	@Test
	void htmlEncodeGivesAsciiWithEntities() {
		// Every character outside ASCII becomes a decimal entity of its code point, the emoji as a
		// single 128512 entity.
		assertEquals("Tom &amp; Jerry &lt;b&gt; &quot;x&quot; &#233;t&#233; &#21315; &#128512;\n",
				Tools.HTMLEncode("Tom & Jerry <b> \"x\" été 千 😀\n"));
	}

	@Test
	void htmlDecodeReplacesReferencesOnceAndKeepsTheRest() {
		// Named references and numeric ones in decimal, x and X hex forms are decoded once, so
		// &amp;eacute; becomes &eacute;; unknown names, the empty &#; and a bare & stay as
		// written.
		assertEquals("Amélie œ’ ééA &eacute; AT&T &bogus; &#; ",
				Tools.HTMLDecode("Am&eacute;lie &oelig;&rsquo; &#233;&#xE9;&#X41; &amp;eacute; AT&T &bogus; &#; "));
	}

	@Test
	void URLEncodeUTF8UsesUtf8PercentForms() {
		// é becomes its two UTF-8 bytes, and / ? # % = are encoded too.
		assertEquals("a%2Bb%26c%3Bd%C3%A9%2F%3F%23%25%3D", Tools.URLEncodeUTF8("a+b&c;dé/?#%="));
	}

	@Test
	void URLEncodeLatin1UsesLatin1PercentForms() {
		assertEquals("a%2Bb%26c%3Bd%E9", Tools.URLEncodeLatin1("a+b&c;dé"));
	}

	@Test
	void URLDecodeLatin1DecodesOnlyPercentForms() {
		// Only complete %XX forms are decoded, in either case: %2c gives a comma, while 100% , the
		// plus sign and the trailing %4 stay as written.
		assertEquals("<a href=\"x\">100% Léon,+A</a>%4", Tools.URLDecodeLatin1("<a href=\"x\">100% L%E9on%2c+%41</a>%4"));
	}

	@Test
	void jumpTokenSkipsToTitleAndYear() {
		// With < and > as delimiters the tokens run tab, h1, strong…, then the title; skipping
		// three leaves the title next, and skipping small, ( and a… leaves the year.
		StringTokenizer st = new StringTokenizer("\t<h1><strong class=\"title\">Matrix, The <small>(<a href=\"/Y/1999\">1999</a>)", "<>");
		Tools.jumpToken(st, 3);
		assertEquals("Matrix, The ", st.nextToken());
		Tools.jumpToken(st, 3);
		assertEquals("1999", st.nextToken());
	}

	@Test
	void genreComparesAsNumber() {
		// As numbers 10 is greater than 9, where text order would put it first; a non-numeric
		// genre compares equal to 0.
		assertEquals(1, compare("genre", "10", "9"));
		assertEquals(0, compare("genre", "x", "0"));
	}

	@Test
	void otherColumnsCompareAsTextIgnoringCaseWithExactResults() {
		assertEquals(-1, compare("title", "alien", "Blade"));
		assertEquals(0, compare("title", "matrix", "MATRIX"));
		// Results are exactly -1, 0 or 1, even where the characters differ by more than one.
		assertEquals(1, compare("rating", "5", "0"));
		assertEquals(-1, compare("year", "1999", "2004"));
	}

	@Test
	void patternIsPlainCaseInsensitiveSubstring() {
		// The pattern is matched literally, so the bracket needs no escaping.
		assertTrue(Tools.isPatternInString("(mat", "The (Matrix)"));
		assertFalse(Tools.isPatternInString("alien", "The Matrix"));
		assertFalse(Tools.isPatternInString("alien", null));
	}

	@Test
	void everyKeywordMustOccur() {
		assertTrue(Tools.keywordsInString("matrix RELOADED", "The Matrix Reloaded", Locale.US));
		assertFalse(Tools.keywordsInString("matrix revolutions", "The Matrix Reloaded", Locale.US));
		assertFalse(Tools.keywordsInString("matrix", null, Locale.US));
	}

	@Test
	void coverLandsInFreeSlotAndIsCounted() throws Exception {
		// The DVD library that MainController creates needs ~/Library, as the start makes it
		new File(System.getProperty("user.home"), "Library").mkdirs();
		// The local server answers /cover.jpg with these bytes and status 200, and any other path
		// with 404.
		byte[] cover = { 1, 2, 3 };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/cover.jpg");
			exchange.sendResponseHeaders(found ? 200 : 404, found ? cover.length : -1);
			if (found) exchange.getResponseBody().write(cover);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			String id = MainController.getPreviewID();
			// The download takes the next free preview id, writes id.jpg into the previews folder
			// and returns that id.
			assertEquals(id, Tools.downloadPreviewFromURL(new URL(base + "/cover.jpg")));
			assertArrayEquals(cover, Files.readAllBytes(new File(Constants.DVDPreviewsFolderPath, id + ".jpg").toPath()));
			String next = MainController.getPreviewID();
			assertNotEquals(id, next);
			assertEquals("", Tools.downloadPreviewFromURL(new URL(base + "/missing.jpg")));
			// A failed download returns empty text and does not use up the id.
			assertEquals(next, MainController.getPreviewID());
		} finally {
			server.stop(0);
		}
		// With the server stopped the download fails and returns empty text.
		assertEquals("", Tools.downloadPreviewFromURL(new URL(base + "/cover.jpg")));
	}

	private static int compare(String identifier, String a, String b) {
		// Two one-key dictionaries, so the comparison sees only the given column.
		NSMutableDictionary x = new NSMutableDictionary(), y = new NSMutableDictionary();
		x.setObjectForKey(a, identifier);
		y.setObjectForKey(b, identifier);
		return Tools.compareDictionariesByIdentifier(x, y, identifier);
	}
}
