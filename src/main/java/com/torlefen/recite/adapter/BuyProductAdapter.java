/*
 * Binds each purchasable product set into a card row: its title, an optional promotion label,
 * prices and a selected or plain border. Prices are stored in hundredths and shown with two
 * decimals after a ￥ sign. When a discount price is set, the prime cost is shown struck through
 * beside it. Any exception while binding is printed, and the row keeps whatever was set before the
 * failure.
 */
package com.torlefen.recite.adapter;

import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.ProductSet;
import com.torlefen.recite.utils.ThemeUtils;

import java.util.List;

public class BuyProductAdapter extends BaseQuickAdapter<ProductSet, BaseViewHolder> {
    public BuyProductAdapter(int layoutResId, List<ProductSet> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSet productSet) {

        try {
            helper.setText(R.id.tv_title, productSet.getProduct().getTitle());

            // An empty or null promotion hides the label, so only rows with promotion text show
            // it.
            if (TextUtils.isEmpty(productSet.getProduct().getPromotion())){
                helper.setVisible(R.id.tv_promotion,false);
            }else {
                helper.setVisible(R.id.tv_promotion,true);
                helper.setText(R.id.tv_promotion,productSet.getProduct().getPromotion());
            }

            // A zero or negative discount means there is no discount, so the prime cost moves into
            // the discount slot and the struck-through slot is cleared; for example, a prime cost
            // of 1999 shows as ￥19.99.
            if (productSet.getProduct().getDiscountPrice() <= 0){
                helper.setText(R.id.tv_prime_cost, "");
                ((TextView)helper.getView(R.id.tv_discount_price)).setText("￥"+String.format("%.2f",productSet.getProduct().getPrimeCost()/100f));
            }else {
                ((TextView)helper.getView(R.id.tv_prime_cost)).setText("￥"+String.format("%.2f",productSet.getProduct().getPrimeCost()/100f));
                ((TextView)helper.getView(R.id.tv_prime_cost)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setText(R.id.tv_discount_price, "￥"+String.format("%.2f",productSet.getProduct().getDiscountPrice()/100f));
            }

            CardView layout = helper.getView(R.id.ls_item);
            // Selected sets get the theme's bold background, and the others get the plain buy
            // border.
            if (productSet.isSelect()){
                ThemeUtils.setViewBoldBgRes(layout);
            }else {
                layout.setBackgroundResource(R.drawable.shape_border_buy);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
