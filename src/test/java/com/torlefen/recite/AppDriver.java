package com.torlefen.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.restful.LoginRestful;
import com.torlefen.recite.restful.ResponseCode;
import com.torlefen.recite.restful.RestModel.LoginJson;
import com.torlefen.recite.restful.StudyRestful;
import com.torlefen.recite.utils.AesUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.StringUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import server.ReciteServer;

/**
 * Runs the app as Android would, with Robolectric as its host: the replacement server, the
 * manifest's launcher activity, then each activity the app starts (a single-top or clear-top
 * intent goes to the running one), a finished activity's result handed back to the one below,
 * and in between the main looper, its delayed messages and the app's own threads let run.
 */
public final class AppDriver {

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private static final Deque<Screen> screens = new ArrayDeque<>();
    /** Told of each screen once, when it rests or is about to be left (the start prints them). */
    public static Consumer<Activity> shown;
    private static final Set<Activity> told = Collections.newSetFromMap(new IdentityHashMap<Activity, Boolean>());
    /** Intents for other apps (pickers, share, settings, browser), newest last. */
    public static final List<Intent> external = new ArrayList<>();

    private AppDriver() {
    }

    /** Starts the server and the launcher activity, and follows the app until it rests. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user has allowed storage (the hint and the request before it: WelcomeRoutesTest)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the server and one activity as the user reaches it, and follows the app. */
    public static Activity start(Intent intent) throws Exception {
        ReciteServer.start();
        // Robolectric's MediaPlayer plays a source only when told its length, as a device knows it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        screens.clear();
        told.clear();
        external.clear();
        open(intent, -1);
        return follow();
    }

    public static Activity start(Class<? extends Activity> activity) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /** The activity on top, or null when the app has closed them all. */
    public static Activity top() {
        return screens.isEmpty() ? null : screens.peek().controller.get();
    }

    /**
     * Clicks a view of the top activity (or of a dialog) as a user can, once its scrolling parents
     * are scrolled to it: it must show on the screen. Then follows the app.
     */
    public static Activity click(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        assertTrue("a user cannot see " + view, showing(view));
        view.performClick();
        return follow();
    }

    /**
     * Whether the view shows on the screen, once the screen has drawn its frames for up to a second
     * of its clock, as a user waits for a scroll or a pager's turn to end.
     */
    public static boolean showing(View view) {
        View root = view.getRootView();
        Canvas screen = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            root.draw(screen);
            if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return false;
    }

    public static Activity click(int id) {
        return click(top().findViewById(id));
    }

    /** Presses back on the top activity and follows the app. */
    public static Activity back() {
        top().onBackPressed();
        return follow();
    }

    /**
     * Lets the app run, then does what Android would with what it asked for, until it rests:
     * returns the activity on top.
     */
    public static Activity follow() {
        for (int step = 0; step < 40; step++) {
            settle();
            dropFinishedBelowTop();
            Activity top = top();
            if (top == null) {
                return null;
            }
            if (shown != null && told.add(top)) {
                shown.accept(top);
            }
            ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
            if (started != null) {
                deliver(started.intent, started.requestCode);
            } else if (top.isFinishing()) {
                finishTop();
            } else {
                return top;
            }
        }
        return top();
    }

