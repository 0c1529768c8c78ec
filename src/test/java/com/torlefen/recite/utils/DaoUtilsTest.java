/*
 * Exercises DaoUtils against the local database with a logged-in account held in UserSession, so
 * each query sees the current user's lemon id. A @Before logs in id 7. Tests insert rows either
 * through DaoUtils or straight through DaoProvider's DAOs. They then check the punch-once-per-day
 * rule, the filtering and ordering of mascot content, and that class queries reflect only the last
 * saved class list.
 */
package com.torlefen.recite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.DaoManager;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.dao.entity.MascotShow;
import com.torlefen.recite.dao.entity.Punch;
import com.torlefen.recite.dao.session.DaoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The local-database rules, through DaoManager's encrypted local.db as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class DaoUtilsTest {

    private static final long HOUR = 60L * 60 * 1000;

    @Before
    public void logInFirstUser() {
        logIn(7);
    }

    /**
     * Sets only the lemon id; replacing the session account is how a test switches users partway
     * through.
     */
    private static void logIn(long lemonId) {
        Account account = new Account();
        account.setLemonId(lemonId);
        UserSession.getInstance().setAccount(account);
    }

    /**
     * Formats in the JVM's default time zone as yyyy-MM-dd HH:mm:ss, the string form the entity
     * constructors here take.
     */
    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    @Test
    public void punchIsSavedOncePerDayPerUser() {
        long pid = DaoUtils.savePunchToLocal();
        assertTrue(pid > 0);
        Punch today = DaoUtils.getTodayPunch();
        assertEquals(pid, today.getPid().longValue());
        assertEquals(7, today.getLemonId());
        assertFalse(today.getIsUpload());

        // A second save by the same user on the same day returns 0 instead of a new pid and adds
        // no row, so the count stays 1.
        assertEquals(0L, DaoUtils.savePunchToLocal().longValue());
        assertEquals(1, DaoUtils.getPunchAmount());

        // After switching to user 8 the same day shows no punch and a new one is saved, so the
        // once-per-day check is per user.
        logIn(8);
        assertNull(DaoUtils.getTodayPunch());
        assertTrue(DaoUtils.savePunchToLocal() > 0);
    }

    @Test
    public void punchOfAnEarlierDayIsNotToday() {
        // One hour before today's midnight falls on yesterday, so this row exists for user 7 but
        // must not count as today's punch.
        Punch yesterday = new Punch(null, 7, time(TimeUtils.getZeroTimeMillis() - HOUR), false, true);
        DaoProvider.getPunchDao().insert(yesterday);

        assertNull(DaoUtils.getTodayPunch());
        assertTrue(DaoUtils.savePunchToLocal() > 0);
    }

    @Test
    public void mascotPriorityContentIsCurrentAndForThisUserHighestFirst() {
        long now = System.currentTimeMillis();
        String from = time(now - 24 * HOUR);
        String to = time(now + 24 * HOUR);
        // Only 1, 2 and 3 should come back: 4 belongs to user 8, 5 is left out at priority 999
        // while 1 passes at 1000, 6 ended yesterday and 7 starts tomorrow. Row 2 has lemon id 0
        // and is still included, and the result runs by priority 1500, 1200, 1000.
        List<MascotShow> shows = Arrays.asList(
                new MascotShow(1L, 7, 1000, "a", from, to, from),
                new MascotShow(2L, 0, 1500, "for all", from, to, from),
                new MascotShow(3L, 7, 1200, "b", from, to, from),
                new MascotShow(4L, 8, 2000, "other user", from, to, from),
                new MascotShow(5L, 7, 999, "low priority", from, to, from),
                new MascotShow(6L, 7, 3000, "expired", time(now - 48 * HOUR), from, from),
                new MascotShow(7L, 7, 2500, "not yet", to, time(now + 48 * HOUR), from));
        for (MascotShow show : shows) {
            DaoProvider.getMascotShowDao().insertOrReplace(show);
        }

        List<Long> ids = new ArrayList<>();
        for (MascotShow show : DaoUtils.getMoscatPriorityContent()) {
            ids.add(show.getMsId());
        }
        assertEquals(Arrays.asList(2L, 3L, 1L), ids);
    }

    @Test
    public void classQueriesFollowTheSavedList() {
        // The third argument is what isMonitor matches against the logged-in id: 7 in class 1 and
        // 9 in class 2; an unknown class id 3 is neither monitored nor found.
        DaoUtils.saveClassList(Arrays.asList(
                new ClassInfo(1L, "mine", 7, null, null, null, 0, new Date(), 3, 0),
                new ClassInfo(2L, "joined", 9, null, null, null, 0, new Date(), 5, 0)));

        assertTrue(DaoUtils.isMonitor(1));
        assertFalse(DaoUtils.isMonitor(2));
        assertFalse(DaoUtils.isMonitor(3));
        assertEquals("joined", DaoUtils.getClassById(2).getClassName());
        assertNull(DaoUtils.getClassById(3));

        // Saving a list replaces the stored one, so class 1, absent from it, disappears and its
        // monitor check turns false.
        DaoUtils.saveClassList(Arrays.asList(
                new ClassInfo(2L, "joined", 9, null, null, null, 0, new Date(), 5, 0)));
        assertNull(DaoUtils.getClassById(1));
        assertFalse(DaoUtils.isMonitor(1));
    }
}
