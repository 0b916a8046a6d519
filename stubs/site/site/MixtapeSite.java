// Stand-in for the mixtape web site that the app scrapes (see the class comment below).
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stands in for the mixtape web site that the app scrapes: its mobile pages (listings, DJs, search,
 * mixtape pages), the radio feed and the track audio. A small HTTP server on a loopback port that
 * computes every page from the data file mixtapes.txt next to this file. Tests point the JVM's
 * http.proxyHost/http.proxyPort at it, so the app's own addresses arrive here; absolute links are
 * built from the request's Host header.
 */
public class MixtapeSite {

	/** The data file, read from the source tree (this is a test source root, so it is not on the classpath). */
	static final Path DATA = Paths.get(System.getProperty("user.dir"), "stubs", "site", "site", "mixtapes.txt");
	/** Page size when a listing or search names none. */
	static final int PAGE_SIZE = 10;

	/** One line of the data file. */
	record Mixtape(int id, List<String> djs, String title, String category, LocalDate date, int views,
			int votes, int score, double rating, boolean released, List<Track> tracks) {
		/** The name part of the mixtape's page, also the feed's "file". */
		String file() {
			return slug(String.join(" ", djs) + " " + title);
		}

		String detailPath() {
			return "/dalratia/" + id + "/" + file() + ".html";
		}
	}

	/** One track of a mixtape. */
	record Track(int id, String name) {
	}

	private static final Pattern DJ_PAGE = Pattern.compile("/djs/([^/]+)\\.html");
	private static final Pattern DETAIL = Pattern.compile("/dalratia/(\\d+)/[^/]*\\.html");
	private static final Pattern PLAY = Pattern.compile("/play/(\\d+)");
	private static final Pattern MEDIA = Pattern.compile("/media/(\\d+)\\.mp3");
	private static final Pattern COVER = Pattern.compile("/covers/(\\d+)\\.jpg");
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

	private final List<Mixtape> mixtapes;
	private final LocalDate newest;
	private final List<String> requests = new CopyOnWriteArrayList<String>();
	private final byte[] audio = silence();
	private HttpServer server;

	private MixtapeSite(List<Mixtape> mixtapes) {
		this.mixtapes = mixtapes;
		this.newest = mixtapes.stream().map(Mixtape::date).max(Comparator.naturalOrder()).orElse(LocalDate.now());
	}

