/*
 * Lets the user pick a phrase book from category 96, with a shimmer placeholder shown until the
 * data arrives. On first window focus, it uses books cached in the local database if the last sync
 * was within a day and more than five are stored. Otherwise it fetches the list over the network,
 * stores the books and the sync time, and shows them on the UI thread. A VIP book picked without a
 * valid VIP session opens a prompt leading to VipDetailActivity. Any other pick puts the book id
 * into the launching intent. That intent is either returned as the result or forwarded to
 * SetWordTimeActivity.
 */
package com.torlefen.recite.activity.homepage.phrase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.activity.homepage.word.SetWordTimeActivity;
import com.torlefen.recite.activity.mine.VipDetailActivity;
import com.torlefen.recite.adapter.WordBookAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.bean.WordbookDao;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.dao.entity.Wordbook;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.restful.MainRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.BookListJson;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.view.LmLinearLayoutManager;

import java.util.List;

/**
 * 切换词库
 */
public class SwitchPhraseActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rv_switch_phrase)
    RecyclerView mRvPhrase;

    @BindView(R.id.shimmer_book_view)
    ShimmerRecyclerView shimmerBook;

    private WordBookAdapter adapter;

    /**
     * Created only when the VIP prompt is first needed.
     */
    private PopUtils popUtils;

    // 短语书
    private int categoryId = 96;
    /**
     * Stays null until a load succeeds. It is shared by the load callbacks and onItemClick, which
     * indexes into it by position.
     */
    private List<Wordbook> wordbooks = null;
    private boolean hasLoaded = false;

    /**
     * The cache is used only when it holds strictly more than this count, so 5 cached books still
     * fall through to the network.
     */
    private int minBookCount = 5;           // 最少词库数量

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTvTitle.setText("切换词组");
        // The adapter must exist first because showShimmer hands it to the shimmer view.
        initAdapter();
        showShimmer();
    }

    /**
     * function：Shimmer
     */
    private void showShimmer (){
        try{
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            shimmerBook.setLayoutManager(linearLayoutManager);
            shimmerBook.setAdapter(adapter);
            shimmerBook.showShimmerAdapter();
            // The real list stays hidden until one of the load paths reveals it.
            mRvPhrase.setVisibility(View.GONE);

        }catch (Exception e){e.printStackTrace();}
    }


    /**
     * 初始化列表适配器
     */
    private void initAdapter(){
        try{
            // wordbooks is still null here. Data arrives later through setNewData.
            adapter = new WordBookAdapter(R.layout.adapter_word_book, wordbooks);
            adapter.setOnItemClickListener(this);
            LmLinearLayoutManager layoutManager = new LmLinearLayoutManager(this);
            mRvPhrase.setAdapter(adapter);
            mRvPhrase.setLayoutManager(layoutManager);

        }catch (Exception e){e.printStackTrace();}
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_phrase;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        try{
            // The position maps into wordbooks because the adapter was given the same list.
            Wordbook wordbook = wordbooks.get(position);
            // 如果时vip词库进行处理---
            if(wordbook.getVip() == 1 && !UserSession.getInstance().isVipValid()){
                if(popUtils == null){
                    popUtils = new PopUtils();
                }
                popUtils.showPop(SwitchPhraseActivity.this, R.layout.pop_hint_vip, new PopUtils.PopComfirm() {
                    @Override
                    public void onComfirm() {
                        openActivity(VipDetailActivity.class);
                    }
                });
            }else{
                // 传递Intent
                Study study = UserSession.getInstance().getStudy();
                // Reuses the launching intent so its existing extras travel with the chosen book
                // id.
                Intent intent = getIntent();
                intent.putExtra("wordbookNum", wordbook.getWbId().intValue());
                // With a positive wrId the id goes back to the caller. With null, zero or a
                // negative value, the intent is retargeted to SetWordTimeActivity.
                if(study.getWrId() != null && study.getWrId() > 0){
                    setResult(Activity.RESULT_OK, intent);
                }else{
                    intent.setClass(SwitchPhraseActivity.this, SetWordTimeActivity.class);
                    startActivity(intent);
                }
                // Finishes in both branches, so a forwarded user does not return to this list.
                finish();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @OnClick(R.id.iv_back)
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !hasLoaded) {
            hasLoaded = true;
            // Runs once, deferred until the window has focus, so the shimmer is already visible
            // when loading starts.
            loadWordbooks();
        }
    }

    /**
     * 加载词书
     */
    private void loadWordbooks(){
        try {
            // 先查询数据库存在数据 大于5 内容小于1天 返回
            String wordBookSyncTIme  = SpUtils.getWordBookSyncTIme("phrasebook");
            // 判断间隔
            if(TimeUtils.getTimeInterval(TimeUtils.getCurrentTime(), wordBookSyncTIme) <= 24*60*60L) {
                wordbooks = DaoProvider.getWordbookDao().queryBuilder().where(WordbookDao.Properties.Scope.eq(categoryId)).list();
                // On the cache path, the list is shown without contacting the server.
                if(wordbooks != null && wordbooks.size() > minBookCount){
                    adapter.setNewData(wordbooks);
                    mRvPhrase.setVisibility(View.VISIBLE);
                    shimmerBook.hideShimmerAdapter();
                    return;
                }
            }
            // 请求网络数据
            MainRestful.getBookList(this, categoryId, new OkHttpUtils.ResultCallback() {
                @Override
                public void onFailure(RestApiId requestCode, int error, String reason) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure, any books already read from the database are still shown
                            // and the shimmer is removed. If the cache was skipped, the list stays
                            // empty.
                            if (wordbooks != null) {
                                adapter.setNewData(wordbooks);
                            }
                            mRvPhrase.setVisibility(View.VISIBLE);
                            shimmerBook.hideShimmerAdapter();
                        }
                    });
                }

                @Override
                public void onSuccess(RestApiId requestCode, BaseJson data) {
                    // data is cast before the null check. A null data casts to null and is caught
                    // by the check that follows.
                    BookListJson bookListJson = (BookListJson)data;
                    if (data != null && bookListJson.getData() != null) {
                        wordbooks = bookListJson.getData();
                        // The sync time is recorded before the database write, and both happen
                        // before the UI update.
                        SpUtils.setWordBookSyncTIme("phrasebook");           // 保存同步数据时间
                        // Rows with matching keys are replaced, all in one transaction.
                        DaoProvider.getWordbookDao().insertOrReplaceInTx(wordbooks);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setNewData(wordbooks);
                                mRvPhrase.setVisibility(View.VISIBLE);
                                shimmerBook.hideShimmerAdapter();
                            }
                        });
                    }
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }
}
