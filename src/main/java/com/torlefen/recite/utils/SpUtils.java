/*
 * Keeps the app's user settings and small state in one private SharedPreferences file, reached
 * through the application context from SysApplication. Each setting has a getter that supplies a
 * default when the key was never written and a saver that writes with apply(). apply() changes the
 * in-memory value at once and writes to disk in the background. The word-page module getters
 * combine a position and an on/off flag into a WordSet, and getAudioPath turns the accent setting
 * into a cached audio file path.
 */
package com.torlefen.recite.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlefen.recite.app.SysApplication;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.domain.WordSet;

public class SpUtils {

    //--------------------------------------------
    //===================持久缓存=================
    //--------------------------------------------

    private static Context getContext() {

        // Every method goes through this context, which comes from SysApplication and not from a
        // caller.
        return SysApplication.getContext();
    }

    public static SharedPreferences getSp() {

        // Opened again on each call; Android keeps one SharedPreferences instance per file name,
        // so all methods share the same data and in-memory edits.
        return getContext().getSharedPreferences("Lemon", Context.MODE_PRIVATE);
    }

    //词库数据库路径
    public static String getDbPath() {

        // Empty string, not null, when no path was saved.
        return getSp().getString("db_path","");
    }

    public static void saveDbPath(String path) {

        getSp().edit().putString("db_path", path).apply();
    }

    //隐私协议提示状态
    public static boolean getPrivacyProtocol() {

        // True until setPrivacyProtocol runs. This class only ever writes false to this key, so
        // nothing here turns it back to true.
        return getSp().getBoolean("lemon_privacy_protocol", true);
    }

    public static void setPrivacyProtocol() {

        getSp().edit().putBoolean("lemon_privacy_protocol", false).apply();
    }

    //是否显示引导页面
    public static boolean getGuideStatus() {

        // True until saveGuideStatus writes another value.
        return getSp().getBoolean("app_guide_status", true);
    }

    public static void saveGuideStatus(boolean status) {

        getSp().edit().putBoolean("app_guide_status", status).apply();
    }

    //是否是美式音标
    public static boolean isAmericanSymbol() {

        // Defaults to true. getAudioPath reads it on each call, so a change affects the next path
        // built.
        return getSp().getBoolean("phonetic_symbol", true);
    }

    public static void savePhoneticSymbolWay(boolean isAmericanSymbol) {

        getSp().edit().putBoolean("phonetic_symbol", isAmericanSymbol).apply();
    }

    //间隔时间
    public static int getIntervalTime() {

        // 1 when never saved.
        return getSp().getInt("interval_time", 1);
    }

    public static void saveIntervalTime(int intervalTime) {

        getSp().edit().putInt("interval_time", intervalTime).apply();
    }

    //音效是否开启
    public static boolean isOpenSound() {

        // True when never saved.
        return getSp().getBoolean("open_sound", true);
    }

    public static void saveOpenSound(boolean isOpenSound) {

        getSp().edit().putBoolean("open_sound", isOpenSound).apply();
    }

    //背单词页面 掌握提示
    public static boolean getMasterHint() {

        // This hint and the spell, drag, practise and word-library hints below all read true until
        // their savers write false.
        return getSp().getBoolean("hint_master", true);
    }

    public static void saveMasterHint(boolean showHint) {

        getSp().edit().putBoolean("hint_master", showHint).apply();
    }

    //背单词页面 拖动提示
    public static boolean getReciteDragHint() {

        return getSp().getBoolean("recite_drag_hint", true);
    }

    public static void saveReciteDragHint(boolean hint) {

        getSp().edit().putBoolean("recite_drag_hint", hint).apply();
    }

    //背单词页面 拼写提示
    public static boolean getSpellHint() {

        return getSp().getBoolean("spell_hint", true);
    }

    public static void saveSpellHint(boolean hint) {

        getSp().edit().putBoolean("spell_hint", hint).apply();
    }

    //自测页面 提示
    public static boolean getPractiseHint() {

        return getSp().getBoolean("practise_hint", true);
    }

    public static void savePractiseHint(boolean hint) {

        getSp().edit().putBoolean("practise_hint", hint).apply();
    }

