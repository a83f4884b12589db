/* Stand-in for the app's HTTP server (OKHttpApi.BASE_URL = http://HOST/linan/setup/Interface/<name>) and for the
   apps host's two static files (/uploads/apply.json, /uploads/banner.json) and for the http cameras' addresses
   (/monitor/<id> answers the camera's stream address as text), written from this app's client code.
   Plain JDK HttpServer + Gson on 127.0.0.1. State lives in memory, seeded from server/seed.json on the class path;
   every answer is computed from that state and the request (see Api). Uploaded files are served back under /uploads/.
   Run: java -cp <classes with server/seed.json>:<gson jar> server.ZhyServer 8086   (runs until stopped)
   In-process: ZhyServer s = ZhyServer.start(0); s.port(); s.stop(); */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ZhyServer {

    static final String API_PATH = "/linan/setup/Interface/";

    private final HttpServer http;
    private final Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ZhyServer(int port) throws IOException {
        api = new Api(loadSeed());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with a fresh state from the seed. */
    public static ZhyServer start(int port) throws IOException {
        return new ZhyServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ZhyServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("ZhyServer on http://127.0.0.1:" + server.port() + "/ -- run the app with -Dzhy.host=127.0.0.1:"
                + server.port() + " -Dzhy.apps=http://127.0.0.1:" + server.port());
    }

    private static Map<String, Object> loadSeed() throws IOException {
        InputStream in = ZhyServer.class.getClassLoader().getResourceAsStream("server/seed.json");
        if (in == null) {
            throw new IOException("server/seed.json is not on the class path");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, Object> answer = null;
        Request req = null;
        if (path.startsWith(API_PATH)) {
            req = new Request(ex);
            String name = path.substring(API_PATH.length());
            answer = api.call(name, req);
            if (answer != null) {
                System.out.println("[zhy] " + name + " -> " + answer.get("code"));
            }
        } else if (path.equals("/uploads/apply.json")) {
            req = new Request(ex);
            answer = api.applyList(req);
        } else if (path.equals("/uploads/banner.json")) {
            req = new Request(ex);
            answer = api.applyBanners(req);
        } else if (path.startsWith("/monitor/")) {
            String stream = api.monitorStream(new Request(ex), path.substring("/monitor/".length()));
            if (stream != null) {
                send(ex, 200, "text/plain;charset=UTF-8", stream.getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (path.startsWith("/uploads/")) {
            Request.Upload file = api.file(path.substring(1));
            if (file != null) {
                send(ex, 200, file.type, file.data);
                return;
            }
        }
        if (answer == null) {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (req.newSession) {
            ex.getResponseHeaders().add("Set-Cookie", Request.COOKIE + "=" + req.session + "; Path=/");
        }
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
