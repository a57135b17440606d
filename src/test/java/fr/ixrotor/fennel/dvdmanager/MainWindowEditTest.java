/*
 * Plays scripted clicks, typing and panel answers into the running program and checks both what it
 * prints and the library file it saves. The program starts once for the class, so DVDs pile up
 * across tests. Each test uses its own titles, and rows() and select() locate rows by title, not
 * by position. record() reads the saved file back, so each edit is checked as stored.
 */
package fr.ixrotor.fennel.dvdmanager;

import static org.junit.jupiter.api.Assertions.*;

import com.dd.plist.NSArray;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainWindowEditTest {
	@BeforeAll
	static void start() throws Exception {
		App.start();
	}

	/** Plays the lines, then returns the outline's titles in row order. */
	static List<String> rows(String... lines) {
		String shown = App.play(Stream.concat(Stream.of(lines), Stream.of("show MainMenu.outlineView")).toArray(String[]::new));
		// Each row prints as "column=value | ...", with the title followed by " |", so the lazy
		// group takes the whole title.
		return Pattern.compile("title=(.*?) \\|").matcher(shown).results().map(m -> m.group(1)).toList();
	}

	static String select(String... titles) {
		List<String> rows = rows();
		// Indexes are read fresh because additions move rows in the sorted outline.
		return "select MainMenu.outlineView " + Stream.of(titles).map(t -> "" + rows.indexOf(t)).collect(Collectors.joining(","));
	}

	/** The saved record of that title from source to count (source|title|author|genre|year|runTime|preview|notes|rating|status|contact|count), or null. */
	static String record(String title) throws Exception {
		// Entries that are not arrays, such as the version tag, are skipped. The first record with
		// the title wins, and skip(1) drops the id, so field 6 is the preview.
		for (NSObject r : ((NSArray)PropertyListParser.parse(App.libraryFile(App.home))).getArray())
			if (r instanceof NSArray a && a.objectAtIndex(2).toString().equals(title))
				return Stream.of(a.getArray()).skip(1).limit(12).map(Object::toString).collect(Collectors.joining("|"));
		return null;
	}

	@Test
	void addsADVD() throws Exception {
		// Add opens the drawer and saves a placeholder at once: "?" for title, author, year and
		// run time, genre and rating 0, and status 1.
		String out = App.play("click MainMenu.addItem", "show MainMenu.drawer", "show MainMenu.editTitleTextField");
		assertEquals("MainMenu.drawer: open\nMainMenu.editTitleTextField: enabled=true color=black text=?\n", out);
		assertEquals("0|?|?|0|?|?|||0|1||1", record("?"));
		App.play("type MainMenu.editTitleTextField Xanadu", "type MainMenu.editAuthorTextField Greenwald", "type MainMenu.editYearTextField 1980", "click MainMenu.editOKButton");
		assertEquals("0|Xanadu|Greenwald|0|1980|?|||0|1||1", record("Xanadu"));
		// Status 1 shows as "mine" and genre 0 as "None".
		assertTrue(App.play("show MainMenu.outlineView").contains("status=mine | title=Xanadu | author=Greenwald | genre=None | year=1980\n"));
		App.add("Wombat", "Greenwald", "1981");
		assertTrue(rows().indexOf("Wombat") < rows().indexOf("Xanadu"), "a first library sorts by title, A to Z");
	}

	@Test
	void editsEachFieldOfOneDVDAndMakesABoxSet() throws Exception {
		App.add("Gamma", "X", "2000");
		// Sci-Fi is stored as genre 16, run time 95 as "095", and "4 Stars" as 4. Count 2 makes a
		// box set whose two parts show under it when expanded.
		App.play(select("Gamma"), "click toolbar.edit", "type MainMenu.editTitleTextField Gamma Ray", "type MainMenu.editAuthorTextField Kubrick",
				"choose MainMenu.editGenrePopUpButton Sci-Fi", "type MainMenu.editYearTextField 1999", "type MainMenu.editRunTimeTextField 95",
				"type MainMenu.editCountTextField 2", "choose MainMenu.editRatingPopUpButton 4 Stars", "type MainMenu.editNotesTextView Two discs", "click MainMenu.editOKButton");
		assertEquals("0|Gamma Ray|Kubrick|16|1999|095||Two discs|4|1||2", record("Gamma Ray"));
		List<String> rows = rows("expand MainMenu.outlineView " + rows().indexOf("Gamma Ray"));
		assertEquals(List.of("Gamma Ray (1/2)", "Gamma Ray (2/2)"), rows.subList(rows.indexOf("Gamma Ray") + 1, rows.indexOf("Gamma Ray") + 3));
		App.add("Gamma", "Z", "2002");
		assertEquals("0|Gamma|Z|0|2002|?|||0|1||1", record("Gamma"), "added below the expanded box set");
	}

	@Test
	void refusesAYearOrRunTimeOutOfRangeAndMarksItsLabel() throws Exception {
		App.add("Delta", "Y", "2001");
		// Year 1899 is refused with a beep and a red label, and nothing is saved. The edit view
		// stays open, so the next play types into it without reopening it.
		assertEquals("beep\nMainMenu.editYearLabel: enabled=true color=red text=Year:\n", App.play(select("Delta"), "click toolbar.edit",
				"type MainMenu.editYearTextField 1899", "click MainMenu.editOKButton", "show MainMenu.editYearLabel"));
		assertEquals("0|Delta|Y|0|2001|?|||0|1||1", record("Delta"));
		assertEquals("beep\nMainMenu.editRunTimeLabel: enabled=true color=red text=Run Time:\n", App.play("type MainMenu.editYearTextField 2001",
				"type MainMenu.editRunTimeTextField 1000", "click MainMenu.editOKButton", "show MainMenu.editRunTimeLabel"));
		assertEquals("0|Delta|Y|0|2001|?|||0|1||1", record("Delta"));
	}

	@Test
	void editsSeveralDVDsInTheTickedFieldsOnly() throws Exception {
		App.add("Epsilon1", "A", "2001");
		App.add("Epsilon2", "B", "2002");
		// Year 3000 makes the whole multi-edit refuse. Clicking the year button then drops the
		// year, so the second OK applies the rest, with Drama as genre 10, and each DVD keeps its
		// own year.
		assertEquals("beep\n", App.play(select("Epsilon1", "Epsilon2"), "click MainMenu.editItem", "type MainMenu.multiEditAuthorTextField Same",
				"choose MainMenu.multiEditGenrePopUpButton Drama", "choose MainMenu.multiEditRatingPopUpButton 2 Stars", "type MainMenu.multiEditNotesTextView Shared",
				"type MainMenu.multiEditRunTimeTextField 90", "type MainMenu.multiEditYearTextField 3000", "click MainMenu.multiEditOKButton"));
		assertEquals("0|Epsilon1|A|0|2001|?|||0|1||1", record("Epsilon1"));
		App.play("click MainMenu.multiEditYearButton", "click MainMenu.multiEditOKButton");
		assertEquals("0|Epsilon1|Same|10|2001|090||Shared|2|1||1", record("Epsilon1"));
		assertEquals("0|Epsilon2|Same|10|2002|090||Shared|2|1||1", record("Epsilon2"));
		// The rating button leaves the rating out this time, so Epsilon1 keeps the 3 it was given.
		App.play(select("Epsilon1"), "click MainMenu.rate3Item", select("Epsilon1", "Epsilon2"), "click MainMenu.editItem", "click MainMenu.multiEditRatingButton", "click MainMenu.multiEditOKButton");
		assertEquals("0|Epsilon1|Same|10|2001|090||Shared|3|1||1", record("Epsilon1"), "mixed ratings are kept");
	}

	@Test
	void setsACoverFromAnImageFileAndClearsIt() throws Exception {
		File jpeg = new File(App.home, "Pictures/cover.jpg");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		File previews = new File(App.home, "Library/DVDManager/DVD Previews");
		App.add("Zeta1", "A", "2001");
		App.add("Zeta2", "B", "2002");
		// The panel opens in the home's Pictures folder and the path line answers it. The cover is
		// copied byte for byte under the name stored as preview.
		String out = App.play(select("Zeta1"), "click toolbar.edit", "click MainMenu.editChoosePreviewButton", jpeg.getPath(), "click MainMenu.editOKButton",
				"show MainMenu.readPreviewImageView");
		String first = record("Zeta1").split("\\|")[6];
		assertEquals("open panel: " + App.home + "/Pictures\nMainMenu.readPreviewImageView: image=" + first + "\n", out);
		assertArrayEquals(Files.readAllBytes(jpeg.toPath()), Files.readAllBytes(new File(previews, first).toPath()));
		// A cover added to both DVDs at once is shared by them, and the earlier file is deleted.
		App.play(select("Zeta1", "Zeta2"), "click toolbar.edit", "click MainMenu.multiEditAddPreviewButton", jpeg.getPath(), "click MainMenu.multiEditOKButton");
		String shared = record("Zeta2").split("\\|")[6];
		assertEquals(shared, record("Zeta1").split("\\|")[6]);
		assertFalse(new File(previews, first).exists());
		// Clearing one user of the shared cover keeps the file; clearing the last one deletes it.
		App.play(select("Zeta1"), "click toolbar.edit", "click MainMenu.editClearPreviewButton", "click MainMenu.editOKButton");
		assertEquals("0|Zeta1|A|0|2001|?|||0|1||1", record("Zeta1"));
		assertTrue(new File(previews, shared).exists());
		App.play(select("Zeta2"), "click toolbar.edit", "click MainMenu.editClearPreviewButton", "click MainMenu.editOKButton");
		assertFalse(new File(previews, shared).exists());
		// The count "x" is refused and then fixed before a second OK; the cover chosen before the
		// refusal must survive.
		App.play(select("Zeta1"), "click toolbar.edit", "click MainMenu.editChoosePreviewButton", jpeg.getPath(), "type MainMenu.editCountTextField x",
				"click MainMenu.editOKButton", "type MainMenu.editCountTextField 1", "click MainMenu.editOKButton");
		assertTrue(new File(previews, record("Zeta1").split("\\|")[6]).isFile(), "a refused count and a second OK keep the new cover");
	}

	@Test
	void removesAfterConfirmationOrByTheDeleteKey() throws Exception {
		App.add("Rho1", "A", "2001");
		App.add("Rho2", "B", "2002");
		App.add("Rho3", "C", "2003");
		// With no selection Remove is disabled, and the program reports that rather than acting.
		assertEquals("disabled MainMenu.removeItem\n", App.play("select MainMenu.outlineView", "click MainMenu.removeItem"));
		App.play(select("Rho1"), "click MainMenu.removeItem", "Cancel");
		assertTrue(rows().contains("Rho1"));
		App.play(select("Rho1"), "click MainMenu.addToWishListItem");
		int wishes = DVDLibrary.getWishesCount();
		// Rho1 is a wish, so removing it must lower the wish count by one.
		App.play(select("Rho1"), "click MainMenu.removeItem", "Remove");
		assertEquals(wishes - 1, DVDLibrary.getWishesCount(), "a removed wish leaves the wish count");
		assertFalse(rows().contains("Rho1"));
		assertNull(record("Rho1"));
		// The Delete key goes through MainOutlineView.keyDown to the controller's remove(), and a
		// confirmation naming the count appears. The empty line answers it, and both DVDs go.
		String out = App.play(select("Rho2", "Rho3"), "key MainMenu.outlineView delete", "");
		assertTrue(out.startsWith("alert: Are you sure you want to permanently remove the 2 selected DVDs?"));
		assertFalse(rows().contains("Rho2") || rows().contains("Rho3"));
		assertNull(record("Rho3"));
	}

	@Test
	void ratesFromTheMenuTheContextualMenuAndTheToolbar() throws Exception {
		App.add("Theta1", "A", "2001");
		App.add("Theta2", "B", "2002");
		// The menu item shows as checked for the rating it set.
		assertEquals("MainMenu.rate3Item: state=1 enabled=true title=3 Stars\n", App.play(select("Theta1"), "click MainMenu.rate3Item", "show MainMenu.rate3Item"));
		assertEquals("0|Theta1|A|0|2001|?|||3|1||1", record("Theta1"));
		assertEquals("MainMenu.readRatingImageView: image=2StarsMenuItem\n", App.play("click MainMenu.contextualRate2Item", "show MainMenu.readRatingImageView"));
		assertEquals("0|Theta1|A|0|2001|?|||2|1||1", record("Theta1"));
		// The rate pop-up exists once customizing adds it to the toolbar, and it rates every
		// selected DVD.
		App.play("customize toolbar.rate", select("Theta1", "Theta2"), "choose RateView.ratePopUpButton 5 Stars");
		assertEquals("0|Theta1|A|0|2001|?|||5|1||1", record("Theta1"));
		assertEquals("0|Theta2|B|0|2002|?|||5|1||1", record("Theta2"));
	}

	@Test
	void addsToTheWishList() throws Exception {
		App.add("Iota", "A", "2001");
		// A wished DVD's Add to Wish List item is disabled while the export item is enabled, and
		// the DVD is saved with status 8.
		String out = App.play(select("Iota"), "click MainMenu.addToWishListItem", "show MainMenu.addToWishListItem", "show MainMenu.exportWishListItem", "show MainMenu.outlineView");
		assertTrue(out.startsWith("MainMenu.addToWishListItem: state=0 enabled=false title=Add to Wish List\nMainMenu.exportWishListItem: state=0 enabled=true"));
		assertTrue(out.contains("status=wished | title=Iota |"));
		assertEquals("0|Iota|A|0|2001|?|||0|8||1", record("Iota"));
	}
}
