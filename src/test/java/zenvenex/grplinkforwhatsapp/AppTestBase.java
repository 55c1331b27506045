/*
 * Gives each Robolectric test a fresh group server before it runs and stops that server
 * afterwards. It also offers two helpers: a loopback HTTP server answering a single path, and a
 * polling wait that advances the main looper. Subclasses may override startServer to choose the
 * port.
 */
package zenvenex.grplinkforwhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;

import backend.GroupServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Starts the server's stand-in on a free port with its seed groups and points the app at it.
 */
public abstract class AppTestBase {
    protected GroupServer server;

    @Before
    public void startServer() throws Exception {
        startServer(0, Paths.get("stubs/server/groups.tsv"));
    }

    /** Port 0 takes a free one. */
    protected void startServer(int port, Path seed) throws Exception {
        server = new GroupServer(port, seed);
        // Published as a system property, replacing any value left by an earlier test in the same
        // JVM.
        System.setProperty("api.base.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A server on this machine that answers each request to the path with what answer gives. */
    public static HttpServer serve(String path, Supplier<String> answer) throws IOException {
        // Listens on loopback only; port 0 picks a free port, and a backlog of 0 uses the system
        // default.
        HttpServer pages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pages.createContext(path, exchange -> {
            // answer is called on every request, so later requests see any change in what it
            // returns. The length is counted in UTF-8 bytes, not characters.
            byte[] body = answer.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            // Closing the body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        pages.start();
        return pages;
    }

    /** Lets the main looper run until done holds, ten seconds at most; returns done's last answer. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // idleFor advances the paused looper's clock by 20 ms and runs the tasks that fall
            // due. The sleep gives background threads real time to finish their network calls. The
            // loop runs at most 500 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checked once more, so a condition met during the last round still returns true.
        return done.getAsBoolean();
    }
}
