// Stand-in for the game's score server, which can't be reached here: a small HTTP server on
// localhost that keeps in memory the scores posted to it ("score\nname") and answers every
// request with the list, highest first, in the XML that app.StatusHandler reads.
// Start it with: java -cp target/classes scoreserver.ScoreServer [port]
package scoreserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class ScoreServer implements HttpHandler {
	private final Vector names = new Vector();
	private final Vector scores = new Vector();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/scores", new ScoreServer());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("Score server on http://localhost:" + (args.length > 0 ? args[0] : "8765") + "/scores");
	}

	public void handle(HttpExchange exchange) throws IOException {
		String xml;
		synchronized (this) {
			if ("POST".equals(exchange.getRequestMethod())) {
				String body = read(exchange.getRequestBody());
				int cut = body.indexOf('\n');
				int score = Integer.parseInt(body.substring(0, cut).trim());
				int place = 0;
				while (place < scores.size() && ((Integer) scores.elementAt(place)).intValue() >= score)
					place++;
				scores.insertElementAt(new Integer(score), place);
				names.insertElementAt(body.substring(cut + 1), place);
			}
			StringBuffer list = new StringBuffer("<scores><status>ok</status>");
			for (int i = 0; i < names.size(); i++) {
				String name = ((String) names.elementAt(i)).replace("&", "&amp;").replace("<", "&lt;");
				list.append("<item><name>").append(name).append("</name><value>")
						.append(scores.elementAt(i)).append("</value></item>");
			}
			xml = list.append("</scores>").toString();
		}
		byte[] answer = xml.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1; b = in.read())
			body.write(b);
		return new String(body.toByteArray(), "UTF-8");
	}
}
