/*
 * Drives the app under Robolectric against the test server through choosing a word book and a
 * phrase book, checking which books a non-member may take, the figures on the daily plan screen,
 * and what ends up stored both locally and on the server. Each test signs up a fresh account with
 * HomeJobsTest.signedUp and then either lets Home finish its start-up sync or, with no study yet,
 * lands straight on the book list. The private helpers find an on-screen list row by its text,
 * switch the book list's tabs and read back the study record the server holds.
 */
package com.torlefen.recite.activity.homepage;

import static com.torlefen.recite.activity.homepage.HomeJobsTest.dialogWith;
import static com.torlefen.recite.activity.homepage.HomeJobsTest.signedUp;
import static com.torlefen.recite.activity.homepage.HomeJobsTest.text;
import static com.torlefen.recite.activity.homepage.HomeJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.ServerReply;
import com.torlefen.recite.activity.homepage.phrase.SwitchPhraseActivity;
import com.torlefen.recite.activity.homepage.word.SetWordTimeActivity;
import com.torlefen.recite.activity.homepage.word.SwitchWordActivity;
import com.torlefen.recite.activity.mine.VipDetailActivity;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.restful.RestModel.StudyJson;
import com.torlefen.recite.restful.StudyRestful;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.view.tablayout.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Jobs 9, 10 and 11: choosing a word book and a phrase book, and the daily plan that commits it. */
@RunWith(RobolectricTestRunner.class)
public class WordBookJobsTest {

    /** The list row on the screen (of any RecyclerView on the top screen, a pager's other pages aside) that holds the text. */
    private static View row(String text) {
        // Asserting here makes a missing row fail with its text named, rather than as a
        // NullPointerException in the click that follows.
        View row = row(AppDriver.top().getWindow().getDecorView(), text);
        assertNotNull("no row " + text, row);
        return row;
    }

    /**
     * Depth-first search that returns null instead of failing, so waitFor can poll with it while a
     * list is still loading. Only a shown RecyclerView's direct children are matched as rows. A
     * hidden RecyclerView falls to the ViewGroup branch, where its rows are only descended into,
     * so they can match only through a shown RecyclerView nested inside them.
     */
    private static View row(View view, String text) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                // AppDriver.texts gives a List of strings, so contains needs a whole-text match:
                // row("40") picks the row reading "40", not one reading "140".
                if (AppDriver.texts(list.getChildAt(i)).contains(text) && AppDriver.showing(list.getChildAt(i))) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            // The recursion goes through every child in turn, so the first match in tree order
            // wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the parent of the tab's custom view, the view that holds the whole tab. In these
     * tests index 2 holds the 四级 book and index 3 the member-only 六级 book.
     */
    private static void tab(int index) {
        AppDriver.click((View) ((TabLayout) AppDriver.top().findViewById(R.id.tl_switch_word)).getTabAt(index).getCustomView().getParent());
    }

    /**
     * Blocks on the getStudyInfo reply and casts it to StudyJson, so a test can check that a
     * commit reached the server and not only the local Study row.
     */
    private static Study serverStudy() throws Exception {
        ServerReply reply = new ServerReply();
        StudyRestful.getStudyInfo(RuntimeEnvironment.getApplication(), reply);
        return ((StudyJson) reply.await().json).getData();
    }

    /** Home has settled after the start-up sync: its books are stored again. */
    private static void homeSynced() throws Exception {
        assertTrue(AppDriver.launch() instanceof MainActivity);
        // Waits for book 40001 in WORDBOOK in particular, because the sync empties that table and
        // the tests then read book names from it.
        waitFor(() -> text(R.id.tv_study_tip) != null && DaoProvider.getWordbookDao().load(40001L) != null);
    }

    @Test
    public void aWordBookIsHandedBackToThePlanAndAVipBookIsRefused() throws Exception {
        // A word plan of 20 and no phrase book, so Home has a word card to modify and a phrase
        // card that offers adding one.
        signedUp(20, 0);
        homeSynced();
        AppDriver.click(R.id.tv_word_modify);
        assertTrue(AppDriver.click(R.id.tv_switch) instanceof SwitchWordActivity);
        assertTrue(AppDriver.top().findViewById(R.id.iv_back).isShown());

        tab(3);
        // Switching from Home, the member-only book is refused with a dialog that stays on
        // SwitchWordActivity until answered; at first start the same book only gets a toast.
        AppDriver.click(row("大学英语六级词汇"));
        assertTrue(AppDriver.top() instanceof SwitchWordActivity);
        assertTrue(AppDriver.click(dialogWith("开通会员").findViewById(R.id.tv_confirm)) instanceof VipDetailActivity);
        AppDriver.back();

        tab(2);
        assertTrue(AppDriver.click(row("大学英语四级词汇")) instanceof SetWordTimeActivity);
        assertEquals("大学英语四级词汇", text(R.id.tv_book_name));
        // The lists came from wookbook/get_book_list and were stored with the time of the fetch
        assertEquals(1, DaoProvider.getWordbookDao().load(50001L).getIsVaild());
        assertNotNull(SpUtils.getWordBookSyncTIme("wordbook"));
    }

