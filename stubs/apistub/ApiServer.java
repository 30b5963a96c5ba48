// Stand-in for the project's API server: a plain Java HTTP server with in-memory state.
package apistub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

/** Serves support.core.ApiService from memory; servers come from stubs/apistub/servers.txt. */
public final class ApiServer {
    public final int port;
    private final Map<String, String[]> servers = new LinkedHashMap<>(); // id -> id, name, flagName, host
    private final Map<String, Integer> accounts = new HashMap<>(); // id -> N of its address 10.7.0.N
    private int last = 1;
    public final Map<String, String> codes = new HashMap<>();
    public final List<String> feedback = new ArrayList<>(); // "accountId;stars;text"
    public final List<String> prompts = new ArrayList<>(); // account ids, one per rate prompt
    public String alertTitle = "", alertMessage = "";
    public boolean hasUpdate, loginRequired;

    private ApiServer(int port) throws IOException {
        for (String l : Files.readAllLines(Path.of("stubs/apistub/servers.txt"))) this.servers.put(l.split(";")[0], l.split(";"));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        this.port = http.getAddress().getPort();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println("listening on port " + start(Integer.parseInt(args[0])).port);
    }

    private String key() {
        byte[] b = new byte[32];
        new Random().nextBytes(b);
        return Base64.getEncoder().encodeToString(b);
    }

    private void handle(HttpExchange x) throws IOException {
        Object reply;
        try {
            Map<String, String> q = new Gson().fromJson(new String(x.getRequestBody().readAllBytes(), UTF_8), Map.class);
            q = q == null ? new HashMap<>() : q;
            String raw = x.getRequestURI().getRawQuery();
            for (String p : raw == null ? new String[0] : raw.split("&")) {
                q.put(p.split("=")[0], URLDecoder.decode(p.split("=", 2)[1], UTF_8));
            }
            reply = this.answer(x.getRequestURI().getPath(), q);
        } catch (RuntimeException e) {
            reply = 400; // malformed query, number or body
        }
        if (reply instanceof Integer) {
            x.sendResponseHeaders((Integer) reply, -1);
        } else {
            byte[] out = new Gson().toJson(reply).getBytes(UTF_8);
            x.sendResponseHeaders(200, out.length);
            x.getResponseBody().write(out);
        }
        x.close();
    }

    /** A status code (Integer) or an object to send as JSON; q holds query and body fields. */
    private Object answer(String path, Map<String, String> q) {
        String id = q.get("accountId"), email = q.getOrDefault("email", ""), code = q.get("code");
        Integer n = this.accounts.get(id);
        if (n == null && !path.matches("/(register|code|verify)")) return path.matches("/servers|/connect") ? 403 : 404;
        switch (path) {
            case "/register":
                String a = UUID.randomUUID().toString();
                this.accounts.put(a, ++this.last);
                return Map.of("accountId", a);
            case "/code":
                if (!email.matches("\\S+@\\S+\\.\\S+")) return 400;
                this.codes.put(email, code = String.format("%06d", new Random().nextInt(1000000)));
                // The code only goes to standard output here, while the API's code call is
                // described as sending it to the request's email.
                System.out.println("sign-in code for " + email + ": " + code);
                return 204;
            case "/verify":
                return this.codes.remove(email, code) ? Map.of("token", this.key()) : 401; // a right code is used up
            case "/servers":
                return this.servers.values().stream().map(s -> Map.of("id", s[0], "name", s[1], "flagName", s[2])).toArray();
            case "/connect":
                String[] s = this.servers.get(q.get("serverId"));
                String p = q.get("protocol"), ip = "10.7.0." + n + "/32";
                if (s == null) return 404;
                if (!p.matches("[01]")) return 400;
                return Map.of("address", ip, "dns", "1.1.1.1", "config", p.equals("0")
                        ? "[Interface]\nPrivateKey = " + this.key() + "\nAddress = " + ip + "\nDNS = 1.1.1.1\n\n[Peer]\nPublicKey = "
                            + this.key() + "\nEndpoint = " + s[3] + ":51820\nAllowedIPs = 0.0.0.0/0\n"
                        : "{\"outbounds\":[{\"protocol\":\"vless\",\"settings\":{\"vnext\":[{\"address\":\"" + s[3]
                            + "\",\"port\":443,\"users\":[{\"id\":\"" + UUID.nameUUIDFromBytes(id.getBytes()) + "\"}]}]}}]}");
            case "/sync":
                return Map.of("title", this.alertTitle, "message", this.alertMessage, "hasUpdate", this.hasUpdate,
                        "loginRequired", this.loginRequired);
            case "/feedback":
                String f = q.get("stars") + ";" + q.get("text");
                if (!f.matches("(?s)[1-5];.+")) return 400;
                this.feedback.add(id + ";" + f);
                return 204;
            case "/delete":
                this.accounts.remove(id);
                this.feedback.removeIf(e -> e.startsWith(id + ";"));
                return 204;
            case "/rate/prompt":
                this.prompts.add(id);
                return 204;
            default:
                return 404;
        }
    }
}
