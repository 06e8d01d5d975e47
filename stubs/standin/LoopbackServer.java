// Stand-in for the app's servers (outside code: the FX sign-in server, the game's login server and
// its update server): one plain HTTP server on the loopback address.
//   POST .../oauth/token           checks the sign (md5 of the sorted fields with the game secret)
//                                  and answers ret 1 with a token and a user made from the request,
//                                  or ret 0.
//   POST .../wanxinLogin/XXCommon  answers content with a token and a user made from the request;
//                                  refuses (403) a request without authorize_code.
//   GET  anything else             the file at that path under the given folder, or 404.
// Starts and tests point the app at it with the system property "standin.server" = url().
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torritor.fx.sdk.core.utils.AppUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class LoopbackServer implements AutoCloseable {
    private final HttpServer server;
    private final String gameSecret;
    private final File files;

    public LoopbackServer(String gameSecret, File files) throws IOException {
        this.gameSecret = gameSecret;
        this.files = files;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/oauth/token")) {
            reply(exchange, 200, token(form(exchange)));
        } else if (path.endsWith("/wanxinLogin/XXCommon")) {
            Map<String, String> form = form(exchange);
            if (form.getOrDefault("authorize_code", "").isEmpty()) {
                reply(exchange, 403, "{\"msg\":\"no authorize_code\"}");
            } else {
                reply(exchange, 200, json("content", user(form)));
            }
        } else {
            File file = new File(files, path);
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                reply(exchange, 404, "{\"msg\":\"not found\"}");
            }
        }
    }

    private String token(Map<String, String> form) {
        TreeMap<String, String> fields = new TreeMap<>(form);
        String sign = fields.remove("sign");
        fields.put("xx_game_secret", gameSecret);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        if (!AppUtil.md5(text.toString()).equals(sign)) {
            return json("ret", 0, "msg", "sign error");
        }
        return json("ret", 1, "msg", "ok", "content", user(form));
    }

    /** A user made from the request: id from the authorize code, prefixed by the channel. */
    private static Map<String, Object> user(Map<String, String> form) {
        String code = form.get("authorize_code");
        String id = Integer.toString(code.hashCode() & Integer.MAX_VALUE);
        return Map.of("access_token", AppUtil.md5(code + form.get("time")),
                "user_id", form.get("channel") + "_" + id,
                "user_name", "player" + id);
    }

    private static String json(Object... keysAndValues) {
        Map<Object, Object> json = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new Gson().toJson(json);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, code, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