    //词库列表 提示
    public static boolean getWordLibraryHint() {

        return getSp().getBoolean("hint_lib", true);
    }

    public static void saveWordLibraryHint(boolean hint) {

        getSp().edit().putBoolean("hint_lib", hint).apply();
    }


    //主题索引值
    public static int getThemeIndex() {

        // -1 when no theme was ever saved, which lets callers tell "never chosen" apart from index
        // 0.
        return getSp().getInt("theme_index", -1);
    }

    public static void saveThemeIndex(int themeIndex) {

        getSp().edit().putInt("theme_index", themeIndex).apply();
    }

    //排序方式
    public static int getSortMode() {

        // 0 when never saved.
        return getSp().getInt("sort_mode", 0);
    }

    public static void saveSortMode(int sortMode) {

        getSp().edit().putInt("sort_mode", sortMode).apply();
    }

    //朗读次数
    public static int getWordReadTimes() {

        // 1 when never saved.
        return getSp().getInt("read_times", 1);
    }

    public static void saveWordReadTimes(int readTimes) {

        getSp().edit().putInt("read_times", readTimes).apply();
    }

    //词库列表 是否显示词义
    public static boolean getWordListMean() {

        // False when never saved.
        return getSp().getBoolean("word_list_mean", false);
    }

    public static void saveWordListMean(boolean word_list_mean) {

        getSp().edit().putBoolean("word_list_mean", word_list_mean).apply();
    }

    //是否优先常见例句
    public static boolean getPriorityCommonExampleStat() {

        // Both example settings default to true.
        return getSp().getBoolean("priority_common_example", true);
    }

    public static void setPriorityCommonExampleStat(boolean stat) {

        getSp().edit().putBoolean("priority_common_example", stat).apply();
    }

    //记单词页面是否使用常见例句模块
    public static boolean getWordCommonExampleModule() {

        return getSp().getBoolean("example_module", true);
    }

    public static void setWordCommonExampleModule(boolean value) {

        getSp().edit().putBoolean("example_module", value).apply();
    }

    //每日第一次背单词时间
    public static String getTodayFirstReciteTime() {

        // Null until setTodayFirstReciteTime runs, so callers must handle null; the stored string
        // is whatever the caller passes.
        return getSp().getString("today_recite_time", null);
    }

    public static void setTodayFirstReciteTime(String today) {

        getSp().edit().putString("today_recite_time", today).apply();
    }

    //听背单词 释义朗读开关
    public static boolean getListenReadMean() {

        // The three listen-mode reading switches default to false.
        return getSp().getBoolean("listen_read_mean", false);
    }

    public static void saveListenReadMean(boolean listen_read_mean) {

        getSp().edit().putBoolean("listen_read_mean", listen_read_mean).apply();
    }

    //听背单词 翻译朗读开关
    public static boolean getListenReadaTranslate() {

        return getSp().getBoolean("listen_read_trans", false);
    }

    public static void saveListenReadTranslate(boolean listen_read_translate) {

        getSp().edit().putBoolean("listen_read_trans", listen_read_translate).apply();
    }

    //听背单词 例句朗读开关
    public static boolean getListenReadExample() {

        return getSp().getBoolean("listen_read_example", false);
    }

    public static void saveListenReadExample(boolean listen_read_example) {

        getSp().edit().putBoolean("listen_read_example", listen_read_example).apply();
    }

    //听背单词 单词类型
    public static int getListenWordType() {

        // 0 when never saved.
        return getSp().getInt("listen_word_type", 0);
    }

    public static void saveListenWordType(int type) {

        getSp().edit().putInt("listen_word_type", type).apply();
    }

    //返回最后一次登陆Lemon Id
    public static int getLastLoginLemonId() {

        // -1 until setLastLoginLemonId has run.
        return getSp().getInt("last_lemon_id", -1);
    }

    //存储当前登录的Lemon Id到SP
    public static void setLastLoginLemonId() {

        // Takes the id from the UserSession singleton at call time, so the saved value is whatever
        // the session holds then.
        getSp().edit().putInt("last_lemon_id", UserSession.getInstance().getLemonId()).apply();
    }

