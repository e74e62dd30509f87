/*
 * Drives the sign-in header of the task center. It inflates a list item holding a seven-column
 * grid of daily cells, loads the sign-in configuration and the coin count over the network, and
 * submits sign-ins. attach must run first: it casts the host to ActivityTaskCenter, finds the
 * content RecyclerView the header inflates against, and builds the adapter before either load
 * starts. Results arrive on the main thread through consumer classes that receive this helper. The
 * grid adapter writes currentDayIndex, and the make-up sign-in dialog later reads it.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.philer.activity.ActivityDelegate;
import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterItem;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.login.ui.LoginActivity;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.task.CoinRecordsListActivity;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.webview.WebViewActivity;

import app.device.Analytics;
import app.device.UcmConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PluginHelperQiandao extends ActivityDelegate {
    RecyclerView recyclerView;
    public AdapterQiandao adapterQiandao;
    boolean autoQiandao;
    ActivityTaskCenter taskCenter;
    BeanQiandao beanQiandao;

    /**
     * Count of completed entries in the last list passed to QiandaoItemAdapter.setItems. It is
     * also the only index a make-up sign-in may target.
     */
    int currentDayIndex = 0;

    /**
     * Checks a sign-in before sending it. With no network it shows a toast. An already completed
     * entry does nothing. An empty id, or the literal text "null", shows a data-error toast.
     * Otherwise it submits the id and the type as text on the io scheduler and delivers the result
     * on the main thread to SignInResultConsumer (given the config) or RetryErrorConsumer.
     */
    private void submitSignIn(BeanQiandao.ConfigBean config) {
        if (!NetworkUtil2.isNetworkAvailable(taskCenter)) {
            ToastUtil.showToast("网络不给力，请检查网络设置");
        } else if (config.isIs_completed()) {
        } else if (TextUtils.isEmpty(config.getId()) || "null".equals(config.getId())) {
            ToastUtil.showToast("数据异常");
        } else {
            UserNetHelper.INSTANCE.submitQiandao(config.getId(), config.getType() + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SignInResultConsumer(this, config), new RetryErrorConsumer(this));
        }
    }

    /**
     * Submits the auto-sign entry of the last loaded BeanQiandao through the same checks as a
     * tapped cell, so beanQiandao must already be set.
     */
    final void autoSignIn() {
        submitSignIn(beanQiandao.getAuto_sign());
    }

    @Override
    public void attach(Activity activity) {
        super.attach(activity);

        autoQiandao = activity.getIntent().getBooleanExtra("autoQiandao", false);
        // The cast ties this helper to ActivityTaskCenter; any other host throws
        // ClassCastException here.
        taskCenter = (ActivityTaskCenter) activity;
        recyclerView = activity.findViewById(R.id.rvContent);
        // Must come after recyclerView is found, because the adapter constructor inflates the
        // header layout against it.
        adapterQiandao = new AdapterQiandao(activity);
        loadQiandao();
        loadMeCoin();
    }

    @Override
    public void onPause() {
        super.onPause();
        loadMeCoin();
    }

    /**
     * Requests the coin count only for a logged-in session; when logged out, no request is made
     * and no consumer runs.
     */
    public void loadMeCoin() {
        if (!UserSession.getInstance().isLoggedIn()) {
        } else {
            UserNetHelper.INSTANCE.getMeCoin()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CoinCountConsumer(this), new CoinCountErrorConsumer(this));
        }
    }

    /**
     * Loads the sign-in configuration whatever the login state, running the request on io and the
     * callbacks on the main thread.
     */
    public void loadQiandao() {
        UserNetHelper.INSTANCE.getQiandao()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignInConfigConsumer(this), new SignInConfigErrorConsumer(this));
    }

    /**
     * Header item of the task center list. It inflates its view once in the constructor, and
     * createView returns that same instance every time.
     */
    public class AdapterQiandao extends AdapterItem implements View.OnClickListener {
        View loginLayout;
        TextView notLoginText;
        TextView meIconText;
        TextView signNumText;
        View bannerView;
        public View bannerBgView;
        RecyclerView qiandaoList;
        View rootView;
        QiandaoItemAdapter itemAdapter;

        public AdapterQiandao(Activity activity) {
            super(activity);
            rootView = LayoutInflater.from(activity).inflate(R.layout.include_qiandao,
                    recyclerView, false);
            loginLayout = rootView.findViewById(R.id.llLogin);
            bannerBgView = rootView.findViewById(R.id.iv_bg2);
            meIconText = rootView.findViewById(R.id.tvMeIcon);
            meIconText.setOnClickListener(this);
            TextView seeDetailText = rootView.findViewById(R.id.tvSeeDetail);
            seeDetailText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            seeDetailText.setOnClickListener(this);
            notLoginText = rootView.findViewById(R.id.tvNotLogin);
            notLoginText.setOnClickListener(this);
            notLoginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            qiandaoList = rootView.findViewById(R.id.rvQiandao);
            qiandaoList.setLayoutManager(new GridLayoutManager(activity, 7));
            bannerView = rootView.findViewById(R.id.ivTaskBanner);
            bannerView.setOnClickListener(this);
            itemAdapter = new QiandaoItemAdapter(activity);
            qiandaoList.setAdapter(itemAdapter);
            signNumText = rootView.findViewById(R.id.tvQiandaoNum);
            bannerBgView.setOnClickListener(this);
            rootView.findViewById(R.id.rlQiandao).setOnClickListener(this);
            // When logged out, the grid shows a fixed seven-cell preview: the first cell is type 0
            // and the other six are type 2.
            if (!UserSession.getInstance().isLoggedIn()) {
                List<BeanQiandao.ConfigBean> configBeans = new ArrayList<>();
                configBeans.add(new BeanQiandao.ConfigBean(0, 3));
                configBeans.add(new BeanQiandao.ConfigBean(2, 3));
                configBeans.add(new BeanQiandao.ConfigBean(2, 5));
                configBeans.add(new BeanQiandao.ConfigBean(2, 5));
                configBeans.add(new BeanQiandao.ConfigBean(2, 6));
                configBeans.add(new BeanQiandao.ConfigBean(2, 8));
                configBeans.add(new BeanQiandao.ConfigBean(2, 10));
                itemAdapter.setItems(configBeans);
            }
        }

        @Override
        public View createView(ViewGroup group) {
            return rootView;
        }

        /**
         * Switches between the logged-in layout and the not-logged-in link on every bind, so a
         * login made while the page is open appears after the next rebind.
         */
        @Override
        public void bindData() {
            super.bindData();
            if (UserSession.getInstance().isLoggedIn()) {
                loginLayout.setVisibility(View.VISIBLE);
                notLoginText.setVisibility(View.GONE);
            } else {
                loginLayout.setVisibility(View.GONE);
                notLoginText.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Dispatches by view id. The banner background, the sign-in area and the not-logged-in
         * link open login only when logged out. The coin text reloads the coin count, and the
         * detail link opens the coin records list. The task banner logs an analytics event and
         * opens a web view with a menu.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_bg2 || id == R.id.rlQiandao || id == R.id.tvNotLogin) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityUtil.startActivity(PluginHelperQiandao.this.activity, LoginActivity.class);
                }
            } else if (id == R.id.tvMeIcon) {
                loadMeCoin();
            } else if (id == R.id.tvSeeDetail) {
                Activity hostActivity = PluginHelperQiandao.this.activity;
                hostActivity.startActivity(new Intent(hostActivity, CoinRecordsListActivity.class));
            } else if (id == R.id.ivTaskBanner) {
                Analytics.onEvent(taskCenter, "m_w_my_tasks_shop");
                // Takes the shop address from the UcmConfig value f_store_url; when that is empty,
                // it builds a fallback host from AppStateUtil.getSignature().
                String shopUrl = UcmConfig.getInstance().getValue("f_store_url");
                if (TextUtils.isEmpty(shopUrl)) {
                    shopUrl = "http://" + AppStateUtil.getSignature() + ".shop.portal.example/";
                }

                Bundle bundle = new Bundle();
                bundle.putString("url", shopUrl);
                bundle.putString("title", taskCenter.getString(R.string.user_task_shop_center));
                bundle.putBoolean("IS_SHOW_MENU", true);
                ActivityUtil.startActivity(PluginHelperQiandao.this.activity, WebViewActivity.class, bundle);
            }
        }

        /**
         * Grid adapter for the daily cells. refresh derives hasBonus and firstUnSignIndex from the
         * current items, and bindItem uses both to choose the bonus badges and the single
         * highlighted cell.
         */
        class QiandaoItemAdapter extends AdapterBase<BeanQiandao.ConfigBean> {
            boolean hasBonus = false;
            int firstUnSignIndex = -1;

            @Override
            protected void bindItem(HolderBaseAdapter holderBaseAdapter, BeanQiandao.ConfigBean config, int position) {
                View ivFanbei = holderBaseAdapter.findView(R.id.ivFanbei);
                TextView tvBeilv = holderBaseAdapter.findView(R.id.tvBeilv);
                View llIconBack = holderBaseAdapter.findView(R.id.llIconBack);
                TextView tvDays = holderBaseAdapter.findView(R.id.tvDays);
                ImageView ivRichman = holderBaseAdapter.findView(R.id.ivIcon);
                TextView tvMoney = holderBaseAdapter.findView(R.id.tvMoney);
                // When no item has a bonus, the badge is GONE and takes no space. When some do,
                // items with bonus 0 use INVISIBLE, which keeps all cells the same height.
                if (hasBonus) {
                    if (config.getBonus() == 0) {
                        ivFanbei.setVisibility(View.INVISIBLE);
                    } else {
                        ivFanbei.setVisibility(View.VISIBLE);
                        tvBeilv.setText("x" + config.getBonus());
                    }
                } else {
                    ivFanbei.setVisibility(View.GONE);
                }
                tvMoney.setText("+" + config.getBase());
                int type = config.getType();
                boolean isCompleted = config.isIs_completed();
                tvDays.setText((position + 1) + "天");
                // Types 0 and 1 pick their icon by completion, type 2 always shows the unsigned
                // icon, and any other type keeps whatever image the recycled view last held. A
                // type 0 cell also replaces the numbered day label.
                switch (type) {
                    case 0:
                        tvDays.setText("今天");
                        ivRichman.setImageResource(isCompleted ? R.drawable.sign_success_ic : R.drawable.unsign_in_ic);
                        break;
                    case 1:
                        ivRichman.setImageResource(isCompleted ? R.drawable.sign_success_ic : R.drawable.sign_reissue_ic);
                        break;
                    case 2:
                        ivRichman.setImageResource(R.drawable.unsign_in_ic);
                        break;
                }

                // Colors are reset to the defaults before the highlight check because holders are
                // recycled. Without the reset, a reused view could keep an earlier cell's
                // highlight.
                llIconBack.setBackgroundResource(R.drawable.solid_circle5_f7f8f9);
                tvDays.setTextColor(Color.parseColor("#888888"));
                tvMoney.setTextColor(Color.parseColor("#c0c0c0"));
                if (position == firstUnSignIndex) {
                    llIconBack.setBackgroundResource(R.drawable.solid_circle5_ffbf00);
                    tvDays.setTextColor(Color.parseColor("#ffffff"));
                    tvMoney.setTextColor(Color.parseColor("#ffffff"));
                }
            }

            /**
             * A logged-out tap opens login. An uncompleted type 0 cell submits directly. An
             * uncompleted type 1 cell opens the paid make-up dialog only if the auto-sign entry is
             * completed and the cell's index equals currentDayIndex: with three completed days,
             * only index 3 (day 4) qualifies. Type 2 cells and completed cells do nothing.
             */
            @Override
            protected void onItemClick(BeanQiandao.ConfigBean bean, View view) {
                super.onItemClick(bean, view);
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityUtil.startActivity(taskCenter, LoginActivity.class);
                    return;
                }
                int type = bean.getType();
                boolean isCompleted = bean.isIs_completed();
                if (type == 0) {
                    if (!isCompleted) {
                        submitSignIn(bean);
                    }
                } else if (type == 1) {
                    if (!isCompleted) {
                        boolean isAutoCompleted = beanQiandao.getAuto_sign().isIs_completed();
                        if (!isAutoCompleted) {
                            return;
                        }
                        int index = items.indexOf(bean);
                        if (index != currentDayIndex) {
                            return;
                        }
                        AnzoUiDialog1Fragment dialog = DialogFactory.createDialog1();
                        dialog.setContentMessage("是否花费5掌豆对第" + (currentDayIndex + 1) + "天补签?");
                        dialog.setLeftButtonMessage("补签");
                        dialog.setRightButtonMessage("取消");
                        // The confirm button reads items at currentDayIndex at the moment it is
                        // pressed, not the tapped bean.
                        dialog.setLeftClickListener(v -> {
                            dialog.dismiss();
                            BeanQiandao.ConfigBean dayBean = items.get(currentDayIndex);
                            submitSignIn(dayBean);
                        });
                        dialog.showStyleDialog(taskCenter);
                    }
                }

            }

            /**
             * Counts completed entries across the whole list before trimming it to seven. For
             * example, 9 entries with 4 completed show a count of 4 and seven cells, and the count
             * can exceed 7.
             */
            @Override
            public void setItems(List<BeanQiandao.ConfigBean> list) {
                currentDayIndex = 0;
                for (BeanQiandao.ConfigBean bean : list) {
                    if (bean.isIs_completed()) {
                        currentDayIndex++;
                    }
                }
                signNumText.setText(currentDayIndex + "");
                if (list != null && list.size() > 7) {
                    list = list.subList(0, 7);
                }
                super.setItems(list);

            }

            /**
             * Resets both flags, then sets firstUnSignIndex to the first item that is neither
             * completed nor type 2, and sets hasBonus if any item has a non-zero bonus. With no
             * items, both keep their reset values.
             */
            @Override
            public void refresh() {
                super.refresh();
                hasBonus = false;
                firstUnSignIndex = -1;
                if (items != null) {
                    for (BeanQiandao.ConfigBean bean : items) {
                        if (!bean.isIs_completed() && bean.getType() != 2) {
                            if (firstUnSignIndex == -1) {
                                firstUnSignIndex = items.indexOf(bean);
                            }
                        }
                        if (bean.getBonus() != 0) {
                            hasBonus = true;
                        }
                    }
                }


            }

            public QiandaoItemAdapter(Activity activity) {
                super(activity, R.layout.adapter_qiandaoitem);
            }

        }
    }
}
