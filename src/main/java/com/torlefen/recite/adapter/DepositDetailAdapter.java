/*
 * Shows a list of words under title rows and highlights the word currently being studied. Content
 * rows show the word, its meaning and root, a speaker icon that follows the play flag, and a like
 * button. The like state is read from and written to the local database, gated on an account check
 * that uses the given view and Activity. The last row hides its bottom divider, and each bound
 * content card replays a 500 ms zoom-in animation.
 */
package com.torlefen.recite.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Deposit;
import com.torlefen.recite.domain.WordDetail;
import com.torlefen.recite.multirv.SyncVersionManager;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

public class DepositDetailAdapter extends BaseMultiItemQuickAdapter<Deposit, BaseViewHolder> {

    private  Activity activity;
    private  View view;
    /**
     * Item count captured in the constructor and not updated by this class, so the last-row check
     * below uses the list size at construction.
     */
    private int total = 0;
    /**
     * Word compared against each row to decide which one is highlighted.
     */
    private  WordDetail mWordDetail;

    public DepositDetailAdapter(List<Deposit> data, Activity activity, View view, WordDetail mWordDetail) {
        super(data);
        total = data.size();
        this.activity = activity;
        this.view = view;
        this.mWordDetail = mWordDetail;
        addItemType(0, R.layout.item_ra_detail_title);
        addItemType(1, R.layout.item_ra_detail_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Deposit item) {
        try{
            // Rows are told apart by the holder's view type, which uses the type numbers
            // registered in the constructor.
            switch (helper.getItemViewType()){
                case 0:
                    helper.setText(R.id.tv_ra_title,item.getTitle());
                    break;
                case 1:
                    helper.setText(R.id.tv_word,item.getWord());
                    helper.setText(R.id.tv_mean,item.getMean());
                    helper.setText(R.id.tv_root,item.getRoot());

                    if (item.isPlay()){
                        ThemeUtils.setIconDynamicVoice(helper.itemView.getContext(), (ImageView) helper.getView(R.id.iv_horn));
                    }else {
                        ThemeUtils.setIconVoice(helper.itemView.getContext(), (ImageView) helper.getView(R.id.iv_horn));
                    }

                    // This step has its own try, so a failure here, such as a missing studied
                    // word, still lets the like button, divider and animation be bound.
                    try {
                        TextView tvWord = helper.getView(R.id.tv_word);
                        if (mWordDetail.getWord().equals(item.getWord())){
                            tvWord.setTextColor(Color.RED);
                        }else {
                            tvWord.setTextColor(Color.parseColor("#222222"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    LikeButton likeButton = helper.getView(R.id.iv_store);
                    // The initial like state comes from the stored collect flag for this word id,
                    // so each rebind shows the stored state.
                    ThemeUtils.setLikeButton(likeButton,SqliteUtils.getCollect(item.getWid()));
                    // the collect state is only stored when the check passes
                    likeButton.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (SyncVersionManager.getInstance().checkAccountStatus(view, activity))
                            SqliteUtils.updateCollectState(true, item.getWid());
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            if (SyncVersionManager.getInstance().checkAccountStatus(view, activity)) {
                                SqliteUtils.updateCollectState(false, item.getWid());
                            }
                        }
                    });

                    // Divider is hidden only when the holder position equals total minus one, e.g. the row
                    // at position 4 for a five-item list.
                    if (total - 1 == helper.getPosition() ){
                        helper.getView(R.id.v_bottom).setVisibility(View.GONE);
                    }else {
                        helper.getView(R.id.v_bottom).setVisibility(View.VISIBLE);
                    }

                    // The animation plays on every bind, so scrolling a card back into view
                    // replays it.
                    YoYo.with(Techniques.ZoomIn).duration(500).playOn(helper.getView(R.id.cv_layout));
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
