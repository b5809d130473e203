/*
 * Stand-in for the catalog API, the PHP admin panel that is not part of this repository. It
 * listens on loopback and computes every answer from stubs/catalog.json: the categories, the
 * shops of a subcategory, a search by shop name and the pages of the three deal lists. Images are
 * the PNG files of stubs/upload. The app's requests reach it through the JVM's http.proxyHost and
 * http.proxyPort settings, so it answers by path and query whatever the host.
 */
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogServer implements HttpHandler {

	private final JSONObject data;
	private final File upload;
	private final int pageSize;

	private CatalogServer(File project) throws IOException, JSONException {
		data = new JSONObject(read(new File(project, "stubs/catalog.json")));
		upload = new File(project, "stubs/upload");
		// The app's page size, so that both page alike.
		Matcher size = Pattern.compile("name=\"numofitem\">(\\d+)<").matcher(
				read(new File(project, "src/main/res/values/strings.xml")));
		size.find();
		pageSize = Integer.parseInt(size.group(1));
	}

	/** Serves the project in folder project on 127.0.0.1:port. */
	public static HttpServer start(int port, File project) throws IOException, JSONException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new CatalogServer(project));
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.contains("/upload/")) {
				File image = new File(upload, path.substring(path.lastIndexOf('/') + 1));
				send(exchange, image.isFile() ? Files.readAllBytes(image.toPath()) : null);
			} else if (path.endsWith("/api-cat.php")) {
				send(exchange, answer(data.getJSONArray("categories")));
			} else if (path.endsWith("/api.php")) {
				send(exchange, api(query(exchange.getRequestURI().getRawQuery())));
			} else {
				send(exchange, null);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private byte[] api(Map<String, String> query) throws JSONException {
		JSONArray shops = data.getJSONArray("shops");
		JSONArray found = new JSONArray();
		if (query.containsKey("sub_cat_id")) {
			for (int i = 0; i < shops.length(); i++) {
				if (query.get("sub_cat_id").equals(shops.getJSONObject(i).getString("sub_cat_id"))) {
					found.put(shops.getJSONObject(i));
				}
			}
			return answer(found);
		}
		if (query.containsKey("search")) {
			String term = query.get("search").toLowerCase(Locale.ROOT);
			for (int i = 0; i < shops.length(); i++) {
				if (shops.getJSONObject(i).getString("shop_name").toLowerCase(Locale.ROOT)
						.contains(term)) {
					found.put(shops.getJSONObject(i));
				}
			}
			return answer(found);
		}
		for (String list : new String[] { "hotdeals", "newarrival", "discount" }) {
			if (query.containsKey(list) && query.containsKey("num")) {
				JSONArray items = data.getJSONArray(list);
				int first = (Integer.parseInt(query.get("num")) - 1) * pageSize;
				for (int i = Math.max(first, 0); i < items.length() && i < first + pageSize; i++) {
					found.put(new JSONObject(items.getJSONObject(i).toString()).put("num",
							String.valueOf(items.length())));
				}
				return answer(found);
			}
		}
		return null;
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			query.put(eq < 0 ? pair : pair.substring(0, eq),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return query;
	}

	private static byte[] answer(JSONArray items) throws JSONException {
		return new JSONObject().put("ShopApp", items).toString().getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
		}
		exchange.close();
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
