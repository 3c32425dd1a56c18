/*
 * Stand-in for the app's backend API, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers the app's GET and POST calls from stubs/api-data.json and from what it is sent,
 * always in the {status, info, data} envelope. Phone codes it issues are printed, since no SMS
 * exists here; users and share reports are kept in memory.
 *
 * Start: java -cp <classes and Gson> apistub.ApiStub [port]; point the app at it with
 * -Dyouyue.api.host=http://127.0.0.1:<port>/api/ and -Dyouyue.store.host=(the same).
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ApiStub {
    public static final String NO_MORE = "暂时没有更多数据";

    private final HttpServer server;
    private final String data;
    private final Map<String, String> codes = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<JsonObject> users = new ArrayList<JsonObject>();
    private final List<Map<String, String>> shares = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Random random = new Random();

    private ApiStub(int port, File dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        data = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8).replace("${host}", baseUrl());
    }

    /** Starts the stand-in on the port (0: any free one), serving the data file given. */
    public static ApiStub start(int port, File dataFile) throws IOException {
        return new ApiStub(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        ApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File(args.length > 1 ? args[1] : "stubs/api-data.json"));
        System.out.println("[api-stub] serving " + stub.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** The code last issued to this number and not yet used, as printed. */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    /** The share reports received, oldest first. */
    public List<Map<String, String>> shareReports() {
        return shares;
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject section(String name) {
        return JsonParser.parseString(data).getAsJsonObject().get(name).getAsJsonObject();
    }

    private JsonArray list(String name) {
        return JsonParser.parseString(data).getAsJsonObject().get(name).getAsJsonArray();
    }

    private static Map<String, String> parse(String query, Map<String, String> into) throws IOException {
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return into;
    }

    private static String envelope(int status, String info, JsonElement body) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info);
        if (body != null) {
            o.add("data", body);
        }
        return new Gson().toJson(o);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length()).replace("/index.html", "");
        Map<String, String> q = parse(ex.getRequestURI().getRawQuery(), new HashMap<String, String>());
        if ("POST".equals(ex.getRequestMethod())) {
            Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            parse(body.hasNext() ? body.next() : "", q);
        }
        if (path.startsWith("img/")) {
            send(ex, 200, "image/png", image(path));
            return;
        }
        String answer = answer(path, q);
        System.out.println("[api-stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " " + q + " -> " + answer.substring(0, Math.min(120, answer.length())));
        send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private String answer(String path, Map<String, String> q) {
        switch (path) {
            case "Sys/startup":
                return envelope(1, "ok", section("startup"));
            case "Sys":
                return envelope(1, "ok", section("home"));
            case "Activity":
            case "MovieContentList":
                return page(list("activities"), q.containsKey("movie_id") ? "movie_id" : "category_id", q);
            case "Movie":
                return page(list("movies"), "category_id", q);
            case "Mobile/send":
                return sendCode(q.get("mobile"));
            case "AppUser":
                return phoneLogin(q.get("mobile"), q.get("rand_code"));
            case "AppUser/unionLogin":
                return unionLogin(q);
            case "Share/share":
                shares.add(q);
                return envelope(1, "分享成功", null);
            default:
                return envelope(0, "unknown api " + path, null);
        }
    }

    /** Items whose key matches, ordered by id, after cursor p (the id of the last one seen), num at most. */
    private static String page(JsonArray items, String key, Map<String, String> q) {
        long after = Long.parseLong(q.getOrDefault("p", "0"));
        int num = Integer.parseInt(q.getOrDefault("num", "10"));
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            long id = item.get("id").getAsLong();
            if (item.has(key) && item.get(key).getAsString().equals(q.get(key)) && id > after && out.size() < num) {
                item.addProperty("p", String.valueOf(id));
                out.add(item);
            }
        }
        return out.size() == 0 ? envelope(0, NO_MORE, null) : envelope(1, "ok", out);
    }

    private String sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return envelope(0, "手机号码格式不正确", null);
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        System.out.println("[api-stub] code for " + mobile + ": " + code);
        return envelope(1, "验证码已发送", null);
    }

    private synchronized JsonObject user(String key, String value) {
        for (JsonObject u : users) {
            if (u.has(key) && u.get(key).getAsString().equals(value)) {
                return u;
            }
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(1000 + users.size()));
        u.addProperty(key, value);
        users.add(u);
        return u;
    }

    private String phoneLogin(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) {
            return envelope(0, "验证码错误", null);
        }
        codes.remove(mobile);
        JsonObject u = user("mobile", mobile);
        if (!u.has("user_nick")) {
            u.addProperty("user_nick", "用户" + mobile.substring(7));
            u.addProperty("avatar", baseUrl() + "img/avatar_" + u.get("id").getAsString() + ".png");
        }
        return envelope(1, "登录成功", u);
    }

    private String unionLogin(Map<String, String> q) {
        String openId = q.get("open_id");
        if (openId == null || openId.isEmpty()) {
            return envelope(0, "缺少open_id", null);
        }
        JsonObject u = user("open_id", openId);
        for (String key : new String[] {"user_nick", "avatar", "from", "device_id", "app_plateform"}) {
            if (q.containsKey(key)) {
                u.addProperty(key, q.get(key));
            }
        }
        u.addProperty("status", "1");
        return envelope(1, "登录成功", u);
    }

    /** A small image in one colour taken from its name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(name.hashCode() & 0xFFFFFF);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
