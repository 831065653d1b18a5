/*
 * The order server's endpoint of the backend stand-in (see BackendServer): GET /order/create with
 * the SDK's signed order parameters. It checks the sign and the order's fields, makes a trade number
 * and a nonce, keeps the order and answers {"code":0,"msg":...,"tradeNo":...,"data":{"nonceStr":...}};
 * a bad request gets a non-zero code and a msg.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class OrderEndpoint implements HttpHandler {

    public static final String PATH = "/order/create";
    public static final int CODE_SIGN_ERROR = 1001;
    public static final int CODE_BAD_REQUEST = 1002;

    private final BackendServer backend;
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final AtomicLong count = new AtomicLong();

    OrderEndpoint(BackendServer backend, HttpServer server) {
        this.backend = backend;
        server.createContext(PATH, this);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = BackendServer.query(exchange);
        if (!backend.signOk(params)) {
            BackendServer.reply(exchange, 200, error(CODE_SIGN_ERROR, "sign error"));
            return;
        }
        for (String key : new String[] {"gameId", "uid", "gameTradeNo", "amount"}) {
            String value = params.get(key);
            if (value == null || value.isEmpty()) {
                BackendServer.reply(exchange, 200, error(CODE_BAD_REQUEST, key + " missing"));
                return;
            }
        }
        if (!params.get("amount").matches("[1-9][0-9]*")) {
            BackendServer.reply(exchange, 200, error(CODE_BAD_REQUEST, "amount must be a positive number of cents"));
            return;
        }
        String tradeNo = "XG" + System.currentTimeMillis() + count.incrementAndGet();
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        params.put("nonceStr", nonceStr);
        orders.put(tradeNo, params);
        BackendServer.reply(exchange, 200, "{\"code\":0,\"msg\":\"success\",\"tradeNo\":\"" + tradeNo
                + "\",\"data\":{\"nonceStr\":\"" + nonceStr + "\"}}");
    }

    /** The kept order of that trade number (its request parameters plus nonceStr), or null. */
    public Map<String, String> getOrder(String tradeNo) {
        return orders.get(tradeNo);
    }

    static String error(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }
}
