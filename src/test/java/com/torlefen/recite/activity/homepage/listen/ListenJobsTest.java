/*
 * Tests the listen screen and its settings. Each test logs in through LoggedIn.home, sets words'
 * progress directly in the word database and opens the screen from Home. listenWithThePack goes
 * from the missing-pack pop-up to the settings, downloads both audio packs, and only then installs
 * a ShadowMediaPlayer media-info provider that records every data source the player is given,
 * together with the main looper's uptime, into played and times. heard and plays match these
 * records against a word's audio file, wait advances the looper's clock, and word reads what the
 * word view draws, so the tests check order, pauses and repeat counts on simulated time.
 */
package com.torlefen.recite.activity.homepage.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.LoggedIn;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.activity.mine.SettingActivity;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs 22 and 23: listening to my words, and its settings. */
@RunWith(RobolectricTestRunner.class)
public class ListenJobsTest {

    /** What the app's player was given to play, in turn. */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * Kept index for index with played: both are filled together in the provider and cleared
     * together.
     */
    private final List<Long> times = new ArrayList<>();

    /** When the player was given this word's audio file, on the app's clock. */
    private List<Long> heard(String word) {
        // Built with toDataSource from the same path that SpUtils gives for the word's wid, so
        // equals matches the source the player received for that file.
        DataSource audio = DataSource.toDataSource(SpUtils.getAudioPath(SqliteUtils.getWidByWord(word)));
        List<Long> at = new ArrayList<>();
        for (int i = 0; i < played.size(); i++) {
            if (played.get(i).equals(audio)) {
                at.add(times.get(i));
            }
        }
        return at;
    }

    private long plays(String word) {
        return heard(word).size();
    }

