/*
 * Tests the word list opened from Home's word icon, and provides the static helpers tabs, rows and
 * meanShown that the phrase list test reuses. tabs reads the four tab titles and fails if any
 * title is clipped. rows moves the pager to a tab, lets it settle and returns that page's
 * RecyclerView. meanShown reports whether a row's meaning is on screen. The tests cover the tab
 * counts, the meaning switch against taps on single rows, pronunciation, a long press into the
 * detail screen with a recount on return, and the add-book row of an empty list.
 */
package com.torlefen.recite.activity.homepage.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.LoggedIn;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.view.tablayout.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 15: my word list, from Home's word icon. */
@RunWith(RobolectricTestRunner.class)
public class WordListJobsTest {

    /**
     * Returns the titles of tabs 0 to 3, with line breaks turned into spaces, for example "2 学习中".
     * Each title must be fully visible. Its visible rect must be at least as tall as its text
     * layout plus the top and bottom compound padding. For example, a layout of 80 px with 6 px of
     * padding on each side needs 92 px visible, so a two-line title squeezed into less height
     * fails.
     */
    public static List<String> tabs(Activity list) {
        TabLayout tabs = list.findViewById(R.id.tl_word);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            TextView title = (TextView) tabs.getTabAt(i).getCustomView();
            Rect shown = new Rect();
            int lines = title.getLayout().getHeight() + title.getCompoundPaddingTop() + title.getCompoundPaddingBottom();
            // getGlobalVisibleRect returns false for a view that is wholly off screen, and that
            // fails the assert as well.
            assertTrue("the title is cut off", title.getGlobalVisibleRect(shown) && shown.height() >= lines);
            titles.add(title.getText().toString().replace('\n', ' '));
        }
        return titles;
    }

    /** The rows of tab i's list. */
    public static RecyclerView rows(Activity list, int tab) {
        ViewPager pager = list.findViewById(R.id.vp_word);
        // setCurrentItem followed by settle lets the pager attach the page. The fragment that
        // getItem returns is then read for its view, which is null for a fragment that was never
        // attached.
        pager.setCurrentItem(tab);
        AppDriver.settle();
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.rv_word);
    }

    /**
     * A row with no tv_mean counts as not shown. isShown also requires every ancestor to be
     * visible.
     */
    public static boolean meanShown(RecyclerView rows, int position) {
        View mean = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_mean);
        return mean != null && mean.isShown();
    }

    @Test
    public void theTabsCountMyWordsAndTheMeaningSwitchAndTapsShowMeanings() throws Exception {
        LoggedIn.home();
        // Two learning words, plus 10003, which is both mastered and marked. That one word counts
        // under both the marked and the mastered tab.
        LoggedIn.words("fam_level=2", 10001, 10002);
        LoggedIn.words("fam_level=5, collect=1", 10003);
        Activity list = AppDriver.click(R.id.iv_word);
        assertTrue(list instanceof WordListActivity);
        LoggedIn.clickInDialog("知道了"); // the long-press hint
        assertEquals("[2 学习中, 97 未学习, 1 标记, 1 已掌握]", tabs(list).toString());
        RecyclerView learning = rows(list, 0);
        assertEquals(2, learning.getAdapter().getItemCount());
        // Meanings start hidden while the global switch is off.
        assertFalse(meanShown(learning, 0));

        AppDriver.click(R.id.sb_mean);
        assertTrue(SpUtils.getWordListMean());
        assertTrue(meanShown(learning, 0) && meanShown(learning, 1));

        // With the switch on, tapping row 1 hides only that row's meaning, so a tap flips a single
        // row against the global setting.
        AppDriver.click(learning.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(meanShown(learning, 0));
        assertFalse(meanShown(learning, 1));

        List<DataSource> played = new ArrayList<>();
        // Records every source the player prepares, so the list holds exactly what was played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        AppDriver.click(learning.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_horn));
        // The row's first text is its word. Its wid, looked up from that word, gives the audio
        // path that must be the only source played.
        int wid = SqliteUtils.getWidByWord(AppDriver.texts(learning.findViewHolderForAdapterPosition(0).itemView).get(0));
        assertEquals(Arrays.asList(DataSource.toDataSource(SpUtils.getAudioPath(wid))), played);
    }

    @Test
    public void aLongPressOpensTheDetailAndMarkingThereRecountsTheMarkedTab() throws Exception {
        // The hint is turned off so that no dialog opens over the list and the long press reaches
        // the row.
        SpUtils.saveWordLibraryHint(false);
        LoggedIn.home();
        LoggedIn.words("fam_level=1", 10004);
        Activity list = AppDriver.click(R.id.iv_word);
        // performLongClick bypasses AppDriver.click, so the activity the long press starts is
        // picked up with follow.
        rows(list, 0).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Activity detail = AppDriver.follow();
        assertTrue(detail instanceof ReciteActivity);
        assertEquals(10004, detail.getIntent().getIntExtra("wid", 0));

        // The mark is written into the learning records while the detail screen is on top.
        // Returning to the list must recount the marked tab to 1.
        LoggedIn.words("collect=1", 10004);
        assertEquals(list, AppDriver.back());
        assertEquals("1 标记", tabs(list).get(2));
        assertEquals(1, rows(list, 2).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyListOffersToAddABook() throws Exception {
        SpUtils.saveWordLibraryHint(false);
        LoggedIn.home();
        Activity list = AppDriver.click(R.id.iv_word);
        assertEquals("0 学习中", tabs(list).get(0));
        // With no words, row 0 is the add row, and its link opens SwitchWordActivity.
        View add = rows(list, 0).getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_add_word);
        assertTrue(AppDriver.click(add) instanceof SwitchWordActivity);
    }
}
