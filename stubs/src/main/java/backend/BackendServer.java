/*
 * Stand-in for the game's backend servers (order, QR code, bind URL and GPM upload), which can't be
 * had here: one small HTTP server on this machine's loopback address. It checks the signatures the
 * SDK sends and answers from its own state. Each endpoint lives in its own class of this package and
 * is registered in the constructor.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class BackendServer {

    /** The app key of the shipped settings file (XgAppKey). */
    public static final String DEFAULT_APP_KEY = "syverio-demo-key";

    final String appKey;
    /** The QR-code server: its codes and the accounts that phones are signed in with. */
    public final QrCodeEndpoint qrCode;
    /** The order server's kept orders (OrderEndpoint). */
    public final OrderEndpoint orders;
    private final HttpServer server;
    /** The GPM log server (GpmEndpoint). */
    public final GpmEndpoint gpm = new GpmEndpoint(this);

    public BackendServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/qrcode/", qrCode = new QrCodeEndpoint(this));
        orders = new OrderEndpoint(this, server);
        new BindEndpoint(this, server);
        server.createContext("/gpm/", gpm);
        server.start();
    }

    /** The base address, e.g. http://127.0.0.1:18080 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Usage: BackendServer [port] [appKey] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer backend = new BackendServer(port, args.length > 1 ? args[1] : DEFAULT_APP_KEY);
        System.out.println("backend stand-in listening on " + backend.url());
    }

    /** The request's query parameters, URL-decoded. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new TreeMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /**
     * The SDK's request signature: the parameters but sign, sorted by name, joined as name=value with
     * '&', followed by the app key, MD5 in lower-case hex.
     */
    boolean signOk(Map<String, String> params) {
        String sign = params.get("sign");
        if (sign == null) {
            return false;
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign")) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(e.getKey()).append('=').append(e.getValue());
        }
        return sign.equals(md5(content + appKey));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void reply(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }
}
