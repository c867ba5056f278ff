/*
 * Web stand-in: the dictionary and translation web sites the app asks can't be reached here, so
 * this small server answers their requests in the shape the app's parsers read, each reply computed
 * from the asked text and the word table stubs/web/words.tsv. stubs/web/hosts points the sites'
 * names at this machine; HTTPS uses the certificate the build makes in target/tls.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebStandIn {
	private static final String TABLE = System.getProperty("user.dir") + "/stubs/web/words.tsv";

	/** Starts the server on ports 80 and 443 unless it already runs in this process. */
	public static void start() throws IOException, GeneralSecurityException {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			http.createContext("/", WebStandIn::handle);
			http.start();
		} catch (BindException alreadyRunning) {
			return;
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("user.dir") + "/target/tls/server.p12")) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "changeit".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", WebStandIn::handle);
		https.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		read(exchange.getRequestURI().getRawQuery(), params);
		read(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
		String path = exchange.getRequestURI().getPath();
		String type = "text/html; charset=UTF-8";
		String page;
		if (path.startsWith("/definition/")) {
			page = definitionPage(path.substring("/definition/".length()));
		} else if (host.equals("www.spanishdict.com")) {
			page = spanishDictPage(path.substring("/translate/".length()));
		} else if (path.equals("/es/translation.asp")) {
			page = wordReferencePage(params.get("tranword"), "en-es");
		} else if (host.equals("mini.wordreference.com")) {
			page = wordReferencePage(params.get("w"), "esen".equals(params.get("dict")) ? "es-en" : "en-es");
		} else if (host.equals("zargan.com")) {
			page = zarganPage(params.get("Sozcuk"));
		} else if (host.equals("www.freedict.com")) {
			String dict = params.get("dict");
			page = freeDictPage(params.get("search"), Map.of("eng2fre1", "en-fr", "eng2fre2", "fr-en",
					"eng2rus1", "en-ru", "eng2rus2", "ru-en").get(dict));
			if (dict.startsWith("eng2fre"))
				type = "text/html; charset=ISO-8859-1";
		} else if (host.equals("www.shabdkosh.com")) {
			type = "application/json; charset=UTF-8";
			page = shabdkoshJson(params.get("e"));
		} else if (host.equals("translate.google.com")) {
			type = "application/json; charset=UTF-8";
			page = googleJson(params.get("q"), params.get("sl") + "-" + params.get("tl"));
		} else if (host.equals("translate.yandex.net")) {
			type = "application/json; charset=UTF-8";
			// The Yandex Translate API's reply also carries code and lang fields beside the text
			// array. This stub sends only the text array.
			page = "{\"text\":[" + quote(translate(params.get("text"), params.get("lang"))) + "]}";
		} else if (host.equals("dictionary.yandex.net")) {
			type = "application/json; charset=UTF-8";
			page = yandexDictionaryJson(params.get("text"), params.get("lang"));
		} else {
			// Any other host or path gets an empty 404 here instead of the site's page.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = page.getBytes(type.endsWith("ISO-8859-1") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void read(String form, Map<String, String> params) {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	/** The table's rows for a word in a dictionary: {part of speech, entry, entry, ...}. */
	static List<String[]> lookUp(String dictionary, String word) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(TABLE))) {
			String[] cols = line.split("\t");
			if (cols.length == 4 && cols[0].equals(dictionary) && cols[1].equalsIgnoreCase(word)) {
				String[] row = (cols[2] + "|" + cols[3]).split("\\|");
				rows.add(row);
			}
		}
		return rows;
	}

	/** Every entry of a word, its parts of speech left out. */
	static List<String> entries(String dictionary, String word) throws IOException {
		List<String> entries = new ArrayList<>();
		for (String[] row : lookUp(dictionary, word)) {
			for (int i = 1; i < row.length; i++)
				entries.add(row[i]);
		}
		return entries;
	}

	private static String decode(String path) {
		return URLDecoder.decode(path, StandardCharsets.UTF_8);
	}

	private static String definitionPage(String word) throws IOException {
		word = decode(word);
		StringBuilder page = new StringBuilder("<html><body>");
		List<String> senses = entries("en-def", word);
		if (!senses.isEmpty()) {
			page.append("<div class=\"superentry\"><strong class=\"hw\">").append(word).append("</strong><ol>");
			for (String sense : senses)
				page.append("<li class=\"sense\">").append(sense).append("</li>");
			page.append("</ol></div>");
		}
		return page.append("</body></html>").toString();
	}

	private static String spanishDictPage(String word) throws IOException {
		word = decode(word);
		StringBuilder page = new StringBuilder("<html><body>");
		List<String> translations = entries("en-es", word);
		if (!translations.isEmpty()) {
			page.append("<div class=\"dictionary_word\"><span class=\"head_word\">").append(word).append("</span>");
			for (String translation : translations)
				page.append("<div><span class=\"def\">").append(translation).append("</span></div>");
			page.append("</div>");
		}
		return page.append("</body></html>").toString();
	}

	private static String wordReferencePage(String word, String dictionary) throws IOException {
		StringBuilder page = new StringBuilder("<html><body><table class=\"WRD\"><tr><th>")
				.append(dictionary).append("</th></tr>");
		for (String translation : entries(dictionary, word)) {
			page.append("<tr><td class=\"FrWrd\"><strong>").append(word).append("</strong></td>")
					.append("<td class=\"ToWrd\">").append(translation).append(" <em>n</em></td></tr>");
		}
		return page.append("</table></body></html>").toString();
	}

	/** English to Turkish, or Turkish to English when the word is Turkish. */
	private static String zarganPage(String word) throws IOException {
		List<String> translations = entries("en-tr", word);
		if (translations.isEmpty())
			translations = entries("tr-en", word);
		StringBuilder page = new StringBuilder("<html><body><div id=\"listResults\">");
		for (String translation : translations) {
			page.append("<p><span class=\"listString\">").append(word).append("</span> ")
					.append("<a href=\"sozluk.asp?Sozcuk=").append(translation).append("\">").append(translation).append("</a></p>");
		}
		return page.append("</div></body></html>").toString();
	}

	private static String freeDictPage(String word, String dictionary) throws IOException {
		List<String> translations = entries(dictionary, word);
		StringBuilder page = new StringBuilder("<html><body><table><tbody>");
		if (!translations.isEmpty()) {
			page.append("<tr><td>").append(word).append("</td><td>")
					.append(String.join(", ", translations)).append("</td></tr>");
		}
		return page.append("</tbody></table></body></html>").toString();
	}

	/** English to Hindi, or Hindi to English: q the word, p its pronunciation, t its meanings by part of speech. */
	private static String shabdkoshJson(String word) throws IOException {
		List<String[]> rows = lookUp("en-hi", word);
		if (rows.isEmpty())
			rows = lookUp("hi-en", word);
		List<String> pronunciation = entries("pron", word);
		Map<String, StringBuilder> meanings = new HashMap<>();
		for (String[] row : rows) {
			StringBuilder list = meanings.computeIfAbsent(row[0], pos -> new StringBuilder());
			for (int i = 1; i < row.length; i++)
				list.append(list.length() == 0 ? "" : ",").append("[").append(quote(word)).append(",").append(quote(row[i])).append("]");
		}
		StringBuilder t = new StringBuilder();
		for (Map.Entry<String, StringBuilder> pos : meanings.entrySet())
			t.append(t.length() == 0 ? "" : ",").append(quote(pos.getKey())).append(":[").append(pos.getValue()).append("]");
		return "{\"q\":[" + quote(word) + "],\"p\":[[" + quote(word) + "," + quote(pronunciation.isEmpty() ? "" : pronunciation.get(0)) + "]],\"t\":{" + t + "}}";
	}

	/** Word by word, each through its first entry in the pair's dictionary; a same-language pair gives the text back. */
	private static String translate(String text, String pair) throws IOException {
		String[] languages = pair.split("-");
		if (languages[0].equals(languages[1]))
			return text;
		StringBuilder translation = new StringBuilder();
		// Unlike the real services, this swaps each space-separated word for its first table
		// entry, with no grammar or reordering. For example, a two-word text whose second word has
		// no entry comes back as the first word's entry followed by the second word unchanged.
		for (String word : text.split(" ")) {
			List<String> entries = entries(pair, word);
			translation.append(translation.length() == 0 ? "" : " ").append(entries.isEmpty() ? word : entries.get(0));
		}
		return translation.toString();
	}

	/** sentences[0].trans, and dict[] {pos, terms[]} when the text is one word the dictionary knows. */
	private static String googleJson(String text, String pair) throws IOException {
		StringBuilder dict = new StringBuilder();
		for (String[] row : text.contains(" ") ? new ArrayList<String[]>() : lookUp(pair, text)) {
			StringBuilder terms = new StringBuilder();
			for (int i = 1; i < row.length; i++)
				terms.append(i == 1 ? "" : ",").append(quote(row[i]));
			dict.append(dict.length() == 0 ? "" : ",").append("{\"pos\":").append(quote(row[0])).append(",\"terms\":[").append(terms).append("]}");
		}
		return "{\"sentences\":[{\"trans\":" + quote(translate(text, pair)) + ",\"orig\":" + quote(text) + "}]"
				+ (dict.length() == 0 ? "" : ",\"dict\":[" + dict + "]") + "}";
	}

	/** def[] {text, pos, tr[] {text}}: the word's entries by part of speech. */
	private static String yandexDictionaryJson(String word, String pair) throws IOException {
		StringBuilder def = new StringBuilder();
		// The Yandex Dictionary API also sends a head object, plus fields such as transcription,
		// synonyms and meanings on its entries. Each entry built here holds only text, pos and the
		// tr texts.
		for (String[] row : lookUp(pair, word)) {
			StringBuilder tr = new StringBuilder();
			for (int i = 1; i < row.length; i++)
				tr.append(i == 1 ? "" : ",").append("{\"text\":").append(quote(row[i])).append("}");
			def.append(def.length() == 0 ? "" : ",").append("{\"text\":").append(quote(word)).append(",\"pos\":")
					.append(quote(row[0])).append(",\"tr\":[").append(tr).append("]}");
		}
		return "{\"def\":[" + def + "]}";
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
