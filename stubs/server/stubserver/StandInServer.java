/*
 * Stand-in for the app's server (sign-in and catalogue), which can't be had here: a small HTTP
 * server on this machine, built on the JDK's com.sun.net.httpserver. Users and catalogue come from
 * stubs/server/data.json, product images from stubs/server/images/. It checks passwords, issues
 * tokens and accepts only those on get_all_category.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    private static final File DIR = new File("stubs/server");

    private final HttpServer server;
    private final JsonObject data;
    private final String address;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /** Listens on localhost at the port of the app's base URL. */
    public StandInServer(String baseUrl) throws IOException {
        int port = URI.create(baseUrl).getPort();
        try (Reader reader = Files.newBufferedReader(new File(DIR, "data.json").toPath())) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        address = "http://localhost:" + port + "/";
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/login", this::login);
        server.createContext("/api/get_all_category_and_product", this::categoriesAndProducts);
        server.createContext("/api/get_all_category", this::categories);
        server.createContext("/images/", this::image);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("mobile").equals(body.get("mobile")) && user.get("password").equals(body.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                JsonObject userData = new JsonObject();
                userData.add("id", user.get("id"));
                userData.add("name", user.get("name"));
                userData.add("mobile", user.get("mobile"));
                userData.addProperty("token", token);
                answer.addProperty("status", "1");
                answer.addProperty("message", "Login successful");
                answer.add("data", userData);
                send(exchange, 200, answer);
                return;
            }
        }
        answer.addProperty("status", "0");
        answer.addProperty("message", "Invalid mobile or password");
        send(exchange, 200, answer);
    }

    /** Every category with its products; each product image becomes a URL on this server. */
    private void categoriesAndProducts(HttpExchange exchange) throws IOException {
        JsonArray categories = data.getAsJsonArray("categories").deepCopy();
        for (JsonElement category : categories) {
            for (JsonElement product : category.getAsJsonObject().getAsJsonArray("products")) {
                JsonObject p = product.getAsJsonObject();
                p.addProperty("image", address + "images/" + p.get("image").getAsString());
            }
        }
        send(exchange, 200, withData(categories));
    }

    /** The categories alone, only for a token that login issued. */
    private void categories(HttpExchange exchange) throws IOException {
        if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
            send(exchange, 401, new JsonObject());
            return;
        }
        JsonArray categories = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.remove("products");
            categories.add(category);
        }
        send(exchange, 200, withData(categories));
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(new File(DIR, "images"), new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static JsonObject withData(JsonArray array) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("data", array);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, JsonObject json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, code, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
