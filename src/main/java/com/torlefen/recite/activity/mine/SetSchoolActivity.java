/*
 * Shows a school search screen with a list seeded with three fixed schools and a search box.
 * Changes to the search text switch between showing the history area and showing a clear icon.
 * Clicks clear the text, empty the list, or close the screen.
 */
package com.torlefen.recite.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.SearchAdapter;
import com.torlefen.recite.domain.Search;
import com.torlefen.recite.view.LmLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SetSchoolActivity extends BaseActivity {

    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;
    /**
     * Created in initSearchList; the trash case in click reads it, so it must exist before any
     * click is handled.
     */
    private SearchAdapter adapter;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.fl_history)
    FrameLayout mFlHistory;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    /**
     * Builds the adapter from the fixed school list, then attaches it and an LmLinearLayoutManager
     * to the RecyclerView.
     */
    private void initSearchList() {
        List<Search> searches = buildDefaultSchools();
        adapter = new SearchAdapter(R.layout.adapter_search, searches);//添加数据
        mRvSearch.setAdapter(adapter);

        LmLinearLayoutManager layoutManager = new LmLinearLayoutManager(this);
        mRvSearch.setLayoutManager(layoutManager);
    }

    private List<Search> buildDefaultSchools() {
        List<Search> searches = new ArrayList<>();
        String search0 = "清华大学";
        String search1 = "北京大学";
        String search2 = "南华大学";
        // Each entry holds the school name and an empty second value.
        Search s0 = new Search(search0, "");
        Search s1 = new Search(search1, "");
        Search s2 = new Search(search2, "");
        searches.add(s0);
        searches.add(s1);
        searches.add(s2);
        return searches;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initSearchList();
        // Until the first edit, the visibility of the history area and delete icon comes from the
        // layout.
        mEtSearch.addTextChangedListener(textWatcher);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_school;
    }

    @OnClick({R.id.iv_delete, R.id.tv_cancel, R.id.iv_trash})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clearing the text fires afterTextChanged with length 0, which shows the history
                // area again and hides the delete icon.
                mEtSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_trash:
                // Empties the adapter's data list in place and redraws; the three default schools
                // come back only when the screen is created again.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, typing "北" gives length 1, which hides the history and shows the delete
            // icon; clearing back to "" reverses both. INVISIBLE keeps the icon's space in the
            // layout, whereas GONE removes the history area's space.
            boolean isHaveWord = (s.length() > 0);
            mFlHistory.setVisibility(isHaveWord ? View.GONE : View.VISIBLE);
            mIvDelete.setVisibility(isHaveWord ? View.VISIBLE : View.INVISIBLE);
        }
    };


}
