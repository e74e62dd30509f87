/*
 * Lets a user pick a membership package and a payment method and pay for it. onCreate wires
 * listeners and views, paints the header from the cached user, then requests membership state and
 * the goods list. buyVip validates the selected goods and asks the server for an order. startPay
 * hands an order to PayManager through a PayParamCallback store, and checkPayResult sends the
 * payment outcome to the server. Replies arrive through consumer classes that receive this
 * activity and use its package-private fields and methods.
 */
package com.pelrodex.home.vip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.home.R;
import com.pelrodex.home.vip.adapter.VipGoodsAdapter;
import com.pelrodex.home.vip.bean.VipBuyBean;
import com.pelrodex.home.vip.bean.VipGoodsBean;
import com.pelrodex.home.vip.bean.VipInfoDetailBean;
import com.pelrodex.home.vip.net.VipNetHelper;
import com.pelrodex.home.vip.payment.PayConfig;
import com.pelrodex.home.vip.payment.PayManager;
import com.pelrodex.home.vip.util.DateUtils;
import com.pelrodex.home.vip.view.FullRelativeLayout;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.view.widget.CircleImageView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 购买Vip的页面
 */
public class VipPayActivity extends BaseActivity {

    private View.OnClickListener clickListener;
    private AdapterView.OnItemClickListener itemClickListener;

    FullRelativeLayout goodsLayout;
    NoScrollGridView goodsGrid;
    VipGoodsAdapter goodsAdapter;
    List<VipGoodsBean.VipGoodsDetailBean> goodsList;

    private TextView nameText;
    private TextView dueText;
    private CircleImageView headerImage;
    private CircleImageView headerStrokeImage;
    /**
     * When this is true, onBackPressed skips the default back handling and closes only through
     * ActivityUtil.
     */
    boolean fromPayResult;
    /**
     * Index read from the goods adapter by buyVip, stored only after its range check passes.
     */
    int selectedPosition;
    /**
     * Read by refreshUserInfo; while it is null, the header falls back on the cached user.
     */
    VipInfoDetailBean vipInfo;
    private final String TAG = "VipPayActivity";

    /**
     * Picks the app key sent by buyVip: 2 means Alipay, and any other value means WeChat. It is
     * also startPay's fallback type.
     */
    int payType = 1;// 1wechat pay, 2 ali pay

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 检测付款结果
     */
    final void checkPayResult(int type, String orderNo, int orderStatus, String transactionId) {
        // Reports the payment outcome on the io scheduler. PayStatusConsumer or PayErrorConsumer
        // handles the reply on the main thread.
        disposables.add(VipNetHelper.INSTANCE
                .checkBuyVipResult(type, orderNo, orderStatus, transactionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayStatusConsumer(this), new PayErrorConsumer(this)));
    }

    /**
     * 启动微信或支付宝支付
     */
    void startPay(VipBuyBean.VipBuyDetailBean orderBean) {
        // A null order stops here with a failure toast, before PayManager is touched.
        if (null == orderBean) {
            ToastUtil.showToast(this, getResources().getString(R.string.user_vip_pay_failed));
            return;
        }
        // This callback becomes PayManager's store, which the launchers read order data from and
        // write result codes to.
        PayParamCallback params = new PayParamCallback(this, orderBean);
        String str = orderBean.getType();

        // The order's type string overrides payType, so "2" selects Alipay. A null or non-numeric
        // string throws NumberFormatException, which is logged and leaves payType in place.
        int type = payType;
        try {
            type = Integer.valueOf(str);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        // The store must be set before startPay, because the launchers look it up through
        // PayManager.store when they run.
        PayManager.setStore(params);
        PayManager.startPay(this, type);
    }

    /**
     * 加载用户vip信息
     */
    private void loadVipState(boolean now) {
        // Makes the same state request as the introduction page. VipInfoConsumer receives the
        // result and IgnoreErrorConsumer receives errors.
        disposables.add(VipNetHelper.INSTANCE.getVipStateInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VipInfoConsumer(this), new IgnoreErrorConsumer(this))
        );
    }

