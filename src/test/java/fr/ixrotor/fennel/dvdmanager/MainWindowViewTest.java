/*
 * Loads one shared library of four DVDs into an in-process application and drives the main window
 * with input lines, checking status filters, search scopes, column sorting and resizing, the
 * details drawer, printing and the pages it opens. All tests share the same running window and
 * data; rows and select come from MainWindowEditTest.
 */
package fr.ixrotor.fennel.dvdmanager;

import static fr.ixrotor.fennel.dvdmanager.MainWindowEditTest.rows;
import static fr.ixrotor.fennel.dvdmanager.MainWindowEditTest.select;
import static org.junit.jupiter.api.Assertions.*;

import com.apple.cocoa.application.NSApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainWindowViewTest {
	@BeforeAll
	static void start() throws Exception {
		App.home = TestHome.fresh();
		// Each record is
		// id|source|title|author|genre|year|runTime|preview|notes|rating|status|contact|count; the
		// filters below find status 2 as borrowed, 4 as lent and 8 as wished.
		App.writeLibrary(App.libraryFile(App.home), "v1.5b24", dvd("tt0078748|1|Alien|Scott|16|1979|117||Space|4|1||1"),
				dvd("42|10|Brazil|Gilliam|5|1985|142|||2|2|Ann|1"), dvd("B0001|3|Casablanca|Curtiz|10|1942|102|||5|4|Lisa|1"),
				dvd("0|0|Dune|Lynch|12|1984|137||Space|0|8||1"));
		NSApplication.launch();
	}

	static Object[] dvd(String fields) {
		// The -1 limit keeps empty fields; the 13 fields are padded to 14 and an empty child array
		// goes last, so the Alien line yields genre 16, year 1979 and notes Space.
		Object[] dvd = Arrays.copyOf(fields.split("\\|", -1), 14, Object[].class);
		dvd[13] = new Object[0];
		return dvd;
	}

	static Set<String> shown(String... lines) {
		// An order-free view of the titles the outline shows after the given lines.
		return Set.copyOf(rows(lines));
	}

	@Test
	void filtersByEachStatusFromTheMenuAndTheToolbar() {
		// Available keeps both Alien (status 1) and Brazil (status 2).
		assertEquals(Set.of("Alien", "Brazil"), shown("click MainMenu.filterAvailableItem"));
		assertEquals(Set.of("Brazil"), shown("click MainMenu.filterBorrowedItem"));
		assertEquals(Set.of("Casablanca"), shown("click MainMenu.filterLentItem"));
		assertEquals(Set.of("Dune"), shown("click MainMenu.filterWishedItem"));
		assertEquals(4, shown("click MainMenu.filterAllDVDsItem").size());
		assertEquals(Set.of("Brazil"), shown("choose FiltersView.filtersPopUpButton Borrowed"));
		// One remaining DVD gives the singular label.
		assertEquals("MainMenu.statusLabel: enabled=true color=black text=1 DVD\n", App.play("show MainMenu.statusLabel"));
		assertEquals(4, shown("choose FiltersView.filtersPopUpButton All DVDs").size());
	}

	@Test
	void searchesInEachScope() {
		// In the All scope LI matches, ignoring case, the title Alien, the author Gilliam and the
		// contact Lisa; each narrower scope below keeps just one of them.
		assertEquals(Set.of("Alien", "Brazil", "Casablanca"), shown("type SearchView.searchField LI"));
		assertEquals(Set.of("Alien"), shown("choose SearchView.searchMenu Title"));
		assertEquals(Set.of("Brazil"), shown("choose SearchView.searchMenu Author"));
		assertEquals(Set.of("Casablanca"), shown("choose SearchView.searchMenu Contact"));
		// An empty type line clears the field and brings back all four.
		assertEquals(4, shown("choose SearchView.searchMenu All", "type SearchView.searchField").size());
	}

	@Test
	void sortsByAColumnHeaderReversesOnASecondClickAndResizesAColumn() {
		// Years 1942, 1979, 1984 and 1985 give this ascending order; a second click on the same
		// header reverses it.
		assertEquals(List.of("Casablanca", "Alien", "Dune", "Brazil"), rows("header MainMenu.outlineView year"));
		assertEquals(List.of("Brazil", "Dune", "Alien", "Casablanca"), rows("header MainMenu.outlineView year"));
		// Genre compares as a number, and this order follows the genre codes 16, 12, 10, 5.
		assertEquals(List.of("Alien", "Dune", "Casablanca", "Brazil"), rows("header MainMenu.outlineView genre"));
		App.play("resize MainMenu.outlineView author 150");
		// A resized width is kept in the user defaults under columnsSize, keyed by column
		// identifier.
		assertEquals(150, ((Number)Constants.standardUserDefaults.dictionaryForKey("columnsSize").objectForKey("author")).intValue());
	}

	@Test
	void showsTheDetailsDrawerWithItsReadView() {
		// With one DVD selected the read view fills from its record (genre code 16 shows as
		// Sci-Fi, rating 4 as 4StarsMenuItem); with two selected the title goes blank while the
		// notes both share, Space, still show.
		assertEquals("""
				MainMenu.drawer: open
				MainMenu.detailsMenuItem: state=0 enabled=true title=Hide Details
				toolbar.details: enabled=true image=details_hl label=Details
				MainMenu.readTitleTextField: enabled=true color=black text=Alien
				MainMenu.readGenreTextField: enabled=true color=black text=Sci-Fi
				MainMenu.readRunTimeTextField: enabled=true color=black text=117
				MainMenu.readRatingImageView: image=4StarsMenuItem
				MainMenu.readNotesTextView: text=Space
				MainMenu.readTitleTextField: enabled=true color=black text=
				MainMenu.readNotesTextView: text=Space
				MainMenu.drawer: closed
				MainMenu.detailsMenuItem: state=0 enabled=true title=Show Details
				""", App.play("click toolbar.details", select("Alien"), "show MainMenu.drawer", "show MainMenu.detailsMenuItem", "show toolbar.details",
				"show MainMenu.readTitleTextField", "show MainMenu.readGenreTextField", "show MainMenu.readRunTimeTextField", "show MainMenu.readRatingImageView",
				"show MainMenu.readNotesTextView", select("Alien", "Dune"), "show MainMenu.readTitleTextField", "show MainMenu.readNotesTextView",
				"click MainMenu.detailsMenuItem", "show MainMenu.drawer", "show MainMenu.detailsMenuItem"));
	}

	@Test
	void printsTheOutlineFromTheMenuAndTheToolbar() {
		String shown = App.play("show MainMenu.outlineView");
		assertTrue(shown.contains("title=Casablanca"));
		// Each print writes the same rows as show, so printing from the menu and then from the
		// toolbar doubles the text.
		assertEquals(shown + shown, App.play("click MainMenu.printItem", "customize toolbar.NSToolbarPrintItem", "click toolbar.NSToolbarPrintItem"));
	}

	@Test
	void opensTheSourceHelpDonationAndWishListPagesAndSendsFeedback() {
		// Dune has source 0 and no source page, so its button is reported disabled instead of
		// opening a page.
		String[] out = App.play(select("Alien"), "click MainMenu.readGoToSourceButton", select("Brazil"), "click MainMenu.readGoToSourceButton", select("Dune"),
				"click MainMenu.readGoToSourceButton", "click MainMenu.helpMenuItem", "click MainMenu.payPalMenuItem", "click MainMenu.unitedStatesMenuItem",
				"click MainMenu.feedbackItem").split("\n");
		String[] expected = { "open http://us.imdb.com/title/tt0078748", "open http://www.dvdfr.com/dvd/dvd.php?id=42", "disabled MainMenu.readGoToSourceButton",
				"help", "open http://www.paypal.com/xclick/business=", "open http://www.amazon.com/exec/obidos/redirect?tag=AFFILIATE_TAG_US&path=registry/WISHLIST_ID_US",
				"open mailto:support@acme.example?subject=Feedback" };
		// Prefixes are compared so the opened addresses may carry further parameters.
		assertEquals(expected.length, out.length);
		for (int i = 0; i < out.length; i++)
			assertTrue(out[i].startsWith(expected[i]), out[i]);
	}
}
