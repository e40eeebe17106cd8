package com.fenbenex.xephinh.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's leaderboard server, kept in memory. GET /checkExist?deviceId answers
 * 404 for a device that never submitted. POST /submitScore (deviceId, gameId, score, name) keeps
 * the device's best score per game and the name of its first submission, and answers the board;
 * GET /getLeaderBoard?gameId&deviceId answers the board only. The board is a JSON array of name,
 * score, me and stt: the top ten by score, plus the device's own row when it is lower. Requests
 * are handled one at a time on the server's own thread.
 */
public class LeaderBoardServer {
	private final Map<String, String> names = new HashMap<String, String>();
	private final Map<String, Map<String, Integer>> boards = new HashMap<String, Map<String, Integer>>();

	/** The port is the first argument, else -Dtetriz.port, else 8765. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("tetriz.port", 8765);
		start(port);
		System.out.println("Leaderboard server on port " + port);
	}

	public static HttpServer start(int port) throws IOException {
		final LeaderBoardServer leaderBoard = new LeaderBoardServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = "POST".equals(exchange.getRequestMethod())
						? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII)
						: exchange.getRequestURI().getRawQuery();
				Map<String, String> params = new HashMap<String, String>();
				if (query != null)
					for (String pair : query.split("&")) {
						int equals = pair.indexOf('=');
						params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
					}
				String answer = leaderBoard.answer(exchange.getRequestURI().getPath(), params);
				byte[] body = (answer != null ? answer : "Not found").getBytes(StandardCharsets.US_ASCII);
				exchange.sendResponseHeaders(answer != null ? 200 : 404, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	/** null for an unknown device or request. */
	private String answer(String path, Map<String, String> params) {
		String device = params.get("deviceId");
		if (path.equals("/checkExist"))
			return names.containsKey(device) ? "OK" : null;
		if (path.equals("/submitScore")) {
			if (!names.containsKey(device))
				names.put(device, params.get("name"));
			Map<String, Integer> board = boards.get(params.get("gameId"));
			if (board == null)
				boards.put(params.get("gameId"), board = new LinkedHashMap<String, Integer>());
			board.merge(device, Integer.parseInt(params.get("score")), Math::max);
		}
		if (path.equals("/submitScore") || path.equals("/getLeaderBoard"))
			return board(params.get("gameId"), device);
		return null;
	}

	private String board(String gameId, String device) {
		final Map<String, Integer> board = boards.containsKey(gameId) ? boards.get(gameId) : new HashMap<String, Integer>();
		List<String> order = new ArrayList<String>(board.keySet());
		// Stable, so equal scores keep the order of first submission.
		Collections.sort(order, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return board.get(b) - board.get(a);
			}
		});
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < order.size(); i++) {
			String id = order.get(i);
			if (i < 10 || id.equals(device))
				json.append(json.length() > 1 ? "," : "").append("{\"name\":").append(quote(names.get(id))).append(",\"score\":")
						.append(board.get(id)).append(",\"me\":").append(id.equals(device)).append(",\"stt\":").append(i + 1).append('}');
		}
		return json.append(']').toString();
	}

	/** A JSON string in ASCII: other characters become unicode escapes, whatever charset the client reads with. */
	private static String quote(String text) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : text.toCharArray())
			if (c == '"' || c == '\\')
				quoted.append('\\').append(c);
			else if (c < 32 || c > 126)
				quoted.append(String.format("\\u%04x", (int) c));
			else
				quoted.append(c);
		return quoted.append('"').toString();
	}
}
