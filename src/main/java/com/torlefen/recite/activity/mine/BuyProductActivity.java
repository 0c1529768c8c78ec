/*
 * Lists the products of one type passed in through the intent, lets the user pick one, and starts
 * a WeChat or Alipay payment for it. initView reads the type, sets up the list and requests
 * products through ProductRestful; the shared resultCallback routes each response by RestApiId.
 * After the products load, the one with the highest priority is preselected. The pay button opens
 * a popup whose two entries call startPay, which requests a payment order; the order comes back
 * through resultCallback to PayUtils.wxpayStart or startAliPay. selectedIndex and selectedPid must
 * stay in step, because startPay reads the product by index but sends the pid.
 */
package com.torlefen.recite.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.BuyProductAdapter;
import com.torlefen.recite.dao.entity.Product;
import com.torlefen.recite.domain.ProductSet;
import com.torlefen.recite.restful.PayRestiful;
import com.torlefen.recite.restful.ProductRestful;
import com.torlefen.recite.restful.RestApiId;
import com.torlefen.recite.restful.RestModel.AliPayJson;
import com.torlefen.recite.restful.RestModel.BaseJson;
import com.torlefen.recite.restful.RestModel.ProductJson;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.OkHttpUtils;
import com.torlefen.recite.utils.PayUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuyProductActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_product)
    RecyclerView mRvProduct;
    @BindView(R.id.iv_head_image)
    ImageView mIvHeadImage;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.cl_product)
    ConstraintLayout mClProduct;
    @BindView(R.id.tv_empty)
    ImageView mIvEmtpyImage;
    @BindView(R.id.cv_empty)
    CardView mCvEmpty;
    @BindView(R.id.tv_empty_title)
    TextView mTvEmptyTitle;

    /**
     * selectedIndex of -1 means no row is selected yet; selectedPid keeps its default of 0 until a
     * row is chosen, which is what the pay click tests.
     */
    private int selectedIndex = -1, selectedPid;
    /**
     * Read from the intent extra "product", falling back to 0 when it is absent.
     */
    private int productType;
    /**
     * Backing list handed to the adapter with setNewData; each row pairs a Product with its
     * selected flag.
     */
    private List<ProductSet> productSets = new ArrayList<>();
    private BuyProductAdapter productAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before initProductList, which uses productType to pick the header image and the
        // product request.
        readProductType();
        initProductList();
        // Connectivity is checked only once, when the screen is built.
        updateNetworkView();
        ThemeUtils.setButtonSquareBg(mTvPay);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_product;
    }


    /**
     * Switches between the product layout and the empty card; when offline the pay button is made
     * unclickable so click never reaches the pay branch.
     */
    private void updateNetworkView() {
        if (!NetUtils.isNetworkConnected()) {
            mClProduct.setVisibility(View.GONE);
            ImageUtils.load(this, R.mipmap.icon_no_net, mIvEmtpyImage);
            mTvEmptyTitle.setText("当前设备没有联网\n请联网后下拉刷新试试");
            mCvEmpty.setVisibility(View.VISIBLE);
            mTvPay.setClickable(false);
        } else {
            mClProduct.setVisibility(View.VISIBLE);
            mCvEmpty.setVisibility(View.GONE);
            mTvPay.setClickable(true);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                // selectedPid stays 0 until a row is tapped or the default is chosen after
                // loading, so a tap before the products arrive only shows a toast.
                if (selectedPid <= 0) {
                    ToastUtils.showToast(this, "请先选择购买的东西哦");
                } else {
                    showPayChooser();
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Tapping the row that is already selected changes nothing.
            if (selectedIndex == position) {
                return;
            }
            List<ProductSet> datas = adapter.getData();
            // -1 means there is no earlier row to clear, so only the tapped row is updated.
            if (selectedIndex == -1) {  //初始化状态
                datas.get(position).setSelect(true);
                productAdapter.notifyItemChanged(position);
                selectedPid = datas.get(position).getProduct().getPid().intValue();
                selectedIndex = position;
                return;
            }
            if (selectedIndex >= 0) {
                datas.get(selectedIndex).setSelect(false);
                productAdapter.notifyItemChanged(selectedIndex);
            }
            datas.get(position).setSelect(true);
            productAdapter.notifyItemChanged(position);
            selectedPid = datas.get(position).getProduct().getPid().intValue();
            selectedIndex = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One callback serves the product request and both payment orders, told apart by RestApiId;
     * failures are acted on only for the product request, and other failures are just logged.
     */
    OkHttpUtils.ResultCallback resultCallback = new OkHttpUtils.ResultCallback() {
        @Override
        public void onFailure(RestApiId restApiId, int statusCode, String ex) {
            Log.e(TAG, "onFailure : " + ex);
            if (restApiId == RestApiId.LEMON_REST_API_V1_GET_PRODUCT) {
                AlertDialogUtils.loadingClose();
                // The view changes are posted with runOnUiThread, so they run on the main thread
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mClProduct.setVisibility(View.GONE);
                        mTvEmptyTitle.setText("获取数据失败\n请稍后再试");
                        ImageUtils.load(BuyProductActivity.this, R.mipmap.icon_no_net, mIvEmtpyImage);
                        mCvEmpty.setVisibility(View.VISIBLE);
                        mTvPay.setClickable(false);
                    }
                });
            }
        }

        @Override
        public void onSuccess(RestApiId restApiId, BaseJson baseJson) {
            switch (restApiId) {
                case LEMON_REST_API_V1_PAY_WECHAT:
                    PayUtils.wxpayStart(BuyProductActivity.this, baseJson);
                    break;
                case LEMON_REST_API_V1_PAY_ALI:
                    startAliPay(baseJson);
                    break;
                case LEMON_REST_API_V1_GET_PRODUCT:
                    handleProductResult(baseJson);
                    break;
            }
        }
    };

    /**
     * Has three outcomes: null data shows a toast; an empty list shows a popup that closes the
     * screen; a non-empty list fills productSets and preselects a row.
     */
    private void handleProductResult(BaseJson base) {
        try {
            final ProductJson productJson = (ProductJson) base;
            if (productJson == null || productJson.getData() == null) {
                ToastUtils.showToast("商品信息获取失败\n亲可以稍后在试试哦");
                AlertDialogUtils.loadingClose();
            } else {
                List<Product> rProducts = productJson.getData();
                if (rProducts != null && !rProducts.isEmpty()) {
                    for (Product product : rProducts) {
                        ProductSet productSet = new ProductSet();
                        productSet.setProduct(product);
                        productSet.setSelect(false);
                        productSets.add(productSet);
                    }
                    // Picks the highest priority. The comparison is strict, so ties keep the
                    // earliest index; for example, priorities [2, 5, 5] select index 1.
                    int max = -1;
                    for (int i = 0; i < productSets.size(); i++) {
                        int priority = productSets.get(i).getProduct().getPriority();
                        if (max < priority) {
                            selectedIndex = i;
                            max = priority;
                        }
                    }
                    // The pid, the selected flag and setNewData are applied together on the UI
                    // thread, so the list first appears with the default already marked.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //更新默认选中了的Pid
                            selectedPid = productSets.get(selectedIndex).getProduct().getPid().intValue();
                            productSets.get(selectedIndex).setSelect(true);
                            productAdapter.setNewData(productSets);
                            AlertDialogUtils.loadingClose();
                        }
                    });
                } else {
                    // Confirming the popup finishes the activity, since there is nothing to buy.
                    new PopUtils().showCommonPopTwo(this,
                            "暂时无法购买", "商品信息走丢了\n亲稍后在试试哦", new PopUtils.PopComfirm() {
                                @Override
                                public void onComfirm() {
                                    finish();
                                }
                            });
                    AlertDialogUtils.loadingClose();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The AliPayJson data is the order string that is passed to PayTask.payV2.
     */
    private void startAliPay(BaseJson baseJson) {
        try {
            final AliPayJson aliPayJson = (AliPayJson) baseJson;
            if (aliPayJson == null || aliPayJson.getData() == null) {
                return;
            }
            // payV2 waits for the payment result, so it runs on a separate thread rather than the
            // UI thread.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(BuyProductActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(aliPayJson.getData(), true);
                    // The Alipay result is also shown by WXPayEntryActivity; the "aliPay" extra
                    // set to true lets it tell the two flows apart.
                    Intent wxIntent = new Intent(BuyProductActivity.this, WXPayEntryActivity.class);
                    // Reads the product at the selection current when the payment returns.
                    Product product = productSets.get(selectedIndex).getProduct();
                    if (product == null) {
                        return;
                    }
                    wxIntent.putExtra("aliPay", true);
                    wxIntent.putExtra("barCode", product.getBarCode());
                    wxIntent.putExtra("payReasult", PayUtils.parserAlipay(BuyProductActivity.this, result));
                    startActivity(wxIntent);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only 12, 13 and 14 pass. Any other value, including the 0 used when the extra is missing,
     * shows the bug dialog; the activity is not finished here.
     */
    private void readProductType() {
        try {
            productType = getIntent().getIntExtra("product", 0);
            if (productType == 12 || productType == 13 || productType == 14) {
            } else {
                AlertDialogUtils.showBug(this, "LE000002");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header image depends on the type, and other types load none. The adapter starts with
     * null data and is filled in handleProductResult.
     */
    private void initProductList() {
        try {
            switch (productType) {
                case 12:
                    ImageUtils.loadCornerImage(this, R.mipmap.icon_buy_vip_bg, mIvHeadImage, 30);
                    break;
                case 13:
                    ImageUtils.loadCornerImage(this, R.mipmap.icon_pic_illustration, mIvHeadImage, 30);
                    break;
                case 14:
                    ImageUtils.loadCornerImage(this, R.mipmap.icon_pic_root, mIvHeadImage, 30);
                    break;
            }

            productAdapter = new BuyProductAdapter(R.layout.adapter_product, null);
            productAdapter.setOnItemClickListener(this);
            mRvProduct.setAdapter(productAdapter);
            // Vertical scrolling is turned off on the list itself.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvProduct.setLayoutManager(linearLayoutManager);

            // Every branch of the product response and of its failure callback closes this dialog
            // again.
            AlertDialogUtils.loading(this, "加载数据...");
            ProductRestful.getProduct(this, productType, resultCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on the first call to showPayChooser and reused after that.
     */
    private PopWindow payPopWindow;

    private void showPayChooser() {
        try {
            View wxPayView = View.inflate(this, R.layout.item_pop_wxpay, null);
            View aliPayView = View.inflate(this, R.layout.item_pop_alipay, null);
            // Each entry dismisses the popup before starting payment; 1 selects WeChat and 2
            // selects Alipay.
            wxPayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payPopWindow.dismiss();
                    startPay(1);
                }
            });
            aliPayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payPopWindow.dismiss();
                    startPay(2);
                }
            });


            if (payPopWindow == null) {
                payPopWindow = new PopWindow.Builder(this)
                        .setStyle(PopWindow.PopWindowStyle.PopUp)
                        .addContentView(wxPayView)
                        .addContentView(aliPayView)
                        .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel)).create();
            }
            payPopWindow.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the product from selectedIndex and checks the network. It then requests an order with
     * the product's bar code and selectedPid; the reply arrives in resultCallback.
     */
    private void startPay(int payType) {
        try {
            Product product = productSets.get(selectedIndex).getProduct();
            if (product == null) {
                ToastUtils.showToast(this, "请先选择购买的东西哦");
                return;
            }
            if (!NetUtils.isNetworkConnected()) {
                ToastUtils.showToast(this, "网络异常，请先联网后在购买哦");
                return;
            }
            //1代表微信
            //2代表支付宝
            switch (payType) {
                case 1:
                    PayRestiful.wechatPay(this, product.getBarCode(), selectedPid, resultCallback);
                    break;
                case 2:
                    PayRestiful.aliPay(this, product.getBarCode(), selectedPid, resultCallback);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
