/*
 * Sends the current user's study data to three fixed HTTP endpoints through OkHttpUtils.get. Each
 * method builds a string-to-string parameter map that starts with lemonId, tags the call with its
 * RestApiId, and asks for the reply as StudyJson for the caller's callback. No state is kept
 * between calls. Both update methods can return early without sending anything, and then the
 * callback is not invoked.
 */
package com.torlefen.recite.restful;

import android.content.Context;

import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.restful.RestModel.StudyJson;
import com.torlefen.recite.utils.OkHttpUtils;

import java.util.HashMap;

/**
 * Holds only static methods. getLemonId is called unqualified here, so it comes from the
 * BaseRestful side of the hierarchy.
 */
public class StudyRestful extends BaseRestful {
    public static void getStudyInfo(Context context, OkHttpUtils.ResultCallback callback) {
        String apiPath = "http://www.wordapp.example:8092/api/v1/study/get_study_info";
        HashMap<String, String> params = new HashMap<>();
        // Reads the id from the UserSession singleton instead of through getLemonId. A session
        // with no id makes intValue() throw NullPointerException.
        Integer lemonId = UserSession.getInstance().getLemonId();
        params.put("lemonId", String.valueOf(lemonId.intValue()));
        OkHttpUtils.get(context,
                apiPath,
                RestApiId.LEMON_REST_API_V1_GET_STUDY_INFO,
                params,
                StudyJson.class,
                callback
        );
    }

    public static void updateDayNum(Context context, Integer wordNum, Integer arrayNum, OkHttpUtils.ResultCallback callback) {
        // Both counts are required. If either is null, the method returns without a request and
        // the callback is never called.
        if (wordNum == null || arrayNum == null) {
            return;
        }
        String apiPath = "http://www.wordapp.example:8092/api/v1/study/update_day_num";
        HashMap<String, String> params = new HashMap<>();
        params.put("lemonId", String.valueOf(getLemonId()));
        // String.valueOf on an Integer gives its decimal text, so 25 becomes "25".
        params.put("wordToday", String.valueOf(wordNum));
        params.put("arrayToday", String.valueOf(arrayNum));
        OkHttpUtils.get(context,
                apiPath,
                RestApiId.LEMON_REST_API_V1_UPDATE_DAY_NUM,
                params,
                StudyJson.class,
                callback
        );
    }

    public static void updateStudyInfo(Context context, Study study, OkHttpUtils.ResultCallback callback) {
        String apiPath = "http://www.wordapp.example:8092/api/v1/study/update_study_info";
        HashMap<String, String> params = new HashMap<>();
        // Set once any optional field is added, so a Study whose fields are all null causes no
        // request.
        boolean needPost = false;
        params.put("lemonId", String.valueOf(getLemonId()));
        // Each optional field is sent only when it is non-null. For example, a Study with only
        // wbId 3 and wbPlan 20 set sends lemonId, wbId=3 and wbPlan=20.
        if (study.getWbId() != null) {
            needPost = true;
            params.put("wbId", String.valueOf(study.getWbId()));
        }
        if (study.getWbPlan() != null) {
            needPost = true;
            params.put("wbPlan", String.valueOf(study.getWbPlan()));
        }
        if (study.getWbVersion() != null) {
            needPost = true;
            // The version values are already strings, so they go into the map without conversion.
            params.put("wbVersion", study.getWbVersion());
        }
        if (study.getWrId() != null) {
            needPost = true;
            params.put("wrId", String.valueOf(study.getWrId()));
        }
        if (study.getWrPlan() != null) {
            needPost = true;
            params.put("wrPlan", String.valueOf(study.getWrPlan()));
        }
        if (study.getWrVersion() != null) {
            needPost = true;
            params.put("wrVersion", study.getWrVersion());
        }
        // nothing to update besides the user id
        if (!needPost) {
            return;
        }
        OkHttpUtils.get(context,
                apiPath,
                RestApiId.LEMON_REST_API_V1_UPDATE_STUDY_INFO,
                params,
                StudyJson.class,
                callback
        );
    }


}
