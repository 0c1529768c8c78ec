/*
 * Lists three add-on services (member, word roots, illustrations). Each shows either its end date
 * and a renew label or a not-opened label and a buy label, based on the account's end dates.
 * buildExpandItems reads the current account from UserSession, and initRecyclerView hands the
 * entries to an ExpandAdapter. A tap on a row or on one of its child views opens the matching
 * detail activity. The positions used in both click handlers depend on the order in which
 * buildExpandItems adds the entries.
 */
package com.torlefen.recite.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.ExpandAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Account;
import com.torlefen.recite.domain.Expand;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.view.LmLinearLayoutManager;
import com.torlefen.recite.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Implements the adapter's child-click callback, so buttons inside a row reach onItemChildClick.
 */
public class ExpandActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_expand)
    RecyclerView mRvExpand;

    /**
     * Any exception while building the list or setting up the adapter is printed and leaves the
     * list unset.
     */
    private void initRecyclerView() {
        try {
            List<Expand> expandList = buildExpandItems();
            ExpandAdapter expandAdapter = new ExpandAdapter(this, R.layout.adapter_expand, expandList);
            expandAdapter.setOnItemChildClickListener(this);
            mRvExpand.setAdapter(expandAdapter);
            // AutoSizeUtils converts 8 to device pixels for the decoration's last spacing
            // argument, so the gap scales with the screen.
            mRvExpand.addItemDecoration(new SpaceItemDecoration(0, 0, 0, AutoSizeUtils.mm2px(this, 8)));
            LmLinearLayoutManager layoutManager = new LmLinearLayoutManager(this);
            mRvExpand.setLayoutManager(layoutManager);
            // The row-click mapping matches onItemChildClick: 0 is member, 1 is word roots and 2
            // is illustrations. Any other position is ignored.
            expandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (position) {
                        case 0:
                            openActivity(VipDetailActivity.class);
                            break;
                        case 1:
                            openActivity(DepositDetailActivity.class);
                            break;
                        case 2:
                            openActivity(IllustrationDetailActivity.class);
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the entries in a fixed order: member, word roots, then illustrations. If any step
     * throws, the exception is printed and the list returned holds only the entries added before
     * the failure. For example, a failing picture date yields two entries.
     */
    private List<Expand> buildExpandItems() {
        // The account is read once and used for all three end dates. If it is null, the first
        // getVipEnd call throws and the list comes back empty.
        Account account = UserSession.getInstance().getAccount();
        List<Expand> expandList = new ArrayList<>();
        try {
            String vipEnd;
            String vipColor;
            String vipAction;
            // A compare result of 0 or more means the end day is today or later. In that case the
            // entry shows the formatted date in gold with the renew label; otherwise it shows the
            // not-opened text in red with the buy label.
            if (TimeUtils.timeDayCompare(TimeUtils.dateToStr(account.getVipEnd()), TimeUtils.getCurrentData()) >= 0) {
                vipEnd = TimeUtils.formatYYYYMMDD(account.getVipEnd());
                vipColor = "#AD9C3E";
                vipAction = "续费";
            } else {
                vipEnd = "未开通";
                vipColor = "#FF4E4E";
                vipAction = "购买";
            }
            Expand vip = new Expand(R.mipmap.icon_vip_item, "会员", vipEnd, vipColor,
                    "可享受更多增值服务，解锁所有单词本以及各种考试真题，学习的起来更得心应手", vipAction);
            expandList.add(vip);

            String raEnd;
            String raColor;
            String raAction;
            // Applies the same rule as the member entry, using RaEnd.
            if (TimeUtils.timeDayCompare(TimeUtils.dateToStr(account.getRaEnd()), TimeUtils.getCurrentData()) >= 0) {
                raEnd = TimeUtils.formatYYYYMMDD(account.getRaEnd());
                raColor = "#AD9C3E";
                raAction = "续费";
            } else {
                raEnd = "未开通";
                raColor = "#FF4E4E";
                raAction = "购买";
            }
            Expand ra = new Expand(R.mipmap.icon_ra, "词根词缀", raEnd, raColor,
                    "列举的该单词的同根词汇，举一反三的记单词，可以大幅提高背单词的效率", raAction);
            expandList.add(ra);

            String picEnd;
            String picColor;
            String picAction;
            // Applies the same rule again, using PicEnd.
            if (TimeUtils.timeDayCompare(TimeUtils.dateToStr(account.getPicEnd()), TimeUtils.getCurrentData()) >= 0) {
                picEnd = TimeUtils.formatYYYYMMDD(account.getPicEnd());
                picColor = "#AD9C3E";
                picAction = "续费";
            } else {
                picEnd = "未开通";
                picColor = "#FF4E4E";
                picAction = "购买";
            }
            Expand picture = new Expand(R.mipmap.icon_picture, "插图", picEnd, picColor,
                    "更形象直观的场景记忆单词，给背单词增加一点乐趣。特别是对一些重难点单词，效果突出", picAction);
            expandList.add(picture);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expandList;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            // initRecyclerView already catches its own exceptions, so this outer catch sees only
            // what escapes that handling.
            initRecyclerView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Child views inside a row use the same position-to-activity mapping as whole-row taps.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (position) {
            case 0:
                openActivity(VipDetailActivity.class);
                break;
            case 1:
                openActivity(DepositDetailActivity.class);
                break;
            case 2:
                openActivity(IllustrationDetailActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expand;
    }

    @OnClick({
            R.id.iv_back
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
