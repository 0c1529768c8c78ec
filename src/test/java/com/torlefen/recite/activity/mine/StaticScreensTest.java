/*
 * Robolectric tests for screens that the tests mostly start directly with AppDriver.start,
 * checking the texts and view states each one shows. One test opens the official-account page from
 * the Mine list. Others check the import-word tip, the help and sample screens, the school search,
 * the class-head choice, the two-step password change, and the web page with and without a URL.
 * Texts are read from the whole window through the shown helper, and SyncJobsTest.mine and row are
 * reused for sign-in and list clicks.
 */
package com.torlefen.recite.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.clazz.EditImageActivity;
import com.torlefen.recite.activity.clazz.SelectClassHeadActivity;
import com.torlefen.recite.activity.clazz.WebActivity;
import com.torlefen.recite.activity.homepage.word.FrequencyExplainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Job 47: import words and the screens nothing in the code's own navigation opens; each shows what its code sets out. */
@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {

    private static List<String> shown(Activity screen) {
        // Collects all texts in the given activity's window.
        return AppDriver.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void theOfficialAccountPageOpensFromMine() throws Exception {
        SyncJobsTest.mine("13817000041");
        // Row 3 of rv_option opens the official-account page, and back leaves it.
        Activity official = SyncJobsTest.row(R.id.rv_option, 3);
        assertTrue(official instanceof LemonOfficialActivity);
        AppDriver.click(R.id.iv_back);
        assertTrue(!(AppDriver.top() instanceof LemonOfficialActivity));
    }

    @Test
    public void importWordsRevealsItsFieldOnTheTip() throws Exception {
        Activity screen = AppDriver.start(ImportWordActivity.class);
        assertTrue(shown(screen).contains("导入单词"));
        // The word field stays hidden until tv_enter_tip is clicked.
        assertTrue(!screen.findViewById(R.id.et_word).isShown());
        AppDriver.click(R.id.tv_enter_tip);
        assertTrue(screen.findViewById(R.id.et_word).isShown());
    }

    @Test
    public void theHelpAndSampleScreensShowTheirContent() throws Exception {
        // These screens are started directly, and each is checked only for texts it shows without
        // any input.
        List<String> frequency = shown(AppDriver.start(FrequencyExplainActivity.class));
        assertTrue(frequency.containsAll(Arrays.asList("词频说明", "大于10次", "5-10次", "小于5次")));
        List<String> coins = shown(AppDriver.start(CoinDetailActivity.class));
        assertTrue(coins.toString(), coins.containsAll(Arrays.asList("柠檬币明细", "购买插图", "-150")));
        assertTrue(shown(AppDriver.start(SetOccupationActivity.class)).contains("我的职业"));
    }

    @Test
    public void theSchoolSearchListsSchoolsAndClearsThem() throws Exception {
        Activity school = AppDriver.start(SetSchoolActivity.class);
        assertTrue(shown(school).containsAll(Arrays.asList("清华大学", "北京大学", "南华大学")));
        ((EditText) school.findViewById(R.id.et_search)).setText("清华");
        assertTrue(!school.findViewById(R.id.fl_history).isShown() && school.findViewById(R.id.iv_delete).isShown());
        AppDriver.click(R.id.iv_delete);
        assertTrue(school.findViewById(R.id.fl_history).isShown());
        AppDriver.click(R.id.iv_trash);
        assertTrue(!shown(school).contains("清华大学"));
    }

    @Test
    public void aClassHeadIsChosenThenEdited() throws Exception {
        Activity heads = AppDriver.start(SelectClassHeadActivity.class);
        assertTrue(shown(heads).toString(), shown(heads).containsAll(Arrays.asList("选择头像", "推荐", "热门")));
        // Choosing row 2 of rv_head and confirming opens EditImageActivity. Cancel goes back to
        // the head list.
        SyncJobsTest.row(R.id.rv_head, 2);
        assertTrue(AppDriver.click(R.id.tv_confirm) instanceof EditImageActivity);
        assertTrue(AppDriver.click(R.id.tv_cancel) instanceof SelectClassHeadActivity);
    }

    @Test
    public void changingThePasswordTakesTwoSteps() throws Exception {
        Activity modify = AppDriver.start(ModifyPwdActivity.class);
        // One EditText serves both steps: after tv_option its hint switches to the new-password
        // prompt and it is cleared. Back restores the old text and the next-step label.
        EditText password = modify.findViewById(R.id.et_pwd);
        assertEquals("请输入旧密码", password.getHint().toString());
        password.setText("recite2019");
        AppDriver.click(R.id.tv_option);
        assertEquals("请输入新密码", password.getHint().toString());
        assertEquals("", password.getText().toString());
        assertTrue(shown(modify).contains("保存"));
        AppDriver.click(R.id.iv_back);
        assertEquals("recite2019", password.getText().toString());
        assertTrue(shown(modify).contains("下一步"));
    }

    @Test
    public void theWebPageLoadsItsUrlOrReportsItsAbsence() throws Exception {
        // The web_url extra is loaded into cwv_web. Without it, the page shows a dialog reporting
        // LE004003.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("web_url", "http://www.vocab-api.example/");
        Activity web = AppDriver.start(page);
        assertEquals("http://www.vocab-api.example/", shadowOf((WebView) web.findViewById(R.id.cwv_web)).getLastLoadedUrl());

        AppDriver.start(WebActivity.class);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("LE004003"));
    }
}
