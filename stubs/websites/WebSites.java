/*
 * Stand-in for the web sites DVD Manager reads: www.dvdfr.com, us.imdb.com, uk.imdb.com, the Amazon XML hosts
 * (xml.amazon.com, xml-eu.amazon.com, xml.amazon.co.jp) and the image hosts their pages name (ia.imdb.com,
 * images.amazon.com). One loopback HTTP server, reached as the program's HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), builds every page from catalogue.txt in the layout the
 * program's parsers read.
 */
package websites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * The web-sites stand-in: dispatches each proxied request on its host and path. Searches match every typed word
 * (case-insensitive) against the catalogue's titles: one hit redirects to the entry page, several give the result
 * list, none an empty one; IMDb lists the titles holding only some of the words as partial matches. Amazon answers
 * PAGE_SIZE products a page.
 */
public final class WebSites {

	/** Amazon products per XML page, small so that searches page. */
	static final int PAGE_SIZE = 2;
	/** Amazon store domains by the locale of the XML request. */
	static final Map<String, String> STORES = Map.of("us", "com", "uk", "co.uk", "de", "de", "jp", "co.jp");

	/** A DVD of the catalogue; a missing id or cover is null. */
	record Dvd(String title, List<String> directors, List<String> artists, String year, String minutes, String discs,
			String cover, String imdb, String dvdfr, String asin, List<String> stores) {
	}

	static List<Dvd> catalogue;
	/** The blank cover served for every image. */
	static byte[] jpeg;

	private WebSites() {
	}

