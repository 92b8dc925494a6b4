/*
 * Replacement for the app's own back-end servers, which cannot be had (the scenic-area statistics, user, bus
 * dispatch, real-time, POS, tourist-source and update servers). Plain JDK HttpServer bound to 127.0.0.1, used by
 * the tests and the start command in the same JVM. It answers by path, whatever host the request names (the app
 * reaches the fixed hosts in its code through the JVM's http.proxyHost/http.proxyPort settings), matching paths
 * without regard to case. Every reply is computed from the records in data/ (dated relative to the day the
 * server starts) and the request's parameters.
 */
package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ReplacementServer {

    /** Answers one request. */
    public interface Endpoint {
        Reply handle(Call call) throws Exception;
    }

    /** One request: its method, path, query and form parameters (decoded as UTF-8) and body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String body;
        public final String host;
        private final Map<String, String> params = new HashMap<>();
        private final Headers headers;

        Call(String method, String host, URI uri, String body, boolean form, Headers headers) {
            this.method = method;
            this.host = host;
            this.headers = headers;
            this.path = uri.getPath();
            this.body = body;
            parse(uri.getRawQuery());
            if (form) {
                parse(body);
            }
        }

        private void parse(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(key, "UTF-8").toLowerCase(Locale.ROOT), URLDecoder.decode(value, "UTF-8"));
                } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                    params.put(key.toLowerCase(Locale.ROOT), value);
                }
            }
        }

        /** A query or form parameter, its name matched without regard to case; null when absent. */
        public String param(String name) {
            return params.get(name.toLowerCase(Locale.ROOT));
        }

        /** The parameter, or the given default when it is absent or empty. */
        public String param(String name, String otherwise) {
            String value = param(name);
            return value == null || value.isEmpty() ? otherwise : value;
        }

        /** A request header, or null. */
        public String header(String name) {
            return headers.getFirst(name);
        }

        /** The body parsed as JSON into the given type. */
        public <T> T json(Class<T> type) {
            return GSON.fromJson(body, type);
        }
    }

    /** A reply: status, content type and body. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        private Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** The object as JSON, application/json; charset=utf-8. */
        public static Reply json(Object value) {
            return text(200, "application/json; charset=utf-8", GSON.toJson(value));
        }

        public static Reply text(int status, String type, String body) {
            return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body);
        }

        public static Reply status(int status) {
            return new Reply(status, "text/plain; charset=utf-8", new byte[0]);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    /** The day the server started: records are dated relative to it. */
    public final LocalDate today = LocalDate.now();
    public final Records records = new Records(today);

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountEndpoints.register(this);
        StatisticsEndpoints.register(this);
        ContactEndpoints.register(this);
        CarReportEndpoints.register(this);
        BusEndpoints.register(this);
        HeatMapEndpoints.register(this);
        PosEndpoints.register(this);
        TouristEndpoints.register(this);
    }

    /** Starts a server on the given port (0: a free one). */
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address the app stores as its server address. */
    public String address() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers the path (matched without regard to case) with the endpoint. */
    public void route(String path, Endpoint endpoint) {
        routes.put(path.toLowerCase(Locale.ROOT), endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded");
            Call call = new Call(exchange.getRequestMethod(), host, uri, read(exchange.getRequestBody()), form,
                    exchange.getRequestHeaders());
            Endpoint endpoint = routes.get(call.path.toLowerCase(Locale.ROOT));
            reply = endpoint == null ? Reply.status(404) : endpoint.handle(call);
        } catch (Exception e) {
            reply = Reply.text(500, "text/plain; charset=utf-8", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
