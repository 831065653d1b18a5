/*
 * Stand-in for the GPM log server: <XgGpmUrl>/<appId>, here /gpm/<appId>. It checks the
 * Authorization header "GPM-1:<appId>:<gid>:<sign>" against X-Client-Timestamp, decrypts the body
 * with the app key, un-Snappies it, keeps the GpmRequest JSON and answers an encrypted GpmResponse
 * JSON that carries the log level and config version it holds (settable by a run).
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jiechic.library.android.snappy.Snappy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.syverio.gpm.encrypt.GpmEncryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GpmEndpoint implements HttpHandler {

    private final BackendServer backend;
    private final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger rejected = new AtomicInteger();
    private volatile int level = 0;
    private volatile String version = "1";

    GpmEndpoint(BackendServer backend) {
        this.backend = backend;
    }

    /** The log level answered from now on (0: the SDK keeps its own). */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** Every accepted upload (ver, share, entries, share_ext), in arrival order. */
    public List<JsonObject> requests() {
        return new ArrayList<>(requests);
    }

    /** How many uploads were refused for their Authorization. */
    public int rejected() {
        return rejected.get();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String appId = path.substring(path.lastIndexOf('/') + 1);
        if (!"POST".equals(exchange.getRequestMethod()) || !authorized(exchange, path, appId)) {
            rejected.incrementAndGet();
            BackendServer.reply(exchange, 401, "{\"code\":401,\"detail\":\"bad sign\"}");
            return;
        }
        JsonObject request;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] json = Snappy.uncompress(GpmEncryptUtils.deEncrypt(in.readAllBytes(), backend.appKey));
            request = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            BackendServer.reply(exchange, 400, "{\"code\":400,\"detail\":\"bad body\"}");
            return;
        }
        requests.add(request);
        JsonObject data = new JsonObject();
        data.addProperty("level", level);
        data.addProperty("version", version);
        JsonObject response = new JsonObject();
        response.addProperty("code", 0);
        response.addProperty("detail", "ok");
        response.add("data", data);
        try {
            byte[] body = GpmEncryptUtils.encrypt(response.toString().getBytes(StandardCharsets.UTF_8), backend.appKey);
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            BackendServer.reply(exchange, 200, body);
        } catch (Exception e) {
            BackendServer.reply(exchange, 500, "{\"code\":500,\"detail\":\"" + e.getMessage() + "\"}");
        }
    }

    /** "GPM-1:<appId>:<gid>:<hex HMAC of path, timestamp and gid>" for the path's app id. */
    private boolean authorized(HttpExchange exchange, String path, String appId) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String timestamp = exchange.getRequestHeaders().getFirst("X-Client-Timestamp");
        if (auth == null || timestamp == null) {
            return false;
        }
        String[] parts = auth.split(":");
        if (parts.length != 4 || !"GPM-1".equals(parts[0]) || !parts[1].equals(appId)) {
            return false;
        }
        byte[] sign = GpmEncryptUtils.getSign(backend.appKey, path, timestamp, parts[2]);
        if (sign == null) {
            return false;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : sign) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equals(parts[3]);
    }
}
