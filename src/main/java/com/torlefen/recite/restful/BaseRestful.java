/*
 * Base for the request helper classes. It holds the server address that subclasses put in front of
 * their paths, two full endpoint addresses, a per-request item cap and two static helpers. getHint
 * turns a request id and its outcome into a user message. getLemonId reads the current user's id
 * from the UserSession singleton, so that session must be usable before any request map is built.
 */
package com.torlefen.recite.restful;

import com.torlefen.recite.app.UserSession;

/**
 * 基类
 */
public class BaseRestful {

    public static final String URL_UPLOAD_HEADIMG = "http://www.vocab-api.example:8092/api/v1/file_upload/head_img"; //上传头像
    public static final String URL_GET_LISENCE = "http://www.vocab-api.example:8092/api/v1/cam/get_license"; //获取许可
    /**
     * Name of the runtime subclass, kept per instance; static methods cannot reach it.
     */
    protected final String TAG = getClass().getSimpleName();
    public final static String URL_DEMAIN = "http://www.vocab-api.example:8092"; //请求域名
    public static final int REST_MAX_ITEM = 50; //单次最大传输数量

    /**
     * 根据请求结果获取提示语
     *
     * @param orig_id
     * @param success
     * @return
     */
    public static String getHint(RestApiId orig_id, boolean success) {
        String hint;
        String yes_hint = "更新成功";
        String no_hint = "更新失败";
        // Ids without a case keep the generic update messages set above, so
        // LEMON_REST_API_V1_LOGIN with success false gives 更新失败. A null id throws
        // NullPointerException at this switch.
        switch (orig_id) {
            case LEMON_REST_API_V1_GET_BANNER:
                yes_hint = "获取横幅成功";
                no_hint = "更新横幅失败";
                break;
            case LEMON_REST_API_V1_GET_MASCOT_SPEAK:
                yes_hint = "获取吉祥物信息成功";
                no_hint = "更新吉祥物信息失败";
                break;
            case LEMON_REST_API_V1_WORD_LIB_VERSION:
                yes_hint = "更新单词库成功";
                no_hint = "更新单词库失败";
                break;
            case LEMON_REST_API_V1_COMMUNICATE:
                yes_hint = "更新交流学习成功";
                no_hint = "更新交流学习失败";
                break;
            case LEMON_REST_API_V1_GET_ACCOUNT:
                yes_hint = "更新账号信息成功";
                no_hint = "更新账号信息失败";
                break;
            case LEMON_REST_API_V1_GET_NOTIFY_LIST:
                yes_hint = "更新通知信息成功";
                no_hint = "更新通知信息失败";
                break;
            case LEMON_REST_API_V1_GET_CLASS_LIST:
                yes_hint = "获取班级信息成功";
                no_hint = "获取班级信息失败";
                break;
        }
        hint = success ? yes_hint : no_hint;
        return hint;
    }

    /**
     * 获取唯一用户标识
     *
     * @return
     */
    public static int getLemonId() {
        return UserSession.getInstance().getLemonId();
    }


}
