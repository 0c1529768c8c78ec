package com.torlefen.recite.restful;

import android.content.Context;

import com.torlefen.recite.restful.RestModel.AccountJson;
import com.torlefen.recite.restful.RestModel.BookJson;
import com.torlefen.recite.restful.RestModel.BookListJson;
import com.torlefen.recite.restful.RestModel.CommunicateJson;
import com.torlefen.recite.restful.RestModel.FamWordJson;
import com.torlefen.recite.restful.RestModel.MascotSpeakJson;
import com.torlefen.recite.restful.RestModel.NotifyJson;
import com.torlefen.recite.restful.RestModel.VersionInfoJson;
import com.torlefen.recite.restful.RestModel.WordVersion;
import com.torlefen.recite.utils.OkHttpUtils;

import java.util.HashMap;

/**
 * Sends the remaining GET requests: word-lib changes, account and vas time, notifications,
 * fam_word download, mascot speech, word books, version check and the communicate list. Each
 * method fills a new HashMap, usually starting with the current user's id from getLemonId. It then
 * hands the map to OkHttpUtils.get with a RestApiId, a response model class and the caller's
 * ResultCallback. Methods that page take the page number from the caller; nothing in this class
 * limits it.
 */
public class MainRestful extends BaseRestful {

    /**
     * 获取单词库变更版本
     */
    public static void getUpdateWordLib(Context context, String startTime, int page, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("page", String.valueOf(page));
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        // startTime is sent under the key version and page as its decimal string, and the reply is
        // read as WordVersion.
        paramMap.put("version", startTime);
        String url = URL_DEMAIN + "/api/v1/word_correct/get_word_correct_list";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_WORD_LIB_VERSION, paramMap, WordVersion.class, callback);
    }

    /**
     * 获取账号信息
     */
    public static void getAccount(Context context, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        String url = URL_DEMAIN + "/api/v1/account/get_account";
        // The reply is read as AccountJson. getCompatibilityAccount uses this same URL, RestApiId
        // and model.
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_GET_ACCOUNT, paramMap, AccountJson.class, callback);
    }

    /**
     * 获取增值信息
     */
    public static void getVasTime(Context context, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        String url = URL_DEMAIN + "/api/v1/account/vas_time";
        // This uses the same response model as getAccount but its own RestApiId, so the two
        // replies carry different ids.
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_GET_VAS_TIME, paramMap, AccountJson.class, callback);
    }

    /**
     * 同步通知列表
     */
    public static void getNotifyList(Context context, String startTime, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        // The time goes under the key startTime here, while getUpdateWordLib and getCommunicate
        // send theirs as version.
        paramMap.put("startTime", startTime);
        String url = URL_DEMAIN + "/api/v1/notify/get_notify_list";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_GET_NOTIFY_LIST, paramMap, NotifyJson.class, callback);
    }

    /**
     * 更新通知信息
     */
    public static void updateNotify(Context context, Long mid, int readFlag, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        // mid is a Long, so a null mid is sent as the text null. No user id is sent with this
        // request.
        paramMap.put("mid", String.valueOf(mid));
        paramMap.put("readFlag", String.valueOf(readFlag));
        String url = URL_DEMAIN + "/api/v1/notify/update";
        // This reuses the RestApiId of getNotifyList, so anything keyed on that id, including
        // getHint, treats this reply as a notification-list update.
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_GET_NOTIFY_LIST, paramMap, NotifyJson.class, callback);
    }

    /**
     * 下载生词
     */
    public static void downloadFamWord(
            Context context,
            Integer wrType,
            String startTime,
            Integer page,
            OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        // wrType and page are boxed Integers; String.valueOf turns a null into the text null
        // instead of throwing.
        paramMap.put("wrType", String.valueOf(wrType));
        paramMap.put("startTime", startTime);
        paramMap.put("page", String.valueOf(page));
        String url = URL_DEMAIN + "/api/v1/fam_word/list";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_DOWNLOAD_FAM_WORD, paramMap, FamWordJson.class, callback);
    }

    /**
     * 获取吉祥物信息
     *
     * @param context
     * @param startTime
     * @param callback
     */
    public static void getMascotSpeak(Context context, String startTime, int page, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        paramMap.put("startTime", startTime);
        // Uses the same time-plus-page pattern as downloadFamWord, without a type, and the reply
        // is read as MascotSpeakJson.
        paramMap.put("page", String.valueOf(page));
        String url = URL_DEMAIN + "/api/v1/mascot/speak";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_GET_MASCOT_SPEAK, paramMap, MascotSpeakJson.class, callback);
    }

    /**
     * 获取词本详情
     *
     * @param context
     * @param wbId          词本useid
     */
    public static void getBook(Context context, int wbId, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        // wbId goes out as its decimal string next to the user id, and the reply is read as
        // BookJson.
        paramMap.put("wbId", String.valueOf(wbId));
        String url = URL_DEMAIN + "/api/v1/wookbook/get_book";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_GET_BOOK, paramMap, BookJson.class, callback);
    }

    /**
     * 获取自己可以看到的词本
     *
     * @param context
     * @param scope         查看范围
     * @param callback
     */
    public static void getBookList(Context context, int scope, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        // scope is sent as a number with no local range check.
        paramMap.put("scope", String.valueOf(scope));
        String url = URL_DEMAIN + "/api/v1/wookbook/get_book_list";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_GET_BOOK_LIST, paramMap, BookListJson.class, callback);
    }

    /**
     * 获取当前登录的更新版本信息
     *
     * @param context
     * @param version
     * @param device
     */
    public static void getCheckAccount(Context context, String version, String device, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        // version and device are already strings, so String.valueOf only matters when they are
        // null, and then it sends the text null.
        paramMap.put("appVersion", String.valueOf(version));
        paramMap.put("device", String.valueOf(device));
        String url = URL_DEMAIN + "/api/v1/account/check_account";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_CHECK_ACCOUNT, paramMap, VersionInfoJson.class, callback);

    }

    /**
     * 获取交流学习列表
     *
     * @param context
     * @param startTime
     * @param callback
     */
    public static void getCommunicate(Context context, String startTime, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        // As in getUpdateWordLib, the time goes under the key version.
        paramMap.put("version", startTime);
        String url = URL_DEMAIN + "/api/v1/communicate/get";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_COMMUNICATE, paramMap, CommunicateJson.class, callback);
    }

    /**
     * 获取云账号
     */
    public static void getCompatibilityAccount(Context context, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        // Always asks for the literal lemonId 123267 instead of the current user's id. It uses the
        // same URL, RestApiId and model as getAccount, so its reply cannot be told apart from
        // getAccount's by id.
        paramMap.put("lemonId", "123267");
        String url = URL_DEMAIN + "/api/v1/account/get_account";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_GET_ACCOUNT, paramMap, AccountJson.class, callback);
    }
}
