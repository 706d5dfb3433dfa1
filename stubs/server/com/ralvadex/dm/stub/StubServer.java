// Stand-in for the dealer server and the two loyalty services (Molotok, Unit), which can't be had
// here: a small in-memory HTTP+JSON server on this machine, seeded from stubs/seed/*.json. Every
// answer is computed from its store: what was seeded and what the app sent.
package com.ralvadex.dm.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Every request goes through serve. It parses the query and the JSON body, then picks the
 * registered "METHOD path" route with the longest match, either exact or followed by "/". The
 * leftover path segments are passed to the route as parts. Routes run while holding the class
 * lock, so they change the store one at a time. A thrown Status is answered with its code and
 * {"error": message}, and any other exception with 500.
 */
public class StubServer
{
	public static final int PORT = 18765;

	public interface Route
	{
		Object handle(Request req) throws Exception;
	}

	public static class Request
	{
		public String path;
		public Map<String, String> query = new HashMap<>();
		public JsonElement body;
		public String[] parts;
	}

	/** Thrown by a route to answer with an error status. */
	public static class Status extends RuntimeException
	{
		final int code;

		public Status(int code, String message)
		{
			super(message);
			this.code = code;
		}
	}

	/** A non-JSON answer. */
	public static class Text
	{
		final String type;
		final String text;

		public Text(String type, String text)
		{
			this.type = type;
			this.text = text;
		}
	}

	private static final Gson gson = new Gson();
	private static final Map<String, Route> routes = new TreeMap<>();
	private static HttpServer server;
	private static JsonObject store;

	/** Starts the server once per JVM and seeds the store anew. */
	public static synchronized void start() throws Exception
	{
		reseed();
		if (server != null)
		{
			return;
		}
		DealerRoutes.register();
		UserRoutes.register();
		OrderRoutes.register();
		LoyalityRoutes.register();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", StubServer::serve);
		server.start();
	}

	public static synchronized JsonObject store()
	{
		return store;
	}

	public static void route(String method, String path, Route route)
	{
		routes.put(method + " " + path, route);
	}

	private static synchronized void reseed() throws Exception
	{
		JsonObject seeded = new JsonObject();
		File[] files = new File(System.getProperty("stub.seed", "stubs/seed")).listFiles((d, n) -> n.endsWith(".json"));
		Arrays.sort(files);
		for (File file : files)
		{
			JsonObject part = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
			part.entrySet().forEach(e -> seeded.add(e.getKey(), e.getValue()));
		}
		store = seeded;
	}

	private static void serve(HttpExchange exchange)
	{
		int code = 200;
		String type = "application/json; charset=utf-8";
		String answer;
		try
		{
			Request req = new Request();
			req.path = exchange.getRequestURI().getPath();
			String rawQuery = exchange.getRequestURI().getRawQuery();
			if (rawQuery != null)
			{
				for (String pair : rawQuery.split("&"))
				{
					String[] kv = pair.split("=", 2);
					req.query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
							kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
				}
			}
			try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
			{
				JsonElement body = JsonParser.parseReader(reader);
				req.body = body.isJsonNull() ? null : body;
			}
			String key = exchange.getRequestMethod() + " " + req.path;
			String found = null;
			for (String candidate : routes.keySet())
			{
				if ((key.equals(candidate) || key.startsWith(candidate.endsWith("/") ? candidate : candidate + "/"))
						&& (found == null || candidate.length() > found.length()))
				{
					found = candidate;
				}
			}
			if (found == null)
			{
				throw new Status(404, "no route for " + key);
			}
			String rest = key.substring(found.length());
			req.parts = rest.isEmpty() ? new String[0] : rest.replaceFirst("^/", "").split("/");
			Object result;
			synchronized (StubServer.class)
			{
				result = routes.get(found).handle(req);
			}
			if (result instanceof Text)
			{
				type = ((Text) result).type;
				answer = ((Text) result).text;
			}
			else
			{
				answer = gson.toJson(result);
			}
		}
		catch (Status s)
		{
			code = s.code;
			answer = gson.toJson(Map.of("error", String.valueOf(s.getMessage())));
		}
		catch (Exception e)
		{
			code = 500;
			answer = gson.toJson(Map.of("error", String.valueOf(e)));
		}
		try
		{
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(code, bytes.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(bytes);
			}
		}
		catch (Exception ignored)
		{
		}
		exchange.close();
	}
}
