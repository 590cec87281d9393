// Small working replacement for the sales server that the app talks to (AppConfig.BASE_URL). It
// answers every path of the request classes from its own data, seeded from stubs/server/seed.json.
package com.fenvidor.mahaveersales.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * HTTP side: one context under /api. A path of a request class is answered by SalesData or
 * Reports with a JSON object; /api/files/NAME serves report files and /api/images/EMPID.png the
 * profile picture.
 */
public class SalesServer {

    public static final String SEED = "stubs/server/seed.json";
    // The profile picture of every user: a plain 48x48 blue square.
    private static final byte[] PICTURE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAIAAADYYG7QAAAAOklE"
            + "QVR42u3OQQ0AAAgEoGtmBsPazxbOBxsBSPW8EiEhISEhISEhISEhISEhISEhISEhISEhISGhOwvHOm2mt+76DwAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final SalesData data;
    private final Reports reports;
    private final Path reportDir;
    private final Map<String, BiFunction<Map<String, String>, JsonObject, JsonObject>> routes = new HashMap<>();

    private SalesServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        reportDir = Files.createTempDirectory("sales-reports");
        data = new SalesData(JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject(), this);
        reports = new Reports(data, reportDir, this);

        routes.put("login", (q, b) -> data.login(fields(b)));
        routes.put("forgotPassword", (q, b) -> data.forgotPassword(q));
        routes.put("verifyOtp", (q, b) -> data.verifyOtp(q));
        routes.put("changePwdFromForgot", (q, b) -> data.changePwdFromForgot(fields(b)));
        routes.put("changePassword", (q, b) -> data.changePassword(fields(b)));
        routes.put("profile_details", (q, b) -> data.profile(q));
        routes.put("update_profile", (q, b) -> data.updateProfile(q));
        routes.put("get_division", (q, b) -> data.master("division_name", "divisions"));
        routes.put("GetMasterStates", (q, b) -> data.master("states", "states"));
        routes.put("GetMasterCustomerType", (q, b) -> data.master("customerTypes", "customerTypes"));
        routes.put("areaMaster", (q, b) -> data.master("areas", "areas"));
        routes.put("agentMaster", (q, b) -> data.master("agents", "agents"));
        routes.put("companyMaster", (q, b) -> data.master("companies", "companies"));
        routes.put("get_categories", (q, b) -> data.categories(q));
        routes.put("customerList", (q, b) -> data.customerList(q));
        routes.put("add_customer", (q, b) -> data.addCustomers(b));
        routes.put("edit_customer", (q, b) -> data.editCustomers(b));
        routes.put("insertOrder", (q, b) -> data.insertOrders(b));
        routes.put("placeOrder", (q, b) -> data.placeOrder(b));
        routes.put("orderList", (q, b) -> data.orderList(q));
        routes.put("ProductByOrders", (q, b) -> data.productsByOrder(q));
        routes.put("sales_report_view", (q, b) -> reports.sales(q));
        routes.put("stock_report_view", (q, b) -> reports.stock(q));
        routes.put("sales_report", (q, b) -> reports.salesFile(q));
        routes.put("stock_report", (q, b) -> reports.stockFile(q));

        server.createContext("/api/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static SalesServer start(int port) {
        try {
            SalesServer s = new SalesServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
        try {
            for (Path p : Files.newDirectoryStream(reportDir)) {
                Files.delete(p);
            }
            Files.delete(reportDir);
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) {
        SalesServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            if (path.startsWith("files/")) {
                sendFile(ex, path.substring("files/".length()));
                return;
            }
            if (path.startsWith("images/")) {
                sendImage(ex, path.substring("images/".length()));
                return;
            }
            BiFunction<Map<String, String>, JsonObject, JsonObject> route = routes.get(path);
            if (route == null) {
                send(ex, 404, "application/json", SalesData.fail("Unknown path " + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply = route.apply(query(ex.getRequestURI().getRawQuery()), body(ex));
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            send(ex, 400, "application/json", SalesData.fail("The body is not JSON: " + e.getMessage()).toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", SalesData.fail("Server error: " + e).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The fields of a JSON body, for the paths that take a password in it rather than in the URL. */
    private static Map<String, String> fields(JsonObject body) {
        Map<String, String> f = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            f.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
        return f;
    }

    private static JsonObject body(HttpExchange ex) {
        if (!"POST".equals(ex.getRequestMethod())) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        Path file = reportDir.resolve(name).normalize();
        if (!name.matches("[A-Za-z0-9_.-]+") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + name + "\"");
        send(ex, 200, "text/csv; charset=utf-8", Files.readAllBytes(file));
    }

    private void sendImage(HttpExchange ex, String name) throws IOException {
        if (!name.endsWith(".png") || data.userByEmpId(name.substring(0, name.length() - 4)) == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "image/png", PICTURE);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
