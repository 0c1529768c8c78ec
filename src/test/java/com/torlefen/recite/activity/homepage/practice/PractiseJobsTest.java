/*
 * Runs the practice screen end to end. It finds which quiz fragment is visible, answers it the way
 * a user who knows every word would, and checks the practice settings stored through SpUtils. The
 * shown helper finds the visible fragment. answer either types each candidate word into the
 * spelling field or taps the choices until the question changes. The tests cover a full round that
 * ends in the completion dialog, switching modes and the word type, the unknown button and its
 * delay, and a range with nothing in it.
 */
package com.torlefen.recite.activity.homepage.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlefen.recite.AppDriver;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.LoggedIn;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.fragment.MeanPickWodFragment;
import com.torlefen.recite.fragment.MeanSpellFragment;
import com.torlefen.recite.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Jobs 24 and 25: practice quizzes and their settings. */
@RunWith(RobolectricTestRunner.class)
public class PractiseJobsTest {

    /**
     * Returns the first visible fragment, or null when none is visible. Callers use the result
     * without checking it, so the test fails if no quiz is showing.
     */
    private static Fragment shown(Activity practise) {
        for (Fragment fragment : ((PractiseActivity) practise).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** Answers the question on show as a user who knows the words: tries the choices in turn. */
    private static void answer(Activity practise, List<String> words) {
        // The spelling fragment is handled by typing alone; every other fragment type is treated
        // as a list of choices.
        Fragment shown = shown(practise);
        View root = shown.getView();
        if (shown instanceof MeanSpellFragment) {
            // Each word overwrites the field in turn, so the word being asked is entered at some
            // point. No confirm button is tapped on this path; settle then runs the queued work.
            for (String word : words) {
                ((EditText) root.findViewById(R.id.et_word_spell)).setText(word);
            }
            AppDriver.settle();
            return;
        }
        // MeanPickWodFragment lists its choices as words in rv_word; every other choice fragment
        // lists meanings in rv_mean.
        RecyclerView choices = root.findViewById(shown instanceof MeanPickWodFragment ? R.id.rv_word : R.id.rv_mean);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) choices.getAdapter();
        List<?> question = adapter.getData();
        // The loop stops when the adapter's data becomes a different list object, which means the
        // next question has loaded, or when the fragment is hidden. This keeps taps from landing
        // on the following question. A wrong tap keeps the same list, and the next choice is
        // tried.
        for (int i = 0; i < question.size() && adapter.getData() == question && shown.isVisible(); i++) {
            AppDriver.click(choices.findViewHolderForAdapterPosition(i).itemView);
        }
    }

    @Test
    public void myLearningWordsAreAskedInTheEnabledModesUntilTheRoundIsComplete() throws Exception {
        LoggedIn.home();
        // Six words are seeded and answer is called six times: one answer per word, in whichever
        // enabled mode the practice picks for it.
        List<String> words = Arrays.asList("abandon", "ability", "absorb", "academic", "accept", "accident");
        LoggedIn.words("fam_level=2", 10001, 10002, 10003, 10004, 10005, 10006);
        Activity practise = AppDriver.click(R.id.tv_practise);
        assertTrue(practise instanceof PractiseActivity);
        for (int i = 0; i < words.size(); i++) {
            answer(practise, words);
        }
        // After the sixth answer, the latest dialog is the completion dialog, and its confirm
        // button returns to MainActivity.
        assertTrue(AppDriver.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("练习完成"));
        assertTrue(LoggedIn.clickInDialog("完成") instanceof MainActivity);
    }

    @Test
    public void theSettingsKeepOneModeAndThePractiseAsksInIt() throws Exception {
        LoggedIn.home();
        // One word id and one phrase id are seeded. After the type is switched to phrases, only
        // 800001 is asked.
        LoggedIn.words("fam_level=2", 10001, 800001);
        Activity practise = AppDriver.click(R.id.tv_practise);
        Activity set = AppDriver.click(R.id.iv_set);
        assertTrue(set instanceof PracticeSetActivity);
        // Switching off three modes leaves only spelling. Trying to switch that one off too is
        // refused with a toast, and its setting stays true.
        AppDriver.click(R.id.iv_switch_word_pick_mean);
        AppDriver.click(R.id.iv_switch_pick_word);
        AppDriver.click(R.id.iv_switch_listen_pick_word);
        assertFalse(SpUtils.getPracticeWordPickMean() || SpUtils.getPracticeMeanPickWord() || SpUtils.getPracticeListenPickWord());
        AppDriver.click(R.id.iv_switch_mean_spell_word); // the last one stays on
        assertEquals("老铁，怎么滴也得留一个呀～", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.getPracticeMeanSpellWord());
        AppDriver.click(R.id.iv_switch_sound);
        assertFalse(SpUtils.getPracticeSound());
        AppDriver.click(R.id.iv_switch_sound);
        assertTrue(SpUtils.getPracticeSound());
        // Choosing the phrase entry in the type dialog stores 2 and shows that label on the
        // settings screen.
        AppDriver.click(R.id.tv_type_choose);
        LoggedIn.clickInDialog("词组");
        assertEquals(2, SpUtils.getPracticeType());
        assertTrue(AppDriver.texts(set.getWindow().getDecorView()).contains("词组"));

        // Going back returns to the same practice activity, which now shows the phrase in the
        // spelling fragment.
        assertEquals(practise, AppDriver.back());
        Fragment shown = shown(practise);
        assertTrue(shown instanceof MeanSpellFragment); // the one phrase, spelled
        EditText spell = shown.getView().findViewById(R.id.et_word_spell);
        Vibrator vibrator = (Vibrator) practise.getSystemService(Context.VIBRATOR_SERVICE);
        // A wrong spelling vibrates for 500 ms and clears the field for another try.
        spell.setText("give");
        AppDriver.click(shown.getView().findViewById(R.id.tv_confirm));
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        assertEquals("", spell.getText().toString());
        int[] sounds = {0};
        // The provider is called for each media source the player prepares, so counting its calls
        // counts the tones played. Each tone reports a 300 ms length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds[0]++;
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        // The mixed case and the doubled space are still accepted. The right answer plays exactly
        // one tone, and since this is the only phrase, the round ends with the completion dialog.
        spell.setText("Give  Up");
        AppDriver.click(shown.getView().findViewById(R.id.tv_confirm));
        assertEquals(1, sounds[0]); // the right answer's tone
        assertTrue(LoggedIn.clickInDialog("完成") instanceof MainActivity);
    }

    @Test
    public void aWordNotKnownIsShownOnceAndThePractiseGoesOnToTheNext() throws Exception {
        LoggedIn.home();
        LoggedIn.words("fam_level=2", 10001, 10002);
        // Only the spelling mode stays on and sound is off, so both seeded words are asked as
        // spelling questions.
        SpUtils.savePracticeWordPickMean(false);
        SpUtils.savePracticeMeanPickWord(false);
        SpUtils.savePracticeListenPickWord(false);
        SpUtils.savePracticeSound(false);
        Activity practise = AppDriver.click(R.id.tv_practise);
        View unknown = shown(practise).getView().findViewById(R.id.tv_unknown);
        AppDriver.click(unknown);
        // The second tap arrives while the answer is still on show, and it must not skip the
        // remaining word.
        AppDriver.click(unknown); // a second tap while the answer shows
        // Moves the main looper five seconds ahead so that the delay after the shown answer runs
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The practice has moved on to the second word, still in spelling. The completion dialog
        // has not appeared.
        assertTrue(shown(practise) instanceof MeanSpellFragment);
        assertFalse(AppDriver.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("练习完成"));
    }

    @Test
    public void withNothingInTheChosenRangeThereIsNothingToPractise() throws Exception {
        LoggedIn.home();
        LoggedIn.words("fam_level=2", 10001);
        Activity practise = AppDriver.click(R.id.tv_practise);
        // With one learning word in the default range, the empty view stays hidden.
        assertEquals(View.GONE, practise.findViewById(R.id.cl_empty).getVisibility());
        AppDriver.click(R.id.iv_set);
        AppDriver.click(R.id.tv_range_choose);
        // Choosing mastered words stores true. No mastered words were seeded, so back on the
        // practice screen the empty view and its message appear.
        LoggedIn.clickInDialog("掌握的单词");
        assertTrue(SpUtils.getPracticeRange());
        AppDriver.back();
        assertEquals(View.VISIBLE, practise.findViewById(R.id.cl_empty).getVisibility());
        assertTrue(AppDriver.texts(practise.getWindow().getDecorView()).contains("没有可以练习的单词"));
    }
}
