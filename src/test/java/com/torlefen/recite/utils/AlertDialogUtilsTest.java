/*
 * Checks that the loading HUD shared through AlertDialogUtils still runs the second loading to its
 * own success callback. This holds even when the earlier success's delayed close falls while that
 * second loading is showing. The test drives Robolectric's main looper by hand, so each idleFor
 * call decides which posted closes have fired by then.
 */
package com.torlefen.recite.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torlefen.recite.activity.homepage.synthesize.ErrorFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The shared loading HUD, as the start-up sync and then a screen's upload use it in turn. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogUtilsTest {

    @Test
    public void anEarlierSuccessClosingLeavesTheNextLoadingAndItsCallback() {
        // ErrorFeedbackActivity serves only as a live host screen for the dialogs.
        Activity screen = Robolectric.buildActivity(ErrorFeedbackActivity.class).setup().get();
        AlertDialogUtils.loading(screen, "正在同步数据");
        AlertDialogUtils.loadingSuccess(screen, "同步完成");
        // Moves the paused main looper 1000 ms past the first success, so the close it posted has
        // not fired yet when the upload loading opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AlertDialogUtils.loading(screen, "正在上传中");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the sync's success closes now
        boolean[] closed = {false};
        AlertDialogUtils.loadingSuccess(screen, "上传成功", () -> closed[0] = true);
        // 2000 ms of looper time lets the upload success close and run its callback; the
        // one-element array lets the lambda record that it ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(closed[0]);
    }
}
