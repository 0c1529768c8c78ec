/*
 * Exercises the word detail screen (ReciteActivity opened with a "wid" extra), its settings
 * screen, word audio, and the extra modules gated by VIP, roots and illustration rights. The row
 * helper scrolls the detail RecyclerView one position at a time, lets AppDriver.follow bind each
 * row, and returns the first row whose texts contain the given string, or null; tests use that
 * null to prove a module is hidden. wordAudio builds the cache path the audio fetch is expected to
 * write, so a fetch can be checked from the file alone. Rights come from the end-date names passed
 * to Learner.home.
 */
package com.torlefen.recite.activity.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.word.ReciteActivity;
import com.torlefen.recite.activity.homepage.word.WordDetailSetActivity;
import com.torlefen.recite.activity.mine.DepositDetailActivity;
import com.torlefen.recite.activity.mine.IllustrationDetailActivity;
import com.torlefen.recite.activity.mine.VipDetailActivity;
import com.torlefen.recite.utils.CacheUtils;
import com.torlefen.recite.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 17-19: the detail screen's settings, its audio and its extra content. */
@RunWith(RobolectricTestRunner.class)
public class WordDetailJobsTest {
    /**
     * The wids of the words used below; ErrorFeedbackJobsTest also uses REDUCE.
     */
    static final int REDUCE = 10093, ABANDON = 10001, ACCIDENT = 10006;

