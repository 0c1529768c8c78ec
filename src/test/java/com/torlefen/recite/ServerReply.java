package com.torlefen.recite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.OkHttpUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.ReciteServer;

/**
 * Records the answer OkHttpUtils hands to its callback (on OkHttp's thread) and waits for it,
 * idling the main looper (the toasts) meanwhile. The replacement server is started first.
 */
public class ServerReply implements OkHttpUtils.ResultCallback {
    private final CountDownLatch done = new CountDownLatch(1);
    public BaseJson json;
    public int failure;

    public ServerReply() throws Exception {
        ReciteServer.start();
    }

    @Override
    public void onSuccess(RestApiId rid, BaseJson output) {
        json = output;
        done.countDown();
    }

    @Override
    public void onFailure(RestApiId rid, int code, String errorContent) {
        failure = code;
        done.countDown();
    }

    public ServerReply await() throws InterruptedException {
        for (int i = 0; i < 1000 && !done.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer from the server", done.getCount() == 0);
        return this;
    }
}
