/*
 * Runs real requests through OkHttpUtils into an OKHttp subclass against a JDK HttpServer on a
 * free loopback port. Each test checks which of the three callbacks fires, what it receives and
 * which thread delivers it. startServer registers contexts that give fixed replies, plus an echo
 * context that stores each request's Content-Type and body in shared fields. A test sends a
 * request and then waits in await, which pumps the Robolectric main looper until the Recorder
 * reports done. Only after that does it assert on what was recorded.
 */
package com.yl.zhy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The HTTP path every screen rests on: OKHttp through okhttputils against a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OKHttpTest {

    /**
     * The rule deletes the folder and the picture written into it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String base;
    /**
     * The echo handler writes these fields on the server's thread and the test reads them on its
     * own; volatile makes the latest write visible. Each echo request overwrites both fields, so
     * they are only read after await returns for that request.
     */
    private volatile String seenContentType;
    private volatile String seenBody;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the OS choose a free port, and backlog 0 takes the system default. The real
        // port is read back into base once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json", reply(200, "{\"code\":200,\"data\":{\"name\":\"临安\"}}"));
        server.createContext("/missing", reply(404, "{\"code\":404}"));
        server.createContext("/html", reply(200, "<html>busy</html>"));
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // getFirst returns null when the request has no Content-Type, and the startsWith
                // assertions would then throw instead of failing cleanly.
                seenContentType = exchange.getRequestHeaders().getFirst("Content-Type");
                seenBody = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                send(exchange, 200, "{\"code\":1}");
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void responsesReachTheirCallbacksOnTheMainThread() {
        Recorder ok = new Recorder();
        OkHttpUtils.post().url(base + "/json").addParams("page", "1").build().execute(ok);
        await(ok);
        // The test expects the JSON number 200 to come back as the Double 200.0, which is the type
        // the numbers in the parsed map have.
        assertEquals(Double.valueOf(200), ok.code);
        assertEquals("临安", ((Map) ok.map.get("data")).get("name"));
        // The callback must arrive on the main looper's thread; await only idles that looper, so a
        // callback delivered anywhere else would be recorded but fail this check.
        assertSame(Looper.getMainLooper().getThread(), ok.thread);

        Recorder notFound = new Recorder();
        OkHttpUtils.get().url(base + "/missing").build().execute(notFound);
        await(notFound);
        // A 404 is expected to skip httpSuccess and reach httpFailure with id 0 and a message that
        // contains the status.
        assertNull(notFound.code);
        assertEquals(Integer.valueOf(0), notFound.failureId);
        assertTrue(notFound.failure, notFound.failure.contains("404"));

        Recorder html = new Recorder();
        OkHttpUtils.post().url(base + "/html").build().execute(html);
        await(html);
        // A 200 whose body is not JSON is expected to reach httpParseException only, leaving both
        // code and failure null.
        assertNull(html.code);
        assertNull(html.failure);
        assertTrue(html.parseError);
    }

    @Test
    public void formFieldsAndFilesArriveAtTheServer() throws IOException {
        Recorder form = new Recorder();
        OkHttpUtils.post().url(base + "/echo").addParams("title", "通知").addParams("page", "2").build().execute(form);
        await(form);
        assertEquals(Double.valueOf(1), form.code);
        assertTrue(seenContentType, seenContentType.startsWith("application/x-www-form-urlencoded"));
        // The fields are expected in insertion order, and 通知 is sent as its six UTF-8 bytes,
        // percent-encoded.
        assertEquals("title=%E9%80%9A%E7%9F%A5&page=2", seenBody);

        File picture = tmp.newFile("p.png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write("PNGDATA".getBytes(StandardCharsets.UTF_8));
        out.close();
        Recorder multipart = new Recorder();
        // Adding a file is expected to switch the body to multipart/form-data, with the plain
        // param and the file each sent as a named part.
        OkHttpUtils.post().url(base + "/echo").addParams("title", "t1")
                .addFile("Filedata", picture.getName(), picture).build().execute(multipart);
        await(multipart);
        assertEquals(Double.valueOf(1), multipart.code);
        assertTrue(seenContentType, seenContentType.startsWith("multipart/form-data"));
        assertTrue(seenBody, seenBody.contains("name=\"title\"") && seenBody.contains("t1"));
        assertTrue(seenBody, seenBody.contains("name=\"Filedata\"; filename=\"p.png\"")
                && seenBody.contains("PNGDATA"));
    }

    /**
     * Polls every 10 ms for up to 5 s. The sleep gives the network threads time to work, and
     * idling the main looper then runs any callback they have posted there.
     */
    private static void await(Recorder recorder) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!recorder.done && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A recorded thread confirms that finish ran, since finish sets it before it sets done.
        assertTrue("no callback within 5 s", recorder.done);
        assertNotNull(recorder.thread);
    }

    private static HttpHandler reply(final int status, final String body) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The request body is drained before the reply so the client's upload is fully
                // consumed.
                readAll(exchange.getRequestBody());
                send(exchange, status, body);
            }
        };
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Passing the exact byte length sets Content-Length, and closing the stream completes the
        // exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Reads in 4 KB chunks until read returns -1 at end of stream.
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** Records whichever of the three outcomes OKHttp reports, and the thread it came on. */
    private static class Recorder extends OKHttp {
        /**
         * done is volatile and finish writes it last, so a reader that sees done as true also sees
         * the fields the callback wrote before it.
         */
        volatile boolean done;
        Thread thread;
        Double code;
        Map map;
        Integer failureId;
        String failure;
        boolean parseError;

        @Override
        public void httpSuccess(Double code, Map map) {
            this.code = code;
            this.map = map;
            finish();
        }

        @Override
        public void httpFailure(int i, String str) {
            failureId = i;
            failure = str;
            finish();
        }

        @Override
        public void httpParseException(String str) {
            parseError = true;
            finish();
        }

        private void finish() {
            // The delivering thread is captured here so the test can compare it with the main
            // looper's thread.
            thread = Thread.currentThread();
            done = true;
        }
    }
}
