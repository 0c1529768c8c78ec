/*
 * Edits the class password for a class whose id arrives in the Intent. Save hides the keyboard and
 * runs `validatePassword`. A valid password is sent by `submitCipher` through
 * `ClassRestful.updateClassInfo`. On success the locally stored `ClassInfo` is updated too, and
 * the screen returns `RESULT_OK`.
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
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.SoftKeyboardUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SetClassCipherActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.et_name)
    MaterialEditText mEtPassword;
    /**
     * Read from the Intent in `initView`, defaulting to 0. Because it is auto-boxed from an int,
     * it is non-null after `initView` runs.
     */
    private Integer classId;

    private final int passwordLength = 6;

    /**
     * Accepts only exactly six letters or digits. "ab12cd" passes, while "ab12" and "ab12c!" fail.
     * A failure shows a toast and shakes the field for 700 ms, then returns false.
     */
    private boolean validatePassword() {
        String password = mEtPassword.getText().toString();

        String message;

        if (password.length() != passwordLength)
            message = "班级暗号长度错误啦";
        else if (!CommonUtils.isLetterDigit(password))
            message = "班级暗号只能由数字和字母组成";
        else
            return true;

        ToastUtils.showToast(message);
        YoYo.with(Techniques.Shake).duration(700).playOn(mEtPassword);

        return false;
    }

    void submitCipher() {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络未连接，建议联网后在试试");
            return;
        }

        // The request carries only the new password, the class id and the current user's id as
        // monitor.
        final String cipher = mEtPassword.getText().toString();
        ClassInfo classInfo = new ClassInfo();
        classInfo.setPassword(cipher);
        classInfo.setClassId(classId.longValue());
        classInfo.setMonitorId(UserSession.getInstance().getLemonId());
        ClassRestful.updateClassInfo(this, classInfo, new OkHttpUtils.ResultCallback() {
            @Override
            public void onFailure(RestApiId action, int code, String errorMessage) {

            }

            @Override
            public void onSuccess(RestApiId action, BaseJson json) {
                // Mirrors the new password into the local copy of the class so the app shows it
                // without reloading from the server.
                ClassInfo classInfo = DaoUtils.getClassById(classId);
                classInfo.setPassword(cipher);
                DaoUtils.saveClassInfo(classInfo);
                Intent intent = getIntent();
                SetClassCipherActivity.this.setResult(Activity.RESULT_OK, intent);
                SetClassCipherActivity.this.finish();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("班级暗号");
        classId = getIntent().getIntExtra("classId", 0);
        // An optional "hint" extra shows the current password as the field's hint; without it, the
        // layout's default hint stays.
        String password = getIntent().getStringExtra("hint");
        if (password != null)
            mEtPassword.setHint(password);
        ThemeUtils.setMaterialEdit(mEtPassword);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_class_cipher;
    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.cl_layout})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                setResult(Activity.RESULT_CANCELED, getIntent());
                finish();
                break;
            case R.id.tv_save:
                SoftKeyboardUtils.hideSoftKeyboard(SetClassCipherActivity.this);
                // The request is sent only after the local checks pass.
                if (validatePassword())
                    submitCipher();
                break;
            case R.id.cl_layout:
                SoftKeyboardUtils.hideSoftKeyboard(SetClassCipherActivity.this);
                break;
        }
    }
}
