package com.torlefen.recite.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The audio packs and single audio files are fetched by DownloadUtil. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // TODO lead: drop once SysApplication compiles
public class DownloadUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private final byte[] pack = new byte[50000];

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < pack.length; i++) {
            pack[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file/audio/1_1_0_words.7z", exchange -> {
            exchange.sendResponseHeaders(200, pack.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pack);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static class Recorder implements DownloadUtil.DownListener {
        final CountDownLatch done = new CountDownLatch(1);
        int lastProgress = -1;
        String success;
        String failure;

        public void downStart() {
        }

        public void downProgress(int progress, long total) {
            lastProgress = progress;
        }

        public void downSuccess(String localPath) {
            success = localPath;
            done.countDown();
        }

        public void downFailed(String error) {
            failure = error;
            done.countDown();
        }
    }

    @Test
    public void savesTheFileIntoNewFoldersAndReportsFullProgress() throws Exception {
        String path = tmp.getRoot() + "/audio/word_en/1_1_0_words.7z";
        Recorder rec = new Recorder();
        new DownloadUtil(rec).downFile(url("/file/audio/1_1_0_words.7z"), path);

        assertTrue(rec.done.await(10, TimeUnit.SECONDS));
        assertEquals(path, rec.success);
        assertEquals(100, rec.lastProgress);
        assertArrayEquals(pack, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void aMissingFileFailsAndLeavesNoFile() throws Exception {
        String path = tmp.getRoot() + "/audio/word_en/missing.7z";
        Recorder rec = new Recorder();
        new DownloadUtil(rec).downFile(url("/file/audio/missing.7z"), path);

        assertTrue(rec.done.await(10, TimeUnit.SECONDS));
        assertEquals(null, rec.success);
        assertTrue(rec.failure != null);
        assertFalse(new File(path).exists());
    }
}
