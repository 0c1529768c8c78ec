/*
 * Screen for reporting an error in one word's entry. It takes the word from the launching intent,
 * lets the user pick error categories as tags and type a description, then uploads them as a
 * Feedback. Tag choices flow from the flow layout's select callback into selectedTags, which
 * submitFeedback joins into one error-type string. Network results come back through MeRestful:
 * success shows a dialog that finishes the screen on dismissal, and failure goes through handler
 * to show a failure dialog.
 */
package com.torlefen.recite.activity.homepage.synthesize;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.domain.Feedback;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.utils.WordShowUtils;
import com.torlefen.recite.view.shadow.LmShadow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ErrorFeedbackActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.tv_word)
    TextView mTvWord;
    @BindView(R.id.sl_submit)
    LmShadow mLsSubmit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Tag positions in the flow layout index into this list, so its order decides which label each
     * selected position maps to.
     */
    List<String> errorTypes = Arrays.asList("音标", "词义", "例句", "词根词缀", "常用用法", "其他");
    /**
     * Replaced on each onSelected callback; empty until the first selection.
     */
    private Set<Integer> selectedTags = new HashSet<>();
    private String word;

    @Override
    public void init(Bundle savedInstanceState) {
        try {
            mTvTitle.setText("错误反馈");

            // Without a word no feedback can be built, so the screen shows a bug alert and stops
            // before the tags and theming are set up.
            word = getIntent().getStringExtra("word");
            if (TextUtils.isEmpty(word)) {
                AlertDialogUtils.showBug(this, "错误编码：100009");
                return;
            }
            mTvWord.setText(WordShowUtils.formatWord(word));

            initTagLayout();
            ThemeUtils.setShadowBgColor(mLsSubmit);
            ThemeUtils.setTvColor((TextView) findViewById(R.id.tv_submit));
            mEtContent.clearFocus();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_feedback;
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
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

    private void initTagLayout() {
        try {
            TagAdapter flowAdapter = new TagAdapter<String>(errorTypes) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {

                    TextView tv = (TextView) LayoutInflater.from(ErrorFeedbackActivity.this).inflate(R.layout.layout_error_feedback_tag, mFlowLayout, false);
                    tv.setText(s);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    return tv;
                }
            };

            mFlowLayout.setAdapter(flowAdapter);
            mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    Log.d(TAG, "onSelected : ");
                    // Takes the set the layout reports as the whole current selection, replacing
                    // the previous one.
                    selectedTags = selectPosSet;
                }
            });
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    Log.d(TAG, "onTagClick : ");
                    // Colours the tapped tag from selectedTags: a themed round background if its
                    // position is in the set, and the normal shape otherwise.
                    if (selectedTags.contains(position)) {
                        ThemeUtils.setViewRoundBg(view);
                    } else {
                        view.setBackgroundResource(R.drawable.shape_word_version_normal);
                    }

                    view.invalidate();
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitFeedback() {
        try {
            // Checked first so an offline user gets a toast instead of a loading dialog.
            if (!NetUtils.isNetworkConnected()) {
                ToastUtils.showToast("网络未连接，建议联网后在试试");
                return;
            }
            final Feedback feedback = new Feedback();
            feedback.setLemonId(UserSession.getInstance().getLemonId());
            feedback.setWord(word);

            // Stays null when no tag is selected, so the feedback is then sent with no error type.
            // Labels are joined with "+" in the set's iteration order, not click order; for
            // example, positions 0 and 2 give the first label, "+", then the third.
            String errorType = null;
            for (Integer tag : selectedTags) {
                if (errorType == null) {
                    errorType = errorTypes.get(tag);
                } else {
                    errorType += "+" + errorTypes.get(tag);
                }
            }

            int wid = SqliteUtils.getWidByWord(word);

            String remark = mEtContent.getText().toString();
            if (TextUtils.isEmpty(remark)) {
                ToastUtils.showToast("请描述一下具体报错原因哦");
                return;
            }
            // The 200 limit counts characters before encoding, and the Base64 text sent is longer:
            // for example, 200 Chinese characters are 600 UTF-8 bytes and 800 Base64 characters.
            if (remark.length() > 200) {
                ToastUtils.showToast("描述的内容超过了200个字符的限制哦");
                return;
            }

            feedback.setWid(wid);
            feedback.setErrorType(errorType);
            // NO_WRAP keeps the encoded remark on one line, with no inserted line breaks.
            remark = Base64.encodeToString(remark.getBytes(), Base64.NO_WRAP);
            feedback.setRemark(remark);

            // The loading dialog opened here is followed by loadingSuccess on success or by
            // loadingFailed through handler on failure.
            AlertDialogUtils.loading(this, "正在上传中");
            MeRestful.submitFeedback(this, feedback, new OkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(RestApiId id, BaseJson response) {
                    AlertDialogUtils.loadingSuccess(ErrorFeedbackActivity.this, "上传成功", new AlertDialogUtils.DismissCallback() {
                        @Override
                        public void onHandler() {
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(RestApiId id, int errorCode, String errorMsg) {
                    // Failure is routed through handler, so the failure dialog is shown on the
                    // thread that created handler, which is the activity's thread.
                    handler.sendEmptyMessage(0);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created along with the activity, so it runs on that thread's looper. Message 0 shows the
     * upload failure and message 1 finishes the screen.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    AlertDialogUtils.loadingFailed(ErrorFeedbackActivity.this,"上传失败");
                    break;
                case 1:
                    finish();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
