/*
 * Runs head-image uploads and deletes through the COSUtils singleton against ReciteServer, which
 * is started before each test. Results are read back over plain OkHttp. The upload helper turns
 * the callback into a blocking call with a latch, so each test sees the URL, or null for a refused
 * file, that the callback delivered. The delete test then polls the returned URL until it stops
 * answering 200.
 */
package com.torlefen.recite.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ReciteServer;

/** Head images go up through COSUtils to the replacement server and are served back from the URL it returns. */
@RunWith(RobolectricTestRunner.class)
public class COSUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final COSUtils cos = COSUtils.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void startServer() throws Exception {
        ReciteServer.start();
    }

    private String upload(File file, int type) throws Exception {
        // Starts as a non-null marker, so assertNull later proves the callback really passed null
        // rather than never running.
        final String[] url = {"unset"};
        final CountDownLatch done = new CountDownLatch(1);
        cos.upload(file.getPath(), type, new COSUtils.onCallback() {
            @Override
            public void onUploadRlt(String u) {
                url[0] = u;
                done.countDown();
            }
        });
        // Fails the test if the callback does not arrive within 10 seconds, instead of returning
        // the marker.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return url[0];
    }

    private static Response get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
    }

    @Test
    public void anUploadedHeadIsServedBackAndDeletedByName() throws Exception {
        File head = tmp.newFile("7_head.jpg");
        // The bytes open with FF D8 and close with FF D9, the JPEG start and end markers, and
        // carry a zero byte in between that must survive the round trip.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 0, (byte) 0xFF, (byte) 0xD9};
        Files.write(head.toPath(), bytes);

        String url = upload(head, 2);
        // The returned URL joins the storage host, the image folder, the type 2 and the file name
        // as given.
        assertEquals("https://storage.example/image/2/7_head.jpg", url);
        try (Response response = get(url)) {
            assertArrayEquals(bytes, response.body().bytes());
        }

        cos.delete("7_head.jpg", 2);
        // The delete is not awaited, so the loop polls every 50 ms for up to 100 tries, about five
        // seconds, stopping at the first answer that is not 200.
        int code = 200;
        for (int i = 0; i < 100 && code == 200; i++) {
            Thread.sleep(50);
            try (Response response = get(url)) {
                code = response.code();
            }
        }
        assertEquals(404, code);
    }

    @Test
    public void aRefusedUploadGivesNull() throws Exception {
        File notAnImage = tmp.newFile("notes.txt");
        Files.write(notAnImage.toPath(), new byte[]{1, 2, 3});

        assertNull(upload(notAnImage, 1));
    }
}
