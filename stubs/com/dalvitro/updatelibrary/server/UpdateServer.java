/*
 * Stand-in for the version/update server (the vendor's server is not had here): a small HTTP server on
 * the loopback address only. It is given releases (app, firmware or system config, told apart by
 * tenantAppId and channelCode, as APIUtils asks), answers the version query
 *   GET /update/checkFileUpdateInfo?tenantAppId=..&version=..&channelCode=..
 * with the newest release it was given for that tenant and channel, as the JSON that UpdateHelper reads
 * ({code:200, data:{version, allowLowestVersion, downloadUrl, forceUpdate, description}}; code 404 and no
 * data when it has none), and serves each release's file at its downloadUrl (GET /files/<name>, with
 * Content-Length). Deciding whether the offered version is newer is the app's part, as with the real
 * server. The app is pointed at it by the MMKV key APIUtils.KEY_UPDATE_SERVER_URL (or the string
 * resource update_server_url, http://127.0.0.1:18090, the port main() uses by default).
 */
package com.dalvitro.updatelibrary.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateServer {

    public static final String CHECK_PATH = "/update/checkFileUpdateInfo";
    public static final String FILES_PATH = "/files/";

    /** Language keys of a release's description, as the app reads them (MyUpdateInfoDescriptionBean). */
    private static final String[] LANGUAGES = {"zh", "en", "de", "pl", "es", "pt", "fr", "ko", "nl", "cs", "ja", "it"};

    /** One file the server offers. */
    public static final class Release {
        public final String tenantAppId;
        public final String channelCode;
        public final String version;
        public final String allowLowestVersion;
        public final int forceUpdate;
        /** A JSON object text with one note per language key. */
        public final String description;
        public final String fileName;
        public final byte[] content;

        public Release(String tenantAppId, String channelCode, String version, String allowLowestVersion,
                       int forceUpdate, String description, String fileName, byte[] content) {
            this.tenantAppId = tenantAppId;
            this.channelCode = channelCode;
            this.version = version;
            this.allowLowestVersion = allowLowestVersion;
            this.forceUpdate = forceUpdate;
            this.description = description;
            this.fileName = fileName;
            this.content = content;
        }
    }

    private final Map<String, Release> releases = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> queries = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;
    /** Download speed of the files, in bytes a second; 0: as fast as the connection goes. */
    private volatile int bytesPerSecond = 0;

    /** The same note in every language, as the description JSON the server sends. */
    public static String notes(String note) {
        Map<String, Object> byLanguage = new LinkedHashMap<>();
        for (String language : LANGUAGES) {
            byLanguage.put(language, note);
        }
        return json(byLanguage);
    }

    /** Offers a release; it replaces an earlier one of the same tenant and channel. */
    public UpdateServer offer(Release release) {
        releases.put(release.tenantAppId + "/" + release.channelCode, release);
        return this;
    }

    /** Offers a file of this version, not forced, with one note for every language. */
    public UpdateServer offer(String tenantAppId, String channelCode, String version, String allowLowestVersion,
                              String note, String fileName, byte[] content) {
        return offer(new Release(tenantAppId, channelCode, version, allowLowestVersion, 0, notes(note), fileName, content));
    }

    /** Serves the files at this speed (bytes a second, 0 for no limit), as a slow network would. */
    public UpdateServer downloadSpeed(int bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
        return this;
    }

    /** Starts on the loopback address; port 0 takes a free port. */
    public UpdateServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "UpdateServer");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext(CHECK_PATH, this::check);
        server.createContext(FILES_PATH, this::file);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The base address to give the app, e.g. http://127.0.0.1:18090. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The query strings of the version queries received, oldest first. */
    public List<String> queries() {
        synchronized (queries) {
            return new ArrayList<>(queries);
        }
    }

    private void check(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        queries.add(query == null ? "" : query);
        Map<String, String> params = parse(query);
        Release release = releases.get(params.get("tenantAppId") + "/" + params.get("channelCode"));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (release == null) {
            answer.put("code", 404);
            answer.put("msg", "no file for this tenantAppId and channelCode");
            answer.put("data", null);
        } else {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("version", release.version);
            data.put("allowLowestVersion", release.allowLowestVersion);
            data.put("downloadUrl", url() + FILES_PATH + release.fileName);
            data.put("forceUpdate", release.forceUpdate);
            data.put("description", release.description);
            answer.put("code", 200);
            answer.put("msg", "success");
            answer.put("data", data);
        }
        byte[] body = json(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        send(exchange, 200, body);
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FILES_PATH.length());
        Release found = null;
        synchronized (releases) {
            for (Release release : releases.values()) {
                if (release.fileName.equals(name)) {
                    found = release;
                }
            }
        }
        if (found == null) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        send(exchange, 200, found.content, bytesPerSecond);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        send(exchange, status, body, 0);
    }

    /** Sends the body with its Content-Length, in pieces, so that a client sees it arrive. */
    private static void send(HttpExchange exchange, int status, byte[] body, int bytesPerSecond) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int off = 0; off < body.length; off += 8192) {
                int n = Math.min(8192, body.length - off);
                out.write(body, off, n);
                out.flush();
                if (bytesPerSecond > 0) {
                    try {
                        Thread.sleep(n * 1000L / bytesPerSecond);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

    /** JSON text of a map whose values are strings, numbers, null or such maps. */
    @SuppressWarnings("unchecked")
    private static String json(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(quote(entry.getKey())).append(':');
            Object value = entry.getValue();
            if (value == null || value instanceof Number) {
                sb.append(value);
            } else if (value instanceof Map) {
                sb.append(json((Map<String, Object>) value));
            } else {
                sb.append(quote(value.toString()));
            }
        }
        return sb.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    /**
     * Runs the server by itself (it needs only the JDK): UpdateServer [port] [tenantAppId channelCode version
     * allowLowestVersion file]..., e.g. with the stand-in camera (whose images begin "P3 FIRMWARE 1.0.2.0"):
     *   printf 'P3 FIRMWARE 1.0.2.0\n' > RS300_P3_1.0.2.0.zip
     *   java -cp target/classes com.dalvitro.updatelibrary.server.UpdateServer 18090 fw_p3 test 1.0.2.0 0.0.0.0 RS300_P3_1.0.2.0.zip
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        UpdateServer updateServer = new UpdateServer();
        for (int i = 1; i + 4 < args.length; i += 5) {
            File file = new File(args[i + 4]);
            updateServer.offer(args[i], args[i + 1], args[i + 2], args[i + 3], "Version " + args[i + 2],
                    file.getName(), Files.readAllBytes(file.toPath()));
        }
        updateServer.start(port);
        System.out.println("update server at " + updateServer.url());
    }
}
