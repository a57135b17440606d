/*
 * Runs the sheets and panels around the main window against one shared library: view options, the
 * manage sheet, pretty format, HTML export of the library and the wish list, and import. Records
 * are built by dvd in the saved layout, and results are read back from the saved library text with
 * saved or from the outline with row. Export writes into the home's Desktop, which desktop empties
 * first, and each test works on its own titles in the shared library.
 */
package fr.ixrotor.fennel.dvdmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.apple.cocoa.application.NSApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SheetsTest {
	@BeforeAll
	static void start() throws Exception {
		App.home = TestHome.fresh();
		// The one-byte 0.jpg in the previews folder is the cover that Export Mine and the imported
		// record name.
		Path previews = Files.createDirectories(App.home.toPath().resolve("Library/DVDManager/DVD Previews"));
		Files.write(previews.resolve("0.jpg"), new byte[] { 1 });
		App.writeLibrary(App.libraryFile(App.home), "v1.5b24", dvd("Manage Solo", "1", ""), dvd("Manage Pair A", "1", ""),
				dvd("Manage Pair B", "1", ""), dvd("Manage Kept", "1", ""), dvd("Manage Lent", "4", "Uma"),
				dvd("Manage Box", "1", "", dvd("Manage Box 1", "1", ""), dvd("Manage Box 2", "1", "")),
				dvd("The Pretty Cat", "1", ""), dvd("Der Hund", "1", ""), dvd("Das Boot", "1", ""), dvd("Thermal Pretty", "1", ""), dvd("L'Ombre", "1", ""),
				dvd("Export Mine", "1", "", "0.jpg"), dvd("Export Lent", "4", "Lee"), dvd("Export Wish", "8", ""), dvd("Wish Near", "8", ""), dvd("Wish Had", "1", ""));
		NSApplication.launch();
	}

	/** A record as DVDLibrary.save writes it: author Kim, genre 3, year 1990, run time 100, rating 2. */
	static Object[] dvd(String title, String status, String contact, Object... previewOrContent) {
		// More than one extra argument means box-set children, exactly one means a preview file
		// name; dvd("Manage Box", "1", "", a, b) gives preview "", count 2 and content a, b, while
		// dvd("Export Mine", "1", "", "0.jpg") gives preview 0.jpg and count 1.
		boolean box = previewOrContent.length > 1;
		return new Object[] { "0", "0", title, "Kim", "3", "1990", "100", box || previewOrContent.length == 0 ? "" : previewOrContent[0], "Good",
				"2", status, contact, box ? "2" : "1", box ? previewOrContent : new Object[0] };
	}

	/** The saved fields that follow the title: author|genre|year|runTime|preview|notes|rating|status|contact| */
	static String saved(String title) throws Exception {
		// Takes the nine strings after the first element equal to the title and returns them as
		// a|b|…|, or empty text when the title is absent.
		Matcher m = Pattern.compile("<string>" + title + "</string>((\\s*<string>[^<]*</string>){9})").matcher(App.library());
		return m.find() ? m.group(1).replaceAll("\\s*<string>([^<]*)</string>", "$1|") : "";
	}

	static String row(String title) {
		// Requiring " |" right after the title keeps Manage Box from matching Manage Box 1;
		// returns the row number as text, or empty text when the title is not shown.
		Matcher m = Pattern.compile("row (\\d+) level \\d: .*title=" + title + " \\|").matcher(App.play("show MainMenu.outlineView"));
		return m.find() ? m.group(1) : "";
	}

	static String manage(String rows, String status, String contact) {
		// Rows is a comma-separated list of row numbers; the last line reports whether the sheet
		// closed.
		return App.play("select MainMenu.outlineView " + rows, "click MainMenu.manageItem", "choose ManageSheet.statusPopUpButton " + status,
				"type ManageSheet.contactTextField " + contact, "click ManageSheet.okButton", "show ManageSheet.sheet");
	}

	/** Input lines that click the buttons named NAMEButton in a nib. */
	static String clicks(String nib, String... names) {
		// The lines come back joined into one string, separated by newlines.
		return Stream.of(names).map(name -> "click " + nib + "." + name + "Button").collect(Collectors.joining("\n"));
	}

	static File desktop() throws Exception {
		Path desktop = App.home.toPath().resolve("Desktop");
		try(Stream<Path> files = Files.walk(desktop)) {
			// Reverse order deletes files before the folders that hold them, leaving Desktop
			// itself empty.
			files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(desktop)).forEach(p -> p.toFile().delete());
		}
		return desktop.toFile();
	}

	static String read(File folder, String file) throws Exception {
		return Files.readString(new File(folder, file).toPath());
	}

	@Test
	void viewOptionsSwitchEachColumnAndKeepThemAfterARestart() throws Exception {
		File home = Files.createTempDirectory(Path.of("target", "homes"), "home").toFile();
		App.writeLibrary(App.libraryFile(home), "v1.5b24", dvd("View One", "4", "Ola"));
		String[] lines = { "show MainMenu.outlineView", "click MainMenu.viewOptionsMenuItem",
				clicks("ViewOptionsPanel", "status", "author", "genre", "year", "runTime", "rating", "contact"), "show MainMenu.outlineView", "close MainMenu.window" };
		String switched = "row 0 level 0: title=View One | runTime=100 | rating=2StarsMenuItem | contact=Ola\n";
		// Genre code 3 shows as Adventure and rating 2 as 2StarsMenuItem.
		assertEquals("row 0 level 0: status=lent | title=View One | author=Kim | genre=Adventure | year=1990\n" + switched, App.startProcess(home, lines));
		// The restart keeps the switched columns; toggling again appends the columns turned back
		// on after the title, so status now follows title.
		assertEquals(switched + "row 0 level 0: title=View One | status=lent | author=Kim | genre=Adventure | year=1990\n", App.startProcess(home, lines));
	}

	@Test
	void managesOneSeveralAndABoxSetsChild() throws Exception {
		manage(row("Manage Solo"), "Borrowed", "Zoe");
		// Borrowed is saved as status 2, followed by the contact.
		assertTrue(saved("Manage Solo").endsWith("|2|Zoe|"));
		manage(row("Manage Pair A") + "," + row("Manage Pair B"), "Lent", "Yan");
		assertTrue(saved("Manage Pair A").endsWith("|4|Yan|") && saved("Manage Pair B").endsWith("|4|Yan|"));
		App.play("expand MainMenu.outlineView " + row("Manage Box"));
		assertTrue(manage(row("Manage Box 2"), "Lent", "Xu").contains("sheet: hidden"));
		assertTrue(saved("Manage Box 2").endsWith("|4|Xu|"));
		// The box parent is saved with status 5, that is 1 for the child still mine plus 4 for the
		// lent child, and takes that child's contact.
		assertTrue(saved("Manage Box").endsWith("|5|Xu|"));
	}

	@Test
	void manageEnablesOKAgainWantsAContactAndCancelChangesNothing() throws Exception {
		String before = saved("Manage Kept");
		assertTrue(App.play("select MainMenu.outlineView " + row("Manage Kept") + "," + row("Manage Lent"), "click MainMenu.manageItem",
				"show ManageSheet.okButton", "click ManageSheet.cancelButton").contains("enabled=false"));
		assertTrue(App.play("select MainMenu.outlineView " + row("Manage Kept"), "click MainMenu.manageItem", "click ManageSheet.okButton",
				"show ManageSheet.sheet").contains("hidden"));
		// Lent with an empty contact keeps the sheet open.
		assertTrue(manage(row("Manage Kept"), "Lent", "").contains("sheet: visible"));
		assertTrue(App.play("type ManageSheet.contactTextField Vic", "click ManageSheet.cancelButton", "show ManageSheet.sheet").contains("hidden"));
		assertEquals(before, saved("Manage Kept"));
	}

	@Test
	void prettyFormatMovesArticlesOfTheKeptPatterns() throws Exception {
		// Deleting row 4 removes the Der pattern just added while Das stays, so Das Boot is
		// reformatted and Der Hund is not; Thermal Pretty is kept because its The is only the
		// start of a word.
		App.play("click MainMenu.prettyFormatItem", "click FormatSheet.addButton", "type FormatSheet.tableView Der", "click FormatSheet.addButton",
				"type FormatSheet.tableView Das", "select FormatSheet.tableView 4", "click FormatSheet.deleteButton", "click FormatSheet.prettyFormatButton");
		String library = App.library();
		for(String title : new String[] { "Pretty Cat, The", "Boot, Das", "Der Hund", "Thermal Pretty", "Ombre, L'" })
			assertTrue(library.contains("<string>" + title + "</string>"), title);
	}

	@Test
	void exportsTheChosenColumnsIntoOneFolder() throws Exception {
		File folder = new File(desktop(), "dvdmanager");
		App.play("click MainMenu.exportLibraryItem", "click ExportSheet.exportButton");
		String page = read(folder, "index.html");
		// A default export shows author, year and the status images.
		assertTrue(page.contains("Export Lent") && page.contains(">Author</TH>") && page.contains("gfx/lent.gif") && page.contains(">Year</TH>"));
		// The wished DVD is left out, and so are run time, rating and contact.
		assertFalse(page.contains("Export Wish") || page.contains("Run Time") || page.contains("Stars.gif") || page.contains("Lee"));
		assertTrue(new File(folder, "gfx/BwfsDM.gif").exists() && new File(folder, "gfx/mine.gif").exists());
		assertFalse(new File(folder, "gfx/0.jpg").exists());
		// Clicking every column button inverts the selection; the export reuses the folder, which
		// holds only the earlier export's files.
		App.play("click MainMenu.exportLibraryItem", clicks("ExportSheet", "status", "author", "genre", "year", "runTime", "rating", "preview", "contact", "export"));
		page = read(folder, "index.html");
		assertTrue(page.contains(">Run Time</TH>") && page.contains("gfx/2Stars.gif") && page.contains("gfx/0.jpg") && page.contains("<TD>Lee</TD>"));
		assertFalse(page.contains("Author") || page.contains("Genre") || page.contains("Year") || page.contains("lent.gif"));
		assertTrue(new File(folder, "gfx/0.jpg").exists() && new File(folder, "gfx/5Stars.gif").exists());
		assertFalse(new File(folder.getParentFile(), "dvdmanager2").exists());
	}

	@Test
	void exportSkipsAFolderHoldingOtherFiles() throws Exception {
		File folder = new File(desktop(), "dvdmanager");
		folder.mkdir();
		// A foreign file in dvdmanager makes the export write to dvdmanager2 instead.
		Files.writeString(new File(folder, "notes.txt").toPath(), "mine");
		App.play("click MainMenu.exportLibraryItem", "click ExportSheet.exportButton");
		assertTrue(new File(folder.getParentFile(), "dvdmanager2/index.html").exists());
	}

	@Test
	void exportsTheWishList() throws Exception {
		File folder = new File(desktop(), "dvdmanager");
		App.play("click MainMenu.exportWishListItem");
		String page = read(folder, "wishlist.html");
		assertTrue(page.contains("Wish Near") && page.contains("gfx/2Stars.gif"));
		// Only wished DVDs are listed; Wish Had has status 1.
		assertFalse(page.contains("Wish Had"));
		assertTrue(new File(folder, "gfx/BwfsDM.gif").exists());
	}

	@Test
	void importsALibraryFileWithoutCovers() throws Exception {
		File other = new File(App.home, "other.xml");
		App.writeLibrary(other, "v1.5b24", dvd("Import One", "1", "", "0.jpg"), dvd("Import Box", "4", "Ida", dvd("Import Box 1", "4", "Ida"), dvd("Import Box 2", "4", "Ida")));
		App.play("click MainMenu.importItem", other.getPath());
		// The import empties the preview field, dropping the 0.jpg name, while status and contact
		// are kept.
		assertEquals("Kim|3|1990|100||Good|2|1||", saved("Import One"));
		assertEquals("Kim|3|1990|100||Good|2|4|Ida|", saved("Import Box 2"));
		String library = App.library();
		Files.writeString(other.toPath(), "no library");
		App.play("click MainMenu.importItem", other.getPath());
		// A file that is not a library leaves the library text unchanged.
		assertEquals(library, App.library());
	}
}
