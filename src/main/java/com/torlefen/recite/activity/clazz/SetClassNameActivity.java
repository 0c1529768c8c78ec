/*
 * Lets the user rename a class. A save tap hides the keyboard and checks the name length. If the
 * device is online, it sends a ClassInfo with the new name, the class id and the current user's id
 * as monitor through ClassRestful.updateClassInfo. Only after success is the stored class record
 * renamed and saved, and the activity then finishes with RESULT_OK and its launch intent. classId
 * comes from the "classId" extra read in initData, so initData must run before any save.
 */
package com.torlefen.recite.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.restful.ClassRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.Constant;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.SoftKeyboardUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SetClassNameActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.et_name)
    MaterialEditText mEtClassName;

    /**
     * Boxed from getIntExtra in initData, so it is 0 rather than null when the extra is absent;
     * both the request and the stored-record lookup use it.
     */
    private Integer classId;

    @OnClick({R.id.cl_layout, R.id.iv_back, R.id.tv_save})
    public void click(View v) {
        switch (v.getId()) {
            // A tap on the background layout only hides the keyboard.
            case R.id.cl_layout:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
            case R.id.iv_back:
                // Back hands back the original intent with RESULT_CANCELED, so the caller keeps
                // its current name.
                setResult(Activity.RESULT_CANCELED, getIntent());
                finish();
                break;
            case R.id.tv_save:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                boolean valid = isClassNameValid();
                if (valid) {
                    updateClassName();
                }
                break;
        }
    }

    /**
     * Uses CommonUtils.caculateStringLength for the count, so the limits apply to that count and
     * not to String.length(). Both bounds are inclusive: a count equal to
     * LEMON_CLASS_NAME_MIN_LENGHT passes and one less fails. The toast text is fixed and does not
     * come from the constants; the field shakes for 700 ms.
     */
    private boolean isClassNameValid() {
        int maxNameLength = Constant.LEMON_CLASS_NAME_MAX_LENGHT;
        int nameLength = CommonUtils.caculateStringLength(mEtClassName.getText().toString());
        if (nameLength < Constant.LEMON_CLASS_NAME_MIN_LENGHT || nameLength > maxNameLength) {
            String src = "班级名称长度为1到32个字符（一个中文算两个字符）";
            ToastUtils.showToast(src);
            YoYo.with(Techniques.Shake).duration(700).playOn(mEtClassName);
            return false;
        } else {
            return true;
        }
    }

    void updateClassName(){
        // Returning here before the request means an offline tap changes nothing but shows the
        // toast.
        if (!NetUtils.isNetworkConnected()){
            ToastUtils.showToast("网络未连接，建议联网后在试试");
            return;
        }
        final String className = mEtClassName.getText().toString();
        ClassInfo classInfo = new ClassInfo();
        classInfo.setClassName(className);
        classInfo.setClassId(classId.longValue());
        classInfo.setMonitorId(UserSession.getInstance().getLemonId());
        // The object sent holds only the name, id and monitor id; the stored class is changed only
        // inside onSuccess.
        ClassRestful.updateClassInfo(this, classInfo, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(RestApiId apiId, BaseJson baseJson) {
                // Re-reads the stored class and changes only its name, so its other stored fields
                // are kept; a stored record for classId must already exist.
                ClassInfo classInfo1 = DaoUtils.getClassById(classId);
                classInfo1.setClassName(className);
                DaoUtils.saveClassInfo(classInfo1);
                Intent intent = getIntent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(RestApiId apiId, int code, String msg) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("班级名称");
        // There is no check for a missing classId here, so the hint and styling are applied even
        // when the id is 0.
        classId = getIntent().getIntExtra("classId", 0);
        String hint = getIntent().getStringExtra("hint");
        if (hint != null){
            mEtClassName.setHint(hint);
        }
        ThemeUtils.setMaterialEdit(mEtClassName);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_class_name;
    }
}
