// Stand-in for the app's web service, which can't be had here: a small HTTP server on 127.0.0.1 that
// answers the form posts of json/app_webservice.php (url-encoded and multipart), serves the app's
// store page and the media files beside its data file. Users, videos and the first version record
// come from a data file (example.txt beside this file says its format).
// Start: java stubs/webservice/stub/WebService.java PORT DATA_FILE
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebService {
    private final HttpServer server;
    private final Path media;
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> videos = new ArrayList<>();
    private final Map<String, Long> totals = new LinkedHashMap<>();
    /** Each user's reported sessions, as start_time-end_time. */
    public final Map<String, List<String>> sessions = new LinkedHashMap<>();
    private Map<String, Object> version;

    public static void main(String[] args) throws IOException {
        WebService service = new WebService(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Web service stand-in at " + service.url());
    }

    public WebService(int port, Path data) throws IOException {
        media = data.toAbsolutePath().getParent().resolve("media");
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (line.startsWith("user|")) {
                users.put(f[2], map("user_id", f[1], "mobile", f[2], "password", f[3], "name", f[4], "status", f[5],
                        "security_code", ""));
            } else if (line.startsWith("video|")) {
                videos.add(map("title", f[1], "video", f[2]));
            } else if (line.startsWith("version|")) {
                version = map("app_version", f[1], "apk_download_url", f[2], "wetransfer_url", f[3]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        if (path.equals("/json/app_webservice.php") && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = parseForm(exchange);
            System.out.println("web service: " + form.get("module_action") + " " + form.getOrDefault("user_id", ""));
            send(exchange, 200, "application/json", json(answer(form, base)).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/store")) {
            String current = version == null ? "" : (String) version.get("app_version");
            String page = "<html><body><h1>TVS</h1><div>Current Version</div><span>" + current + "</span></body></html>";
            send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/") && isMediaFile(media.resolve(path.substring(7)).normalize())) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(media.resolve(path.substring(7))));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> answer(Map<String, String> form, String base) {
        String action = form.getOrDefault("module_action", "");
        Map<String, String> user = null;
        for (Map<String, String> u : users.values()) {
            if (u.get("user_id").equals(form.get("user_id"))) {
                user = u;
            }
        }
        switch (action) {
            case "signIn": {
                Map<String, String> found = users.get(form.getOrDefault("mobile", ""));
                if (found == null || !found.get("password").equals(form.get("password"))) {
                    return map("status", 0, "message", "Invalid mobile or password.");
                }
                // A new code at each sign-in ends the session of the device that signed in before.
                found.put("security_code", UUID.randomUUID().toString().substring(0, 8));
                Map<String, Object> result = new LinkedHashMap<>(found);
                result.remove("password");
                return map("status", Integer.parseInt(found.get("status")), "message", "success", "result", result);
            }
            case "video": {
                boolean deactivated = user != null && user.get("status").equals("1");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> v : deactivated ? new ArrayList<Map<String, Object>>() : videos) {
                    list.add(map("title", v.get("title"), "video", absolute((String) v.get("video"), base)));
                }
                return map("status", deactivated ? 1 : 0, "message", list.isEmpty() ? "No Record found." : "success",
                        "result", list);
            }
            case "timeLog": {
                if (user == null) {
                    return map("status", 0, "message", "User not found.");
                }
                String date = form.getOrDefault("date", LocalDate.now().toString());
                String key = user.get("user_id") + " " + date;
                long seconds = Long.parseLong(form.getOrDefault("seconds", "0").trim());
                totals.put(key, totals.getOrDefault(key, 0L) + seconds);
                return map("status", 0, "message", "success", "result", map("status", user.get("status"),
                        "total_seconds", String.valueOf(totals.get(key)), "security_code", user.get("security_code")));
            }
            case "trackTime": {
                if (user == null) {
                    return map("status", 0, "message", "User not found.");
                }
                sessions.computeIfAbsent(user.get("user_id"), k -> new ArrayList<>())
                        .add(form.get("start_time") + "-" + form.get("end_time"));
                return map("status", 0, "message", "success");
            }
            case "getAppCurrentVersion":
                if (version == null) {
                    return map("status", 0, "message", "No version set.");
                }
                return map("status", 1, "message", "success", "result", map("app_version", version.get("app_version"),
                        "apk_download_url", absolute((String) version.get("apk_download_url"), base),
                        "wetransfer_url", version.get("wetransfer_url")));
            case "updateAppVersion":
                version = map("app_version", form.getOrDefault("app_version", ""),
                        "apk_download_url", form.getOrDefault("apk_download_url", ""),
                        "wetransfer_url", form.getOrDefault("wetransfer_url", ""));
                return map("status", 1, "message", "success", "result", version);
            default:
                return map("status", 0, "message", "Unknown module_action.");
        }
    }

    private boolean isMediaFile(Path file) {
        return file.startsWith(media) && Files.isRegularFile(file);
    }

    /** A media path of the data file becomes a URL of this server. */
    private static String absolute(String url, String base) {
        return url.contains("://") || url.isEmpty() ? url : base + url;
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && boundary.find()) {
            for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                int start = part.indexOf("\r\n\r\n");
                if (name.find() && start >= 0) {
                    form.put(name.group(1), part.substring(start + 4, Math.max(start + 4, part.length() - 2)));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... keysAndValues) {
        Map<String, V> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return out.append('}').toString();
        } else if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        } else if (value instanceof Number) {
            return value.toString();
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }
}