    /** A word's detail as the word list opens it. */
    static Activity detail(int wid) throws Exception {
        // The "wid" extra makes ReciteActivity show that one word's detail rather than today's
        // plan.
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ReciteActivity.class).putExtra("wid", wid));
    }

    /** The row of the detail list that shows text, the list scrolled down to it as the user does. */
    static View row(String text) {
        RecyclerView list = AppDriver.top().findViewById(R.id.rv_word_detail);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // A RecyclerView binds only rows near what is shown, so each position is scrolled to
            // and laid out before its holder is looked up; without this, rows further down would
            // come back null.
            list.scrollToPosition(position);
            AppDriver.follow();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            // The first matching row wins, so a text that appears in two rows finds the earlier
            // one.
            if (row != null && AppDriver.texts(row.itemView).contains(text)) {
                return row.itemView;
            }
        }
        // null means no row anywhere in the list shows the text.
        return null;
    }

    static File wordAudio(int wid, String voice) {
        // For example, wid 10093 with voice "UK_M" gives word_en/10093_word_UK_M.mp3 under the
        // audio cache directory.
        return new File(CacheUtils.getAudioCacheDirectory(), "word_en/" + wid + "_word_" + voice + ".mp3");
    }

    @Test
    public void withoutTheChecksExtraContentLeadsToItsPurchaseScreen() throws Exception {
        // No extras are passed, so the account holds none of the three rights.
        Learner.home(1);
        Activity detail = detail(REDUCE);

        // Without picture rights, the illustration row shows a prompt with a link to its purchase
        // screen.
        assertTrue(AppDriver.texts(row("去开通")).contains("插图尚未开通，暂时无法显示"));
        assertTrue(AppDriver.click(row("去开通").findViewById(R.id.goto_illustration)) instanceof IllustrationDetailActivity);
        AppDriver.back();
        // Without roots rights, the roots switch asks through a dialog whose confirm opens
        // DepositDetailActivity; back then returns to the same detail instance.
        AppDriver.click(row("词根词缀").findViewById(R.id.iv_switch));
        Dialog ra = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.click(ra.findViewById(R.id.tv_confirm)) instanceof DepositDetailActivity);
        assertTrue(AppDriver.back() == detail);
        Learner.offline(true);
        // An example's audio, offline and not cached, gives a toast; the network is restored
        // before the VIP check that follows.
        AppDriver.click(((RecyclerView) row("常用例句").findViewById(R.id.rv_example)).getChildAt(0));
        assertEquals("无法获取音频，亲可以联网或下载音频离线包", ShadowToast.getTextOfLatestToast());
        Learner.offline(false);
        // Moving to the next kind of example needs VIP, so a dialog leads to VipDetailActivity.
        AppDriver.click(row("常用例句").findViewById(R.id.iv_arrow_next));
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.click(vip.findViewById(R.id.tv_confirm)) instanceof VipDetailActivity);

        // Synonyms and related words show even with no rights, checked here on a second word.
        detail(ABANDON);
        assertTrue(AppDriver.texts(row("近义词")).toString().contains("desert"));
        assertTrue(AppDriver.texts(row("本词相关词")).toString().contains("abandon oneself to"));
    }

    @Test
    public void withTheChecksPassedRootsAndExamExamplesOpen() throws Exception {
        // All three end dates are set far ahead, so every right holds.
        Learner.home(1, "vipEnd", "raEnd", "picEnd");
        detail(ACCIDENT);
        // With picture rights, the illustration row shows the picture's caption instead of the
        // prompt.
        assertTrue(row("路口的交通事故") != null && row("去开通") == null);

        detail(REDUCE);
        AppDriver.click(row("词根词缀").findViewById(R.id.iv_switch));
        assertTrue(row("词根词缀拓展") != null);
        AppDriver.click(row("常用例句").findViewById(R.id.iv_arrow_next));
        assertTrue(row("真题例句") != null);
        // With VIP, choosing the exam example turns the common-example preference off and shows
        // the exam label; the next test shows the refusal without VIP.
        Activity settings = AppDriver.click(R.id.iv_set);
        AppDriver.click(R.id.tv_example_show);
        Learner.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "真题例句为会员功能，点击开通会员");
        assertFalse(SpUtils.getPriorityCommonExampleStat());
        assertEquals("真题例句", ((TextView) settings.findViewById(R.id.tv_example_way)).getText().toString());
    }

    @Test
    public void theSettingsAreStoredAndTheDetailFollowsThem() throws Exception {
        Learner.home(1);
        Activity detail = detail(REDUCE);
        Activity settings = AppDriver.click(R.id.iv_set);
        assertTrue(settings instanceof WordDetailSetActivity);

        // The pronunciation choice is stored at once in SpUtils, and the detail later plays the
        // British voice.
        AppDriver.click(R.id.tv_word_pronunciation);
        Learner.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "英式");
        assertFalse(SpUtils.isAmericanSymbol());
        AppDriver.click(R.id.tv_example_show);
        // Without VIP, the exam-example choice is refused with a toast and the common-example
        // preference stays true.
        Learner.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "真题例句为会员功能，点击开通会员");
        assertEquals("真题例句只对会员开放哦", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.getPriorityCommonExampleStat());
        AppDriver.click(R.id.lsb_sound);
        assertFalse(SpUtils.isOpenSound());
        RecyclerView modules = settings.findViewById(R.id.rv_word_show_set);
        assertEquals("配图助记", ((TextView) modules.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Moving the third module up puts example at position 1 and roots at position 2, which
        // decides their order in the detail list.
        AppDriver.click(modules.getChildAt(2).findViewById(R.id.iv_order_up));
        assertEquals(1, SpUtils.getWordSetExample().getPosition());
        assertEquals(2, SpUtils.getWordSetEtymaAffixes().getPosition());
        // On the first module, the view with id 1001 switches the illustration module off.
        AppDriver.click(modules.getChildAt(0).findViewById(1001));
        assertFalse(SpUtils.getWordSetIllustration().isOn());

        // Back returns the same detail instance, which must follow the new settings without being
        // reopened.
        assertTrue(AppDriver.back() == detail);
        RecyclerView list = detail.findViewById(R.id.rv_word_detail);
        int example = list.indexOfChild(row("常用例句"));
        // The illustration prompt is gone, and the example row now sits after the first child and
        // before the roots row.
        assertTrue(row("去开通") == null && example > 0 && example < list.indexOfChild(row("词根词缀")));
        // The word's audio now the British voice: offline it can't be had, online it is fetched
        Learner.offline(true);
        AppDriver.click(row("reduce").findViewById(R.id.iv_horn));
        assertEquals("无法获取音频，亲可以联网或下载音频离线包", ShadowToast.getTextOfLatestToast());
        Learner.offline(false);
        AppDriver.click(row("reduce").findViewById(R.id.iv_horn));
        // The fetched file carries the UK_M voice name, matching the British choice made above.
        assertTrue(wordAudio(REDUCE, "UK_M").isFile());
    }

    @Test
    public void theRecalledWordIsFetchedFromTheAudioHostThenPlayedFromTheCache() throws Exception {
        // The first recall word's audio is fetched as soon as the word shows, into its US_W file,
        // before any click.
        Learner.home(1);
        Activity recite = AppDriver.click(R.id.tv_start);
        int wid = ReciteJobsTest.shownWid(recite);

        File cached = wordAudio(wid, "US_W");
        assertTrue(cached.isFile() && cached.length() > 0);
        Learner.offline(true);
        // reset clears earlier toasts, so a null latest toast proves that playing offline from the
        // cache raised no toast.
        ShadowToast.reset();
        AppDriver.click(ReciteJobsTest.view(recite, "recall", R.id.iv_horn));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
