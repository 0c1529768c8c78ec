/*
 * Lets the user pick one icon from a fixed grid of grouped icons. `setupRecycler` feeds the list
 * from `createIcons` to an `IconAdapter` in a three-column grid. Only entries of type 0 take a
 * single cell; all other types span a full row. `onItemClick` keeps at most one type-0 entry
 * selected and tracks its index in `selectedPosition`.
 */
package com.torlefen.recite.activity.clazz;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.IconAdapter;
import com.torlefen.recite.domain.Icon;

import java.util.ArrayList;
import java.util.List;

public class SelectClassHeadActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_head)
    RecyclerView mRvHead;

    /**
     * Index into the adapter data of the selected icon, or -1 while nothing is selected.
     */
    private int selectedPosition = -1;

    private void setupRecycler() {
        // Final so the span lookup can read item types by the same positions the adapter uses.
        final List<Icon> icons = createIcons();
        IconAdapter adapter = new IconAdapter(icons);
        adapter.setOnItemClickListener(this);
        mRvHead.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // selectable icons take one column, other rows span the whole width
                return icons.get(position).getType() == 0 ? 1 : 3;
            }
        });
        mRvHead.setLayoutManager(layoutManager);
    }

    /**
     * Fixed content: three groups, each opened by an Icon(1) and a labelled type-3 Icon and closed
     * by an Icon(2). Between them are six, three and three no-argument Icons, 21 entries in all.
     */
    private List<Icon> createIcons() {
        List<Icon> icons = new ArrayList<>();
        icons.add(new Icon(1));
        icons.add(new Icon("推荐", 3));
        icons.add(new Icon());
        icons.add(new Icon());
        icons.add(new Icon());
        icons.add(new Icon());
        icons.add(new Icon());
        icons.add(new Icon());
        icons.add(new Icon(2));
        icons.add(new Icon(1));
        icons.add(new Icon("热门", 3));
        icons.add(new Icon());
        icons.add(new Icon());
        icons.add(new Icon());
        icons.add(new Icon(2));
        icons.add(new Icon(1));
        icons.add(new Icon("专题", 3));
        icons.add(new Icon());
        icons.add(new Icon());
        icons.add(new Icon());
        icons.add(new Icon(2));
        return icons;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("选择头像");
        setupRecycler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_class_head;
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Confirm opens the image editor and passes no extras.
                openActivity(EditImageActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<Icon> data = adapter.getData();
        Icon icon = data.get(position);
        if (icon.getType() == 0) {
            if (selectedPosition != -1) {
                data.get(selectedPosition).setSelect(false);
                adapter.notifyItemChanged(selectedPosition);
            }
            icon.setSelect(true);
            adapter.notifyItemChanged(position);
            selectedPosition = position;
        }
    }
}
