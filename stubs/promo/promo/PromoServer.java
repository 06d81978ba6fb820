// Stand-in for the promo server Downloader asks for its image, package name and text: serves the
// files of one folder over HTTP on 127.0.0.1, and answers 404 for a file the folder lacks.
package promo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class PromoServer {
	/** Starts serving folder on a free port and returns the server's base URL. */
	public static String start(Path folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
			if (Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
