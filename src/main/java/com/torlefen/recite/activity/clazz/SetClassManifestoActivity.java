/*
 * Lets the user edit a class's motto. A save tap hides the keyboard and checks the text length. If
 * the device is online, it sends a ClassInfo with the class id, the current user's id as monitor
 * and the new motto through ClassRestful.updateClassInfo. The stored class record gets the new
 * motto only after the server reports success, and the activity then finishes with RESULT_OK and
 * its launch intent. initData must run first, because it sets classId from the launch intent's
 * "classId" extra, which both the request and the local lookup use.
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

public class SetClassManifestoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.et_name)
    MaterialEditText mEtMotoo;

    /**
     * Boxed from the int extra in initData and 0 when that extra is absent; updateMotto unboxes it
     * with longValue() for the request and hands it to DaoUtils.getClassById after success.
     */
    private Integer classId;

    @OnClick({R.id.cl_layout, R.id.iv_back, R.id.tv_save})
    public void click(View v) {
        switch (v.getId()) {
            // Tapping the root layout outside the field only dismisses the keyboard; nothing is
            // validated or sent.
            case R.id.cl_layout:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;
            case R.id.iv_back:
                // Back returns the unchanged launch intent with RESULT_CANCELED, so the caller can
                // tell no motto was saved.
                setResult(Activity.RESULT_CANCELED, getIntent());
                finish();
                break;
            case R.id.tv_save:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                boolean valid = isMottoValid();
                if (valid) {
                    updateMotto();
                }
                break;
        }
    }

    /**
     * Counts the text with CommonUtils.caculateStringLength, not String.length(), so the limits
     * apply to that function's count. Both bounds are inclusive: a count equal to
     * LEMON_MANIFESTO_MAX_LENGHT passes and one more fails. On failure it shows a fixed toast
     * whose text is not built from the constants, and shakes the field for 700 ms.
     */
    private boolean isMottoValid() {
        int maxMottoLength = Constant.LEMON_MANIFESTO_MAX_LENGHT;
        int mottoLength = CommonUtils.caculateStringLength(mEtMotoo.getText().toString());
        if (mottoLength < Constant.LEMON_MANIFESTO_MIN_LENGHT || mottoLength > maxMottoLength) {
            String src = "班级宣言长度为1到64个字符（一个中文算两个字符）";
            ToastUtils.showToast(src);
            YoYo.with(Techniques.Shake).duration(700).playOn(mEtMotoo);
            return false;
        } else {
            return true;
        }
    }


    void updateMotto(){
        // Checked before anything is built, so an offline tap leaves the field, the stored record
        // and the activity as they were.
        if (!NetUtils.isNetworkConnected()){
            ToastUtils.showToast("网络未连接，建议联网后在试试");
            return;
        }
        final String motto = mEtMotoo.getText().toString();
        ClassInfo classInfo = new ClassInfo();
        classInfo.setClassId(classId.longValue());
        classInfo.setMonitorId(UserSession.getInstance().getLemonId());
        classInfo.setMotto(motto);
        // The request object carries only the id, monitor id and motto; the locally stored record
        // is untouched until onSuccess.
        ClassRestful.updateClassInfo(this, classInfo, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(RestApiId apiId, BaseJson baseJson) {
                // Loads the stored class and changes only its motto, so its other stored fields
                // are kept; a stored record for classId must already exist here.
                ClassInfo classInfo1 = DaoUtils.getClassById(classId);
                classInfo1.setMotto(motto);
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
        mTvTitle.setText("班级宣言");
        // getIntExtra gives 0 when the extra is missing; in that case the hint and ThemeUtils
        // styling below are skipped, but the screen stays open.
        classId = getIntent().getIntExtra("classId", 0);
        if (classId == 0){
            return;
        }
        String hint = getIntent().getStringExtra("hint");
        if (hint != null){
            mEtMotoo.setHint(hint);
        }
        ThemeUtils.setMaterialEdit(mEtMotoo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_class_manifesto;
    }
}
