package zenvenex.grplinkforwhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import backend.GroupServer;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        System.setProperty("api.base.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run until done holds, ten seconds at most; returns done's last answer. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
