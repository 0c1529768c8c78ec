/*
 * Drives a mascot image and its speech bubble. Once start binds the views, a background loop waits
 * for loadContent to mark content ready, picks a bubble text and posts to a handler, which shows
 * the bubble and hides it again seven seconds later. Text comes first from the priority shows in
 * list order, then from a random draw over fixed tips, summaries built from DaoUtils and
 * SqliteUtils counts, and random effect shows. The loop thread writes currentContent and the
 * handler thread reads it in updateView, while speaking is set only inside the handler. stop shuts
 * the executor down, which ends the loop.
 */
package com.torlefen.recite.multirv;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.MascotShow;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MascotController {

    private Context context;

    private ImageView mascotView;
    private TextView bubbleText;
    private ImageView bubbleIcon;

    /** 当前要显示的气泡内容 */
    private String currentContent;

    /** 是否处于说话状态（显示气泡） */
    private boolean speaking;

    /**
     * Effect shows that randomEffectContent draws from at random; their count also widens the
     * random range in pickContent. loadContent replaces both lists wholesale.
     */
    private List<MascotShow> effectShows = new ArrayList<>();
    private List<MascotShow> priorityShows = new ArrayList<>();

    /**
     * Position of the next priority show to return; it only increases, so each index of
     * priorityShows is returned at most once.
     */
    private int priorityIndex = 0;
    private boolean priorityDone = false;

    /**
     * Volatile because loadContent sets it from the caller's thread while the executor thread
     * polls it in showLoop and countdown.
     */
    private volatile boolean ready = false;

    private AnimationDrawable animation;

    /**
     * Runs the show loop submitted by start; shutting it down in stop is what ends that loop.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * One show cycle: poll once a second until ready, draw text until a non-empty one comes up,
     * have the handler show it, then wait out the countdown. An interrupt from stop during any
     * sleep lands in a catch and returns, and the caller's loop then sees the executor shut down.
     */
    private void showLoop() {
        try{
            while (!ready) {
                Thread.sleep(1000);
            }
            // A null or empty result, such as case 11 for login type 1 or a summary with nothing
            // to report, just causes another draw.
            do {
                currentContent = pickContent();
            }while (TextUtils.isEmpty(currentContent));

            // What 1 shows the bubble and queues the what-0 hide seven seconds later.
            handler.sendEmptyMessage(1);

            countdown();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the gap between bubbles. The loop runs while delta is non-negative or ready is false,
     * so starting at 15 it sleeps 16 times (delta 15 down to 0) and leaves with delta at -1. With
     * ready true that is 16 s plus the 2 s below, about 18 s from one show to the next, of which
     * the bubble is visible for 7 s. While ready is false it keeps sleeping a second at a time.
     */
    private void countdown() {
        try {

            int delta = 15;
            while (delta >= 0 || !ready) {
                delta--;
                Thread.sleep(1000);
            }
            // The loop can only exit with delta negative, so these two seconds are added every
            // cycle.
            if (delta < 0) {
                Thread.sleep(2000);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the controller, so updateView touches the
     * views on that thread. What 0 hides the bubble and shows the idle eye animation; what 1 shows
     * the bubble with currentContent and schedules its own hide after 7000 ms.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    speaking = false;
                    updateView();
                    break;

                case 1:
                    speaking = true;
                    updateView();
                    handler.sendEmptyMessageDelayed(0, 7000);
                    break;
            }
            return false;
        }
    });

    /**
     * Uniform pick among effectShows; an empty list gives null, which makes showLoop draw again.
     */
    private String randomEffectContent() {
        try{
            if (effectShows.isEmpty()) {
                return null;
            }

            Random random = new Random();
            int index = random.nextInt(effectShows.size());
            MascotShow show = effectShows.get(index);
            return show.getContent();

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hands out priority shows in list order, one per call. Once the index reaches the list size,
     * or the list is empty, it returns null and pickContent falls through to the random draw.
     */
    private String nextPriorityContent() {
        if (priorityDone) {
            return null;
        }

        if (priorityShows.isEmpty()) {
            priorityDone = false;
            return null;
        }

        if (priorityIndex >= priorityShows.size()) {
            priorityDone = false;
            return null;
        }

        MascotShow show = priorityShows.get(priorityIndex);
        priorityIndex++;
        return show.getContent();
    }

    private String pickContent() {
        String str = null;

        str = nextPriorityContent();
        if (str != null) {
            return str;
        }

        Random random = new Random();
        // nextInt(size + 11) yields 0 to size + 10: 0 to 10 are the fixed tips and summaries, 11
        // is the phone-login hint, and 12 upward is a random effect show. With 5 effect shows the
        // draw is over 0 to 15, so 12 to 15 (4 of 16) go to an effect show. With no effect shows,
        // neither case 11 nor the default can occur.
        int index = random.nextInt(effectShows.size() + 11);
        try {
            switch (index){
                case 0:
                    str = punchSummary();
                    break;

                case 1:
                    str = studyPlanHint();
                    break;

                case 2:
                    str = notifyHint();
                    break;

                case 3:
                    str = wordPlanSummary();
                    break;

                case 4:
                    str = "小班是方便您和和同学或朋友学习互相监督，谨防偷懒哟~";
                    break;

                case 5:
                    str = "利用词根词缀背单词，可以大度提高背单词效率哦！";
                    break;

                case 6:
                    str = "其实，一般最简单的单词就是用的越多，所以一定先要打好基本功哦~";
                    break;

                case 7:
                    str = "遇到BUG，可以联系客服，让客服给个交代~";
                    break;

                case 8:
                    str = phrasePlanSummary();
                    break;

                case 9:
                    str = masterSummary();
                    break;

                case 10:
                    str = studyTimeSummary();
                    break;

                case 11:
                    // For login type 1 the case leaves str null, and an exception here is caught
                    // with the same result; showLoop then draws again.
                    if (UserSession.getInstance().getAccount().getLoginType().intValue() != 1) {
                        str = "绑定手机号和设置密码后，就可以通过手机号登录了哦";
                    }
                    break;

                default:
                    str = randomEffectContent();
                    break;
            }

            Log.d("MascotShowContent", new StringBuilder().append("getShowContent  index : ")
                    .append(index).append(" content : ").append(str).toString());

        }catch (Exception e){
            e.printStackTrace();
        }

        return str;
    }

    private String punchSummary(){
        try{
            int monthPunchAmount = DaoUtils.getMonthPunchAmount(TimeUtils.getBeginDayofMonth(new Date()), TimeUtils.getEndDayofMonth(new Date()));
            return "到目前为止，"
                    + "总共打卡" + DaoUtils.getPunchAmount() + "次，"
                    + "本月打卡" + monthPunchAmount + "次，"
                    + "继续加油哦";

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Returns the done message when today is already punched; otherwise it builds word, phrase and
     * review parts and appends an estimated time. A book part appears only when today's new amount
     * exceeds its plan: 30 new words against a plan of 20 gives 待学单词10个. The phrase part joins as
     * a clause when a word part exists.
     */
    private String studyPlanHint(){
        try{
            boolean punch = DaoUtils.todayIsPunch();
            if (punch) {
                return "今天学习任务已经完成，么么哒~";
            }
            Study study = UserSession.getInstance().getStudy();
            if(study == null){
                return null;
            }
            String str = null;
            int currentTotal = 0;
            if(study.getWbId() != null && study.getWbPlan() != null){
                int todayNewWordAmount = SqliteUtils.getTodayNewWordAmount();
                currentTotal += todayNewWordAmount;
                int detal = todayNewWordAmount - study.getWbPlan();
                if(detal > 0){
                    str = "今天待学单词" + detal + "个";
                }
            }
            if(study.getWrId() != null && study.getWrPlan() != null){
                int todayNewPhraseAmount = SqliteUtils.getTodayNewPhraseAmount();
                currentTotal += todayNewPhraseAmount;
                int detal = todayNewPhraseAmount - study.getWrPlan();
                if(detal > 0){
                    if(TextUtils.isEmpty(str)){
                        str = "今天待学词组" + detal + "个";
                    } else {
                        str += "，词组" + detal + "个";
                    }
                }
            }

            // Any count of 0 or more adds the review part, so str is empty below only if that
            // count is negative and neither book part was added.
            int amountReviewBeforeToday = SqliteUtils.getAmountReviewBeforeToday();
            if(amountReviewBeforeToday >= 0){
                if(TextUtils.isEmpty(str)){
                    str = "今天需复习" + amountReviewBeforeToday + "个";
                } else {
                    str += "，需复习" + amountReviewBeforeToday + "个";
                }
            }

            // 10 per review item plus 12 per new item, divided by 60 with truncation, plus 1. For
            // example, 30 reviews and 40 new items give (300 + 480) / 60 + 1 = 14 minutes.
            int time = ((amountReviewBeforeToday * 10) + (currentTotal * 12)) / 60 + 1;

            if(TextUtils.isEmpty(str)){
                return null;
            }

            return str + "，预计学习" + time + "分钟~";

        }catch (Exception e){e.printStackTrace();}
        return null;
    }

    private String notifyHint(){
        try{
            int num = DaoUtils.getNotifyNoReadAmount();
            // Zero or a negative unread count gives null and another draw.
            if(num <= 0){
                return null;
            }
            String str = "您还有" + num + "条通知消息没有处理哦";
            str += "，快去看看把~";
            return str;
        }catch (Exception e){e.printStackTrace();}
        return null;
    }

    private String wordPlanSummary(){
        try{
            return "当前单词书有" + SqliteUtils.getWordPlanAmount() + "个单词，"
                    + "已经掌握" + SqliteUtils.getWordMasterAmount() + "个，有"
                    + SqliteUtils.getWordNoMasterAmount() + "正在学习~";
        }catch (Exception e){e.printStackTrace();}
        return null;
    }

    private String phrasePlanSummary(){
        try{
            Study study = UserSession.getInstance().getStudy();
            // A null study throws on getWrId and is caught, returning null just like a missing or
            // non-positive phrase book id.
            if(study.getWrId() == null || study.getWrId() <= 0){
                return null;
            }

            return "当前词组书有" + SqliteUtils.getPhrasePlanAmount() + "个单词，"
                    + "已经掌握" + SqliteUtils.getPhraseMasterAmount() + "个，有"
                    + SqliteUtils.getPhraseNoMasterAmount() + "正在学习~";

        }catch (Exception e){e.printStackTrace();}
        return null;
    }

    private String masterSummary(){
        try{
            int oneTime = SqliteUtils.getWordOneTimeMasterAmount();
            int masterAmount = SqliteUtils.getWordMasterAmount();

            // Null only when both counts are zero or less; one positive count is enough to show
            // both.
            if(masterAmount <= 0 && oneTime <= 0){
                return null;
            }
            return "当前一共掌握单词" + masterAmount + "个，有" + oneTime + "个只用了一次就学会了~";

        }catch (Exception e){e.printStackTrace();}
        return null;
    }

    private String studyTimeSummary(){
        try{
            int time = SqliteUtils.getStudyTimeAmount();
            int sum = SqliteUtils.getStudyCountAmount();
            // Integer division, so a time below 60 gives 0 minutes and no text.
            int minute = time / 60;
            if(minute > 0 && sum > 0){
                return "到目前一共学了单词" + sum + "次，共花了" + minute + "分钟~";
            }

        }catch (Exception e){e.printStackTrace();}
        return null;
    }

    /**
     * Runs on the handler thread. Text is replaced only when currentContent is non-empty, so
     * hiding keeps the last text in the gone view. The mascot background is reloaded by name
     * through ThemeUtils on every call and started if it is an AnimationDrawable. Any other
     * background type fails the cast, and the catch absorbs it before the animation starts.
     */
    public void updateView() {
        try{
            int visible = speaking ? View.VISIBLE : View.GONE;
            bubbleText.setVisibility(visible);
            bubbleIcon.setVisibility(visible);

            if (!TextUtils.isEmpty(currentContent)) {
                bubbleText.setText(currentContent);
            }

            String masterImg = speaking ? "anim_master_speak" : "anim_master_eye";
            ThemeUtils.loadMasterBg(mascotView, masterImg);
            animation = (AnimationDrawable)mascotView.getBackground();
            if(animation != null){
                animation.start();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void start(Context context, ImageView bubbleIcon, TextView bubbleText, ImageView mascotView){
        try{
            this.context = context;
            this.mascotView = mascotView;
            this.bubbleText = bubbleText;
            this.bubbleIcon = bubbleIcon;

            // What 0 puts the mascot in its idle, bubble-hidden state before the loop starts;
            // nothing is shown until loadContent(true) sets ready.
            handler.sendEmptyMessage(0);

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // showLoop is repeated on one executor thread until stop shuts the executor down.
                    while (!executor.isShutdown()) {
                        showLoop();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ends the loop, waking it from its sleeps, and drops the pending show and hide messages.
     */
    public void stop() {
        // shutdownNow interrupts the loop thread's sleep. After this the executor accepts no
        // tasks, so a later start only resets the view, and its rejected submission is caught.
        executor.shutdownNow();
        // The queued hide is dropped as well, so a bubble that is visible at stop time stays
        // visible.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Passing false pauses the loop before its next pick and stretches the running countdown until
     * ready is set true again.
     */
    public void loadContent(boolean readNow){
        effectShows = DaoUtils.getEffectMoscotShow();
        priorityShows = DaoUtils.getMoscatPriorityContent();
        ready = readNow;
    }

}
