package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) that answers every path the app calls, whatever host the app names.
 * Every API answer is HTTP 200 with one envelope, {"code":0,"msg":"","result":...}, which the
 * app's ErrorParser reads; a nonzero code is an error. Routes are registered by path.
 * Run by itself: {@code StubServer [port]} (default 8080). Tests start it in-process with
 * {@link #ensureStarted()}, which also points the app at it (system property wxb.server).
 */
public class StubServer {

    /** One endpoint: returns the envelope's result, or throws ApiException for a nonzero code. */
    public interface Route {
        Object handle(Call call) throws ApiException;
    }

    /** An API error: code, message and, for some codes, a result. */
    public static class ApiException extends Exception {
        public final int code;
        public final Object result;

        public ApiException(int code, String message) {
            this(code, message, null);
        }

        public ApiException(int code, String message, Object result) {
            super(message);
            this.code = code;
            this.result = result;
        }
    }

    /** A non-JSON answer (a stored file, a static page). */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One request: its path and its parameters from the query string and a form body. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final String contentType;
        public final byte[] body;

        Call(String method, String path, String contentType, byte[] body) {
            this.method = method;
            this.path = path;
            this.contentType = contentType;
            this.body = body;
        }

        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public List<String> params(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<String>() : values;
        }

        public String required(String name) throws ApiException {
            String value = param(name);
            if (value == null || value.isEmpty())
                throw new ApiException(400, "缺少参数 " + name);
            return value;
        }

        void addParams(String query) {
            if (query == null || query.isEmpty())
                return;
            for (String pair : query.split("&")) {
                if (pair.isEmpty())
                    continue;
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static StubServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** The server's data; tests read and change it (see State). */
    public final State state;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        state = new State(url());
        // One class per area registers its routes.
        AccountApi.register(this);
        InsuranceApi.register(this);
        WalletApi.register(this);
        MessageApi.register(this);
        FileApi.register(this);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("stub server on " + server.url());
    }

    /**
     * Starts one server for this class loader on a free port, if none is running, and points the
     * app at it. Call it before the app's classes load.
     */
    public static synchronized StubServer ensureStarted() {
        if (running == null) {
            try {
                running = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            running.start();
        }
        System.setProperty("wxb.server", running.url());
        return running;
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers a route; a path ending in "/" answers every path under it. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private Route find(String path) {
        Route route = routes.get(path);
        for (int at = path.lastIndexOf('/'); route == null && at > 0; at = path.lastIndexOf('/', at - 1))
            route = routes.get(path.substring(0, at + 1));
        return route;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Call call = new Call(exchange.getRequestMethod(), path, contentType, readAll(exchange.getRequestBody()));
        call.addParams(exchange.getRequestURI().getRawQuery());
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded"))
            call.addParams(new String(call.body, StandardCharsets.UTF_8));
        else if (contentType != null && contentType.startsWith("multipart/form-data"))
            Multipart.parse(call);

        Map<String, Object> envelope = new LinkedHashMap<>();
        Route route = find(path);
        try {
            if (route == null)
                throw new ApiException(404, "没有这个接口: " + path);
            Object result;
            synchronized (state) {
                result = route.handle(call);
            }
            if (result instanceof Raw) {
                send(exchange, (Raw) result);
                return;
            }
            envelope.put("code", 0);
            envelope.put("msg", "");
            envelope.put("result", result);
        } catch (ApiException e) {
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
            if (e.result != null)
                envelope.put("result", e.result);
        } catch (RuntimeException e) {
            envelope.put("code", 500);
            envelope.put("msg", "服务器错误: " + e);
        }
        send(exchange, new Raw("application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8)));
    }

    private static void send(HttpExchange exchange, Raw raw) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(200, raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
