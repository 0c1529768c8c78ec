/*
 * Builds request parameters for class and class-member operations and for the banner. Each method
 * fills a fresh HashMap of string values and passes it to OkHttpUtils.get or post, together with a
 * RestApiId, the caller's ResultCallback and, for most calls, a response model class. The current
 * user's id comes from getLemonId at call time, so a session must already exist. The two boolean
 * methods return false only when their local argument check fails; in that case nothing is sent
 * and the callback is not touched.
 */
package com.torlefen.recite.restful;

import android.content.Context;

import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.restful.RestModel.BannerJson;
import com.torlefen.recite.restful.RestModel.ClassInfoJson;
import com.torlefen.recite.restful.RestModel.ClassMemberJson;
import com.torlefen.recite.restful.RestModel.CreateClassJson;
import com.torlefen.recite.utils.OkHttpUtils;

import java.util.HashMap;

/******************************************
 * 类描述：
 *             班级相关信息
 ******************************************/
public class ClassRestful extends BaseRestful {

    /**
     * 创建班级
     *
     * @param context
     * @param createClass 封装班级的基本信息
     * @return
     */
    public static boolean createClass(Context context, ClassInfo createClass, OkHttpUtils.ResultCallback callback) {
        //参数检测
        if (createClass.getClassName() == null || createClass.getJoinPremit() == null || createClass.getMotto() == null || createClass.getPassword() == null)
            return false;
        // This point is reached only when all four fields are non-null; a null createClass already
        // throws NullPointerException in the check above.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("className", createClass.getClassName());
        // monitorId is always the current user's id; createClass has no say in it.
        paramMap.put("monitorId", String.valueOf(getLemonId()));
        paramMap.put("motto", createClass.getMotto());
        paramMap.put("password", createClass.getPassword());
        // The check above guarantees joinPremit is not null, so it is never sent as the text null.
        paramMap.put("joinPremit", String.valueOf(createClass.getJoinPremit()));
        String url = URL_DEMAIN + "/api/v1/class_info/create";
        // Sent as POST, with CreateClassJson as the response model. Returning true means only that
        // the request was handed to OkHttpUtils, not that the class was created.
        OkHttpUtils.post(context, url, RestApiId.LEMON_REST_API_V1_CREATE_CALSS, paramMap, CreateClassJson.class, callback);
        return true;
    }