	/** Reads the data file and starts serving on 127.0.0.1 at a free port. */
	public static MixtapeSite start() throws IOException {
		MixtapeSite site = new MixtapeSite(load(DATA));
		site.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		site.server.createContext("/", site::handle);
		site.server.start();
		return site;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Every request so far, as Host header plus raw path and query, e.g. "host.example/main.php?p=0". */
	public List<String> requests() {
		return new ArrayList<String>(requests);
	}

	static List<Mixtape> load(Path file) throws IOException {
		List<Mixtape> list = new ArrayList<Mixtape>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|");
			for (int i = 0; i < f.length; i++)
				f[i] = f[i].trim();
			List<Track> tracks = new ArrayList<Track>();
			for (String t : f[10].split(";")) {
				int colon = t.indexOf(':');
				tracks.add(new Track(Integer.parseInt(t.substring(0, colon).trim()), t.substring(colon + 1).trim()));
			}
			List<String> djs = Arrays.stream(f[1].split(",")).map(String::trim).collect(Collectors.toList());
			list.add(new Mixtape(Integer.parseInt(f[0]), djs, f[2], f[3], LocalDate.parse(f[4]), Integer.parseInt(f[5]),
					Integer.parseInt(f[6]), Integer.parseInt(f[7]), Double.parseDouble(f[8]), f[9].equals("yes"), tracks));
		}
		return list;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			if (host == null)
				host = "127.0.0.1:" + port();
			String path = ex.getRequestURI().getRawPath();
			if (path == null || path.isEmpty())
				path = "/";
			String rawQuery = ex.getRequestURI().getRawQuery();
			requests.add(host + path + (rawQuery == null ? "" : "?" + rawQuery));
			Map<String, String> q = query(rawQuery);
			Matcher m;
			if (path.equals("/main.php")) {
				listing(ex, "Mixtapes", select(null, null, q), q);
			} else if (path.equals("/indy/main.php")) {
				listing(ex, "Indy Mixtapes", select("indy", null, q), q);
			} else if (path.equals("/club/main.php")) {
				listing(ex, "Club Mixtapes", select("club", null, q), q);
			} else if (path.equals("/djs.html")) {
				djList(ex);
			} else if ((m = DJ_PAGE.matcher(path)).matches()) {
				String wanted = m.group(1);
				String dj = djs().stream().filter(d -> slug(d).equals(wanted)).findFirst().orElse(null);
				if (dj == null)
					notFound(ex);
				else
					listing(ex, dj, select(null, dj, q), q);
			} else if (path.equals("/search.php")) {
				trackSearch(ex, q);
			} else if ((m = DETAIL.matcher(path)).matches()) {
				Mixtape mt = mixtape(m.group(1));
				if (mt == null)
					notFound(ex);
				else
					detail(ex, host, mt);
			} else if (path.equals("/playlist.xml.php")) {
				feed(ex, host);
			} else if ((m = PLAY.matcher(path)).matches() && track(m.group(1)) != null) {
				ex.getResponseHeaders().set("Location", "http://" + host + "/media/" + m.group(1) + ".mp3");
				ex.sendResponseHeaders(302, -1);
			} else if ((m = MEDIA.matcher(path)).matches() && track(m.group(1)) != null) {
				media(ex);
			} else if ((m = COVER.matcher(path)).matches() && mixtape(m.group(1)) != null) {
				send(ex, 200, "image/png", cover(Integer.parseInt(m.group(1))));
			} else if (PLAY.matcher(path).matches() || MEDIA.matcher(path).matches() || COVER.matcher(path).matches()) {
				notFound(ex);
			} else {
				html(ex, 200, page("Mixtapes").append("<p><a href=\"/main.php?p=0&amp;l=10&amp;range=all&amp;sort=newest\">Newest mixtapes</a></p>"));
			}
		} finally {
			ex.close();
		}
	}

	/** The mixtapes of a listing: category, DJ, show, range and search filters, then sort and page. */
	private List<Mixtape> select(String category, String dj, Map<String, String> q) {
		Stream<Mixtape> s = mixtapes.stream();
		if (category != null)
			s = s.filter(mt -> mt.category().equals(category));
		if (dj != null)
			s = s.filter(mt -> mt.djs().contains(dj));
		switch (q.getOrDefault("show", "")) {
		case "new" -> s = s.filter(mt -> mt.date().isAfter(newest.minusDays(7)));
		case "today" -> s = s.filter(mt -> mt.date().equals(newest));
		case "unreleased" -> s = s.filter(mt -> !mt.released());
		default -> {
		}
		}
		LocalDate from = switch (q.getOrDefault("range", "all")) {
		case "1mo" -> newest.minusMonths(1);
		case "3mo" -> newest.minusMonths(3);
		case "6mo" -> newest.minusMonths(6);
		case "year" -> newest.minusYears(1);
		default -> LocalDate.MIN;
		};
		s = s.filter(mt -> !mt.date().isBefore(from));
		if (q.containsKey("artist")) {
			String artist = q.get("artist").toLowerCase(Locale.ROOT);
			s = s.filter(mt -> mt.djs().stream().anyMatch(d -> d.toLowerCase(Locale.ROOT).contains(artist)));
		}
		if (q.containsKey("mixtape")) {
			String title = q.get("mixtape").toLowerCase(Locale.ROOT);
			s = s.filter(mt -> mt.title().toLowerCase(Locale.ROOT).contains(title));
		}
		Comparator<Mixtape> order = switch (q.getOrDefault("sort", "newest")) {
		case "mostviews" -> Comparator.comparingInt(Mixtape::views).reversed();
		case "leastviews" -> Comparator.comparingInt(Mixtape::views);
		case "highscore" -> Comparator.comparingInt(Mixtape::score).reversed();
		case "lowscore" -> Comparator.comparingInt(Mixtape::score);
		case "bestrating" -> Comparator.comparingDouble(Mixtape::rating).reversed();
		case "worstrating" -> Comparator.comparingDouble(Mixtape::rating);
		case "oldest" -> Comparator.comparing(Mixtape::date);
		default -> Comparator.comparing(Mixtape::date).reversed();
		};
		return page(s.sorted(order.thenComparingInt(Mixtape::id)), q);
	}

	private static <T> List<T> page(Stream<T> s, Map<String, String> q) {
		int l = number(q.get("l"), PAGE_SIZE);
		int p = number(q.get("p"), 0);
		return s.skip((long) Math.max(0, p) * (l > 0 ? l : PAGE_SIZE)).limit(l > 0 ? l : PAGE_SIZE).collect(Collectors.toList());
	}

	/** Listing shape: one .mt_cont per mixtape with one img, one .mt_djs and one .mt_title. */
	private void listing(HttpExchange ex, String heading, List<Mixtape> list, Map<String, String> q) throws IOException {
		StringBuilder b = page(heading);
		for (Mixtape mt : list) {
			b.append("<div class=\"mt_cont\"><img src=\"/covers/").append(mt.id()).append(".jpg\">\n<div class=\"mt_djs\">");
			for (String dj : mt.djs())
				b.append("<a href=\"/djs/").append(slug(dj)).append(".html\">").append(esc(dj)).append("</a> ");
			b.append("</div>\n<div class=\"mt_title\"><a href=\"").append(mt.detailPath()).append("\">")
					.append(esc(mt.title())).append("</a></div></div>\n");
		}
		b.append("<p>Page ").append(number(q.get("p"), 0)).append("</p>");
		html(ex, 200, b);
	}

	private TreeSet<String> djs() {
		TreeSet<String> all = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		mixtapes.forEach(mt -> all.addAll(mt.djs()));
		return all;
	}

	/** DJ list: every DJ once, sorted, one li per DJ and no other li. */
	private void djList(HttpExchange ex) throws IOException {
		StringBuilder b = page("DJs").append("<ul>\n");
		for (String dj : djs())
			b.append("<li><a href=\"/djs/").append(slug(dj)).append(".html\">").append(esc(dj)).append("</a></li>\n");
		html(ex, 200, b.append("</ul>"));
	}

	/** Track search: one .search-container per mixtape with a matching track, its .search-mixtape, then its .search-track rows. */
	private void trackSearch(HttpExchange ex, Map<String, String> q) throws IOException {
		String word = q.getOrDefault("track", "").toLowerCase(Locale.ROOT);
		Stream<Mixtape> s = mixtapes.stream().filter(mt -> mt.tracks().stream().anyMatch(t -> t.name().toLowerCase(Locale.ROOT).contains(word)))
				.sorted(Comparator.comparing(Mixtape::date).reversed().thenComparingInt(Mixtape::id));
		StringBuilder b = page("Track search");
		for (Mixtape mt : page(s, q)) {
			b.append("<div class=\"search-container\">\n<div class=\"search-mixtape\"><a href=\"").append(mt.detailPath()).append("\">")
					.append(esc(String.join(", ", mt.djs()) + " - " + mt.title())).append("</a></div>\n");
			for (Track t : mt.tracks())
				if (t.name().toLowerCase(Locale.ROOT).contains(word))
					b.append("<div class=\"search-track\"><a href=\"").append(mt.detailPath()).append("\">").append(esc(t.name())).append("</a></div>\n");
			b.append("</div>\n");
		}
		html(ex, 200, b);
	}

	/** Mixtape page: absolute cover, #score, votes and views in two strong, one tr.track#track<ID> per track. */
	private void detail(HttpExchange ex, String host, Mixtape mt) throws IOException {
		StringBuilder b = page(String.join(", ", mt.djs()) + " - " + mt.title());
		b.append("<div class=\"mixtape-cover\"><img src=\"http://").append(host).append("/covers/").append(mt.id()).append(".jpg\"></div>\n");
		b.append("<p>Score <span id=\"score\">").append(mt.score()).append("</span></p>\n");
		b.append("<div class=\"mixtape-views\">Mixtape Votes <strong>").append(mt.votes()).append("</strong> Views <strong>")
				.append(mt.views()).append("</strong></div>\n<table>\n");
		for (Track t : mt.tracks())
			b.append("<tr class=\"track\" id=\"track").append(t.id()).append("\"><td>").append(esc(t.name())).append("</td></tr>\n");
		html(ex, 200, b.append("</table>"));
	}

	/** Radio feed: one self-closing track element per track of every mixtape. */
	private void feed(HttpExchange ex, String host) throws IOException {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<playlist>\n");
		for (Mixtape mt : mixtapes)
			for (Track t : mt.tracks())
				b.append("<track title=\"").append(esc(t.name())).append("\" location=\"/play/").append(t.id())
						.append("\" image=\"http://").append(host).append("/covers/").append(mt.id()).append(".jpg\" album=\"")
						.append(esc(mt.title())).append("\" file=\"").append(mt.file()).append("\" score=\"").append(mt.score())
						.append("\" album_id=\"").append(mt.id()).append("\" djs=\"").append(esc(String.join(", ", mt.djs()))).append("\"/>\n");
		send(ex, 200, "text/xml; charset=utf-8", b.append("</playlist>\n").toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The audio of any track, with a single byte range answered as 206. */
	private void media(HttpExchange ex) throws IOException {
		Matcher r = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (r.matches() && !r.group(1).isEmpty()) {
			int from = Integer.parseInt(r.group(1));
			int to = r.group(2).isEmpty() ? audio.length - 1 : Math.min(Integer.parseInt(r.group(2)), audio.length - 1);
			if (from >= audio.length || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + audio.length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + audio.length);
			send(ex, 206, "audio/mpeg", Arrays.copyOfRange(audio, from, to + 1));
		} else {
			send(ex, 200, "audio/mpeg", audio);
		}
	}

	private Mixtape mixtape(String id) {
		return mixtapes.stream().filter(mt -> String.valueOf(mt.id()).equals(id)).findFirst().orElse(null);
	}

	private Track track(String id) {
		return mixtapes.stream().flatMap(mt -> mt.tracks().stream()).filter(t -> String.valueOf(t.id()).equals(id)).findFirst().orElse(null);
	}

	private static StringBuilder page(String title) {
		return new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>").append(esc(title))
				.append("</title></head>\n<body><h1>").append(esc(title)).append("</h1>\n");
	}

	private static void html(HttpExchange ex, int code, StringBuilder body) throws IOException {
		send(ex, code, "text/html; charset=utf-8", body.append("\n</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void notFound(HttpExchange ex) throws IOException {
		html(ex, 404, page("Not found"));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Query parameters, decoded ('+' is a space); a value that does not decode is kept with only '+' replaced. */
	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				value = value.replace('+', ' ');
			}
			if (!key.isEmpty())
				q.put(key, value);
		}
		return q;
	}

	private static int number(String s, int otherwise) {
		try {
			return s == null ? otherwise : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static String slug(String s) {
		return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** About a second of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono). */
	private static byte[] silence() {
		byte[] frames = new byte[39 * 417];
		for (int i = 0; i < frames.length; i += 417) {
			frames[i] = (byte) 0xFF;
			frames[i + 1] = (byte) 0xFB;
			frames[i + 2] = (byte) 0x90;
			frames[i + 3] = (byte) 0xC4;
		}
		return frames;
	}

	/** A 16x16 PNG in one colour that depends on the mixtape id. */
	private static byte[] cover(int id) throws IOException {
		int size = 16;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++) {
				int at = y * (1 + size * 3) + 1 + x * 3;
				raw[at] = (byte) (id * 53);
				raw[at + 1] = (byte) (id * 97);
				raw[at + 2] = (byte) (id * 29);
			}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		byte[] packed = new byte[raw.length + 64];
		int n = deflater.deflate(packed);
		deflater.end();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", Arrays.copyOf(packed, n));
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		int len = data.length;
		png.write(new byte[] { (byte) (len >>> 24), (byte) (len >>> 16), (byte) (len >>> 8), (byte) len });
		png.write(t);
		png.write(data);
		long c = crc.getValue();
		png.write(new byte[] { (byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c });
	}
}
