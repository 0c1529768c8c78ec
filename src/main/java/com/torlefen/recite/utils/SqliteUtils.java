/*
 * Runs every query and update on the word data through the one handle from getInstance, except
 * encrypt, which works on a file path through SQLCipher. Counts go through countWords and
 * queryInt, which append a where clause to a select and read the first column of the first row.
 * Read methods catch every exception and fall back to 0, an empty list, an empty object or null,
 * so a failed query looks the same as no data. The study and collect updates set need_upload, and
 * getStudyWordList later gathers exactly those rows. cleanStudyInfo clears the flag on every row.
 */
package com.torlefen.recite.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlefen.recite.domain.FamWord;
import com.torlefen.recite.domain.Illustration;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.domain.WordDetail;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over the word database (vocabulary.db), the copy that WelcomeActivity makes from
 * the assets. Words have wid below 800000 and phrases above it. fam_level 0 is new, 1 to 4 is being
 * learned and 5 is mastered. learn_word=1 marks the words of the current book plan, collect=1 the
 * marked ones, and need_upload=1 a row that is not yet synced. Times are "yyyy-MM-dd HH:mm:ss".
 */
public class SqliteUtils {
    /**
     * These are appended to where clauses. A row with wid exactly 800000 matches neither, so it is
     * left out of both the word counts and the phrase counts.
     */
    private static final String WORD = " and wid<800000";
    private static final String PHRASE = " and wid>800000";
    /**
     * The one cached handle shared by all callers. getInstance is synchronized so two threads
     * cannot both reopen it.
     */
    private static SQLiteDatabase db;

