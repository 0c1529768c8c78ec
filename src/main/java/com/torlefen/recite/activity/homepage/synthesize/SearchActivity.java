/*
 * Search screen that lists a fixed set of three word entries and reacts to typing. initData builds
 * the adapter over loadSearchList and attaches searchWatcher. The watcher hides the history frame
 * and shows the delete icon while the box has text, and does the reverse when it is empty. Clicks
 * cancel the screen, clear the box, or empty the adapter's list.
 */
package com.torlefen.recite.activity.homepage.synthesize;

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

public class SearchActivity extends BaseActivity {

    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.fl_history)
    FrameLayout mFlHistory;

    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    private SearchAdapter adapter;

    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence cs, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, including setText from the delete icon, so clearing the box
            // brings the history back. INVISIBLE keeps the icon's space in the layout, while GONE
            // removes the history frame from it.
            boolean fl = editable.length() > 0;
            mFlHistory.setVisibility(fl?View.GONE:View.VISIBLE);
            mIvDelete.setVisibility(fl?View.VISIBLE:View.INVISIBLE);
        }
    };

    private void initAdapter(){
        try {
            List<Search> searchList = loadSearchList();
            adapter = new SearchAdapter(R.layout.adapter_search,searchList);
            mRvSearch.setAdapter(adapter);

            LmLinearLayoutManager layoutManager = new LmLinearLayoutManager(this);
            mRvSearch.setLayoutManager(layoutManager);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The entries are built in code, and the list is returned even if an add throws.
     */
    private List<Search> loadSearchList(){
        List<Search> searchList = new ArrayList<>();
        try {
            searchList.add(new Search("advice", "n.建议;劝告，忠告;（商业）通知;（政治，外交上的）报导，报告"));
            searchList.add(new Search("about", "prep.关于;大约;在…周围 adv. 大约;在附近;在四周;几乎 adj.在附近的;四处走动的;在起作用的;在流行中的"));
            searchList.add(new Search("accra", "n.阿拉克"));
        }catch (Exception e){
            e.printStackTrace();
        }
        return searchList;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initAdapter();

        mEtSearch.addTextChangedListener(searchWatcher);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @OnClick({R.id.tv_cancel,R.id.iv_delete,R.id.iv_trash})
    public void click(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_delete:
                mEtSearch.setText("");
                break;
            case R.id.iv_trash:
                // Clears the adapter's data list in place and redraws. loadSearchList is called
                // only from initAdapter, so the entries come back only when initData runs again.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
