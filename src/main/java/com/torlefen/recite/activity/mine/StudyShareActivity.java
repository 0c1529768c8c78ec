/*
 * Lists community groups and lets the user copy an ID. initData reads the groups from the local
 * database. If none are stored, it shows a loading dialog and asks the server for them, passing
 * the synced version. A usable reply replaces the stored groups, saves a sync time and shows the
 * list, while a failure shows the empty view. The handler carries UI changes from the callbacks:
 * message 0 shows the empty view and hides the list, and message 1 closes the loading dialog.
 * Tapping a group copies its key ID, and the copy button copies a fixed support account ID.
 */
package com.torlefen.recite.activity.mine;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.CommunicateAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.dao.bean.CommunicateDao;
import com.torlefen.recite.dao.session.DaoProvider;
import com.torlefen.recite.domain.Communicate;
import com.torlefen.recite.restful.MainRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.CommunicateJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.LmLinearLayoutManager;

import java.util.List;

public class StudyShareActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_wechat_head)
    ImageView mIvWechatHead;
    @BindView(R.id.rv_qq_group)
    RecyclerView mCommunicateGroup;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    /**
     * Filled by whichever load path ran last, and read when the adapter is built.
     */
    List<Communicate> communicates;

    CommunicateAdapter communicateAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_study_share;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //微信头像
        ImageUtils.loadCircle(this,R.mipmap.icon_template,mIvWechatHead);
        loadLocalCommunicate();
    }

    @OnClick({R.id.iv_wechat_copy,R.id.iv_back})
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_wechat_copy:
                copyWechatNumber();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    //复制微信号
    private void copyWechatNumber(){
        try {
            // The toast repeats the copied ID so the user sees exactly what is now on the
            // clipboard.
            ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setText("demo_support");
            ToastUtils.showToast("复制微信号：demo_support\n打开微信搜索添加即可");
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    //加载本地交流群
    private void loadLocalCommunicate(){
        try {
            communicates = DaoProvider.getCommunicateDao().loadAll();
            // Only a null or empty local table triggers the network request; stored rows are shown
            // without any refresh.
            if (communicates == null || communicates.size() == 0) {
                fetchCommunicate();
                return;
            }
            // Hides the empty view before showing the stored rows.
            mLlEmpty.setVisibility(View.GONE);
            showCommunicateList();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    //从网络获取交流群
    private void fetchCommunicate(){
        try {
            AlertDialogUtils.loading(this,"正在加载中");
            MainRestful.getCommunicate(this, UserSession.getInstance().getSyncInfo().getCommunicateVersion(), new OkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(RestApiId restApiId, BaseJson data) {
                    onCommunicateLoaded(restApiId,data);
                }

                @Override
                public void onFailure(RestApiId restApiId, int errorStatus, String errorString) {
                    //加载出错了，或者那些原因，都设置为空
                    handler.sendEmptyMessage(0);
                    handler.sendEmptyMessage(1);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //加载完交流群
    private void onCommunicateLoaded(RestApiId restApiId,BaseJson data){
        try {
            CommunicateJson communicateJson = (CommunicateJson) data;
            // An empty reply only closes the dialog and leaves the views as they are.
            if (data == null || communicateJson.getData() == null || communicateJson.getData().size() == 0) {
                handler.sendEmptyMessage(1);
                return;
            }
            communicates = communicateJson.getData();
            if (communicates.isEmpty()) {
                handler.sendEmptyMessage(1);
                return;
            }

            CommunicateDao dao = DaoProvider.getCommunicateDao();
            // Deletes all rows and then inserts the server list in one transaction, so the next
            // visit reads these groups locally.
            dao.deleteAll();
            dao.insertInTx(communicates);
            handler.sendEmptyMessage(1);


            //保存一下刷新时间
            SpUtils.setCommunicateSyncTime();
            showCommunicateList();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //显示分享群
    private void showCommunicateList(){
        try {
            // The network callback path also reaches this method, so the view work is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    communicateAdapter = new CommunicateAdapter(communicates);
                    mCommunicateGroup.setAdapter(communicateAdapter);
                    LmLinearLayoutManager linearLayoutManager = new LmLinearLayoutManager(StudyShareActivity.this);
                    mCommunicateGroup.setLayoutManager(linearLayoutManager);
                    communicateAdapter.setOnItemClickListener(StudyShareActivity.this);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returning false lets the message go on to Handler.handleMessage, which does nothing by
     * default.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    mLlEmpty.setVisibility(View.VISIBLE);
                    mCommunicateGroup.setVisibility(View.GONE);
                    break;
                case 1:
                    AlertDialogUtils.loadingClose();
                    break;
            }
            return false;
        }
    });



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // position indexes the adapter's data, which is the communicates list it was created
            // with.
            Communicate communicate = communicateAdapter.getData().get(position);
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setText(communicate.getKeyId());
            ToastUtils.showToast("复制" + communicate.getKeyId() + "成功，去添加吧");
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
