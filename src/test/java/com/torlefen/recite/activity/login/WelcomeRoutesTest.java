/*
 * Covers launch routes under Robolectric and supplies helpers that the other login tests import.
 * The helpers build random phone numbers, encrypt passwords for the REST calls, gather texts from
 * a view tree or from the last dialog, and feed a storage-permission answer into an activity. The
 * tests start the app by its launch intent or from a signed-in state set up with AppDriver. They
 * read the outcome from the screen AppDriver returns and from the latest dialog.
 */
package com.torlefen.recite.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.GuideActivity;
import com.torlefen.recite.activity.homepage.word.SwitchWordActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.utils.AesUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.StringUtils;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import server.ReciteServer;

/** Job 1, the routes StartTest does not take: the storage permission, no word book, the clock-sync pop-up. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRoutesTest {

    /**
     * Both storage permissions, in the order that answerPermission passes their results.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A phone number nobody has registered on the server yet. */
    static String newPhone() {
        // 137 followed by eight zero-padded digits, so always eleven digits: a draw of 4321 gives
        // 13700004321.
        return "137" + String.format("%08d", new Random().nextInt(100000000));
    }

    static String aes(String password) throws Exception {
        // The key comes from StringUtils.getP(), and trim drops any surrounding whitespace from
        // the encrypted text before it is sent.
        return new AesUtils().encryptPlainTextWithRandomIV(password, StringUtils.getP()).trim();
    }

    /** Every text of a view tree, shown or not. */
    static List<String> allTexts(View view, List<String> texts) {
        // TextView subclasses such as EditText and Button are collected too, in depth-first tree
        // order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                allTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        // The list passed in is filled and returned, so callers pass a fresh one for each tree.
        return texts;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static List<String> dialogTexts() {
        return allTexts(latestDialog().getWindow().getDecorView(), new ArrayList<String>());
    }

    static Activity answerPermission(Activity request, int result) {
        // Calls the activity's handler directly with request code 1 and the same result for both
        // permissions, in place of the user's answer to the system prompt.
        request.onRequestPermissionsResult(1, STORAGE, new int[]{result, result});
        return AppDriver.follow();
    }

    @Test
    public void storageIsAskedForWithAHintBeforeTheDatabaseIsCopied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        // Not yet allowed: the hint, and nothing copied
        assertTrue(dialogTexts().contains("需要存储权限"));
        // A null path counts as empty, so the check holds whether the path was never stored or was
        // stored empty.
        assertEquals("", SpUtils.getDbPath() == null ? "" : SpUtils.getDbPath());
        screen = AppDriver.click(latestDialog().findViewById(R.id.tv_confirm));
        assertTrue(screen instanceof PermissionActivity);

        // Refused for good: the dialog that leads to the settings; its cancel asks again
        screen = answerPermission(screen, PackageManager.PERMISSION_DENIED);
        AlertDialog denied = (AlertDialog) latestDialog();
        assertTrue(allTexts(denied.getWindow().getDecorView(), new ArrayList<String>()).toString().contains("以下权限被拒绝"));
        screen = AppDriver.click(denied.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(screen instanceof PermissionActivity);

        // Allowed: the word database is copied and the start goes on (the guide on a first run)
        shadowOf(app).grantPermissions(STORAGE);
        screen = answerPermission(screen, PackageManager.PERMISSION_GRANTED);
        assertTrue(screen instanceof GuideActivity);
        assertTrue(new File(SpUtils.getDbPath()).exists());
    }

    @Test
    public void anAccountWithNoWordBookOnTheServerChoosesOne() throws Exception {
        AppDriver.signedIn(1, newPhone(), "welcome2019", 0);

        Activity screen = AppDriver.launch();

        assertTrue(screen instanceof SwitchWordActivity);
        // The default is true, so the assertion passes only when the extra is present and false:
        // the picker opens without a back button.
        assertFalse(screen.getIntent().getBooleanExtra("showBack", true));
    }

    @Test
    public void aServerClockMoreThanADayOffStopsAtTheSyncPopUpThenLogin() throws Exception {
        AppDriver.signedIn(1, newPhone(), "welcome2019", 20);
        // 25 hours in milliseconds, 90,000,000, which is more than a day off.
        ReciteServer.clockSkew = 25 * 3600 * 1000L;

        Activity screen = AppDriver.launch();

        assertTrue(dialogTexts().contains("时间不同步"));
        assertEquals(5, UserSession.getInstance().getCounter());
        // Confirming the sync pop-up leads to the login choice screen rather than the home page.
        screen = AppDriver.click(latestDialog().findViewById(R.id.tv_confirm));
        assertTrue(screen instanceof LoginWayActivity);
    }
}
