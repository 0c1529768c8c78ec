/*
 * Drives the phrase list opened from the home screen's phrase icon under Robolectric. Learning
 * records are seeded with LoggedIn.words, and the screen is read with the tab, row and meaning
 * helpers imported from WordListJobsTest. The first test checks the four tab counts, meanings
 * shown per row and by the global switch, and the marked tab being recounted after a phrase is
 * collected on the detail screen. The second test follows the empty list to choosing a phrase
 * book.
 */
package com.torlefen.recite.activity.homepage.phrase;

import static com.torlefen.recite.activity.homepage.word.WordListJobsTest.meanShown;
import static com.torlefen.recite.activity.homepage.word.WordListJobsTest.rows;
import static com.torlefen.recite.activity.homepage.word.WordListJobsTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.LoggedIn;
import com.torlefen.recite.activity.homepage.word.ReciteActivity;
import com.torlefen.recite.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: my phrase list, from Home's phrase icon. */
@RunWith(RobolectricTestRunner.class)
public class PhraseListJobsTest {

    @Test
    public void theTabsCountMyPhrasesOnlyAndItemsShowMeaningsAndDetail() throws Exception {
        LoggedIn.home();
        // Of the three ids seeded here, 10001 is a word, so the learning tab is expected to count
        // 2 and not 3.
        LoggedIn.words("fam_level=3", 800001, 800002, 10001);
        LoggedIn.words("fam_level=5, collect=1", 800003);
        Activity list = AppDriver.click(R.id.iv_phrase);
        assertTrue(list instanceof PhraseListActivity);
        // Dismisses the hint dialog that opens with the list, so that later clicks reach the list
        // itself.
        LoggedIn.clickInDialog("知道了");
        assertEquals("[2 学习中, 27 未学习, 1 标记, 1 已掌握]", tabs(list).toString());
        RecyclerView learning = rows(list, 0);
        // With the global switch off, a tap shows only that row's meaning. Turning sb_mean on then
        // shows every row's meaning and also stores the setting in SpUtils.
        AppDriver.click(learning.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(meanShown(learning, 0));
        assertFalse(meanShown(learning, 1));
        AppDriver.click(R.id.sb_mean);
        assertTrue(SpUtils.getWordListMean() && meanShown(learning, 1));

        // The detail link opens ReciteActivity with the phrase's wid in the intent, and the wid
        // must be in the phrase range above 800000.
        AppDriver.click(learning.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_detail));
        Activity detail = AppDriver.top();
        assertTrue(detail instanceof ReciteActivity);
        assertTrue(detail.getIntent().getIntExtra("wid", 0) > 800000);
        // collected there: the marked tab counts it on return
        AppDriver.click(R.id.iv_store);
        assertEquals(list, AppDriver.back());
        // 800003 was seeded already marked, so collecting one more phrase makes the marked tab
        // read 2, and its list holds 2 rows.
        assertEquals("2 标记", tabs(list).get(2));
        assertEquals(2, rows(list, 2).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyListOffersToAddAPhraseBook() throws Exception {
        // With the hint turned off, no dialog covers the list, so nothing has to be dismissed
        // before the rows are read.
        SpUtils.saveWordLibraryHint(false);
        LoggedIn.home();
        Activity list = AppDriver.click(R.id.iv_phrase);
        assertEquals("0 学习中", tabs(list).get(0));
        // With nothing learned, position 0 holds the add row rather than a phrase, and its
        // tv_add_word link leads to SwitchPhraseActivity.
        View add = rows(list, 0).getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_add_word);
        assertTrue(AppDriver.click(add) instanceof SwitchPhraseActivity);
    }
}