    //储存当前的token到SP
    public static void setToken(String token) {

        getSp().edit().putString("token", token).apply();
    }

    //从SP获得token
    public static String getToken() {

        // Never null: an unset token returns a fixed literal, so a null check cannot detect a
        // missing token.
        return getSp().getString("token", "2017-12-12 15:30:00");
    }

    //从SP处获得登录后的资料同步标志
    public static boolean getLoginSyncComplete() {

        // False until setLoginSyncComplete(true), so a fresh install reads as not yet synced.
        return getSp().getBoolean("login_sync_complete", false);
    }

    //登录后的资料同步完成状态,存储到SP
    public static void setLoginSyncComplete(boolean complete) {

        getSp().edit().putBoolean("login_sync_complete", complete).apply();
    }

    //最近一次同步时间
    public static String getCommunicateSyncTime() {

        // Null before the first setCommunicateSyncTime.
        return getSp().getString("communicate_sync_time", null);
    }

    public static void setCommunicateSyncTime() {

        // The stamp is TimeUtils.getCurrentTime() at the moment of the call, not a value from the
        // caller.
        String time = TimeUtils.getCurrentTime();
        getSp().edit().putString("communicate_sync_time", time).apply();
    }

    //词单最近一次同步时间
    public static String getWordBookSyncTIme(String key) {

        // The caller picks the key, so each word book can keep its own time. The key shares the
        // file with every fixed key here, so one equal to "token" would read or replace that
        // setting. Returns null for a key never stamped.
        return getSp().getString(key, null);
    }

    public static void setWordBookSyncTIme(String key) {

        String time = TimeUtils.getCurrentTime();
        getSp().edit().putString(key, time).apply();
    }

    //背单词页面 例句模块
    public static WordSet getWordSetExample() {

        SharedPreferences sp = getSp();
        // Default positions are illustration 0, etyma and affixes 1, example 2, synonym 3 and
        // common use 4, so untouched settings give five distinct positions with every module on.
        // The third WordSet argument is a fixed id for each module: 1005 here, 1001 to 1004 in the
        // others.
        int position = sp.getInt("example_pos", 2);
        boolean enable = sp.getBoolean("example_on", true);
        return new WordSet(position, enable, 1005);
    }

    public static void saveWordSetExample(int seqNo, boolean switchVal) {

        // Position and switch go through one editor and one apply(), so both change together.
        // Example: saveWordSetExample(0, false) makes getWordSetExample return WordSet(0, false,
        // 1005).
        getSp().edit()
                .putInt("example_pos", seqNo)
                .putBoolean("example_on", switchVal)
                .apply();
    }

    //背单词页面 插图模块
    public static WordSet getWordSetIllustration() {

        SharedPreferences sp = getSp();
        int position = sp.getInt("illustration_pos", 0);
        boolean enable = sp.getBoolean("illustration_on", true);
        return new WordSet(position, enable, 1001);
    }

    public static void saveWordSetIllustration(int seqNo, boolean switchVal) {

        getSp().edit()
                .putInt("illustration_pos", seqNo)
                .putBoolean("illustration_on", switchVal)
                .apply();
    }

    //背单词页面 词根词缀模块
    public static WordSet getWordSetEtymaAffixes() {

        SharedPreferences sp = getSp();
        int position = sp.getInt("etyma_affixes_pos", 1);
        boolean enable = sp.getBoolean("etyma_affixes_on", true);
        return new WordSet(position, enable, 1002);
    }

    public static void saveWordSetEtymaAffixes(int seqNo, boolean switchVal) {

        getSp().edit()
                .putInt("etyma_affixes_pos", seqNo)
                .putBoolean("etyma_affixes_on", switchVal)
                .apply();
    }

    //背单词页面 近义词辨析模块
    public static WordSet getWordSetSynonym() {

        SharedPreferences sp = getSp();
        int position = sp.getInt("synonym_pos", 3);
        boolean enable = sp.getBoolean("synonym_on", true);
        return new WordSet(position, enable, 1003);
    }

    public static void saveWordSetSynonym(int seqNo, boolean switchVal) {

        getSp().edit()
                .putInt("synonym_pos", seqNo)
                .putBoolean("synonym_on", switchVal)
                .apply();
    }

