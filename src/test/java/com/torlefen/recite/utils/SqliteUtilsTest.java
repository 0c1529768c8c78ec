package com.torlefen.recite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.torlefen.recite.domain.FamWord;
import com.torlefen.recite.domain.Word;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The word database as the app ships it, copied and opened as WelcomeActivity does. */
@RunWith(RobolectricTestRunner.class)
public class SqliteUtilsTest {

    private int abandon;
    private int ability;
    private int absorb;
    private int giveUp;

    @Before
    public void copyDatabase() {
        SpUtils.saveDbPath(FileUtils.copyFileToDataDir("vocabulary.db", "databases"));
        abandon = SqliteUtils.getWidByWord("abandon");
        ability = SqliteUtils.getWidByWord("ability");
        absorb = SqliteUtils.getWidByWord("absorb");
        giveUp = SqliteUtils.getWidByWord("give up");
        // the word-book download marks its words as the plan
        for (String word : new String[]{"abandon", "ability", "give up", "put off"}) {
            SqliteUtils.getInstance().execSQL("update words set learn_word=1 where word=?", new Object[]{word});
        }
    }

    /** New words are unlearned plan or marked words; a graded one counts as today's and is due from tomorrow. */
    @Test
    public void todaysNewAndReviewWords() {
        assertEquals(2, SqliteUtils.getWordNewAmount());
        SqliteUtils.updateCollectState(true, absorb);
        assertEquals(3, SqliteUtils.getWordNewAmount());

        SqliteUtils.updateWordFamLevel(abandon, 3, 12);
        assertEquals(2, SqliteUtils.getWordNewAmount());
        assertEquals(1, SqliteUtils.getTodayNewWordAmount());
        assertEquals(0, SqliteUtils.getAmountReviewBeforeToday());

        SqliteUtils.getInstance().execSQL("update words set fam_time='2000-01-01 08:00:00' where wid=?", new Object[]{abandon});
        assertEquals(0, SqliteUtils.getTodayNewWordAmount());
        assertEquals(1, SqliteUtils.getAmountReviewBeforeToday());
        // a review today makes it neither new nor due again
        SqliteUtils.updateWordFamLevel(abandon, 4, 20);
        assertEquals(0, SqliteUtils.getTodayNewWordAmount());
        assertEquals(1, SqliteUtils.getTodayWordAndReviewAmount());
        assertEquals(0, SqliteUtils.getAmountReviewBeforeToday());
    }

    /** A grade stores the level, the total time and one more study, and queues the word for upload. */
    @Test
    public void gradeAndCollectAreStoredForUpload() {
        SqliteUtils.updateWordFamLevel(ability, 5, 30);
        FamWord word = SqliteUtils.getWord(ability);
        assertEquals(5, word.getFamLevel());
        assertEquals(30, word.getStudyTime());
        assertEquals(1, word.getStudyCount());
        assertTrue(word.getFamTime().startsWith(TimeUtils.getCurrentData()));
        assertEquals(1, SqliteUtils.getWordCurBookMasterAmount());
        assertEquals(1, SqliteUtils.getWordOneTimeMasterAmount());

        SqliteUtils.updateCollectState(true, absorb);
        assertTrue(SqliteUtils.getCollect(absorb));
        SqliteUtils.updateCollectState(false, absorb);
        assertFalse(SqliteUtils.getCollect(absorb));
        assertEquals(2, SqliteUtils.getStudyWordList(null).size());
        assertNull(SqliteUtils.getWord(799999));

        // the next start copies nothing over the studied database
        FileUtils.copyFileToDataDir("vocabulary.db", "databases");
        assertEquals(5, SqliteUtils.getWord(ability).getFamLevel());
    }

    /** Changing the word book clears only the words' plan, changing the phrase book only the phrases'. */
    @Test
    public void cleanPlanKeepsTheOtherBook() {
        SQLiteDatabase db = SqliteUtils.getInstance();
        db.beginTransaction();
        SqliteUtils.cleanPlanWord();
        db.setTransactionSuccessful();
        db.endTransaction();
        assertEquals(0, SqliteUtils.getWordPlanAmount());
        assertEquals(2, SqliteUtils.getPhrasePlanAmount());

        SqliteUtils.getInstance().execSQL("update words set learn_word=1 where word='abandon'");
        SqliteUtils.cleanPlanPhrase();
        assertEquals(1, SqliteUtils.getWordPlanAmount());
        assertEquals(0, SqliteUtils.getPhrasePlanAmount());
    }

    /** Words lie below wid 800000 and phrases above it, in every count and random draw. */
    @Test
    public void wordsAndPhrasesSplitAt800000() {
        SqliteUtils.updateWordFamLevel(giveUp, 2, 10);
        assertEquals(1, SqliteUtils.getPhraseNoMasterAmount());
        assertEquals(0, SqliteUtils.getWordNoMasterAmount());
        assertEquals(1, SqliteUtils.getTodayNewPhraseAmount());
        assertEquals(0, SqliteUtils.getTodayNewWordAmount());
        assertEquals(1, SqliteUtils.getPhraseLearningAmount());
        assertEquals(1, SqliteUtils.getPhrasePlanReserveAmount());
        assertEquals(2, SqliteUtils.getWordPlanReserveAmount());

        for (Word word : SqliteUtils.getWordFromLibByRandom(1, 1000)) {
            assertTrue(word.getWid() < 800000);
        }
        for (Word word : SqliteUtils.getWordFromBookByRandom(2, 1000)) {
            assertTrue(word.getWid() > 800000);
        }
        assertEquals(1, SqliteUtils.getStudyWordByRandom(2, 5).size());
        assertEquals(0, SqliteUtils.getStudyWordByRandom(1, 5).size());
        assertEquals(3, SqliteUtils.getWordFromLibByRandom(1, 3).size());
    }
}
