/*
 * Stand-in for the app's web services, a small HTTP server on loopback (JDK's com.sun.net.httpserver):
 * exchange rates (exchange/code/query), feedback (feedback-postDataInfo.html), the update record
 * (wannianli-getNewVersion.html) and a plain ad answer (index.php). Tests start it on a free port;
 * the app is pointed at it with -Dcalculator.api.url=<its url>. See README.md to run it alone.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebServices {
    /** units of each currency that one US dollar buys */
    private static final Map<String, Double> PER_USD = new HashMap<>();
    /** the ad types this stand-in knows, with the message it answers */
    private static final Map<String, String> AD_TYPES = new HashMap<>();
    static {
        AD_TYPES.put("1", "splash");
        AD_TYPES.put("2", "banner");
        String[] table = ("USD 1 CNY 7.2 EUR 0.92 JPY 150 GBP 0.79 HKD 7.8 AUD 1.52 CAD 1.36 CHF 0.88 KRW 1330"
                + " SGD 1.34 THB 36 TWD 32 RUB 92").split(" ");
        for (int i = 0; i < table.length; i += 2) {
            PER_USD.put(table[i], Double.valueOf(table[i + 1]));
        }
    }

    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, Object>> versions = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer server;

    public WebServices(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** the record wannianli-getNewVersion.html answers for this package */
    public void setVersion(String packageName, boolean force, int versionCode, String apkUrl) {
        Map<String, Object> record = new HashMap<>();
        record.put("force", force);
        record.put("versionCode", versionCode);
        record.put("apkUrl", apkUrl);
        versions.put(packageName, record);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        String path = exchange.getRequestURI().getPath();
        params.put("path", path);
        requests.add(params);
        Map<String, Object> answer = new HashMap<>();
        int httpStatus = 200;
        if (path.endsWith("/exchange/code/query")) {
            String code = params.getOrDefault("code", "");
            Double from = code.length() == 6 ? PER_USD.get(code.substring(0, 3)) : null;
            Double to = code.length() == 6 ? PER_USD.get(code.substring(3)) : null;
            if (from == null || to == null) {
                httpStatus = 404;
                answer.put("msg", "unknown code " + code);
            } else {
                Map<String, Object> result = new HashMap<>();
                result.put("closePri", String.format(Locale.ROOT, "%.4f", to / from));
                answer.put("result", result);
                answer.put("msg", "success");
            }
        } else if (path.endsWith("/feedback-postDataInfo.html")) {
            boolean blank = params.getOrDefault("content", "").trim().isEmpty();
            if (!blank) {
                feedbacks.add(params);
            }
            answer.put("status", blank ? 400 : 200);
            answer.put("message", blank ? "content is empty" : "received");
        } else if (path.endsWith("/wannianli-getNewVersion.html")) {
            Map<String, Object> record = versions.get(params.getOrDefault("package", ""));
            if (record != null) {
                answer.putAll(record);
            }
        } else if (path.endsWith("/index.php")) {
            String message = AD_TYPES.get(params.get("adType"));
            answer.put("code", message != null ? 200 : 404);
            answer.put("message", message != null ? message : "unknown adType");
        } else {
            httpStatus = 404;
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        WebServices services = new WebServices(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Web service stand-in at " + services.url());
    }
}