    //背单词页面 常用词组模块
    public static WordSet getWordSetCommonUse() {

        SharedPreferences sp = getSp();
        int position = sp.getInt("common_use_pos", 4);
        boolean enable = sp.getBoolean("common_use_on", true);
        return new WordSet(position, enable, 1004);
    }

    public static void saveWordSetCommonUse(int seqNo, boolean switchVal) {

        getSp().edit()
                .putInt("common_use_pos", seqNo)
                .putBoolean("common_use_on", switchVal)
                .apply();
    }

    //--------------------------------------------
    //===================自测设置=================
    //--------------------------------------------
    //听写-认识
    public static boolean getPracticeListenPickWord() {

        // The four practice types all default to true.
        return getSp().getBoolean("listen_pick_word", true);
    }

    public static void savePracticeListenPickWord(boolean practice_listen_pick_word) {

        getSp().edit().putBoolean("listen_pick_word", practice_listen_pick_word).apply();
    }

    //看词-选义
    public static boolean getPracticeWordPickMean() {

        return getSp().getBoolean("word_pick_mean", true);
    }

    public static void savePracticeWordPickMean(boolean practice_word_pick_mean) {

        getSp().edit().putBoolean("word_pick_mean", practice_word_pick_mean).apply();
    }

    //看义-选词
    public static boolean getPracticeMeanPickWord() {

        return getSp().getBoolean("mean_pick_word", true);
    }

    public static void savePracticeMeanPickWord(boolean practice_mean_pick_word) {

        getSp().edit().putBoolean("mean_pick_word", practice_mean_pick_word).apply();
    }

    //看义-拼词
    public static boolean getPracticeMeanSpellWord() {

        return getSp().getBoolean("mean_spell_word", true);
    }

    public static void savePracticeMeanSpellWord(boolean practice_mean_spell_word) {

        getSp().edit().putBoolean("mean_spell_word", practice_mean_spell_word).apply();
    }

    //自测类型
    public static int getPracticeType() {

        // 3 when never saved.
        return getSp().getInt("practice_type", 3);
    }

    public static void savePracticeType(int type) {

        getSp().edit().putInt("practice_type", type).apply();
    }

    //自测范围
    public static boolean getPracticeRange() {

        // False when never saved.
        return getSp().getBoolean("practice_range", false);
    }

    public static void savePracticeRange(boolean range) {

        getSp().edit().putBoolean("practice_range", range).apply();
    }

    //自测音效
    public static boolean getPracticeSound() {

        // True when never saved.
        return getSp().getBoolean("practice_sound", true);
    }

    public static void savePracticeSound(boolean sound) {

        getSp().edit().putBoolean("practice_sound", sound).apply();
    }


    //获取单词音频路径
    public static String getAudioPath(int wordId) {

        // Example: wordId 42 gives the audio cache directory plus /word_en/42_word_US_W.mp3 when
        // isAmericanSymbol() is true, and 42_word_UK_M.mp3 otherwise. Only the path is built; the
        // file's existence is not checked.
        if (SpUtils.isAmericanSymbol()) {

            return CacheUtils.getAudioCacheDirectory() + "/word_en/" + wordId + "_word_US_W.mp3";
        } else {

            return CacheUtils.getAudioCacheDirectory() + "/word_en/" + wordId + "_word_UK_M.mp3";
        }
    }


    //从SP处获得非WiFi-下载开关状态
    public static boolean getAllowTrafficDownload() {

        // Both non-WiFi switches read true until set otherwise.
        return getSp().getBoolean("allow_traffic_download", true);
    }

    //非WiFi-下载开关
    public static void setAllowTrafficDownload(boolean isOK) {

        getSp().edit().putBoolean("allow_traffic_download", isOK).apply();
    }


    //从SP处获得非WiFi-音频开关状态
    public static boolean getAllowTrafficListen() {

        return getSp().getBoolean("allow_traffic_audio", true);
    }

    //非WiFi-音频试听开关
    public static void setAllowTrafficListen(boolean isOK) {

        getSp().edit().putBoolean("allow_traffic_audio", isOK).apply();
    }
}
