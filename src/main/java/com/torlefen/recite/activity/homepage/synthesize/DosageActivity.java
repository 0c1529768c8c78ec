/*
 * Screen for studying extra words beyond the daily plan. It shows a fixed grid of six amounts and
 * tracks one selected amount; confirm passes that amount to ReciteActivity, and review opens
 * ReciteActivity in review mode instead. On start it fills the title, grid, theme colours and a
 * count of today's new words and phrases, then may redirect to ClockActivity when today's plan is
 * met but not yet clocked in. Selection lives both in selectedPosition and in the Dosage objects'
 * select flags, and onItemClick keeps the two in step.
 */
package com.torlefen.recite.activity.homepage.synthesize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.activity.homepage.word.ClockActivity;
import com.torlefen.recite.activity.homepage.word.ReciteActivity;
import com.torlefen.recite.adapter.DosageAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.domain.Dosage;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.view.IconFontView;
import com.torlefen.recite.view.shadow.LmShadow;

import java.util.ArrayList;
import java.util.List;

public class DosageActivity extends BaseActivity implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_dosage)
    RecyclerView mRvDosage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.sl_comfirm)
    LmShadow mSlComfirm;
    @BindView(R.id.tv_review)
    TextView mTvReview;
    @BindView(R.id.icf_content)
    IconFontView mIcfContent;

    /**
     * Set from the chosen Dosage only after confirm passes the member check.
     */
    private int selectedAmount;
    /**
     * Starts at 1 to match buildDosageList, which marks the second entry (20) as selected. The two
     * must change together, or the first tap will clear the wrong row.
     */
    private int selectedPosition=1;
    private List<Dosage> dosages=new ArrayList<>();
    private DosageAdapter adapter;

    @Override
    public void init(Bundle savedInstanceState) {
        // Any failure here is only printed, so the screen may show partly set up.
        try {
            mTvTitle.setText("加量学习");
            setupRecycler();
            ThemeUtils.setShadowBgColor(mSlComfirm);
            ThemeUtils.setViewBgRes(mTvReview);

            String s="今天已经新学了"+SqliteUtils.getTodayWordAmount()+"个单词和"+SqliteUtils.getTodayPhraseAmount()+"词组啦";
            mIcfContent.setText(s);
            // Runs last, after the views are filled, because it may finish the activity right
            // away.
            checkPlanCompleted();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dosage;
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
    try {
        // A tap on the already selected entry is ignored, so a tap cannot clear the current
        // selection.
        if (position==selectedPosition){
            return;
        }

        // Example: with 20 selected (position 1), a tap on position 3 clears and redraws row 1,
        // then marks and redraws row 3, and stores 3, so confirm later sends 40.
        Dosage dosage = dosages.get(position);
        dosages.get(selectedPosition).setSelect(false);
        baseQuickAdapter.notifyItemChanged(selectedPosition);
        dosage.setSelect(true);
        baseQuickAdapter.notifyItemChanged(position);
        selectedPosition =position;
    }catch (Exception e){
        e.printStackTrace();
    }
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm,R.id.tv_review})
    public void click(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                return;
            case R.id.tv_confirm:
                // Non-members get a popup and stay on this screen; nothing is started.
                if (!UserSession.getInstance().isVipValid()){
                    new PopUtils().showCommonPop(this,"会员权限","会员才权限加量学习哦");
                    return;
                }
                // Reads the amount at click time from the current selection, which is 20 if the
                // user never tapped.
                selectedAmount=dosages.get(selectedPosition).getNumber();
                intent = new Intent(this, ReciteActivity.class);
                  intent.putExtra("add_study", true);
                  intent.putExtra("add_amount",selectedAmount);
                break;
            case R.id.tv_review:
                intent = new Intent(this, ReciteActivity.class);
                  intent.putExtra("review", true);
                break;
            // Any other id returns before startActivity because no intent was built.
            default:
                return;
        }
        // Confirm and review both replace this screen with ReciteActivity instead of stacking on
        // it.
        startActivity(intent);
        finish();
    }

    // Today's plan is reached but not clocked in yet: go to the clock-in page instead.
    private boolean checkPlanCompleted() {
        try {
            // Both the word count and the phrase count must reach their plans. If either falls
            // short, or today is already clocked in, the method returns false and the screen
            // stays; exceptions are printed and also give false.
            int wordAmount = SqliteUtils.getTodayNewWordAmount();
            int phraseAmount = SqliteUtils.getTodayNewPhraseAmount();
            if (wordAmount>=UserSession.getInstance().getStudy().getWbPlan()&&phraseAmount>=UserSession.getInstance().getStudy().getWrPlan()) {
                if (!DaoUtils.todayIsPunch()) {
                    openActivity(ClockActivity.class);
                    finish();
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    private void setupRecycler() {
        try {
            dosages=buildDosageList();
            adapter=new DosageAdapter(this,dosages);
            adapter.setOnItemClickListener(this);
            mRvDosage.setAdapter(adapter);

            // Six spans with every item taking two gives three items a row, so the six amounts
            // form two rows. Vertical scrolling is turned off so the grid stays fixed.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 6) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                   return 2;
                }
            });
            mRvDosage.setLayoutManager(layoutManager);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fixed amounts from 10 to 60 in steps of 10, with the 20 entry marked selected to match the
     * initial selectedPosition.
     */
    private List<Dosage> buildDosageList() {
        List<Dosage> dosages=new ArrayList<>();
        dosages.add(new Dosage(10,false));
        Dosage dosage=new Dosage(20,false);
        dosage.setSelect(true);
        dosages.add(dosage);
       dosages.add(new Dosage(30,false));
       dosages.add(new Dosage(40,false));
       dosages.add(new Dosage(50,true));
       dosages.add(new Dosage(60,true));
        return dosages;
    }
}
