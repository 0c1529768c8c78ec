/*
 * Shows one class's header, a three-cell statistics grid and a member list, all refreshed each
 * time the page resumes. initPage reads the class id from the intent, then wires the refresh
 * layout, both lists and their shimmer placeholders. onResume calls refreshData, which fills the
 * header from the local class record and calls loadMembers. The network callback stops the refresh
 * spinner through the handler and passes the result to handleMemberData, which sorts the members
 * and posts the list and statistics to the UI thread, replacing the placeholders. Pull-to-refresh
 * follows the shared atTop flag, and when DaoUtils.isMonitor is true for this class, member rows
 * get a swipe delete menu.
 */
package com.torlefen.recite.activity.clazz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.MemberAdapter;
import com.torlefen.recite.adapter.MemberDetailAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.ClassInfo;
import com.torlefen.recite.domain.ClassMember;
import com.torlefen.recite.domain.MemberDetail;
import com.torlefen.recite.restful.ClassRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.ClassMemberJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SystemUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.LmLinearLayoutManager;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description: 班级详情页
 */
public class ClassDetailActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.iv_class_icon_bg)
	ImageView mIvClassBg;
	@BindView(R.id.iv_class_icon)
	ImageView mIvClass;
	@BindView(R.id.tv_class_name)
	TextView mTvClassName;
	@BindView(R.id.tv_class_manifesto)
	TextView mTvClassMotto;
	@BindView(R.id.tv_class_house_number)
	TextView mTvClassId;
	// 班级信息列表
	@BindView(R.id.rv_detail)
	RecyclerView mRvStatistics;
	@BindView(R.id.sl_detail)
	SwipeRefreshLayout mSwipeRefreshLayout;

	@BindView(R.id.rv_member)
	SwipeRecyclerView mRvMember;
	/**
	 * Shimmer placeholder shown instead of mRvMember until the first non-empty member load.
	 */
	@BindView(R.id.shimmer_class_detail)
	ShimmerRecyclerView mSrMember;
	/**
	 * Shimmer placeholder shown instead of mRvStatistics until the statistics are built.
	 */
	@BindView(R.id.shimmer_statistics)
	ShimmerRecyclerView mSrStatistics;
	
	private MemberDetailAdapter statisticsAdapter;
	private MemberAdapter memberAdapter;
	/**
	 * Read from the "classId" intent extra; 0 means the extra was missing and stops initPage
	 * early.
	 */
	private int classId;
	/**
	 * The current user's member name, found during the last member load and passed to the settings
	 * page; it stays null until a load contains the user.
	 */
	private String myName;
	/**
	 * Backing list for the member rows, changed only inside runOnUiThread blocks; the delete
	 * handler indexes it by row position, and the settings button waits until it is non-empty.
	 */
	private List<ClassMember> members = new ArrayList<>();
	/**
	 * Checked by the member list's scroll listener, which skips its top-of-list tracking while
	 * this is true.
	 */
	private boolean loading = false;
	/**
	 * Whether the member list counts as scrolled to its top; the member scroll listener copies
	 * each change into mSwipeRefreshLayout's enabled state.
	 */
	private boolean atTop;

	/**
	 * Adds one red delete action to each swiped row, 100dp wide and as tall as the row; it is
	 * attached only for the class monitor.
	 */
	private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

		@Override
		public void onCreateMenu(SwipeMenu views, SwipeMenu menu, int viewType) {
			// dip2px converts 100dp to pixels for the current screen density.
			int width = SystemUtils.dip2px(ClassDetailActivity.this, 100);
			SwipeMenuItem deleteItem = new SwipeMenuItem(ClassDetailActivity.this)
					.setBackground(R.drawable.shape_eight_red).setText("删除").setTextSize(16).setTextColor(Color.WHITE)
					.setWidth(width).setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
			menu.addMenuItem(deleteItem);
		}

	};

	/**
	 * 菜单点击事件
	 */
	OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {

		// Handles the delete action for the row at position. It refuses when the row is the
		// current user, then requires a network, asks for confirmation, calls the server, and
		// removes the row only when the server reports success; on failure nothing changes and the
		// menu stays open.
		@Override
		public void onItemClick(SwipeMenuBridge menuBridge, int position) {
			try {
				final int myLemon = UserSession.getInstance().getLemonId();
				// position indexes members, the list the adapter was given, so it picks the swiped
				// member.
				int deleteId = members.get(position).getLemonId();
				// The session's own id matches the monitor's row, so the monitor cannot remove
				// themselves; the menu is closed so the row slides back.
				if (deleteId == myLemon) {
					menuBridge.closeMenu();
					ToastUtils.showToast(ClassDetailActivity.this, "班长不能删除自己哦");
					return;
				}
				if (!NetUtils.isNetworkConnected()) {
					ToastUtils.showToast("网络未连接，建议联网后在试试");
					return;
				}
				new PopUtils().showCommonPopTwo(ClassDetailActivity.this, "确定删除吗？",
						"删除后不可恢复", new PopUtils.PopComfirm() {
							@Override
							public void onComfirm() {
								ClassRestful.deleteMember(
										ClassDetailActivity.this, classId,
										myLemon, deleteId,
										new OkHttpUtils.ResultCallback() {

											@Override
											public void onSuccess(RestApiId apiId,
													BaseJson result) {
												// The result callback is not assumed to be on the
												// main thread, so the menu, adapter and toast work
												// is posted to it.
												runOnUiThread(new Runnable() {

													@Override
													public void run() {
														menuBridge.closeMenu();
														memberAdapter.remove(position);
														ToastUtils
																.showToast(
																		ClassDetailActivity.this,
																		"已删除");
													}
												});

											}

											@Override
											public void onFailure(
													RestApiId apiId, int status,
													String errorMsg) {

											}
										});
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Main-thread handler: loadMembers sends message 0 from its network callback so the spinner is
	 * stopped on the UI thread. Returning false passes the message on to the Handler's own
	 * handleMessage.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0) {
				// 停止刷新动画
				mSwipeRefreshLayout.setRefreshing(false);
			}
			return false;
		}
	});

	@Override
	public void initPage(Bundle savedInstanceState) {
		// A missing extra yields 0, which counts as invalid; the page then shows a bug dialog and
		// skips every list setup step.
		classId = getIntent().getIntExtra("classId", 0);
		if (classId == 0) {
			AlertDialogUtils.showBug(this, "LE003005");
			return;
		}
		initSwipeRefresh();
		initStatisticsList();
		initMemberList();
		// Must run after the two adapters exist, because the shimmer lists reuse them.
		initRecyclerViews();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_class_detail;
	}

	/**
	 * Starts with atTop true and refresh enabled; refreshData in onResume disables refresh right
	 * away, so the member scroll listener decides when it returns.
	 */
	private void initSwipeRefresh() {
		atTop = true;
		mSwipeRefreshLayout.setEnabled(true);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_ffe71c,
				R.color.color_ff4e4e);
	}

	/**
	 * 初始化班级信息列表
	 */
	private void initStatisticsList() {
		try {
			statisticsAdapter = new MemberDetailAdapter(R.layout.adapter_member_detail,
					null);
			mRvStatistics.setAdapter(statisticsAdapter);
			GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
			mRvStatistics.setLayoutManager(layoutManager);
			// Enables pull-to-refresh only while the first visible cell's top is at or below the
			// list's top edge. An empty list counts as top 0 and enables it. If the first cell's
			// top is -20 px after a scroll, refresh is disabled.
			mRvStatistics.setOnScrollListener(new RecyclerView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					int top = 0;
					if (recyclerView != null
							&& recyclerView.getChildCount() != 0) {
						top = recyclerView.getChildAt(0).getTop();
					}
					mSwipeRefreshLayout.setEnabled(top >= 0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化班级成员信息
	 */
	private void initMemberList() {
		try {
			// The swipe menu and its click handler are attached only when the local record says
			// the user is monitor of this class.
			if (DaoUtils.isMonitor(classId)) {
				mRvMember.setSwipeMenuCreator(swipeMenuCreator);
				mRvMember.setOnItemMenuClickListener(menuClickListener);
			}
			memberAdapter = new MemberAdapter(R.layout.adapter_member, null);
			mRvMember.setAdapter(memberAdapter);
			LmLinearLayoutManager layoutManager = new LmLinearLayoutManager(this);
			mRvMember.setLayoutManager(layoutManager);

			// Keeps atTop in step with the member list's position: reaching the top turns refresh
			// back on only once scrolling goes idle, and a scroll or state change away from the
			// top turns it off.
			mRvMember.addOnScrollListener(new RecyclerView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(RecyclerView recyclerView,
						int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					// 如果正在加载则直接忽略
					if (loading) {
						return;
					}
					// 如果已滑到列表顶部
					if (!recyclerView.canScrollVertically(-1)) {
						// 如果已经在顶部,则直接忽略
						if (atTop) {
							return;
						}

						// 如果不在滑动时，判定
						if (newState == RecyclerView.SCROLL_STATE_IDLE) {
							atTop = true;
							mSwipeRefreshLayout.setEnabled(atTop);
							return;
						}
					}
					// Reached when the list is not at its top, or is at the top but still dragging
					// or settling; both cases switch refresh off.
					if (atTop) {
						atTop = false;
						mSwipeRefreshLayout.setEnabled(atTop);
					}
				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx,
						int dy) {
					super.onScrolled(recyclerView, dx, dy);
					// 如果已经在顶部，并不在加载状态
					if (atTop && !loading) {
						atTop = false;
						// 禁用下拉刷新
						mSwipeRefreshLayout.setEnabled(atTop);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pull-to-refresh reloads only the member data; the spinner stops when the network callback
	 * messages the handler.
	 */
	@Override
	public void onRefresh() {
		loadMembers();
	}

	@OnClick({ R.id.iv_back, R.id.iv_set })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// Settings needs a finished member load so that myName has been looked up; the reply comes
		// back to onActivityResult under request code 203.
		case R.id.iv_set:
			if(members.isEmpty()){
				ToastUtils.showToast(ClassDetailActivity.this,"数据还没加载完，请稍等一下...");
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("classId", classId);
			intent.putExtra("nickname",myName);
			intent.setClass(ClassDetailActivity.this, ClassSetActivity.class);
			ClassDetailActivity.this.startActivityForResult(intent, 203);
			break;
		}
	}

	/**
	 * Runs on the first show after initPage and again on every return to this page, so the data is
	 * reloaded each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 刷新页面
		refreshData();
	}
	/**
	 * Redraws the header and starts a member load, then disables pull-to-refresh until the member
	 * scroll listener turns it back on.
	 */
	public void refreshData(){
		updateClassInfo(true);
		disableRefresh();
	}

	/**
	 * 更新班级信息
	 * 
	 * @param isLoad 是否加载班级成员
	 */
	private void updateClassInfo(boolean isLoad) {
		try {
			// Reads the class from the local database; with no local record the header is left
			// unchanged and members are not loaded.
			ClassInfo classInfo = DaoUtils.getClassById(classId);
			if (classInfo == null) {
				return;
			}
			// Only a URL that passes checkUrlVaild is loaded; otherwise the default portrait fills
			// both image views.
			if (NetUtils.checkUrlVaild(classInfo.getImgUrl())) {
				ImageUtils.loadTransform(this, classInfo.getImgUrl(),
						mIvClassBg);
				ImageUtils.loadCornerImage(this, classInfo.getImgUrl(),
						mIvClass, 35);
			} else {
				ImageUtils.loadTransform(this, R.mipmap.icon_default_portrait,
						mIvClassBg);
				ImageUtils.loadCornerImage(this,
						R.mipmap.icon_default_portrait, mIvClass, 35);
			}

			mTvClassName.setText(classInfo.getClassName());
			mTvClassMotto.setText(classInfo.getMotto());
			mTvClassId.setText("班级门牌号：" + classInfo.getClassId());

			if (isLoad) {
				// 加载班级成员
				loadMembers();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the three grid cells in order: member count, today's check-ins and the per-member
	 * average; only the third is marked with setPercentage(true).
	 */
	private List<MemberDetail> buildStatistics(int num, int today,
			int avgWordCount) {
		List<MemberDetail> statistics = new ArrayList<MemberDetail>();
		try {
			MemberDetail stat1 = new MemberDetail("班级人数", String.valueOf(num));
			statistics.add(stat1);
			MemberDetail stat2 = new MemberDetail("今日打卡", String.valueOf(today));
			statistics.add(stat2);
			MemberDetail stat3 = new MemberDetail("人均学习", String.valueOf(avgWordCount));
			stat3.setPercentage(true);
			statistics.add(stat3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statistics;
	}

	/**
	 * Returns early with a toast when offline. Otherwise it requests the member list, and on both
	 * success and failure sends message 0 so the handler stops the spinner.
	 */
	private void loadMembers() {
		try {
			if (!NetUtils.isNetworkConnected()) {
				ToastUtils.showToast("网络未连接，建议联网后在试试");
				return;
			}
			ClassRestful.getClassMember(this, classId,
					new OkHttpUtils.ResultCallback() {

						@Override
						public void onSuccess(RestApiId apiId, BaseJson result) {
							// The spinner stop is queued before parsing, so it still happens if
							// handleMemberData throws.
							handler.sendEmptyMessage(0);
							handleMemberData(result);
						}

						@Override
						public void onFailure(RestApiId apiId, int status,
								String errorMsg) {
							handler.sendEmptyMessage(0);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs in the network callback. It flags the monitor, records the user's own name, splits the
	 * members into those with getTodayPunch above 0 and the rest, sorts each group by getTodayWord
	 * from high to low, and joins them so checked-in members come first. For example, A checked in
	 * with 30 words, B not checked in with 50 and C checked in with 80 gives C, A, B.
	 */
	private void handleMemberData(BaseJson result) {
		try {
			// A different BaseJson subtype makes the cast throw, which the catch below absorbs.
			ClassMemberJson resultJson = (ClassMemberJson) result;
			if (resultJson == null || resultJson.getData() == null) {
				ToastUtils.showToast(this, "没有获取到参数");
				return;
			}
			List<ClassMember> today = new ArrayList<ClassMember>();
			List<ClassMember> noToday = new ArrayList<ClassMember>();
			ClassInfo classInfo = DaoUtils.getClassById(classId);
			for (ClassMember classMember : resultJson.getData()) {
				if(classMember.getLemonId() == classInfo.getMonitorId()){
					classMember.setMonitor(true);
				}else{
					classMember.setMonitor(false);
				}
				if (classMember.getTodayPunch() > 0) {
					today.add(classMember);
				} else {
					noToday.add(classMember);
				}
				if(classMember.getLemonId() == UserSession.getInstance().getLemonId()){
					myName = classMember.getMemberName();
				}
			}
			Collections.sort(today, new Comparator<ClassMember>() {

				@Override
				public int compare(ClassMember o1, ClassMember o2) {
					// Subtracting o1 from o2 puts higher word counts first.
					return o2.getTodayWord() - o1.getTodayWord();
				}
			});

			Collections.sort(noToday, new Comparator<ClassMember>() {

				@Override
				public int compare(ClassMember o1, ClassMember o2) {
					return o2.getTodayWord() - o1.getTodayWord();
				}
			});
			final List<ClassMember> sorted = new ArrayList<ClassMember>(today);
			sorted.addAll(noToday);
			// An empty result clears the shown rows but leaves the shimmer placeholders visible,
			// because only the non-empty branch swaps them out.
			if (sorted.isEmpty()) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						members.clear();
						memberAdapter.notifyDataSetChanged();
					}
				});
				ToastUtils.showToast("班级列表为空");
				return;
			} else {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						members.clear();
						members.addAll(sorted);
						// 填充列表
						memberAdapter.setNewData(members);
						mRvMember.setVisibility(View.VISIBLE);
						mSrMember.setVisibility(View.GONE);
						// Average words per member by integer division, so any fraction is
						// dropped: 7 words across 2 members shows 3. members is non-empty here, so
						// the divisor is never 0.
						int totalWord = 0;
						for (ClassMember member : members) {
							totalWord += member.getTodayWord();
						}
						int avgWordCount = totalWord / members.size();
						List<MemberDetail> statistics = buildStatistics(
								members.size(), today.size(), avgWordCount);
						statisticsAdapter.setNewData(statistics);
						mRvStatistics.setVisibility(View.VISIBLE);
						mSrStatistics.setVisibility(View.GONE);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows shimmer placeholders that share the real adapters and hides the real lists; the first
	 * non-empty load in handleMemberData reverses this.
	 */
	private void initRecyclerViews() {
		try {
			Log.d(TAG, "initFresh : layoutManager");
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
			mSrMember.setLayoutManager(linearLayoutManager);
			mSrMember.setAdapter(memberAdapter);
			mSrMember.showShimmerAdapter();
			mRvMember.setVisibility(View.GONE);

			LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
			mSrStatistics.setLayoutManager(gridLayoutManager);
			mSrStatistics.setAdapter(statisticsAdapter);
			mSrStatistics.showShimmerAdapter();
			mRvStatistics.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void disableRefresh() {
		mSwipeRefreshLayout.setEnabled(false);
	}
	
	/**
	 * Handles only a RESULT_OK reply to the settings request 203. Its isLoad extra, false by
	 * default, decides whether members are reloaded along with the header; onResume also runs
	 * refreshData when this page returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 203:
			boolean isLoad = Boolean.valueOf(data.getBooleanExtra("isLoad", false));
			updateClassInfo(isLoad);
			break;
		}
	}

}
