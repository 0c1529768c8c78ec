/*
 * Renders a detail page whose header background fades in as the user scrolls. Its confirm button
 * offers either to open or to renew, depending on the account's RaEnd date. initView sets the
 * button and then waits for the header image's first layout to read its height. Only after that
 * does it register this activity as the scroll listener, and onScrolled maps scroll offset to
 * header alpha. The confirm button leads to BuyProductActivity, while the back button just
 * finishes.
 */
package com.torlefen.recite.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.view.ObservableScrollView;

public class DepositDetailActivity extends BaseActivity implements ObservableScrollView.OnScrollViewListener{
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.osv_scroll_view)
    ObservableScrollView mOsvScrollView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    /**
     * Holds the header background view, whose alpha onScrolled changes. The name view is what the
     * binding class assigns.
     */
    @BindView(R.id.v_head_background)
    View view;

    /**
     * Stays 0 until the global layout callback reads the head image height. It is the scroll
     * distance over which the header goes from clear to opaque.
     */
    private int headHeight;

    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            setStatusBarDarkMode(false);
            // A negative result means RaEnd is before today, so the button offers to open; the
            // same day still counts as active. Any exception here, from the account or the date
            // handling, is only printed.
            if(TimeUtils.timeDayCompare(TimeUtils.dateToStr(UserSession.getInstance().getAccount().getRaEnd()),
                    TimeUtils.getCurrentData()) < 0){
                mTvConfirm.setText("立即开通");
            }else{
                mTvConfirm.setText("我要续费");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Gives the confirm button the same colour the header reaches at full opacity.
        mTvConfirm.setBackgroundColor(Color.argb(255, 248, 122,126));
        observeHeadHeight();
    }

    /**
     * Waits for a layout pass, because getHeight returns 0 before the view has been measured.
     */
    private void observeHeadHeight(){
        try{
            mIvHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so that the height is captured and the scroll
                    // listener attached only on the first layout.
                    mIvHead.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    headHeight = mIvHead.getHeight();
                    // The scroll listener is attached only now, so onScrolled never sees a
                    // headHeight that has not been read yet.
                    mOsvScrollView.setScrollViewListener(DepositDetailActivity.this);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        try {
            // Worked example: with headHeight 400 and y 100, scale is 0.25 and alpha is 63.75,
            // which the cast truncates to 63. When y exceeds 400 the header becomes fully opaque.
            if(y <= 0){
                view.setBackgroundColor(Color.argb(0, 248, 122,126));
            }else if (y > 0 && y <= headHeight) {
                /*计算当前ScrollView滚动的距离，设置顶部图标区域的背景色的透明度*/
                float scale = (float) y  / headHeight ;
                float alpha = (255 * scale);
                view.setBackgroundColor(Color.argb((int) alpha, 248, 122,126));
            }else {
                view.setBackgroundColor(Color.argb(255, 248, 122,126));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_deposit_detail;
    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_confirm
    })
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Passes the product extra 14 to BuyProductActivity. The activity then finishes
                // itself, so leaving the purchase screen does not return here.
                Intent intent = new Intent(DepositDetailActivity.this, BuyProductActivity.class);
                intent.putExtra("product",14);
                startActivity(intent);
                finish();
                break;
             default:
                 break;
        }
    }


}
