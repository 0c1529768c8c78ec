/*
 * Shows a titled screen with a vertical list of coin transactions drawn from fixed in-memory
 * entries. initView sets the title and then fills the RecyclerView, which Butter Knife has already
 * bound from the layout that getLayoutId names. The only handled click is the back button, which
 * closes the activity.
 */
package com.torlefen.recite.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.CoinAdapter;
import com.torlefen.recite.domain.CoinDetail;
import com.torlefen.recite.view.LmLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CoinDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_coin)
    RecyclerView mRvCoin;

    /**
     * Builds the entries, wraps them in a CoinAdapter using the adapter_coin row layout, and gives
     * the list a linear layout manager so the rows stack vertically.
     */
    private void initRecyclerView() {
        List<CoinDetail> coinDetailList = buildCoinList();
        CoinAdapter adapter = new CoinAdapter(R.layout.adapter_coin, coinDetailList);
        mRvCoin.setAdapter(adapter);
        LmLinearLayoutManager manager = new LmLinearLayoutManager(this);
        mRvCoin.setLayoutManager(manager);
    }

    /**
     * Returns ten entries made of the same five rows repeated twice, all sharing one timestamp.
     * The final boolean is true exactly for the two rows whose amount starts with a minus sign
     * (-100 and -150) and false for the gains.
     */
    private List<CoinDetail> buildCoinList(){
        List<CoinDetail> coinDetailList = new ArrayList<>();
        CoinDetail coinDetail1 = new CoinDetail("背单词","2019-02-20 10:51:12","+10",false);
        CoinDetail coinDetail2 = new CoinDetail("打卡","2019-02-20 10:51:12","+20",false);
        CoinDetail coinDetail3 = new CoinDetail("购买词根词缀","2019-02-20 10:51:12","-100",true);
        CoinDetail coinDetail4 = new CoinDetail("购买插图","2019-02-20 10:51:12","-150",true);
        CoinDetail coinDetail5 = new CoinDetail("购买柠檬币","2019-02-20 10:51:12","+2500",false);
        CoinDetail coinDetail6 = new CoinDetail("背单词","2019-02-20 10:51:12","+10",false);
        CoinDetail coinDetail7 = new CoinDetail("打卡","2019-02-20 10:51:12","+20",false);
        CoinDetail coinDetail8 = new CoinDetail("购买词根词缀","2019-02-20 10:51:12","-100",true);
        CoinDetail coinDetail9 = new CoinDetail("购买插图","2019-02-20 10:51:12","-150",true);
        CoinDetail coinDetail10 = new CoinDetail("购买柠檬币","2019-02-20 10:51:12","+2500",false);
        coinDetailList.add(coinDetail1);
        coinDetailList.add(coinDetail2);
        coinDetailList.add(coinDetail3);
        coinDetailList.add(coinDetail4);
        coinDetailList.add(coinDetail5);
        coinDetailList.add(coinDetail6);
        coinDetailList.add(coinDetail7);
        coinDetailList.add(coinDetail8);
        coinDetailList.add(coinDetail9);
        coinDetailList.add(coinDetail10);
        return coinDetailList;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sets the screen title text; the list is filled only after this.
        mTvTitle.setText("柠檬币明细");
        initRecyclerView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin_detail;
    }

    /**
     * Only iv_back is bound, so the default branch is reached only if another view calls click
     * directly.
     */
    @OnClick({
            R.id.iv_back
    })
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
