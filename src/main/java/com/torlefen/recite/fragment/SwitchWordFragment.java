/*
 * Lists the word books for one grade, taken from the "grade" argument, and lets the user pick one.
 * lazyLoad builds the list adapter and starts a shimmer placeholder, then calls loadWordBooks.
 * loadWordBooks shows rows from the local Wordbook table when the last sync is recent, and it
 * always requests the server list as well. A successful reply is marked valid, stored and shown; a
 * failed one falls back to the local table. The shown list is kept in wordbooks, which onItemClick
 * reads by position. Picking a book passes a VIP check, then either returns the book id as the
 * activity result or opens SetWordTimeActivity.
 */
package com.torlefen.recite.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.torlefen.recite.R;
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
import com.torlefen.recite.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.List;

/**
 * 切换单词书
 */
public class SwitchWordFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, TagFlowLayout.OnTagClickListener {

    /**
     * Bound from R.id.flow_layout; lazyLoad makes it visible only when the grade is "小学".
     */
    @BindView(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.rv_word)
    RecyclerView mRvWord;
    @BindView(R.id.shimmer_book_view)
    ShimmerRecyclerView shimmerBook;

    /**
     * The list the adapter shows and onItemClick indexes by position. It is null until the first
     * load, so the adapter starts with no data, and it is replaced only together with the adapter
     * data.
     */
    List<Wordbook> wordbooks = null;
    private WordBookAdapter bookAdapter;
    /**
     * True makes a pick set RESULT_OK on the host with the book id; false opens
     * SetWordTimeActivity instead. The host is finished in both cases.
     */
    private boolean returnResult;
    /**
     * Host used for runOnUiThread in the load callbacks. It comes from the one-argument
     * constructor, or from getActivity() in lazyLoad when still null.
     */
    private Activity activity;

    /**
     * Created on the first VIP prompt and reused for later ones.
     */
    private PopUtils popUtils;

    public SwitchWordFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Leaves activity null; lazyLoad fills it before any load starts.
     */
    public SwitchWordFragment() {
    }

    public void setReturnResult(boolean returnResult) {
        this.returnResult = returnResult;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_switch_word;
    }

    @Override
    protected void initView() {

    }