    /**
     * Opens the database at the path saved in SpUtils (db_path), and opens it again when that path
     * changes.
     */
    public static synchronized SQLiteDatabase getInstance() {
        String path = SpUtils.getDbPath();
        // Reopens when there is no handle, when it was closed elsewhere, or when db_path now names
        // another file. The old handle is closed first so only one connection is kept.
        if (db == null || !db.isOpen() || !path.equals(db.getPath())) {
            if (db != null && db.isOpen()) {
                db.close();
            }
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return db;
    }

    /**
     * Encrypts the plain database at dbPath with key, in place, the SQLCipher way: it is exported
     * into an attached database opened with the key, which then replaces it. If the export fails
     * the plain file stays where it is.
     */
    public static void encrypt(String dbPath, String key) throws IOException {
        File original = new File(dbPath);
        if (!original.exists()) {
            return;
        }
        // The temporary file is created in the database's own directory, so the final renameTo
        // moves it within one file system.
        File encrypted = File.createTempFile("encrypt", ".db", original.getParentFile());
        net.sqlcipher.database.SQLiteDatabase database = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(dbPath, "", null);
        boolean exported = false;
        try {
            // The key is bound as a parameter of ATTACH, so the attached file is created encrypted
            // with it.
            database.execSQL("ATTACH DATABASE ? AS encrypted KEY ?", new Object[]{encrypted.getPath(), key});
            try {
                // sqlcipher_export copies the schema and data of the main plain database into the
                // attached one. exported is set only after the export returns.
                database.rawExecSQL("SELECT sqlcipher_export('encrypted')");
                exported = true;
            } finally {
                // Detaching in finally releases the attached file even when the export throws,
                // before the outer close runs.
                database.execSQL("DETACH DATABASE encrypted");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        if (exported) {
            // The plain file must be deleted before the rename can take its name. Failure of
            // either step is reported as an IOException.
            if (!original.delete() || !encrypted.renameTo(original)) {
                throw new IOException("can't replace " + dbPath);
            }
        } else {
            encrypted.delete();
        }
    }

    // 执行统计语句，返回第一行第一列
    public static int getQueryCount(String sql) {
        return queryInt(sql);
    }

    /**
     * Binds args to the ? placeholders and returns column 0 of the first row. With no row, or when
     * the query throws, the result is 0, so callers cannot tell an error from a real zero.
     */
    private static int queryInt(String sql, String... args) {
        int amount = 0;
        Cursor cursor = null;
        try {
            cursor = getInstance().rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                amount = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return amount;
    }

    /**
     * The where text is concatenated, while values go through args. For example, getWordPlanAmount
     * runs "select count(*) from words where learn_word=1 and wid<800000".
     */
    private static int countWords(String where, String... args) {
        return queryInt("select count(*) from words where " + where, args);
    }

    //-------------------------- 单词 --------------------------

    // 当前单词书的计划单词数
    public static int getWordPlanAmount() {
        return countWords("learn_word=1" + WORD);
    }

    // 当前单词书还没学的单词数
    public static int getWordPlanReserveAmount() {
        return countWords("learn_word=1 and fam_level=0" + WORD);
    }

    // 当前单词书正在学的单词数
    public static int getWordLearningAmount() {
        return countWords("learn_word=1 and fam_level>0 and fam_level<5" + WORD);
    }

    // 当前单词书已掌握的单词数
    public static int getWordCurBookMasterAmount() {
        return countWords("learn_word=1 and fam_level=5" + WORD);
    }

    public static int getWordMasterAmount() {
        return countWords("fam_level=5" + WORD);
    }

    public static int getWordNoMasterAmount() {
        return countWords("fam_level>0 and fam_level<5" + WORD);
    }

    // 可学的新词：计划单词或收藏的单词中未学过的
    public static int getWordNewAmount() {
        // A collected word counts as new even outside the current book, as long as its fam_level
        // is still 0.
        return countWords("fam_level=0 and (learn_word=1 or collect=1)" + WORD);
    }

    // 只学了一次就掌握的单词数
    public static int getWordOneTimeMasterAmount() {
        return countWords("fam_level=5 and study_count=1" + WORD);
    }

    // 今天新学的单词数：第一次学习发生在今天
    public static int getTodayNewWordAmount() {
        // fam_time is a fixed-width time string, so comparing it as text with
        // TimeUtils.getZeroTimes() orders it correctly. study_count=1 keeps only words whose one
        // study so far is that recent. A word learned yesterday and reviewed today has study_count
        // 2 and is left out.
        return countWords("fam_level>0 and study_count=1 and fam_time>=?" + WORD, TimeUtils.getZeroTimes());
    }

    public static int getTodayWordAmount() {
        return getTodayNewWordAmount();
    }

    // 今天学过的单词数，新词和复习词
    public static int getTodayWordAndReviewAmount() {
        // Counts both new and review words, because updateWordFamLevel rewrites fam_time on every
        // study.
        return countWords("fam_level>0 and fam_time>=?" + WORD, TimeUtils.getZeroTimes());
    }

    //-------------------------- 词组 --------------------------

    public static int getPhrasePlanAmount() {
        // Each phrase count below repeats the matching word query with PHRASE in place of WORD.
        return countWords("learn_word=1" + PHRASE);
    }

    public static int getPhrasePlanReserveAmount() {
        return countWords("learn_word=1 and fam_level=0" + PHRASE);
    }

    public static int getPhraseLearningAmount() {
        return countWords("learn_word=1 and fam_level>0 and fam_level<5" + PHRASE);
    }

    public static int getPhraseCurBookMasterAmount() {
        return countWords("learn_word=1 and fam_level=5" + PHRASE);
    }

    public static int getPhraseMasterAmount() {
        return countWords("fam_level=5" + PHRASE);
    }

    public static int getPhraseNoMasterAmount() {
        return countWords("fam_level>0 and fam_level<5" + PHRASE);
    }

    public static int getPhraseNewAmount() {
        return countWords("fam_level=0 and (learn_word=1 or collect=1)" + PHRASE);
    }

    public static int getTodayNewPhraseAmount() {
        return countWords("fam_level>0 and study_count=1 and fam_time>=?" + PHRASE, TimeUtils.getZeroTimes());
    }

    public static int getTodayPhraseAmount() {
        return getTodayNewPhraseAmount();
    }

    public static int getTodayPhraseAndReviewAmount() {
        return countWords("fam_level>0 and fam_time>=?" + PHRASE, TimeUtils.getZeroTimes());
    }

    //-------------------------- 学习记录 --------------------------

    // 今天之前学过、需要复习的单词和词组数
    public static int getAmountReviewBeforeToday() {
        // A row qualifies when it was last studied before the day boundary and is still below
        // mastery. There is no WORD or PHRASE filter, so words and phrases are counted together.
        return countWords("fam_level>0 and fam_level<5 and fam_time<?", TimeUtils.getZeroTimes());
    }

    // 总学习时长（秒）
    public static int getStudyTimeAmount() {
        // Sums study_time over every row, words and phrases alike.
        return queryInt("select sum(study_time) from words");
    }

    // 总学习次数
    public static int getStudyCountAmount() {
        return queryInt("select sum(study_count) from words");
    }

    /**
     * 保存一次学习的结果：熟悉度、累计学习时长（秒），学习次数加一，并标记待上传
     */
    public static void updateWordFamLevel(int wid, int level, long time) {
        try {
            String now = TimeUtils.getCurrentTime();
            // study_time is overwritten with time rather than added to, so the caller must pass
            // the running total, while study_count is incremented in SQL. fam_time and update_time
            // share one timestamp. Errors are only logged.
            getInstance().execSQL("update words set fam_level=?, fam_time=?, study_time=?, study_count=study_count+1,"
                    + " update_time=?, need_upload=1 where wid=?", new Object[]{level, now, time, now, wid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 收藏或取消收藏，并标记待上传
    public static void updateCollectState(boolean collect, int wid) {
        try {
            String now = TimeUtils.getCurrentTime();
            // collect_time is stamped on both collect and uncollect.
            getInstance().execSQL("update words set collect=?, collect_time=?, update_time=?, need_upload=1 where wid=?",
                    new Object[]{collect ? 1 : 0, now, now, wid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getCollect(int wid) {
        // A missing wid yields 0 from queryInt, so it reads as not collected.
        return queryInt("select collect from words where wid=?", String.valueOf(wid)) == 1;
    }

    // 清除单词书计划
    public static void cleanPlanWord() {
        try {
            // Only the learn_word flag is cleared. Study progress on those words is kept.
            getInstance().execSQL("update words set learn_word=0 where learn_word=1" + WORD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 清除词组书计划
    public static void cleanPlanPhrase() {
        try {
            getInstance().execSQL("update words set learn_word=0 where learn_word=1" + PHRASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 切换账号时清除上一个账号的学习记录
    public static void cleanStudyInfo() {
        try {
            // There is no where clause, so every row is reset. learn_word is left alone, and
            // need_upload=0 keeps the previous account's changes out of the next upload.
            getInstance().execSQL("update words set study_count=0, study_time=0, fam_level=0, fam_time=null,"
                    + " collect=0, collect_time=null, need_upload=0, update_time=null");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-------------------------- 同步 --------------------------

    /**
     * 待上传的学习记录（need_upload=1）。lastSyncTime 之后的本地改动都带有这个标记。
     */
    public static List<FamWord> getStudyWordList(String lastSyncTime) {
        List<FamWord> words = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows are selected by need_upload alone. If an error happens mid-loop, the rows read
            // so far are returned.
            cursor = getInstance().rawQuery("select * from words where need_upload=1", null);
            while (cursor.moveToNext()) {
                words.add(readFamWord(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return words;
    }

    // 没有该单词时返回null
    public static FamWord getWord(int wid) {
        FamWord word = null;
        Cursor cursor = null;
        try {
            // If wid repeats, only the first row is read.
            cursor = getInstance().rawQuery("select * from words where wid=?", new String[]{String.valueOf(wid)});
            if (cursor.moveToFirst()) {
                word = readFamWord(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return word;
    }

    /**
     * Columns are looked up by name, so the cursor must carry all nine of them, as select * does.
     * Text columns cleared by cleanStudyInfo, such as fam_time, come back as null.
     */
    private static FamWord readFamWord(Cursor cursor) {
        FamWord word = new FamWord();
        word.setWid(cursor.getInt(cursor.getColumnIndex("wid")));
        word.setWord(cursor.getString(cursor.getColumnIndex("word")));
        word.setFamLevel(cursor.getInt(cursor.getColumnIndex("fam_level")));
        word.setFamTime(cursor.getString(cursor.getColumnIndex("fam_time")));
        word.setCollect(cursor.getInt(cursor.getColumnIndex("collect")));
        word.setCollectTime(cursor.getString(cursor.getColumnIndex("collect_time")));
        word.setStudyCount(cursor.getInt(cursor.getColumnIndex("study_count")));
        word.setStudyTime(cursor.getInt(cursor.getColumnIndex("study_time")));
        word.setUpdateTime(cursor.getString(cursor.getColumnIndex("update_time")));
        return word;
    }

    //-------------------------- 随机选词（练习的干扰项） --------------------------

    // type 1 单词，2 词组：学过的词
    public static List<Word> getStudyWordByRandom(int type, int count) {
        return randomWords("fam_level>0" + range(type), count);
    }

    // 当前词书里的词
    public static List<Word> getWordFromBookByRandom(int type, int count) {
        return randomWords("learn_word=1" + range(type), count);
    }

    // 整个词库里的词
    public static List<Word> getWordFromLibByRandom(int type, int count) {
        return randomWords("wid>0" + range(type), count);
    }

    /**
     * Any type other than 2, for example 0 or 3, selects words.
     */
    private static String range(int type) {
        return type == 2 ? PHRASE : WORD;
    }

    private static List<Word> randomWords(String where, int count) {
        List<Word> words = new ArrayList<>();
        Cursor cursor = null;
        try {
            // order by RANDOM() shuffles the matching rows and the limit keeps the first count of
            // them. Fewer come back when fewer match: count 3 over a book of 2 words gives 2.
            cursor = getInstance().rawQuery("select wid,word,meaning from words where " + where + " order by RANDOM() limit ?",
                    new String[]{String.valueOf(count)});
            while (cursor.moveToNext()) {
                words.add(new Word(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return words;
    }

    //-------------------------- 单词详情 --------------------------

    // 没有该单词时返回0
    public static int getWidByWord(String word) {
        // Matches on the word text. With duplicate rows, the first row's wid is taken.
        return queryInt("select wid from words where word=?", word);
    }

    // 常用例句数：词组是 ARRAY 例句，单词是 COMMON 例句
    public static int getCommonExampleCount(boolean isPhrase, String word) {
        if (isPhrase) {
            // The phrase branch counts rows in examples whose eid is linked to the word and whose
            // own rid is ARRAY. The word branch counts the link rows in ex_relation instead.
            return queryInt("select count(*) from examples where eid in (select eid from ex_relation where word=?) and rid='ARRAY'", word);
        }
        return queryInt("select count(*) from ex_relation where word=? and rid='COMMON'", word);
    }

    // 真题例句数
    public static int getExampleAmount(String word) {
        // Rows whose rid is NULL are not counted either, because NOT IN yields NULL for them.
        return queryInt("select count(*) from ex_relation where word=? and rid not in ('COMMON','ARRAY','motto')", word);
    }

    // 名人名言数
    public static int getMottoAmount(String word) {
        return queryInt("select count(*) from ex_relation where word=? and rid='motto'", word);
    }

    // 没有插图时返回的对象 wid 为 null
    public static Illustration queryIllustration(int wid) {
        Illustration illustration = new Illustration();
        Cursor cursor = null;
        try {
            cursor = getInstance().rawQuery("select pid,title,wid,word from illustration where wid=?", new String[]{String.valueOf(wid)});
            if (cursor.moveToFirst()) {
                illustration.setPid(cursor.getInt(0)).setTitle(cursor.getString(1)).setWid(cursor.getInt(2)).setWord(cursor.getString(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return illustration;
    }

    // 词根词缀，没有时 raa 为 null
    public static WordDetail queryRoot(String word) {
        WordDetail detail = new WordDetail();
        Cursor cursor = null;
        try {
            // ra_title and raa come from the first row matching word. With no match or an error,
            // both stay unset.
            cursor = getInstance().rawQuery("select ra_title,raa from words where word=?", new String[]{word});
            if (cursor.moveToFirst()) {
                detail.setRaTitle(cursor.getString(0)).setRaa(cursor.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return detail;
    }

    // 近义词，格式 "词::释义----词::释义"
    public static String querySynonym(String word) {
        String synonym = null;
        Cursor cursor = null;
        try {
            // Stays null when the word is missing, the column is NULL or the query fails.
            cursor = getInstance().rawQuery("select synonym from words where word=?", new String[]{word});
            if (cursor.moveToFirst()) {
                synonym = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return synonym;
    }
}
