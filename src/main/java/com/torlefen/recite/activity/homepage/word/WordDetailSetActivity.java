/*
 * Edits word-display settings stored through SpUtils: the pronunciation mode, which example
 * sentences are preferred, the recite sound switch, and the order of five detail sections shown
 * for a word. initView copies the stored values into the labels and the switch, then
 * initRecyclerView loads the sections into wordSets, which backs WordSetAdapter. Reordering, by
 * the up arrow or by a long-press drag, swaps entries in wordSets and then writes each moved
 * section's new index back through saveWordSet. The choice menus are built lazily, and leaving the
 * screen returns RESULT_OK.
 */
package com.torlefen.recite.activity.homepage.word;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import static android.support.v7.widget.helper.ItemTouchHelper.*;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.WordSetAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.domain.WordSet;
import com.torlefen.recite.touch.RecyclerItemTouchListener;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.LwSwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordDetailSetActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_word_show_set)
    RecyclerView mRvSet;
    @BindView(R.id.tv_pron_way)
    TextView mTvPronWay;
    @BindView(R.id.tv_example_way)
    TextView mTvExampleWay;
    @BindView(R.id.lsb_sound)
    LwSwitchButton mLsbSound;

    private WordSetAdapter adapter;
    private PopUtils popUtils = new PopUtils();
    private PopWindow pronWayPopWindow;
    private ItemTouchHelper itemTouchHelper;
    /**
     * One list is shared by the adapter and by the click and drag handlers. Its index is each
     * section's persisted position, so it must be swapped before the adapter is notified.
     */
    private List<WordSet> wordSets;
    private PopWindow exampleWayPopWindow;
    private boolean hasFocused = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_detail_set;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // All setup runs in one try, so a failure in an earlier step skips the rest, including the
        // list.
        try {
            mTvTitle.setText("单词设置");

            // 音标发音方式
            boolean americanSymbol = SpUtils.isAmericanSymbol();
            mTvPronWay.setText(americanSymbol ? "美式" : "英式");

            // 例句显示方式
            boolean priorityCommonExampleStat = SpUtils.getPriorityCommonExampleStat();
            mTvExampleWay.setText(priorityCommonExampleStat ? "常用例句" : "真题例句");

            // 记忆场景声音提示
            ThemeUtils.setSwitchBackgrand(mLsbSound);
            // The checked state is set before the listener is attached, so loading the stored
            // value does not write it back.
            mLsbSound.setChecked(SpUtils.isOpenSound());
            mLsbSound.setOnCheckedChangeListener(new LwSwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(LwSwitchButton lwSwitchButton, boolean isChecked) {
                    // Each toggle is saved immediately; there is no separate save step.
                    SpUtils.saveOpenSound(isChecked);
                }
            });

            initRecyclerView();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        try {
            // loadWordSets returns a list even when reading fails, possibly holding placeholder
            // entries.
            wordSets = loadWordSets();
            adapter = new WordSetAdapter(this, R.layout.adapter_word_detail_set, wordSets);
            mRvSet.setAdapter(adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this){
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        case R.id.iv_order_up:

                            // 1.第一项不能再上移
                            if (position <= 0) {
                                return;
                            }

                            // 2.移动list
                            int to = position - 1;
                            // Example: tapping up on row 2 swaps rows 2 and 1. The section now at
                            // 1 is saved with position 1, and the one now at 2 with position 2.
                            Collections.swap(wordSets, position, to);

                            // 3.保存位置哪个是展示的，哪个是不展示的
                            WordSet wordSet = wordSets.get(to);
                            saveWordSet(wordSet.getTypeId(), to);
                            wordSet = wordSets.get(position);
                            saveWordSet(wordSet.getTypeId(), position);

                            // notifyItemMoved animates the swap, and the two notifyItemChanged
                            // calls rebind both rows with their new data.
                            adapter.notifyItemMoved(position, to);
                            adapter.notifyItemChanged(position);
                            adapter.notifyItemChanged(to);
                            break;
                    }
                }
            });
            mRvSet.setLayoutManager(layoutManager);

            mRvSet.addOnItemTouchListener(new RecyclerItemTouchListener(mRvSet) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // Tapping a row only shows its section name as a toast.
                    WordSet wordSet = wordSets.get(vh.getLayoutPosition());
                    ToastUtils.showToast(wordSet.getName());
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {
                    // itemTouchHelper is assigned further down this method. It is read only when a
                    // long press occurs, which is after setup has finished.
                    itemTouchHelper.startDrag(vh);

                    //获取系统震动服务
                    Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); // 震动70毫秒
                    vib.vibrate(70);
                }
            });

            itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    final int dragFlags;
                    final int swipeFlags;
                    // The list uses a LinearLayoutManager, so the else branch applies: rows drag
                    // only up and down and swiping is off, which is why onSwiped is empty.
                    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        dragFlags = UP | DOWN | LEFT | RIGHT;
                        swipeFlags = 0;
                    } else {
                        dragFlags = UP | DOWN;
                        swipeFlags = 0;
                    }
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                    // Both indices are adapter positions, and they match wordSets indices because
                    // every change to the list is followed by adapter notifications.
                    int fromPosition = source.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();

                    // Adjacent swaps shift each row in between by one place. Example: from 1 to 3
                    // swaps (1,2) and then (2,3), so the dragged item ends at 3 and the former
                    // rows 2 and 3 move to 1 and 2.
                    if (fromPosition < toPosition) {
                        //分别把中间所有的item的位置重新交换
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(wordSets, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; --i) {
                            Collections.swap(wordSets, i, i - 1);
                        }
                    }

                    // 第一次才展示拖拽提示
                    SpUtils.saveReciteDragHint(false);

                    // 上下交换
                    for (int i = Math.min(fromPosition, toPosition); i <= Math.max(fromPosition, toPosition); i++) {
                        WordSet wordSet = wordSets.get(i);
                        saveWordSet(wordSet.getTypeId(), i);
                    }

                    adapter.notifyItemMoved(fromPosition, toPosition);
                    adapter.notifyItemChanged(fromPosition);
                    adapter.notifyItemChanged(toPosition);

                    // Returning true tells ItemTouchHelper that the move was applied, so it goes
                    // on tracking the drag from the new position.
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    // Colour 0 is fully transparent, which undoes the highlight set in
                    // onSelectedChanged once the row is released.
                    viewHolder.itemView.setBackgroundColor(0);
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    // Any non-idle state highlights the row; here that state can only be a drag,
                    // since swiping is off. Clearing the highlight is left to clearView.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(WordDetailSetActivity.this, R.color.color_ee));
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }
            });

            itemTouchHelper.attachToRecyclerView(mRvSet);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rewrites only the stored position of one section: its on flag is read back from SpUtils and
     * saved unchanged with the new index. Ids 1001 to 1005 each map to one getter and saver pair,
     * and any other id is ignored.
     */
    private void saveWordSet(int typeId, int position) {
        switch (typeId){
            case 1001:
                boolean open = SpUtils.getWordSetIllustration().isOn();
                SpUtils.saveWordSetIllustration(position, open);
                break;

            case 1002:
                // open is declared in case 1001 and reused here, because all cases of a switch
                // share one scope.
                open = SpUtils.getWordSetEtymaAffixes().isOn();
                SpUtils.saveWordSetEtymaAffixes(position, open);
                break;

            case 1003:
                open = SpUtils.getWordSetSynonym().isOn();
                SpUtils.saveWordSetSynonym(position, open);
                break;

            case 1004:
                open = SpUtils.getWordSetCommonUse().isOn();
                SpUtils.saveWordSetCommonUse(position, open);
                break;
            case 1005:
                open = SpUtils.getWordSetExample().isOn();
                SpUtils.saveWordSetExample(position, open);
                break;
        }
    }

    /**
     * Builds five placeholder WordSets, then puts each stored section at its saved position.
     * Positions must be distinct and within 0..4. Two sections at the same index leave a
     * placeholder row, and an index outside that range throws, which is logged before the list
     * filled so far is returned.
     */
    private List<WordSet> loadWordSets() {
        List<WordSet> wordSets = new ArrayList<>();
        try {
            // The count 5 must match the number of sections placed below, or slots stay
            // placeholders or set throws.
            for (int i=0;i<5;i++){
                wordSets.add(new WordSet());
            }

            // 配图助记
            WordSet wordSetIllustration = SpUtils.getWordSetIllustration();
            // Names come from string resources rather than from storage.
            wordSetIllustration.setName(getString(R.string.illustration));
            wordSets.set(wordSetIllustration.getPosition(), wordSetIllustration);

            // 词根词缀
            WordSet wordSetEtymaAffixes = SpUtils.getWordSetEtymaAffixes();
            wordSetEtymaAffixes.setName(getString(R.string.etyma_affix));
            wordSets.set(wordSetEtymaAffixes.getPosition(), wordSetEtymaAffixes);

            // 近义词/反义词
            WordSet wordSetSynonym = SpUtils.getWordSetSynonym();
            wordSetSynonym.setName(getString(R.string.synonym));
            wordSets.set(wordSetSynonym.getPosition(), wordSetSynonym);

            // 本词相关词
            WordSet wordSetCommonUse = SpUtils.getWordSetCommonUse();
            wordSetCommonUse.setName(getString(R.string.common_use));
            wordSets.set(wordSetCommonUse.getPosition(), wordSetCommonUse);

            // 相关词例句
            WordSet wordSetRelatedWord = SpUtils.getWordSetExample();
            wordSetRelatedWord.setName(getString(R.string.example));
            wordSets.set(wordSetRelatedWord.getPosition(), wordSetRelatedWord);

        } catch (Exception e){
            e.printStackTrace();
        }

        return wordSets;
    }

    @OnClick({R.id.iv_back, R.id.tv_word_pronunciation, R.id.tv_example_show})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_word_pronunciation:
                showPronWayPop();
                break;
            case R.id.tv_example_show:
                showExamplePop();
                break;
        }
    }

    private void showExamplePop() {
        try {
            // Built once and then reused on every later call; each choice updates mTvExampleWay as
            // well as the stored flag.
            if (exampleWayPopWindow == null) {
                View view = View.inflate(WordDetailSetActivity.this, R.layout.item_pop_example_vip, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a valid VIP can set the flag to false. Anyone else gets a toast,
                        // and the flag is forced back to true.
                        if (UserSession.getInstance().isVipValid()) {
                            SpUtils.setPriorityCommonExampleStat(false);
                            mTvExampleWay.setText("真题例句");
                        } else {
                            ToastUtils.showToast("真题例句只对会员开放哦");
                            SpUtils.setPriorityCommonExampleStat(true);
                            mTvExampleWay.setText("常用例句");
                        }
                        // The content view is not an item action, so it dismisses the pop-up
                        // itself after handling the tap.
                        exampleWayPopWindow.dismiss();
                    }
                });
                exampleWayPopWindow = new PopWindow.Builder(WordDetailSetActivity.this).setStyle(PopWindow.PopWindowStyle.PopUp)
                        .addItemAction(new PopItemAction("常用例句", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                            @Override
                            public void onClick() {
                                SpUtils.setPriorityCommonExampleStat(true);
                                mTvExampleWay.setText("常用例句");
                            }
                        }))
                        .addContentView(view)
                        .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                        .create();
            }

            exampleWayPopWindow.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showPronWayPop() {
        try {
            if (pronWayPopWindow == null) {
                pronWayPopWindow = new PopWindow.Builder(WordDetailSetActivity.this).setStyle(PopWindow.PopWindowStyle.PopUp)
                        .addItemAction(new PopItemAction("美式", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                            @Override
                            public void onClick() {
                                // This true/false pairing matches initView, which shows this same
                                // label when isAmericanSymbol returns true.
                                SpUtils.savePhoneticSymbolWay(true);
                                mTvPronWay.setText("美式");
                            }
                        }))
                        .addItemAction(new PopItemAction("英式", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                            @Override
                            public void onClick() {
                                SpUtils.savePhoneticSymbolWay(false);
                                mTvPronWay.setText("英式");
                            }
                        }))
                        .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                        .create();
            }

            pronWayPopWindow.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The launching intent is returned with RESULT_OK, whether the user left by the back arrow
        // or by system back.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !hasFocused) {
            hasFocused = true;
        }
    }
}