    /**
     * Runs the main looper, with what it posts for the next two seconds of its clock, and waits
     * for the app's own threads (network calls, background work) until all are quiet.
     */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long until = SystemClock.uptimeMillis() + 2000;
        long giveUp = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 4 && System.currentTimeMillis() < giveUp) {
            if (!looper.isIdle()) {
                looper.idle();
                quiet = 0;
                continue;
            }
            Duration next = looper.getNextScheduledTaskTime();
            long now = SystemClock.uptimeMillis();
            if (!next.isZero() && next.toMillis() <= until && !busy()) {
                looper.idleFor(Duration.ofMillis(Math.max(0, next.toMillis() - now)));
                quiet = 0;
                continue;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            quiet = busy() ? 0 : quiet + 1;
        }
    }

    /** A network call or a pooled task of the app is running. */
    static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            // "OkHttp Dispatcher" too: a pooled thread taking up the next call before it is named after it
            if ((name.startsWith("OkHttp") || name.startsWith("pool-") || name.startsWith("glide-"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** The texts shown on a view tree: visible TextViews, an empty field by its hint. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if (shown.length() == 0 && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (shown.toString().trim().length() > 0) {
                texts.add(shown.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void open(Intent intent, int requestCode) {
        Class<? extends Activity> activity;
        try {
            activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activity, intent).setup();
        controller.windowFocusChanged(true);
        screens.push(new Screen(controller, requestCode));
    }

    private static void deliver(Intent intent, int requestCode) {
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            external.add(intent);
            return;
        }
        int flags = intent.getFlags();
        if ((flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0) {
            for (Screen screen : screens) {
                if (screen.controller.get().getClass().getName().equals(intent.getComponent().getClassName())
                        && !screen.controller.get().isFinishing()) {
                    while (screens.peek() != screen) {
                        screens.pop().controller.pause().stop().destroy();
                    }
                    if (!screen.stopped) {
                        screen.controller.pause();
                    }
                    screen.controller.newIntent(intent);
                    resume(screen);
                    return;
                }
            }
        }
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!screens.isEmpty()) {
                screens.pop().controller.pause().stop().destroy();
            }
        } else if (!screens.isEmpty()) {
            screens.peek().controller.pause().stop();
            screens.peek().stopped = true;
        }
        open(intent, requestCode);
    }

    private static void finishTop() {
        Screen done = screens.pop();
        Activity finished = done.controller.get();
        done.controller.pause().stop().destroy();
        if (screens.isEmpty()) {
            return;
        }
        Screen below = screens.peek();
        if (!below.stopped) {
            below.controller.pause();
        }
        if (done.requestCode >= 0) {
            shadowOf(below.controller.get()).callOnActivityResult(done.requestCode,
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        resume(below);
    }

    private static void resume(Screen screen) {
        if (screen.stopped) {
            screen.controller.restart();
            screen.stopped = false;
        }
        screen.controller.resume().windowFocusChanged(true);
    }

    private static void dropFinishedBelowTop() {
        Iterator<Screen> below = screens.iterator();
        if (below.hasNext()) {
            below.next();
        }
        while (below.hasNext()) {
            Screen screen = below.next();
            if (screen.controller.get().isFinishing()) {
                below.remove();
                screen.controller.destroy();
            }
        }
    }

    /**
     * What an earlier login left for this start, past the guide: a phone (loginType 1) registered
     * on the server if new there, or a third-party key; logged in, its token kept and its account
     * the active one; with a wbPlan above 0, word book 40001 1.0.0 at that plan on the server.
     */
    public static Account signedIn(int loginType, String key, String password, int wbPlan) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.saveGuideStatus(false);
        password = new AesUtils().encryptPlainTextWithRandomIV(password, StringUtils.getP()).trim();
        if (loginType == 1) {
            ServerReply known = new ServerReply();
            LoginRestful.checkPhone(context, key, known);
            if (known.await().json.getCode() == ResponseCode.LEMON_RESP_SUCCESS_PHONE_NOT_EXIST) {
                ServerReply registered = new ServerReply();
                LoginRestful.phoneRegister(context, key, password, registered);
                assertEquals(0, registered.await().json.getCode());
            }
        }
        ServerReply login = new ServerReply();
        LoginRestful.login(context, loginType, key, password, login);
        LoginJson json = (LoginJson) login.await().json;
        SpUtils.setToken(json.getData().getToken());
        DaoUtils.updateAccountAndSetActivity(json.getData().getAccount());
        if (wbPlan > 0) {
            Study study = new Study();
            study.setWbId(40001);
            study.setWbVersion("1.0.0");
            study.setWbPlan(wbPlan);
            ServerReply saved = new ServerReply();
            StudyRestful.updateStudyInfo(context, study, saved);
            assertEquals(0, saved.await().json.getCode());
        }
        return json.getData().getAccount();
    }

    /** Launches to Home and waits out the start's server calls and its word-book sync, which holds Home until done. */
    public static Activity launchHome() throws Exception {
        Activity screen = launch();
        for (int wait = 0; wait < 50 && !(screen instanceof MainActivity); wait++) {
            Thread.sleep(100); // the start's server calls may still be on their way
            screen = follow();
        }
        for (int wait = 0; wait < 100 && syncing(); wait++) {
            Thread.sleep(100);
            screen = follow();
        }
        assertTrue(String.valueOf(screen), screen instanceof MainActivity && !syncing());
        return screen;
    }

    private static boolean syncing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("正在同步数据");
    }
}
