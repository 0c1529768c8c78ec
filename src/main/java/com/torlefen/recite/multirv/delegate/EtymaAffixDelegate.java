/*
 * Shows a word's root and affix text either as one brief entry or as a detailed list, switched by
 * an icon in the row. setWordDetail stores the word. bindViewHolder, gated by needsLoad, refreshes
 * raa and raTitle from SqliteUtils.queryRoot, then draws the brief form while expanded is false
 * and the detailed form otherwise. The icon only flips expanded and tells the listener, so the
 * other form appears on a later bind. expanded resets whenever a word with a different wid is set.
 */
package com.torlefen.recite.multirv.delegate;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlefen.recite.R;
import com.torlefen.recite.adapter.DepositDetailAdapter;
import com.torlefen.recite.adapter.DespiteAdapter;
import com.torlefen.recite.domain.Deposit;
import com.torlefen.recite.domain.WordDetail;
import com.torlefen.recite.multirv.ViewHolderType;
import com.torlefen.recite.listener.OnSynonymClickListener;
import com.torlefen.recite.utils.SqliteUtils;

import java.util.ArrayList;
import java.util.List;

public class EtymaAffixDelegate extends ItemDelegate {

    private WordDetail wordDetail;

    private Activity activity;
    private Context context;
    private View rootView;
    private LayoutInflater inflater;

    /**
     * wid of the last non-null detail, compared in setWordDetail to detect a change of word.
     */
    private int currentWid;
    private boolean expanded;

    private OnSynonymClickListener listener;

