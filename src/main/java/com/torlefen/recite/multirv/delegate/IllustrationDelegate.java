/*
 * Binds a single illustration card in a multi-type recycler list. createViewHolder inflates the
 * card and caches its views in IllustrationHolder, and bindViewHolder fills it from the
 * Illustration passed to setIllustration. What the card shows depends on the user session: when
 * pictures are valid, it shows the title and a remote image keyed by the illustration's pid;
 * otherwise it shows a fixed notice, the unused-state layout and a default image. Clicks on the
 * goto view go to the optional IllustrationListener, and a valid-session bind reads the
 * illustration, so setIllustration must come first.
 */
package com.torlefen.recite.multirv.delegate;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlefen.recite.R;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.listener.IllustrationListener;
import com.torlefen.recite.domain.Illustration;
import com.torlefen.recite.multirv.ViewHolderType;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.ThemeUtils;

/**
 * 插图的代理实现
 */
public class IllustrationDelegate extends ItemDelegate {

    private Context context;
    private LayoutInflater inflater;
    private Illustration illustration;
    private IllustrationListener listener;

    public IllustrationDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the position itself as the view type, so each position maps to its own type value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new IllustrationHolder(inflater.inflate(R.layout.item_illustratioin_delegate,
                                                       viewGroup, false));
    }

    @Override
    public ViewHolderType getHolderType() {
        return ViewHolderType.Illustration;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        // needsLoad is inherited. Clearing it below turns later binds into no-ops until it is set
        // again, so the image is not reloaded on every bind.
        if (!needsLoad) {
            return;
        }
        needsLoad = false;
        IllustrationHolder holder = (IllustrationHolder) viewHolder;
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks. With none set, the click is ignored.
        holder.gotoIllustration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onIllustrationClick();
                }
            }
        });
        if(UserSession.getInstance().isPicValid()){
            holder.title.setText(illustration.getTitle());
            holder.unusedLayout.setVisibility(View.GONE);
            // Without a connection, a bundled no-network image replaces the remote one, while the
            // title is still shown.
            if(NetUtils.isNetworkConnected()) {
                String url = "https://assets.example/illustration/" +
                             illustration.getPid()+".png";
                ImageUtils.loadCornerImage(context, url, holder.illustrationImage, 35);
            } else {
                ImageUtils.loadCornerImage(context, R.mipmap.icon_illustration_no_net,
                                           holder.illustrationImage, 35);
            }
        } else {
            holder.title.setText("插图尚未开通，暂时无法显示");
            holder.unusedLayout.setVisibility(View.VISIBLE);
            ImageUtils.loadCornerImage(context, R.mipmap.icon_illustration_default, holder.illustrationImage, 35);
        }
    }

    public void setListener(IllustrationListener listener){
        this.listener = listener;
    }

    public void setIllustration(Illustration illustration) {
        this.illustration = illustration;
    }

    @Override
    public void release() {

    }

    /**
     * Looks up the card's views once per inflated layout and gives the goto button its themed
     * round background.
     */
    private static class IllustrationHolder extends RecyclerView.ViewHolder{

        TextView gotoIllustration;
        ConstraintLayout unusedLayout;
        TextView title;
        ImageView illustrationImage;

        IllustrationHolder(View view){
            super(view);
            gotoIllustration = view.findViewById(R.id.goto_illustration);
            unusedLayout = view.findViewById(R.id.cl_unused_illustration);
            title = view.findViewById(R.id.tv_title);
            illustrationImage = view.findViewById(R.id.iv_illustration);
            ThemeUtils.setButtonRoundBg(gotoIllustration);
        }
    }
}
