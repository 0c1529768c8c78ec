/*
 * Binds word-display option rows: a name, an up arrow for reordering and an on/off switch. The
 * switch carries the item's typeId as its view id. Its listener passes that id and the new state
 * to onSwitchBtnClick, which maps ids 1001 to 1005 onto five SpUtils settings. Each setting is
 * saved with its stored position unchanged and the new on/off value.
 */
package com.torlefen.recite.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.WordSet;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.view.LwSwitchButton;

import java.util.List;

public class WordSetAdapter extends BaseQuickAdapter<WordSet, BaseViewHolder> {

    private Context context;

    public WordSetAdapter(Context context, int layoutResId, List<WordSet> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordSet item) {
        try {
            helper.setText(R.id.tv_name, item.getName());
            // The first layout position shows the gray up arrow and every other row the normal
            // one. The click on the arrow is still registered for every row, position 0 included.
            helper.setImageResource(R.id.iv_order_up, helper.getLayoutPosition() == 0 ? R.mipmap.icon_word_order_up_gray : R.mipmap.icon_word_order_up);
            helper.addOnClickListener(new int[]{R.id.iv_order_up});

            LwSwitchButton lwSwitchButton = helper.getView(R.id.lw_switch);
            lwSwitchButton.setChecked(item.isOn());
            // The switch's view id is replaced with the item's typeId so the listener can read it
            // back and pick the setting to save.
            lwSwitchButton.setId(item.getTypeId());
            ThemeUtils.setSwitchBackgrand(lwSwitchButton);
            // A new listener is attached on every bind, replacing the one from the row's previous
            // item.
            lwSwitchButton.setOnCheckedChangeListener(new LwSwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(LwSwitchButton view, boolean isChecked) {
                    onSwitchBtnClick(view.getId(), isChecked);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each case reads the setting's current position from SpUtils and saves it back with only the
     * checked flag changed, so toggling never alters the option's order. Ids outside 1001 to 1005
     * do nothing.
     */
    private void onSwitchBtnClick(int switchId, boolean checked) {
        switch (switchId) {
            case 1001: //精美插图
                // For example, switching the illustration row off saves its existing position
                // together with false.
                SpUtils.saveWordSetIllustration(SpUtils.getWordSetIllustration().getPosition(), checked);
                break;
            case 1002:  //词根词源
                SpUtils.saveWordSetEtymaAffixes(SpUtils.getWordSetEtymaAffixes().getPosition(), checked);
                break;
            case 1003: //同近义词
                SpUtils.saveWordSetSynonym(SpUtils.getWordSetSynonym().getPosition(), checked);
                break;
            case 1004: //常用搭配
                SpUtils.saveWordSetCommonUse(SpUtils.getWordSetCommonUse().getPosition(), checked);
                break;
            case 1005: //例句
                SpUtils.saveWordSetExample(SpUtils.getWordSetExample().getPosition(), checked);
                break;
        }
    }
}
