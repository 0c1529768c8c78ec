/*
 * Reaches DosageActivity, the screen that home's start opens once today's one-word plan is learned
 * and punched, and checks its two choices with and without VIP. The dosage helper chains
 * Learner.home, Learner.learnOne, the punch screen's tv_sure and home's tv_start, so each test
 * begins on that screen. recallText reads a view inside ReciteActivity's recall fragment through
 * ReciteJobsTest.view.
 */
package com.torlefen.recite.activity.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.activity.homepage.synthesize.DosageActivity;
import com.torlefen.recite.activity.homepage.word.ReciteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 14: after today's punch, extra study (VIP) and review-all. */
@RunWith(RobolectricTestRunner.class)
public class DosageJobsTest {

    /** Today's plan of one word learned and punched, then home's start again. */
    private static Activity dosage(String... extras) throws Exception {
        // extras hands end-date names such as "vipEnd" to the server account before login, which
        // is how the first test gets VIP.
        Learner.home(1, extras);
        Learner.learnOne();
        AppDriver.click(R.id.tv_sure);
        // With the plan done, tv_start opens the dosage screen rather than the recite screen.
        return AppDriver.click(R.id.tv_start);
    }

    private static String recallText(Activity recite, int id) {
        return ((TextView) ReciteJobsTest.view(recite, "recall", id)).getText().toString();
    }

    @Test
    public void aVipStudiesTheChosenExtraAmount() throws Exception {
        assertTrue(dosage("vipEnd") instanceof DosageActivity);

        Activity recite = AppDriver.click(R.id.tv_confirm);
        assertTrue(recite instanceof ReciteActivity);
        // Confirming without changing the selection starts a session of 20 words, as the recite
        // screen's total shows.
        assertEquals("20", recallText(recite, R.id.tv_total));
    }

    @Test
    public void withoutVipExtraStudyIsRefusedAndReviewAllGoesOverLearnedWords() throws Exception {
        Activity dosage = dosage();
        assertTrue(dosage instanceof DosageActivity);
        AppDriver.click(R.id.tv_confirm);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(Learner.texts(refusal).contains("会员才权限加量学习哦"));
        // The refusal dialog leaves the dosage screen on top, and its confirm only closes it.
        assertTrue(AppDriver.top() == dosage);
        AppDriver.click(refusal.findViewById(R.id.tv_confirm));

        Activity recite = AppDriver.click(R.id.tv_review);
        // Review-all covers only the one word learned today, so its total is 1.
        assertEquals("1", recallText(recite, R.id.tv_total));
        AppDriver.click(ReciteJobsTest.view(recite, "recall", R.id.cl_layout));
        AppDriver.click(ReciteJobsTest.view(recite, "detail", R.id.tv_know));
        Dialog done = ShadowDialog.getLatestDialog();
        // Grading that single word ends the review with a closing dialog whose confirm returns
        // home.
        assertTrue(Learner.texts(done).contains("给优秀的你点个赞"));
        assertTrue(AppDriver.click(done.findViewById(R.id.tv_confirm)) instanceof MainActivity);
    }
}
