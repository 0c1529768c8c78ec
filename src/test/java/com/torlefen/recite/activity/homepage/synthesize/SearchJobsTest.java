/*
 * Checks the search screen opened from Home's search bar, without running a search. It covers how
 * the history panel and the delete button react to typing, and how the history list is emptied.
 * All checks read view state straight after each action.
 */
package com.torlefen.recite.activity.homepage.synthesize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.LoggedIn;
import com.torlefen.recite.activity.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: the search screen as the code has it, from Home's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void theHistoryShowsTypingHidesItAndTheTrashClearsIt() throws Exception {
        LoggedIn.home();
        Activity search = AppDriver.click(R.id.v_search);
        assertTrue(search instanceof SearchActivity);
        View history = search.findViewById(R.id.fl_history);
        RecyclerView list = search.findViewById(R.id.rv_search);
        // Before anything is typed, the history list must already include these three entries
        // among its texts.
        assertTrue(AppDriver.texts(list).containsAll(java.util.Arrays.asList("advice", "about", "accra")));

        ((EditText) search.findViewById(R.id.et_search)).setText("ab");
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_delete).getVisibility());
        AppDriver.click(R.id.iv_delete);
        assertEquals("", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.VISIBLE, history.getVisibility());
        // Once the field is empty, the delete button becomes INVISIBLE rather than GONE, so it
        // keeps its place in the layout.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.iv_delete).getVisibility());

        AppDriver.click(R.id.iv_trash);
        // The trash empties the adapter behind rv_search. Cancel then closes the screen back to
        // MainActivity.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(AppDriver.click(R.id.tv_cancel) instanceof MainActivity);
    }
}
