/*
 * Stand-in replacement for the app's backend, used for development and tests.
 * It is not the real server: state lives in memory and is rebuilt from seed.json on every start.
 *
 * This file holds the HTTP side: the server, request parsing (query, url-encoded form, multipart)
 * and the JSON envelope. The endpoints themselves are in Backend.java.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs an HTTP server on a four-thread pool that sends every path through one handler, which
 * parses each exchange into a Req, passes it to Backend.dispatch and writes the returned Resp
 * back. The Req holds the method, the decoded path, the query, lower-cased headers and a
 * url-encoded or multipart body. Any throwable from parsing or dispatch becomes a 500 JSON
 * envelope with status 0, and HEAD requests or empty bodies get headers only. A request's base URL
 * comes from its Host header, or from the bound address stored in backend.defaultBase at start.
 * stop shuts down both the server and its pool.
 */
public final class StubServer {
    private final HttpServer server;
    private final ExecutorService pool;
    private final String baseUrl;

    private StubServer(HttpServer server, ExecutorService pool, String baseUrl) {
        this.server = server;
        this.pool = pool;
        this.baseUrl = baseUrl;
    }

    /** Starts a server on host:port (0 = any free port) with a fresh copy of the seed file. */
    public static StubServer start(String host, int port, String seedPath) {
        final Backend backend = Backend.load(seedPath);
        try {
            HttpServer hs = HttpServer.create(new InetSocketAddress(host, port), 0);
            String base = "http://" + host + ":" + hs.getAddress().getPort() + "/";
            backend.defaultBase = base;
            ExecutorService pool = Executors.newFixedThreadPool(4);
            hs.setExecutor(pool);
            hs.createContext("/", ex -> serve(backend, ex));
            hs.start();
            return new StubServer(hs, pool, base);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        StubServer s = start("127.0.0.1", port, seed);
        System.out.println(s.baseUrl());
        System.out.flush();
        // The HTTP server threads are non-daemon, so the process keeps running.
    }

    private static void serve(Backend backend, HttpExchange ex) {
        try {
            Resp resp;
            try {
                resp = backend.dispatch(Req.read(ex, backend.defaultBase));
            } catch (Throwable t) {
                t.printStackTrace();
                resp = Resp.json(500, Resp.envelope(0, "服务器错误", null));
            }
            ex.getResponseHeaders().set("Content-Type", resp.contentType);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(resp.code, head || resp.body.length == 0 ? -1 : resp.body.length);
            if (!head && resp.body.length > 0) ex.getResponseBody().write(resp.body);
        } catch (IOException ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    /** A failure reply. http 0 = decided by the endpoint kind (U: 200, R: 400). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http;

        Fail(String msg) {
            this(0, msg);
        }

        Fail(int http, String msg) {
            super(msg);
            this.http = http;
        }
    }

    /** An uploaded file part. */
    static final class Upload {
        final String filename;
        final String contentType;
        final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final class Resp {
        final int code;
        final String contentType;
        final byte[] body;

        Resp(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp json(int code, JsonObject o) {
            return new Resp(code, "application/json; charset=utf-8",
                    Backend.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static JsonObject envelope(int status, String message, JsonElement data) {
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("message", message);
            o.add("data", data == null ? JsonNull.INSTANCE : data);
            return o;
        }
    }

    /** A parsed request: path without leading slash, query, headers, text fields and files. */
    static final class Req {
        String method;
        String path;
        String base;
        String contentType = "";
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        boolean multipart;
        // filled by the dispatcher / handlers
        Backend.User user;
        String message = "操作成功";
        JsonObject pagination;

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        String field(String name) {
            return fields.get(name);
        }

        static Req read(HttpExchange ex, String defaultBase) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath();
            r.path = decode(p.startsWith("/") ? p.substring(1) : p);
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.query);
            for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            String host = r.header("host");
            r.base = host != null && !host.isEmpty() ? "http://" + host + "/" : defaultBase;
            String ct = r.header("content-type");
            byte[] body = readAll(ex.getRequestBody());
            if (ct != null) {
                r.contentType = ct;
                String lower = ct.toLowerCase();
                if (lower.startsWith("multipart/")) {
                    r.multipart = true;
                    parseMultipart(body, boundary(ct), r);
                } else if (lower.startsWith("application/x-www-form-urlencoded")) {
                    parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.fields);
                }
            }
            return r;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }

        static void parseUrlEncoded(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(k), decode(v));
            }
        }

        private static final Pattern BOUNDARY = Pattern.compile("boundary=(\"([^\"]*)\"|[^;\\s]+)", Pattern.CASE_INSENSITIVE);
        private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
        private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

        private static String boundary(String ct) {
            Matcher m = BOUNDARY.matcher(ct);
            if (!m.find()) throw new Fail(400, "请求格式错误");
            return m.group(2) != null ? m.group(2) : m.group(1);
        }

        /** Minimal multipart/form-data parser: parts with a Content-Disposition name and optional filename. */
        static void parseMultipart(byte[] body, String boundary, Req r) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
                start = skipLineEnd(body, start);
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int end = next;
                if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
                else if (end >= 1 && body[end - 1] == '\n') end -= 1;
                readPart(body, start, end, r);
                pos = next;
            }
        }

        private static void readPart(byte[] body, int start, int end, Req r) {
            int sep = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int skip = 4;
            if (sep < 0 || sep > end) {
                sep = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                skip = 2;
            }
            if (sep < 0 || sep > end) return;
            String head = new String(body, start, sep - start, StandardCharsets.UTF_8);
            String disposition = null, type = null;
            for (String line : head.split("\r?\n")) {
                int c = line.indexOf(':');
                if (c < 0) continue;
                String k = line.substring(0, c).trim().toLowerCase();
                if (k.equals("content-disposition")) disposition = line.substring(c + 1).trim();
                if (k.equals("content-type")) type = line.substring(c + 1).trim();
            }
            if (disposition == null) return;
            Matcher nm = NAME.matcher(disposition);
            if (!nm.find()) return;
            String name = nm.group(1);
            byte[] data = new byte[Math.max(0, end - (sep + skip))];
            System.arraycopy(body, sep + skip, data, 0, data.length);
            Matcher fm = FILENAME.matcher(disposition);
            if (fm.find()) r.files.put(name, new Upload(fm.group(1), type, data));
            else r.fields.put(name, new String(data, StandardCharsets.UTF_8));
        }

        private static int skipLineEnd(byte[] b, int i) {
            if (i < b.length && b[i] == '\r') i++;
            if (i < b.length && b[i] == '\n') i++;
            return i;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
