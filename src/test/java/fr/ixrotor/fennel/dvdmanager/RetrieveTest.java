/*
 * Drives the Retrieve sheet against a local server posing as the DVD web sites and checks what
 * lands in the library: the record and cover each source yields, single, multiple, continued and
 * box-set retrievals, and the sheet's search button and result list. The entry and preview helpers
 * read the saved library and previews folder from disk, and the other retrieval tests reuse them
 * together with startWithWebSites.
 */
package fr.ixrotor.fennel.dvdmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RetrieveTest {
	@BeforeAll
	static void startWithWebSites() throws Exception {
		// Port 0 lets the system pick a free port; pointing the HTTP proxy at it sends the
		// program's web requests to the local sites.
		int port = websites.WebSites.start(0).getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		App.start();
	}

	/** Opens the Retrieve sheet, searches the source for the words and returns the results shown. */
	static String search(String source, String words) {
		return App.play("click MainMenu.retrieveItem", "choose RetrieveSheet.sourcePopUpButton " + source,
				"type RetrieveSheet.titleTextField " + words, "click RetrieveSheet.searchButton", "show RetrieveSheet.resultsTableView");
	}

	static void retrieve(String source, String words) {
		search(source, words);
		App.play("select RetrieveSheet.resultsTableView 0", "click RetrieveSheet.retrieveButton");
	}

	/** The library's first entry with this id and source: title, author, genre, year, runTime, preview, … count; else null. */
	static String[] entry(String id, int source) throws Exception {
		// Matches the id and source strings followed by eleven string elements, turns them into
		// a|b|…| and splits on the bars; split drops trailing empty fields, so the array can be
		// shorter than eleven, and the id goes into the regex unquoted.
		Matcher m = Pattern.compile("<string>" + id + "</string>\\s*<string>" + source + "</string>((\\s*<string>[^<]*</string>){11})").matcher(App.library());
		return m.find() ? m.group(1).replaceAll("\\s*<string>([^<]*)</string>", "$1|").split("\\|") : null;
	}

	static File preview(String name) {
		return new File(App.home, "Library/DVDManager/DVD Previews/" + name);
	}

	@Test
	void retrievesFromEachSource() throws Exception {
		String[] sources = { "Amazon (US)", "Amazon (UK)", "Amazon (JP)", "Amazon (DE)", "Amazon (FR)", "DVDFr (FR)", "IMDb (UK)", "IMDb (US)", "Amazon (CA)", "Amazon (AT)" };
		int[] tags = { 3, 4, 5, 6, 7, 10, 2, 1, 8, 9 };
		for(int i = 0; i < tags.length; i++) {
			retrieve(sources[i], "matrix");
			// DVDFr (tag 10) knows the film as 1021, the IMDb sources (tags 1 and 2) as tt0133093,
			// and every Amazon source as B00001VDX1; for example Amazon (US) is tag 3.
			String[] e = entry(tags[i] == 10 ? "1021" : tags[i] < 3 ? "tt0133093" : "B00001VDX1", tags[i]);
			assertEquals("The Matrix 1999", e[0] + " " + e[3], sources[i]);
			assertTrue(preview(e[5]).isFile(), sources[i]);
		}
	}

	@Test
	void doubleClickRetrievesOneRow() throws Exception {
		assertTrue(search("IMDb (UK)", "haine").contains("row 0 level 0: title=La Haine | year=1995"));
		assertEquals("RetrieveSheet.sheet: hidden\n", App.play("double RetrieveSheet.resultsTableView 0", "show RetrieveSheet.sheet"));
		// Copying to six fields pads with null if split dropped trailing ones; here the sixth, the
		// preview, is empty, so the joined text ends with a bar.
		assertEquals("La Haine|Mathieu Kassovitz|0|1995|098|", String.join("|", Arrays.copyOf(entry("tt0113247", 2), 6)));
	}

	@Test
	void retrievesSeveralRowsAcrossPages() throws Exception {
		assertTrue(search("Amazon (UK)", "a").contains("row 3 level 0: title=La Haine"));
		// Rows 1 and 3 are retrieved together from a single-letter search.
		App.play("select RetrieveSheet.resultsTableView 1,3", "click RetrieveSheet.retrieveButton");
		// The Reloaded's cover exists only as the .02. variant; La Haine has none.
		assertTrue(preview(entry("B00001VDX2", 4)[5]).isFile());
		assertEquals("", entry("B00001VDX6", 4)[5]);
	}

	@Test
	void retrievesAndContinues() throws Exception {
		search("Amazon (JP)", "poulain");
		// Retrieve and continue keeps the sheet open and empties the results, so only the sheet
		// line is printed.
		assertEquals("RetrieveSheet.sheet: visible\n", App.play("select RetrieveSheet.resultsTableView 0",
				"click RetrieveSheet.retrieveAndContinueButton", "show RetrieveSheet.resultsTableView", "show RetrieveSheet.sheet"));
		App.play("choose RetrieveSheet.sourcePopUpButton Amazon (DE)", "type RetrieveSheet.titleTextField haine", "click RetrieveSheet.searchButton",
				"select RetrieveSheet.resultsTableView 0", "click RetrieveSheet.retrieveButton");
		assertEquals("Le Fabuleux Destin d'Amélie Poulain", entry("B00001VDX3", 5)[0]);
		assertEquals("La Haine", entry("B00001VDX6", 6)[0]);
	}

	@Test
	void severalDiscsMakeABoxSet() throws Exception {
		String title = "The Lord of the Rings: The Fellowship of the Ring";
		for(String source : new String[] { "DVDFr (FR)", "Amazon (DE)" }) {
			retrieve(source, "lord");
			// The pattern puts the source tag after the id: 10 for DVDFr and 6 for Amazon (DE).
			String id = source.startsWith("D") ? "2311</string>\\s*<string>10" : "B00001VDX4</string>\\s*<string>6";
			// Each disc becomes a child titled with its number out of four, such as (2/4).
			Matcher child = Pattern.compile("<string>" + id + "</string>\\s*<string>" + Pattern.quote(title) + " \\(\\d/4\\)").matcher(App.library());
			assertEquals(4, child.results().count(), source);
		}
		Matcher row = Pattern.compile("row (\\d+) level 0: [^\\n]*title=" + Pattern.quote(title)).matcher(App.play("show MainMenu.outlineView"));
		assertTrue(row.find());
		// Expanding the box's row shows its fourth disc as a level 1 child.
		assertTrue(App.play("expand MainMenu.outlineView " + row.group(1), "show MainMenu.outlineView").contains("level 1: status=mine | title=" + title + " (4/4)"));
	}

	@Test
	void coverShowsInReadView() throws Exception {
		retrieve("Amazon (UK)", "pulse");
		String[] e = entry("B00001VDX5", 4);
		assertEquals("Pink Floyd", e[1]);
		assertEquals("MainMenu.readPreviewImageView: image=" + e[5] + "\n", App.play("show MainMenu.readPreviewImageView"));
		assertFalse(e[5].isEmpty());
	}

	@Test
	void searchStaysDisabledWhileTitleEmpty() {
		String shown = App.play("click MainMenu.retrieveItem", "show RetrieveSheet.searchButton", "type RetrieveSheet.titleTextField x",
				"show RetrieveSheet.searchButton", "type RetrieveSheet.titleTextField ", "show RetrieveSheet.searchButton", "click RetrieveSheet.cancelButton");
		// Each shown line is reduced to its enabled value: disabled while empty, enabled after
		// typing x, disabled again once cleared.
		assertEquals("false true false", shown.replaceAll("(?s)[^\\n]*enabled=(\\w+)[^\\n]*\\n?", "$1 ").trim());
	}

	@Test
	void searchMatchingNothingEmptiesTheList() {
		for(String source : new String[] { "IMDb (US)", "DVDFr (FR)", "Amazon (US)" }) {
			// A row 1 means the first search listed at least two hits, so the empty result after
			// zzz shows the list was cleared.
			assertTrue(search(source, "matrix").contains("row 1"), source);
			assertEquals("", App.play("type RetrieveSheet.titleTextField zzz", "click RetrieveSheet.searchButton", "show RetrieveSheet.resultsTableView",
					"click RetrieveSheet.cancelButton"), source);
		}
	}

	@Test
	void listsEachPartialMatchOnce() {
		String shown = search("IMDb (US)", "matrix haine");
		App.play("click RetrieveSheet.cancelButton");
		// Rows 0 to 2 are expected: a title matching only one of the words is still listed, and
		// none appears twice.
		assertTrue(shown.contains("row 2 level 0: title=La Haine") && !shown.contains("row 3"), shown);
	}

	@Test
	void lastSourceIsOfferedNextTime() throws Exception {
		// A separate home and process, so the chosen source is kept past the quit and offered at
		// the next start.
		File home = Files.createTempDirectory(Path.of("target", "homes"), "home").toFile();
		App.startProcess(home, "click MainMenu.retrieveItem", "choose RetrieveSheet.sourcePopUpButton IMDb (UK)", "click RetrieveSheet.cancelButton", "quit");
		assertTrue(App.startProcess(home, "click MainMenu.retrieveItem", "show RetrieveSheet.sourcePopUpButton").contains("tag=2 enabled=true title=IMDb (UK)"));
	}
}
