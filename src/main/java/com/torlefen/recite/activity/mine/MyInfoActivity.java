/*
 * Shows and edits the signed-in user's profile as a fixed list of rows built from the session
 * account, plus a head image and a logout entry. A row tap either opens SetUserInfoActivity or
 * SetPasswordActivity for a result, or shows an in-place gender or birthday picker. A picker
 * choice goes through updateUserInfo to the server and, on success, into the session, the database
 * and the visible row. A head change runs from the picker through HeadImageUtils to onImagePath
 * and then uploadHead. Logout, when online, syncs punch data and then word data, each step started
 * from the previous step's callback, before the database is cleared and the login screen opens.
 */
package com.torlefen.recite.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.activity.login.LoginWayActivity;
import com.torlefen.recite.adapter.ClassSetAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.domain.AccountUserInfo;
import com.torlefen.recite.domain.ClassSet;
import com.torlefen.recite.multirv.PunchManager;
import com.torlefen.recite.multirv.WordSyncManager;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.COSUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.FileUtils;
import com.torlefen.recite.utils.HeadImageUtils;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.datepicker.DatePicker;
import com.torlefen.recite.view.datepicker.DatePickerUtils;
import com.torlefen.recite.view.image.LmRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own row click listener and as the HeadImageUtils callback that receives the chosen
 * image path.
 */
