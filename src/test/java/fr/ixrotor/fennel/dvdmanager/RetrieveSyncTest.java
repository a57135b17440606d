/*
 * Retrieves DVDs from the local sites RetrieveTest starts, edits their title and year, then checks
 * that synchronise and update read the source page again and restore the site's values, that
 * cancel keeps the edit, and how update swaps and deletes cover files. Results are read back with
 * RetrieveTest.entry, whose fields start title, author, genre, year, runTime, preview.
 */
package fr.ixrotor.fennel.dvdmanager;

import static fr.ixrotor.fennel.dvdmanager.RetrieveTest.entry;
import static fr.ixrotor.fennel.dvdmanager.RetrieveTest.preview;
import static fr.ixrotor.fennel.dvdmanager.RetrieveTest.retrieve;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Synchronise and update re-read a retrieved DVD's source page. */
class RetrieveSyncTest {
	@BeforeAll
	static void start() throws Exception {
		RetrieveTest.startWithWebSites();
	}

	/** Retrieves the only hit, then edits its title (the new DVD is selected). */
	static void retrieveAndRetitle(String source, String words, String title) {
		retrieve(source, words);
		// Setting the year to 1900 makes a second field differ from the site besides the title.
		App.play("click MainMenu.editItem", "type MainMenu.editTitleTextField " + title, "type MainMenu.editYearTextField 1900", "click MainMenu.editOKButton");
	}

	@Test
	void synchronisesAnIMDbAndADVDFrEntry() throws Exception {
		retrieveAndRetitle("IMDb (US)", "reloaded", "Reloaded edited");
		String old = entry("tt0234215", 1)[5];
		// The empty line answers the confirmation alert the click raises.
		assertTrue(App.play("click MainMenu.synchronizeItem", "").contains("[Synchronize] [Cancel]"));
		String[] e = entry("tt0234215", 1);
		assertEquals("The Matrix Reloaded 2003", e[0] + " " + e[3]);
		// A new cover file replaces the one from the first retrieval.
		assertTrue(preview(e[5]).isFile() && !e[5].equals(old));
		retrieveAndRetitle("DVDFr (FR)", "haine", "Haine edited");
		App.play("click MainMenu.synchronizeItem", "");
		e = entry("1507", 10);
		// Fields 0, 3 and 4 are title, year and run time.
		assertEquals("La Haine 1995 098", e[0] + " " + e[3] + " " + e[4]);
	}

	@Test
	void cancelledSynchroniseChangesNothing() throws Exception {
		retrieveAndRetitle("IMDb (UK)", "lord", "Lord edited");
		App.play("click MainMenu.synchronizeItem", "Cancel");
		assertEquals("Lord edited", entry("tt0120737", 2)[0]);
	}

	@Test
	void updateShowsChangesAndOKWritesThem() throws Exception {
		retrieveAndRetitle("DVDFr (FR)", "poulain", "Amelie");
		String old = entry("2040", 10)[5];
		String shown = App.play("click MainMenu.updateItem", "show MainMenu.multiEditTitleButton", "show MainMenu.multiEditTitleTextField",
				"show MainMenu.multiEditAuthorButton", "show MainMenu.multiEditYearButton", "show MainMenu.multiEditPreviewButton", "click MainMenu.multiEditOKButton");
		// The regex reduces each shown line to its state digit or its text: title changed (1), the
		// new title, author unchanged (0), year and preview changed (1).
		assertEquals("1\nLe Fabuleux Destin d'Amélie Poulain\n0\n1\n1\n", shown.replaceAll("(?m)^.*?(?:state=(\\d).*|text=(.*))$", "$1$2"));
		String[] e = entry("2040", 10);
		assertEquals("Le Fabuleux Destin d'Amélie Poulain 2001", e[0] + " " + e[3]);
		assertTrue(preview(e[5]).isFile() && !e[5].equals(old));
		assertFalse(preview(old).exists());
		String references = Files.readString(preview("PreviewReferences.xml").toPath());
		// The text between the array tags splits into one count per preview number, so a preview
		// named 3.jpg is checked at index 3.
		assertEquals("<string>1</string>", references.split("<array>|</array>")[1].trim().split("\\s+")[Integer.parseInt(e[5].replace(".jpg", ""))]);
		retrieve("IMDb (US)", "haine");
		// The path line answers the open panel, giving this IMDb entry the cover file of the DVDFr
		// entry.
		App.play("click MainMenu.editItem", "click MainMenu.editChoosePreviewButton", preview(e[5]).getPath(), "click MainMenu.editOKButton");
		String chosen = entry("tt0113247", 1)[5];
		App.play("click MainMenu.updateItem", "click MainMenu.multiEditOKButton");
		// Update clears the preview and deletes the chosen file.
		assertEquals("", entry("tt0113247", 1)[5], "the site has no cover");
		assertFalse(preview(chosen).exists());
	}
}
