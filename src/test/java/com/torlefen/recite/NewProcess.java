package com.torlefen.recite;

import com.torlefen.recite.app.AccountInfo;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.DaoManager;
import com.torlefen.recite.multirv.MascotController;
import com.torlefen.recite.multirv.SyncVersionManager;
import com.torlefen.recite.multirv.WordbookSyncManager;
import com.torlefen.recite.utils.AlertDialogUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import cn.smssdk.SMSSDK;
import server.ReciteServer;

/**
 * Each test is a new start of the app, as a new process on a device: Robolectric gives it a new
 * application and data folder, and this plugin (registered in META-INF/services) sets the app's
 * process-wide singletons and its shared loading HUD back to unset, the open local database
 * closed, the SMS SDK without the last test's listeners, and ButterKnife taking clicks (the post
 * that turns them on again is dropped with the last test's looper). It first ends the last
 * test's threads, so that they touch neither this test's data nor its looper.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            endLastProcessThreads();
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
            Field sms = SMSSDK.class.getDeclaredField("handlers");
            sms.setAccessible(true);
            ((List<?>) sms.get(null)).clear();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The last test's threads end with its process: its calls in flight run out, and the threads
     * that would go on, each stopped while it sleeps, are Home's mascot talk (MascotController.start
     * loops forever) and the start-up sync waiting for its requests (WordbookSyncManager). Left
     * running, they would open this test's database before the start copies it, and close or
     * relabel its loading HUD.
     */
    @SuppressWarnings("removal")
    private static void endLastProcessThreads() throws InterruptedException {
        for (int wait = 0; wait < 500; wait++) {
            boolean running = false;
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                Thread thread = entry.getKey();
                StackTraceElement[] stack = entry.getValue();
                if (!inLoop(stack)) {
                    continue;
                }
                if (thread.getState() == Thread.State.TIMED_WAITING && stack[0].getMethodName().equals("sleep")) {
                    thread.stop();
                    thread.join(1000);
                } else {
                    running = true;
                }
            }
            if (!running && !AppDriver.busy()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** The thread runs the mascot's talk or the sync's wait. */
    private static boolean inLoop(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            String name = frame.getClassName();
            if (name.equals(MascotController.class.getName()) || name.equals(WordbookSyncManager.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private static void unset(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
