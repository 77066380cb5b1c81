// Stand-in for the app's config server (ApiConfig.baseUrl), which can't be had: a plain JDK HTTP server on
// 127.0.0.1 under /m/. POST api/queryConfigByKey answers the config stored under the form's key in the data
// file (code 404 for an unknown key); POST api/getPolicyInfo answers code 200 and obj.pageUrl for the form's
// umengid (404 when unknown); any other path is served as a file from the data file's folder.
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ConfigServer {
    private final HttpServer server;
    private final JsonObject data;
    private final File folder;

    /**
     * Starts on 127.0.0.1:port (0: any free port) with the data file's "config" (key -> answer) and
     * "policy" (umengid -> page path) maps.
     */
    public ConfigServer(File dataFile, int port) throws IOException {
        folder = dataFile.getAbsoluteFile().getParentFile();
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/m/api/queryConfigByKey", exchange -> {
            JsonElement config = data.getAsJsonObject("config").get(form(exchange).get("key"));
            send(exchange, "application/json", (config != null ? config.toString() : "{\"code\":404,\"msg\":\"unknown key\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/m/api/getPolicyInfo", exchange -> {
            JsonElement page = data.getAsJsonObject("policy").get(form(exchange).get("umengid"));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", page != null ? 200 : 404);
            if (page != null) {
                JsonObject obj = new JsonObject();
                obj.add("pageUrl", page);
                answer.add("obj", obj);
            }
            send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/m/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring("/m/".length()));
            if (file.isFile()) {
                send(exchange, "text/html; charset=utf-8", Files.readAllBytes(file.toPath()));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/m/";
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(readAll(in), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
