// Stub of Shenma's content service, which can't be had here: it replaces
// http://www.qrservice.example/app/qrcode/json/ (hot.php, info.php, the lottery check) and
// http://www.qrserver.example/xwh/qrcode/json/win.php, and serves the pictures, pages and videos the
// items name from stubs/files/. Every answer is computed from the query and stubs/content.tsv.
// JDK only, on 127.0.0.1 port 80 (the app's addresses carry no port): java stubs/ContentService.java
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentService {

	static final String SERVICE = "http://www.qrservice.example";
	static final Path DIR = Path.of(System.getProperty("stubs.dir", "stubs"));

	static final Map<String, String[]> items = new HashMap<>();
	static final List<String[]> hot = new ArrayList<>();
	static final Map<String, String[]> draws = new HashMap<>();

	public static void main(String[] args) throws IOException {
		for (String line : Files.readAllLines(DIR.resolve("content.tsv"))) {
			String[] f = line.split("\t");
			if (f[0].equals("item")) {
				items.put(f[1], f);
				if (f[6].equals("1") && f[7].equals("0")) {
					hot.add(f);
				}
			} else if (f[0].equals("draw")) {
				draws.put(f[1], f);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", ContentService::handle);
		server.start();
		System.out.println("content service stub on http://127.0.0.1:80/");
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		if (path.startsWith("/files/")) {
			Path file = DIR.resolve("files").resolve(path.substring(7)).normalize();
			if (!file.startsWith(DIR.resolve("files")) || !Files.isRegularFile(file)) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			// pictures go out as octet-stream: URL.getContent() then hands back an InputStream
			String type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
			send(exchange, 200, type, Files.readAllBytes(file));
			return;
		}
		String json;
		switch (path) {
		case "/app/qrcode/json/hot.php":
			json = hot();
			break;
		case "/app/qrcode/json/info.php":
			json = info(query.get("id"));
			break;
		case "/app/qrcode/json/lottery.php":
			json = lottery(query.get("id"));
			break;
		case "/xwh/qrcode/json/win.php":
			json = win(query.get("infoid"), query.get("wintime"));
			break;
		default:
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		// no spaces and no trailing newline: the app cuts the last character off and reads the win flag at 23
		send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	static String hot() {
		if (hot.isEmpty()) {
			return "{\"iserror\":\"1\"}";
		}
		StringBuilder array = new StringBuilder();
		for (String[] item : hot) {
			array.append(array.length() == 0 ? "" : ",").append("{\"id\":").append(item[1])
					.append(",\"pic\":").append(string(SERVICE + item[4]))
					.append(",\"title\":").append(string(item[3]))
					.append(",\"url\":").append(string(SERVICE + "/app/qrcode/json/info.php?id=" + item[1]))
					.append(",\"typeid\":").append(item[2]).append("}");
		}
		return "{\"array\":[" + array + "]}";
	}

	static String info(String id) {
		String[] item = items.get(id);
		if (item == null || item[7].equals("1")) {
			return "{\"iserror\":\"1\"}";
		}
		String url = item[2].equals("3") ? "/app/qrcode/json/lottery.php?id=" + id : item[5];
		return "{\"array\":[{\"id\":" + id + ",\"typeid\":" + item[2] + ",\"title\":" + string(item[3])
				+ ",\"pic\":" + string(SERVICE + item[4]) + ",\"url\":" + string(SERVICE + url) + "}]}";
	}

	static String lottery(String id) {
		String[] item = items.get(id);
		String[] draw = draws.get(id);
		if (item == null || draw == null || item[7].equals("1")) {
			return "{\"iserror\":\"1\"}";
		}
		return "{\"array\":[{\"iswinned\":" + string(draw[2]) + ",\"letteryid\":" + draw[3]
				+ ",\"title\":" + string(draw[4]) + ",\"content\":" + string(draw[5])
				+ ",\"time\":" + string(draw[6]) + ",\"address\":" + string(draw[7])
				+ ",\"wintime\":" + string(draw[8]) + ",\"infoid\":" + id + "}]}";
	}

	static String win(String infoid, String wintime) {
		String[] draw = draws.get(infoid);
		boolean exists = draw != null && draw[2].equals("1") && draw[8].equals(wintime);
		return "{\"exist\":\"" + (exists ? 1 : 0) + "\"}";
	}

	static String string(String value) {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
