/*
 * Tests the feedback form and the study community screen, both opened from rows of Mine's settings
 * list. submit fills the contact and feedback fields, taps submit and returns the toast, so each
 * check reads as the message for one input. The community test first empties the local Communicate
 * table so the list must come from the server. It then edits a stored row to show that a second
 * visit reads the table.
 */
package com.torlefen.recite.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.domain.Communicate;
import com.torlefen.recite.dao.session.DaoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 45 and 46: feedback from Mine's 我要反馈, and the study community from 学习交流. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackCommunityJobsTest {

    private static String submit(String contact, String content) {
        ((EditText) AppDriver.top().findViewById(R.id.et_contact)).setText(contact);
        ((EditText) AppDriver.top().findViewById(R.id.et_feedback)).setText(content);
        AppDriver.click(R.id.tv_submit);
        // String.valueOf turns a missing toast into "null", so the comparison fails with a
        // message.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String repeat(String s, int n) {
        // Builds n NUL characters and replaces each with s: repeat("a", 3) gives "aaa", and n of 0
        // gives "".
        return new String(new char[n]).replace("\0", s);
    }

    @Test
    public void feedbackIsCheckedThenSubmitted() throws Exception {
        SyncJobsTest.mine("13817000031");
        assertTrue(SyncJobsTest.row(R.id.rv_setting, 3) instanceof FeedBackActivity);

        assertEquals("老铁，要吐槽才能提交哦", submit("", ""));
        // 65 characters is one past the contact limit.
        assertEquals("联系人最大长度为64个字符哦", submit(repeat("a", 65), "好用"));
        // 101 of these characters are refused while 100 are accepted below, which marks the
        // feedback boundary.
        assertEquals("反馈的最大长度为200个字符哦", submit("qq 12345", repeat("词", 101)));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline check.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the app refuses before sending, and the form stays open.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals("要先联网才能吐槽哦", submit("qq 12345", "好用"));
        assertTrue(AppDriver.top() instanceof FeedBackActivity);
        shadowOf(network).setActiveNetworkInfo(online);

        assertEquals("柠檬单词团队十分感谢您的反馈，么么哒~", submit("qq 12345", repeat("词", 100)));
        // A successful submission closes the form and returns to the home screen.
        assertTrue(AppDriver.top() instanceof MainActivity);
    }

    @Test
    public void theCommunityListComesFromTheTableOrTheServerAndCopies() throws Exception {
        SyncJobsTest.mine("13817000032");
        // Emptied so the list can only come from the server.
        DaoProvider.getCommunicateDao().deleteAll();
        Activity share = SyncJobsTest.row(R.id.rv_setting, 2);
        assertTrue(share instanceof StudyShareActivity);
        assertTrue(AppDriver.texts(share.findViewById(R.id.rv_qq_group)).contains("背单词交流群"));
        // The server's two rows have been stored locally.
        assertEquals(2, DaoProvider.getCommunicateDao().loadAll().size());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);

        // Tapping the first group copies its number to the clipboard and shows it in a toast.
        SyncJobsTest.row(R.id.rv_qq_group, 0);
        assertEquals("100200300", clipboard.getText().toString());
        assertEquals("复制100200300成功，去添加吧", ShadowToast.getTextOfLatestToast());
        AppDriver.click(R.id.iv_wechat_copy);
        assertEquals("demo_support", clipboard.getText().toString());

        // Again, from the rows now stored
        AppDriver.click(R.id.iv_back);
        Communicate stored = DaoProvider.getCommunicateDao().loadAll().get(0);
        stored.setTitle("本地交流群");
        DaoProvider.getCommunicateDao().update(stored);
        // The changed title appears, so this visit read the stored rows rather than the server.
        share = SyncJobsTest.row(R.id.rv_setting, 2);
        assertTrue(AppDriver.texts(share.findViewById(R.id.rv_qq_group)).contains("本地交流群"));
    }
}
