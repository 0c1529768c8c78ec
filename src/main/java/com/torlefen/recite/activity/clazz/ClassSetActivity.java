/*
 * Shows the settings list of one class and lets the user edit it, share it, or leave it. The class
 * id and the user's class nickname arrive as intent extras. loadClassData reads the local class
 * record and decides whether the current user is its monitor, and buildSetItems turns that record
 * into list rows, adding the monitor-only rows only in that case. Row clicks either open an edit
 * screen for a result, open a popup, or act directly; onActivityResult then merges fresh data into
 * classInfo and rebuilds the rows. A new head image flows from headImageUtils through onImagePath,
 * uploadAvatar and updateAvatar, while leaving or disbanding ends in gotoMain.
 */
package com.torlefen.recite.activity.clazz;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.adapter.ClassSetAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.domain.ClassSet;
import com.torlefen.recite.restful.ClassRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.COSUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.FileUtils;
import com.torlefen.recite.utils.HeadImageUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.LmLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 小班的设置
 */
public class ClassSetActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener, HeadImageUtils.Callback {
    /**
     * Built only when classInfo was found; updateJoinPermit and updateAvatar edit its rows by
     * position.
     */
    private ClassSetAdapter adapter;
    @BindView(R.id.rv_class_set)
    RecyclerView mRvSet;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Current user's nickname in this class, from the "nickname" extra; replaced when an edit
     * screen returns a non-empty one.
     */
    private String nickname;
    /**
     * Class id from the "classId" extra, 0 when absent; sent with every edit intent and every
     * server request.
     */
    private int classId;
    /**
     * Local record of the class; stays null when the id is 0 or the record has no class id, and
     * then no rows are built.
     */
    private ClassInfo classInfo;

    /**
     * Returned to the caller as "isLoad" on back; becomes true once any edit screen returns
     * RESULT_OK.
     */
    private boolean dataChanged = false; // 在此页面是否修改了数据


    /**
     * Picks or shoots an image and reports the file back through onImagePath, since this activity
     * is its Callback; onActivityResult forwards request codes 301 to 303 to it.
     */
    private HeadImageUtils headImageUtils = new HeadImageUtils();


    @Override
    public int getLayoutId() {
        return R.layout.activity_class_set;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTvTitle.setText("小班设置");
        // Class data must be loaded first, because setupRecyclerView reads classInfo and
        // isMonitor.
        loadClassData();
        setupRecyclerView();

    }

    /**
     * Uploads the local file with COSUtils (type 1, the same value updateAvatar passes when
     * deleting); a returned URL is stored on the server by updateAvatar, while a null URL shows a
     * failure toast. A null path does nothing.
     */
    private void uploadAvatar(final String avatarPath) {

        if (avatarPath != null) {
            //上传
            COSUtils cosUtils = COSUtils.getInstance(this);
            cosUtils.upload(avatarPath, 1, new COSUtils.onCallback() {
                @Override
                public void onUploadRlt(String imgUrl) {
                    if (imgUrl == null) {
                        ToastUtils.showToast("上传头像失败");
                    } else {
                        updateAvatar(imgUrl);
                    }
                }
            });
        }
    }

    /**
     * isMonitor set here decides both the delete button text and which rows buildSetItems adds
     * later.
     */
    private void loadClassData() {
        Intent intent = getIntent();
        nickname = intent.getStringExtra("nickname");
        classId = intent.getIntExtra("classId", 0);

        // 0 is the getIntExtra default, so it marks a missing id and skips the database lookup.
        if (classId != 0) {
            classInfo = DaoUtils.getClassById(classId);
        }
        // A record without a class id counts as missing; returning here leaves isMonitor false and
        // the button text unchanged.
        if (classInfo == null || classInfo.getClassId() == null) {
            classInfo = null;
            return;
        }

        // The current user is the monitor when their id equals the class's monitor id.
        if (classInfo.getMonitorId() == UserSession.getInstance().getLemonId()) {
            isMonitor = true;
            mTvDelete.setText("解散班级");
        } else {
            isMonitor = false;
            mTvDelete.setText("退出班级");
        }
    }

    /**
     * Builds three lines of class name, class id and password, puts them on the system clipboard
     * and echoes them in a toast.
     */
    private void copyClassInfo() {
        String content = "班级名称：" + classInfo.getClassName() + "\n"
                + "班级门牌号：" + classInfo.getClassId() + "\n"
                + "班级暗号：" + classInfo.getPassword();

        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);

