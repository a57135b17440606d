/*
 * Expects AmazonParser, driven only through static methods, to hand each Details element of a
 * search response to the observer as a Hashtable, in document order, and to record TotalPages. The
 * observer is set before ReInit feeds the text, and parse runs last.
 */
package fr.ixrotor.fennel.dvdmanager.parsing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class AmazonParserTest {

	@Test
	void handsEachProductToTheObserverAndKeepsThePageCount() throws Exception {
		Vector<Hashtable> entries = new Vector<>();
		// The observer is static, so entries::add receives every product this parse produces.
		AmazonParser.setObserver(entries::add);
		// The parser is static: ReInit feeds it a response without another constructor call.
		AmazonParser.ReInit(new StringReader("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ProductInfo>\n"
				+ " <Request><Args><Arg value='matrix' name=\"KeywordSearch\"></Arg></Args></Request>\n"
				+ " <TotalResults>2</TotalResults>\n <TotalPages>2</TotalPages>\n"
				+ " <Details url=\"http://www.amazon.com/exec/obidos/ASIN/B00001\">\n  <Asin>B00001</Asin>\n"
				+ "  <ProductName>The Matrix</ProductName>\n  <Catalog>DVD</Catalog>\n"
				+ "  <Directors><Director>Andy Wachowski</Director><Director>Larry Wachowski</Director></Directors>\n"
				+ "  <TheatricalReleaseDate>1999</TheatricalReleaseDate>\n"
				+ "  <ImageUrlMedium>http://images.amazon.com/images/P/B00001.01.MZZZZZZZ.jpg</ImageUrlMedium>\n"
				+ "  <NumMedia>2</NumMedia>\n </Details>\n"
				+ " <Details url=\"http://www.amazon.com/exec/obidos/ASIN/B00002\">\n  <Asin>B00002</Asin>\n"
				+ "  <ProductName>Matrix Live</ProductName>\n  <Artists><Artist>Some Band</Artist></Artists>\n"
				+ "  <ReleaseDate>2003/05/01</ReleaseDate>\n </Details>\n</ProductInfo>\n"));
		AmazonParser.parse();

		// A Vector equals a List, and a Hashtable equals a Map, whenever their elements match. The
		// expected maps omit Catalog, the url attribute and the Request arguments, and they hold
		// the repeated Director and Artist values as lists.
		assertEquals(List.of(
				Map.of("Asin", "B00001", "ProductName", "The Matrix",
						"Directors", List.of("Andy Wachowski", "Larry Wachowski"), "TheatricalReleaseDate", "1999",
						"ImageUrlMedium", "http://images.amazon.com/images/P/B00001.01.MZZZZZZZ.jpg", "NumMedia", "2"),
				Map.of("Asin", "B00002", "ProductName", "Matrix Live", "Artists", List.of("Some Band"),
						"ReleaseDate", "2003/05/01")), entries);
		assertEquals(2, AmazonParser.getPageCount());
	}
}
