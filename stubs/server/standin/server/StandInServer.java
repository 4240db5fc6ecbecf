/*
 * Answers HTTP requests on a local proxy port with handlers registered per host, rather than
 * forwarding them anywhere. start() installs the handlers once and publishes a dispatcher in the
 * System properties, so one socket and accept thread outlive class reloading while the latest
 * serve function takes each connection. Each accepted socket gets its own daemon thread: serve()
 * reads the request head, turns a CONNECT into a server-side TLS session and reads the inner
 * request, then answer() parses headers and body into a Request, picks a handler by host and
 * writes its Response.
 */
package standin.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the servers the app calls (test code, not part of the app): an HTTP proxy on
 * 127.0.0.1:${http.proxyPort} that answers every request itself. Plain http comes in absolute form;
 * https comes as CONNECT host:443, answered with TLS (key store from the System properties
 * standin.keyStore / standin.keyStorePassword). Requests go to the handler registered for the host.
 *
 * The socket and its accept thread are made once per JVM; each Robolectric sandbox has its own copy
 * of these classes, and the copy whose start() ran last serves the connections (its handlers).
 */
public final class StandInServer {

    /** Answers one request; the server catches what it throws (500). */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final String body;

        public Response(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body == null ? "" : body;
        }

        public static Response json(String body) {
            return new Response(200, "application/json", body);
        }

        public static Response json(int status, String body) {
            return new Response(status, "application/json", body);
        }

