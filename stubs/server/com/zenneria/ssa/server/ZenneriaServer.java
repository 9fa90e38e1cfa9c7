// Stand-in for the salon backend, which can't be had here: a small HTTP server that answers every
// path of network/ZenneriaServices under /api from in-memory state seeded from seed.json. Sessions
// are cookies; one-time codes are printed on the console instead of being sent by SMS or mail.
// Run it with: java -cp <gson.jar>:<classes> com.zenneria.ssa.server.ZenneriaServer [port]
package com.zenneria.ssa.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class ZenneriaServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String FAQ = "<html><body><h2>FAQ</h2><p><b>How do I confirm a booking?</b> Open Home, then Pending, and tap Confirm.</p>"
            + "<p><b>How do I bill a walk-in customer?</b> Open Loyalty &amp; Rewards and enter the customer's mobile number.</p></body></html>";

    final Store store;
    private final Api api;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private boolean verbose;

    private ZenneriaServer(int port) throws IOException {
        store = Store.load();
        store.images.put("cash.png", png(new Color(0x4CAF50)));
        store.images.put("wallet.png", png(new Color(0xFF9800)));
        store.images.put("glam-studio.png", png(new Color(0xE91E63)));
        api = new Api(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with fresh seed data on 127.0.0.1 (port 0 picks a free port). */
    public static ZenneriaServer start(int port) throws IOException {
        return new ZenneriaServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's endpoint setting for this server, e.g. http://127.0.0.1:8080/api. */
    public String endpoint() {
        return "http://127.0.0.1:" + port() + "/api";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("zenneria.port", 8080);
        ZenneriaServer server = start(port);
        server.verbose = true;
        System.out.println("Zenneria stand-in server listening on " + server.endpoint()
                + " (staff login: " + server.store.staff.get(0).email + " / " + server.store.staff.get(0).password + ")");
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        int status = 200;
        try {
            if (path.startsWith("/terms/faq_ssa")) {
                send(ex, 200, "text/html; charset=UTF-8", FAQ.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String route = path.startsWith("/api/") ? path.substring(4) : path;
            if (route.length() > 1 && route.endsWith("/")) route = route.substring(0, route.length() - 1);
            if (route.startsWith("/images/") && "GET".equals(method)) {
                byte[] image;
                synchronized (store) {
                    image = store.images.get(route.substring(8));
                }
                if (image == null) throw new Api.Fail(404, "Picture not found");
                send(ex, 200, image[1] == 'P' ? "image/png" : "image/jpeg", image);
                return;
            }
            if (!path.startsWith("/api/") || !api.knows(route)) throw new Api.Fail(404, "No such page: " + path);
            if (!"POST".equals(method)) throw new Api.Fail(405, "Use POST for " + path);
            if (older(ex.getRequestHeaders().getFirst("X-ZENNERIA-APP-VERSION"), store.minAppVersion)) {
                throw new Api.Fail(422, "This version of the app is no longer supported. Please update it to continue.");
            }
            Form form = Form.parse(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            Object out;
            synchronized (store) {
                String session = cookie(ex.getRequestHeaders().get("Cookie"));
                Api.Req req = new Api.Req(form, session, store.sessions.get(session));
                out = api.call(route, req, "http://" + ex.getRequestHeaders().getFirst("Host") + "/api");
                if (req.newSession) ex.getResponseHeaders().add("Set-Cookie", Api.COOKIE + "=" + req.session + "; Path=/; HttpOnly");
            }
            sendJson(ex, 200, out);
        } catch (Api.Fail e) {
            status = e.status;
            sendJson(ex, status, Api.m("errors", e.getMessage(), "status_code", status, "data", Api.m("message", e.getMessage())));
        } catch (RuntimeException e) {
            status = 500;
            e.printStackTrace();
            sendJson(ex, status, Api.m("errors", "Something went wrong on the server", "status_code", status, "data", Api.m("message", String.valueOf(e))));
        } finally {
            if (verbose) System.out.println(method + " " + path + " -> " + status);
        }
    }

    /** Whether a dotted version such as "1.0" is below the minimum; a missing version counts as current. */
    static boolean older(String version, String minimum) {
        if (version == null || minimum == null) return false;
        String[] v = version.split("\\."), m = minimum.split("\\.");
        for (int i = 0; i < Math.max(v.length, m.length); i++) {
            int a = i < v.length ? Integer.parseInt(v[i].replaceAll("\\D", "0")) : 0;
            int b = i < m.length ? Integer.parseInt(m[i].replaceAll("\\D", "0")) : 0;
            if (a != b) return a < b;
        }
        return false;
    }

    private static String cookie(List<String> headers) {
        if (headers == null) return null;
        for (String header : headers) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(Api.COOKIE)) return kv[1];
            }
        }
        return null;
    }

    private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
