/*
 * Lets a user fill in a new class's name, motto, six-character cipher, join permission and avatar,
 * then creates the class on the server in two steps. A tap on the create view runs createClass,
 * which asks buildClassInfo for a validated ClassInfo and posts it. On success it renames the
 * picked image file to include the returned class id, uploads it through COSUtils, and sends the
 * resulting URL in an update request. The avatar path arrives asynchronously: onActivityResult
 * hands the picker and camera results to HeadImageUtils, which reports back through onImagePath,
 * while joinPermission is set by the permission popup. Each successful path ends with RESULT_OK
 * and a reload_class extra on the returned intent, and the back button returns RESULT_CANCELED.
 */
package com.torlefen.recite.activity.clazz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.restful.ClassRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.CreateClassJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.COSUtils;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.FileUtils;
import com.torlefen.recite.utils.HeadImageUtils;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SoftKeyboardUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.shadow.LmShadow;

public class CreateClassActivity extends BaseActivity implements HeadImageUtils.Callback {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_permission)
    TextView mTvPermission;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_cipher)
    EditText mEtCipher;
    @BindView(R.id.et_manifesto)
    EditText mEtManifesto;
    @BindView(R.id.ls_create)
    LmShadow mLsCreate;

    /**
     * Absolute path of the chosen avatar file. Only onImagePath sets it, and only after checking
     * that the file exists; buildClassInfo refuses to proceed while it is empty.
     */
    private String imagePath;
    private String imageUrl = null;
    /**
     * Join permission sent with the class. The popup rows set it to 10, 20 or 30, and it starts at
     * 20, the value of the row labelled as needing verification.
     */
    private int joinPermission = 20;
    /**
     * Runs the gallery and camera flows. This activity is passed to it as the callback, so the
     * chosen path comes back through onImagePath.
     */
    private HeadImageUtils headImageUtils = new HeadImageUtils();
    /**
     * Created on the first call to showPermissionPop and reused on later calls.
     */
    private PopWindow permissionPop = null;


    /**
     * Checks the form in the order name, motto, cipher, permission, avatar. On the first failure
     * it shows a toast and returns null, so callers must test for null before sending anything.
     * Name and motto use CommonUtils.caculateStringLength, with upper bounds of 32 and 64. The
     * cipher must pass the letter-digit check and have exactly six characters: "abc123" passes,
     * while "abc12" passes the letter-digit check and then fails on length.
     */
    private ClassInfo buildClassInfo() {

        // 验证班级名称
        String className = mEtName.getText().toString();
        int classLenght = CommonUtils.caculateStringLength(className);
        // Emptiness is tested before the length, so an empty name gets its own message instead of
        // the length message.
        if (TextUtils.isEmpty(className)) {
            ToastUtils.showToast(this, "班级名称不能为空哦");
            return null;
        } else if (classLenght > 32 || classLenght < 1) {
            ToastUtils.showToast(this, "班级名称的长度在1到32个字节（一个中文算两个字节）");
            return null;
        }

        // 验证班级宣言
        String manifesto = mEtManifesto.getText().toString();
        if (TextUtils.isEmpty(manifesto)) {
            ToastUtils.showToast(this, "老铁，来个响亮的班级宣言吧");
            return null;
        } else {
            int manifestoLenght = CommonUtils.caculateStringLength(manifesto);
            if (manifestoLenght > 64 || manifestoLenght < 1) {
                ToastUtils.showToast(this, "班级名称的长度在1到64个字节（一个中文算两个字节）");
                return null;
            }
        }

        // 验证班级暗号（6位字母或数字）
        String cipher = mEtCipher.getText().toString();
        if (TextUtils.isEmpty(cipher)) {
            ToastUtils.showToast(this, "班级暗号万万不能为空～");
            return null;
        } else if (!CommonUtils.isLetterDigit(cipher)) {
            ToastUtils.showToast(this, "班级暗号只能由字母和数字组成");
            return null;
        } else if (cipher.length() != 6) {
            ToastUtils.showToast(this, "班级暗号长度为6个字符哦");
            return null;
        }

        // 验证班级权限
        if (joinPermission != 30 && joinPermission != 10 && joinPermission != 20) {
            ToastUtils.showToast(this, "权限设置有误");
            return null;
        }

        // 验证班级头像
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToast(this, "先设置一个美美哒的头像吧～");
            return null;
        }

        // 班级信息足够
        ClassInfo classInfo = new ClassInfo();
        classInfo.setImgUrl(imageUrl);
        classInfo.setClassName(className);
        classInfo.setMotto(manifesto);
        classInfo.setPassword(cipher);
        classInfo.setJoinPremit(joinPermission);
        return classInfo;
    }

    /**
     * 班级创建成功后上传班级头像
     */
    private void uploadHeadImage(String imagePath, final int classId) {

        Log.d(TAG, "COSUpload : " + imagePath);

        // If the renamed file is missing, no upload is attempted. The popup's confirm still
        // finishes with RESULT_OK and reload_class, because the class already exists on the server
        // by this point.
        if (!FileUtils.exist(imagePath)) {
            new PopUtils().showCommonPop(this, "头像上传失败", "将显示默认头像\n您可以尝试更新头像", new PopUtils.PopComfirm() {
                @Override
                public void onComfirm() {
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    intent.putExtra("reload_class", true);
                    finish();
                }
            });
            return;
        }

        COSUtils.getInstance(this).upload(imagePath, 1, new COSUtils.onCallback() {
            @Override
            public void onUploadRlt(String imgUrl) {
                // A null URL from COSUtils means the upload failed. It is handled the same way as
                // a missing file; any other URL goes on to updateClassImage with the class id
                // captured by createClass.
                if (imgUrl == null) {
                    new PopUtils().showCommonPop(CreateClassActivity.this, "头像上传失败", "将显示默认头像\n您可以尝试更新头像", new PopUtils.PopComfirm() {
                        @Override
                        public void onComfirm() {
                            Intent intent = getIntent();
                            setResult(RESULT_OK, intent);
                            intent.putExtra("reload_class", true);
                            finish();
                        }
                    });
                    return;
                }

                Log.d(TAG, "onUploadRlt : " + imgUrl);

                updateClassImage(imgUrl, classId);
            }
        });
    }


    /**
     * 头像上传成功后把头像地址更新到班级信息
     */
    private void updateClassImage(String imgUrl, int classId) {

        // Builds a partial ClassInfo holding only the new image URL, the class id and the current
        // user's id as monitor id.
        ClassInfo classInfo = new ClassInfo();
        classInfo.setImgUrl(imgUrl);
        classInfo.setClassId((long) classId);
        classInfo.setMonitorId(UserSession.getInstance().getLemonId());

        ClassRestful.updateClassInfo(CreateClassActivity.this, classInfo, new OkHttpUtils.ResultCallback() {
            @Override
            public void onFailure(RestApiId apiId, int statusCode, String message) {
                // On failure the loading dialog changes to a failure message and the activity
                // stays open.
                AlertDialogUtils.loadingFailed(CreateClassActivity.this, "创建班级失败");
            }

            @Override
            public void onSuccess(RestApiId apiId, BaseJson response) {
                // The result is set and the activity finished only when the success dialog is
                // dismissed.
                AlertDialogUtils.loadingSuccess(CreateClassActivity.this, "创建成功", new AlertDialogUtils.DismissCallback() {
                    @Override
                    public void onHandler() {
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        intent.putExtra("reload_class", true);
                        finish();
                    }
                });
            }
        });
    }


    /**
     * Sends nothing unless buildClassInfo returns a complete ClassInfo. One loading dialog covers
     * the whole chain of create, upload and update, and loadingFailed or loadingSuccess closes it.
     */
    private void createClass() {

        // 班级信息不完整的话
        ClassInfo classInfo = buildClassInfo();
        if (classInfo == null) return;

        AlertDialogUtils.loading(this, "正在创建班级");

        ClassRestful.createClass(this, classInfo, new OkHttpUtils.ResultCallback() {
            @Override
            public void onFailure(RestApiId apiId, int statusCode, String message) {
                Log.d(TAG, "onFailure : 请求失败");
                AlertDialogUtils.loadingFailed(CreateClassActivity.this, "创建班级失败");
            }

            @Override
            public void onSuccess(RestApiId apiId, BaseJson response) {
                // This call's response is handled as CreateClassJson. A null body or null data
                // counts as failure, and the chain stops there.
                CreateClassJson resp = (CreateClassJson) response;
                if (resp == null || resp.getData() == null) {
                    AlertDialogUtils.loadingFailed(CreateClassActivity.this, "创建班级失败");
                    return;
                }

                int classId = resp.getData().getClassId();
                // The new name combines the class id and the current time in milliseconds. For
                // example, class 42 at 12345 ms gives 42_12345.jpg.
                String newName = classId + "_" + System.currentTimeMillis() + ".jpg";

                // oldName is the last path segment, so /a/b/pic.jpg gives pic.jpg. Replacing it in
                // the path keeps the file in the same directory under the new name.
                String oldName = imagePath.substring(imagePath.lastIndexOf("/") + 1).trim();

                Log.d(TAG, "onSuccess 1 : " + imagePath);

                String target = imagePath.replace(oldName, newName);
                // The file is renamed on disk before the upload, so the file handed to
                // uploadHeadImage carries the class id in its name. uploadHeadImage then checks
                // that the file exists at the new path.
                FileUtils.rename(imagePath, target);

                uploadHeadImage(target, classId);
            }
        });
    }


    /**
     * Hides the soft keyboard, then shows a popup with gallery, camera and cancel. Both choices
     * pass this activity as context and callback to HeadImageUtils, together with the tag
     * create_class and mTvTitle.
     */
    private void showHeadTipPop() {
        SoftKeyboardUtils.hideSoftKeyboard(this);
        new PopWindow.Builder(this)
                .setStyle(PopWindow.PopWindowStyle.PopUp)
                .addItemAction(new PopItemAction("从相册中选", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        headImageUtils.gotoFileChooser(CreateClassActivity.this, CreateClassActivity.this, "create_class", mTvTitle);
                    }
                }))
                .addItemAction(new PopItemAction("拍照", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        headImageUtils.gotoCamera(CreateClassActivity.this, CreateClassActivity.this, "create_class", mTvTitle);
                    }
                }))
                .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                .create()
                .show();
    }


    /**
     * Inflates three rows from the same item layout and gives each one a title, a description and
     * a listener. Each listener stores its permission code, dismisses the popup and updates the
     * mTvPermission label. The popup is built only when permissionPop is null, so the rows
     * attached on the first call are the ones shown every time.
     */
    private void showPermissionPop() {

        View needVeryfy = View.inflate(this, R.layout.item_pop_permission, null);
        View allowJoin = View.inflate(this, R.layout.item_pop_permission, null);
        View rejectJoin = View.inflate(this, R.layout.item_pop_permission, null);

        ((TextView) needVeryfy.findViewById(R.id.tv_title)).setText("需要验证");
        ((TextView) needVeryfy.findViewById(R.id.tv_content)).setText("有人加入会给您发消息确认");
        needVeryfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinPermission = 20;
                permissionPop.dismiss();
                mTvPermission.setText("需要验证");
            }
        });

        ((TextView) allowJoin.findViewById(R.id.tv_title)).setText("允许加入");
        ((TextView) allowJoin.findViewById(R.id.tv_content)).setText("只要小班没有满，自动加入");
        allowJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinPermission = 10;
                permissionPop.dismiss();
                mTvPermission.setText("允许加入");
            }
        });

        ((TextView) rejectJoin.findViewById(R.id.tv_title)).setText("拒绝加入");
        ((TextView) rejectJoin.findViewById(R.id.tv_content)).setText("将不会收到申请通知，直接拒绝任何申请");
        rejectJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinPermission = 30;
                permissionPop.dismiss();
                mTvPermission.setText("拒绝加入");
            }
        });

        if (permissionPop == null) {
            permissionPop = new PopWindow.Builder(this)
                    .setStyle(PopWindow.PopWindowStyle.PopUp)
                    .addContentView(needVeryfy)
                    .addContentView(allowJoin)
                    .addContentView(rejectJoin)
                    .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                    .create();
        }
        permissionPop.show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sets the title, then applies the theme colours to the create button's shadow and its
        // text.
        mTvTitle.setText("创建小班");
        ThemeUtils.setShadowBgColor(mLsCreate);
        ThemeUtils.setTvColor((TextView) findViewById(R.id.tv_create));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_class;
    }


    /**
     * Handles every bound click in one place. Back returns RESULT_CANCELED with the launching
     * intent, and a tap on the root layout only hides the keyboard.
     */
    @OnClick({R.id.iv_back, R.id.tv_head_tip, R.id.tv_permission, R.id.tv_create, R.id.cl_layout})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(RESULT_CANCELED, getIntent());
                finish();
                break;

            case R.id.tv_head_tip:
                showHeadTipPop();
                break;

            case R.id.tv_permission:
                showPermissionPop();
                break;

            case R.id.tv_create:
                createClass();
                break;

            case R.id.cl_layout:
                SoftKeyboardUtils.hideSoftKeyboard(this);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 头像选择、拍照相关的请求码，交给 HeadImageUtils 处理
            case 301:
            case 302:
            case 303:
                headImageUtils.onActivityResult(requestCode, resultCode, data);
                break;

            default:
                break;
        }
    }


    /**
     * An empty or missing path only shows a toast and keeps any earlier image. A valid path is
     * stored for buildClassInfo and shown as a preview in mIvHead.
     */
    @Override
    public void onImagePath(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToast(this, "获取头像失败了哦");
        } else if (!FileUtils.exist(imagePath)) {
            ToastUtils.showToast(this, "获取头像路径失败");
        } else {
            this.imagePath = imagePath;
            ImageUtils.load(this.imagePath, mIvHead);
            Log.d(TAG, "onImagePath : " + imagePath);
        }
    }
}
