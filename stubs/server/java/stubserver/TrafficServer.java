// Stand-in for the traffic service's HTTP API server (the *.ashx endpoints under /API/ that
// com.lorlaren.traffic.ServerAPI calls), which can't be had. It listens on 127.0.0.1 only, keeps
// all state in memory (fresh per instance, seeded from traffic-server-data.json) and does the work
// itself in TrafficApi. A small HTTP/1.1 reader of its own is used because the JDK's
// com.sun.net.httpserver answers 400 to the raw [ ] { } that OkHttp leaves in query strings
// (GenerateTrafficOrder sends a JSON array as a query value).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TrafficServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ServerSocket socket;
    private final TrafficApi api = new TrafficApi();
    /** The path and query of each request, as a web server's access log keeps them. */
    public final List<String> targets = Collections.synchronizedList(new ArrayList<>());
    /** The query and text parameters of the last request to each endpoint, by its lower-case name. */
    private final Map<String, Map<String, String>> received = new HashMap<>();

    private TrafficServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    Thread t = new Thread(() -> serve(s), "traffic-server-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "traffic-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static TrafficServer start(int port) {
        try {
            return new TrafficServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/API/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** The loaded data file. Later answers read notices, banners, version, prices etc. from it. */
    public JsonObject data() {
        return api.data;
    }

    /**
     * Back office: sets the status of the order or appeal with this number (appeals also take
     * the review's result and detail texts). False when there is no such number.
     */
    public boolean review(String orderNo, int status, String result, String detail) {
        synchronized (api) {
            return api.review(orderNo, status, result, detail);
        }
    }

    /** The value of parameter name in the last request to the endpoint (e.g. "AddTempLicense"), or null. */
    public String received(String endpoint, String name) {
        synchronized (api) {
            Map<String, String> p = received.get(endpoint.toLowerCase(Locale.ROOT));
            return p == null ? null : p.get(name);
        }
    }

    public static void main(String[] a) throws InterruptedException {
        TrafficServer server = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Traffic stand-in server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    /** One request: query, form fields and text parts by name (any case), uploaded files, and the Host. */
    static final class Req {
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final List<Part> files = new ArrayList<>();
        String host;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        /** The first file whose file name contains match (any file when match is null). */
        Part file(String match) {
            for (Part f : files) {
                if (match == null || f.fileName.toLowerCase(Locale.ROOT).contains(match)) return f;
            }
            return null;
        }
    }

    static final class Part {
        final String name, fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    private void serve(Socket s) {
        try (Socket c = s) {
            c.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            String[] requestLine = line.split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int i = h.indexOf(':');
                if (i > 0) headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
            }
            byte[] body = readBody(in, headers);
            int status = 200;
            String type = "application/json; charset=utf-8";
            byte[] out;
            try {
                Object[] reply = handle(requestLine.length > 1 ? requestLine[1] : "/", headers, body);
                if (reply == null) {
                    status = 404;
                    out = "{\"Code\":0,\"Message\":\"Not found\",\"Result\":\"\"}".getBytes(UTF8);
                } else if (reply[0] instanceof byte[]) {
                    out = (byte[]) reply[0];
                    type = (String) reply[1];
                } else {
                    out = gson.toJson(reply[0]).getBytes(UTF8);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out = gson.toJson(TrafficApi.fail("服务器错误: " + e)).getBytes(UTF8);
            }
            OutputStream o = c.getOutputStream();
            o.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(LATIN1));
            o.write(out);
            o.flush();
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** Returns {json object} or {bytes, content type}, or null for an unknown path. */
    private Object[] handle(String target, Map<String, String> headers, byte[] body) {
        targets.add(target);
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        if (!path.regionMatches(true, 0, "/API/", 0, 5)) return null;
        String name = path.substring(5);
        Req r = new Req();
        r.host = headers.containsKey("host") ? headers.get("host") : "127.0.0.1:" + socket.getLocalPort();
        if (q >= 0) parseQuery(target.substring(q + 1), r);
        String type = headers.get("content-type");
        if (type != null && type.startsWith("multipart/form-data")) parseMultipart(body, type, r);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseQuery(new String(body, UTF8), r);
        synchronized (api) {
            if (name.toLowerCase(Locale.ROOT).endsWith(".ashx")) {
                Method m = api.route(name.substring(0, name.length() - 5));
                if (m == null) return null;
                received.put(m.getName().toLowerCase(Locale.ROOT), r.p);
                try {
                    return new Object[]{m.invoke(api, r)};
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                }
            }
            byte[] file = api.files.get(name);
            if (file == null) return null;
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            return new Object[]{file, ext.equals("png") ? "image/png" : ext.equals("jpg") ? "image/jpeg"
                    : "application/vnd.android.package-archive"};
        }
    }

    private static void parseQuery(String query, Req r) {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            r.p.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /**
     * multipart/form-data: text parts become parameters, parts with a file name become files.
     * The name and file name are read up to their closing quote, so a stray trailing quote
     * (AddValidateCar's filename="image1.png"") is tolerated.
     */
    private static void parseMultipart(byte[] body, String contentType, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!bm.find()) return;
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(LATIN1);
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(b, delim, start);
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(LATIN1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, UTF8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, next);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) r.files.add(new Part(name, fileName, content));
            else if (name != null) r.p.put(name, new String(content, UTF8));
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') line.write(c);
        if (c == -1 && line.size() == 0) return null;
        String s = new String(line.toByteArray(), LATIN1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int k = in.read(buf, 0, Math.min(buf.length, n));
            if (k < 0) throw new IOException("body cut short");
            out.write(buf, 0, k);
            n -= k;
        }
    }
}