        public static Response notFound(String what) {
            return json(404, "{\"code\":404,\"message\":\"not found: " + what.replace("\"", "'") + "\"}");
        }
    }

    private static final String GLOBAL_KEY = "standin.server.dispatcher";
    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static final Consumer<Socket> SERVE = StandInServer::serve;
    private static boolean registered;
    private static SSLContext sslContext;

    private StandInServer() {
    }

    /** Starts the server once per JVM and registers the known handlers; safe to call again. */
    public static synchronized void start() {
        if (!registered) {
            AdService.install();
            Backend.install();
            VoiceService.install();
            registered = true;
        }
        Properties global = System.getProperties();
        synchronized (global) {
            @SuppressWarnings("unchecked")
            AtomicReference<Consumer<Socket>> dispatcher = (AtomicReference<Consumer<Socket>>) global.get(GLOBAL_KEY);
            if (dispatcher == null) {
                dispatcher = new AtomicReference<>();
                listen(dispatcher);
                global.put(GLOBAL_KEY, dispatcher);
            }
            dispatcher.set(SERVE);
        }
    }

    /** host: an exact name, or "*.suffix" for every name under suffix. An exact match wins, then the longest suffix. */
    public static void register(String host, Handler handler) {
        HANDLERS.put(host.toLowerCase(Locale.ROOT), handler);
    }

    public static Handler handlerFor(String host) {
        String name = host.toLowerCase(Locale.ROOT);
        Handler handler = HANDLERS.get(name);
        for (int dot = name.indexOf('.'); handler == null && dot >= 0; dot = name.indexOf('.', dot + 1)) {
            handler = HANDLERS.get("*" + name.substring(dot));
        }
        return handler;
    }

    private static void listen(final AtomicReference<Consumer<Socket>> dispatcher) {
        String port = System.getProperty("http.proxyPort");
        if (port == null) {
            throw new IllegalStateException("StandInServer: System property http.proxyPort is not set (the pom's surefire settings set it)");
        }
        final ServerSocket server;
        try {
            server = new ServerSocket(Integer.parseInt(port), 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("StandInServer: cannot listen on 127.0.0.1:" + port, e);
        }
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = server.accept();
                        Thread connection = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                dispatcher.get().accept(socket);
                            }
                        }, "standin-connection");
                        connection.setDaemon(true);
                        connection.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "standin-accept");
        accept.setDaemon(true);
        accept.start();
    }

    private static void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String[] head = readHead(in);
            if (head == null) {
                return;
            }
            String[] line = head[0].split(" ");
            if (line.length >= 2 && line[0].equals("CONNECT")) {
                String authority = line[1];
                int colon = authority.lastIndexOf(':');
                String host = colon < 0 ? authority : authority.substring(0, colon);
                int port = colon < 0 ? 443 : Integer.parseInt(authority.substring(colon + 1));
                OutputStream out = socket.getOutputStream();
                // A real HTTP proxy would open a connection to host:port and relay bytes both
                // ways; here the tunnel ends in this process, which acts as the TLS server for the
                // named host itself.
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket ssl = (SSLSocket) ssl().getSocketFactory().createSocket(socket, host, port, true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                socket = ssl;
                in = new BufferedInputStream(ssl.getInputStream());
                head = readHead(in);
                if (head == null) {
                    return;
                }
                answer(head, in, socket.getOutputStream(), host);
            } else {
                answer(head, in, socket.getOutputStream(), null);
            }
        } catch (Exception e) {
            System.err.println("StandInServer: " + e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void answer(String[] head, InputStream in, OutputStream out, String tunnelHost) throws IOException {
        String[] line = head[0].split(" ");
        String method = line[0];
        String target = line.length > 1 ? line[1] : "/";
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 1; i < head.length; i++) {
            int colon = head[i].indexOf(':');
            if (colon > 0) {
                headers.put(head[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), head[i].substring(colon + 1).trim());
            }
        }
        // A multipart body (a picture upload) is kept byte for byte, one char a byte.
        String body = new String(readBody(in, headers),
                headers.getOrDefault("content-type", "").startsWith("multipart/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);

        String host = headers.get("host");
        String pathAndQuery = target;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int start = target.indexOf("//") + 2;
            int slash = target.indexOf('/', start);
            host = target.substring(start, slash < 0 ? target.length() : slash);
            pathAndQuery = slash < 0 ? "/" : target.substring(slash);
        }
        if (host == null) {
            host = tunnelHost == null ? "" : tunnelHost;
        }
        if (host.startsWith("[")) {
            host = host.substring(0, host.indexOf(']') + 1);
        } else if (host.indexOf(':') >= 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        int mark = pathAndQuery.indexOf('?');
        String rawPath = mark < 0 ? pathAndQuery : pathAndQuery.substring(0, mark);
        String rawQuery = mark < 0 ? null : pathAndQuery.substring(mark + 1);
        String path;
        try {
            path = new URI(rawPath).getPath();
        } catch (Exception e) {
            path = rawPath;
        }

        Request request = new Request(method, host, path, rawQuery, headers, body);
        Response response;
        Handler handler = handlerFor(host);
        if (handler == null) {
            response = Response.notFound(host + path);
        } else {
            try {
                response = handler.handle(request);
                if (response == null) {
                    response = Response.notFound(host + path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = Response.json(500, "{\"code\":500,\"message\":\"stand-in error\"}");
            }
        }
        write(out, response, method.equals("HEAD"));
    }

    private static void write(OutputStream out, Response response, boolean head) throws IOException {
        // A stored file (image/..., application/octet-stream) goes out byte for byte; text as UTF-8.
        boolean image = response.contentType.startsWith("image/") || response.contentType.startsWith("application/octet-stream");
        byte[] bytes = response.body.getBytes(image ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        String type = image || response.contentType.contains("charset") ? response.contentType : response.contentType + "; charset=utf-8";
        // Every response carries Connection: close, and serve() closes the socket after one
        // request, whereas HTTP/1.1 keeps connections open by default, so a client cannot send a
        // second request on the same connection.
        String text = "HTTP/1.1 " + response.status + " " + reason(response.status) + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        if (!head) {
            out.write(bytes);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 500: return "Internal Server Error";
            // Statuses other than the five listed get the phrase "Status" instead of their
            // standard reason phrase (201, for example, would normally be "Created").
            default: return "Status";
        }
    }

    /** Request line and header lines, read byte by byte (nothing past the blank line is consumed); null at end of stream. */
    private static String[] readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        while (true) {
            String line = readLine(in);
            if (line == null) {
                return null;
            }
            if (line.isEmpty()) {
                if (lines.isEmpty()) {
                    continue;
                }
                return lines.toArray(new String[0]);
            }
            lines.add(line);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String encoding = headers.get("transfer-encoding");
        if (encoding != null && encoding.toLowerCase(Locale.ROOT).contains("chunked")) {
            while (true) {
                String size = readLine(in);
                int semicolon = size == null ? -1 : size.indexOf(';');
                int n = size == null ? 0 : Integer.parseInt((semicolon < 0 ? size : size.substring(0, semicolon)).trim(), 16);
                if (n == 0) {
                    while (size != null && !size.isEmpty()) {
                        size = readLine(in);
                    }
                    return body.toByteArray();
                }
                copy(in, body, n);
                readLine(in);
            }
        }
        String length = headers.get("content-length");
        if (length != null) {
            copy(in, body, Integer.parseInt(length.trim()));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buffer = new byte[4096];
        while (n > 0) {
            int read = in.read(buffer, 0, Math.min(buffer.length, n));
            if (read < 0) {
                throw new IOException("body cut short");
            }
            out.write(buffer, 0, read);
            n -= read;
        }
    }

    private static synchronized SSLContext ssl() throws Exception {
        if (sslContext == null) {
            String path = System.getProperty("standin.keyStore");
            String password = System.getProperty("standin.keyStorePassword", "");
            if (path == null) {
                throw new IllegalStateException("StandInServer: System property standin.keyStore is not set (the pom's surefire settings set it)");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(path)) {
                store.load(in, password.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password.toCharArray());
            Provider conscrypt = Security.getProvider("Conscrypt");
            SSLContext context = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            sslContext = context;
        }
        return sslContext;
    }
}
