/*
 * Drives the class tab, joining, creating and the class pages against the replacement server,
 * mixing direct REST calls with user-like taps. signIn registers a fresh account, records its
 * phone in PHONES so use can make it active again later, and optionally uploads punches;
 * createClass and applyJoin act as whichever account is active at that moment. tap, press and find
 * locate visible text across every window and climb to a clickable ancestor, so tests can press
 * dialogs and sheets. The server helpers (serverClass, serverMembers, serverMember) read back what
 * the UI changed, so each test checks both the screen and the server.
 */
package com.torlefen.recite.activity.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.os.Looper;
import android.view.View;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.torlefen.recite.fragment.ClassFragment;
import android.graphics.Bitmap;


import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.ServerReply;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.activity.mine.VipDetailActivity;
import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.dao.entity.Punch;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.restful.ClassRestful;
import com.torlefen.recite.restful.MeRestful;
import com.torlefen.recite.restful.RestModel.ClassInfoJson;
import com.torlefen.recite.restful.RestModel.ClassMemberJson;
import com.torlefen.recite.restful.RestModel.CreateClassJson;
import com.torlefen.recite.domain.ClassMember;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.GsonUtils;
import com.torlefen.recite.utils.TimeUtils;

import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 28-32: the class tab, creating and joining a class, its detail and its settings. */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {

    /**
     * Each run starts at a phone number picked from the clock and signIn adds one per account, so
     * accounts from separate runs rarely clash; for example a nanoTime ending in 123456 gives
     * 13912345600 and a first account 13912345601.
     */
    private static long phone = 13900000000L + (System.nanoTime() % 1000000) * 100;

    /**
     * Maps each lemonId to the phone it was registered with, because logging in again needs the
     * phone and is keyed by lemonId.
     */
    private static final Map<Long, String> PHONES = new HashMap<>();

    /** Logs an account in again (account/login) and makes it the active one with its token, as a login leaves them. */
    public static void use(long lemonId) throws Exception {
        // The word book count passed is 0 here, unlike in signIn, which registers the account with
        // 20.
        AppDriver.signedIn(1, PHONES.get(lemonId), "recite2019", 0);
    }

    /** Registers a new learner on the server with a word book and punchDays punches, and logs him in: his lemonId. */
    public static long signIn(int punchDays) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String number = String.valueOf(++phone);
        long lemonId = AppDriver.signedIn(1, number, "recite2019", 20).getLemonId();
        PHONES.put(lemonId, number);
        List<Punch> punches = new ArrayList<>();
        for (int day = 1; day <= punchDays; day++) {
            // Punches go back one day at a time from yesterday, with the same 08:00:00 time, so
            // punchDays 8 gives eight consecutive earlier days.
            String time = TimeUtils.formatTimeMillis(System.currentTimeMillis() - day * 86400000L) + " 08:00:00";
            punches.add(new Punch(null, (int) lemonId, time, false, true));
        }
        if (punchDays > 0) {
            // The punches are stored locally and then uploaded as Base64 of their JSON; NO_WRAP
            // keeps the text on one line, and the server's code 0 is required before the lemonId
            // is returned.
            DaoProvider.getPunchDao().insertInTx(punches);
            ServerReply uploaded = new ServerReply();
            MeRestful.uploadPunchList(context, Base64.encodeToString(GsonUtils.GsonString(punches).getBytes(), Base64.NO_WRAP), uploaded);
            assertEquals(0, uploaded.await().json.getCode());
        }
        return lemonId;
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
        // The reply is read as a successful creation, so the active learner must be allowed to
        // create; the tests call this after signIn(8).
        return ((CreateClassJson) created.await().json).getData().getClassId();
    }

    /** Taps the newest shown text (in a dialog, a sheet or the screen) as a finger would: its nearest clickable view. */
    public static Activity tap(String text) {
        // Windows are searched from the last root name back, so a dialog or sheet opened last is
        // searched before the activity beneath it.
        String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = roots.length - 1; i >= 0; i--) {
            List<View> found = find(WindowManagerGlobal.getInstance().getRootView(roots[i]), text, new ArrayList<View>());
            if (!found.isEmpty()) {
                // Within one window the first match in screen order is pressed.
                return press(found.get(0));
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** Swipes the member row that holds the view to the left, as the user does, so that its menu shows. */
    private static View swipedOpen(View view) {
        // The row is found by climbing parents until a SwipeMenuLayout, so the view must lie
        // inside one.
        View row = view;
        while (!(row instanceof SwipeMenuLayout)) {
            row = (View) row.getParent();
        }
        ((SwipeMenuLayout) row).smoothOpenRightMenu();
        // follow is called after the open animation starts so the menu is open before the caller
        // presses the view.
        AppDriver.follow();
        return view;
    }

    public static Activity press(View view) {
        // Text views often carry no listener themselves; the climb stops at the first ancestor
        // with one, as a finger's touch would reach it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return AppDriver.click(view);
    }

    /** The shown TextViews under view with this text, in screen order. */
    public static List<View> find(View view, String text, List<View> out) {
        // Text is compared after trimming, so padded labels still match; views not shown are never
        // collected.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            out.add(view);
        }
        // A hidden group is not descended into, so texts in collapsed or gone parts of the tree
        // are skipped; the walk is depth first, parents before children.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), text, out);
        }
        return out;
    }

    /** The views of one id under root, in screen order. */
    public static List<View> all(View root, int id, List<View> out) {
        // Unlike find, this walk ignores visibility and collects hidden views too.
        if (root.getId() == id) {
            out.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all(((ViewGroup) root).getChildAt(i), id, out);
        }
        return out;
    }

    public static String toast() {
        // String.valueOf turns the absence of any toast into the string "null" instead of
        // throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The class as the server lists it to the active learner (class_info/get_class_list), or null. */
    public static ClassInfo serverClass(int classId) throws Exception {
        ServerReply reply = new ServerReply();
        ClassRestful.getClassList(RuntimeEnvironment.getApplication(), reply);
        // A failed request leaves json null, in which case the loop runs over an empty list and
        // the method returns null; the same happens for a class the learner no longer sees.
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
        // The list order is the server's, which serverMember also indexes into.
        for (ClassMember m : ((ClassMemberJson) reply.await().json).getData()) {
            ids.add(m.getLemonId());
        }
        return ids;
    }

    public static ClassMember serverMember(int classId, int index) throws Exception {
        ServerReply reply = new ServerReply();
        ClassRestful.getClassMember(RuntimeEnvironment.getApplication(), classId, reply);
        return ((ClassMemberJson) reply.await().json).getData().get(index);
    }

    /** The active learner asks to join (class_member/apply_join); the server's code. */
    public static int applyJoin(int classId, String password) throws Exception {
        ServerReply reply = new ServerReply();
        ClassRestful.applyJoin(RuntimeEnvironment.getApplication(), String.valueOf(classId), password, "", reply);
        reply.await();
        // onFailure leaves json null, so the failure code is returned then; otherwise the server's
        // code from the body, 4 after a successful join in these tests.
        return reply.json == null ? reply.failure : reply.json.getCode();
    }

    private static Activity classTab() throws Exception {
        Activity main = AppDriver.launch();
        assertTrue(main instanceof MainActivity);
        // The launch must route to MainActivity, which needs a signed-in account with a word book,
        // as signIn leaves it.
        return AppDriver.click(R.id.tv_tab_class);
    }

    private static void type(int id, String text) {
        ((EditText) AppDriver.top().findViewById(id)).setText(text);
    }

    private static String toastAfter(int id) {
        AppDriver.click(id);
        // The latest toast must exist, since its text is converted with toString.
        return ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void aLearnerJoinsAnOpenClassFromTheClassTab() throws Exception {
        // A first account with eight punches creates the class, then a second account becomes
        // active and joins it from the UI.
        signIn(8);
        int classId = createClass("开放班", 10);
        long joiner = signIn(0);
        Activity main = classTab();
        // The new account is in no class yet, so the empty view shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_no_data).getVisibility());

        assertTrue(AppDriver.click(R.id.tv_add_class) instanceof JoinClassActivity);
        type(R.id.et_house_number, String.valueOf(classId));
        type(R.id.et_cipher, "abc123");
        Activity back = AppDriver.click(R.id.tv_join);

        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertTrue(back instanceof MainActivity);
        assertTrue(AppDriver.texts(back.findViewById(R.id.rv_add_class)).toString(), AppDriver.texts(back.findViewById(R.id.rv_add_class)).contains("开放班"));
        // After joining, the create-class section is hidden while the joined class is listed.
        assertEquals(View.GONE, back.findViewById(R.id.sl_create_class).getVisibility());

        // The banners, by priority: the first page opens its page, once auto-play has come round to it
        ViewPager pager = (ViewPager) ((ViewGroup) back.findViewById(R.id.banner)).getChildAt(0);
        // Auto-play is waited out in 3 second steps, at most four, until the pager is back on its
        // first item.
        for (int turn = 0; turn < 4 && pager.getCurrentItem() != 0; turn++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        View page = null;
        // The first page is the child laid out at the pager's left edge.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) page = pager.getChildAt(i);
        }
        Activity web = AppDriver.click(page);
        assertTrue(web instanceof WebActivity);
        assertEquals("http://www.app-site.example/privacy/privacy_protocol.html", web.getIntent().getStringExtra("web_url"));
        assertTrue(AppDriver.back() instanceof MainActivity);

        // A pull to refresh without a network shows the no-network view
        ConnectivityManager connectivity = (ConnectivityManager) back.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection; onRefresh is called directly in
        // place of a pull gesture.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((ClassFragment) ((MainActivity) back).getSupportFragmentManager().findFragmentByTag("classFragment")).onRefresh();
        AppDriver.settle();
        assertEquals(View.VISIBLE, back.findViewById(R.id.cl_no_net).getVisibility());
    }

    @Test
    public void theJoinFormChecksItsInputAndShowsTheServersRefusals() throws Exception {
        signIn(8);
        int closed = createClass("闭门班", 30);
        signIn(8);
        int open = createClass("开门班", 10);
        signIn(0);
        AppDriver.start(JoinClassActivity.class);
        // Checks run one at a time, each fixed in turn: a 5 digit house number fails on length,
        // then a letter fails as not digits, then a 5 character cipher fails on length, then a
        // symbol fails the character check.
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
        // Server refusals are toasted with the server's code in brackets; the wrong cipher, the
        // class created with permit 30 and a class id that does not exist each get their own code.
        assertTrue(toastAfter(R.id.tv_join).startsWith("[1608]"));
        type(R.id.et_house_number, String.valueOf(closed));
        type(R.id.et_cipher, "abc123");
        assertTrue(toastAfter(R.id.tv_join).startsWith("[1607]"));
        type(R.id.et_house_number, "999999");
        assertTrue(toastAfter(R.id.tv_join).startsWith("[1603]"));
        // A refusal keeps the join form open.
        assertTrue(AppDriver.top() instanceof JoinClassActivity);
        // The UI attempts all failed, so the first direct join succeeds and the second, for the
        // same class, gets another code.
        assertEquals(4, applyJoin(open, "abc123"));
        assertEquals(1606, applyJoin(open, "abc123"));
    }

    @Test
    public void aThirdClassCannotBeJoined() throws Exception {
        // Three creators each make one open class so the final learner has three to try.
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
        // After two joins the tab refuses locally with a toast and stays on the main screen, and
        // the server also refuses the third join with its own code.
        assertEquals("最多只能加入两个班级哦", toast());
        assertTrue(AppDriver.top() instanceof MainActivity);
        assertEquals(1609, applyJoin(classes[2], "abc123"));
    }

    @Test
    public void withoutVipOrEnoughPunchesNoClassCanBeCreated() throws Exception {
        // Seven punches and no membership send the create button to the screen that explains
        // creation is unavailable, and the server refuses creation with its own code.
        signIn(7);
        classTab();
        assertTrue(AppDriver.click(R.id.tv_create_class) instanceof CreateClassUnableActivity);
        assertTrue(tap("成为会员") instanceof VipDetailActivity);
        assertEquals(1610, createClassCode());
    }

    @Test
    public void aLearnerWithEightPunchesCreatesAClassWithACroppedHeadImage() throws Exception {
        // The head image flow needs storage and camera permissions, granted up front so no
        // permission prompt appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        signIn(8);
        classTab();
        Activity form = AppDriver.click(R.id.tv_create_class);
        assertTrue(form instanceof CreateClassActivity);
        // The form checks its fields in a fixed order, each message showing only after the
        // previous field is fixed.
        assertEquals("班级名称不能为空哦", toastAfter(R.id.tv_create));
        // Seventeen Chinese characters count as 34 bytes by the two bytes per Chinese character
        // rule, which exceeds 32.
        type(R.id.et_name, "一二三四五六七八九十一二三四五六七");
        assertEquals("班级名称的长度在1到32个字节（一个中文算两个字节）", toastAfter(R.id.tv_create));
        type(R.id.et_name, "晨读班");
        assertEquals("老铁，来个响亮的班级宣言吧", toastAfter(R.id.tv_create));
        type(R.id.et_manifesto, "每天五十词");
        assertEquals("班级暗号万万不能为空～", toastAfter(R.id.tv_create));
        // A space is not a letter or digit; the next cipher then fails on length with 7
        // characters.
        type(R.id.et_cipher, "ab 123");
        assertEquals("班级暗号只能由字母和数字组成", toastAfter(R.id.tv_create));
        type(R.id.et_cipher, "ab1234x");
        assertEquals("班级暗号长度为6个字符哦", toastAfter(R.id.tv_create));
        type(R.id.et_cipher, "ab1234");
        assertEquals("先设置一个美美哒的头像吧～", toastAfter(R.id.tv_create));
        // The permission choice opens a sheet whose option is tapped, and the chosen label then
        // shows on the form.
        AppDriver.click(R.id.tv_permission);
        tap("允许加入");
        assertEquals("允许加入", ((TextView) form.findViewById(R.id.tv_permission)).getText().toString());

        AppDriver.click(R.id.tv_head_tip);
        tap("从相册中选");
        tap("确定");
        pickPhoto(form);
        AppDriver.click(R.id.tv_create);
        AppDriver.settle();
        // Creation uploads the head image and posts the class, so the main loop is settled before
        // following the screen it leads to.
        Activity main = AppDriver.follow();

        assertTrue(main instanceof MainActivity);
        assertTrue(AppDriver.texts(main.findViewById(R.id.rv_create_class)).contains("晨读班"));
        ClassInfo created = DaoUtils.getCreatedClassList().get(0);
        // Choosing "允许加入" stores the join permit as 10.
        assertEquals(10, created.getJoinPremit().intValue());
        // The image URL must embed the new class id followed by an underscore and digits, and the
        // server must hold the same URL.
        assertTrue(created.getImgUrl(), created.getImgUrl().matches("https://storage.example/image/1/" + created.getClassId() + "_\\d+\\.jpg"));
        assertEquals(created.getImgUrl(), serverClass(created.getClassId().intValue()).getImgUrl());
    }

    /** The album answers with a photo; the crop screen it leads to is confirmed. */
    private static void pickPhoto(Activity picker) throws Exception {
        // The picker must have sent a chooser intent as the latest intent to leave the app.
        assertEquals(Intent.ACTION_CHOOSER, AppDriver.external.get(AppDriver.external.size() - 1).getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        // A real 300 by 200 PNG is written because the crop screen decodes the file it is given.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The result is delivered as request 301 with RESULT_OK and the file's URI, as the album
        // would return it.
        shadowOf(picker).callOnActivityResult(301, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(AppDriver.follow() instanceof ClipImageActivity);
        AppDriver.click(R.id.bt_ok);
    }

    /**
     * The same request as createClass, but the failure code is returned; it stays 0 when the
     * server accepts the class.
     */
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

    @Test
    public void theMonitorSeesMembersPunchedTodayFirstAndRemovesOne() throws Exception {
        // The joiner punches today through the REST call, then the monitor becomes active again so
        // the detail page shows both members.
        long monitor = signIn(8);
        int classId = createClass("早读班", 10);
        signIn(0);
        assertEquals(4, applyJoin(classId, "abc123"));
        ServerReply punched = new ServerReply();
        MeRestful.punch(RuntimeEnvironment.getApplication(), false, punched);
        assertEquals(0, punched.await().json.getCode());
        use(monitor);
        classTab();

        Activity detail = tap("早读班");
        assertTrue(detail instanceof ClassDetailActivity);
        List<String> shown = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("早读班", "天天向上", "班级门牌号：" + classId)));
        // The first six texts of the stats list are two members, one punch today and an average of
        // 0.
        assertEquals(Arrays.asList("2", "班级人数", "1", "今日打卡", "0", "人均学习"),
                AppDriver.texts(detail.findViewById(R.id.rv_detail)).subList(0, 6));
        // With the member who punched today listed first, index 0 is the joiner and index 1 the
        // monitor.
        List<View> deletes = find(detail.findViewById(R.id.rv_member), "删除", new ArrayList<View>());
        press(swipedOpen(deletes.get(1)));
        // Deleting the monitor's own row is refused with a toast; only the joiner's removal
        // reaches the server.
        assertEquals("班长不能删除自己哦", toast());
        press(swipedOpen(deletes.get(0)));
        tap("确定");
        assertEquals("已删除", toast());
        assertEquals(Arrays.asList((int) monitor), serverMembers(classId));
    }

    @Test
    public void theMonitorEditsEverySettingThenDisbandsTheClass() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        signIn(8);
        // The class starts with permit 20 so the later change to refusing joins is seen on the
        // server as 30.
        int classId = createClass("午读班", 20);
        classTab();
        tap("午读班");
        Activity set = AppDriver.click(R.id.iv_set);
        assertTrue(set instanceof ClassSetActivity);

        assertTrue(tap("班级名称") instanceof SetClassNameActivity);
        // An empty name fails the 1 to 32 character rule; the cipher then fails on its 3 character
        // length.
        type(R.id.et_name, "");
        assertEquals("班级名称长度为1到32个字符（一个中文算两个字符）", toastAfter(R.id.tv_save));
        type(R.id.et_name, "夜读班");
        AppDriver.click(R.id.tv_save);
        tap("班级宣言");
        type(R.id.et_name, "今日事今日毕");
        AppDriver.click(R.id.tv_save);
        tap("班级暗号");
        type(R.id.et_name, "abc");
        assertEquals("班级暗号长度错误啦", toastAfter(R.id.tv_save));
        type(R.id.et_name, "xyz789");
        AppDriver.click(R.id.tv_save);
        tap("我的班级昵称");
        type(R.id.et_name, "老班");
        // Each setting page saves and returns to the settings list, checked here after the
        // nickname.
        assertTrue(AppDriver.click(R.id.tv_save) instanceof ClassSetActivity);
        ((RecyclerView) set.findViewById(R.id.rv_class_set)).scrollToPosition(11);
        AppDriver.settle();
        // The monitor is the first member the server lists, which carries the new nickname.
        assertEquals("老班", serverMember(classId, 0).getMemberName());
        tap("设置权限");
        tap("拒绝加入");
        assertEquals("修改成功", toast());
        tap("复制门牌号和暗号给好友");
        ClipboardManager clipboard = (ClipboardManager) set.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text joins name, house number and cipher on separate lines, with the new name
        // and cipher.
        assertEquals("班级名称：夜读班\n班级门牌号：" + classId + "\n班级暗号：xyz789", clipboard.getText().toString());
        ((RecyclerView) set.findViewById(R.id.rv_class_set)).scrollToPosition(0);
        AppDriver.settle();
        tap("班级头像");
        tap("手机相册");
        tap("确定");
        pickPhoto(set);

        ClassInfo saved = serverClass(classId);
        // The server must have every edited setting, the permit now 30 after choosing "拒绝加入", and
        // a new image URL for this class.
        assertEquals(Arrays.asList("夜读班", "今日事今日毕", "xyz789", 30), Arrays.asList(saved.getClassName(), saved.getMotto(),
                saved.getPassword(), saved.getJoinPremit()));
        assertTrue(saved.getImgUrl(), saved.getImgUrl().startsWith("https://storage.example/image/1/" + classId + "_"));
        // The local database must hold the same name, motto and cipher as the server.
        ClassInfo local = DaoUtils.getClassById(classId);
        assertEquals(Arrays.asList("夜读班", "今日事今日毕", "xyz789"), Arrays.asList(local.getClassName(), local.getMotto(), local.getPassword()));
        assertTrue(AppDriver.texts(set.findViewById(R.id.rv_class_set)).contains("老班"));

        AppDriver.click(R.id.tv_delete);
        // Confirming the disband returns to the main screen with no class left, and the server no
        // longer lists it.
        Activity main = tap("确定");
        assertTrue(ShadowToast.showedToast("解散班级成功"));
        assertTrue(main instanceof MainActivity);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_no_data).getVisibility());
        assertEquals(null, serverClass(classId));
    }

    @Test
    public void aMemberQuitsTheClassFromItsSettings() throws Exception {
        signIn(8);
        int classId = createClass("周末班", 10);
        long member = signIn(0);
        assertEquals(4, applyJoin(classId, "abc123"));
        classTab();
        tap("周末班");
        Activity set = AppDriver.click(R.id.iv_set);
        List<String> shown = AppDriver.texts(set.getWindow().getDecorView());
        // A plain member sees the quit option but not the monitor's settings such as the class
        // name.
        assertTrue(shown.toString(), shown.contains("退出班级") && !shown.contains("班级名称"));
        AppDriver.click(R.id.tv_delete);
        Activity main = tap("确定");
        assertTrue(ShadowToast.showedToast("成功退出班级"));
        assertTrue(main instanceof MainActivity);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_no_data).getVisibility());
        // After quitting, the member is gone from the server's member list.
        assertTrue(!serverMembers(classId).contains((int) member));
    }
}
