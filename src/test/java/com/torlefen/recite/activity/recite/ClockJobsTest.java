/*
 * Drives the app to the punch screen that follows a one-word daily plan, then checks what reaches
 * the local database and the server. Each test builds a fresh account and home screen with
 * Learner.home(1) and learns the single planned word with Learner.learnOne, which leaves
 * ClockActivity on top. The tests differ in whether the server already holds today's punch and
 * whether the network is on. The text helper reads whichever activity AppDriver reports on top, so
 * it must be called after the screen under test is shown.
 */
package com.torlefen.recite.activity.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.ServerReply;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.activity.homepage.word.ClockActivity;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.utils.DaoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the punch when today's plan is met, after the word sync. */
@RunWith(RobolectricTestRunner.class)
public class ClockJobsTest {

    /**
     * The cast assumes the id names a TextView in the top activity's layout.
     */
    private static String text(int id) {
        return ((TextView) AppDriver.top().findViewById(id)).getText().toString();
    }

    @Test
    public void thePlanMetSyncsThenPunchesTodayOnTheServer() throws Exception {
        // With a plan of one word, the single graded word completes today's plan, and that is what
        // opens the punch screen.
        Learner.home(1);
        int wid = Learner.learnOne();

        assertTrue(AppDriver.top() instanceof ClockActivity);
        assertEquals("今日任务已完成，棒棒哒~", text(R.id.content));
        // need_upload back at 0 shows the word sync ran before the punch, clearing the flag that
        // grading sets to 1 (checked in ReciteJobsTest).
        assertEquals(0, Learner.column(wid, "need_upload"));
        // The local punch row counts as uploaded here because the server accepted it.
        assertTrue(DaoUtils.getTodayPunch().getIsUpload());
        assertEquals("已同步打卡数据", text(R.id.tv_clock_in));
        // Once the plan is done, tv_sure returns home, where the start button now offers extra
        // study.
        Activity main = AppDriver.click(R.id.tv_sure);
        assertTrue(main instanceof MainActivity);
        assertEquals("加量学习", text(R.id.tv_start));
    }

    @Test
    public void aPunchTheServerAlreadyHasStaysLocalAndLeavingWarns() throws Exception {
        Learner.home(1);
        ServerReply earlier = new ServerReply();
        // This sends today's punch before any word is learned, so the app's own punch later meets
        // a server that already has it; code 0 is read as acceptance.
        MeRestful.punch(RuntimeEnvironment.getApplication(), false, earlier);
        assertEquals(0, earlier.await().json.getCode());
        Learner.learnOne();

        assertTrue(AppDriver.top() instanceof ClockActivity);
        // The server refused the duplicate, so the local punch row exists but stays with isUpload
        // false.
        assertFalse(DaoUtils.getTodayPunch().getIsUpload());
        AppDriver.click(R.id.tv_clock_in);
        assertEquals("今天已经打卡啦", ShadowToast.getTextOfLatestToast());
        // Because the punch is not uploaded, leaving asks first, and the punch screen stays on top
        // until the dialog's confirm is clicked.
        AppDriver.click(R.id.tv_sure);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing() && AppDriver.top() instanceof ClockActivity);
        assertTrue(AppDriver.click(warning.findViewById(R.id.tv_confirm)) instanceof MainActivity);
    }

    @Test
    public void theBackArrowLeavesForHome() throws Exception {
        Learner.home(1);
        Learner.learnOne();
        assertTrue(AppDriver.top() instanceof ClockActivity);
        assertTrue(AppDriver.click(R.id.iv_back) instanceof MainActivity);
    }

    @Test
    public void offlineNeitherSyncNorPunchHappens() throws Exception {
        Learner.home(1);
        // The network goes off only after home is built, so login and launch still worked and only
        // the sync and punch after learning fail.
        Learner.offline(true);
        Learner.learnOne();

        assertTrue(AppDriver.top() instanceof ClockActivity);
        assertEquals("同步失败，亲可以在[我的->同步数据]进行同步", ShadowToast.getTextOfLatestToast());
        AppDriver.click(R.id.tv_clock_in);
        assertEquals("网络未连接，建议联网后在试试", ShadowToast.getTextOfLatestToast());
        // Offline, no punch row is stored at all, unlike the duplicate case where a row exists but
        // is not uploaded.
        assertNull(DaoUtils.getTodayPunch());
        // No confirming dialog appears here, in contrast to the previous test.
        assertTrue(AppDriver.click(R.id.tv_sure) instanceof MainActivity);
    }
}
