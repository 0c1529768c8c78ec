/*
 * Lists classes in one layout: the class image is loaded from its URL with a default portrait
 * resource passed along, and the row shows the class name, the student count and the motto, with
 * the gap view hidden on the last row.
 */
package com.torlefen.recite.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.utils.ImageUtils;

import java.util.List;

/**
 * @Description: 首页班级
 */

public class HomeClassAdapter extends BaseQuickAdapter<ClassInfo, BaseViewHolder> {
    public HomeClassAdapter(int layoutResId, List<ClassInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassInfo item) {
        try {
            // The load callback has an empty success method, so nothing else happens after the
            // image arrives.
            ImageUtils.lmLoadImage(helper.itemView.getContext(),(ImageView) helper.getView(R.id.iv_class_img),item.getImgUrl(), R.mipmap.icon_default_portrait, new ImageUtils.ImageLoad() {
                @Override
                public void success(String url) {

                }
            });
            helper.setText(R.id.tv_class_name,item.getClassName());
            // A count of 25 is shown as "(25人)".
            helper.setText(R.id.tv_study_num,"("+item.getStudentNum()+"人"+")");
            helper.setText(R.id.tv_class_content,item.getMotto());
            // setVisible(false) makes v_gap INVISIBLE, keeping its space; only the row whose
            // layout position equals getItemCount() - 1 loses it.
            helper.setVisible(R.id.v_gap,helper.getLayoutPosition()==getItemCount()-1?false:true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
