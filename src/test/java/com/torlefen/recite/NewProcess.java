package com.torlefen.recite;

import com.torlefen.recite.app.AccountInfo;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.DaoManager;
import com.torlefen.recite.multirv.SyncVersionManager;
import com.torlefen.recite.utils.AlertDialogUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import server.ReciteServer;

/**
 * Each test is a new start of the app, as a new process on a device: Robolectric gives it a new
 * application and data folder, and this plugin (registered in META-INF/services) sets the app's
 * process-wide singletons and its shared loading HUD back to unset, the open local database
 * closed, and ButterKnife taking clicks (the post that turns them on again is dropped with the
 * last test's looper).
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field dao = DaoManager.class.getDeclaredField("instance");
            dao.setAccessible(true);
            if (dao.get(null) != null) {
                DaoManager.getInstance().getDaoSession().getDatabase().close();
            }
            unset(DaoManager.class, "instance");
            unset(UserSession.class, "instance");
            unset(AccountInfo.class, "instance");
            unset(SyncVersionManager.class, "instance");
            unset(SyncVersionManager.class, "syncInfo");
            unset(SyncVersionManager.class, "versionInfo");
            unset(AlertDialogUtils.class, "progressHUD");
            unset(AlertDialogUtils.class, "mDismissCallback");
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            ReciteServer.clockSkew = 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void unset(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
