/* Stand-in for the app's API server (not served): one loopback port that the JVM's standard proxy settings point
 * at, so the app keeps its own URLs. It takes plain HTTP requests in proxy form (POST http://api.example/...),
 * answers CONNECT for https hosts with TLS under a certificate made at start (trusted through javax.net.ssl.trustStore),
 * hands `api` calls (form, multipart or query fields) to StubApi, serves a placeholder PNG for any image path (e.g.
 * http://files.example/img/<name>.png) and the same bytes for any .apk path, a placeholder page for any .html path,
 * a 3D model for any /model/<name>.obj path (data/model.obj packed as a 7z archive, as the app downloads models) and
 * the files it was sent at http://files.example/files/<n>.
 * Settings and data are class-path resources: stubserver/server.properties and stubserver/data/<part>.json.
 * Adding methods: write stubserver/data/<part>.json (rules as StubApi's comment says) and add <part> to `parts` in
 * server.properties; add an https host name to `tls.hosts` when *.example and the listed ones don't cover it.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

public final class StubServer {
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAIAAAD8GO2jAAAAJ0lEQVR42u3NMQ0AAAwDoPrXVlFVsWMJGCA9FoFAIBAIBAKBQPAlGHHkkIi20+F6AAAAAElFTkSuQmCC");
    private static final char[] PASS = "stubserver".toCharArray();
    private static final List<byte[]> uploads = new CopyOnWriteArrayList<>();
    private static StubApi api;
    private static KeyManager[] keys;

    private StubServer() {
    }

    /**
     * Starts the server once per JVM (later calls return the same port) and points http(s).proxyHost/Port and
     * javax.net.ssl.trustStore(Password/Type) at it. Call it before the app builds its OkHttpClient.
     */
    public static synchronized int startForApp() throws IOException {
        String running = System.getProperty("stubserver.port");
        if (running != null) return Integer.parseInt(running);
        Properties conf = new Properties();
        try (InputStream in = StubServer.class.getResourceAsStream("server.properties")) {
            if (in == null) throw new IOException("stubserver/server.properties is not on the class path");
            conf.load(in);
        }
        api = new StubApi(conf);
        File trust = File.createTempFile("stubserver-trust", ".p12");
        trust.deleteOnExit();
        try {
            keys = makeKeys(conf.getProperty("tls.hosts"), trust);
        } catch (Exception e) {
            throw new IOException("stubserver TLS set-up failed", e);
        }
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    daemon(() -> serve(s, null));
                } catch (IOException e) {
                    return;
                }
            }
        });
        String port = String.valueOf(server.getLocalPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("stubserver.port", port);
        return server.getLocalPort();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        t.start();
    }

    /** keytool makes the server's key and certificate (names: tls.hosts); the trust store file gets the certificate. */
    private static KeyManager[] makeKeys(String hosts, File trust) throws Exception {
        File store = File.createTempFile("stubserver-key", ".p12");
        store.delete();
        store.deleteOnExit();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(),
                "-storetype", "PKCS12", "-storepass", new String(PASS), "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=stubserver", "-ext", "SAN=dns:" + hosts.replace(",", ",dns:"))
                .redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool: " + log);
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, PASS);
        }
        KeyStore ts = KeyStore.getInstance("PKCS12", "SUN");
        ts.load(null, null);
        ts.setCertificateEntry("stubserver", ks.getCertificate("stub"));
        try (OutputStream out = new FileOutputStream(trust)) {
            ts.store(out, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASS);
        return kmf.getKeyManagers();
    }

    /** One connection: requests in turn; a CONNECT turns it into TLS for that host (tlsHost). */
    private static void serve(Socket socket, String tlsHost) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
                }
                if ("CONNECT".equals(request[0])) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    String host = request[1].substring(0, request[1].lastIndexOf(':'));
                    // TLS of the provider first at this time: under Robolectric that is Conscrypt, which the JDK's TLS
                    // can't work beside as a server
                    SSLContext tls = SSLContext.getInstance("TLS");
                    tls.init(keys, null, null);
                    SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                    t.setUseClientMode(false);
                    serve(t, host);
                    return;
                }
                byte[] body = readBody(in, headers);
                URI uri = URI.create(request[1]);
                String host = tlsHost != null ? tlsHost : uri.getHost() != null ? uri.getHost() : headers.getOrDefault("host", "").replaceAll(":\\d+$", "");
                respond(out, request[0], host, uri, headers, body);
                if ("close".equalsIgnoreCase(headers.get("connection"))) return;
            }
        } catch (IOException | GeneralSecurityException | RuntimeException ignored) {
            // the peer went away or sent what no caller sends; the connection ends
        }
    }

    private static void respond(OutputStream out, String method, String host, URI uri, Map<String, String> headers, byte[] body)
            throws IOException {
        String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] answer;
        if ("GET".equals(method) && path.matches(".*\\.(png|jpe?g|gif|webp)$")) {
            type = "image/png";
            answer = PNG;
        } else if ("GET".equals(method) && path.endsWith(".html")) {
            type = "text/html; charset=utf-8";
            answer = ("<!DOCTYPE html><html><body><p>" + host + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if ("GET".equals(method) && path.matches("/model/[^/]+\\.obj")) {
            type = "application/x-7z-compressed";
            answer = sevenZ(path.substring(path.lastIndexOf('/') + 1), "data/model.obj");
        } else if ("GET".equals(method) && path.startsWith("/files/")) {
            String n = path.substring(7).replaceAll("\\D.*", "");
            boolean found = !n.isEmpty() && Integer.parseInt(n) < uploads.size();
            type = "application/octet-stream";
            answer = found ? uploads.get(Integer.parseInt(n)) : new byte[0];
            status = found ? 200 : 404;
        } else if ("GET".equals(method) && path.endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
            answer = PNG;
        } else {
            Map<String, String> fields = new HashMap<>();
            form(uri.getRawQuery(), fields);
            String contentType = headers.getOrDefault("content-type", "");
            if (contentType.startsWith("multipart/")) {
                multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), fields);
            } else {
                form(new String(body, StandardCharsets.UTF_8), fields);
            }
            answer = api.answer(host, fields, "true".equals(headers.get("encode"))).getBytes(StandardCharsets.UTF_8);
        }
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + answer.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(answer);
        out.flush();
    }

    private static void form(String text, Map<String, String> fields) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            fields.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become fields; a file part is kept and its field names its URL on files.example. */
    private static void multipart(byte[] body, String boundary, Map<String, String> fields) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) continue;
            String head = part.substring(0, split);
            byte[] value = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            String key = head.substring(name + 6, head.indexOf('"', name + 6));
            if (head.contains("filename=\"")) {
                synchronized (uploads) {
                    uploads.add(value);
                    fields.put(key, "http://files.example/files/" + (uploads.size() - 1));
                }
            } else {
                fields.put(key, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** A 7z archive holding the class-path resource under the given entry name. */
    private static byte[] sevenZ(String name, String resource) throws IOException {
        byte[] content;
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            content = in.readAllBytes();
        }
        SeekableInMemoryByteChannel channel = new SeekableInMemoryByteChannel();
        try (SevenZOutputFile archive = new SevenZOutputFile(channel)) {
            SevenZArchiveEntry entry = new SevenZArchiveEntry();
            entry.setName(name);
            entry.setSize(content.length);
            archive.putArchiveEntry(entry);
            archive.write(content);
            archive.closeArchiveEntry();
            archive.finish();
            return Arrays.copyOf(channel.array(), (int) channel.size());
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                b.write(in.readNBytes(n));
            }
            while (!readLine(in).isEmpty()) {
                // trailer lines
            }
            return b.toByteArray();
        }
        return in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8.name());
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8.name());
    }
}
