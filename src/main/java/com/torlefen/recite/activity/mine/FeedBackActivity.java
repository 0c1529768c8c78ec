/*
 * Collects a feedback message and an optional contact string, checks them, and sends both
 * Base64-encoded to the server through MeRestful. initView sets the title and applies theme
 * colours to the submit button's shadow and text. A tap on submit runs submitFeedback, which
 * reports each rejected input in a toast and returns early. The activity closes only after a
 * successful submission or a back tap.
 */
package com.torlefen.recite.activity.mine;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.domain.Advice;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.shadow.LmShadow;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.sl_submit)
    LmShadow mSlShadow;

    /**
     * The checks run in order: network, contact length over 64, empty feedback, then feedback
     * length over 200. A too-long contact is therefore reported even when the feedback is also
     * empty. An empty contact passes.
     */
    private void submitFeedback() {
        try {
            if(!NetUtils.isNetworkConnected()){
                ToastUtils.showToast("要先联网才能吐槽哦");
            }else {
                String feedback = mEtFeedback.getText().toString();
                String contact = mEtContact.getText().toString();
                if(CommonUtils.caculateStringLength(contact) > 64){
                    ToastUtils.showToast("联系人最大长度为64个字符哦");
                    return;
                }
                // isEmpty rejects only a zero-length string, so feedback made only of spaces still
                // passes.
                if (feedback.isEmpty()) {
                    ToastUtils.showToast(this, "老铁，要吐槽才能提交哦");
                    return;
                }
                if(CommonUtils.caculateStringLength(feedback) > 200){
                    ToastUtils.showToast("反馈的最大长度为200个字符哦");
                    return;
                }
                Advice advice = new Advice();
                // Both strings are encoded from their default-charset bytes with NO_WRAP, so the
                // encoded values contain no line breaks.
                String contactStr = Base64.encodeToString(contact.getBytes(), Base64.NO_WRAP);
                String feedbackStr = Base64.encodeToString(feedback.getBytes(), Base64.NO_WRAP);
                advice.setContact(contactStr);
                advice.setContent(feedbackStr);
                // onFailure does nothing, so after an error the screen stays open with its input
                // intact and no message appears. onSuccess shows a thank-you toast and closes the
                // activity.
                MeRestful.submitAdvice(this, advice, new OkHttpUtils.ResultCallback() {
                    @Override
                    public void onFailure(RestApiId reqId, int errCode, String errMsg) {

                    }

                    @Override
                    public void onSuccess(RestApiId reqId, BaseJson response) {
                        ToastUtils.showToast(FeedBackActivity.this, "柠檬单词团队十分感谢您的反馈，么么哒~");
                        finish();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("我要反馈");
        //背景色统一
        ThemeUtils.setShadowBgColor(mSlShadow);
        //字体颜色统一
        ThemeUtils.setTvColor(mTvSubmit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_submit
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submitFeedback();
                break;
            default:
                break;
        }
    }
}
