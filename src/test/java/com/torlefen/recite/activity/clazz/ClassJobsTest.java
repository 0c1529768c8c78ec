package com.torlefen.recite.activity.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;


import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.ServerReply;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.dao.entity.Punch;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.restful.ClassRestful;
import com.torlefen.recite.restful.LoginRestful;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestModel.ClassInfoJson;
import com.torlefen.recite.restful.RestModel.ClassMemberJson;
import com.torlefen.recite.restful.RestModel.CreateClassJson;
import com.torlefen.recite.domain.ClassMember;
import com.torlefen.recite.restful.RestModel.LoginJson;
import com.torlefen.recite.restful.StudyRestful;
import com.torlefen.recite.utils.AesUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.GsonUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.StringUtils;
import com.torlefen.recite.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Jobs 28-32: the class tab, creating and joining a class, its detail and its settings. */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {

    private static long phone = 13900000000L + (System.nanoTime() % 1000000) * 100;

    /** Registers a new learner on the server, logs him in and makes him the active account, as a login leaves it. */
    public static Account signIn(int punchDays) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.saveGuideStatus(false);
        String number = String.valueOf(++phone);
        String password = new AesUtils().encryptPlainTextWithRandomIV("recite2019", StringUtils.getP()).trim();
        new ServerReply();
        ServerReply registered = new ServerReply();
        LoginRestful.phoneRegister(context, number, password, registered);
        registered.await();
        ServerReply login = new ServerReply();
        LoginRestful.login(context, 1, number, password, login);
        LoginJson json = (LoginJson) login.await().json;
        Account account = json.getData().getAccount();
        SpUtils.setToken(json.getData().getToken());
        DaoUtils.updateAccountAndSetActivity(account);
        Study study = new Study();
        study.setLemonId(account.getLemonId());
        study.setWbId(40001);
        study.setWbVersion("1.0.0");
        study.setWbPlan(20);
        StudyRestful.updateStudyInfo(context, study, new ServerReply());
        List<Punch> punches = new ArrayList<>();
        for (int day = 1; day <= punchDays; day++) {
            String time = TimeUtils.formatTimeMillis(System.currentTimeMillis() - day * 86400000L) + " 08:00:00";
            punches.add(new Punch(null, account.getLemonId().intValue(), time, false, true));
        }
        if (punchDays > 0) {
            DaoProvider.getPunchDao().insertInTx(punches);
            ServerReply uploaded = new ServerReply();
            MeRestful.uploadPunchList(context, Base64.encodeToString(GsonUtils.GsonString(punches).getBytes(), Base64.NO_WRAP), uploaded);
            assertEquals(0, uploaded.await().json.getCode());
        }
        return account;
    }

    /** The active learner creates a class on the server (class_info/create), as CreateClassActivity sends it. */
    public static int createClass(String name, int permit) throws Exception {
        ClassInfo info = new ClassInfo();
        info.setClassName(name);
        info.setMotto("天天向上");
        info.setPassword("abc123");
        info.setJoinPremit(permit);
        ServerReply created = new ServerReply();
        ClassRestful.createClass(RuntimeEnvironment.getApplication(), info, created);
        return ((CreateClassJson) created.await().json).getData().getClassId();
    }

    /** Taps the newest shown text (in a dialog, a sheet or the screen) as a finger would: its nearest clickable view. */
    public static Activity tap(String text) {
        String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = roots.length - 1; i >= 0; i--) {
            View view = find(WindowManagerGlobal.getInstance().getRootView(roots[i]), text);
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                return AppDriver.click(view);
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The views of one id under root, in screen order. */
    public static List<View> all(View root, int id, List<View> out) {
        if (root.getId() == id) {
            out.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all(((ViewGroup) root).getChildAt(i), id, out);
        }
        return out;
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The class as the server lists it to the active learner (class_info/get_class_list), or null. */
    public static ClassInfo serverClass(int classId) throws Exception {
        ServerReply reply = new ServerReply();
        ClassRestful.getClassList(RuntimeEnvironment.getApplication(), reply);
        for (ClassInfo c : reply.await().json == null ? new ArrayList<ClassInfo>() : ((ClassInfoJson) reply.json).getData()) {
            if (c.getClassId() == classId) {
                return c;
            }
        }
        return null;
    }

    /** The members' lemonIds as the server lists them (class_member/get_member_list). */
    public static List<Integer> serverMembers(int classId) throws Exception {
        ServerReply reply = new ServerReply();
        ClassRestful.getClassMember(RuntimeEnvironment.getApplication(), classId, reply);
        List<Integer> ids = new ArrayList<>();
        for (ClassMember m : ((ClassMemberJson) reply.await().json).getData()) {
            ids.add(m.getLemonId());
        }
        return ids;
    }

    /** The active learner asks to join (class_member/apply_join); the server's code. */
    public static int applyJoin(int classId, String password) throws Exception {
        ServerReply reply = new ServerReply();
        ClassRestful.applyJoin(RuntimeEnvironment.getApplication(), String.valueOf(classId), password, "", reply);
        reply.await();
        return reply.json == null ? reply.failure : reply.json.getCode();
    }

    private static Activity classTab() throws Exception {
        Activity main = AppDriver.launch();
        assertTrue(main instanceof MainActivity);
        return AppDriver.click(R.id.tv_tab_class);
    }

    private static void type(int id, String text) {
        ((EditText) AppDriver.top().findViewById(id)).setText(text);
    }

    private static String toastAfter(int id) {
        AppDriver.click(id);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void aLearnerJoinsAnOpenClassFromTheClassTab() throws Exception {
        signIn(8);
        int classId = createClass("开放班", 10);
        Account joiner = signIn(0);
        Activity main = classTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_no_data).getVisibility());

        assertTrue(AppDriver.click(R.id.tv_add_class) instanceof JoinClassActivity);
        type(R.id.et_house_number, String.valueOf(classId));
        type(R.id.et_cipher, "abc123");
        Activity back = AppDriver.click(R.id.tv_join);

        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertTrue(back instanceof MainActivity);
        assertTrue(AppDriver.texts(back.findViewById(R.id.rv_add_class)).toString(), AppDriver.texts(back.findViewById(R.id.rv_add_class)).contains("开放班"));
    }

    @Test
    public void theJoinFormChecksItsInputAndShowsTheServersRefusals() throws Exception {
        signIn(8);
        int closed = createClass("闭门班", 30);
        signIn(8);
        int open = createClass("开门班", 10);
        signIn(0);
        AppDriver.start(JoinClassActivity.class);
        type(R.id.et_house_number, "12345");
        type(R.id.et_cipher, "abc123");
        assertEquals("门牌号长度错误", toastAfter(R.id.tv_join));
        type(R.id.et_house_number, "12345a");
        assertEquals("门牌号只能为数字", toastAfter(R.id.tv_join));
        type(R.id.et_house_number, String.valueOf(open));
        type(R.id.et_cipher, "abc12");
        assertEquals("班级暗号长度错误", toastAfter(R.id.tv_join));
        type(R.id.et_cipher, "abc12!");
        assertEquals("门牌号只能由字母和数字组成", toastAfter(R.id.tv_join));
        type(R.id.et_cipher, "abc124");
        assertTrue(toastAfter(R.id.tv_join).startsWith("[1608]"));
        type(R.id.et_house_number, String.valueOf(closed));
        type(R.id.et_cipher, "abc123");
        assertTrue(toastAfter(R.id.tv_join).startsWith("[1607]"));
        type(R.id.et_house_number, "999999");
        assertTrue(toastAfter(R.id.tv_join).startsWith("[1603]"));
        assertTrue(AppDriver.top() instanceof JoinClassActivity);
        assertEquals(4, applyJoin(open, "abc123"));
        assertEquals(1606, applyJoin(open, "abc123"));
    }

    @Test
    public void aThirdClassCannotBeJoined() throws Exception {
        int[] classes = new int[3];
        for (int i = 0; i < 3; i++) {
            signIn(8);
            classes[i] = createClass("班" + i, 10);
        }
        signIn(0);
        assertEquals(4, applyJoin(classes[0], "abc123"));
        assertEquals(4, applyJoin(classes[1], "abc123"));
        classTab();
        AppDriver.click(R.id.tv_class_add_option);
        assertEquals("最多只能加入两个班级哦", toast());
        assertTrue(AppDriver.top() instanceof MainActivity);
        assertEquals(1609, applyJoin(classes[2], "abc123"));
    }

    @Test
    public void withoutVipOrEnoughPunchesNoClassCanBeCreated() throws Exception {
        signIn(7);
        classTab();
        assertTrue(AppDriver.click(R.id.tv_create_class) instanceof CreateClassUnableActivity);
        assertEquals(1610, createClassCode());
    }

    @Test
    public void aLearnerWithEightPunchesCreatesAClassWithACroppedHeadImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        signIn(8);
        classTab();
        Activity form = AppDriver.click(R.id.tv_create_class);
        assertTrue(form instanceof CreateClassActivity);
        assertEquals("班级名称不能为空哦", toastAfter(R.id.tv_create));
        type(R.id.et_name, "一二三四五六七八九十一二三四五六七");
        assertEquals("班级名称的长度在1到32个字节（一个中文算两个字节）", toastAfter(R.id.tv_create));
        type(R.id.et_name, "晨读班");
        assertEquals("老铁，来个响亮的班级宣言吧", toastAfter(R.id.tv_create));
        type(R.id.et_manifesto, "每天五十词");
        assertEquals("班级暗号万万不能为空～", toastAfter(R.id.tv_create));
        type(R.id.et_cipher, "ab 123");
        assertEquals("班级暗号只能由字母和数字组成", toastAfter(R.id.tv_create));
        type(R.id.et_cipher, "ab1234x");
        assertEquals("班级暗号长度为6个字符哦", toastAfter(R.id.tv_create));
        type(R.id.et_cipher, "ab1234");
        assertEquals("先设置一个美美哒的头像吧～", toastAfter(R.id.tv_create));
        AppDriver.click(R.id.tv_permission);
        tap("允许加入");
        assertEquals("允许加入", ((TextView) form.findViewById(R.id.tv_permission)).getText().toString());

        AppDriver.click(R.id.tv_head_tip);
        tap("从相册中选");
        tap("确定");
        pickPhoto(form);
        AppDriver.click(R.id.tv_create);
        AppDriver.settle();
        Activity main = AppDriver.follow();

        assertTrue(main instanceof MainActivity);
        assertTrue(AppDriver.texts(main.findViewById(R.id.rv_create_class)).contains("晨读班"));
        ClassInfo created = DaoUtils.getCreatedClassList().get(0);
        assertEquals(10, created.getJoinPremit().intValue());
        assertTrue(created.getImgUrl(), created.getImgUrl().matches("https://storage.example/image/1/" + created.getClassId() + "_\\d+\\.jpg"));
        assertEquals(created.getImgUrl(), serverClass(created.getClassId().intValue()).getImgUrl());
    }

    /** The album answers with a photo; the crop screen it leads to is confirmed. */
    private static void pickPhoto(Activity picker) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, AppDriver.external.get(AppDriver.external.size() - 1).getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(picker).callOnActivityResult(301, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(AppDriver.follow() instanceof ClipImageActivity);
        AppDriver.click(R.id.bt_ok);
    }

    private static int createClassCode() throws Exception {
        ClassInfo info = new ClassInfo();
        info.setClassName("满额班");
        info.setMotto("天天向上");
        info.setPassword("abc123");
        info.setJoinPremit(10);
        ServerReply created = new ServerReply();
        ClassRestful.createClass(RuntimeEnvironment.getApplication(), info, created);
        return created.await().failure;
    }
}
