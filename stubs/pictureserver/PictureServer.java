package pictureserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the picture server, which can't be had here: answers its login and
 * registration addresses on loopback with UserDetail XML, users held in memory.
 * It speaks plain http: the tests hand the app's https addresses to it.
 */
public class PictureServer {

	private final HttpServer server;
	/** email to { UserId, Name, Password } */
	private final Map<String, String[]> users = new HashMap<>();
	public volatile int requests;

	public PictureServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/PictureManagement/API/xml_registration.aspx", ex -> answer(ex, true));
		server.createContext("/PictureManagement/API/xml_login.aspx", ex -> answer(ex, false));
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange ex, boolean registration) throws IOException {
		requests++;
		Map<String, String> query = new HashMap<>();
		for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		String email = query.getOrDefault("uname", "");
		String[] user = users.get(email);
		String message = "";
		if (registration && user != null) {
			message = "Email already registered";
		} else if (registration) {
			user = new String[] { String.valueOf(users.size() + 1), query.get("name"), query.get("pwd") };
			users.put(email, user);
		} else if (user == null || !user[2].equals(query.get("pwd"))) {
			message = "Invalid email or password";
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><UserDetails><UserDetail>");
		if (message.isEmpty()) {
			xml.append(element("UserId", user[0])).append(element("Name", user[1]))
					.append(element("UserName", email)).append(element("Password", user[2]));
		}
		xml.append(element("Message", message)).append("</UserDetail></UserDetails>");
		byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String element(String name, String value) {
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
	}
}
