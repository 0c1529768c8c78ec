/*
 * Shows a detail screen whose header background fades in as the page scrolls, with a confirm
 * button that either opens or renews depending on the account's end date. initData first sets the
 * button label, then registers a one-shot layout listener. That listener records the head image's
 * height and only then attaches this activity as the scroll listener, so onScrolled always sees
 * the measured height rather than the initial zero. The confirm button starts BuyProductActivity
 * and finishes this screen; the back button only finishes it.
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

public class IllustrationDetailActivity extends BaseActivity implements ObservableScrollView.OnScrollViewListener {


    @BindView(R.id.v_head_background)
    View view;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.osv_scroll_view)
    ObservableScrollView mOsvScrollView;

    /**
     * Measured height of the head image in pixels, zero until the first layout pass; it is the
     * scroll distance over which the header alpha goes from 0 to 255.
     */
    private int headHeight;
    @BindView(R.id.iv_head)
    ImageView mIvHead;


    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            setStatusBarMode(false);
            // The end date is turned into a string and compared by day with today. A negative
            // result selects the "立即开通" (open now) label; any other result selects "我要续费" (renew).
            String date = TimeUtils.dateToStr(UserSession.getInstance().getAccount().getPicEnd());
            if (TimeUtils.timeDayCompare(date, TimeUtils.getCurrentData()) < 0) {
                mTvConfirm.setText("立即开通");
            } else {
                mTvConfirm.setText("我要续费");
            }
            measureHeadHeight();
            mTvConfirm.setBackgroundColor(Color.argb(255, 50, 177, 108));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void measureHeadHeight() {
        try {
            ViewTreeObserver vto2 = mIvHead.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes it run once, so later layout passes
                    // neither remeasure nor register the scroll listener again.
                    mIvHead.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    headHeight = mIvHead.getHeight();
                    // Attaching the scroll listener only after headHeight is set keeps the alpha
                    // division from using the unmeasured height.
                    mOsvScrollView.setScrollViewListener(IllustrationDetailActivity.this);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_illustration_detail;
    }

    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        try {
            // The header is transparent at or above the top, fully opaque once scrolled past the
            // head image, and scaled linearly in between.
            if (y <= 0) {
                view.setBackgroundColor(Color.argb(00, 50, 177, 108));
            } else if (y > 0 && y <= headHeight) {
                // fade the header background in while the head image scrolls away
                float alpha = (float) y / headHeight * 255;
                // For example, with headHeight 400 and y 100, the alpha is 100 / 400 × 255 =
                // 63.75, which truncates to 63.
                view.setBackgroundColor(Color.argb((int) alpha, 50, 177, 108));
            } else {
                view.setBackgroundColor(Color.argb(255, 50, 177, 108));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void click(View view) {
        // Both known ids break out to the shared finish() call, so confirm also closes this screen
        // after launching the purchase screen with product extra 13. Any other id returns without
        // finishing.
        switch (view.getId()) {
            case R.id.iv_back:
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent(this, BuyProductActivity.class);
                intent.putExtra("product", 13);
                startActivity(intent);
                break;
            default:
                return;
        }
        finish();
    }
}
