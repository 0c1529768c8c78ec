/*
 * Shows a bottom popup that lists the listening words as lyric-style rows in an LrcView and lets
 * the user scroll to a position or toggle play order. The activity supplies rows through setWords
 * and moves the highlight with scrollToLine. A user scroll pauses following, and a delayed handler
 * message later seeks and reports the position through ListenPopupListener. Showing the popup
 * changes the activity window alpha, and dismissing it changes it back.
 */
package com.torlefen.recite.multirv.popup;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.listen.ListenActivity;
import com.torlefen.recite.domain.ListenWord;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.ScreenUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.Lrc.LrcRow;
import com.torlefen.recite.view.Lrc.LrcView;

import java.util.ArrayList;
import java.util.List;

public class ListenPopup implements View.OnClickListener, PopupWindow.OnDismissListener {

    private LrcView lrcView;

    private ListenActivity activity;
    private ImageView playModeView;

    private ListenPopupListener listener;

    /**
     * Index into modeIcons, loaded from SpUtils by refreshSortMode; only 0 and 1 have icons, so
     * any other stored value would throw when indexing.
     */
    private int sortMode = 0;
    private int[] modeIcons = {R.mipmap.icon_listen_order, R.mipmap.icon_listen_ran};

    private PopupWindow popupWindow;

    /**
     * False while a user seek is pending, which makes scrollToLine ignore playback progress until
     * the delayed seek runs.
     */
    private boolean lrcFollowing = true;

    public interface ListenPopupListener {
        void onSortModeChanged(int sortMode);

        void onSeekTo(int seekTo);
    }

    public ListenPopup(ListenActivity activity, ListenPopupListener listener) {
        this.activity = activity;
        this.listener = listener;
        initView();
        ThemeUtils.setLrcViewColor(lrcView);
    }


    /**
     * Handles the debounced seek (what 0): moves the list, notifies the listener, then resumes
     * following playback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                int seekTo = (int) msg.obj;
                lrcView.seekTo(seekTo, true);
                if (listener != null) {
                    listener.onSeekTo(seekTo);
                }
                lrcFollowing = true;
            }
            return false;
        }
    });


    /**
     * Builds "word : first meaning line" with full-width semicolons removed. For example, "apple"
     * with a meaning that starts "n. 苹果；" and continues on further lines gives "apple : n. 苹果". A
     * meaning made only of newlines splits to an empty array and leaves just the word.
     */
    private String formatLine(ListenWord word) {
        if (word == null) {
            return null;
        }

        String[] strArr = word.getMean().split("\n");
        if (strArr.length <= 0) {
            return word.getWord();
        } else {
            String temp = strArr[0].replace("；", "");
            return word.getWord() + " : " + temp;
        }
    }

    @SuppressLint("InflateParams")
    private void initView() {

        View popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.pop_listen_list, null, false);
        popupWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable, here fully transparent, is set so that outside touches can
        // dismiss the PopupWindow on older Android versions.
        ColorDrawable dw = new ColorDrawable(0x0);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.setOnDismissListener(this);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        lrcView = popupWindow_view.findViewById(R.id.lrc_listen);
        playModeView = popupWindow_view.findViewById(R.id.iv_play_mode);
        playModeView.setOnClickListener(this);
        popupWindow_view.findViewById(R.id.tv_back).setOnClickListener(this);


    }

    public void refreshSortMode() {
        sortMode = SpUtils.getSortMode();
        ImageUtils.load(activity, modeIcons[sortMode], playModeView);
    }

    public void scrollToLine(int position) {
        if (lrcFollowing) {
            lrcView.seekTo(position, true);
        }
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);


        ScreenUtils.changeWindowAlpha(activity, true);
    }

    /**
     * Rows are built in list order, so a row index equals a word index and a seek position maps
     * straight back into words.
     */
    public void setWords(final List<ListenWord> words) {
        final List<LrcRow> lrcRows = new ArrayList<>();

        for (ListenWord word : words) {
            LrcRow row = new LrcRow();
            row.setContent(formatLine(word));
            lrcRows.add(row);
        }

        lrcView.setLrcRows(lrcRows);
        lrcView.setOnSeekChangeListener(new LrcView.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(int seekTo) {
                // Shows a 1-based position; for example, seekTo 4 with 10 words shows "5/10".
                ToastUtils.showToast(activity, (seekTo + 1) + "/" + words.size());

                // Pause following playback briefly, then seek after the user stops scrolling
                handler.removeMessages(0);
                lrcFollowing = false;

                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = seekTo;
                // Removing any pending message first means only the last position, reached 1200 ms
                // after scrolling stops, triggers the seek.
                handler.sendMessageDelayed(msg, 1200);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_mode:
                YoYo.with(Techniques.Pulse).duration(300).playOn(playModeView);

                if (listener != null) {
                    // Reports the current mode without changing it; sortMode and the icon only
                    // change when refreshSortMode is called.
                    listener.onSortModeChanged(sortMode);
                }
                break;
            case R.id.tv_back:
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Undoes the window alpha change from show on any dismissal, including an outside touch or
        // the back button.
        ScreenUtils.changeWindowAlpha(activity, false);
    }

}
