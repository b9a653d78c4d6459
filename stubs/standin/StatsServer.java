// Stand-in for the Pika Network stats API server: on 127.0.0.1 it serves /api/profile/{name}
// and /api/profile/{name}/leaderboard (BedWars, total) from an accounts file, one account a
// line: "name wins finalKills", or a name alone for an account with no BedWars stats.
package standin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StatsServer {
    // Arguments: the accounts file and the port (0: any free one)
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], Integer.parseInt(args[1]));
        System.out.println("Stats API on http://127.0.0.1:" + server.getAddress().getPort() + "/api");
    }
    
    public static HttpServer start(String accountsFile, int port) throws IOException {
        final Map<String, String[]> accounts = new HashMap<String, String[]>();
        for (String line : Files.readAllLines(Paths.get(accountsFile), StandardCharsets.UTF_8)) {
            String[] words = line.trim().split(" +");
            if (!words[0].isEmpty()) {
                accounts.put(words[0], words);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/profile/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/api/profile/".length());
                boolean leaderboard = name.endsWith("/leaderboard");
                if (leaderboard) {
                    name = name.substring(0, name.length() - "/leaderboard".length());
                }
                String[] account = accounts.get(name);
                byte[] body = new byte[0];
                if (account != null && leaderboard) {
                    body = ("{\"Wins\":" + entries(account, 1) + ",\"Final kills\":" + entries(account, 2) + "}").getBytes("UTF-8");
                }
                // A name with no account gets 404; a profile answers with no body
                exchange.sendResponseHeaders(account == null ? 404 : 200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }
    
    // A stat with its value from the account's column, or null entries when it has none
    private static String entries(String[] account, int column) {
        return "{\"entries\":" + (column < account.length ? "[{\"value\":\"" + account[column] + "\"}]" : "null") + "}";
    }
}
