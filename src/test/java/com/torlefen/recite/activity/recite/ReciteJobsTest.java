/*
 * Checks the daily recite flow in ReciteActivity, where a word first shows in the "recall"
 * fragment and a click on it opens the "detail" fragment with its grading buttons. The view helper
 * finds a view by id inside a fragment looked up by tag, and shownWid maps the recall fragment's
 * word text back to its wid through SqliteUtils; other test classes reuse both. Tests vary the
 * plan size given to Learner.home and, after each grade, read the words table through
 * Learner.column to check fam_level, study_count, collect and the upload flag.
 */
package com.torlefen.recite.activity.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.ServerReply;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.activity.homepage.word.ClockActivity;
import com.torlefen.recite.activity.homepage.word.ReciteActivity;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.utils.SqliteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 12: today's words, recall then detail, graded, until the plan hands over to the punch. */
@RunWith(RobolectricTestRunner.class)
public class ReciteJobsTest {

    /**
     * The fragment with this tag must already be attached and have a view; before that, fragment
     * is null and this throws.
     */
    static View view(Activity recite, String tag, int id) {
        Fragment fragment = ((ReciteActivity) recite).getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getView().findViewById(id);
    }

    static int shownWid(Activity recite) {
        String word = ((TextView) view(recite, "recall", R.id.tv_word)).getText().toString();
        return SqliteUtils.getWidByWord(word);
    }

    @Test
    public void todaysWordsAreRecalledGradedAndThePlanLeadsToTheClock() throws Exception {
        // A plan of two words, so grading the second one finishes the plan.
        Learner.home(2);

        Activity recite = AppDriver.click(R.id.tv_start);
        assertTrue(recite instanceof ReciteActivity);
        // The start toast counts today's new words; with nothing due for review, it shows only the
        // new count.
        assertEquals("单词2个", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) view(recite, "recall", R.id.tv_current)).getText().toString());
        int first = shownWid(recite);
        // Learner.home marks only words with wid below 800000 as learnable, so the first word
        // shown must fall in that range.
        assertTrue(first > 0 && first < 800000);

        AppDriver.click(view(recite, "recall", R.id.cl_layout));
        assertTrue(view(recite, "detail", R.id.rv_word_detail).isShown());
        // iv_store sets the collect column to 1 straight away, before the word is graded.
        AppDriver.click(view(recite, "detail", R.id.iv_store));
        assertEquals(1, Learner.column(first, "collect"));
        AppDriver.click(view(recite, "detail", R.id.tv_know));
        // tv_know sets fam_level to 3, flags the row with need_upload 1 for the next sync, and
        // records a study_time of at least 1.
        assertEquals(3, Learner.column(first, "fam_level"));
        assertEquals(1, Learner.column(first, "need_upload"));
        assertTrue(Learner.column(first, "study_time") >= 1);

        assertEquals("2", ((TextView) view(recite, "recall", R.id.tv_current)).getText().toString());
        int second = shownWid(recite);
        AppDriver.click(view(recite, "recall", R.id.cl_layout));
        // tv_easy sets fam_level to 5. Because this is the last of two words, a dialog appears
        // instead of a third word, and its confirm opens the punch screen.
        AppDriver.click(view(recite, "detail", R.id.tv_easy));
        assertEquals(5, Learner.column(second, "fam_level"));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        Activity clock = AppDriver.click(hint.findViewById(R.id.tv_confirm));
        assertTrue(clock instanceof ClockActivity);
    }

    @Test
    public void unknownLowersTheLevelAndLeavingMidwayAsksFirst() throws Exception {
        // A plan of five leaves the session unfinished after one word, so back counts as leaving
        // midway.
        Learner.home(5);
        Activity recite = AppDriver.click(R.id.tv_start);
        int wid = shownWid(recite);
        AppDriver.click(view(recite, "recall", R.id.cl_layout));
        AppDriver.click(view(recite, "detail", R.id.tv_unknown));
        // tv_unknown drops fam_level to 1 and counts one study.
        assertEquals(1, Learner.column(wid, "fam_level"));
        assertEquals(1, Learner.column(wid, "study_count"));

        // Back shows a dialog and keeps the recite screen on top.
        AppDriver.back();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing() && AppDriver.top() == recite);
        // In this exit dialog, tv_confirm keeps the user on the recite screen, and tv_cancel is
        // the choice that leaves for home.
        AppDriver.click(exit.findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.top() == recite);
        AppDriver.back();
        assertTrue(AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel)) instanceof MainActivity);
    }

    @Test
    public void withNothingLeftToLearnAPopUpSuggestsAnotherBook() throws Exception {
        Learner.home(5);
        // Clearing learn_word on every row leaves nothing to learn, so start shows a dialog
        // instead of opening ReciteActivity, and the dialog names the five words still needed.
        SqliteUtils.getInstance().execSQL("update words set learn_word=0");

        AppDriver.click(R.id.tv_start);
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(String.join("", Learner.texts(none)).contains("还需学5个单词"));
        assertTrue(AppDriver.click(none.findViewById(R.id.tv_confirm)) instanceof MainActivity);
    }

    @Test
    public void aWordLearnedBeforeTodayComesBackForReview() throws Exception {
        Learner.home(2);
        // Learned yesterday on another device: the cloud has it, and the start-up sync brings it
        String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        // The record is a JSON array, Base64-encoded without line wraps and sent through the app's
        // own upload call, so the server holds it for this account.
        String word = "[{\"wid\":10002,\"word\":\"ability\",\"famLevel\":2,\"famTime\":\"" + yesterday + " 09:00:00\","
                + "\"studyCount\":1,\"studyTime\":4,\"collect\":0,\"updateTime\":\"" + yesterday + " 09:00:00\",\"wrType\":\"1\"}]";
        ServerReply uploaded = new ServerReply();
        MeRestful.uploadFamWord(RuntimeEnvironment.getApplication(),
                android.util.Base64.encodeToString(word.getBytes("UTF-8"), android.util.Base64.NO_WRAP), uploaded);
        assertEquals(0, uploaded.await().json.getCode());
        // Launching home again runs the start-up sync that pulls the record down; fam_level 2 in
        // the local row proves it arrived.
        AppDriver.launchHome();
        assertEquals(2, Learner.column(10002, "fam_level"));

        Activity recite = AppDriver.click(R.id.tv_start);
        // The toast now counts one review beside the two new words, and the total is 2 + 1 = 3.
        assertEquals("单词2个/复习1个", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ((TextView) view(recite, "recall", R.id.tv_total)).getText().toString());
    }
}
