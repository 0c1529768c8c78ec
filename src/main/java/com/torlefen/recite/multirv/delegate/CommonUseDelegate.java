/*
 * Turns a word's usage text into CommonUse entries and shows them in one nested list that does not
 * scroll on its own. setContent fills the shared uses list. bindViewHolder then builds the inner
 * adapter over that list, but only while the inherited needsLoad flag is true, and it clears the
 * flag so later binds leave the row as it is.
 */
package com.torlefen.recite.multirv.delegate;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlefen.recite.R;
import com.torlefen.recite.adapter.CommonUseAdapter;
import com.torlefen.recite.domain.CommonUse;
import com.torlefen.recite.multirv.ViewHolderType;

import java.util.ArrayList;
import java.util.List;

public class CommonUseDelegate extends ItemDelegate {

    private Activity activity;
    private LayoutInflater inflater;

    private List<CommonUse> uses = new ArrayList<>();

    public CommonUseDelegate(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Splits useText on "----" into entries and each entry on "::"; only entries with exactly two
     * parts become a CommonUse. Example: "a::b----c----d::e::f" gives one entry from "a" and "b";
     * "c" and "d::e::f" are skipped.
     */
    private void parseUses(String word, String useText) {
        try {
            if (TextUtils.isEmpty(useText)) {
                return;
            }
            String[] arr = useText.split("----");
            if (arr.length <= 0) {
                return;
            }
            // Reached only after the checks above, so null, empty or separator-only text keeps the
            // previous entries.
            uses.clear();
            for (String item : arr) {
                String[] its = item.split("::");
                if (its.length != 2) {
                    continue;
                }

                CommonUse common = new CommonUse(word, its[0], its[1]);
                uses.add(common);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int item) {
        return item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_common_use_delegate, parent, false);
        return new CommonUseViewHolder(view);
    }

    @Override
    public ViewHolderType getHolderType() {
        return ViewHolderType.CommonUse;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        try {
            // needsLoad is cleared before the work, so a failure below is printed and is not
            // retried until the flag is set again.
            if (!needsLoad) {
                return;
            }
            needsLoad = false;
            CommonUseViewHolder delegateHolder = (CommonUseViewHolder) holder;
            RecyclerView recyclerView = delegateHolder.recyclerView;
            CommonUseAdapter adapter = new CommonUseAdapter(activity, R.layout.adapter_common_use, uses);
            // Vertical scrolling is refused so the inner list does not scroll inside the outer
            // list.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {

    }

    public void setContent(String word, String useText) {
        parseUses(word, useText);
    }

    private static class CommonUseViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        private CommonUseViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_common_use);
        }
    }
}
