/*
 * Opens a word's detail, goes from its "reduce" row to ErrorFeedbackActivity, and walks the submit
 * checks in order: no description, one over 200 characters, no network, then a successful send.
 * Success is checked on the server side by taking the last feedback ReciteServer recorded and
 * comparing its word, wid, error type, remark and lemonId. The screen is expected to close by
 * itself afterwards, so the test lets AppDriver run pending work until another activity is on top.
 */
package com.torlefen.recite.activity.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.synthesize.ErrorFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.ReciteServer;

/** Job 20: an error in a word reported from its detail. */
@RunWith(RobolectricTestRunner.class)
public class ErrorFeedbackJobsTest {

    @Test
    public void theReportNeedsADescriptionOfAtMost200AndGoesToTheServer() throws Exception {
        Learner.home(1);
        WordDetailJobsTest.detail(WordDetailJobsTest.REDUCE);
        Activity report = AppDriver.click(WordDetailJobsTest.row("reduce").findViewById(R.id.tv_report_error));
        assertTrue(report instanceof ErrorFeedbackActivity);
        EditText description = report.findViewById(R.id.et_content);

        // Submitting with no description is refused before any tag is chosen.
        AppDriver.click(R.id.tv_submit);
        assertEquals("请描述一下具体报错原因哦", ShadowToast.getTextOfLatestToast());
        ViewGroup tags = report.findViewById(R.id.flow_layout);
        // The first and third tags of the flow layout are chosen; the server later receives them
        // joined as "音标+例句".
        AppDriver.click(tags.getChildAt(0));
        AppDriver.click(tags.getChildAt(2));
        // new char[201] holds 201 NUL characters, each replaced, so the description is 201
        // characters long, one past the limit.
        description.setText(new String(new char[201]).replace('\0', '错'));
        AppDriver.click(R.id.tv_submit);
        assertEquals("描述的内容超过了200个字符的限制哦", ShadowToast.getTextOfLatestToast());
        // The network is taken away only after the length check, so the offline refusal is reached
        // with a description of valid length.
        Learner.offline(true);
        description.setText("例句的翻译不对");
        AppDriver.click(R.id.tv_submit);
        assertEquals("网络未连接，建议联网后在试试", ShadowToast.getTextOfLatestToast());

        Learner.offline(false);
        AppDriver.click(R.id.tv_submit);
        // feedback() holds what the server received from every test so far, so only its last entry
        // belongs to this submit.
        List<JsonObject> sent = ReciteServer.get().feedback();
        JsonObject last = sent.get(sent.size() - 1);
        // lemonId is the id Learner.home stored for this test's newly registered account.
        assertEquals(Arrays.asList("reduce", String.valueOf(WordDetailJobsTest.REDUCE), "音标+例句", "例句的翻译不对",
                String.valueOf(Learner.lemonId)), Arrays.asList(last.get("word").getAsString(), last.get("wid").getAsString(),
                last.get("errorType").getAsString(), last.get("remark").getAsString(), last.get("lemonId").getAsString()));
        // The screen closes once "上传成功" has shown for two seconds
        for (int i = 0; i < 50 && AppDriver.top() == report; i++) {
            // Each follow runs the app's pending work; the 50 rounds bound the wait, so a screen
            // that never closes fails at the assert instead of looping forever.
            AppDriver.follow();
        }
        assertTrue(AppDriver.top() != report);
    }
}
