/*
 * Binds each ClassMember to a ranked list row. The first three layout positions get a rank badge
 * image, and every later row shows its 1-based rank as text on a white background. Each row also
 * shows the member's name, today's word count, a clocked-in label and icon, a VIP marker and an
 * avatar. The clocked-in state is true when todayPunch is positive. If any step throws, the
 * exception is printed and the row keeps whatever was set before it.
 */
package com.torlefen.recite.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.ClassMember;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.TimeUtils;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<ClassMember, BaseViewHolder> {
    public MemberAdapter(int layoutResId, List<ClassMember> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassMember item) {
        try {
            // The rank comes only from the holder's layout position, so the list must already be
            // in rank order; position 0 is rank 1.
            int layoutPosition = holder.getLayoutPosition();
            // This stays -1 only for positions above 2, where the text branch is taken and the
            // value is never read.
            int rankImg = -1;
            switch (layoutPosition) {
                case 0:
                    rankImg = R.mipmap.icon_rank_1;
                    break;
                case 1:
                    rankImg = R.mipmap.icon_rank_2;
                    break;
                case 2:
                    rankImg = R.mipmap.icon_rank_3;
                    break;

            }
            // For example, position 5 shows "6", while positions 0 to 2 clear the text and use the
            // badge as the background. Both branches set text and background, so a recycled row
            // drops the other style.
            if (layoutPosition > 2) {
                holder.setText(R.id.tv_rank, String.valueOf(layoutPosition + 1));
                holder.setBackgroundColor(R.id.tv_rank, Color.parseColor("#FFFFFF"));
            } else {
                holder.setBackgroundRes(R.id.tv_rank, rankImg);
                holder.setText(R.id.tv_rank, null);
            }

            holder.setText(R.id.tv_nick, item.getMemberName())
                    .setText(R.id.tv_study, String.valueOf(item.getTodayWord()));

            // The same flag picks both the label text and colour here and the card icon further
            // down, so the two always agree.
            boolean isClock = item.getTodayPunch() > 0 ? true : false;
            holder.setText(R.id.tv_clock, isClock ? "已打卡" : "未打卡")
                    .setTextColor(R.id.tv_clock, Color.parseColor(isClock ? "#32B16C" : "#FD6E6E"));

            // The VIP icon is shown only when TimeUtils.timeCompareNow returns a positive value
            // for vipEnd. It is hidden for zero or negative results.
            if (TimeUtils.timeCompareNow(item.getVipEnd()) > 0) {
                holder.setVisible(R.id.iv_vip, true);
            } else {
                holder.setVisible(R.id.iv_vip, false);
            }
            // Visibility of the monitor label follows item.isMonitor().
            holder.setGone(R.id.tv_monitor, item.isMonitor());

            ImageUtils.load(holder.itemView.getContext(),
                    isClock ? R.mipmap.icon_card_success : R.mipmap.icon_card_faile, (ImageView) holder.getView(R.id.iv_clock));

            // The avatar falls back to the default portrait resource passed as the last argument.
            ImageUtils.lmLoadImage(holder.itemView.getContext(), (ImageView) holder.getView(R.id.iv_icon),
                    item.getHeadImageUrl(), R.mipmap.icon_default_portrait);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
