/*
 * Lists invite keys in one layout, each row showing the key and a remark decoded from its
 * seven-character product bar into a type label, an amount and a unit.
 */
package com.torlefen.recite.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.dao.entity.Cdkey;

import java.util.List;

/**
 * @ClassName: InviteAdapter
 */

public class InviteAdapter extends BaseQuickAdapter<Cdkey, BaseViewHolder> {
    public InviteAdapter(int layoutResId, List<Cdkey> data) {
        super(layoutResId, data);
    }

    /**
     * Characters 0–1 give the type, 2–3 the unit and 4–6 the amount. For "1214030": type 12 maps
     * to "VIP", amount 030 to 30 and unit 14 to "天", giving "VIP30天". A wrong length, an empty
     * input or an unknown type returns null, and an unknown unit returns only type plus amount.
     * Non-digit characters make Integer.valueOf throw NumberFormatException.
     */
    public static String getRemark(String productBar) {
        if (!TextUtils.isEmpty(productBar) && productBar.length() == 7) {
            int type = Integer.valueOf(productBar.substring(0, 2));
            int unit = Integer.valueOf(productBar.substring(2, 4));
            int number = Integer.valueOf(productBar.substring(4, 7));

            String t = "";
            String u = "";
            switch (type) {
                case 11:
                    t = "柠檬币";
                    break;
                case 12:
                    t = "VIP";
                    break;
                case 13:
                    t = "插图";
                    break;
                case 14:
                    t = "词根词缀";
                    break;
                default:
                    return null;
            }
            String result = t + number;

            switch (unit) {
                case 10:
                    u = "个";
                    break;
                case 11:
                    u = "秒";
                    break;
                case 12:
                    u = "分钟";
                    break;
                case 13:
                    u = "小时";
                    break;
                case 14:
                    u = "天";
                    break;
                case 15:
                    u = "月";
                    break;
                case 16:
                    u = "年";
                    break;
                default:
                    return result;
            }
            return result + u;
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, Cdkey item) {
        helper.setText(R.id.tv_cdkey, item.getCdkey());
        // convert has no catch, so a NumberFormatException from getRemark leaves this method.
        helper.setText(R.id.tv_type, getRemark(item.getProductBar()));
    }
}
