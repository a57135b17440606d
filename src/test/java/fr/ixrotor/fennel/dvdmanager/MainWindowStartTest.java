/*
 * Starts the program as a separate process on a fresh home folder for each test and checks launch
 * behaviour: the files created for an empty library, how a library saved in each older format is
 * read, the alert for an unknown format, and which window settings survive a quit.
 * App.startProcess feeds its input lines and returns only what the show lines print, so a line
 * that prints nothing adds nothing.
 */
package fr.ixrotor.fennel.dvdmanager;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class MainWindowStartTest {
	/**
	 * The library file for zero DVDs holds an array containing just the version tag.
	 */
	static final String EMPTY = "<array>\n\t<string>v1.5b24</string>\n</array>";

	static String file(File home, String name) throws Exception {
		return Files.readString(new File(home, "Library/" + name).toPath());
	}

	@Test
	void startsWithAnEmptyLibrary() throws Exception {
		File home = TestHome.fresh();
		// With no DVDs the outline prints no rows, so only the status label line comes back.
		assertEquals("MainMenu.statusLabel: enabled=true color=black text=0 DVDs\n", App.startProcess(home, "show MainMenu.outlineView", "show MainMenu.statusLabel"));
		assertTrue(file(home, "DVDManager/DVDLibrary.xml").contains(EMPTY));
		assertTrue(file(home, "DVDManager/DVD Previews/PreviewReferences.xml").contains("<array>\n</array>"));
	}

	@Test
	void startsWithALibraryOfEachOlderFormat() throws Exception {
		Object[] disc1 = { "tt1", "1", "Disc 1", "Mann", "8", "1995", "", "4", "Eve" }, disc2 = disc1.clone();
		disc2[2] = "Disc 2";
		// Each entry is a version tag followed by one record in that format's layout, from 8
		// fields for PP1 up to 14 for v1.2b11; the v2.0b32 record nests its two discs.
		Object[][] libraries = { { "PP1", new Object[] { "7", "Heat", "Mann", "Crime", "1995", "", "2", "Eve" } },
				{ "v1.0b22", new Object[] { "7", "Heat", "Mann", "8", "1995", "", "1", "Eve" } },
				{ "v2.0b32", new Object[] { "tt1", "1", "Heat", "Mann", "8", "1995", "", "4", "Eve", "2", new Object[] { disc1, disc2 } } },
				{ "v1.0b7", new Object[] { "tt1", "1", "Heat", "Mann", "8", "1995", "", "Good", "3", "2", "Eve", "1", new Object[0] } },
				{ "v1.2b11", new Object[] { "tt1", "1", "Heat", "Mann", "8", "1995", "170", "", "Good", "3", "8", "", "1", new Object[0] } } };
		String heat = " | title=Heat | author=Mann | genre=";
		// Expected start of row 0 for each format, in the same order; only the v2.0b32 case has
		// child rows, one per disc at level 1.
		String[] shown = { "lent" + heat + "None | year=1995\n", "borrowed" + heat + "Crime", "lent" + heat
				+ "Crime | year=1995\nrow 1 level 1: status=lent | title=Disc 1 | author=Mann | genre=Crime | year=1995\nrow 2 level 1: status=lent | title=Disc 2 |",
				"borrowed" + heat + "Crime", "wished" + heat + "Crime" };
		for (int i = 0; i < shown.length; i++) {
			File home = TestHome.fresh();
			App.writeLibrary(App.libraryFile(home), libraries[i]);
			String out = App.startProcess(home, "expand MainMenu.outlineView 0", "show MainMenu.outlineView");
			assertTrue(out.startsWith("row 0 level 0: status=" + shown[i]), out);
			// Only PP1 and v1.0b22, the first two entries, are expected to be rewritten with the
			// current version tag.
			assertEquals(i < 2, file(home, "DVDManager/DVDLibrary.xml").contains("<string>v1.5b24</string>"), libraries[i][0] + " rewritten");
		}
	}

	@Test
	void overwritesALibraryOfAnUnknownVersionWhenAsked() throws Exception {
		File home = TestHome.fresh();
		App.writeLibrary(App.libraryFile(home), "v9", new Object[] { "x" });
		// The Overwrite line answers the alert, after which the status label reports an empty
		// library.
		String out = App.startProcess(home, "Overwrite", "show MainMenu.statusLabel");
		assertTrue(out.startsWith("alert: DVDManager was unable to load your DVD library.: "), out);
		assertTrue(out.endsWith(" [Quit] [Overwrite]\nMainMenu.statusLabel: enabled=true color=black text=0 DVDs\n"), out);
		assertTrue(file(home, "DVDManager/DVDLibrary.xml").contains(EMPTY));
	}

	@Test
	void closingTheWindowQuitsAndTheNextStartKeepsColumnsSortAndDrawer() throws Exception {
		File home = TestHome.fresh();
		String out = App.startProcess(home, "click toolbar.add", "type MainMenu.editTitleTextField Alien", "type MainMenu.editAuthorTextField Beta", "click MainMenu.editOKButton",
				"click toolbar.add", "type MainMenu.editTitleTextField Brazil", "type MainMenu.editAuthorTextField Gamma", "click MainMenu.editOKButton",
				"click toolbar.add", "type MainMenu.editTitleTextField Casablanca", "type MainMenu.editAuthorTextField Alpha", "click MainMenu.editOKButton",
				"click MainMenu.viewOptionsMenuItem", "click ViewOptionsPanel.genreButton", "click ViewOptionsPanel.contactButton", "click MainMenu.viewOptionsMenuItem",
				"header MainMenu.outlineView author", "header MainMenu.outlineView author", "close MainMenu.window", "show MainMenu.drawer");
		// Closing the window ends the process, so the final show line prints nothing.
		assertEquals("", out);
		// The second start shows title, author, year and contact, the columns left after genre and
		// contact were toggled, and sorts by author in reverse (Gamma, Beta, Alpha) because the
		// header was clicked twice.
		assertEquals("""
				row 0 level 0: status=mine | title=Brazil | author=Gamma | year=? | contact=
				row 1 level 0: status=mine | title=Alien | author=Beta | year=? | contact=
				row 2 level 0: status=mine | title=Casablanca | author=Alpha | year=? | contact=
				MainMenu.drawer: open
				""", App.startProcess(home, "show MainMenu.outlineView", "show MainMenu.drawer"));
	}
}
