package com.example.wallcraft;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import pexels.PexelsStandIn;

/** The Pexels stand-in at the port that the build's settings point the app at, and waiting for replies. */
public final class TestSupport {

    private static final int PORT = Integer.getInteger("pexels.port");
    private static HttpServer server;

    public static String photoUrl(String id) {
        return "http://127.0.0.1:" + PORT + "/photos/" + id + "/original.png";
    }

    public static void startPexels() throws IOException {
        if (server == null) {
            server = PexelsStandIn.start(PORT);
        }
    }

    public static void stopPexels() {
        server.stop(0);
        server = null;
    }

    /** Runs the main looper until the condition holds: replies arrive on it from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
