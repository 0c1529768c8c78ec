/*
 * Lets the user set their own nickname within a class. A save tap hides the keyboard and validates
 * the length. If the device is online, it sends the class id and nickname through
 * ClassRestful.updateClassNickname. Nothing is written locally. On success the nickname is put
 * into the launch intent under "nickname", and the activity finishes with RESULT_OK so the caller
 * can apply it. classId comes from the "classId" extra read in initData.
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
import com.torlefen.recite.restful.ClassRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.Constant;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.SoftKeyboardUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SetClassNickActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.et_name)
    MaterialEditText mEtNickname;

    /**
     * Boxed from getIntExtra in initData and 0 if the extra is absent; it is passed straight to
     * updateClassNickname.
     */
    private Integer classId;

    @OnClick({R.id.cl_layout, R.id.iv_back, R.id.tv_save})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.cl_layout:
                // Tapping the background only dismisses the keyboard.
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
            case R.id.iv_back:
                // Back returns RESULT_CANCELED with the launch intent, so no "nickname" extra is
                // added.
                setResult(Activity.RESULT_CANCELED, getIntent());
                finish();
                break;
            case R.id.tv_save:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                boolean valid = isNicknameValid();
                if (valid) {
                    updateNickname();
                }
                break;
        }
    }

    /**
     * The count comes from CommonUtils.caculateStringLength, and both bounds are inclusive: a
     * count of LEMON_CLASS_NICKNAME_MAX_LENGHT passes and one more fails. On failure the fixed
     * toast text, which does not come from the constants, appears and the field shakes for 700 ms.
     */
    private boolean isNicknameValid() {
        int maxNicknameLength = Constant.LEMON_CLASS_NICKNAME_MAX_LENGHT;
        int nicknameLength = CommonUtils.caculateStringLength(mEtNickname.getText().toString());
        if (nicknameLength < Constant.LEMON_CLASS_NICKNAME_MIN_LENGHT || nicknameLength > maxNicknameLength) {
            String src = "班级昵称长度为1到24个字符（一个中文算两个字符）";
            ToastUtils.showToast(src);
            YoYo.with(Techniques.Shake).duration(700).playOn(mEtNickname);
            return false;
        } else {
            return true;
        }
    }

    void updateNickname(){

        // Checked first, so an offline tap sends nothing and keeps the screen open.
        if (!NetUtils.isNetworkConnected()){
            ToastUtils.showToast("网络未连接，建议联网后在试试");
            return;
        }
        final String nickname = mEtNickname.getText().toString();
        ClassRestful.updateClassNickname(this, classId, nickname, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(RestApiId apiId, BaseJson baseJson) {
                // The caller gets the new nickname only through this extra on the reused launch
                // intent, since no stored record is updated here.
                Intent intent = getIntent();
                intent.putExtra("nickname", nickname);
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
        mTvTitle.setText("我的班级昵称");
        classId = getIntent().getIntExtra("classId", 0);
        String hint = getIntent().getStringExtra("hint");
        if (hint != null){
            mEtNickname.setHint(hint);
        }
        ThemeUtils.setMaterialEdit(mEtNickname);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_class_nick;
    }
}
