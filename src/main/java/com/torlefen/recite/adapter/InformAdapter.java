/*
 * Binds notification entries to layouts registered for item types 1 to 9 and 11, switching on the
 * same item type to fill each one. Types 1, 2, 3 and 4 call setReadFlag, which colours the time
 * and sets the read marker from readFlag. Types 1 and 2 also call setContent to write the message
 * and time; for notify type 30 it appends a note parsed from the JSON in extraData. Type 3 takes
 * its picture URL from that JSON, types 7 and 11 derive date headers from the title string, and
 * type 2 exposes agree and refuse as child clicks.
 */
package com.torlefen.recite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.dao.entity.Notify;
import com.torlefen.recite.domain.ApplyJoin;
import com.torlefen.recite.domain.NotifyAddition;
import com.torlefen.recite.utils.GsonUtils;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;

public class InformAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<Notify, BaseViewHolder> {
    /**
     * Used for every image load in convert.
     */
    private Context context;

    public InformAdapter(List<Notify> data, Context context) {
        super(data);
        this.context = context;

        // No layout is registered for type 10 or 0, so items with those types have no layout here.
        addItemType(1, R.layout.item_notify_text);
        addItemType(2, R.layout.item_notify_apply);
        addItemType(3, R.layout.item_notify_picture);
        addItemType(4, R.layout.item_notify_url);
        addItemType(5, R.layout.item_notify_load_text);
        addItemType(6, R.layout.item_notify_history_split);
        addItemType(7, R.layout.item_notify_history_title);
        addItemType(8, R.layout.item_notify_recent_title);
        addItemType(9, R.layout.item_notify_blank);
        addItemType(11, R.layout.item_notify_history_year);
    }

    /**
     * An empty content hides tv_title with INVISIBLE, keeping its space, but the time is always
     * set.
     */
    private void setContent(BaseViewHolder helper, Notify item){
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setVisible(R.id.tv_title, true);
            String message;
            // The note is appended only for notify type 30 when extraData is non-empty and parses
            // to an ApplyJoin with a non-empty note. Content "A" with note "B" becomes "A" +
            // newline + "附加消息：B". The JSON is parsed again for each check.
            if (item.getNotifyType()== 30 &&
                    item.getExtraData()!=null &&
                    !item.getExtraData().isEmpty() &&
                    GsonUtils.GsonToBean(item.getExtraData(), ApplyJoin.class)!=null &&
                    GsonUtils.GsonToBean(item.getExtraData(), ApplyJoin.class).getNote()!=null &&
                    !GsonUtils.GsonToBean(item.getExtraData(), ApplyJoin.class).getNote().isEmpty()){
                message = item.getContent() + "\n附加消息：" +GsonUtils.GsonToBean(item.getExtraData(), ApplyJoin.class).getNote();
            } else {
                message = item.getContent();
            }
            helper.setText(R.id.tv_title, message);
        } else {
            helper.setVisible(R.id.tv_title, false);
        }
        helper.setText(R.id.tv_time, TimeUtils.getHourMinute(item.getIssueTime()));
    }

    /**
     * readFlag 1 gives grey time text 0xff999999 and shape_notify_no_handle; every other value
     * gives darker 0xff444444 and shape_me_msg.
     */
    private void setReadFlag(BaseViewHolder helper, Notify item){
        int id;
        if (item.getReadFlag() == 1) {
            helper.setTextColor(R.id.tv_time, 0xff999999);
            id = R.drawable.shape_notify_no_handle;
        } else {
            helper.setTextColor(R.id.tv_time, 0xff444444);
            id = R.drawable.shape_me_msg;
        }
        helper.setBackgroundRes(R.id.tv_read, id);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notify item) {
        try {
            // Switches on the same item type used for addItemType, so each case matches the layout
            // it was inflated from.
            switch (item.getItemType()) {
                case 3:
                    setReadFlag(helper, item);
                    helper.setText(R.id.tv_title, item.getContent());
                    // If extraData does not parse, addition is null and the next line throws; the
                    // catch then leaves the time unset.
                    NotifyAddition addition = GsonUtils.GsonToBean(item.getExtraData(), NotifyAddition.class);
                    ImageUtils.lmLoadImage(context, (ImageView) helper.getView(R.id.iv_image), addition.getPictureUrl());
                    helper.setText(R.id.tv_time, TimeUtils.getHourMinute(item.getIssueTime()));
                    break;

                case 1:
                    // Notify type 32 and 31 each get their own head icon, and any other type gets
                    // the system icon.
                    if (item.getNotifyType()==32){
                        ImageUtils.load(context,R.mipmap.icon_notify_agree,(ImageView) helper.getView(R.id.civ_head));
                    }else if (item.getNotifyType()==31){
                        ImageUtils.load(context,R.mipmap.icon_notify_refuse,(ImageView) helper.getView(R.id.civ_head));
                    }else {
                        ImageUtils.load(context,R.mipmap.icon_notify_system,(ImageView) helper.getView(R.id.civ_head));
                    }
                    setReadFlag(helper, item);
                    setContent(helper, item);
                    break;

                case 8:
                    helper.setText(R.id.tv_title, item.getTitle());
                    break;

                case 11:
                    // The title holds a date string, and only its year is shown, followed by 年.
                    String year = TimeUtils.getYearFromDate(item.getTitle())+"年";
                    helper.setText(R.id.tv_title, year);
                    break;

                case 4:
                    setReadFlag(helper, item);
                    helper.setText(R.id.tv_title, item.getTitle());
                    helper.setText(R.id.tv_time, TimeUtils.getHourMinute(item.getIssueTime()));
                    break;

                // Types 5, 6 and 9 need no data binding; their layouts are shown as inflated.
                case 5:
                    break;

                case 6:
                    break;

                case 7:
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(TimeUtils.strToDateTime(item.getTitle()));
                    // Calendar.MONTH counts from 0, so 1 is added: MONTH 0 shows as 1.
                    int month = cal.get(Calendar.MONTH) + 1;
                    helper.setText(R.id.tv_day, String.valueOf(cal.get(Calendar.DATE)));
                    helper.setText(R.id.tv_month, "日" + month + "月");
                    break;

                case 2:
                    // Agree and refuse reach the adapter's child-click listener; ThemeUtils then
                    // colours the two backing views.
                    helper.addOnClickListener(new int[]{R.id.tv_agree});
                    helper.addOnClickListener(new int[]{R.id.tv_refuse});
                    ThemeUtils.setViewBgColor(helper.getView(R.id.v_agree));
                    ThemeUtils.setViewBgColor(helper.getView(R.id.v_refuse));
                    setReadFlag(helper, item);
                    setContent(helper, item);
                    break;

                case 9:
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception in a case is printed and swallowed, stopping that row's binding at the
            // failing step.
            e.printStackTrace();
        }

    }
}
