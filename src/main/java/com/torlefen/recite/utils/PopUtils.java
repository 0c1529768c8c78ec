/*
 * Builds the app's popups: the word-lookup card and generic hint dialogs. showQueryWord resolves
 * typed text to a stored word through case and suffix fallbacks and reads its row from the words
 * table. It then fills an inflated layout with the word, phonetics, a frequency badge, a collect
 * toggle and meanings; showBottomPop places that view in a bottom-anchored Dialog. Pronunciation
 * uses one static MediaPlayerUtils shared by all cards, with the newest activity held weakly for
 * its callbacks. Hint dialogs go through the showPop overloads, which fill a view, style its
 * buttons and hand it to CustomDialog, and bindButtons wires confirm and cancel.
 */
package com.torlefen.recite.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.v3.CustomDialog;
import com.torlefen.recite.R;
import com.torlefen.recite.adapter.MeanAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.domain.Meaning;
import com.torlefen.recite.view.AutoScrollTextView;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class PopUtils {
    private static final String TAG = "PopUtils";

    /**
     * Created by the first initHorn and reused for every card afterwards. showBottomPop's dismiss
     * listener relies on showQueryWord having created it.
     */
    private static MediaPlayerUtils media;

    /**
     * Overwritten by each initHorn, so player callbacks act on the newest card's activity. Holding
     * it weakly lets a closed activity be collected.
     */
    private static WeakReference<Activity> hornActivity;


    /**
     * The cast truncates rather than rounds: at density 2.75, 16dp gives 44 and 8dp gives 22.
     */
    public static int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale);
    }

    /**
     * Maps the current word-book id, checked from the top, to the column read as frequency. For
     * example, 45000 gives CET_4 and 70001 gives UNGEE, while ids of 10000 or less return null.
     */
    public static String getKeyWord() {
        int wbId = UserSession.getInstance().getStudy().getWbId();
        if (wbId > 70000) {
            return "UNGEE";
        } else if (wbId > 60000) {
            return "UNGEE";
        } else if (wbId > 50000) {
            return "CET_6";
        } else if (wbId > 40000) {
            return "CET_4";
        } else if (wbId > 30000) {
            return "HS";
        } else if (wbId > 20000) {
            return "MS";
        } else if (wbId > 10000) {
            return "MS";
        }
        return null;
    }


    /**
     * 转小写,单复数 判断查询出该词是否在库
     */
    private static String getQueryWord(String query) {
        // Tries forms in order and returns the first found in the words table: the text as given,
        // then lowercased, then with s, es, ed, ly or ing cut off. The suffix checks are
        // independent and cut from the original text, not the lowercased one. For "watches", the s
        // step tries "watche" before the es step tries "watch". Returns null when no form matches.
        String queryWord = query;
        if (queryExist(queryWord)) { //原样式查询
            return queryWord;
        } else {
            queryWord = query.toLowerCase();
            if (queryExist(queryWord)) {    //转小写查询
                return queryWord;
            } else {
                //最后看单复数,及形容词,副词,分词
                if (query.endsWith("s")) {
                    queryWord = query.substring(0, query.length() - 1);
                    if (queryExist(queryWord)) {
                        return queryWord;
                    }
                }
                if (query.endsWith("es")) {
                    queryWord = query.substring(0, query.length() - 2);
                    if (queryExist(queryWord)) {
                        return queryWord;
                    }
                }
                if (query.endsWith("ed")) {
                    queryWord = query.substring(0, query.length() - 2);
                    if (queryExist(queryWord)) {
                        return queryWord;
                    }
                }
                if (query.endsWith("ly")) {
                    queryWord = query.substring(0, query.length() - 2);
                    if (queryExist(queryWord)) {
                        return queryWord;
                    }
                }
                if (query.endsWith("ing")) {
                    queryWord = query.substring(0, query.length() - 3);
                    if (queryExist(queryWord)) {
                        return queryWord;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only the two common hint layouts get text. A null or empty title or content keeps what the
     * layout already defines.
     */
    private void initContent(final int viewId, View inflate, String title, String content) {
        if (inflate == null) {
            return;
        }
        if (viewId == R.layout.pop_hint_common || viewId == R.layout.pop_hint_common_two) {
            TextView one_title = inflate.findViewById(R.id.tv_title);
            TextView one_content = inflate.findViewById(R.id.tv_content);
            if (!TextUtils.isEmpty(title)) {
                one_title.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                one_content.setText(content);
            }
        }
    }

    /**
     * Themes tv_confirm if the layout has one, then applies per-layout changes. Three layouts also
     * theme one_title and two_title, and the update layout puts title into tv_version and content
     * into one_content. Returns the view it was given.
     */
    private View initSpecific(View contentView, final int viewId, String title, String content) {

        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        if (tv_confirm != null) {
            ThemeUtils.setButtonRoundBg(tv_confirm);
        }

        //根据layout不同进行不同定制
        if (viewId == R.layout.pop_hint_lib
                || viewId == R.layout.pop_hint_recite_example
                || viewId == R.layout.pop_hint_store_permission) {
            TextView one_title = contentView.findViewById(R.id.one_title);
            ThemeUtils.setButtonRoundBg(one_title);

            TextView two_title = contentView.findViewById(R.id.two_title);
            ThemeUtils.setButtonRoundBg(two_title);

        } else if (viewId == R.layout.pop_hint_update) {
            TextView tv_version = contentView.findViewById(R.id.tv_version);
            TextView one_content = contentView.findViewById(R.id.one_content);
            if (!TextUtils.isEmpty(title)) tv_version.setText(title);
            if (!TextUtils.isEmpty(content)) one_content.setText(content);
        }
        return contentView;
    }

    /**
     * Doubles single quotes so a word like o'clock stays inside the SQL literal as 'o''clock'.
     * True when at least one row matches exactly.
     */
    private static boolean queryExist(String queryWord) {
        String sql = "SELECT COUNT(*) FROM words where word='" + queryWord.replace("'", "''") + "'";
        int queryCount = SqliteUtils.getQueryCount(sql);
        return queryCount > 0 ? true : false;
    }


    /**
     * 底部展示弹出框
     */
    public static void showBottomPop(final Activity activity, View src, String query, int layoutId) {
        View dialogView = showQueryWord(activity, query, layoutId);
        // A null view means the lookup failed, and showQueryWord has already shown a toast.
        if (dialogView == null) {
            return;
        }
        Dialog mBottomSheetDialog = new Dialog(activity, R.style.BottomDialog);
        mBottomSheetDialog.setContentView(dialogView);


        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
        // The card takes the screen width minus 16dp, and its bottom margin lifts it 8dp off the
        // edge.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels - dp2px(activity, 16);
        layoutParams.bottomMargin = dp2px(activity, 8);   //这里的dp单位为设备像素
        dialogView.setLayoutParams(layoutParams);


        mBottomSheetDialog.setCanceledOnTouchOutside(true);  //可以外部触摸退出
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mBottomSheetDialog.show();

        //销毁是停止所有正在操作的任务
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops any pronunciation still playing when the card closes.
                if (media.isPlay()) media.stop();
            }
        });
    }

    /**
     * Returns the filled card view, or null after a toast when the word can't be resolved or read.
     */
    public static View showQueryWord(final Activity activity, String query, int layoutId) {

        //查询获取 mean 和 spe
        String queryWord = getQueryWord(query);
        if (TextUtils.isEmpty(queryWord)) {
            ToastUtils.showToast(query + " 未查询到，我们已经记录并会尽快完善的");
            return null;
        } else {
            String keyWord = getKeyWord();

            // keyWord selects the frequency column for the current word book and aliases it as
            // frequency for the read below.
            String sql = "SELECT wid,word,meaning, pe,pu, " + keyWord + " as frequency, collect FROM words where word='" + queryWord.replace("'", "''") + "'";

            Cursor cursor = SqliteUtils.getInstance().rawQuery(sql, null);
            if (cursor == null) {
                ToastUtils.showToast(queryWord + " 未查询到，我们已经记录并会尽快完善的");
                return null;
            } else {
                // Only the first row is used: the cursor is closed and the method returns within
                // the first iteration. With no rows the loop is skipped and the toast at the end
                // runs.
                while (cursor.moveToNext()) {
                    int wid = cursor.getInt(cursor.getColumnIndex("wid"));
                    String meaning = cursor.getString(cursor.getColumnIndex("meaning"));
                    String pe = cursor.getString(cursor.getColumnIndex("pe"));
                    String pu = cursor.getString(cursor.getColumnIndex("pu"));
                    int frequency = cursor.getInt(cursor.getColumnIndex("frequency"));
                    int collect = cursor.getInt(cursor.getColumnIndex("collect"));

                    cursor.close();

                    View dialogView = LayoutInflater.from(activity).inflate(layoutId, null);

                    AutoScrollTextView tvWord = (AutoScrollTextView) dialogView.findViewById(R.id.tv_word);
                    TextView tv_frequency = (TextView) dialogView.findViewById(R.id.tv_frequency);
                    TextView tv_mark = (TextView) dialogView.findViewById(R.id.tv_mark);
                    ImageView iv_pronounce = (ImageView) dialogView.findViewById(R.id.iv_pronounce);
                    RecyclerView rv_mean = (RecyclerView) dialogView.findViewById(R.id.cv_mean);
                    LikeButton iv_collect = (LikeButton) dialogView.findViewById(R.id.iv_store);
                    ImageView iv_horn = (ImageView) dialogView.findViewById(R.id.iv_horn);
                    LinearLayout ll_mark = (LinearLayout) dialogView.findViewById(R.id.ll_mark);


                    tvWord.setText(WordShowUtils.formatWord(queryWord));

                    // init gets the window manager before scrolling starts, and the first scroll
                    // begins one second after the card is built.
                    tvWord.init(activity.getWindowManager());
                    tvWord.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvWord.startScroll();
                        }
                    }, 1000);
                    // 每轮滚完停在开头，一秒后再滚
                    tvWord.setOnMoveStatusListener(new AutoScrollTextView.OnMoveStatusListener() {
                        @Override
                        public void onScrollRestart() {
                            tvWord.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvWord.startScroll();
                                }
                            }, 1000);
                        }
                    });


                    // Hides the whole phonetic row when showPhonetic reports nothing to show.
                    boolean showPhonetic = WordShowUtils.showPhonetic(activity, tv_mark, iv_pronounce, pe, pu);
                    if (showPhonetic) {
                        ll_mark.setVisibility(View.VISIBLE);
                    } else {
                        ll_mark.setVisibility(View.GONE);
                    }


                    int[] background = {
                            R.drawable.shape_frequency_low,
                            R.drawable.shape_frequency_middle,
                            R.drawable.shape_frequency_high};
                    String[] frequencys = {"低", "中", "高"};
                    // Badge level: below 5 is low, 5 to 9 is middle, and 10 or more is high. A
                    // frequency of 7 picks index 1, giving the middle shape and label.
                    int lev = 0;
                    if (frequency < 5) lev = 0;
                    else if (frequency < 10) lev = 1;
                    else lev = 2;
                    tv_frequency.setBackgroundResource(background[lev]);
                    tv_frequency.setText(frequencys[lev]);
                    tv_frequency.setVisibility(View.VISIBLE);


                    // Any nonzero collect shows the button as liked. Each toggle writes the new
                    // state for wid straight to the database.
                    ThemeUtils.setLikeButton(iv_collect, collect == 0 ? false : true);
                    iv_collect.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            SqliteUtils.updateCollectState(true, wid);
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            SqliteUtils.updateCollectState(false, wid);
                        }
                    });


                    List<Meaning> list = WordShowUtils.getMeaning(meaning, wid);
                    MeanAdapter meanAdapter = new MeanAdapter(R.layout.adapter_mean, list);
                    rv_mean.setAdapter(meanAdapter);

                    // Vertical scrolling is turned off so the meanings list does not scroll by
                    // itself inside the card.
                    rv_mean.setLayoutManager(new LinearLayoutManager(activity) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });


                    // After this, tapping the phonetic text, the horn or the word plays the
                    // pronunciation for wid.
                    initHorn(activity, wid, tv_mark, iv_horn, tvWord);

                    return dialogView;
                }
            }
        }

        // Reached when the query returned no rows.
        ToastUtils.showToast(queryWord + " 未查询到，我们已经记录并会尽快完善的");
        return null;
    }

    /**
     * Each call overwrites hornActivity and sets click listeners on this card's views. The player
     * is built only once, so its callbacks read hornActivity when they fire rather than capturing
     * an activity. Each callback casts obj to ImageView, matching the iv_horn passed to play,
     * posts the icon change with runOnUiThread, and skips it when the activity is gone or
     * finishing.
     */
    private static void initHorn(final Activity activity, final int wid, TextView tv_mark, final ImageView iv_horn, TextView tv_word) {
        ThemeUtils.setIconVoice(activity, iv_horn);
        hornActivity = new WeakReference<>(activity);
        if (media == null) {
            media = new MediaPlayerUtils(new MediaPlayerUtils.Callback() {
                @Override
                public void onCompletion(final Object obj) {
                    final Activity current = hornActivity == null ? null : hornActivity.get();
                    if (current == null || current.isFinishing()) return;
                    current.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ThemeUtils.setIconVoice(current, (ImageView) obj);
                        }
                    });
                }

                @Override
                public void onPrepared(final Object obj) {
                    final Activity current = hornActivity == null ? null : hornActivity.get();
                    if (current == null || current.isFinishing()) return;
                    current.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageView lottie = (ImageView) obj;
                            ThemeUtils.setIconDynamicVoice(current, lottie);
                        }
                    });
                }
            });
        }
        tv_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                media.play(wid, 1, iv_horn);
            }
        });
        iv_horn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                media.play(wid, 1, iv_horn);
            }
        });
        tv_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                media.play(wid, 1, iv_horn);
            }
        });

    }


    /**
     * These wrappers differ only in layout, pop_hint_common_two or pop_hint_common, with title and
     * content filled by initContent.
     */
    public void showCommonPopTwo(Activity activity, String title, String content, PopComfirm popComfirm) {
        showPop(activity, R.layout.pop_hint_common_two, title, content, popComfirm, null);
    }

    public void showCommonPopTwo(Activity activity, String title, String content, PopComfirm popComfirm, PopCancle popCancle) {
        showPop(activity, R.layout.pop_hint_common_two, title, content, popComfirm, popCancle);
    }

    public void showCommonPop(Activity activity, String title, String content) {
        showPop(activity, R.layout.pop_hint_common, title, content, null, null);
    }

    public void showCommonPop(Activity activity, String title, String content, PopComfirm popComfirm) {
        showPop(activity, R.layout.pop_hint_common, title, content, popComfirm, null);
    }

    /**
     * Overloads for a view built by the caller. Unlike the layout-id path, they run directly on
     * the calling thread and the dialog is cancelable.
     */
    public CustomDialog showPop(Activity activity, View dialogView) {
        return showPop(activity, dialogView, null, null);
    }

    public CustomDialog showPop(Activity activity, View dialogView, PopComfirm popComfirm) {
        return showPop(activity, dialogView, popComfirm, null);
    }


    /**
     * Wires tv_confirm and tv_cancel, where the view has them: each runs its callback, if any,
     * before dialog.doDismiss(). Every layout that showPop inflates has tv_confirm; tv_cancel is
     * optional, so single-button layouts simply have no cancel action.
     */
    private static void bindButtons(final CustomDialog dialog, View v, final PopComfirm popComfirm, final PopCancle popCall) {
        TextView tv_confirm = v.findViewById(R.id.tv_confirm);
        if (tv_confirm != null) {
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popComfirm != null) {
                        popComfirm.onComfirm();
                    }
                    // Dismissal follows the callback, so the callback runs while the dialog is
                    // still showing.
                    dialog.doDismiss();
                }
            });
        }
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popCall != null) {
                        popCall.onCancle();
                    }
                    dialog.doDismiss();
                }
            });
        }
    }

    /**
     * Displays dialogView as given, wiring tv_confirm and tv_cancel to the callbacks when present.
     */
    public CustomDialog showPop(Activity activity, View dialogView, final PopComfirm popComfirm, final PopCancle popCall) {
        Log.d(TAG, "showPop : ");
        // The cast needs an AppCompatActivity; a plain Activity throws ClassCastException here.
        CustomDialog popCustomDialog = CustomDialog.build((AppCompatActivity) activity,
                dialogView,
                new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        bindButtons(dialog, v, popComfirm, popCall);
                    }
                });
        // Cancelable. popCall runs only from a tv_cancel tap, not when the dialog is closed any
        // other way.
        popCustomDialog.setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(true)
                .showDialog();
        return popCustomDialog;
    }

    /**
     * These overloads pass null for whatever they omit and end in the six-argument showPop.
     */
    public void showPop(Activity activity, final int viewId) {
        showPop(activity, viewId, null, null, null, null);
    }

    public void showPop(Activity activity, final int viewId, PopComfirm popComfirm) {
        showPop(activity, viewId, null, null, popComfirm, null);
    }

    public void showPop(Activity activity, final int viewId, PopComfirm popComfirm, PopCancle popCall) {
        showPop(activity, viewId, null, null, popComfirm, popCall);
    }

    public void showPop(Activity activity, final int viewId, String title, String content, PopComfirm popComfirm) {
        showPop(activity, viewId, title, content, popComfirm, null);
    }

    /**
     * Posts to the UI thread, so it can be called from any thread and returns before the dialog
     * exists. Inflating, filling text, theming and showing happen in that order. Any exception,
     * such as a failed AppCompatActivity cast, is only printed. setCancelable(false) is used here,
     * so closing depends on the bound buttons.
     */
    public void showPop(final Activity activity, final int viewId, final String title, final String content, final PopComfirm popComfirm, final PopCancle popCall) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View inflate = LayoutInflater.from(activity).inflate(viewId, null);

                    initContent(viewId, inflate, title, content);
                    View contentView = initSpecific(inflate, viewId, title, content);
                    CustomDialog popCustomDialog = CustomDialog.build((AppCompatActivity) activity,
                            contentView,
                            new CustomDialog.OnBindView() {
                                @Override
                                public void onBind(CustomDialog dialog, View v) {
                                    //弹窗按钮的回调
                                    bindButtons(dialog, v, popComfirm, popCall);
                                }
                            });
                    popCustomDialog.setAlign(CustomDialog.ALIGN.DEFAULT)
                            .setCancelable(false)
                            .showDialog();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Runs on a confirm tap, just before the dialog is dismissed.
     */
    public interface PopComfirm {
        void onComfirm();
    }

    public interface PopCancle {
        void onCancle();
    }
}