    public EtymaAffixDelegate(Context context, Activity activity, View rootView) {
        this.context = context;
        this.activity = activity;
        this.rootView = rootView;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Draws the collapsed form: a single Deposit from buildBriefDeposits shown through a
     * DespiteAdapter.
     */
    private void bindBriefView(RecyclerView.ViewHolder holder) {
        try {
            List<Deposit> deposits = buildBriefDeposits();
            EtymaAffixViewHolder delegateHolder = (EtymaAffixViewHolder) holder;
            DespiteAdapter adapter = new DespiteAdapter(R.layout.adapter_deposit_brief, deposits);
            delegateHolder.affixList.setAdapter(adapter);
            LinearLayoutManager manager = new LinearLayoutManager(context) {
            };
            delegateHolder.affixList.setLayoutManager(manager);

            delegateHolder.switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the flag flips here; the list is redrawn in the other form on the next
                    // bindViewHolder that runs with needsLoad true.
                    expanded = !expanded;
                    if (listener != null) {
                        listener.onEtymaSwitchClick();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cuts the part of raa that starts at the shown word and runs to the next "----"; the appended
     * "----" lets the last segment end too. Example: raa "ab：x----cd：y" and word "cd" give "cd：y".
     * If the word is absent, indexOf gives -1 and substring throws; the caught exception leaves
     * the list empty.
     */
    private List<Deposit> buildBriefDeposits() {
        List<Deposit> deposits = new ArrayList<>();

        try {
            String briefAffix = wordDetail.getRaa() + "----";
            String word = wordDetail.getWord();
            int index = briefAffix.indexOf(word);
            int lastIndex = briefAffix.indexOf("----", index);
            String part = briefAffix.substring(index, lastIndex);

            // Each full-width "（" becomes a line break plus "(", so "cd：y（z）" is shown as "cd：y"
            // over "(z）".
            if (!TextUtils.isEmpty(part) && part.contains("（")) {
                part = part.replace("（", "\n(");
            }

            Deposit deposit = new Deposit();
            deposit.setTitle(wordDetail.getRaTitle());
            deposit.setMean(part);
            deposits.add(deposit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deposits;
    }

    /**
     * Draws the expanded form: a fixed title and a DepositDetailAdapter over buildDetailDeposits,
     * with the same switch handler as the brief form.
     */
    private void bindDetailView(RecyclerView.ViewHolder holder) {
        try {
            EtymaAffixViewHolder delegateHolder = (EtymaAffixViewHolder) holder;
            delegateHolder.titleView.setText("词根词缀拓展");
            List<Deposit> deposits = buildDetailDeposits();
            DepositDetailAdapter adapter = new DepositDetailAdapter(deposits, activity, rootView, wordDetail);
            adapter.bindToRecyclerView(delegateHolder.affixList);
            delegateHolder.affixList.setAdapter(adapter);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            delegateHolder.affixList.setLayoutManager(manager);

            EtymaAffixViewHolder delegateHolder1 = (EtymaAffixViewHolder) holder;
            delegateHolder1.switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    if (listener != null) {
                        listener.onEtymaSwitchClick();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list, without even the heading entry, unless raa holds all four markers. A
     * segment missing one of them throws inside the loop, which ends parsing and keeps the entries
     * already added.
     */
    private List<Deposit> buildDetailDeposits() {
        List<Deposit> deposits = new ArrayList<>();

        try {
            String raa = wordDetail.getRaa();

            if (TextUtils.isEmpty(raa)
                    || !raa.contains("----")
                    || !raa.contains("：")
                    || !raa.contains("（")
                    || !raa.contains("）")) {
                return deposits;
            }

            // 标题
            Deposit depositCap = new Deposit();
            depositCap.setTitle(wordDetail.getRaTitle());
            // Type 0 is set only on this heading entry.
            depositCap.setType(0);
            deposits.add(depositCap);

            String[] items = raa.split("----");
            for (String item : items) {
                // Each segment is read as "word：mean（root）". For example, "ab：x（y）" gives
                // "ab", "x" and "y".
                String word = item.substring(0, item.indexOf("："));
                String mean = item.substring(item.indexOf("：") + 1, item.indexOf("（"));
                String root = item.substring(item.indexOf("（") + 1, item.indexOf("）"));

                // The wid comes from the shown word, not the segment's word, so every entry gets
                // the same wid and the database is queried once per segment.
                int wid = SqliteUtils.getWidByWord(wordDetail.getWord());
                Deposit deposit = new Deposit(wid, word, mean, root, false);
                deposits.add(deposit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deposits;
    }

    @Override
    public int getItemViewType(int item) {
        return item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new EtymaAffixViewHolder(inflater.inflate(R.layout.item_etyma_affix_delegate, parent, false));
    }

    @Override
    public ViewHolderType getHolderType() {
        return ViewHolderType.EtymaAffix;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // needsLoad gates the whole reload, including the database query, and is cleared first so
        // an exception is not retried on every bind.
        if (!needsLoad) {
            return;
        }
        needsLoad = false;
        try {
            // raa and raTitle are copied into the stored WordDetail so both builders read the
            // fresh values; a null result throws and is caught, and nothing is bound.
            WordDetail word = SqliteUtils.queryRoot(wordDetail.getWord());
            wordDetail.setRaa(word.getRaa());
            wordDetail.setRaTitle(word.getRaTitle());
            if (!expanded) {
                bindBriefView(holder);
            } else {
                bindDetailView(holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnSynonymClickListener listener) {
        this.listener = listener;
    }

    /**
     * Example: with currentWid 12, a detail with wid 12 keeps expanded and one with wid 13 resets
     * it; null also resets it but keeps currentWid at 12.
     */
    public void setWordDetail(WordDetail detail) {
        if (detail == null || detail.getWid() != currentWid) {
            expanded = false;
        }
        wordDetail = detail;
        if (detail != null) {
            currentWid = detail.getWid();
        }
    }

    @Override
    public void release() {
    }

    private static class EtymaAffixViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout layout;
        TextView titleView;
        RecyclerView affixList;
        ImageView switchView;

        EtymaAffixViewHolder(View itemView) {
            super(itemView);
            switchView = itemView.findViewById(R.id.iv_switch);
            titleView = itemView.findViewById(R.id.tv_title);
            affixList = itemView.findViewById(R.id.rv_affix_title);
            layout = itemView.findViewById(R.id.cl_layout);
        }
    }
}