    /** Home's listen button; the missing pack pop-up leads to the settings, where it is downloaded. */
    private Activity listenWithThePack() throws Exception {
        // 1 << 20 (1048576) blocks in total, free and available, so the pack downloads are not
        // stopped for lack of space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        Activity listen = AppDriver.click(R.id.tv_listen);
        assertTrue(listen instanceof ListenActivity);
        // Before the pack is present the listening content stays hidden.
        assertEquals(View.GONE, listen.findViewById(R.id.cl_show).getVisibility());
        Activity setting = LoggedIn.clickInDialog("确定");
        assertTrue(setting instanceof SettingActivity);
        RecyclerView rows = setting.findViewById(R.id.rv_setting);
        // Rows 1 and 2 of the settings list are the word book's pack and the phrase book's pack.
        for (int book = 1; book <= 2; book++) { // the word book's pack, then the phrase book's
            // Counting toasts first means a success toast left from the first pack can't end the
            // wait for the second one.
            int toasts = ShadowToast.shownToastCount();
            AppDriver.click(rows.findViewHolderForAdapterPosition(book).itemView);
            LoggedIn.clickInDialog("确定");
            // Polls up to 100 times at 100 ms of real time, settling the app each round, until a
            // new toast reports success.
            for (int wait = 0; wait < 100 && (ShadowToast.shownToastCount() == toasts
                    || !"下载音频成功".equals(ShadowToast.getTextOfLatestToast())); wait++) {
                Thread.sleep(100); // the pack is fetched and unpacked
                AppDriver.settle();
            }
            assertEquals("下载音频成功", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(2, Collections.frequency(AppDriver.texts(rows), "已下载"));
        // Each MediaInfo gives a 500 ms duration and no preparation delay; that 500 ms is part of
        // the gap checked at the end of theSettingsAreStoredAndTheListenScreenUsesThem.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            times.add(SystemClock.uptimeMillis());
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        assertEquals(listen, AppDriver.back());
        return listen;
    }

    /** Lets the given seconds pass on the app's clock. */
    private static void wait(int seconds) {
        // idleFor moves the main looper's clock forward and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppDriver.settle();
    }

    /** The word that the screen draws. */
    private static String word(Activity listen) {
        // A 1x1 bitmap is enough: the shadow canvas records the drawText calls, and the first
        // recorded text is the word, or "" if nothing was drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        listen.findViewById(R.id.tv_word).draw(canvas);
        return shadowOf(canvas).getTextHistoryCount() == 0 ? "" : shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    @Test
    public void myLearningWordsPlayInTurnWithTheControlsListModeAndCollect() throws Exception {
        LoggedIn.home();
        // Three words are marked fam level 2 with different update times, so the toast counts 3
        // words and no phrases.
        LoggedIn.words("fam_level=2, update_time='2026-01-03'", 10001);
        LoggedIn.words("fam_level=2, update_time='2026-01-02'", 10002);
        LoggedIn.words("fam_level=2, update_time='2026-01-01'", 10004);
        SpUtils.saveIntervalTime(5); // set before (job 23)
        Activity listen = listenWithThePack();
        assertEquals("单词3个/词组0个", ShadowToast.getTextOfLatestToast());
        assertEquals("abandon", word(listen));
        assertEquals(1, plays("abandon"));
        wait(5); // the word once, the pause, then the next
        assertEquals("ability", word(listen));
        assertEquals(1, plays("ability"));

        // While paused, five seconds pass with neither a new word nor a new play.
        AppDriver.click(R.id.iv_play); // pause
        String paused = word(listen);
        int heard = played.size();
        wait(5);
        assertEquals(paused, word(listen));
        assertEquals(heard, played.size());
        // From ability, the first "previous" reaches abandon and the second stays there, so
        // stepping back does not wrap; three "next" presses from abandon do wrap to it again past
        // the third word.
        AppDriver.click(R.id.iv_play_pre);
        AppDriver.click(R.id.iv_play_pre);
        assertEquals("abandon", word(listen));
        AppDriver.click(R.id.iv_play_next);
        assertEquals("ability", word(listen));
        AppDriver.click(R.id.iv_play_next);
        AppDriver.click(R.id.iv_play_next);
        assertEquals("abandon", word(listen));

        AppDriver.click(R.id.iv_play_list);
        assertTrue(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // One press switches to shuffled play, stored as sort mode 1.
        AppDriver.click(R.id.iv_play_mode);
        assertEquals("乱序播放", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SpUtils.getSortMode());

        String liked = word(listen);
        AppDriver.click(R.id.iv_store);
        assertTrue(SqliteUtils.getCollect(SqliteUtils.getWidByWord(liked)));

        View set = listen.findViewById(R.id.fb_button); // to the mastered words: none
        // The ACTION_UP is sent straight to the button's onTouchEvent at x one past its width;
        // follow lets the switch finish before the empty view is checked.
        set.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, set.getWidth() + 1, 1, 0));
        AppDriver.follow();
        assertEquals(View.VISIBLE, listen.findViewById(R.id.cl_empty).getVisibility());
        assertEquals(View.GONE, listen.findViewById(R.id.cl_contral).getVisibility());
    }

    @Test
    public void withoutThePackCancellingThePopUpLeavesListening() throws Exception {
        LoggedIn.home();
        AppDriver.click(R.id.tv_listen);
        // Pressing back does not close the pop-up.
        ShadowDialog.getLatestDialog().onBackPressed(); // it holds the screen until answered
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(LoggedIn.clickInDialog("取消") instanceof MainActivity);
    }

    @Test
    public void theSettingsAreStoredAndTheListenScreenUsesThem() throws Exception {
        LoggedIn.home();
        // One word and two phrases (phrase wids are above 800000, as the check on the played
        // phrase relies on), giving the later toast of 1 word and 2 phrases.
        LoggedIn.words("fam_level=2", 10001, 800001, 800002);
        Activity listen = listenWithThePack();
        // Playback is paused before the settings open, so nothing plays while they are changed.
        AppDriver.click(R.id.iv_play);
        Activity set = AppDriver.click(R.id.iv_set);
        assertTrue(set instanceof ListenSetActivity);
        AppDriver.click(R.id.tv_read_times);
        LoggedIn.clickInDialog("3次");
        AppDriver.click(R.id.tv_pause_interval);
        LoggedIn.clickInDialog("8秒");
        AppDriver.click(R.id.tv_cyclic_project);
        LoggedIn.clickInDialog("词组");
        assertTrue(AppDriver.texts(set.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("3次", "8秒", "词组")));
        assertEquals(3, SpUtils.getWordReadTimes());
        assertEquals(8, SpUtils.getIntervalTime());
        // Choosing 词组 stores listen type 2.
        assertEquals(2, SpUtils.getListenWordType());

        // Cleared so the play counts below start at the resume.
        played.clear();
        times.clear();
        assertEquals(listen, AppDriver.back());
        assertEquals("单词1个/词组2个", ShadowToast.getTextOfLatestToast());
        AppDriver.click(R.id.iv_play); // play on: only phrases now
        String phrase = word(listen);
        assertTrue(SqliteUtils.getWidByWord(phrase) > 800000);
        assertEquals(1, plays(phrase));
        for (int i = 0; i < 3; i++) {
            wait(5);
        }
        assertEquals(phrase, word(listen));
        assertEquals(3, plays(phrase));
        // eight seconds after each read (the looper's clock, give or take another post's few ms)
        assertEquals(8000 + 500, heard(phrase).get(2) - heard(phrase).get(1), 50);
        // Nine more seconds move the screen past the phrase once its three reads are done.
        wait(9);
        assertNotEquals(phrase, word(listen));
    }
}
