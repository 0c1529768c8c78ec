package com.torlefen.recite;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.torlefen.recite.activity.GuideActivity;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.activity.login.LoginWayActivity;
import com.torlefen.recite.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher activity routes as the app's state says. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aFirstRunOpensTheGuide() throws Exception {
        assertTrue(AppDriver.launch() instanceof GuideActivity);
    }

    @Test
    public void withNoAccountTheLoginOpens() throws Exception {
        SpUtils.saveGuideStatus(false);
        assertTrue(AppDriver.launch() instanceof LoginWayActivity);
    }

    @Test
    public void anActiveAccountWithItsWordBookOpensTheHomeTab() throws Exception {
        // What an earlier login left: the active account, its token, and its word book on the server
        AppDriver.signedIn(1, "13800000000", "recite2019", 20);

        Activity screen = AppDriver.launch();

        assertTrue(screen instanceof MainActivity);
        Fragment home = ((MainActivity) screen).getSupportFragmentManager().findFragmentByTag("homeFragment");
        assertTrue(home.isVisible());
    }
}
