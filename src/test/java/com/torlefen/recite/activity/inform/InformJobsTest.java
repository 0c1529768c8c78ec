/*
 * Tests the notification screen against the in-process ReciteServer. It uses the class helpers
 * from ClassJobsTest to sign users in, create a class and apply to join it. stored reads the
 * active learner's notices from the local Notify table, and button picks one view with a given id
 * out of the notification list. The tests cover a monitor answering join requests and the
 * applicants being told, web notices and grouping by day, and paging from the sync cursor kept in
 * SyncVersionManager.
 */
package com.torlefen.recite.activity.inform;

import static com.torlefen.recite.activity.clazz.ClassJobsTest.all;
import static com.torlefen.recite.activity.clazz.ClassJobsTest.applyJoin;
import static com.torlefen.recite.activity.clazz.ClassJobsTest.createClass;
import static com.torlefen.recite.activity.clazz.ClassJobsTest.serverMembers;
import static com.torlefen.recite.activity.clazz.ClassJobsTest.signIn;
import static com.torlefen.recite.activity.clazz.ClassJobsTest.tap;
import static com.torlefen.recite.activity.clazz.ClassJobsTest.toast;
import static com.torlefen.recite.activity.clazz.ClassJobsTest.use;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.clazz.WebActivity;
import com.torlefen.recite.activity.homepage.synthesize.InformActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.bean.NotifyDao;
import com.torlefen.recite.dao.entity.Notify;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.multirv.SyncVersionManager;
import com.torlefen.recite.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ReciteServer;

/** Job 26: notifications pulled from the server, grouped, read, and class join requests answered. */
@RunWith(RobolectricTestRunner.class)
public class InformJobsTest {

    /** The active learner's stored notices, oldest first. */
    private static List<Notify> stored() {
        // The query is filtered on the session's current lemon id, so after use switches user it
        // returns that user's notices. Ordering by ascending Mid is why index 2 is the newest of
        // three notices in the tests below.
        return DaoProvider.getNotifyDao().queryBuilder().where(NotifyDao.Properties.LemonId.eq(UserSession.getInstance().getLemonId()))
                .orderAsc(NotifyDao.Properties.Mid).list();
    }

    private static View button(Activity inform, int id, int row) {
        // row counts the views with this id that all gathers from rv_inform in order, not list
        // rows, so index 0 is the first button of that kind.
        return all(inform.findViewById(R.id.rv_inform), id, new ArrayList<View>()).get(row);
    }

    @Test
    public void theMonitorAgreesToOneJoinRequestAndRefusesAnother() throws Exception {
        long monitor = signIn(8);
        int classId = createClass("申请班", 20);
        long first = signIn(0);
        // Each application answers 5. The first applicant applies twice, so the monitor receives
        // three join requests.
        assertEquals(5, applyJoin(classId, "abc123"));
        long second = signIn(0);
        assertEquals(5, applyJoin(classId, "abc123"));
        use(first);
        assertEquals(5, applyJoin(classId, "abc123"));
        use(monitor);
        // Waiting past one second makes the notices just issued old enough to be shown when the
        // screen fetches.
        Thread.sleep(1100); // a notice shows from the second after it is issued
        Activity inform = AppDriver.start(InformActivity.class);

        // Newest first: the first applicant's repeated request, the second's, the first's
        View list = inform.findViewById(R.id.rv_inform);
        // All three requests fall under the today header at the top, and each has an agree button.
        assertEquals("今天", AppDriver.texts(list).get(0));
        assertEquals(3, all(list, R.id.tv_agree, new ArrayList<View>()).size());
        // Row 0 is the first applicant's repeated request. Agreeing adds them, and any further
        // button on that row is refused as a repeat.
        AppDriver.click(button(inform, R.id.tv_agree, 0));
        assertEquals("已经成功加入班级啦", toast());
        AppDriver.click(button(inform, R.id.tv_refuse, 0));
        assertEquals("不能重复操作哦", toast());
        // Refusing row 1 turns down the second applicant.
        AppDriver.click(button(inform, R.id.tv_refuse, 1));
        assertEquals("听班长的，已经拒绝啦~", toast());
        // Row 2 is the first applicant's earlier request for a class they have now joined. The
        // server's error toast starts with its bracketed code, and the row then refuses a repeat
        // like the others.
        AppDriver.click(button(inform, R.id.tv_agree, 2));
        assertTrue(toast(), toast().startsWith("[1606]"));
        AppDriver.click(button(inform, R.id.tv_agree, 2));
        assertEquals("不能重复操作哦", toast());

        List<Integer> members = serverMembers(classId);
        assertTrue(members.contains((int) first));
        assertFalse(members.contains((int) second));
        // Every notice stored for the monitor ends up marked read.
        for (Notify notify : stored()) {
            assertEquals(1, notify.getReadFlag());
        }
        // The sync cursor equals the issue time of the newest stored notice.
        assertEquals(stored().get(2).getIssueTime(), SyncVersionManager.getInstance().getNotifyTime());

        // The applicants are told
        Thread.sleep(1100);
        // A fresh sign-in second later, the second applicant opens the screen. Their newest stored
        // notice has type 31, and its text mentions refusal.
        use(second);
        Activity told = AppDriver.start(InformActivity.class);
        assertEquals(31, stored().get(0).getNotifyType());
        assertTrue(AppDriver.texts(told.findViewById(R.id.rv_inform)).toString().contains("拒绝"));
    }

