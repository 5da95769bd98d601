package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's servers (AppConfig.serverUrl): JDK only, on 127.0.0.1, serving from its
 * data folder.
 * <ul>
 * <li>POST /update (versionCode, deviceType, deviceId, pushVersion): the newest release and push,
 * data/update.json; an appUrl or pushUrl starting with "/" is answered as a full address on this
 * server.</li>
 * <li>POST /feedback (content, contact, device): appends what is posted to data/feedback.txt and
 * answers {"status":"ok"}; 400 when content is empty.</li>
 * <li>GET /files/NAME: the file data/files/NAME, 404 when missing.</li>
 * </ul>
 * Run from the project root: {@code java stubs/server/StubServer.java 8080 [data folder]}.
 */
public class StubServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
		HttpServer server = start(port, dataDir);
		System.out.println("StubServer on http://127.0.0.1:" + server.getAddress().getPort()
				+ " serving " + dataDir);
	}

	/** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns it running. */
	public static HttpServer start(int port, final File dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/update", ex -> {
			ex.getRequestBody().readAllBytes();
			String json = Files.readString(new File(dataDir, "update.json").toPath());
			String base = "http://" + ex.getRequestHeaders().getFirst("Host");
			json = json.replaceAll("(\"(?:appUrl|pushUrl)\"\\s*:\\s*\")/", "$1" + base + "/");
			send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/feedback", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String content = form(body).get("content");
			if (content == null || content.trim().isEmpty()) {
				send(ex, 400, "application/json", "{\"status\":\"error\"}".getBytes());
				return;
			}
			append(new File(dataDir, "feedback.txt"), new Date() + "\t" + body + "\n");
			send(ex, 200, "application/json", "{\"status\":\"ok\"}".getBytes());
		});
		server.createContext("/files/", ex -> {
			String name = ex.getRequestURI().getPath().substring("/files/".length());
			File file = new File(new File(dataDir, "files"), name);
			if (name.contains("..") || !file.isFile()) {
				send(ex, 404, "text/plain", "not found".getBytes());
				return;
			}
			String type = URLConnection.guessContentTypeFromName(name);
			send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
		});
		server.start();
		return server;
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static synchronized void append(File file, String line) throws IOException {
		try (OutputStream out = new FileOutputStream(file, true)) {
			out.write(line.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
