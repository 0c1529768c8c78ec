/*
 * Robolectric tests for the profile screen reached from the Mine tab. They cover editing nickname,
 * career, gender and birthday, uploading a cropped head image, binding a phone by SMS code,
 * setting and then changing a password, and logging out with or without a network. Each test opens
 * the Mine tab with its own account key through MineJobsTest.mineTab and drives the screens with
 * AppDriver clicks. Afterwards it checks the same fields in three places: the account ReciteServer
 * stores, the local account from DaoUtils, and sometimes UserSession. The small helpers fill a
 * field and press tv_sure, click dialog entries by their text, or read the rv_info list.
 */
package com.torlefen.recite.activity.mine;

import static com.torlefen.recite.activity.mine.MineJobsTest.confirm;
import static com.torlefen.recite.activity.mine.MineJobsTest.mineTab;
import static com.torlefen.recite.activity.mine.MineJobsTest.popup;
import static com.torlefen.recite.activity.mine.MineJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.clazz.ClipImageActivity;
import com.torlefen.recite.activity.login.LoginWayActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.utils.AesUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import cn.smssdk.SMSSDK;
import server.ReciteServer;

/** Jobs 35, 36b and 38: the profile, the password and logging out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * The texts of rv_info come out as label/value pairs, so a value sits at the odd index after
     * its label. On a new account, index 10 is the phone label and 11 its value. Index 12 is the
     * password row, which has only a label.
     */
    private static List<String> rows() {
        return AppDriver.texts(AppDriver.top().findViewById(R.id.rv_info));
    }

    /** Types into the field of the top screen and clicks tv_sure. */
    private static Activity submit(int field, String text) {
        ((TextView) AppDriver.top().findViewById(field)).setText(text);
        // The activity from AppDriver.click is returned so callers can check which screen follows
        // the submit.
        return AppDriver.click(R.id.tv_sure);
    }

    /** Clicks the entry with this text in the dialog shown last. */
    private static Activity tap(String text) {
        // Searches the whole decor view of the latest dialog. If no view shows the text, find
        // returns null and that null is what gets clicked.
        return AppDriver.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * TextView whose whole text equals the given text. The match need not be clickable, unlike
     * PurchaseJobsTest.clickable, which requires a click listener and a contained text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theProfileEditsAreSavedOnTheServerAndLocally() throws Exception {
        mineTab(2, "wx-profile-35");
        // The id is read before any edit so that the server lookups below address this test's
        // account.
        long id = DaoUtils.getActivityAccount().getLemonId();
        AppDriver.click(R.id.iv_head);
        // A new account shows every editable value unset and no bound phone, 13 texts in all.
        assertEquals(Arrays.asList("昵称", "lemon", "账号", "微信", "性别", "未设置", "生日", "未设置", "职业", "未设置",
                "绑定手机号", "未绑定", "设置密码"), rows());

        // nickname 1-32 and career 1-24 bytes, a Chinese character counting two
        row(R.id.rv_info, 0);
        // Seventeen Chinese characters count as 34, which exceeds 32, so the length toast appears
        // and the edit is refused.
        submit(R.id.met_text, "一二三四五六七八九十一二三四五六七");
        assertEquals("内容长度为1到32个字符之间（一个中文为两个字符）", ShadowToast.getTextOfLatestToast());
        submit(R.id.met_text, "小明");
        // Row 4 opens the career editor, as the 24-character limit in the next toast shows.
        row(R.id.rv_info, 4);
        // An empty value falls below the minimum of 1.
        submit(R.id.met_text, "");
        assertEquals("内容长度为1到24个字符之间（一个中文为两个字符）", ShadowToast.getTextOfLatestToast());
        submit(R.id.met_text, "教师");
        row(R.id.rv_info, 2);
        // Row 2 opens a gender choice, whose entry is clicked by its text.
        tap("女");
        row(R.id.rv_info, 3);
        // The birthday dialog is accepted without changing its date, and the assertion below
        // expects 1998-01-01.
        AppDriver.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // The first ten texts are the five edited label/value pairs.
        assertEquals(Arrays.asList("昵称", "小明", "账号", "微信", "性别", "女", "生日", "1998-01-01", "职业", "教师"), rows().subList(0, 10));
        JsonObject saved = ReciteServer.get().account(id);
        Account local = DaoUtils.getActivityAccount();
        // Each triple holds the server key, the expected value and the local value. Both the
        // server copy and the local copy must equal the expected value.
        for (String[] field : new String[][]{{"nickname", "小明", local.getNickname()}, {"career", "教师", local.getCareer()},
                {"gender", "女", local.getGender()}, {"birthday", "1998-01-01", local.getBirthday()}}) {
            assertEquals(field[1], saved.get(field[0]).getAsString());
            assertEquals(field[1], field[2]);
        }
        // back on the Mine tab, the new nickname
        assertEquals("小明", ((TextView) AppDriver.click(R.id.iv_back).findViewById(R.id.tv_nick)).getText().toString());
        // The info screen is reopened from Mine for the offline check.
        AppDriver.click(R.id.iv_head);
        // offline, no edit starts
        shadowOf((ConnectivityManager) local(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, the nickname row only shows a toast, and MyInfoActivity stays on
        // top.
        row(R.id.rv_info, 0);
        assertEquals("该设备无法连接网络，建议您联网后在尝试", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.top() instanceof MyInfoActivity);
    }

    /**
     * Looks up an application system service by class; the callers cast the result to
     * ConnectivityManager.
     */
    private static Object local(Class<?> service) {
        return RuntimeEnvironment.getApplication().getSystemService(service);
    }

    @Test
    public void aHeadImagePickedAndCroppedIsUploadedAndSaved() throws Exception {
        mineTab(2, "wx-profile-35h");
        Activity info = AppDriver.click(R.id.iv_head);
        // Storage and camera permissions are granted on the application shadow before the head tip
        // is tapped.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver.click(R.id.tv_head_tip);
        tap("手机相册");
        confirm();
        // The last intent AppDriver recorded as external wraps the album pick in EXTRA_INTENT, so
        // the pick action is read from inside it.
        Intent album = AppDriver.external.get(AppDriver.external.size() - 1);
        assertEquals(Intent.ACTION_PICK, ((Intent) album.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A real 300x200 PNG is written so that the URI returned as the album result points to a
        // readable image.
        File photo = new File(info.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file URI to the recorded pick request, which should open the
        // crop screen.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(AppDriver.follow() instanceof ClipImageActivity);
        AppDriver.click(R.id.bt_ok);
        long id = DaoUtils.getActivityAccount().getLemonId();
        // A regex: the escaped dots match literally, and the file name is the account id, an
        // underscore, digits, then .jpg.
        String uploaded = "https://storage\\.example/image/2/" + id + "_\\d+\\.jpg";
        // the local account is saved as the success mark goes, 2 s after the server's answer
        for (int i = 0; i < 50 && !String.valueOf(DaoUtils.getActivityAccount().getImgUrl()).matches(uploaded); i++) {
            AppDriver.settle();
        }
        // The server, the local DAO account and the session account must all hold the same
        // uploaded URL.
        String url = ReciteServer.get().account(id).get("imgUrl").getAsString();
        assertTrue(url, url.matches(uploaded));
        assertEquals(url, DaoUtils.getActivityAccount().getImgUrl());
        assertEquals(url, UserSession.getInstance().getAccount().getImgUrl());
    }

    @Test
    public void aPhoneIsBoundAfterItsSmsCodeAndAPasswordSetThenChanged() throws Exception {
        mineTab(2, "wx-profile-bind");
        long id = DaoUtils.getActivityAccount().getLemonId();
        AppDriver.click(R.id.iv_head);
        // Row 7 (the password row) is refused with a toast while no phone is bound.
        row(R.id.rv_info, 7);
        assertEquals("必须先绑定手机号后才能设置密码哦", ShadowToast.getTextOfLatestToast());
        row(R.id.rv_info, 6);
        // Seven digits fail the length check.
        submit(R.id.met_text, "1380000");
        assertEquals("手机长度错误", ShadowToast.getTextOfLatestToast());
        // This number is refused because the server already holds it for another account, as the
        // toast says.
        submit(R.id.met_text, "13800000000");
        assertEquals("该手机号已经存在", ShadowToast.getTextOfLatestToast());
        // a wrong code, then the code sent
        submit(R.id.met_text, "13900000035");
        // The second text of the popup shows the number masked, with its middle four digits
        // starred.
        assertEquals("已发送至：139****0035", popup().get(1));
        // A code that doesn't match leaves the binding screen on top and no phone on the server.
        type("1357");
        assertTrue(AppDriver.top() instanceof SetUserInfoActivity);
        assertEquals(null, ReciteServer.get().account(id).get("phone"));
        // The SMS code to accept is set only around the second attempt. The finally block clears
        // it, so it doesn't leak into later tests even if typing fails.
        SMSSDK.setVerificationCodeForTest("2468");
        try {
            submit(R.id.met_text, "13900000035");
            type("2468");
        } finally {
            SMSSDK.setVerificationCodeForTest(null);
        }
        // Index 11 is the phone value, shown masked once bound.
        assertEquals("139****0035", rows().get(11));
        assertEquals("13900000035", ReciteServer.get().account(id).get("phone").getAsString());
        assertEquals("13900000035", DaoUtils.getActivityAccount().getPhone());
        // A bound phone can't be changed, so its row only shows a toast.
        row(R.id.rv_info, 6);
        assertEquals("手机绑定之后不能修改哦", ShadowToast.getTextOfLatestToast());

        // job 36b: a first password, 8-32 characters, typed twice alike, no Chinese
        row(R.id.rv_info, 7);
        assertEquals("设置密码", ((TextView) AppDriver.top().findViewById(R.id.tv_title)).getText().toString());
        // Each case holds the first field, the second field and the expected toast: too short, the
        // two entries differ, and Chinese characters.
        for (String[] wrong : new String[][]{{"short", "short", "密码长度错误"}, {"recite2020", "recite2021", "两次输入的密码不一致"},
                {"密码密码密码密码", "密码密码密码密码", "密码只能由英文字符组成哦"}}) {
            password(wrong[0], wrong[1]);
            assertEquals(wrong[2], ShadowToast.getTextOfLatestToast());
        }
        // The token is captured beforehand to prove that saving a password replaces it.
        String token = SpUtils.getToken();
        password("recite2020", "recite2020");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.top() instanceof MyInfoActivity);
        assertFalse(token.equals(SpUtils.getToken()));
        // Both copies of the password are stored encrypted, so each is decrypted before comparing.
        assertEquals("recite2020", plain(DaoUtils.getActivityAccount().getPassword()));
        assertEquals("recite2020", plain(ReciteServer.get().account(id).get("password").getAsString()));

        // a change: the old one checked against the stored one, the new one differing and confirmed
        assertEquals("修改密码", rows().get(12));
        row(R.id.rv_info, 7);
        // For a change, the first field holds the old password and the second the new one. A wrong
        // old password and a new password equal to the old one are each refused.
        for (String[] wrong : new String[][]{{"recite2019", "recite2021", "输入的旧密码有误"},
                {"recite2020", "recite2020", "设置的新密码不能等于旧密码"}}) {
            password(wrong[0], wrong[1]);
            assertEquals(wrong[2], ShadowToast.getTextOfLatestToast());
        }
        password("recite2020", "recite2021");
        // A valid change first asks for confirmation showing the new password. Only confirm()
        // updates the local and server copies.
        assertEquals("您确定要做以下修改吗？\nrecite2021", popup().get(1));
        confirm();
        assertEquals("recite2021", plain(DaoUtils.getActivityAccount().getPassword()));
        assertEquals("recite2021", plain(ReciteServer.get().account(id).get("password").getAsString()));
    }

    /**
     * The whole code is set as the text of the last child of the icv_code box in the latest
     * dialog, then AppDriver.follow is called.
     */
    private static void type(String code) {
        ViewGroup box = ShadowDialog.getLatestDialog().findViewById(R.id.icv_code);
        ((TextView) box.getChildAt(box.getChildCount() - 1)).setText(code);
        AppDriver.follow();
    }

    /**
     * The first argument fills met_one_password and the second fills met_two_passwprd before
     * tv_sure is pressed.
     */
    private static void password(String one, String two) {
        ((TextView) AppDriver.top().findViewById(R.id.met_one_password)).setText(one);
        submit(R.id.met_two_passwprd, two);
    }

    private static String plain(String aes) throws Exception {
        // Decrypted with AesUtils' random-IV decryption and trimmed before comparing.
        return new AesUtils().decryptCipherTextWithRandomIV(aes, StringUtils.getP()).trim();
    }

    private static int pending() {
        // Counts the words still flagged need_upload=1, which the logout tests use to see whether
        // study data was sent.
        return SqliteUtils.getQueryCount("SELECT COUNT(*) FROM words where need_upload =1");
    }

    @Test
    public void loggingOutOnlineSavesTheStudyAndTheNextAccountStartsClean() throws Exception {
        mineTab(2, "wx-logout-38");
        long id = DaoUtils.getActivityAccount().getLemonId();
        // A local punch and a word update are made first, so logout has data to sync: the offline
        // test's final pending count of 1 comes from the same kind of update.
        DaoUtils.savePunchToLocal();
        SqliteUtils.updateWordFamLevel(10001, 2, 5);
        AppDriver.click(R.id.iv_head);
        AppDriver.click(R.id.tv_logout);
        assertEquals("退出后登录需要重新同步数据\n这可能需要花费一些时间", popup().get(1));

        // Confirming the logout lands on LoginWayActivity with no active account, no unsent
        // punches, no flagged words, and the server's punch total at 1.
        assertTrue(confirm() instanceof LoginWayActivity);
        assertEquals(null, DaoUtils.getActivityAccount());
        assertTrue(DaoUtils.getPunchNoUploadList().isEmpty());
        assertEquals(0, pending());
        assertEquals(1, ReciteServer.get().account(id).get("totalPunchNum").getAsInt());

        // another account signs in: the first one's study is cleared from this phone
        mineTab(2, "wx-logout-38b");
        // The second account finds no word with fam_level above 0.
        assertEquals(0, SqliteUtils.getQueryCount("SELECT COUNT(*) FROM words where fam_level > 0"));
    }

    @Test
    public void loggingOutWithoutASyncWarnsAndForcesIt() throws Exception {
        mineTab(2, "wx-logout-38c");
        SqliteUtils.updateWordFamLevel(10001, 2, 5);
        AppDriver.click(R.id.iv_head);
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) local(ConnectivityManager.class));
        // The online NetworkInfo is saved before it is cleared so it can be restored for the
        // second attempt.
        NetworkInfo online = ((ConnectivityManager) local(ConnectivityManager.class)).getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        AppDriver.click(R.id.tv_logout);
        assertEquals("当前没有连接网络\n无法进行数据同步\n强制退出有可能会导致数据丢失", popup().get(1));
        // Cancelling the offline warning keeps the user signed in.
        tap("取消");
        // online when asked, the network lost before the sync: the sync fails and a forced logout is offered
        net.setActiveNetworkInfo(online);
        AppDriver.click(R.id.tv_logout);
        // The network is dropped after the dialog opens but before it is confirmed.
        net.setActiveNetworkInfo(null);
        confirm();
        assertEquals("数据同步失败\n如果强制退出\n可能会导致背单词记录丢失", popup().get(1));
        // A forced logout still clears the account, but the one flagged word stays unsent, so
        // pending() is 1.
        assertTrue(confirm() instanceof LoginWayActivity);
        assertEquals(null, DaoUtils.getActivityAccount());
        assertEquals(1, pending());
    }
}
