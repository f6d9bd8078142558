package com.pellevo.bwindow;

import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import butterknife.internal.DebouncingOnClickListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the replacement server once per test sandbox and points the app's settings at it (before
 * Apisite is first read), and runs the main looper until a reply has come back.
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("bwindow.commonUrl", server.apiUrl());
            System.setProperty("bwindow.common_url", server.baseUrl());
            System.setProperty("bwindow.upload_host", "127.0.0.1:" + server.port());
            System.setProperty("bwindow.get_isbn", server.baseUrl() + "isbn/");
        }
        return server;
    }

    /** Puts the seed data back (each test starts from the data file) and drops the stored files. */
    public static void reset() {
        BackendServer server = start();
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/backend-data.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            server.data.entrySet().clear();
            seed.entrySet().forEach(e -> server.data.add(e.getKey(), e.getValue()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.files.files.clear();
        // ButterKnife turns clicks back on by a runnable posted after each click; Robolectric drops
        // what is still queued when a test ends, so a click at a test's end would block the next test's
        try {
            Field again = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
            again.setAccessible(true);
            ((Runnable) again.get(null)).run();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("no reply within 10 s", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
