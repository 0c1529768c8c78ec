/*
 * Builds request parameters for account, study, punch-in, feedback and redeem-code calls, and
 * hands each request to OkHttpUtils. Every method is static and fills a fresh HashMap of string
 * parameters, most of them starting with the user id from the inherited getLemonId(). Each then
 * calls OkHttpUtils.get or post with an endpoint, a RestApiId and the caller's ResultCallback, so
 * results arrive only through that callback. Methods that name a RestModel class give OkHttpUtils
 * that response type along with the request. No state is kept between calls, and a few methods
 * return early without a request and without touching the callback.
 */
package com.torlefen.recite.restful;

import android.content.Context;
import android.text.TextUtils;

import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.domain.AccountUserInfo;
import com.torlefen.recite.domain.Advice;
import com.torlefen.recite.domain.Feedback;
import com.torlefen.recite.restful.RestModel.CommonJson;
import com.torlefen.recite.restful.RestModel.ExangeListJson;
import com.torlefen.recite.restful.RestModel.PunchListJson;
import com.torlefen.recite.restful.RestModel.TotalStudyJson;
import com.torlefen.recite.utils.OkHttpUtils;

import java.util.HashMap;

public class MeRestful extends BaseRestful {

    // 更新用户账号信息
    public static void updateAccount(Context context, Account account, OkHttpUtils.ResultCallback callback) {
        // A new map per call, so parameters from one request never leak into another.
        HashMap<String,String> maps = new HashMap<>();
        // lemonId is added unconditionally, so on its own it never counts as a change.
        maps.put("lemonId", String.valueOf(getLemonId()));
        // 仅更新被调用的属性
        boolean isChanged = false;
        // Each non-null field is copied under its own key and sets isChanged; null fields are left
        // out of the request entirely.
        if(account.getPhone() != null){
            maps.put("phone", account.getPhone());
            isChanged= true;
        }
        if(account.getPassword() != null){
            maps.put("password", account.getPassword());
            isChanged= true;
        }
        if(account.getNickname() != null){
            maps.put("nickname", account.getNickname());
            isChanged= true;
        }
        if(account.getGender() != null){
            maps.put("gender", account.getGender());
            isChanged= true;
        }
        if(account.getBirthday() != null){
            maps.put("birthday", account.getBirthday());
            isChanged= true;
        }
        if(account.getSchool() != null){
            maps.put("school", account.getSchool());
            isChanged= true;
        }
        if(account.getCareer() != null){
            maps.put("career", account.getCareer());
            isChanged= true;
        }
        if(account.getImgUrl() != null){
            maps.put("imgUrl", account.getImgUrl());
            isChanged= true;
        }
        // If every field was null, return without a request and without calling the callback, so a
        // caller waiting on it gets nothing. Example: an Account with only nickname set yields
        // {lemonId, nickname} and one request.
        if(!isChanged){
            return;
        }
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/account/update",
                RestApiId.LEMON_REST_API_V1_UPDATE_ACCOUNT, maps, callback);
    }

    /**
     * Same field-by-field copy as updateAccount, but from an AccountUserInfo and with no change
     * flag. When every field is null it still sends a request that carries only lemonId, because
     * OkHttpUtils.get is always reached.
     */
    public static void updateAccountUserInfo(Context context, AccountUserInfo accountUserInfo, OkHttpUtils.ResultCallback callback){
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        if(accountUserInfo.getPhone() != null){
            maps.put("phone", accountUserInfo.getPhone());
        }
        if(accountUserInfo.getPassword() != null){
            maps.put("password", accountUserInfo.getPassword());
        }
        if(accountUserInfo.getNickname() != null){
            maps.put("nickname", accountUserInfo.getNickname());
        }
        if(accountUserInfo.getGender() != null){
            maps.put("gender", accountUserInfo.getGender());
        }
        if(accountUserInfo.getBirthday()!= null){
            maps.put("birthday",accountUserInfo.getBirthday());
        }
        if(accountUserInfo.getSchool() != null){
            maps.put("school", accountUserInfo.getSchool());
        }
        if(accountUserInfo.getCareer() != null){
            maps.put("career", accountUserInfo.getCareer());
        }
        if(accountUserInfo.getImgUrl() != null){
            maps.put("imgUrl", accountUserInfo.getImgUrl());
        }
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/account/update",
                RestApiId.LEMON_REST_API_V1_UPDATE_ACCOUNT, maps, callback);
    }

    public static void updateAccountPhone(Context context, String phone, OkHttpUtils.ResultCallback callback) {
        // TextUtils.isEmpty is true for both null and zero length. An empty phone therefore
        // returns before any request, and the callback is never called.
        if(TextUtils.isEmpty(phone)){
            return;
        }
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        maps.put("phone", phone);
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/account/update_phone",
                RestApiId.LEMON_REST_API_V1_UPDATE_ACCOUNT_PHONE, maps, callback);
    }
    public static void updateAccountPassword(Context context, String phone,String password, OkHttpUtils.ResultCallback callback) {
        // Both phone and password must be non-empty, and either one empty returns silently. When
        // both are present, they are sent together with lemonId, with CommonJson as the response
        // type.
        if(TextUtils.isEmpty(phone)||TextUtils.isEmpty(password)){
            return;
        }
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        maps.put("phone", phone);
        maps.put("password",password);
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/account/update_password",
                RestApiId.LEMON_REST_API_V1_UPDATE_ACCOUNT_PASSWORD, maps,CommonJson.class, callback);
    }

    // 上传单词列表
    public static void uploadFamWord(Context context, String strJsonArrayWord, OkHttpUtils.ResultCallback callback) {
        // strJsonArrayWord is passed through untouched as the single list value, so the caller
        // must already have serialized the word array.
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        maps.put("list", strJsonArrayWord);
        // This upload uses post rather than get, as uploadPunchList does.
        OkHttpUtils.post(context, "http://www.wordapp.example:8092/api/v1/fam_word/update_fam_word",
                RestApiId.LEMON_REST_API_V1_UPLOAD_FAM_WORD, maps, callback);
    }

    // 反馈单词
    public static void submitFeedback(Context context, Feedback feedback, OkHttpUtils.ResultCallback callback) {
        // There is no getLemonId() here: the id, like every other field, comes from the Feedback
        // object and is omitted when null.
        HashMap<String,String> maps = new HashMap<>();
        if(feedback.getWord() != null){
            maps.put("word", feedback.getWord());
        }
        if( feedback.getErrorType() != null){
            maps.put("errorType", feedback.getErrorType());
        }
        if(feedback.getRemark() != null){
            maps.put("remark", feedback.getRemark());
        }
        // String.valueOf gives the text form of lemonId and wid, since the map holds only strings.
        if( feedback.getLemonId() != null){
            maps.put("lemonId", String.valueOf(feedback.getLemonId()));
        }
        if( feedback.getWid() != null){
            maps.put("wid", String.valueOf(feedback.getWid()));
        }
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/feedback/submit",
                RestApiId.LEMON_REST_API_V1_FEEDBACK, maps, callback);
    }

    // 上传建议
    public static void submitAdvice(Context context, Advice advice, OkHttpUtils.ResultCallback callback) {
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        // An empty contact or content is left out of the request. A blank contact therefore sends
        // only lemonId and content.
        if(!advice.getContact().isEmpty()){
            maps.put("contact", advice.getContact());
        }
        if(!advice.getContent().isEmpty()){
            maps.put("content",  advice.getContent());
        }
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/advice/submit",
                RestApiId.LEMON_REST_API_V1_ADVICE, maps, callback);
    }

    // 同步时间
    public static void updateSyncTime(Context context, String third, OkHttpUtils.ResultCallback callback) {
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        // The time string in parameter third is sent unchanged under syncTime, and its format is
        // not checked here.
        maps.put("syncTime", third);
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/account/update_sync_time",
                RestApiId.LEMON_REST_API_V1_UPDATE_SYNC_TIME, maps,CommonJson.class, callback);
    }

    // 上传打卡列表
    public static void uploadPunchList(Context context, String list, OkHttpUtils.ResultCallback callback) {
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        maps.put("list", list);
        // Reports under LEMON_REST_API_V1_CLOCK_IN, the same id punch uses, so a shared callback
        // sees both requests under one id.
        OkHttpUtils.post(context, "http://www.wordapp.example:8092/api/v1/punch/upload_punch_list",
                RestApiId.LEMON_REST_API_V1_CLOCK_IN, maps, callback);
    }

    // 打卡：isPunch 为 true 时打卡，为 false 时取消打卡
    public static void punch(Context context, boolean isPunch, OkHttpUtils.ResultCallback callback){
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        // true becomes "1" and false becomes "0" in isAdd; adding and cancelling a punch both go
        // to the same endpoint.
        maps.put("isAdd", isPunch?"1":"0");
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/punch/clock_in",
                RestApiId.LEMON_REST_API_V1_CLOCK_IN, maps, callback);
    }

    // 获取打卡列表
    public static void getPunchList(Context context, String time, int type, OkHttpUtils.ResultCallback callback){
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        // The type argument is sent under the page key next to startTime. For example, type 2
        // becomes page="2".
        maps.put("page", String.valueOf(type));
        maps.put("startTime", time);
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/punch/get_punch_list",
                RestApiId.LEMON_REST_API_V1_GET_PUNCH_LIST, maps,PunchListJson.class, callback);
    }

    // 月打卡天数
    public static void getMonthList(Context context, String startTime, OkHttpUtils.ResultCallback callback){
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        // The startTime argument is sent unchanged under the month key.
        maps.put("month", startTime);
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/punch/get_month_list",
                RestApiId.LEMON_REST_API_V1_GET_MONTH_LIST, maps,PunchListJson.class, callback);
    }

    // 累积打卡天数
    public static void getTotalPunch(Context context, OkHttpUtils.ResultCallback callback){
        HashMap<String,String> maps = new HashMap<>();
        // Only the user id is sent; the total comes back through the callback as PunchListJson.
        maps.put("lemonId", String.valueOf(getLemonId()));
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/punch/get_total_punch",
                RestApiId.LEMON_REST_API_V1_GET_TOTAL_PUNCH, maps,PunchListJson.class, callback);
    }

    // 获取今天学习单词总数
    public static void getTodayTotalCount(Context context,  OkHttpUtils.ResultCallback callback){
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        // Unlike getTotalStudy, this call passes no response class to OkHttpUtils.get.
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/fam_word/today_study_count",
                RestApiId.LEMON_REST_API_V1_GET_TODAY_STUDY_COUNT, maps, callback);

    }

    // 累积学习天数
    public static void getTotalStudy(Context context, OkHttpUtils.ResultCallback callback){
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/fam_word/total_study_count",
                RestApiId.LEMON_REST_API_V1_GET_TOTAL_STUDY, maps,TotalStudyJson.class, callback);
    }
    // 兑换cdKey
    public static void exchangeCdkey(Context context , String cdkey, OkHttpUtils.ResultCallback callback){
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        // cdkey is sent as given, with no empty check, unlike the phone and password methods.
        maps.put("cdkey", cdkey);
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/cdkey/exchange",
                RestApiId.LEMON_REST_API_V1_CDKEY, maps,PunchListJson.class, callback);
    }
    // 兑换码列表
    public static void getExchangeList(Context context, Integer page, OkHttpUtils.ResultCallback callback){
        HashMap<String,String> maps = new HashMap<>();
        maps.put("lemonId", String.valueOf(getLemonId()));
        // String.valueOf on a null Integer gives the text "null", so a null page is still sent
        // rather than skipped.
        maps.put("page", String.valueOf(page));
        OkHttpUtils.get(context, "http://www.wordapp.example:8092/api/v1/cdkey/list",
                RestApiId.LEMON_REST_API_V1_GET_EXANGE_LIST, maps,ExangeListJson.class, callback);
    }
}
