/*
 * Lets the user pick how many words or phrases to study per day from a fixed option list for one
 * word book or phrase book, and shows a derived plan of days, daily minutes and finish date. The
 * chosen book id arrives through the intent or comes back from a book-switch screen, and
 * loadWordbook merges it into the stored Study record, whose plan field the option clicks then
 * overwrite. On confirm, the book's word list file is fetched and, if the book changed, its words
 * are marked in the local database on a background thread. The Study record is then sent to the
 * server and saved locally. If the audio package for the book is not yet downloaded, the user is
 * offered a 7z download that is extracted into the audio cache before returning to the main
 * screen.
 */
package com.torlefen.recite.activity.homepage.word;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hzy.lib7z.IExtractCallback;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.activity.homepage.phrase.SwitchPhraseActivity;
import com.torlefen.recite.adapter.PlanAdapter;
import com.torlefen.recite.adapter.WordDosageAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.entity.Study;
import com.torlefen.recite.dao.entity.Wordbook;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.domain.Plan;
import com.torlefen.recite.domain.StudyDosage;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.StudyRestful;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.AlertDialogUtils.DismissCallback;
import com.torlefen.recite.utils.CacheUtils;
import com.torlefen.recite.utils.CompressUtils;
import com.torlefen.recite.utils.Constant;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.DownloadUtil;
import com.torlefen.recite.utils.DownloadUtil.DownListener;
import com.torlefen.recite.utils.FileUtils;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.PopUtils.PopCancle;
import com.torlefen.recite.utils.PopUtils.PopComfirm;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.SystemUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.shadow.LmShadow;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SetWordTimeActivity extends BaseActivity implements
		BaseQuickAdapter.OnItemClickListener {

	@BindView(R.id.rv_dosage)
	RecyclerView mRvDosage;
	@BindView(R.id.rv_plan)
	RecyclerView mRvPlan;
	@BindView(R.id.tv_switch)
	TextView mSwitch;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.iv_wordbook)
	ImageView mIvBook;
	@BindView(R.id.tv_bookName)
	TextView mTvBookName;
	@BindView(R.id.tv_wordNum)
	TextView mTvWordNum;
	@BindView(R.id.tv_desc)
	TextView mTvDesc;
	@BindView(R.id.tv_vip)
	TextView mTvVip;
	@BindView(R.id.iv_back)
	ImageView mImageView;
	@BindView(R.id.view_shadow_switch)
	LmShadow mLsSwitchBook;
	@BindView(R.id.view_shadow_confirm)
	LmShadow mLsConfirm;
	@BindView(R.id.tv_confirm)
	TextView mConfirm;

	/**
	 * Read from the intent with a default of true; when false the back arrow is hidden and the
	 * word marks are rewritten on confirm.
	 */
	private boolean showBack;
	/**
	 * Daily amount used when the stored plan is missing or not positive; it equals
	 * dosageOptions[4], the same slot selectedIndex starts at.
	 */
	private final int defaultPlan=60;
	/**
	 * Rows shown by dosageAdapter, one per entry of dosageOptions in the same order, so a list
	 * position is also an index into dosageOptions.
	 */
	private List<StudyDosage> dosages;
	private WordDosageAdapter dosageAdapter;
	/**
	 * Index into dosageOptions, not a word count; 4 selects 60 until selectDosage finds the stored
	 * plan in the options.
	 */
	private int selectedIndex = 4;
	private PlanAdapter planAdapter;
	private Wordbook wordbook;
	/**
	 * Created once on the first downloadWordbook call and kept, so the download listener and its
	 * target path are fixed by that first call.
	 */
	private DownloadUtil downloader = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Id of the current book, taken from the intent and replaced by the switch screen's result; 0
	 * means no id was passed.
	 */
	private int wordbookNum = 0;
	/**
	 * Plan record edited in place by loadWordbook and onItemClick, and sent to the server as-is by
	 * syncStudy.
	 */
	private Study study;
	private int bookType = 0;// 单词书为1，词组为2
	private boolean bookChanged = false;// 单词本是否更改

	@Override
	public int getLayoutId() {
		return R.layout.activity_set_word_time;
	}

	/**
	 * Per-day amounts offered to the user; positions 6 to 8 (100, 150, 200) are marked VIP in
	 * buildDosages and guarded by checkWordLimit.
	 */
	private int[] dosageOptions = new int[]{10, 20, 30, 40, 60, 80, 100, 150, 200};


	/**
	 * The steps run in a fixed order: the book type must be known before loadWordbook,
	 * loadWordbook sets selectedIndex before setupDosageList marks the selected row, and
	 * setupPlanList needs the loaded wordbook. Any exception is only printed, which leaves the
	 * screen partly set up.
	 */
	@Override
	public void initViews(Bundle savedInstanceState) {
		try {
			wordbookNum = getIntent().getIntExtra("wordbookNum", 0);
			if (wordbookNum == 0) {
				AlertDialogUtils.showBug(this, "LE000003",
						new PopComfirm() {

							@Override
							public void onComfirm() {
								finish();
							}
						});
				return;
			}
			if (!detectBookType(wordbookNum)) {
				ToastUtils.showToast("[LE005003] 获取单词书类型失败");
				return;
			}
			if (!loadWordbook()) {
				return;
			}
			setupDosageList();
			setupPlanList();
			readIntentExtras();
			// 设置颜色
			ThemeUtils.setShadowBgColor(mLsConfirm);
			ThemeUtils.setShadowBgColor(mLsSwitchBook);
			ThemeUtils.setTvColor(mSwitch);
			ThemeUtils.setTvColor((TextView) findViewById(R.id.tv_confirm));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 读取启动时传过来的参数
	private void readIntentExtras() {
		showBack = getIntent().getBooleanExtra("showBack", true);
		if (!showBack) {
			bookChanged = true;
		}
		mImageView.setVisibility(showBack?View.VISIBLE:View.GONE);
	}

	// 加载单词书
	private boolean loadWordbook() {
		try {
			// 1.判断单词本类型
			if (!detectBookType(wordbookNum)) {
				AlertDialogUtils.showBug(this, "LE000001", new PopComfirm() {
					@Override
					public void onComfirm() {
						finish();
					}
				});
				return false;
			}
			// 2.学习计划
			this.study = DaoUtils.getStudyInfo();
			// With no stored record, or one with no word book id, a fresh Study is built for the
			// current user, carrying only this book's id and the default plan.
			if (this.study == null || this.study.getWbId() == null) {
				this.study = new Study();
				this.study.setLemonId(UserSession.getInstance().getLemonId().longValue());
				if (bookType == 1) {
					this.study.setWbId(wordbookNum);
					study.setWbPlan(defaultPlan);
				} else {
					this.study.setWrId(wordbookNum);
					study.setWrPlan(defaultPlan);
				}
			}
			// 3.更新单词书相关信息
			if (bookType == 1) {
				if (study.getWbPlan() <= 0) {
					study.setWbPlan(defaultPlan);
				}
				// A different id marks the book as changed and clears the stored version, so the
				// version check below copies the new book's version in.
				if (wordbookNum != study.getWbId()) {
					bookChanged = true;
					study.setWbId(wordbookNum);
					study.setWbVersion(null);
				}
				// Moves selectedIndex to the stored plan's slot, for example a plan of 30 gives
				// index 2; the dosage list is rebuilt from this index afterwards.
				selectDosage(study.getWbPlan());
				this.wordbook = DaoProvider.getWordbookDao().load(Long.valueOf(study.getWbId().longValue()));
				if (wordbook == null || wordbook.getWordbookName() == null) {
					AlertDialogUtils.showBug(SetWordTimeActivity.this, "LE000004",
							new PopComfirm() {
								@Override
								public void onComfirm() {
									finish();
								}
							});
					return false;
				}
				// The stored version is only filled when empty; switching books clears it first.
				if (TextUtils.isEmpty(study.getWbVersion())) {
					study.setWbVersion(wordbook.getVersion());
				}
			} else {
				// Same merge as the word book branch, but on the phrase fields, with explicit null
				// checks before comparing or unboxing.
				if (study.getWrPlan() == null || study.getWrPlan() <= 0) {
					study.setWrPlan(defaultPlan);
				}
				if (study.getWrId() == null || wordbookNum != study.getWrId()) {
					bookChanged = true;
					study.setWrId(wordbookNum);
					study.setWrVersion(null);
				}
				selectDosage(study.getWrPlan());
				this.wordbook = DaoProvider.getWordbookDao().load(Long.valueOf(study.getWrId().longValue()));
				if (wordbook == null || wordbook.getWordbookName() == null) {
					AlertDialogUtils.showBug(SetWordTimeActivity.this, "LE000005",
							new PopComfirm() {
								@Override
								public void onComfirm() {
									finish();
								}
							});
					return false;
				}
				if (TextUtils.isEmpty(study.getWrVersion())) {
					study.setWrVersion(wordbook.getVersion());
				}
			}
			// 4.更新UI信息
			mTvTitle.setText("设置单词时间");
			mTvBookName.setText(wordbook.getWordbookName());
			mTvWordNum.setText("单词数 " + wordbook.getWordAmount());
			mTvDesc.setText(wordbook.getDescripe());
			// The VIP badge is shown only when the book's vip flag equals 1.
			mTvVip.setVisibility(wordbook.getVip() == 1 ? View.VISIBLE : View.GONE);
			ImageUtils.lmLoadImage(SetWordTimeActivity.this, mIvBook, wordbook.getBookImgUrl());
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogUtils.showBug(SetWordTimeActivity.this, "LE000006",
					new PopComfirm() {
						@Override
						public void onComfirm() {
							finish();
						}
					});
			return false;
		}
		return true;
	}

	// 探测单词书类型
	private boolean detectBookType(int wordbookId) {
		try {
			if (wordbookId > Constant.LEMON_WORD_BOOK_MIN && wordbookId < Constant.LEMON_WORD_BOOK_MAX) {
				bookType = 1;
				return true;
			}
			if (wordbookId > Constant.LEMON_PHRASE_BOOK_MIN && wordbookId < Constant.LEMON_PHRASE_BOOK_MAX) {
				bookType = 2;
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// 设置传入的预选值
	private void selectDosage(int dosage) {
		if (dosage == 0) {
			return;
		}
		try {
			for (int i = 0; i < dosageOptions.length; i++) {
				if (dosageOptions[i] == dosage) {
					selectedIndex = i;
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupDosageList() {
		try {
			dosages=buildDosages();
			dosageAdapter = new WordDosageAdapter(this, dosages);
			dosageAdapter.setOnItemClickListener(this);
			mRvDosage.setAdapter(dosageAdapter);
			// Six spans with every item taking two gives three options per row, so the nine
			// options fill three rows; vertical scrolling is turned off for the list.
			GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6) {
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			};
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int i) {
					return 2;
				}
			});
			mRvDosage.setLayoutManager(gridLayoutManager);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the row at selectedIndex as selected and rows 6 and up as VIP; it must be called again
	 * after selectedIndex changes, as onActivityResult does.
	 */
	private List<StudyDosage> buildDosages() {
		List<StudyDosage> result=new ArrayList<>();
		try {
			for (int i = 0; i < dosageOptions.length; i++) {
				StudyDosage dosage = new StudyDosage(dosageOptions[i], false);
				if (selectedIndex == i) {
					dosage.setSelect(true);
				}
				if (i >= 6) {
					dosage.setVip(true);
				}
				result.add(dosage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private void setupPlanList() {
		if(wordbook==null) {
			return;
		}
		try {
			List<Plan> plans = buildPlans(dosageOptions[selectedIndex], wordbook.getWordAmount());
			planAdapter = new PlanAdapter(R.layout.adapter_plan, plans);
			mRvPlan.setAdapter(planAdapter);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			};
			mRvPlan.setLayoutManager(linearLayoutManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 构建计算时间
	private List<Plan> buildPlans(int dosage,int count) {
		List<Plan> result=new ArrayList<>();
		int second=dosage*20;// 平均20秒/每个单词
		try{
			int mins=second/60;
			mins+=1;// 至少加上1分钟
			int days=count/dosage;
			days+=count%dosage==0?0:1;// 假如dosage为6 count 为100 刚好有最后一天不满足dosage数量的情况，故加一
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			Calendar endDay=Calendar.getInstance();
			endDay.setTime(new Date());
			endDay.add(Calendar.DAY_OF_YEAR,days);
			String endDate=sdf.format(endDay.getTime());
			result.add(new Plan("总共学习天数",String.valueOf(days)));
			result.add(new Plan("每天大约学习时间(分钟)",String.valueOf(mins)));
			result.add(new Plan("预计学完时间",endDate));
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Clicking the already selected row does nothing. A VIP row is refused unless checkWordLimit
	 * passes. Otherwise the selection moves, the matching plan field of study is updated, and the
	 * plan rows are recomputed for the new amount.
	 */
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view,
							int pos) {
		try {
			if (pos == selectedIndex) {
				return;
			}
			List<StudyDosage> dosages = adapter.getData();
			// 验证单词数量是否符合要求
			if (!checkWordLimit(pos)) {
				return;
			}
			for (StudyDosage dosage : dosages) {
				dosage.setSelect(false);
			}
			dosages.get(pos).setSelect(true);
			dosageAdapter.setNewData(dosages);
			selectedIndex = pos;
			// 设置study记录
			if(bookType==1){
				study.setWbPlan(dosageOptions[selectedIndex]);
			}else if(bookType==2){
				study.setWrPlan(dosageOptions[selectedIndex]);
			}
			planAdapter.setNewData(buildPlans(dosageOptions[selectedIndex],wordbook.getWordAmount()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 检查是否符合组词量
	private boolean checkWordLimit(int level) {
		if (level < 6) {
			return true;
		}
		if (UserSession.getInstance().isVipValid()) {
			return true;
		}
		ToastUtils.showError("非会员每天80个单词上限哦");
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 110 and 111 are the word and phrase switch screens started from click. A
		// returned id reloads the book, which may change bookType, and then rebuilds the dosage
		// rows and the plan rows from the stored plan.
		switch (requestCode) {
			case 110:
			case 111:
				if (resultCode == RESULT_OK) {
					wordbookNum = data.getIntExtra("wordbookNum", 0);
					if (wordbookNum == 0) {
						AlertDialogUtils.showBug(SetWordTimeActivity.this, "LE000003");
						return;
					}
					loadWordbook();
					dosages = buildDosages();
					dosageAdapter.setNewData(dosages);
					setupPlanList();
				}
				break;
		}
	}

	@OnClick({R.id.iv_back, R.id.tv_switch, R.id.tv_confirm})
	public void click(View view) {

		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_switch:
				// A bookType of 0, meaning not yet detected, opens the word book switch screen.
				if (bookType == 1 || bookType==0) {
					Intent intent = new Intent(SetWordTimeActivity.this,
							SwitchWordActivity.class);
					startActivityForResult(intent, 110);
				} else {
					Intent intent = new Intent(SetWordTimeActivity.this,
							SwitchPhraseActivity.class);
					startActivityForResult(intent, 111);
				}
				break;
			case R.id.tv_confirm:
				// The word list file name is built from the book id and version, for example id
				// 1001 and version 2 give 1001_2.txt. The callback gets the local file path, or an
				// empty one when fetching fails.
				final String fileName=wordbook.getWbId()+"_"+wordbook.getVersion()+".txt";
				FileUtils.getWordbookPath(this, "https://storage.example/file/wordbook/"+fileName, fileName, new FileUtils.download() {
					@Override
					public void resault(String filePath) {
						if(TextUtils.isEmpty(filePath)){
							ToastUtils.showToast("下载单词本出错："+fileName);
							return;
						}
						startSync(filePath);
					}
				});
				break;
		}
	}

	// 从文件中读取词库内容
	private int syncWordsFromFile(String filePath) {
		AlertDialogUtils.loading(this, "正在同步数据");
		ArrayList<String> words = new ArrayList<>();
		try {
			InputStream is = new FileInputStream(filePath);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			while ((line = br.readLine()) != null) {
				words.add(line.trim());
			}
			is.close();
			writeWordsToDb(words);
			syncStudy(study);
		} catch (Exception e) {
			AlertDialogUtils.loadingClose();
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The old plan marks of the current book type are cleared inside the same transaction as the
	 * new marks. It is marked successful only if executeWordUpdates returns normally, so
	 * endTransaction either commits both steps or drops both. An empty list returns before any
	 * database work.
	 */
	private int writeWordsToDb(ArrayList<String> words) {
		try {
			if (words.isEmpty()) {
				return 0;
			}
			SqliteUtils.getInstance().beginTransaction();
			if (bookType == 1) {
				SqliteUtils.cleanPlanWord();
			} else if (bookType == 2) {
				SqliteUtils.cleanPlanPhrase();
			} else {
				return 0;
			}
			Log.d(TAG, "updateWordSql 总数："+words.size());
			try {
				executeWordUpdates(words);
				SqliteUtils.getInstance().setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				SqliteUtils.getInstance().endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	ExecutorService executor = Executors.newCachedThreadPool();

	// 同步远程单词本
	public void startSync(final String filePath) {
		try {
			if (TextUtils.isEmpty(filePath)) {
				return;
			}
			AlertDialogUtils.loading(this, "正在同步数据");
			if (!bookChanged) {
				syncStudy(study);
			} else {
				executor.execute(new Runnable() {
					@Override
					public void run() {
						syncWordsFromFile(filePath);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogUtils.loadingClose();
		}
	}

	// 将列表中的单词逐条标记为计划单词，执行失败的语句会被跳过
	int executeWordUpdates(ArrayList<String> updateSqls) {
		String tmpSql=null;
		int m=0;
		for (String sql : updateSqls) {
			try {
				sql=("update words set learn_word=1 where word='" + sql.replace("'", "''")+"';");
				if(tmpSql!=null){
					sql=tmpSql+sql;
				}
				m++;
				if(m<1){
					tmpSql=sql;
					continue;
				}
				SqliteUtils.getInstance().execSQL(sql);
				tmpSql=null;
				m=0;
			} catch (Exception e) {
				tmpSql=null;
				e.printStackTrace();
			}
		}

		if(tmpSql!=null){
			try{
			SqliteUtils.getInstance().execSQL(tmpSql);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Without a network connection the loading dialog is closed and nothing is sent. A server
	 * failure shows a failure message. On success the record is saved locally and placed in the
	 * session, then the app either returns to the main screen or asks about the audio package.
	 */
	public void syncStudy(Study study) {
		try {
			if (!NetUtils.isNetworkConnected()) {
				ToastUtils.showToast("网络未连接，建议联网后在试试");
				AlertDialogUtils.loadingClose();
				return;
			}
			StudyRestful.updateStudyInfo(this, study, new OkHttpUtils.ResultCallback() {
				@Override
				public void onFailure(RestApiId id, int errorCode,
									  String errorMsg) {
					AlertDialogUtils.loadingFailed(SetWordTimeActivity.this, "同步失败");
				}

				@Override
				public void onSuccess(RestApiId id, BaseJson baseJson) {
					// 更新本地记录
					DaoProvider.getStudyDao().insertOrReplace(SetWordTimeActivity.this.study);
					UserSession.getInstance().setStudy(SetWordTimeActivity.this.study);
					if (DaoUtils.checkWbIsDownload(wordbookNum)) {
						// 回到首页
						AlertDialogUtils.loadingSuccess(SetWordTimeActivity.this, "同步完成", new AlertDialogUtils.DismissCallback() {
							@Override
							public void onHandler() {
								goToMain();
							}
						});
					} else {
						AlertDialogUtils.loadingClose();
						// 提示用户下载音频包
						startDownload();
					}
				}
			});
		} catch (Exception e) {
			AlertDialogUtils.loadingClose();
			e.printStackTrace();
		}
	}

	public void startDownload() {
		try {
			// At or below 200 units of free space, as reported by SystemUtils, the download is not
			// offered and a low-storage notice leads back to the main screen.
			if (SystemUtils.getAvailableSize() <= 200) {
				showLowStorageTip();
			} else {
				if (!NetUtils.isNetworkConnected()) {
					showDownloadTip("无法连接网络", "\n建议联网后下载音频包\n[我的->设置->下载音频]\n");
				} else {
					String title = SetWordTimeActivity.this.wordbook.getWordbookName();
					// The book's stored file size is multiplied by 1024 before being formatted for
					// the prompt.
					String desc = "音频包大约有 " + SystemUtils.formatSize(SetWordTimeActivity.this.wordbook.getFileSize() * 1024) + "\n音频包可以节省流量\n并且能提升体验\n现在去下载吗？";
					new PopUtils().showCommonPopTwo(SetWordTimeActivity.this, title, desc, new PopComfirm() {
						@Override
						public void onComfirm() {
							downloadWordbook();
						}
					}, new PopCancle() {
						@Override
						public void onCancle() {
							showDownloadTip("手动下载", "\n[我的->设置->下载音频]\n");
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 弹出下载提示框
	private void showDownloadTip(String title, String tip) {
		new PopUtils().showCommonPop(SetWordTimeActivity.this, title, tip, new PopComfirm() {
			@Override
			public void onComfirm() {
				goToMain();
			}
		});
	}

	/**
	 * Reloads the book by wordbookNum. It uses its book URL when present, otherwise a name built
	 * from id and version with dots turned into underscores, for example id 1001 and version 1.2
	 * give 1001_1_2_words.7z. The archive is saved under word_en in the audio cache.
	 */
	public void downloadWordbook() {
		try {
			Wordbook wordbook = DaoUtils.getWordbookByWid(wordbookNum);
			if (wordbook == null) {
				ToastUtils.showToast("下载出现异常，请稍后在尝试");
				return;
			}
			String wbDownUrl;
			String wbFileName;
			if (!TextUtils.isEmpty(wordbook.getBookUrl())) {
				wbDownUrl = wordbook.getBookUrl();
				wbFileName = wbDownUrl.substring(wbDownUrl.lastIndexOf("/") + 1).trim();
			} else {
				wbFileName = (wordbook.getWbId() + "_" + wordbook.getVersion()).replaceAll("\\.", "_") + "_words.7z";
				wbDownUrl = "https://storage.example/file/audio/" + wbFileName;
			}
			final String wbPath = CacheUtils.getAudioCacheDirectory() + "/word_en/" + wbFileName;
			// The download is started only when the downloader is created here, so a later call
			// while the field is set shows the dialog without starting a new download.
			if (downloader == null) {
				downloader = new DownloadUtil(new DownListener() {
					@Override
					public void downSuccess(String path) {
						extractWordData(wbPath);
					}

					@Override
					public void downStart() {
						Log.d(TAG, "downStart");
					}

					@Override
					public void downProgress(final int progress, long total) {
						// Progress is posted to the UI thread before the dialog is touched; at 100
						// the dialog is dismissed.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressDialog.setProgress(progress);
								if (progress >= 100) {
									progressDialog.dismiss();
								}
							}
						});
					}

					@Override
					public void downFailed(String reason) {
						ToastUtils.showToast("[LE005002] 下载音频失败");
					}
				});
				downloader.downFile(wbDownUrl, wbPath);
			}
			// The progress dialog is also built once. Cancelling it cancels the running download,
			// and touches outside it are ignored.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setProgress(0);
				progressDialog.setIcon(R.mipmap.icon_download);
				progressDialog.setTitle("正在下载中");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMax(100);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						downloader.cancleDown();
					}
				});
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void extractWordData(String filePath) {
		try {
			// Extracts into the same word_en folder the archive was downloaded to; success records
			// the download and returns to the main screen.
			final String extractPath = CacheUtils.getAudioCacheDirectory() + "/word_en";
			AlertDialogUtils.loading(SetWordTimeActivity.this, "正在解压数据...");
			CompressUtils commpressUtil = new CompressUtils();
			commpressUtil.apacheUn7Z(filePath, extractPath, true, new IExtractCallback() {
				@Override
				public void onStart() {
				}

				@Override
				public void onGetFileNum(int arg0) {
				}

				@Override
				public void onProgress(String currentName, long currentFilePosition) {
				}

				@Override
				public void onError(int errorCode, String message) {
					AlertDialogUtils.loadingSuccess(SetWordTimeActivity.this, "[LE005001] 解压失败");
				}

				@Override
				public void onSucceed() {
					onDownloadSuccess();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the download state for the activity's wordbook field, then waits for the success
	 * dialog to close before going to the main screen. The returned value is not used by its
	 * caller.
	 */
	private boolean onDownloadSuccess() {
		// 保存下载状态
		DaoUtils.saveWbDownloadInfo(wordbook);
		AlertDialogUtils.loadingSuccess(SetWordTimeActivity.this, "下载成功", new DismissCallback() {
			@Override
			public void onHandler() {
				goToMain();
			}
		});
		return false;
	}

	private void showLowStorageTip() {
		new PopUtils().showCommonPop(this, "当前存储空间不足", "亲的手机存储容量不足\n导致无法正常下载\n亲清理手机空间后通过以下方式下载\n[我的->设置->下载音频]\n",
				new PopComfirm() {
					@Override
					public void onComfirm() {
						goToMain();
					}
				});
	}

	/**
	 * Posted to the UI thread because it is reached from network, download and extraction
	 * callbacks. The flags reuse an existing MainActivity instance and clear the activities above
	 * it. The page extra of 102 is passed through, and this screen is then finished.
	 */
	private void goToMain() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(SetWordTimeActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("page", 102);
				startActivity(intent);
				finish();
			}
		});

	}
}