	/** Starts the server on the port given as first argument (0 or none: a free port). */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("listening on " + server.getAddress().getPort());
	}

	/** Loads the catalogue and starts the server on 127.0.0.1 at the port (0: a free one). */
	public static HttpServer start(int port) throws IOException {
		catalogue = load();
		// Every image request gets this one blank white 99x140 JPEG, unlike the real image hosts,
		// which serve each title's own cover.
		BufferedImage image = new BufferedImage(99, 140, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, 99, 140);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		jpeg = out.toByteArray();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", WebSites::handle);
		server.start();
		return server;
	}

	/** Reads catalogue.txt from the class path, else from stubs/websites under the working directory. */
	static List<Dvd> load() throws IOException {
		String text;
		try (InputStream in = WebSites.class.getResourceAsStream("catalogue.txt")) {
			text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
					: Files.readString(Path.of("stubs", "websites", "catalogue.txt"));
		}
		List<Dvd> dvds = new ArrayList<>();
		for (String line : text.split("\n")) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|");
			for (int i = 0; i < f.length; i++)
				f[i] = f[i].trim().equals("-") ? null : f[i].trim();
			dvds.add(new Dvd(f[0], list(f[1], ", "), list(f[2], ", "), f[3], f[4], f[5], f[6], f[7], f[8], f[9], list(f[10], " ")));
		}
		return dvds;
	}

	static List<String> list(String field, String separator) {
		return field == null ? List.of() : Arrays.asList(field.split(separator));
	}

	static void handle(HttpExchange x) throws IOException {
		URI uri = x.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : x.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		String path = uri.getRawPath();
		// The IMDb search separates its parameters with ';', the others with '&'.
		Map<String, String> q = new LinkedHashMap<>();
		if (uri.getRawQuery() != null)
			for (String p : uri.getRawQuery().split("[&;]")) {
				int i = p.indexOf('=');
				q.put(i < 0 ? p : p.substring(0, i), i < 0 ? "" : p.substring(i + 1));
			}
		String url = "http://" + host + path;
		for (Dvd d : catalogue)
			if (d.cover != null && (url.equals(dvdfrCover(d)) || url.equals(imdbCover(d)) || url.equals(amazonCover(d, d.cover)))) {
				send(x, 200, "image/jpeg", jpeg);
				return;
			}
		switch (host) {
			case "www.dvdfr.com" -> dvdfr(x, path, q);
			case "us.imdb.com", "uk.imdb.com" -> imdb(x, host, path, q);
			case "xml.amazon.com", "xml-eu.amazon.com", "xml.amazon.co.jp" -> amazon(x, path, q);
			default -> send(x, 404, "text/plain", new byte[0]);
		}
	}

	// ======================== DVDFr ========================

	static String dvdfrCover(Dvd d) {
		return d.dvdfr == null ? null : "http://www.dvdfr.com/images/dvd/cover_200x280/" + d.dvdfr + ".jpg";
	}

	static void dvdfr(HttpExchange x, String path, Map<String, String> q) throws IOException {
		if (path.equals("/search/search.php")) {
			List<Dvd> hits = find(q.get("multiname"), d -> d.dvdfr != null);
			if (hits.size() == 1) {
				redirect(x, "http://www.dvdfr.com/dvd/dvd.php?id=" + hits.get(0).dvdfr);
				return;
			}
			StringBuilder b = new StringBuilder("<html>\n<head><title>DVDFr - Recherche</title></head>\n<body>\n<table>\n");
			for (Dvd d : hits)
				b.append("<TR>\n<TD><A class=\"searchText\" href=\"../dvd/dvd.php?id=").append(d.dvdfr).append("\">")
						.append(html(d.title)).append("</A></TD>\n<TD>DVD</TD>\n<TD>").append(d.year).append("</TD>\n</TR>\n");
			page(x, b.append("</table>\n</body>\n</html>\n"));
			return;
		}
		Dvd d = path.equals("/dvd/dvd.php") ? one(e -> q.getOrDefault("id", "").equals(e.dvdfr)) : null;
		if (d == null) {
			send(x, 404, "text/plain", new byte[0]);
			return;
		}
		StringBuilder b = new StringBuilder("<html>\n<head><title>DVDFr</title></head>\n<body>\n<img src=\"..");
		b.append(d.cover != null ? dvdfrCover(d).substring(20) : "/images/nocover_200x280.gif").append("\" alt=\"\">\n");
		b.append("<div class=\"dvd_title\">").append(html(d.title)).append("</div>\n<div class=\"dvd_edition\">DVD</div>\n");
		b.append("<div class=\"dvd_titleinfo\">").append(d.year).append("<br></div>\n");
		// Person ids are made up as catalogue index times ten plus the director's position: the
		// second director of the fourth entry gives 31, or nm0000031 on IMDb. The real sites use
		// their own ids.
		for (int i = 0; i < d.directors.size(); i++)
			b.append(i == 0 ? "" : ", ").append("<a href=\"../search/multisearch.php?person=").append(catalogue.indexOf(d) * 10 + i)
					.append("&amp;startype=1\">").append(html(d.directors.get(i))).append("</a>");
		b.append(d.directors.isEmpty() ? "" : "\n").append("<img src=\"../images/duree.gif\" alt=\"\">\n<td>").append(d.minutes);
		page(x, b.append(" min</td>\n<td>Nombre de disques</td>\n<td>").append(d.discs).append("</td>\n</body>\n</html>\n"));
	}

	// ======================== IMDb ========================

	static String imdbCover(Dvd d) {
		return d.imdb == null ? null : "http://ia.imdb.com/media/imdb/" + d.imdb + ".jpg";
	}

	static void imdb(HttpExchange x, String host, String path, Map<String, String> q) throws IOException {
		if (path.equals("/find")) {
			List<Dvd> hits = find(q.get("q"), d -> d.imdb != null);
			if (hits.size() == 1) {
				redirect(x, "http://" + host + "/title/" + hits.get(0).imdb + "/");
				return;
			}
			// Titles holding some of the typed words but not all follow in a section of their own.
			List<Dvd> partial = new ArrayList<>();
			for (String word : q.getOrDefault("q", "").split("%20|[+,]"))
				for (Dvd d : word.isEmpty() ? List.<Dvd>of() : find(word, e -> e.imdb != null))
					if (!hits.contains(d) && !partial.contains(d))
						partial.add(d);
			StringBuilder b = new StringBuilder("<html>\n<head><title>IMDb Search</title></head>\n<body>\n");
			imdbSection(b, "Popular Titles", hits);
			imdbSection(b, "Titles (Partial Matches)", partial);
			page(x, b.append("</body>\n</html>\n"));
			return;
		}
		Dvd d = path.startsWith("/title/") ? one(e -> path.replaceAll("^/title/|/$", "").equals(e.imdb)) : null;
		if (d == null) {
			send(x, 404, "text/plain", new byte[0]);
			return;
		}
		StringBuilder b = new StringBuilder("<html>\n<head><title>IMDb</title></head>\n<body>\n");
		b.append(d.cover != null ? "<img border=\"0\" alt=\"cover\" src=\"" + imdbCover(d) : "<img border=\"0\" alt=\"no poster\" src=\"http://ia.imdb.com/media/imdb/npa.gif");
		b.append("\" height=\"140\" width=\"99\">\n<div id=\"tn15title\"><h1><strong class=\"title\">").append(html(d.title)).append(" <small>(<a href=\"/Sections/Years/")
				.append(d.year).append("/\">").append(d.year).append("</a>)</small></strong></h1></div>\n");
		if (!d.directors.isEmpty())
			b.append("<b class=\"blackcatheader\">Directed by</b><br/>\n");
		for (int i = 0; i < d.directors.size(); i++)
			b.append("<a href=\"/name/nm").append(String.format("%07d", catalogue.indexOf(d) * 10 + i)).append("/\">").append(html(d.directors.get(i))).append("</a><br/>\n");
		page(x, b.append("<b class=\"ch\">Runtime:</b>\n").append(d.minutes).append(" min\n</body>\n</html>\n"));
	}

	/** A section of IMDb's result list: its header and whole list on one line, none when empty. */
	static void imdbSection(StringBuilder b, String header, List<Dvd> hits) {
		if (hits.isEmpty())
			return;
		b.append("<p><b>").append(header).append("</b> (Displaying ").append(hits.size()).append(" Results)<ol>");
		for (Dvd d : hits)
			b.append("<li><a href=\"/title/").append(d.imdb).append("/\">").append(html(d.title)).append("</a> (").append(d.year).append(")</li>");
		b.append("</ol></p>\n");
	}

	// ======================== Amazon ========================

	static String amazonCover(Dvd d, String variant) {
		return "http://images.amazon.com/images/P/" + d.asin + "." + variant + ".MZZZZZZZ.jpg";
	}

	static void amazon(HttpExchange x, String path, Map<String, String> q) throws IOException {
		String store = q.get("locale");
		if (!path.equals("/onca/xml3") || !STORES.containsKey(store)) {
			send(x, 404, "text/plain", new byte[0]);
			return;
		}
		List<Dvd> hits = find(q.get("KeywordSearch"), d -> d.stores.contains(store));
		int page = Integer.parseInt(q.getOrDefault("page", "1")), pages = (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ProductInfo>\n<Request><Args>");
		for (Map.Entry<String, String> e : q.entrySet())
			b.append("<Arg value=\"").append(html(decode(e.getValue()))).append("\" name=\"").append(html(e.getKey())).append("\"></Arg>");
		b.append("</Args></Request>\n<TotalResults>").append(hits.size()).append("</TotalResults>\n<TotalPages>").append(pages).append("</TotalPages>\n");
		for (Dvd d : hits.subList(Math.min((page - 1) * PAGE_SIZE, hits.size()), Math.min(page * PAGE_SIZE, hits.size()))) {
			b.append("<Details url=\"http://www.amazon.").append(STORES.get(store)).append("/exec/obidos/ASIN/").append(d.asin).append("\">\n<Asin>")
					.append(d.asin).append("</Asin>\n<ProductName>").append(html(d.title)).append("</ProductName>\n<Catalog>DVD</Catalog>\n");
			names(b, "Artist", d.artists);
			names(b, "Director", d.directors);
			b.append("<ReleaseDate>").append(releaseDate(store, d.year)).append("</ReleaseDate>\n<ImageUrlMedium>").append(amazonCover(d, "01"))
					.append("</ImageUrlMedium>\n<Media>DVD</Media>\n<NumMedia>").append(d.discs).append("</NumMedia>\n</Details>\n");
		}
		send(x, 200, "text/xml; charset=UTF-8", b.append("</ProductInfo>\n").toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The release date as each store wrote it: German month names on the German store, numbers on the Japanese one. */
	static String releaseDate(String store, String year) {
		// Every product gets 21 September of its catalogue year, unlike the real Amazon stores,
		// which gave each product's own release date.
		return store.equals("de") ? "21. September " + year : store.equals("jp") ? year + "/09/21" : "21 September, " + year;
	}

	/** Appends a list element such as Directors holding one element per name. */
	static void names(StringBuilder b, String element, List<String> names) {
		if (names.isEmpty())
			return;
		b.append('<').append(element).append("s>");
		for (String name : names)
			b.append('<').append(element).append('>').append(html(name)).append("</").append(element).append('>');
		b.append("</").append(element).append("s>\n");
	}

	// ======================== Shared ========================

	/**
	 * The DVDs of a site whose title holds every word of the raw query value; words are separated by '+', ','
	 * or %20 and percent-decoded as UTF-8, else as ISO-8859-1.
	 */
	static List<Dvd> find(String raw, Predicate<Dvd> onSite) {
		List<Dvd> hits = new ArrayList<>();
		for (Dvd d : catalogue) {
			boolean all = onSite.test(d) && raw != null;
			for (String word : raw == null ? new String[0] : raw.split("%20|[+,]"))
				all &= d.title.toLowerCase(Locale.ROOT).contains(decode(word).toLowerCase(Locale.ROOT));
			if (all)
				hits.add(d);
		}
		return hits;
	}

	static Dvd one(Predicate<Dvd> test) {
		return catalogue.stream().filter(test).findFirst().orElse(null);
	}

	static String decode(String s) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) == '%') {
				bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else
				bytes.write(s.charAt(i));
		try {
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes.toByteArray())).toString();
		} catch (CharacterCodingException e) {
			return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
		}
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static void page(HttpExchange x, StringBuilder b) throws IOException {
		send(x, 200, "text/html; charset=UTF-8", b.toString().getBytes(StandardCharsets.UTF_8));
	}

	static void redirect(HttpExchange x, String location) throws IOException {
		x.getResponseHeaders().set("Location", location);
		send(x, 302, "text/html; charset=UTF-8", new byte[0]);
	}

	static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		x.getResponseBody().write(body);
		x.close();
	}
}