    //懒加载单词书数据
    @Override
    protected void lazyLoad() {
        // Returns silently without arguments. The order matters: the recycler comes before the
        // shimmer because initShimmer reuses bookAdapter, and activity must be set before
        // loadWordBooks because its callbacks post through it.
        try {
            Bundle bundle = getArguments();
            if (bundle == null) {
                return;
            }
            String grade = bundle.getString("grade");
            if (TextUtils.equals(grade, "小学")) {
                mFlowLayout.setVisibility(View.VISIBLE);
                initFlowLayout();
            }
            initWordRecycler();
            initShimmer();
            if (activity == null) {
                activity = getActivity();
            }
            loadWordBooks(grade);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //面包屑选择
    private void initFlowLayout() {
        // Builds three fixed tags with the first one preselected; tapping a tag only moves the
        // selection and does not reload the books.
        try {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            List<String> mVals = Arrays.asList("人教版", "外研版", "苏教版");
            TagAdapter<String> mTagAdapter = new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // Inflated against the flow layout for its layout params but not attached,
                    // because the flow layout adds the returned view itself.
                    TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_switch_word_version_tag, mFlowLayout, false);
                    tv.setText(o);
                    return tv;
                }
            };
            mTagAdapter.setSelectedList(0);
            mFlowLayout.setAdapter(mTagAdapter);
            mFlowLayout.setOnTagClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWordRecycler() {
        try {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Created with the current wordbooks, which is still null on the first call.
            bookAdapter = new WordBookAdapter(R.layout.adapter_word_book, wordbooks);
            bookAdapter.setOnItemClickListener(this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
            mRvWord.setAdapter(bookAdapter);
            mRvWord.setLayoutManager(mLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载完成前显示骨架占位
    private void initShimmer() {
        try {
            // The shimmer view shares bookAdapter and shows placeholder rows until
            // hideShimmerAdapter runs after data arrives.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            shimmerBook.setLayoutManager(mLayoutManager);
            shimmerBook.setAdapter(bookAdapter);
            shimmerBook.showShimmerAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载单词书
     *
     * @param grade
     */
    private void loadWordBooks(final String grade) {
        try {
            //先查询本地单词书表，如果距离上次同步的时间小于等于1天，直接读取本地单词书表数据
            String lastSyncTime = SpUtils.getWordBookSyncTIme("wordbook");
            // 24 * 60 * 60 = 86400. For example, a sync three hours earlier gives 10800, which is
            // at most 86400, so cached rows appear at once; the request below is still sent.
            if (TimeUtils.getTimeInterval(TimeUtils.getCurrentTime(), lastSyncTime) <= 24 * 60 * 60) {
                showLocalBooks(grade);
            }
            //请求接口更新本地单词书表
            MainRestful.getBookList(getContext(), gradeToCode(grade), new OkHttpUtils.ResultCallback() {

                @Override
                public void onFailure(RestApiId ApiId, int errorCode, String description) {
                    // On failure the local table is the only source; if it is empty as well, the
                    // shimmer stays visible.
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showLocalBooks(grade);
                        }
                    });
                }

                @Override
                public void onSuccess(RestApiId ApiId, BaseJson result) {
                    BookListJson resultJson = (BookListJson) result;
                    // A reply without data changes nothing, so the placeholder stays visible.
                    if (result != null && resultJson.getData() != null) {
                        final List<Wordbook> books = resultJson.getData();
                        //把所有请求下来的单词书的valid状态都设置为1，即通过网络请求到的都是可以显示的
                        for (Wordbook wb : books) {
                            wb.setIsVaild(1);
                        }
                        // Records the sync time so that an open within the next 86400 seconds
                        // shows the local rows first.
                        SpUtils.setWordBookSyncTIme("wordbook");
                        //插入单词书数据
                        DaoProvider.getWordbookDao().insertOrReplaceInTx(books);
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The field is swapped on the UI thread together with the adapter
                                // data, so onItemClick indexes the same list the user sees.
                                wordbooks = books;
                                bookAdapter.setNewData(wordbooks);
                                shimmerBook.hideShimmerAdapter();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示数据
     *
     * @param grade
     */
    private void showLocalBooks(final String grade) {
        // Only a non-empty list is shown. Otherwise the shimmer stays visible.
        wordbooks = queryWordbooks(gradeToCode(grade));
        // wordbooks is assigned here even when the query is empty, before the UI update is posted.
        if (wordbooks != null && wordbooks.size() > 0) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    bookAdapter.setNewData(wordbooks);
                    shimmerBook.hideShimmerAdapter();
                }
            });
        }
    }

    //单词本类别code
    private int gradeToCode(String grade) {
        // The same code is sent to the server and used as the Scope filter for the local table.
        // For example, "四级" gives 40, and "其他" or any unlisted label gives 94.
        int codeNum;
        switch (grade) {
            case "小学":
                codeNum = 10;
                break;
            case "初中":
                codeNum = 20;
                break;
            case "高中":
                codeNum = 30;
                break;
            case "四级":
                codeNum = 40;
                break;
            case "六级":
                codeNum = 50;
                break;
            case "考研":
                codeNum = 60;
                break;
            case "专四":
                codeNum = 70;
                break;
            case "专八":
                codeNum = 80;
                break;
            case "托福":
                codeNum = 90;
                break;
            case "雅思":
                codeNum = 91;
                break;
            case "词组":
                codeNum = 96;
                break;
            case "考博":
                codeNum = 98;
                break;
            case "其他":
            default:
                codeNum = 94;
                break;
        }
        return codeNum;
    }

    /**
     * Returns only rows whose Scope matches and whose IsVaild is 1; books fetched from the network
     * get 1 before they are stored.
     */
    private List<Wordbook> queryWordbooks(int scope) {
        return DaoProvider.getWordbookDao().queryBuilder()
                .where(WordbookDao.Properties.Scope.eq(scope),
                        WordbookDao.Properties.IsVaild.eq(1))
                .list();
    }

    /**
     * A book with vip 1 stops a user without valid VIP: a popup linking to VipDetailActivity
     * appears when the current Study has a positive wbId, and a toast appears otherwise. Both
     * paths return without picking the book.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            Wordbook wb = wordbooks.get(position);
            Log.d(tag, "onItemClick: getVip " + wb.getVip());
            Log.d(tag, "onItemClick: isVip " + UserSession.getInstance().isVipValid());
            //如果是VIP单词书需要判断vip状态
            if (wb.getVip() == 1 && !UserSession.getInstance().isVipValid()) {
                if (wb.getVip() == 1 && !UserSession.getInstance().isVipValid()) {
                    if (popUtils == null) {
                        popUtils = new PopUtils();
                    }
                    if (activity == null) {
                        ToastUtils.showError("该单词书只对会员开放哦");
                        return;
                    }
                    Study study = UserSession.getInstance().getStudy();
                    if (study != null && study.getWbId() != null && study.getWbId() > 0) {
                        popUtils.showPop(activity, R.layout.pop_hint_vip, new PopUtils.PopComfirm() {
                            @Override
                            public void onComfirm() {
                                openActivity(VipDetailActivity.class);
                            }
                        });
                    } else {
                        ToastUtils.showError("该单词书只对会员开放哦");
                    }
                }
                return;
            }

            Intent intent = new Intent();
            // The book id is sent as an int under "wordbookNum".
            intent.putExtra("wordbookNum", wb.getWbId().intValue());
            if (returnResult) {
                // The result is set before the finish below, so the caller receives it in
                // onActivityResult.
                getActivity().setResult(Activity.RESULT_OK, intent);
            } else {
                // Always false here, because this branch runs only when returnResult is false.
                intent.putExtra("showBack", returnResult);
                intent.setClass(getContext(), SetWordTimeActivity.class);
                startActivity(intent);
            }
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param view
     * @param position
     * @param parent
     * @return true 表示消费了点击事件
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Makes the tapped tag the single selected one.
        mFlowLayout.getAdapter().setSelectedList(position);
        return false;
    }

}
