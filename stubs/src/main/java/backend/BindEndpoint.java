/*
 * The bind server's endpoints of the backend stand-in (see BackendServer). GET /bind/url with the
 * SDK's signed parameters (type, bindInfo) checks the sign and the fields and answers
 * {"code":0,"data":{"bindUrl":...}}, the address of this server's bind page for that request; a bad
 * request gets a non-zero code and a msg. GET /bind/page is that page (plain text).
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class BindEndpoint {

    public static final String PATH = "/bind/url";
    public static final String PAGE_PATH = "/bind/page";

    BindEndpoint(BackendServer backend, HttpServer server) {
        server.createContext(PATH, exchange -> {
            Map<String, String> params = BackendServer.query(exchange);
            if (!backend.signOk(params)) {
                BackendServer.reply(exchange, 200, OrderEndpoint.error(OrderEndpoint.CODE_SIGN_ERROR, "sign error"));
                return;
            }
            StringBuilder url = new StringBuilder(backend.url()).append(PAGE_PATH);
            for (String key : new String[] {"type", "bindInfo"}) {
                String value = params.get(key);
                if (value == null || value.isEmpty()) {
                    BackendServer.reply(exchange, 200, OrderEndpoint.error(OrderEndpoint.CODE_BAD_REQUEST, key + " missing"));
                    return;
                }
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(key).append('=')
                        .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
            }
            BackendServer.reply(exchange, 200, "{\"code\":0,\"msg\":\"success\",\"data\":{\"bindUrl\":\"" + url + "\"}}");
        });
        server.createContext(PAGE_PATH, exchange -> {
            Map<String, String> params = BackendServer.query(exchange);
            String page = "Bind " + params.get("bindInfo") + " to the game (" + params.get("type") + ")";
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            BackendServer.reply(exchange, 200, page.getBytes(StandardCharsets.UTF_8));
        });
    }
}
