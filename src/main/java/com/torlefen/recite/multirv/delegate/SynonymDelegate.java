/*
 * Renders a word's synonyms as one list card with two modes chosen by the expanded flag. Brief
 * mode shows a single line of synonym names; detail mode shows each synonym with its second field
 * through SynonymDetailAdapter. Both modes parse the same text from SqliteUtils.querySynonym for
 * the current WordDetail, where records are separated by "----" and fields inside a record by
 * "::". A click toggles expanded and notifies the OnExampleClickListener, and the other mode is
 * drawn on the next bind that needsLoad allows. setWordDetail must be called before binding.
 */
package com.torlefen.recite.multirv.delegate;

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
import com.torlefen.recite.listener.OnExampleClickListener;
import com.torlefen.recite.adapter.SynonymBriefAdapter;
import com.torlefen.recite.adapter.SynonymDetailAdapter;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.domain.WordDetail;
import com.torlefen.recite.multirv.ViewHolderType;
import com.torlefen.recite.utils.SqliteUtils;

import java.util.ArrayList;
import java.util.List;

public class SynonymDelegate extends ItemDelegate {

    private Context context;
    private LayoutInflater inflater;
    /**
     * False selects brief mode and true selects detail mode. Clicks toggle it, and setWordDetail
     * resets it for a new word.
     */
    private boolean expanded;
    private WordDetail wordDetail;
    private OnExampleClickListener listener;

    public SynonymDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void bindBriefSynonyms(RecyclerView.ViewHolder viewHolder){
        // Returns early only when loadSynonymText produced no entry, which happens when its query
        // or parsing threw. The card then keeps whatever it showed before.
        try {
            List<String> synonymTexts = loadSynonymText();
            if (synonymTexts.isEmpty()) {
                return;
            }
            SynonymHolder holder = (SynonymHolder)viewHolder;
            holder.title.setText("近义词");
            SynonymBriefAdapter adapter = new SynonymBriefAdapter(R.layout.adapter_synonym_brief,
                                                                  wordDetail, synonymTexts);
            holder.synonymList.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            };
            holder.synonymList.setLayoutManager(layoutManager);

            // In brief mode the whole card is the toggle target; in detail mode only the switch
            // icon is.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    if (listener != null) {
                        listener.onSynonymSwitch();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns each "----" record into a Word from its first two "::" fields; for example
     * "a::x----b::y" gives Word(a, x) and Word(b, y). Empty records and records with fewer than
     * two fields are skipped. An empty query result returns an empty list, and an exception
     * returns the words parsed so far.
     */
    private List<Word> loadSynonymWords(){
        List<Word> synonymWords = new ArrayList<>();
        try {
            String synonymTexts = SqliteUtils.querySynonym(wordDetail.getWord());
            if(TextUtils.isEmpty(synonymTexts)){
                return synonymWords;
            }
            String[] synonymArray = synonymTexts.split("----");
            for (String synonymStr : synonymArray) {
                if(TextUtils.isEmpty(synonymStr)){
                    continue;
                }
                String[] synonymSplit = synonymStr.split("::");
                if(synonymSplit.length >= 2) {
                    synonymWords.add(new Word(synonymSplit[0], synonymSplit[1]));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return synonymWords;
    }

    private void bindDetailSynonyms(RecyclerView.ViewHolder viewHolder){
        try {
            SynonymHolder holder = (SynonymHolder)viewHolder;
            holder.title.setText("近义词拓展");
            // Unlike brief mode, an empty synonym list is still bound, giving an empty detail list
            // under the expanded title.
            List<Word> synonymWords = loadSynonymWords();
            SynonymDetailAdapter adapter = new SynonymDetailAdapter(synonymWords, wordDetail.getWord());
            adapter.bindToRecyclerView(holder.synonymList);
            holder.synonymList.setAdapter(adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.synonymList.setLayoutManager(layoutManager);

            ((SynonymHolder)viewHolder).switchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expanded = !expanded;
                    if (listener != null) {
                        listener.onSynonymSwitch();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Joins the first field of each non-empty record with ", " into one string and returns it as
     * the only element; for example "a::x----b::y" gives ["a, b"]. If anything throws, the list
     * comes back empty, which bindBriefSynonyms treats as nothing to show.
     */
    private List<String> loadSynonymText(){
        List<String> synonymTexts = new ArrayList<>();
        try {
            String word = wordDetail.getWord();
            String resourceStr = SqliteUtils.querySynonym(word);

            String[] split = resourceStr.split("----");
            StringBuilder textBuilder = new StringBuilder();
            for (int i=0, length=split.length; i<length; i++) {
                String item = split[i];
                if(TextUtils.isEmpty(item)){
                    continue;
                }
                String[] wordSplit = item.split("::");
                if(wordSplit.length != 0) {
                    textBuilder.append(wordSplit[0]);
                    if (i < length-1) {
                        textBuilder.append(", ");
                    }
                }
            }
            synonymTexts.add(textBuilder.toString());
        } catch (Exception e){
            e.printStackTrace();
        }
        return synonymTexts;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new SynonymHolder(inflater.inflate(R.layout.item_synonym_delegate,
                                                  viewGroup, false));
    }

    @Override
    public ViewHolderType getHolderType() {
        return ViewHolderType.Synonym;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        if(!needsLoad) {
            return;
        }
        // needsLoad is cleared before either mode binds, so a bind that throws is not retried
        // until needsLoad is set again.
        needsLoad = false;
        if(!expanded){
            bindBriefSynonyms(viewHolder);
        } else {
            bindDetailSynonyms(viewHolder);
        }
    }

    public void setListener(OnExampleClickListener listener){
        this.listener = listener;
    }

    public void setWordDetail(WordDetail wordDetail) {
        // A first call or a different word id collapses the card back to brief mode. Passing the
        // same word again keeps the current mode.
        if(this.wordDetail == null || this.wordDetail.getWid() != wordDetail.getWid()){
            expanded = false;
        }
        this.wordDetail = wordDetail;
    }

    @Override
    public void release() {

    }

    /**
     * Caches the list, title and switch icon of the synonym card so each bind reuses them.
     */
    private static class SynonymHolder extends RecyclerView.ViewHolder{

        RecyclerView synonymList;
        TextView title;
        ImageView switchIcon;
        ConstraintLayout layout;

        private SynonymHolder(View itemView) {
            super(itemView);

            synonymList = itemView.findViewById(R.id.rv_synonym);
            title = itemView.findViewById(R.id.tv_title);
            switchIcon = itemView.findViewById(R.id.iv_switch);
            layout = itemView.findViewById(R.id.cl_layout);
        }
    }
}
