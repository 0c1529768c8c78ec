/*
 * Shows the user's classes on a home page: a banner carousel, a list of classes the user created
 * and a list of classes they joined, with placeholder views for no data and no network. Each time
 * the view is created, banners are read from the local database and fetched from the server only
 * when none are stored. The class list is also requested and both lists are set up. A class-list
 * response is saved to the local database and read back split into created and joined lists, which
 * picks one of three layouts and sets isCreateMode for the shared option button. Create and join
 * buttons go through startCreateOrJoin, which checks the limits. An OK result for request codes
 * 203, 208 or 209 requests the list again through onRefresh.
 */
package com.torlefen.recite.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.clazz.ClassDetailActivity;
import com.torlefen.recite.activity.clazz.CreateClassActivity;
import com.torlefen.recite.activity.clazz.CreateClassUnableActivity;
import com.torlefen.recite.activity.clazz.JoinClassActivity;
import com.torlefen.recite.activity.clazz.WebActivity;
import com.torlefen.recite.adapter.CustomViewHolder;
import com.torlefen.recite.adapter.HomeClassAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.bean.LmBannerDao;
import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.dao.entity.LmBanner;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.multirv.SyncVersionManager;
import com.torlefen.recite.restful.ClassRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BannerJson;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.ClassInfoJson;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.shadow.LmShadow;
import com.lihang.ShadowLayout;
import com.ms.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClassFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_create)
    RecyclerView mRvCreate;
    @BindView(R.id.rv_add)
    RecyclerView mRvAdd;
    @BindView(R.id.tv_option)
    TextView mTvOption;
    @BindView(R.id.tv_opt_name)
    TextView mTvOptName;
    @BindView(R.id.tv_opt_tip)
    TextView mTvOptTip;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.cl_no_data)
    ConstraintLayout mClNoData;
    @BindView(R.id.cl_no_net)
    ConstraintLayout mClNoNet;
    @BindView(R.id.tv_create_class)
    TextView mTvCreateClass;
    @BindView(R.id.sl_status)
    ShadowLayout mSlStatus;
    @BindView(R.id.tv_add_class)
    TextView mTvAddClass;
    @BindView(R.id.lm_option)
    LmShadow mLmOption;
    @BindView(R.id.lm_add)
    LmShadow mLmAdd;
    @BindView(R.id.lm_create_class)
    LmShadow mLmCreateClass;
    @BindView(R.id.sl_create_class)
    ShadowLayout mSlCreateClass;
    @BindView(R.id.sl_add_class)
    ShadowLayout mSlAddClass;
    @BindView(R.id.sl_empty)
    ShadowLayout mSlEmpty;
    @BindView(R.id.view_embellish)
    View mViewEmbellish;
    @BindView(R.id.sv)
    ScrollView mScrollView;

    /**
     * The last lists read back from the local database in showClassList. Item clicks index into
     * them, and startCreateOrJoin counts them against the create and join limits. Every
     * showClassList call replaces both with empty lists first.
     */
    private List<ClassInfo> createdClasses = new ArrayList<>();
    private List<ClassInfo> joinedClasses = new ArrayList<>();

    /**
     * Created by initCreatedList, initJoinedList or applyTheme, whichever runs first, and reused
     * by the later calls.
     */
    private HomeClassAdapter createAdapter;
    private HomeClassAdapter addAdapter;

    /**
     * Inflated once with no parent and reused. Each is added at header index 0, and its option
     * text view is routed to onClick.
     */
    private View headerCreateClass;
    private View headerAddClass;
    /**
     * Sorted by ascending priority in refreshBanner. bannerClickListener indexes into this same
     * list, so it has to stay in step with the pages given to the carousel.
     */
    private List<LmBanner> bannerList;
    /**
     * Decides what tv_class_option does. showCreatedOnly sets it to false, so the button joins;
     * showJoinedOnly sets it to true, so the button creates. It starts as false, so the button
     * joins until one of those runs.
     */
    private boolean isCreateMode;

    /**
     * Opens the detail page of a created class with request code 201. The position is used
     * directly as an index into createdClasses, the list given to createAdapter in showClassList.
     * Without a network connection it only shows a toast.
     */
    com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener createdItemClickListener = new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
            try {
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showToast("当前设备没有连接联网");
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(getContext(), ClassDetailActivity.class);
                intent.putExtra("classId", createdClasses.get(position).getClassId().intValue());
                startActivityForResult(intent, 201);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same as createdItemClickListener, but the class id comes from joinedClasses.
     */
    com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener joinedItemClickListener = new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
            try {
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showToast("当前设备没有连接联网");
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(getContext(), ClassDetailActivity.class);
                intent.putExtra("classId", joinedClasses.get(position).getClassId().intValue());
                startActivityForResult(intent, 201);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    /**
     * Runs on every onCreateView. The no-data placeholder is shown before the class request goes
     * out, so the page has a state until the answer arrives. The request is sent before either
     * list adapter is set up. Any exception skips the remaining steps and is only printed.
     */
    @Override
    protected void initView() {
        try {
            refreshBanner(true);
            initRefresh();
            showNoData();
            loadClasses();

            initCreatedList();

            initJoinedList();

            applyTheme();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a network connection it shows the no-network view and sends nothing. Otherwise it
     * requests the class list, and the answer arrives in classListCallback.
     */
    private void loadClasses() {
        try {
            if (!NetUtils.isNetworkConnected()) {
                showNoNetwork();
            } else {
                ClassRestful.getClassList(getContext(), classListCallback);
            }

            // 监听滑动事件，当滑到顶部时，下来刷新可用，防止和列表上下滑动发生冲突
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Example: at scrollY 0 pull-to-refresh is enabled. At any other offset, say
                    // 120, it stays disabled until the page is scrolled back to the top.
                    mSwipeRefreshLayout.setEnabled(mScrollView.getScrollY() == 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves both the first load and every pull-to-refresh. onSuccess stops the refresh spinner by
     * posting to the UI thread, and skips that step when getActivity() returns null.
     */
    OkHttpUtils.ResultCallback classListCallback = new OkHttpUtils.ResultCallback() {
        @Override
        public void onSuccess(RestApiId apiId, BaseJson responseJson) {
            switch (apiId) {
                case LEMON_REST_API_V1_GET_CLASS_LIST:
                    ClassInfoJson classInfoJson = (ClassInfoJson) responseJson;
                    // A null body or data list shows a toast and skips showClassList. An empty list
                    // goes on to showClassList, which shows the no-data view.
                    if (classInfoJson == null || classInfoJson.getData() == null) {
                        ToastUtils.showToast(getContext(), "老铁，你还没有加入任何班级哦");
                        break;
                    }
                    showClassList(classInfoJson.getData());
                    break;
            }
            // The spinner is stopped for every api id, including ones the switch does not handle.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }

        @Override
        public void onFailure(RestApiId apiId, int errCode, String errMsg) {
            // On the class-list call, errCode 1611 shows the no-data view and any other code shows
            // the no-network view. Failures of any other api id only show a toast.
            mSwipeRefreshLayout.setRefreshing(false);
            if (apiId == RestApiId.LEMON_REST_API_V1_GET_CLASS_LIST) {
                if (errCode == 1611) {
                    showNoData();
                } else {
                    showNoNetwork();
                }
            } else {
                ToastUtils.showToast("获取班级信息失败");
            }
        }
    };

    /**
     * Re-reads the stored banners. The server is asked only when the database holds none.
     */
    public void reloadBanner() {
        refreshBanner(true);
    }

    /**
     * The response is written to the local database first, and the created and joined lists are
     * then queried back from it, so the page shows what is stored. Resetting both lists first
     * means a null or empty response leaves both counts at zero. Example: 2 created and 0 joined
     * classes lead to showCreatedOnly. If both queries come back empty, no branch runs and the
     * previous layout stays.
     */
    private void showClassList(List<ClassInfo> classList) {
        try {
            createdClasses = new ArrayList<>();
            joinedClasses = new ArrayList<>();
            if (classList == null || classList.size() == 0) {
                showNoData();
                return;
            }
            // 先保存到本地数据库, 再从本地数据库查询并展示
            DaoUtils.saveClassList(classList);

            // 查询包括创建和加入的班级, 并更新UI
            createdClasses = DaoUtils.getCreatedClassList();
            joinedClasses = DaoUtils.getAddClassList();

            if (createdClasses.size() > 0 && joinedClasses.size() > 0) {
                showCreatedAndJoinedClasses(createdClasses, joinedClasses);
            } else if (createdClasses.size() > 0) {
                showCreatedOnly(createdClasses);
            } else if (joinedClasses.size() > 0) {
                showJoinedOnly(joinedClasses);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows both lists and hides the empty card and the status placeholder. An empty argument
     * leaves that adapter's earlier data in place.
     */
    private void showCreatedAndJoinedClasses(final List<ClassInfo> createdClassList, final List<ClassInfo> joinedClassList) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (createdClassList != null && createdClassList.size() > 0) {
                        createAdapter.setNewData(createdClassList);
                    }
                    if (joinedClassList != null && joinedClassList.size() > 0) {
                        addAdapter.setNewData(joinedClassList);
                    }
                    mScrollView.setVisibility(View.VISIBLE);
                    mSlCreateClass.setVisibility(View.VISIBLE);
                    mSlAddClass.setVisibility(View.VISIBLE);
                    mSlEmpty.setVisibility(View.GONE);
                    mSlStatus.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only created classes exist, so the empty card invites the user to join a class, and
     * isCreateMode becomes false for tv_class_option.
     */
    private void showCreatedOnly(final List<ClassInfo> createdClassList) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (createdClassList != null && createdClassList.size() > 0) {
                        createAdapter.setNewData(createdClassList);
                    }
                    mSlCreateClass.setVisibility(View.VISIBLE);
                    mSlAddClass.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                    mSlEmpty.setVisibility(View.VISIBLE);
                    mTvOptName.setText(R.string.my_join_class);
                    mTvOption.setText("✚    加入小班");
                    mTvOptTip.setText(R.string.join_no_class_tip);
                    mSlStatus.setVisibility(View.GONE);
                    isCreateMode = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reverse of showCreatedOnly: the joined list is shown, the empty card offers to create a
     * class, and isCreateMode becomes true.
     */
    private void showJoinedOnly(final List<ClassInfo> joinedClassList) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (joinedClassList != null && joinedClassList.size() > 0) {
                        addAdapter.setNewData(joinedClassList);
                    }
                    mSlCreateClass.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                    mSlAddClass.setVisibility(View.VISIBLE);
                    mSlEmpty.setVisibility(View.VISIBLE);
                    mTvOptName.setText(R.string.my_create_class);
                    mTvOption.setText("✚    创建小班");
                    mTvOptTip.setText(R.string.create_no_class_tip);
                    mSlStatus.setVisibility(View.GONE);
                    isCreateMode = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early when the fragment has no activity. The adapter is built on an empty list only
     * the first time. Later calls rebind it, its click listener and a new layout manager to the
     * current RecyclerView.
     */
    private void initJoinedList() {
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            // adapter.
            List<ClassInfo> classList = new ArrayList<>();
            if (addAdapter == null) {
                addAdapter = new HomeClassAdapter(R.layout.adapter_home_class, classList);
            }

            // item click listener.
            addAdapter.setOnItemClickListener(joinedItemClickListener);
            mRvAdd.setAdapter(addAdapter);

            // layout manager.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
                // Vertical scrolling is turned off, so the outer ScrollView moves the whole page
                // and the list never scrolls on its own. initCreatedList does the same.
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvAdd.setLayoutManager(layoutManager);

            // header view.
            if (headerAddClass == null) {
                headerAddClass = LayoutInflater.from(activity).inflate(R.layout.header_home_add_class, null, false);
            }
            View tvOption = headerAddClass.findViewById(R.id.tv_class_add_option);
            tvOption.setOnClickListener(this);
            // The header sits at position 0, above the class rows.
            addAdapter.addHeaderView(headerAddClass, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same setup as initJoinedList, but for the created-class list and its create header.
     */
    private void initCreatedList() {
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            // adapter.
            List<ClassInfo> classList = new ArrayList<>();
            if (createAdapter == null) {
                createAdapter = new HomeClassAdapter(R.layout.adapter_home_class, classList);
            }

            // item click listener.
            createAdapter.setOnItemClickListener(createdItemClickListener);
            mRvCreate.setAdapter(createAdapter);

            // layout manager.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvCreate.setLayoutManager(layoutManager);

            // header view.
            if (headerCreateClass == null) {
                headerCreateClass = LayoutInflater.from(activity).inflate(R.layout.header_home_create_class, null, false);
            }
            View tvOption = headerCreateClass.findViewById(R.id.tv_class_create_option);
            tvOption.setOnClickListener(this);
            createAdapter.addHeaderView(headerCreateClass, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored banner version, or a fixed default when none is stored.
     */
    private void loadBanners() {
        String bannerVersion = SyncVersionManager.getInstance().getBannerVersion();
        if (bannerVersion == null)
            bannerVersion = "1.0.0";

        OkHttpUtils.ResultCallback getBannerCallback = new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(RestApiId apiId, BaseJson responseJson) {
                try {
                    BannerJson bannerJson = (BannerJson) responseJson;
                    if (bannerJson == null || bannerJson.getData() == null) {
                        return;
                    }
                    // On success, every stored banner is deleted, the response rows are inserted
                    // in one transaction, and the carousel is then redrawn from the database.
                    LmBannerDao dao = DaoProvider.getLmBannerDao();
                    dao.deleteAll();
                    dao.insertOrReplaceInTx(bannerJson.getData());

                    // Passing false here avoids a loop. After an empty response the database is
                    // still empty, so refreshBanner returns instead of fetching again.
                    refreshBanner(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the carousel keeps whatever it showed before.
            @Override
            public void onFailure(RestApiId apiId, int errCode, String errMsg) {

            }
        };
        ClassRestful.getBanner(getActivity(), bannerVersion, getBannerCallback);
    }

    /**
     * Reads the banners from the database on every call. When none are stored, it fetches only if
     * isLoadNewIfEmpty is true, and then returns without touching the carousel.
     */
    private void refreshBanner(boolean isLoadNewIfEmpty) {
        try {
            bannerList = DaoUtils.getBannerList();
            if (bannerList == null || bannerList.isEmpty()) {
                if (isLoadNewIfEmpty) {
                    loadBanners();
                }
                return;
            }
            Collections.sort(bannerList, new Comparator<LmBanner>() {
                @Override
                public int compare(LmBanner lhs, LmBanner rhs) {
                    // Ascending priority. Example: priorities 3, 1, 2 are shown in the order 1, 2,
                    // 3.
                    return lhs.getPriority() - rhs.getPriority();
                }
            });
            // The sorted list is already kept in bannerList even when the carousel view is not
            // bound.
            if (banner == null)
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    banner.setAutoPlay(true).setPages(bannerList, new com.ms.banner.holder.HolderCreator<com.ms.banner.holder.BannerViewHolder>() {
                        @Override
                        public com.ms.banner.holder.BannerViewHolder createViewHolder() {
                            return new CustomViewHolder();
                        }
                    }).start();
                    banner.setBannerStyle(1);
                    banner.setOnBannerClickListener(bannerClickListener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty, because all loading starts in initView, which runs on every onCreateView.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Both placeholders live in the sl_status container. showNoData and showNoNetwork each show
     * one child, hide the other and hide the scrolling content.
     */
    private void showNoData() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSlStatus.setVisibility(View.VISIBLE);
                    mClNoData.setVisibility(View.VISIBLE);
                    mScrollView.setVisibility(View.GONE);
                    mClNoNet.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoNetwork() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSlStatus.setVisibility(View.VISIBLE);
                    mClNoNet.setVisibility(View.VISIBLE);
                    mClNoData.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull-to-refresh calls onRefresh on this fragment.
     */
    private void initRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_ffe71c, R.color.color_ff4e4e);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Opens the tapped banner's jump URL in WebActivity. The position indexes bannerList, which
     * holds the pages given to the carousel. Without a network connection it only shows a toast.
     */
    com.ms.banner.listener.OnBannerClickListener bannerClickListener = new com.ms.banner.listener.OnBannerClickListener() {
        @Override
        public void onBannerClick(int position) {
            if (!NetUtils.isNetworkConnected()) {
                ToastUtils.showToast("网络未连接，建议联网后在试试");
                return;
            }
            String jumpUrl = bannerList.get(position).getJumpUrl();
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("web_url", jumpUrl);
            startActivity(intent);
        }
    };

    /**
     * Unlike loadClasses, this sends the request without checking the network. A failure is
     * handled by classListCallback.onFailure.
     */
    @Override
    public void onRefresh() {
        ClassRestful.getClassList(getContext(), classListCallback);
    }

    /**
     * Checks the limits before opening the create or join screen, which is started from the host
     * activity with request code 209. The create limit is 1 for a valid VIP and 0 otherwise, plus
     * 1 when the punch amount is over 7. Example: no VIP and 8 punches give a limit of 1, so with
     * one created class, 1 <= 1 opens CreateClassUnableActivity. Joining stops once 2 classes are
     * joined. Every path returns false.
     */
    private boolean startCreateOrJoin(boolean isCreate) {
        try {
            if (!NetUtils.isNetworkConnected()) {
                ToastUtils.showToast("网络未连接，建议联网后在试试");
                return false;
            }
            Intent intent = new Intent();
            if (isCreate) {
                // 判断可以创建多少个班级
                int classLimitNumber = UserSession.getInstance().isVipValid() ? 1 : 0;
                if (DaoUtils.getPunchAmount() > 7) {
                    ++classLimitNumber;
                }
                if (classLimitNumber <= createdClasses.size()) {
                    openActivity(CreateClassUnableActivity.class);
                    return false;
                }
                intent.setClass(getContext(), CreateClassActivity.class);
                getActivity().startActivityForResult(intent, 209);
            } else {
                if (joinedClasses.size() >= 2) {
                    ToastUtils.showToast("最多只能加入两个班级哦");
                    return false;
                }
                intent.setClass(getContext(), JoinClassActivity.class);
                getActivity().startActivityForResult(intent, 209);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Handles the buttons bound in the fragment layout. tv_class_option follows isCreateMode, as
     * set by the last showCreatedOnly or showJoinedOnly.
     */
    @OnClick({R.id.tv_create_class, R.id.tv_class_option, R.id.tv_add_class})
    public void click(View view) {
        int vId = view.getId();
        boolean isCreate = true;
        switch (vId) {
            case R.id.tv_create_class:
                isCreate = true;
                break;
            case R.id.tv_add_class:
                isCreate = false;
                break;
            case R.id.tv_class_option:
                isCreate = isCreateMode;
                break;
            default:
                return;
        }
        startCreateOrJoin(isCreate);
    }

    /**
     * Only RESULT_OK with request code 203, 208 or 209 reloads the class list. Code 201, used when
     * opening class details, is not among them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 203:
            case 208:
            case 209:
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Applies the current theme colours to the buttons and both list headers. It creates any
     * missing header or adapter itself, so the later list setup reuses those same objects. The
     * header layouts are invalidated so they redraw with the new colours.
     */
    public void applyTheme() {
        try {
            List<ClassInfo> classList = new ArrayList<>();

            // 背景
            ThemeUtils.setShadowBgColor(mLmCreateClass);
            ThemeUtils.setShadowBgColor(mLmOption);
            ThemeUtils.setShadowBgColor(mLmAdd);
            ThemeUtils.setViewBgColor(mViewEmbellish);
            // 文字
            ThemeUtils.setTvColor(mTvOption);
            ThemeUtils.setTvColor(mTvCreateClass);
            ThemeUtils.setTvColor(mTvAddClass);

            if (headerCreateClass == null) {
                headerCreateClass = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_create_class, null, false);
            }
            // 背景
            ThemeUtils.setShadowBgColor((LmShadow) headerCreateClass.findViewById(R.id.sl_class_create_option));
            ThemeUtils.setTvColor((TextView) headerCreateClass.findViewById(R.id.tv_class_create_option));
            ThemeUtils.setViewBgColor(headerCreateClass.findViewById(R.id.view));

            if (createAdapter == null) {
                createAdapter = new HomeClassAdapter(R.layout.adapter_home_class, classList);
            }
            createAdapter.getHeaderLayout().invalidate();

            if (headerAddClass == null) {
                headerAddClass = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_add_class, null, false);
            }
            // 背景
            ThemeUtils.setShadowBgColor((LmShadow) headerAddClass.findViewById(R.id.sl_class_add_option));
            ThemeUtils.setTvColor((TextView) headerAddClass.findViewById(R.id.tv_class_add_option));
            ThemeUtils.setViewBgColor(headerAddClass.findViewById(R.id.view));

            if (addAdapter == null) {
                addAdapter = new HomeClassAdapter(R.layout.adapter_home_class, classList);
            }
            addAdapter.getHeaderLayout().invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the option texts inside the two list headers, which were registered in
     * initCreatedList and initJoinedList.
     */
    @Override
    public void onClick(View view) {
        int vId = view.getId();
        boolean isCreate = true;
        switch (vId) {
            case R.id.tv_class_create_option:
                isCreate = true;
                break;
            case R.id.tv_class_add_option:
                isCreate = false;
                break;
            default:
                return;
        }
        startCreateOrJoin(isCreate);
    }

    /**
     * The carousel auto-plays only between onResume and onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }
}