    @Test
    public void aWebNoticeOpensItsPageAndNoticesAreGroupedByDay() throws Exception {
        long learner = signIn(0);
        long now = System.currentTimeMillis();
        long midnight = TimeUtils.getZeroTimeMillis();
        // One notice from eight days back and one at noon of the day before (midnight minus 12
        // hours). The type 20 notice carries its page address as JSON content.
        ReciteServer.get().issueNotify(learner, 10, "上周的消息", null, now - 8 * 86400000L);
        ReciteServer.get().issueNotify(learner, 10, "昨天的消息", null, midnight - 43200000L);
        // a minute ago, but within today (its first second counts as the day before)
        ReciteServer.get().issueNotify(learner, 20, "新功能上线",
                "{\"webUrl\":\"http://www.app-site.example/privacy/use_protocol.html\"}", Math.max(midnight + 1000L, now - 60000L));

        Activity inform = AppDriver.start(InformActivity.class);
        List<String> shown = AppDriver.texts(inform.findViewById(R.id.rv_inform));
        assertEquals("今天", shown.get(0));
        assertEquals("新功能上线", shown.get(1));
        // The yesterday header must come after the today entries and before the notice it groups.
        assertTrue(shown.toString(), shown.indexOf("昨天") > 1 && shown.indexOf("昨天") < shown.indexOf("昨天的消息"));

        // tap opens a row by its text. A web notice opens WebActivity with the address from its
        // content in web_url.
        Activity web = tap("新功能上线");
        assertTrue(web instanceof WebActivity);
        assertEquals("http://www.app-site.example/privacy/use_protocol.html", web.getIntent().getStringExtra("web_url"));
        AppDriver.back();
        // Stored notices run oldest first: index 2 is the web notice and index 1 is the day
        // before's. Opening the page marks only the web notice read.
        assertEquals(1, DaoProvider.getNotifyDao().load(stored().get(2).getMid()).getReadFlag());
        assertEquals(0, stored().get(1).getReadFlag());
    }

    @Test
    public void pagesOfFiftyAreFollowedFromTheCursor() throws Exception {
        long learner = signIn(0);
        long now = System.currentTimeMillis();
        // Issues 51 notices one minute apart, from 100 minutes ago (i = 0) to 50 minutes ago (i =
        // 50). That is one more than a page of fifty, so all 51 are stored only if a second page
        // is fetched.
        for (int i = 0; i < 51; i++) {
            ReciteServer.get().issueNotify(learner, 10, "消息" + i, null, now - (100 - i) * 60000L);
        }
        Activity inform = AppDriver.start(InformActivity.class);
        assertEquals(51, stored().size());
        // the cursor is the newest notice's day
        assertEquals(TimeUtils.formatTimeMillis(now - 50 * 60000L), SyncVersionManager.getInstance().getNotifyTime().substring(0, 10));

        ((InformActivity) inform).onRefresh();
        AppDriver.settle();
        // A refresh with nothing new answers with the up-to-date toast. After one more notice, the
        // next refresh reports it as added, and 52 are stored.
        assertEquals("已经是最新的了", toast());
        ReciteServer.get().issueNotify(learner, 10, "又一条", null, now - 30000L);
        ((InformActivity) inform).onRefresh();
        AppDriver.settle();
        assertTrue(toast(), toast().startsWith("增加了"));
        assertEquals(52, stored().size());
    }
}
