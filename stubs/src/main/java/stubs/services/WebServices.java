// Stand-in for the mod's web services (kit and player-data services, skin service, version file): one HTTP server on 127.0.0.1 answering from the state it keeps.
package stubs.services;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ctb.CTB;
import ctb.handlers.api.PlayerData;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebServices
{
	private static HttpServer server;
	private static final Map<String, PlayerData> players = new HashMap<String, PlayerData>();
	private static final Map<String, List<Integer>> skins = new HashMap<String, List<Integer>>();
	private static String version = CTB.ctb_version;

	/** Starts the server once and points ctb.services and ctb.officialServer at this machine; returns the base URL. */
	public static synchronized String start()
	{
		if(server == null)
		{
			try
			{
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			}
			catch(IOException e)
			{
				throw new UncheckedIOException(e);
			}
			server.createContext("/", WebServices::answer);
			// Started from a daemon thread, so the server's own thread is a daemon and does not keep the JVM alive.
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			try
			{
				starter.join();
			}
			catch(InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("ctb.services", base);
		System.setProperty("ctb.officialServer", "127.0.0.1:25598");
		return base;
	}

	/** A test's own record of a kit bought by a player; nothing else records one. */
	public static synchronized void recordKit(String player, int kitId)
	{
		PlayerData data = players.get(player);
		if(data == null)
		{
			data = new PlayerData();
			data.username = player;
			players.put(player, data);
		}
		data.owned_kits.add(kitId);
	}

	public static synchronized void setVersion(String latest)
	{
		version = latest;
	}

	public static synchronized void clear()
	{
		players.clear();
		skins.clear();
		version = CTB.ctb_version;
	}

	private static void answer(HttpExchange exchange) throws IOException
	{
		String body = reply(exchange.getRequestURI().getPath(), exchange.getRequestURI().getQuery());
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		try(OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private static synchronized String reply(String path, String query)
	{
		Gson gson = new Gson();
		// kit service and player-data service: a player nobody recorded has no stored data, "[]"
		if(path.startsWith("/api/playerdata/") || path.startsWith("/playerdata/"))
		{
			PlayerData data = players.get(path.substring(path.lastIndexOf('/') + 1));
			return data == null ? "[]" : gson.toJson(data);
		}
		if(path.equals("/sites/default/files/mod/version.json")) return gson.toJson(Collections.singletonMap("version", version));
		Map<String, String> params = new HashMap<String, String>();
		if(query != null)
		{
			for(String pair : query.split("&"))
			{
				String[] kv = pair.split("=", 2);
				params.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		if(path.equals("/api/ctb/get/") || path.equals("/api/ctb/add/"))
		{
			List<Integer> owned = skins.get(params.get("uuid"));
			if(owned == null)
			{
				owned = new ArrayList<Integer>();
				skins.put(params.get("uuid"), owned);
			}
			if(path.equals("/api/ctb/get/")) return "{\"status\":200,\"skins\":" + gson.toJson(owned) + "}";
			owned.add(Integer.parseInt(params.get("id")));
			return "{\"status\":200}";
		}
		return null;
	}
}