    /**
     * 购买VIP
     */
    final void buyVip() {

        // A null goods list and an empty one are rejected with the same toast as a null entry.
        if (null == goodsList || goodsList.size() == 0) {
            ToastUtil.showToast(this, "该商品已不存在");
            return;
        }

        selectedPosition = goodsAdapter.getSelectedPosition();
        // Rejects any index outside the list, e.g. -1, or 3 with three goods, before get could
        // throw.
        if (selectedPosition < 0 || selectedPosition >= goodsList.size()) {
            ToastUtil.showToast(this, "请选择一种商品");
            return;
        }

        VipGoodsBean.VipGoodsDetailBean goodsBean = goodsList.get(selectedPosition);
        if (null == goodsBean) {
            ToastUtil.showToast(this, "该商品已不存在");
            return;
        }
        // The app id follows payType, not the order type that startPay reads later.
        String appId = payType == 2 ? PayConfig.aliPayKey : PayConfig.wePayKey;

        String bonusNum = goodsBean.getBonus_num();
        String bonusType = goodsBean.getBonus_type();
        String duration = goodsBean.getDuration();
        String goodsId = goodsBean.getId();
        String rmb = goodsBean.getRmb();

        // The order request carries the selected goods' bonus, duration, id and price, plus
        // payType. BuyOrderConsumer or PayFailureConsumer handles the reply on the main thread.
        disposables.add(VipNetHelper.INSTANCE
                .buyVip(appId, bonusNum, bonusType, duration, payType, goodsId, rmb)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BuyOrderConsumer(this), new PayFailureConsumer(this))
        );
    }

    private void initListeners() {
        clickListener = new PayTypeClickListener(this);
        itemClickListener = new GoodsItemClickListener(this);
    }

    /**
     * 加载VIP商品
     */
    private void loadGoods() {
        // The progress view is shown before the request is sent.
        goodsLayout.showProgress();
        disposables.add(VipNetHelper.INSTANCE.getVipGoods()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new GoodsListConsumer(this), new LoadErrorConsumer(this)));
    }

    private void bindViews() {
        TextView title = (TextView) findViewById(R.id.title_center);
        title.setText("开通会员");
        goodsLayout = (FullRelativeLayout) findViewById(R.id.vip_goods_layout);
        // The goods layout gets its progress, no-network and empty views here, and it starts with
        // its content visible.
        goodsLayout.setProgressView(R.layout.layout_view_loading);
        goodsLayout.showContent();

        View netWorkView = LayoutInflater.from(this).inflate(R.layout.layout_view_no_network, null);
        netWorkView.setOnClickListener(new EmptyClickListener(this));
        goodsLayout.setNetWorkView(netWorkView);
        goodsLayout.setEmptyView(R.layout.layout_view_empty);

        headerImage = (CircleImageView) findViewById(R.id.user_vip_header);
        headerStrokeImage = (CircleImageView) findViewById(R.id.user_vip_header_stroke);

        nameText = (TextView) findViewById(R.id.user_vip_name);
        dueText = (TextView) findViewById(R.id.user_vip_due);

        goodsGrid = (NoScrollGridView) findViewById(R.id.vip_goods_grid);

        RelativeLayout wechatLayout = (RelativeLayout) findViewById(R.id.vip_pay_wexin_layout);
        RelativeLayout aliPayLayout = (RelativeLayout) findViewById(R.id.vip_pay_alpay_layout);
        // Night mode swaps the two payment-method backgrounds; otherwise the layout's own
        // backgrounds stay.
        if (ThemeUtils.isNightMode()) {
            wechatLayout.setBackgroundResource(R.drawable.bg_b2_l2_c12px_night);
            aliPayLayout.setBackgroundResource(R.drawable.bg_b2_l2_c12px_night);
        }

        // These listeners come from initListeners, which must run first; otherwise null listeners
        // would be set.
        goodsGrid.setOnItemClickListener(itemClickListener);
        // The open-membership link in the header is hidden because this is already the purchase
        // page.
        findViewById(R.id.user_vip_open).setVisibility(View.GONE);

        wechatLayout.setOnClickListener(clickListener);
        aliPayLayout.setOnClickListener(clickListener);
        findViewById(R.id.title_back).setOnClickListener(clickListener);
    }

    /**
     * Branches like VipIntroduceActivity.refreshVipInfo, with two differences. The cached flag is
     * read as the string getIs_vip compared with "1", and no buttons change.
     */
    final void refreshUserInfo() {
        if (!UserSession.getInstance().isLoggedIn()) {
            nameText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
            nameText.setText(getResources().getString(R.string.login_tips));

            dueText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
            dueText.setText(getResources().getString(R.string.user_logined_vip));

            headerImage.setImageResource(R.drawable.toux_zhanwei_ic);
            headerStrokeImage.setVisibility(View.GONE);
        } else {
            nameText.setText(UserManager.getInstance().getUser().getNickname());

            Glide.with(BaseActivity.currentActivity)
                    .load(UserManager.getInstance().getUser().getAvatar())
                    .into(headerImage);
            headerStrokeImage.setVisibility(View.VISIBLE);

            if (vipInfo == null) {
                // 1.没有调用接口
                // 2.接口出错
                nameText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
                dueText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
                if (!"1".equals(UserManager.getInstance().getUser().getIs_vip())) {
                    dueText.setText(getResources().getString(R.string.user_not_vip));
                } else {
                    dueText.setText("");
                }
            } else if ("1".equals(vipInfo.getIs_enabled())) {
                // 1 vip
                long due = vipInfo.getEnd_time();
                nameText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
                dueText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
                String str = String.format(getString(R.string.user_vip_due), DateUtils.formatDate(due));
                dueText.setText(str);
            } else {
                // 0未开通/过期
                nameText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
                dueText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
                dueText.setText(getResources().getString(R.string.user_vip_timeout));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK, so VipIntroduceActivity reloads membership state on return.
        // It is set before the default back handling, which finishes the page.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        if (!fromPayResult) {
            super.onBackPressed();
        }

        // Runs in both cases. When fromPayResult is false, the default back handling has already
        // run before this call.
        ActivityUtil.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.activity_vip_buy);
        // initListeners runs before bindViews so the views get non-null listeners. bindViews runs
        // before refreshUserInfo and loadGoods, which use the views it finds.
        initListeners();
        bindViews();
        refreshUserInfo();
        loadVipState(true);

        loadGoods();
    }

}