        ToastUtils.showToast(this, "[复制成功]\n" + content);
    }


    /**
     * Needs a network connection and shows a loading dialog, then picks the request by role: the
     * monitor deletes the whole class, any other member removes only themself.
     */
    private void quitOrDisband() {

        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络未连接，建议联网后在试试");
            return;
        }

        AlertDialogUtils.loading(this, "正在处理中");

        // Role is checked from classInfo with the same comparison loadClassData uses.
        if (classInfo.getMonitorId() == UserSession.getInstance().getLemonId()) {
            ClassRestful.deleteClass(this, classId, new OkHttpUtils.ResultCallback() {
                @Override
                public void onFailure(RestApiId id, int errorCode, String msg) {
                    AlertDialogUtils.loadingClose();
                }

                @Override
                public void onSuccess(RestApiId id, BaseJson callJson) {
                    // Both success paths close the dialog, then gotoMain finishes this screen,
                    // because the user no longer belongs to this class.
                    AlertDialogUtils.loadingClose();
                    ToastUtils.showToast(ClassSetActivity.this, "解散班级成功");
                    gotoMain();
                }
            });
        } else {
            // deleteMember takes the class, its monitor and the user to remove, which here is the
            // current user.
            int monitorId = classInfo.getMonitorId();
            int aimUserId = UserSession.getInstance().getLemonId();
            ClassRestful.deleteMember(this, classId, monitorId, aimUserId, new OkHttpUtils.ResultCallback() {
                @Override
                public void onFailure(RestApiId id, int errorCode, String msg) {
                    AlertDialogUtils.loadingClose();
                }

                @Override
                public void onSuccess(RestApiId id, BaseJson callJson) {
                    ToastUtils.showToast(ClassSetActivity.this, "成功退出班级");
                    AlertDialogUtils.loadingClose();
                    gotoMain();
                }
            });

        }
    }

    // ----------------------策略：若不是班长，则隐藏只有班长能修改的设置项------

    private void setupRecyclerView() {
        // Without class data the list gets no adapter and stays empty.
        if (classInfo == null) return;
        adapter = new ClassSetAdapter(buildSetItems());
        adapter.setOnItemClickListener(this);
        mRvSet.setAdapter(adapter);
        LmLinearLayoutManager layoutManager = new LmLinearLayoutManager(this);
        mRvSet.setLayoutManager(layoutManager);

    }

    /**
     * Rows for a monitor, by index: 0 space, 1 head image, 2 space, 3 name, 4 motto, 5 password, 6
     * nickname, 7 space, 8 join permission, 9 space, 10 share, 11 disband. A member gets only
     * space, nickname, space. updateJoinPermit relies on row 8 being the permission row.
     */
    private List<ClassSet> buildSetItems() {
        List<ClassSet> items = new ArrayList<>();
        items.add(new ClassSet(ITEM_TAG_SPACE));
        if (isMonitor) {
            items.add(new ClassSet("班级头像",
                    classInfo.getImgUrl(), ITEM_TAG_AVATAR, ITEM_TYPE_Image));
            items.add(new ClassSet(ITEM_TAG_SPACE));
            items.add(new ClassSet("班级名称",
                    classInfo.getClassName(), ITEM_TAG_NAME, ITEM_TYPE_Text));
            items.add(new ClassSet("班级宣言", classInfo.getMotto(), ITEM_TAG_MOTTO, ITEM_TYPE_Text));
            items.add(new ClassSet("班级暗号",
                    String.valueOf(classInfo.getPassword()), ITEM_TAG_CIPHER, ITEM_TYPE_Text));
        }
        items.add(new ClassSet("我的班级昵称", nickname, ITEM_TAG_NICK, ITEM_TYPE_Text));
        items.add(new ClassSet(ITEM_TAG_SPACE));


        if (isMonitor) {
            items.add(new ClassSet("设置权限", permitToText(classInfo.getJoinPremit()), ITEM_TAG_PERMISSION, ITEM_TYPE_Text));
            items.add(new ClassSet(ITEM_TAG_SPACE));
            items.add(new ClassSet("分享", "复制门牌号和暗号给好友", ITEM_TAG_COPY, ITEM_TYPE_copy));
            items.add(new ClassSet(ITEM_TAG_DISBAND));
        }
        return items;
    }

    /**
     * Tags pick a row's action in onItemClick; the type values are passed with each row to
     * ClassSetAdapter for its layout.
     */
    public static final int ITEM_TAG_DELETE = 8;
    public static final int ITEM_TAG_SPACE = 4;
    public static final int ITEM_TAG_DISBAND = 5;

    private static final int ITEM_TYPE_Text = 1;
    private static final int ITEM_TYPE_Image = 0;
    private static final int ITEM_TYPE_copy = 2;

    private static final int ITEM_TAG_AVATAR = 1;
    private static final int ITEM_TAG_NAME = 2;
    private static final int ITEM_TAG_NICK = 3;
    private static final int ITEM_TAG_MOTTO = 4;
    private static final int ITEM_TAG_CIPHER = 5;
    private static final int ITEM_TAG_PERMISSION = 6;
    private static final int ITEM_TAG_COPY = 7;

    //<editor-fold desc="点击事件">
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each edit screen receives the class id and a "hint" holding the current value.
        Intent intent = new Intent();
        intent.putExtra("classId", classId);
        Class targetClass = null;
        // Kept for updateAvatar, which changes the row at this position once the new image is
        // stored.
        clickedPosition = position;

        // Routing uses the row's tag rather than its position, so one switch serves both the
        // monitor and the member list.
        int itemTag = ((ClassSet) adapter.getData().get(position)).getTag();
        switch (itemTag) {
            // Cases that return act right here; cases that break go on to launch targetClass.
            case ITEM_TAG_AVATAR:
                showAvatarPopWindow();
                return;
            case ITEM_TAG_NAME:
                intent.putExtra("hint", classInfo.getClassName());
                targetClass = SetClassNameActivity.class;
                break;
            case ITEM_TAG_MOTTO:
                intent.putExtra("hint", classInfo.getMotto());
                targetClass = SetClassManifestoActivity.class;
                break;
            case ITEM_TAG_NICK:
                intent.putExtra("hint", nickname);
                targetClass = SetClassNickActivity.class;
                break;
            case ITEM_TAG_CIPHER:
                intent.putExtra("hint", classInfo.getPassword());
                targetClass = SetClassCipherActivity.class;
                break;
            case ITEM_TAG_COPY:
                copyClassInfo();
                return;
            case ITEM_TAG_DELETE:
                quitOrDisband();
                return;
            case ITEM_TAG_PERMISSION:
                showJoinPermitPopWindow();
                return;
            default:
                return;
        }
        // targetClass is set here, because only the name, motto, nickname and password cases break
        // out of the switch.
        intent.setClass(this, targetClass);
        // REQUEST_Normal makes results from the edit screens rebuild the list in onActivityResult.
        startActivityForResult(intent, REQUEST_Normal);
    }

    /**
     * Maps a join-permit code to its label: 10 gives allow, 20 gives apply, 30 gives reject, and
     * any other value gives null.
     */
    String permitToText(int joinPremit) {
        String text = null;
        if (joinPremit == joinAllow) {
            text = "允许加入";
        } else if (joinPremit == joinVerify) {
            text = "需要申请";
        } else if (joinPremit == joinReject) {
            text = "拒绝加入";
        }
        return text;

    }

    private int clickedPosition;
    /**
     * Built on first use and reused on later clicks.
     */
    private PopWindow avatarPopWindow;
    /**
     * Join-permit codes as stored in ClassInfo and sent to the server.
     */
    private final int joinAllow = 10;
    private final int joinVerify = 20;
    private final int joinReject = 30;
    private PopWindow permitPopWindow = null;

    /**
     * Needs a network connection because the chosen image is uploaded at once. Both choices give
     * headImageUtils this activity as callback, the class id as a string, and the title view.
     */
    private void showAvatarPopWindow() {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络未连接，建议联网后在试试");
            return;
        }

        if (avatarPopWindow == null) {
            avatarPopWindow = new PopWindow.Builder(this)
                    .setStyle(PopWindow.PopWindowStyle.PopUp)
                    .addItemAction(new PopItemAction("手机相册", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            headImageUtils.gotoFileChooser(ClassSetActivity.this, ClassSetActivity.this
                                    , String.valueOf(classId), mTvTitle);
                        }
                    }))
                    .addItemAction(new PopItemAction("相机", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            headImageUtils.gotoCamera(ClassSetActivity.this, ClassSetActivity.this
                                    , String.valueOf(classId), mTvTitle);
                        }
                    }))
                    .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                    .create();
        }
        avatarPopWindow.show();
    }

    /**
     * Inflates three option rows from one layout, each with a title, a description and a click
     * that dismisses the popup and requests its permit. The popup is built on the first call with
     * rows in the order allow, verify, reject, and later calls show that same popup.
     */
    private void showJoinPermitPopWindow() {
        View inflate2 = View.inflate(this, R.layout.item_pop_permission, null);
        View inflate1 = View.inflate(this, R.layout.item_pop_permission, null);
        View inflate3 = View.inflate(this, R.layout.item_pop_permission, null);

        TextView mTvTitle = (TextView) inflate2.findViewById(R.id.tv_title);
        final TextView mTvContent = (TextView) inflate2.findViewById(R.id.tv_content);
        mTvTitle.setText("需要验证");
        mTvContent.setText("有人加入会给您发消息确认");
        inflate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permitPopWindow.dismiss();
                updateJoinPermit(joinVerify);
            }
        });

        TextView mTvTitle2 = (TextView) inflate1.findViewById(R.id.tv_title);
        TextView mTvContent2 = (TextView) inflate1.findViewById(R.id.tv_content);
        mTvTitle2.setText("允许加入");
        mTvContent2.setText("只要小班没有满，自动加入");
        inflate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permitPopWindow.dismiss();
                updateJoinPermit(joinAllow);
            }
        });

        TextView mTvTitle3 = (TextView) inflate3.findViewById(R.id.tv_title);
        TextView mTvContent3 = (TextView) inflate3.findViewById(R.id.tv_content);
        mTvTitle3.setText("拒绝加入");
        mTvContent3.setText("将不会收到申请通知，直接拒绝任何申请");
        inflate3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permitPopWindow.dismiss();
                updateJoinPermit(joinReject);
            }
        });


        if (permitPopWindow == null) {
            permitPopWindow = new PopWindow.Builder(this)
                    .setStyle(PopWindow.PopWindowStyle.PopUp)
                    .addContentView(inflate1)
                    .addContentView(inflate2)
                    .addContentView(inflate3)
                    .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                    .create();
        }
        permitPopWindow.show();
    }


    /**
     * Back returns RESULT_OK with the original intent plus "isLoad", so the caller can tell
     * whether anything was edited; the delete text asks for confirmation first.
     */
    @OnClick({R.id.iv_back, R.id.tv_delete})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = getIntent();
                intent.putExtra("isLoad", dataChanged);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_delete:
                confirmQuit();
                break;
        }
    }

    /**
     * Texts depend on isMonitor; quitOrDisband runs only from onComfirm, so dismissing the popup
     * changes nothing.
     */
    public void confirmQuit() {
        String title;
        String tip;
        if (isMonitor) {
            title = "解散之后不可恢复";
            tip = "确定解散吗？";
        } else {
            title = "退出之后不可恢复";
            tip = "确定要退出吗？";
        }

        new PopUtils().showCommonPopTwo(this, title, tip, new PopUtils.PopComfirm() {
            @Override
            public void onComfirm() {
                quitOrDisband();
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="requeset.class">
    private static final int REQUEST_Normal = 204;

    /**
     * Set by loadClassData; stays false when no class record is found.
     */
    private boolean isMonitor = false;

    /**
     * Checks the network first and sends nothing when the chosen permit equals the current one;
     * otherwise it sends a partial ClassInfo holding only the new permit and the class and monitor
     * ids.
     */
    public void updateJoinPermit(final int joinPermit) {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast("网络未连接，建议联网后在试试");
            return;
        }

        if (classInfo.getJoinPremit() == joinPermit) return;  //本身权限没有改变。

        ClassInfo tempClass = new ClassInfo();
        tempClass.setJoinPremit(joinPermit);
        tempClass.setClassId(classInfo.getClassId());
        tempClass.setMonitorId(classInfo.getMonitorId());
        AlertDialogUtils.loading(this, "发送请求...");
        ClassRestful.updateClassInfo(this, tempClass, new OkHttpUtils.ResultCallback() {
            @Override
            public void onFailure(RestApiId id, int errorCode, String msg) {
                AlertDialogUtils.loadingClose();
            }

            @Override
            public void onSuccess(RestApiId id, BaseJson callJson) {
                // Runs on the main thread. Row 8 is the permission row in the monitor list, the
                // only list that opens this popup. classInfo changes only on success, so a failure
                // keeps the old value shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final ClassSet classSet = adapter.getData().get(8);
                        classSet.setContent(permitToText(joinPermit));
                        adapter.notifyItemChanged(8);
                        classInfo.setJoinPremit(joinPermit);
                        ToastUtils.showToast("修改成功");
                        AlertDialogUtils.loadingClose();
                    }
                });
            }
        });
    }


    /**
     * 跳转到主页面
     */
    public void gotoMain() {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and closes the
        // activities above it; the "page" extra goes with it.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("page", 203);
        startActivity(intent);
        finish();
    }

    /**
     * Ignores an empty URL, otherwise sends a partial ClassInfo with the new URL and the class and
     * monitor ids. On success it updates the clicked row and classInfo, deletes the previous image
     * object from COS, and redraws the row on the UI thread.
     */
    public void updateAvatar(final String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) return;
        ClassInfo tempClass = new ClassInfo();
        tempClass.setImgUrl(imgUrl);
        tempClass.setClassId(classInfo.getClassId());
        tempClass.setMonitorId(classInfo.getMonitorId());

        ClassRestful.updateClassInfo(this, tempClass, new OkHttpUtils.ResultCallback() {
            @Override
            public void onFailure(RestApiId id, int errorCode, String msg) {
            }

            @Override
            public void onSuccess(RestApiId id, BaseJson callJson) {
                // clickedPosition was set when the head image row was clicked, so this is that
                // row.
                ClassSet classSet = adapter.getData().get(clickedPosition);
                classSet.setContent(imgUrl);
                // The old URL is read before it is overwritten so its object can be deleted.
                String oldImgUrl = classInfo.getImgUrl();
                classInfo.setImgUrl(imgUrl);
                // The old object name is the last path segment. For example, "x/y/a.jpg" gives
                // "a.jpg". With no slash the index is -1 and the whole string is kept.
                // A class whose head image never uploaded has none to delete.
                if (oldImgUrl != null) {
                int index = oldImgUrl.lastIndexOf("/");
                String oldName = oldImgUrl.substring(index + 1).trim();
                COSUtils cosUtils = COSUtils.getInstance(ClassSetActivity.this);
                cosUtils.delete(oldName, 1);  //删除云端的旧头像
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(clickedPosition);
                    }
                });
            }
        });
    }


    //</editor-fold>

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // 选择头像相关的请求交给 headImageUtils 处理
            case 301:
            case 302:
            case 303:
                headImageUtils.onActivityResult(requestCode, resultCode, data);
                break;
            // The nickname comes back in the result intent, and the class fields are read again
            // from the local database. Only non-null fields overwrite classInfo, so a field absent
            // there keeps its current value.
            case REQUEST_Normal:
                String nickname = data.getStringExtra("nickname");
                if (!TextUtils.isEmpty(nickname)) {
                    this.nickname = nickname;
                }
                ClassInfo classInfo = DaoUtils.getClassById(classId);

                if (classInfo != null) {
                    if (classInfo.getClassName() != null) {
                        this.classInfo.setClassName(classInfo.getClassName());
                    }
                    if (classInfo.getMotto() != null) {
                        this.classInfo.setMotto(classInfo.getMotto());
                    }
                    if (classInfo.getImgUrl() != null) {
                        this.classInfo.setImgUrl(classInfo.getImgUrl());
                    }
                    if (classInfo.getPassword() != null) {
                        this.classInfo.setPassword(classInfo.getPassword());
                    }
                }

                // Marks the page as changed and rebuilds every row from the merged data.
                dataChanged = true;
                List<ClassSet> items = buildSetItems();
                adapter.setNewData(items);
                break;
        }
    }

    /**
     * headImageUtils calls this with the final image path; an empty path or a file missing on disk
     * shows a toast instead of uploading.
     */
    @Override
    public void onImagePath(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToast(this, "获取头像失败了哦");
            return;
        }
        if (FileUtils.exist(imagePath)) {

            // 上传头像
            uploadAvatar(imagePath);
        } else {
            ToastUtils.showToast(this, "获取头像路径失败");
        }
    }

}