    @Test
    public void theFirstWordBookIsPlannedAndCommitted() throws Exception {
        // No word plan and no phrase book, so the launch opens the book list instead of Home.
        signedUp(0, 0);
        // Gives external storage free blocks so that the audio pack is offered after the commit;
        // aPhraseBookIsChosenAndCommitted registers none and gets the no-room hint instead.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        // With no study yet the start asks for a word book, with no way back
        assertTrue(AppDriver.launch() instanceof SwitchWordActivity);
        assertEquals(View.GONE, AppDriver.top().findViewById(R.id.iv_back).getVisibility());
        tab(3);
        AppDriver.click(row("大学英语六级词汇"));
        assertEquals("该单词书只对会员开放哦", ShadowToast.getTextOfLatestToast());
        tab(2);
        assertTrue(AppDriver.click(row("大学英语四级词汇")) instanceof SetWordTimeActivity);
        assertEquals("单词数 100", text(R.id.tv_word_num));

        // A non-member may plan at most 80 words a day, so the 100 row is refused and only 40 is
        // taken.
        AppDriver.click(row("100"));
        assertEquals("非会员每天80个单词上限哦", ShadowToast.getTextOfLatestToast());
        AppDriver.click(row("40"));
        // For 100 words at 40 a day the plan shows 3 days (2.5 rounded up), so the expected end is
        // today plus 3 days in the screen's yyyy年MM月dd日 format.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_YEAR, 3);
        List<String> plan = AppDriver.texts(AppDriver.top().findViewById(R.id.rv_study_plan));
        assertEquals("[总共学习天数, 3, 每天大约学习时间(分钟), 14, 预计学完时间, "
                + new SimpleDateFormat("yyyy年MM月dd日").format(end.getTime()) + "]", plan.toString());

        AppDriver.click(R.id.tv_confirm);
        // The audio pack is offered; the user leaves it for later
        waitFor(() -> dialogWith("大学英语四级词汇") != null);
        // The word plan is already in the word database by the time the pack dialog shows.
        assertEquals(100, SqliteUtils.getWordPlanAmount());
        // Cancelling the pack offer opens a second dialog about downloading by hand, and
        // confirming that one returns to Home.
        AppDriver.click(dialogWith("大学英语四级词汇").findViewById(R.id.tv_cancel));
        AppDriver.click(dialogWith("手动下载").findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.top() instanceof MainActivity);
        assertEquals(40, DaoUtils.getStudyInfo().getWbPlan().intValue());
        // The server copy must carry the book id, the 40-a-day plan and the book version.
        Study stored = serverStudy();
        assertEquals(40001, stored.getWbId().intValue());
        assertEquals(40, stored.getWbPlan().intValue());
        assertEquals("1.0.0", stored.getWbVersion());
    }

    @Test
    public void aPhraseBookIsChosenAndCommitted() throws Exception {
        signedUp(20, 0);
        homeSynced();
        assertTrue(AppDriver.click(R.id.tv_add_phrase) instanceof SwitchPhraseActivity);
        // The phrase list arrives asynchronously, so this polls with the null-returning row
        // instead of the asserting one.
        waitFor(() -> row(AppDriver.top().getWindow().getDecorView(), "常用英语词组") != null);
        assertTrue(AppDriver.click(row("常用英语词组")) instanceof SetWordTimeActivity);
        assertEquals("常用英语词组", text(R.id.tv_book_name));
        AppDriver.click(R.id.tv_confirm);
        // No room for the audio pack: a hint, then Home with the new phrase book
        waitFor(() -> dialogWith("当前存储空间不足") != null);
        AppDriver.click(dialogWith("当前存储空间不足").findViewById(R.id.tv_confirm));
        assertTrue(AppDriver.top() instanceof MainActivity);
        assertEquals("常用英语词组", text(R.id.tv_phrase_name));
        assertEquals("30", text(R.id.tv_phrase_amount));
        // The phrase book must be committed both on the server and in the local Study row.
        assertEquals(96001, serverStudy().getWrId().intValue());
        assertEquals(96001, DaoUtils.getStudyInfo().getWrId().intValue());
    }
}