public class MyInfoActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, HeadImageUtils.Callback {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rv_info)
    RecyclerView mRvInfo;

    @BindView(R.id.iv_head)
    LmRadiusImageView mIvHead;

    private ClassSetAdapter classSetAdapter;
    private List<ClassSet> classSets;
    /**
     * Copy of the session account that buildClassSets and getMaskedPhone read; only
     * loadAccountInfo refreshes it, so picker edits, which write to the session, do not change it.
     */
    private AccountUserInfo userInfo = new AccountUserInfo();
    /**
     * Built once in init by showBirthdayPicker and only shown from onItemClick, so the birthday
     * row relies on init having run; released in onDestroy.
     */
    private DatePicker datePicker;

    /**
     * Head-source menu, created on the first showHeadPicker call and reused afterwards.
     */
    private PopWindow popWindow;

    private HeadImageUtils headImageHelper = new HeadImageUtils();

    /**
     * Created lazily in saveData; its callback starts the word sync step of logout.
     */
    private PunchManager dataSaver;

    /**
     * Copies a possibly partial profile into a fresh Account keyed by the session's id and hands
     * it to the session. Callers pass only the changed field, for example just the gender or just
     * imgUrl. loginType is not copied, and any failure is only printed.
     */
    private void saveAccountInfo(AccountUserInfo accountUserInfo) {
        try {
            Account account = new Account();
            account.setLemonId(UserSession.getInstance().getLemonId().longValue());
            account.setBirthday(accountUserInfo.getBirthday());
            account.setCareer(accountUserInfo.getCareer());
            account.setGender(accountUserInfo.getGender());
            account.setNickname(accountUserInfo.getNickname());
            account.setPassword(accountUserInfo.getPassword());
            account.setSchool(accountUserInfo.getSchool());
            account.setPhone(accountUserInfo.getPhone());
            account.setImgUrl(accountUserInfo.getImgUrl());

            UserSession.getInstance().updateAccount(account);
            // Persists the session's account rather than the local one built above, so the
            // database matches what the session holds after the update.
            DaoUtils.updateAccount(UserSession.getInstance().getAccount());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: upload the file, tell the server the new URL, then delete the previous remote
     * image, and only then update the local account and the head view. Null paths are ignored.
     */
    private void uploadHead(final String imgPath) {
        if (imgPath != null) {
            try {
                AlertDialogUtils.loading(this, "正在上传头像");
                COSUtils.getInstance(this).upload(imgPath, 2, new COSUtils.onCallback() {
                    @Override
                    public void onUploadRlt(final String httpsFilePath) {

                        // A null result means the upload produced no URL, so the server is never
                        // told about a new image.
                        if (httpsFilePath == null) {
                            AlertDialogUtils.loadingFailed(MyInfoActivity.this, "头像上传失败");
                            return;
                        }

                        //更新信息
                        AccountUserInfo accountUserInfo = new AccountUserInfo();
                        // The server receives the URL Base64-encoded without line breaks, while
                        // the local account later stores the plain URL.
                        String httpsPathbase64 = Base64.encodeToString(httpsFilePath.getBytes(), Base64.NO_WRAP);
                        accountUserInfo.setImgUrl(httpsPathbase64);

                        MeRestful.updateAccountUserInfo(MyInfoActivity.this, accountUserInfo, new OkHttpUtils.ResultCallback() {
                            @Override
                            public void onFailure(RestApiId restId, int errno, String ermsg) {
                                AlertDialogUtils.loadingFailed(MyInfoActivity.this, "头像上传失败");
                            }

                            @Override
                            public void onSuccess(RestApiId restId, BaseJson bo) {

                                //删除文件
                                String localHeadUrl = UserSession.getInstance().getAccount().getImgUrl();
                                if (!TextUtils.isEmpty(localHeadUrl)) {
                                    // Keeps only the text after the last slash, so "a/b/old.jpg"
                                    // gives "old.jpg"; an old URL ending in a slash yields an
                                    // empty name and nothing is deleted.
                                    String imagePath = localHeadUrl.substring(localHeadUrl.lastIndexOf("/") + 1).trim();
                                    if (!TextUtils.isEmpty(imagePath)) {
                                        COSUtils.getInstance(MyInfoActivity.this).delete(imagePath, 2);
                                    }
                                }

                                // The session, the database and the head view are updated only
                                // after the success dialog is dismissed.
                                AlertDialogUtils.loadingSuccess(MyInfoActivity.this, "头像更新成功", new AlertDialogUtils.DismissCallback() {
                                    @Override
                                    public void onHandler() {
                                        AccountUserInfo accountUserInfo = new AccountUserInfo();
                                        accountUserInfo.setImgUrl(httpsFilePath);
                                        saveAccountInfo(accountUserInfo);
                                        // The view is loaded from the local file that was picked,
                                        // not from the uploaded copy.
                                        ImageUtils.load(imgPath, mIvHead);
                                    }
                                });
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a one-field change to the server, then saves it locally and patches the matching row.
     * The row patch handles only gender or birthday, and checks gender first, so each picker sets
     * exactly one of them.
     */
    private void updateUserInfo(final AccountUserInfo accountUserInfo) {
        AlertDialogUtils.loading(this, "正在更新数据");
        try {
            MeRestful.updateAccountUserInfo(this, accountUserInfo, new OkHttpUtils.ResultCallback() {
                @Override
                public void onFailure(RestApiId restApiId, int errno, String ermsg) {
                    // On failure the loading dialog closes with no message and no local change.
                    AlertDialogUtils.loadingClose();
                }

                @Override
                public void onSuccess(RestApiId restApiId, BaseJson bo) {
                    AlertDialogUtils.loadingClose();
                    ToastUtils.showToast("修改成功");
                    saveAccountInfo(accountUserInfo);

                    // Posted to the UI thread so that the adapter is touched there, whatever
                    // thread this callback arrives on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Indexes 2 and 3 are the gender and birthday rows in the order
                            // buildClassSets adds them; reordering that list would patch the wrong
                            // rows.
                            int position = 2;

                            if (!TextUtils.isEmpty(accountUserInfo.getGender())) {
                                classSetAdapter.getData().get(position).setContent(accountUserInfo.getGender());
                                classSetAdapter.notifyItemChanged(2);
                            } else if (!TextUtils.isEmpty(accountUserInfo.getBirthday())) {
                                classSetAdapter.getData().get(3).setContent(accountUserInfo.getBirthday());
                                classSetAdapter.notifyItemChanged(3);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes userInfo from the session account. Unlike saveAccountInfo it also copies
     * loginType, which getLoginTypeName reads.
     */
    private void loadAccountInfo() {
        try {
            Account userInfoIndb = UserSession.getInstance().getAccount();
            userInfo.setBirthday(userInfoIndb.getBirthday());
            userInfo.setCareer(userInfoIndb.getCareer());
            userInfo.setGender(userInfoIndb.getGender());
            userInfo.setLoginType(userInfoIndb.getLoginType());
            userInfo.setNickname(userInfoIndb.getNickname());
            userInfo.setPassword(userInfoIndb.getPassword());
            userInfo.setSchool(userInfoIndb.getSchool());
            userInfo.setPhone(userInfoIndb.getPhone());
            userInfo.setImgUrl(userInfoIndb.getImgUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline, confirming goes straight to logout without syncing. Online, confirming starts the
     * saveData chain, which ends either in logout or in the sync-failed dialog.
     */
    private void showLogoutDialog() {
        try {
            PopUtils popUtils = new PopUtils();
            boolean isConnected = NetUtils.isNetworkConnected();
            if (!isConnected) {
                popUtils.showCommonPopTwo(this, "您确定要退出吗？",
                        "当前没有连接网络\n无法进行数据同步\n强制退出有可能会导致数据丢失",
                        new PopUtils.PopComfirm() {
                            @Override
                            public void onComfirm() {
                                logout();
                            }
                        });
                // Returns here so the online dialog is not shown on top of the offline one.
                return;
            }

            popUtils.showCommonPopTwo(this, "确定要退出吗？",
                    "退出后登录需要重新同步数据\n这可能需要花费一些时间",
                    new PopUtils.PopComfirm() {
                        @Override
                        public void onComfirm() {
                            saveData();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final step of every logout path. It clears the local account data, opens the login screen
     * with CLEAR_TOP and closes this screen, so it must run only after any sync has finished.
     */
    private void logout() {
        try {
            //清数据库
            DaoUtils.cleanAllActivityAcount();
            Intent loginIntent = new Intent(this, LoginWayActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loadAccountInfo has to run first because both the row list and the head image read userInfo.
     */
    private void initView() {
        try {
            //初始化数据
            loadAccountInfo();
            //组装数据
            classSets = buildClassSets();

            // A default portrait resource is passed alongside the stored URL.
            ImageUtils.lmLoadImage(this, mIvHead, userInfo.getImgUrl(), R.mipmap.icon_default_portrait);

            //绑定适配器
            classSetAdapter = new ClassSetAdapter(classSets);
            classSetAdapter.setOnItemClickListener(this);
            mRvInfo.setAdapter(classSetAdapter);

            //设置管理器
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
                // Returning false stops the list from scrolling vertically by itself.
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvInfo.setLayoutManager(layoutManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows in display order: nickname, account type, gender, birthday, career, a one-argument
     * entry, phone binding and password. The third argument of each titled row equals the case
     * that onItemClick handles for it, and updateUserInfo relies on gender and birthday sitting at
     * indexes 2 and 3. An exception stops adding rows, and the rows built so far are returned.
     */
    private List<ClassSet> buildClassSets() {
        List<ClassSet> classSets = new ArrayList<>();
        try {
            // Only null falls back to "lemon"; an empty nickname is shown as it is.
            String myNickName = userInfo.getNickname() == null ? "lemon" : userInfo.getNickname();
            classSets.add(new ClassSet("昵称", myNickName, 1, 1));

            classSets.add(new ClassSet("账号", getLoginTypeName(), 3, 6));

            String gender = TextUtils.isEmpty(userInfo.getGender()) ? "未设置" : userInfo.getGender();
            classSets.add(new ClassSet("性别", gender, 2, 1));

            String birth = TextUtils.isEmpty(userInfo.getBirthday()) ? "未设置" : userInfo.getBirthday();
            classSets.add(new ClassSet("生日", birth, 5, 1));

            String career = TextUtils.isEmpty(userInfo.getCareer()) ? "未设置" : userInfo.getCareer();
            classSets.add(new ClassSet("职业", career, 6, 1));
            classSets.add(new ClassSet(4));

            Account account = UserSession.getInstance().getAccount();
            // Accounts with loginType 1 get no phone-binding row, so the password row moves up one
            // place.
            if (account.getLoginType() != 1) {
                classSets.add(new ClassSet("绑定手机号", getMaskedPhone(), 7, 1));
            }

            // The label depends only on whether the account already has a password; both labels
            // lead to the same row action.
            String pwdTip = !TextUtils.isEmpty(account.getPassword()) ? "修改密码" : "设置密码";

            classSets.add(new ClassSet(pwdTip, "", 8, 1));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return classSets;
    }

    /**
     * Keeps the first three and the last four of an 11-character number, so "12345678901" becomes
     * "123****8901". A shorter number throws, and buildClassSets then stops without the phone and
     * password rows.
     */
    private String getMaskedPhone() {
        String phone = userInfo.getPhone();
        if (TextUtils.isEmpty(phone)) {
            return "未绑定";
        } else {
            return phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }
    }

    /**
     * Maps the numeric login type to a display name; a value outside the listed cases returns
     * null.
     */
    private String getLoginTypeName() {

        String loginTypeName = null;

        switch (userInfo.getLoginType()) {
            case 6:
                loginTypeName = "游客";
                break;
            case 2:
                loginTypeName = "微信";
                break;
            case 5:
                loginTypeName = "苹果";
                break;
            case 4:
                loginTypeName = "新浪微博";
                break;
            case 3:
                loginTypeName = "QQ";
                break;
            case 1:
                loginTypeName = "手机";
                break;
            default:
                break;
        }

        return loginTypeName;
    }

    /**
     * A new menu is built on each call, and each choice sends only the gender field.
     */
    private void showGenderPicker() {
        try {
            new PopWindow.Builder(this)
                    .setStyle(PopWindow.PopWindowStyle.PopUp)
                    .addItemAction(new PopItemAction("男", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            AccountUserInfo accountUserInfo = new AccountUserInfo();
                            accountUserInfo.setGender("男");
                            updateUserInfo(accountUserInfo);
                        }
                    }))
                    .addItemAction(new PopItemAction("女", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {

                            AccountUserInfo accountUserInfo = new AccountUserInfo();
                            accountUserInfo.setGender("女");
                            updateUserInfo(accountUserInfo);
                        }
                    }))
                    .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                    .create()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The menu is built once, so the userId captured at that first build is reused on later shows.
     */
    private void showHeadPicker() {
        try {
            boolean isConnected = NetUtils.isNetworkConnected();
            if (!isConnected) {
                ToastUtils.showToast("该设备无法连接网络，建议您联网后在尝试");
                return;
            }
            final String userId = UserSession.getInstance().getLemonId().toString();
            if (popWindow == null) {
                popWindow = new PopWindow.Builder(this)
                        .setStyle(PopWindow.PopWindowStyle.PopUp)
                        .addItemAction(new PopItemAction("手机相册", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                            @Override
                            public void onClick() {
                                // This activity is passed as both the host and the callback, so
                                // the chosen path comes back through onImagePath.
                                headImageHelper.gotoFileChooser(MyInfoActivity.this, MyInfoActivity.this, userId, mTvTitle);
                            }
                        }))
                        .addItemAction(new PopItemAction("相机", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                            @Override
                            public void onClick() {
                                headImageHelper.gotoCamera(MyInfoActivity.this, MyInfoActivity.this, userId, mTvTitle);
                            }
                        }))
                        .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                        .create();
            }
            popWindow.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only builds the picker; onItemClick shows it. The range runs from 1971-01-01 to the moment
     * the picker is built, and since init builds it once, the upper bound stays fixed for this
     * screen.
     */
    private void showBirthdayPicker() {
        try {
            //时间选择器
            long minTime = DatePickerUtils.dateToMillis("1971-01-01", false);
            long maxTime = System.currentTimeMillis();
            datePicker = new DatePicker(MyInfoActivity.this, new DatePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelected(long timeStamp) {
                    // The picked time becomes a date string that is sent as the birthday field
                    // alone.
                    String selectTime = DatePickerUtils.millisToDate(timeStamp, false);
                    //保存生日
                    AccountUserInfo accountUserInfo = new AccountUserInfo();
                    accountUserInfo.setBirthday(selectTime);
                    updateUserInfo(accountUserInfo);
                }
            }, minTime, maxTime);
            datePicker.setCancelable(false);
            datePicker.setShowTime(false, true);
            datePicker.setScrollLoop(false);
            datePicker.setShowAnim(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The birthday picker is built up front so that the birthday row can show it directly.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        try {
            mTvTitle.setText("我的信息");
            initView();
            showBirthdayPicker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_info;
    }

    //item 点击
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            boolean isConnected = NetUtils.isNetworkConnected();
            if (!isConnected) {
                ToastUtils.showToast("该设备无法连接网络，建议您联网后在尝试");
                return;
            }
            ClassSet classSet = classSetAdapter.getData().get(position);
            switch (Integer.valueOf(classSet.getTag()))
            {
                case 1: //昵称
                {
                    Intent nickNameeIntent = new Intent(this, SetUserInfoActivity.class);
                    nickNameeIntent.putExtra("title", "设置昵称");
                    nickNameeIntent.putExtra("content", "长度最大32个字符（一个中文为两个字符）");
                    nickNameeIntent.putExtra("hint", "请输入我的昵称");
                    nickNameeIntent.putExtra("minLenght", 1);
                    nickNameeIntent.putExtra("maxLenght", 32);
                    nickNameeIntent.putExtra("modifyType", 1);//修改类型
                    startActivityForResult(nickNameeIntent, 106);
                    break;
                }
                case 2: //性别
                {
                    showGenderPicker();
                    break;
                }
                case 5://生日
                {
                    // When the row holds the unset placeholder or any text that isValidDate
                    // rejects, the picker opens at 1998-01-01.
                    String beforeDate;
                    if (TimeUtils.isValidDate(classSet.getContent())) {
                        beforeDate = classSet.getContent();
                    } else {
                        beforeDate = "1998-01-01";
                    }

                    datePicker.show(beforeDate);

                    break;
                }
                case 6://职业
                {
                    Intent careerIntent = new Intent(this, SetUserInfoActivity.class);
                    careerIntent.putExtra("title", "设置职业");
                    careerIntent.putExtra("content", "长度最大24个字符（一个中文为两个字符）");
                    careerIntent.putExtra("hint", "请输入我的职业");
                    careerIntent.putExtra("minLenght", 1);
                    careerIntent.putExtra("maxLenght", 24);
                    careerIntent.putExtra("modifyType", 6);//修改类型
                    startActivityForResult(careerIntent, 106);
                    break;
                }
                case 7://绑定手机号
                {
                    // A phone number can be bound only once; an existing one blocks this row.
                    String phone = UserSession.getInstance().getAccount().getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        ToastUtils.showToast("手机绑定之后不能修改哦");
                        return;
                    }

                    Intent bindphoneIntent = new Intent(this, SetUserInfoActivity.class);
                    bindphoneIntent.putExtra("title", "绑定手机");
                    bindphoneIntent.putExtra("content", "请输入11位手机号");
                    bindphoneIntent.putExtra("hint", "请输入手机号");
                    bindphoneIntent.putExtra("minLenght", 11);
                    bindphoneIntent.putExtra("maxLenght", 11);
                    bindphoneIntent.putExtra("modifyType", 7);//修改类型
                    startActivityForResult(bindphoneIntent, 106);
                    break;
                }
                case 8://设置密码
                {
                    // Setting a password requires a bound phone number first.
                    String phone = UserSession.getInstance().getAccount().getPhone();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showToast("必须先绑定手机号后才能设置密码哦");
                        return;
                    }
                    Intent bindphoneIntent = new Intent(this, SetPasswordActivity.class);
                    startActivityForResult(bindphoneIntent, 107);
                    break;
                }
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_title_save, R.id.tv_head_tip, R.id.tv_logout})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                // Returns RESULT_OK with the incoming intent, the same as a back press.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case R.id.tv_head_tip: {//修改头像
                showHeadPicker();
                break;
            }
            case R.id.tv_logout: {//退出登录
                showLogoutDialog();
                break;
            }
        }
    }

    /**
     * The loading dialog opened here is closed only by the word sync callbacks. onResult starts
     * the word sync whatever isSuccess is, so a failed punch sync still moves on.
     */
    public void saveData() {
        AlertDialogUtils.loading(this, "正在保存数据");
        try {
            if (dataSaver == null) {
                dataSaver = new PunchManager(this, new PunchManager.PunchCallback() {
                    @Override
                    public void onResult(boolean isSuccess, int wordId) {
                        syncAccountData();
                    }
                });
            }
            dataSaver.sync(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the first syncAccountData call and reused on later attempts.
     */
    private WordSyncManager syncManager;

    /**
     * Confirming this dialog logs out even though the sync failed.
     */
    private void showSyncFailedDialog() {
        try {
            PopUtils popUtils = new PopUtils();
            popUtils.showCommonPopTwo(this, "你确定要退出吗？",
                    " 数据同步失败\n如果强制退出\n可能会导致背单词记录丢失",
                    new PopUtils.PopComfirm() {
                        @Override
                        public void onComfirm() {
                            logout();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs with toasts turned off. On finish it closes the loading dialog and logs out; on failure
     * it closes the dialog and asks before logging out.
     */
    public void syncAccountData() {

        try {
            if (syncManager == null) {
                syncManager = new WordSyncManager(this, new WordSyncManager.SyncListener() {
                    @Override
                    public void onSyncFailed() {
                        AlertDialogUtils.loadingClose();
                        showSyncFailedDialog();
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSyncFinished(String logStr) {
                        AlertDialogUtils.loadingClose();
                        logout();
                    }
                });
            }
            syncManager.setToastEnabled(false);
            syncManager.startSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The early return covers both switches below, so head-image results that are not OK never
        // reach headImageHelper.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 106:
            case 107:
                // After either edit screen returns OK, the account is reread from the session and
                // all rows are rebuilt rather than one being patched.
                loadAccountInfo();
                classSetAdapter.setNewData(buildClassSets());
                break;
            default:
                break;
        }
        switch (requestCode) {
            case 301:
            case 302:
            case 303:
                // Results 301 to 303 go to headImageHelper, which reports the chosen path through
                // onImagePath.
                headImageHelper.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK, matching the back icon in click.
        setResult(RESULT_OK, getIntent());
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker that init built.
        if (datePicker != null) {
            datePicker.release();
        }
    }

    @Override
    public void onImagePath(String imagePath) {
        try {
            // An empty path and a missing file each stop with their own toast; only an existing
            // file reaches uploadHead.
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtils.showToast(this, "获取头像失败了哦");
                return;
            }
            if (!FileUtils.exist(imagePath)) {
                ToastUtils.showToast(this, "获取头像路径失败");
                return;
            }
            uploadHead(imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