    /**
     * 删除班级
     *
     * @param context
     * @param classId
     * @param callback
     */
    public static void deleteClass(Context context, int classId, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        // The caller's classId is paired with the current user as monitorId. The reply is read as
        // ClassInfoJson, the same model getClassList uses.
        paramMap.put("classId", String.valueOf(classId));
        paramMap.put("monitorId", String.valueOf(getLemonId()));
        String url = URL_DEMAIN + "/api/v1/class_info/del_class";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_DELETE_CALSS, paramMap, ClassInfoJson.class, callback);
    }

    /**
     * 更新班级基础信息
     *
     * @param context
     * @param classInfo
     * @param callback
     * @return
     */
    public static boolean updateClassInfo(Context context, ClassInfo classInfo, OkHttpUtils.ResultCallback callback) {
        //参数检测
        if (classInfo.getClassName() == null && classInfo.getClassId() == null && classInfo.getImgUrl() == null
                && classInfo.getJoinPremit() == null && classInfo.getMotto() == null && classInfo.getPassword() == null)
            return false;
        // The check above joins its tests with &&, so it rejects the call only when all six fields
        // are null. For example, an object with only motto set builds a map with motto, plus
        // monitorId if getMonitorId is non-zero.
        HashMap<String, String> paramMap = new HashMap<>();
        // A classId of 0 is treated like null and left out of the request.
        if (classInfo.getClassId() != null && classInfo.getClassId() != 0) {
            paramMap.put("classId", String.valueOf(classInfo.getClassId()));
        }
        // The object's own monitorId only decides whether the key is sent; the value sent is
        // always the current user's id.
        if (classInfo.getMonitorId() != 0) {
            paramMap.put("monitorId", String.valueOf(getLemonId()));
        }
        if (classInfo.getClassName() != null) {
            paramMap.put("className", classInfo.getClassName());
        }
        if (classInfo.getMotto() != null) {
            paramMap.put("motto", classInfo.getMotto());
        }
        if (classInfo.getPassword() != null) {
            paramMap.put("password", classInfo.getPassword());
        }
        if (classInfo.getImgUrl() != null) {
            paramMap.put("imgUrl", classInfo.getImgUrl());
        }
        if (classInfo.getJoinPremit() != null) {
            paramMap.put("joinPremit", String.valueOf(classInfo.getJoinPremit()));
        }
        String url = URL_DEMAIN + "/api/v1/class_info/update";
        // This overload gets no response model class, and the true result only means the request
        // was passed on.
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_UPDATE_CLASS_INFO, paramMap, callback);
        return true;
    }

    /**
     * 获取班级列表
     *
     * @param context
     * @param callback
     */
    public static void getClassList(Context context, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        // Only the current user's id is sent, and the class list comes back as ClassInfoJson.
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        String url = URL_DEMAIN + "/api/v1/class_info/get_class_list";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_GET_CLASS_LIST, paramMap, ClassInfoJson.class, callback);
    }

    /**
     * 获取班级成员
     *
     * @param context
     * @param classId
     * @param callback
     */
    public static void getClassMember(Context context, int classId, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        // Only the class id is sent; the current user's id is not part of this request.
        paramMap.put("classId", String.valueOf(classId));
        String url = URL_DEMAIN + "/api/v1/class_member/get_member_list";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_GET_CLASS_MEMBER, paramMap, ClassMemberJson.class, callback);
    }

    /**
     * 修改班级内昵称
     *
     * @param context
     * @param className
     * @param memberName
     * @param callback
     */
    public static void updateClassNickname(Context context, int className, String memberName, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        // The int parameter named className goes out under the key classId, so callers must pass
        // the numeric class id here.
        paramMap.put("classId", String.valueOf(className));
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        paramMap.put("memberName", memberName);
        String url = URL_DEMAIN + "/api/v1/class_member/update_member_name";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_UPDATE_CLASS_MEMBER_NAME, paramMap, callback);
    }

    /**
     * 拒绝加入
     *
     * @param context
     * @param classId
     * @param refuseId
     * @param mid
     */
    public static void refuseJoin(Context context, int classId, int refuseId, int mid, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        // The current user is sent as lemonId and the refused user as refuseLemonId; mid is passed
        // through unchanged.
        paramMap.put("classId", String.valueOf(classId));
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        paramMap.put("refuseLemonId", String.valueOf(refuseId));
        paramMap.put("mid", String.valueOf(mid));
        String url = URL_DEMAIN + "/api/v1/class_member/refuse";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_REFUSE_JOIN_CLASS, paramMap, callback);
    }

    /**
     * 删除班级成员
     *
     * @param context
     * @param classId
     * @param deleteId
     * @param callback
     */
    public static void deleteMember(Context context, int classId, int monitorId, int deleteId, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("classId", String.valueOf(classId));
        // Unlike deleteClass and addMember, this monitorId comes from the caller rather than from
        // getLemonId.
        paramMap.put("monitorId", String.valueOf(monitorId));
        paramMap.put("deleteLemonId", String.valueOf(deleteId));
        String url = URL_DEMAIN + "/api/v1/class_member/delete";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_DELETE_CLASS_MEMBER, paramMap, callback);
    }

    /**
     * 邀请加入班级
     *
     * @param context
     * @param classId
     * @param lemonId
     * @param mid
     */
    public static void addMember(Context context, int classId, int lemonId, int mid, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("classId", String.valueOf(classId));
        // Here lemonId is the invited user given as an argument, and the current user is sent as
        // monitorId. applyJoin does the reverse and sends the current user as lemonId.
        paramMap.put("lemonId", String.valueOf(lemonId));
        paramMap.put("monitorId", String.valueOf(getLemonId()));
        paramMap.put("mid", String.valueOf(mid));
        String url = URL_DEMAIN + "/api/v1/class_member/add";
        // Sent as POST without a response model class.
        OkHttpUtils.post(context, url, RestApiId.LEMON_REST_API_V1_ADD_CLASS_MEMBER, paramMap, callback);
    }

    /**
     * 申请加入班级
     *
     * @param context
     * @param classId
     * @param password
     * @param note
     */
    public static void applyJoin(Context context, String classId, String password, String note, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        // classId arrives as a String and is stored unchanged, while the other methods convert an
        // int.
        paramMap.put("classId", classId);
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        paramMap.put("password", password);
        paramMap.put("note", note);
        String url = URL_DEMAIN + "/api/v1/class_member/apply_join";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_APPLY_JOIN_CLASS, paramMap, callback);
    }

    /**
     * 获取轮播图接口
     *
     * @param context
     * @param version
     * @param callback
     */
    public static void getBanner(Context context, String version, OkHttpUtils.ResultCallback callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("lemonId", String.valueOf(getLemonId()));
        // version is passed through as given, and the reply is read as BannerJson.
        paramMap.put("version", version);
        String url = URL_DEMAIN + "/api/v1/banner/get";
        OkHttpUtils.get(context, url, RestApiId.LEMON_REST_API_V1_GET_BANNER, paramMap, BannerJson.class, callback);
    }
}
