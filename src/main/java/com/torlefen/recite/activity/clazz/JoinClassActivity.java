/*
 * A form for asking to join a class by number and class password, with an optional note.
 * `submitJoinRequest` checks connectivity and the inputs, shows a loading dialog and posts through
 * `ClassRestful.applyJoin`. The callback closes the dialog. On success it either reports an
 * immediate join, returning `RESULT_OK` with a reload flag, or reports that the request awaits
 * approval; in both cases the screen finishes.
 */
package com.torlefen.recite.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.restful.ClassRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.SoftKeyboardUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.shadow.LmShadow;

public class JoinClassActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_house_number)
    EditText mEtClassNum;
    @BindView(R.id.et_cipher)
    EditText mEtCipher;
    @BindView(R.id.et_note)
    EditText mEtNote;
    @BindView(R.id.ls_join)
    LmShadow mLsJoin;

    /**
     * The checks run in order and stop at the first failure, each with its own toast. For example,
     * number "12345" fails on length. Number "123456" with password "ab12cd" passes every check
     * and is sent.
     */
    private void submitJoinRequest() {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast(JoinClassActivity.this, "网络连接失败，建议您先连接网络后在尝试");
            return;
        }
        // The keyboard is hidden before validation, so any toast shown next is not covered by it.
        SoftKeyboardUtils.hideSoftKeyboard(JoinClassActivity.this);

        final String number = mEtClassNum.getText().toString();
        final String cipher = mEtCipher.getText().toString();
        final String note = mEtNote.getText().toString();

        // The number needs at least six characters; the password needs exactly six.
        if (number.length() < 6) {
            ToastUtils.showToast(JoinClassActivity.this, "门牌号长度错误");
            return;
        }

        if (cipher.length() != 6) {
            ToastUtils.showToast(JoinClassActivity.this, "班级暗号长度错误");
            return;
        }

        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(cipher)) {
            ToastUtils.showToast(JoinClassActivity.this, "门牌号和班级密码不能为空哦");
            return;
        }

        if (!CommonUtils.isNumber(number)){
            ToastUtils.showToast(JoinClassActivity.this, "门牌号只能为数字");
            return;
        }

        if (!CommonUtils.isLetterDigit(cipher)){
            ToastUtils.showToast(JoinClassActivity.this, "门牌号只能由字母和数字组成");
            return;
        }

        AlertDialogUtils.loading(JoinClassActivity.this, "正在申请加入");

        ClassRestful.applyJoin(JoinClassActivity.this, number, cipher, note, new OkHttpUtils.ResultCallback() {
            @Override
            public void onFailure(RestApiId action, int code, String errorMessage) {
                AlertDialogUtils.loadingClose();
            }

            @Override
            public void onSuccess(RestApiId action, BaseJson json) {
                AlertDialogUtils.loadingClose();

                // Code 4 from the server is the case where the user joins at once. Any other
                // successful response is shown as a pending request.
                if (json.getCode() == 4) {
                    ToastUtils.showToast(JoinClassActivity.this, "加入成功");
                    // The result Intent is the activity's own `getIntent()` object. The
                    // "reload_class" extra is added to that same object after `setResult`.
                    Intent intent = getIntent();
                    JoinClassActivity.this.setResult(Activity.RESULT_OK, intent);
                    intent.putExtra("reload_class", true);
                } else
                    ToastUtils.showToast(JoinClassActivity.this, "申请成功，等班长同意就可以加入啦");
                finish();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("加入小班");
        ThemeUtils.setShadowBgColor(mLsJoin);
        ThemeUtils.setTvColor((TextView) findViewById(R.id.tv_join));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_class;
    }

    @OnClick({R.id.iv_back, R.id.tv_join, R.id.cl_layout})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Leaving by back hands `RESULT_CANCELED` to the caller.
                setResult(Activity.RESULT_CANCELED, getIntent());
                finish();
                finish();
                break;
            case R.id.tv_join:
                submitJoinRequest();
                break;
            case R.id.cl_layout:
                // Tapping the background layout only dismisses the keyboard.
                SoftKeyboardUtils.hideSoftKeyboard(JoinClassActivity.this);
                break;
        }
    }
}
