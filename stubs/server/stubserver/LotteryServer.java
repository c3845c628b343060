// Stand-in for the two servers that the app names (the results API and the store's install check),
// which can't be had here. JDK only, on 127.0.0.1. Start it with
//   java stubs/server/stubserver/LotteryServer.java [port] [data file]
// and point the app at it with -Dlottery.api=http://127.0.0.1:<port>/ -Dlottery.store=http://127.0.0.1:<port>/
//
//   GET /json/latest/all         the newest draw of each game
//   GET /json/latest/game/<id>   that game's draws, newest first
//   GET /store/uid/<id>          "true" the first time an id is seen, then "false"
// Anything else: 404. The data file is a JSON array with one draw object per line.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class LotteryServer {

    private static final Pattern GAME_ID = Pattern.compile("\"gameId\"\\s*:\\s*(\\d+)");
    private static final Pattern DRAW_ID = Pattern.compile("\"id\"\\s*:\\s*\"(\\d+)\"");

    /** Each game's draws, newest first, in the order the games first appear in the data file. */
    private final Map<String, List<String>> drawsByGame = new LinkedHashMap<>();
    private final Set<String> seenUids = new HashSet<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    private LotteryServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String draw = line.trim().replaceAll(",$", "");
            if (!draw.startsWith("{")) continue;
            drawsByGame.computeIfAbsent(find(GAME_ID, draw), k -> new ArrayList<>()).add(draw);
        }
        Comparator<String> newestFirst = Comparator.comparingLong(draw -> -Long.parseLong(find(DRAW_ID, draw)));
        drawsByGame.values().forEach(draws -> draws.sort(newestFirst));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts serving the data file on 127.0.0.1; port 0 takes a free port. */
    public static LotteryServer start(int port, Path data) throws IOException {
        return new LotteryServer(port, data);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/draws.json");
        System.out.println("Lottery stub server on " + start(port, data).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The paths asked for so far, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private static String find(Pattern pattern, String draw) {
        Matcher matcher = pattern.matcher(draw);
        if (!matcher.find()) throw new IllegalArgumentException("draw without " + pattern + ": " + draw);
        return matcher.group(1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        System.out.println("stub server: GET " + path);
        String[] parts = path.substring(1).split("/");
        String body = null;
        String type = "application/json; charset=utf-8";
        if (path.equals("/json/latest/all")) {
            body = drawsByGame.values().stream().map(draws -> draws.get(0)).collect(Collectors.joining(",", "[", "]"));
        } else if (parts.length == 4 && path.startsWith("/json/latest/game/") && drawsByGame.containsKey(parts[3])) {
            body = "[" + String.join(",", drawsByGame.get(parts[3])) + "]";
        } else if (parts.length == 3 && path.startsWith("/store/uid/")) {
            synchronized (seenUids) {
                body = String.valueOf(seenUids.add(parts[2]));
            }
            type = "text/plain; charset=utf-8";
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
