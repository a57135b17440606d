/*
 * Tests DVDLibrary's static model without a window: every test starts from an empty archive that
 * is also the shown model, adds dictionaries made by dvd(), and checks the order that model()
 * reads back after sorting, insertion, filtering, search, and a save and load of the library file
 * in a fresh home.
 */
package fr.ixrotor.fennel.dvdmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSDictionary;
import com.apple.cocoa.foundation.NSMutableArray;
import com.apple.cocoa.foundation.NSMutableDictionary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DVDLibraryTest {
	/**
	 * Only addDVD is called on an instance; the other DVDLibrary calls here are static.
	 */
	static DVDLibrary library;

	@BeforeAll
	static void freshHome() throws Exception {
		TestHome.fresh();
		library = new DVDLibrary();
	}

	@BeforeEach
	void emptyLibrary() {
		// Static state outlives each test, so the archive is emptied and set back as the model
		// before every test.
		DVDLibrary.getArchive().setArray(new NSArray());
		DVDLibrary.setModel(DVDLibrary.getArchive());
	}

	/**
	 * Keys follow the order of a saved record; the DVD is a single disc with run time "095" and no
	 * preview, notes or rating.
	 */
	static NSMutableDictionary dvd(String title, String author, String genre, String year, String status, String contact) {
		NSMutableDictionary d = new NSMutableDictionary();
		Object[] values = { "0", "0", title, author, genre, year, "095", "", "", "0", status, contact, "1", new NSArray() };
		String[] keys = { "id", "source", "title", "author", "genre", "year", "runTime", "preview", "notes", "rating", "status", "contact", "count", "content" };
		for(int i = 0; i < keys.length; i++) d.setObjectForKey(values[i], keys[i]);
		return d;
	}

	static List<String> model(String key) {
		List<String> values = new ArrayList<>();
		NSArray model = DVDLibrary.getModel();
		for(int i = 0; i < model.count(); i++) values.add((String)((NSDictionary)model.objectAtIndex(i)).objectForKey(key));
		return values;
	}

	/**
	 * Mixed case in titles and authors, and genres "12", "16", "3" that order differently as text
	 * and as numbers, let the sort tests tell orders apart.
	 */
	void addThree() {
		DVDLibrary.addDVDs(new NSArray(new Object[] {
			dvd("brazil", "Gilliam", "12", "1985", "1", "Ann"),
			dvd("Alien", "scott", "16", "1979", "4", "Bob"),
			dvd("Casablanca", "Curtiz", "3", "1942", "8", "") }));
	}

	@Test
	void sortsByEachColumnAndReverses() {
		DVDLibrary.sortByIdentifier("genre", true);
		addThree();
		DVDLibrary.sortByIdentifier("title", true);
		// brazil between Alien and Casablanca shows that case is ignored.
		assertEquals(List.of("Alien", "brazil", "Casablanca"), model("title"));
		DVDLibrary.sortByIdentifier("author", true);
		assertEquals(List.of("Curtiz", "Gilliam", "scott"), model("author"));
		DVDLibrary.sortByIdentifier("year", false);
		assertEquals(List.of("1985", "1979", "1942"), model("year"));
		DVDLibrary.sortByIdentifier("genre", true);
		// As text, "3" would come last.
		assertEquals(List.of("3", "12", "16"), model("genre"));
		DVDLibrary.sortByIdentifier("genre", false);
		assertEquals(List.of("16", "12", "3"), model("genre"));
		DVDLibrary.invertSort();
		assertEquals(List.of("3", "12", "16"), model("genre"));
	}

	@Test
	void addDVDInsertsAtItsSortedPlace() {
		addThree();
		DVDLibrary.sortByIdentifier("title", true);
		// Ascending, "Blade Runner" fits between Alien and brazil at index 1. Descending, the rows
		// are Casablanca, brazil, Blade Runner, Alien, and "brav" sorts before "braz", so Bravo
		// lands at index 2.
		assertEquals(1, library.addDVD(dvd("Blade Runner", "Scott", "16", "1982", "1", "")));
		DVDLibrary.sortByIdentifier("title", false);
		assertEquals(2, library.addDVD(dvd("Bravo", "X", "0", "2000", "1", "")));
		assertEquals(List.of("Casablanca", "brazil", "Bravo", "Blade Runner", "Alien"), model("title"));
	}

	@Test
	void filtersByEachStatus() {
		addThree();
		DVDLibrary.addDVDs(new NSArray(dvd("Dune", "Lynch", "16", "1984", "2", "Cid")));
		DVDLibrary.sortByIdentifier("title", true);
		// Statuses are brazil "1", Dune "2", Alien "4" and Casablanca "8". Filter 1 keeps "1" and
		// "2", filters 2 to 4 keep one status each, and 0 keeps all.
		DVDLibrary.filterByStatus(1);
		assertEquals(List.of("brazil", "Dune"), model("title"));
		DVDLibrary.filterByStatus(2);
		assertEquals(List.of("Dune"), model("title"));
		DVDLibrary.filterByStatus(3);
		assertEquals(List.of("Alien"), model("title"));
		DVDLibrary.filterByStatus(4);
		assertEquals(List.of("Casablanca"), model("title"));
		DVDLibrary.filterByStatus(0);
		assertEquals(4, model("title").size());
	}

	@Test
	void searchesInEachScope() {
		addThree();
		DVDLibrary.sortByIdentifier("title", true);
		DVDLibrary.searchForString("Bob", 0);
		assertEquals(List.of("Alien"), model("title"));
		// Scope 3 misses Casablanca though its author Curtiz has an "i", so it searches titles.
		DVDLibrary.searchForString("i", 3);
		assertEquals(List.of("Alien", "brazil"), model("title"));
		DVDLibrary.searchForString("Gilliam", 4);
		assertEquals(List.of("brazil"), model("title"));
		DVDLibrary.searchForString("Ann", 5);
		assertEquals(List.of("brazil"), model("title"));
		DVDLibrary.searchForString("Ann", 2);
		assertEquals(List.of(), model("title"));
		DVDLibrary.searchForString("", 4);
		assertEquals(3, model("title").size());
	}

	@Test
	void saveThenLoadKeepsDVDsAndBoxSets() {
		NSMutableDictionary box = dvd("Trilogy", "Various", "0", "2001", "8", "");
		DVDLibrary.sortByIdentifier("title", true);
		box.setObjectForKey("2", "count");
		box.setObjectForKey(new NSArray(new Object[] { dvd("Part 1", "A", "1", "2001", "8", ""), dvd("Part 2", "B", "1", "2002", "8", "") }), "content");
		DVDLibrary.addDVDs(new NSArray(new Object[] { box, dvd("Solo", "C", "5", "1999", "1", "Dan") }));
		DVDLibrary.save();
		emptyLibrary();
		DVDLibrary.load();
		DVDLibrary.sortByIdentifier("title", true);
		assertEquals(List.of("Solo", "Trilogy"), model("title"));
		NSArray content = (NSArray)((NSDictionary)DVDLibrary.getModel().objectAtIndex(1)).objectForKey("content");
		assertEquals("Part 2", ((NSDictionary)content.objectAtIndex(1)).objectForKey("title"));
		// The second part loads with id "1", not the "0" that dvd() gave it.
		assertEquals("1", ((NSDictionary)content.objectAtIndex(1)).objectForKey("id"));
	}

	static void writeLibrary(String version, Object[] record) throws Exception {
		App.writeLibrary(new File(Constants.DVDManagerFolderPath, "DVDLibrary.xml"), version, record);
	}

	/**
	 * Loads the file into an emptied archive and joins the first DVD's values in record order with
	 * '|', ending with its number of parts.
	 */
	static String loadAndDescribe() {
		DVDLibrary.getArchive().setArray(new NSArray());
		DVDLibrary.load();
		NSDictionary d = (NSDictionary)DVDLibrary.getArchive().objectAtIndex(0);
		StringBuilder s = new StringBuilder();
		for(String key : new String[] { "id", "source", "title", "author", "genre", "year", "runTime", "preview", "notes", "rating", "status", "contact", "count" })
			s.append(d.objectForKey(key)).append('|');
		return s.append(((NSArray)d.objectForKey("content")).count()).toString();
	}

	@Test
	void loadMigratesEachOlderFormat() throws Exception {
		// From the eight PP1 fields, "7" is not kept as id, genre "Crime" becomes 0, status "2"
		// becomes "4", and the absent run time shows as "?".
		writeLibrary("PP1", new Object[] { "7", "Heat", "Mann", "Crime", "1995", "", "2", "Eve" });
		assertEquals("0|0|Heat|Mann|0|1995|?|||0|4|Eve|1|0", loadAndDescribe());
		// Here status "1" becomes "2" and the numeric genre is kept.
		writeLibrary("v1.0b22", new Object[] { "7", "Heat", "Mann", "8", "1995", "", "1", "Eve" });
		assertEquals("0|0|Heat|Mann|8|1995|?|||0|2|Eve|1|0", loadAndDescribe());
		// The nested nine-field parts load as two content items.
		writeLibrary("v2.0b32", new Object[] { "tt1", "1", "Heat", "Mann", "8", "1995", "", "4", "Eve", "2", new Object[] {
			new Object[] { "tt1", "1", "Disc 1", "Mann", "8", "1995", "", "4", "Eve" },
			new Object[] { "tt1", "1", "Disc 2", "Mann", "8", "1995", "", "4", "Eve" } } });
		assertEquals("tt1|1|Heat|Mann|8|1995|?|||0|4|Eve|2|2", loadAndDescribe());
		// v1.0b7 brings notes and rating but no run time; v1.2b11 keeps its "170".
		writeLibrary("v1.0b7", new Object[] { "tt1", "1", "Heat", "Mann", "8", "1995", "", "Good", "3", "4", "Eve", "1", new Object[0] });
		assertEquals("tt1|1|Heat|Mann|8|1995|?||Good|3|4|Eve|1|0", loadAndDescribe());
		writeLibrary("v1.2b11", new Object[] { "tt1", "1", "Heat", "Mann", "8", "1995", "170", "", "Good", "3", "4", "Eve", "1", new Object[0] });
		assertEquals("tt1|1|Heat|Mann|8|1995|170||Good|3|4|Eve|1|0", loadAndDescribe());
	}
}
