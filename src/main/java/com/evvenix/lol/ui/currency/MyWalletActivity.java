/*
 * Shows the user's wallet: avatar with an optional frame, nickname, and two coin balances that are
 * fetched from the server. onCreate builds the listeners first, because loadConfig attaches
 * requestListener and initViews attaches clickListener. Two remote feature flags decide which coin
 * rows appear and which clicks open the task center, each with its own request code. A
 * coinInfoLoading flag, set and cleared by the request listener, keeps a reload from starting
 * while one is pending, and coming back from the task center triggers a reload.
 */
package com.evvenix.lol.ui.currency;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.AppConstants;
import com.evvenix.core.AppContext;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.UserBean;
import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.ui.BaseActivity;
import com.pelrodex.activitys.activitytaskcenter.ActivityTaskCenter;
import com.evvenix.lol.ui.task.model.UcmImage;
import com.pelrodex.view.webview.WebViewActivity;
import com.pelrodex.view.widget.CircleImageView;
import com.evvenix.module.guess.CurrencyInfoRequest;
import com.evvenix.module.guess.bean.CurrencyInfoBean;
import com.evvenix.module.guess.bean.CurrencyInfoDetailBean;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import app.device.UcmConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyWalletActivity extends BaseActivity {
    /**
     * Read from the "g_baodoushow" flag; when on, the A-coin row is shown and the B-coin row's
     * click opens the task center.
     */
    private boolean showBaodouCoins;
    /**
     * Read from the "g_zhangdoushow" flag; when on, the B-coin row is shown and the A-coin row's
     * click opens the task center.
     */
    private boolean showZhangdouCoins;
    private TextView aCoinsView;
    private TextView bCoinsView;
    /**
     * True from the listener's onStart until onSuccess or onError for coinInfoRequestCode; while
     * true, loadCoinInfo does nothing.
     */
    private boolean coinInfoLoading;
    private View.OnClickListener clickListener;
    private CurrencyInfoRequest coinInfoRequest;
    private IRequestStatusListener requestListener;

    /**
     * Passed to the currency request and matched in requestListener; the next two codes are
     * matched in onActivityResult.
     */
    private final int coinInfoRequestCode = 1001;
    private final int freeCoinsRequestCode = 1002;
    private final int taskRequestCode = 1003;
    private final String logTag = "MyWalletActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Must run before loadConfig and initViews, which would otherwise attach null listeners.
        initListeners();
        loadConfig();
        initViews();
        loadCoinInfo();
    }

    private void initViews() {
        CircleImageView headerView = (CircleImageView) findViewById(R.id.my_wallet_header);
        TextView nameView = (TextView) findViewById(R.id.my_wallet_name);
        Button backButton = (Button) findViewById(R.id.banner_back);
        ImageView actionView = (ImageView) findViewById(R.id.banner_action);
        actionView.setVisibility(View.VISIBLE);
        TextView titleView = (TextView) findViewById(R.id.banner_title);
        RelativeLayout coinLayout = (RelativeLayout) findViewById(R.id.wallet_coin_layout);
        RelativeLayout bCoinLayout = (RelativeLayout) findViewById(R.id.b_coin_layout);
        RelativeLayout aCoinLayout = (RelativeLayout) findViewById(R.id.a_coin_layout);
        TextView getCoinView = (TextView) findViewById(R.id.get_coin_tv);
        TextView aCoinNameView = (TextView) findViewById(R.id.a_coin_name);
        TextView bCoinNameView = (TextView) findViewById(R.id.b_coin_name);
        ImageView aGetTagView = (ImageView) findViewById(R.id.a_get_tag);
        ImageView bGetTagView = (ImageView) findViewById(R.id.b_get_tag);
        ImageView headerFgView = (ImageView) findViewById(R.id.my_wallet_header_fg);
        aCoinsView = (TextView) findViewById(R.id.a_coin_count);
        bCoinsView = (TextView) findViewById(R.id.b_coin_count);
        // Requires a session with a user master object; there is no null check here.
        UserBean.UserMasterBean userMaster = AppContext.getInstance().getUserSession().getUserMaster();
        ImageLoader.getInstance().displayImage(userMaster.getAvatar(), headerView, AppConstants.avatarImageOptions);
        String userLogoFrameId = userMaster.getUserLogoFrameId();
        // The avatar frame is drawn only when the frame id is non-empty and UcmImage.map gives a
        // non-empty image address for it.
        if (!TextUtils.isEmpty(userLogoFrameId)) {
            String frame = UcmImage.map.get(userLogoFrameId);
            if (!TextUtils.isEmpty(frame)) {
                ImageLoader.getInstance().displayImage(frame, headerFgView, AppConstants.frameImageOptions);
            }
        }
        nameView.setText(userMaster.getNickname());
        titleView.setText(R.string.my_wallet);

        // An empty configured name leaves the layout's default label.
        if (!TextUtils.isEmpty(AppConstants.aCoinName)) {
            aCoinNameView.setText(AppConstants.aCoinName);
        }

        if (!TextUtils.isEmpty(AppConstants.bCoinName)) {
            bCoinNameView.setText(AppConstants.bCoinName);
        }

        // The shared coin area becomes visible as soon as either flag is on, and each row follows
        // its own flag.
        if (showBaodouCoins) {
            coinLayout.setVisibility(View.VISIBLE);
            aCoinLayout.setVisibility(View.VISIBLE);
        }
        if (showZhangdouCoins) {
            coinLayout.setVisibility(View.VISIBLE);
            bCoinLayout.setVisibility(View.VISIBLE);
        }

        // A non-short-circuit & on two booleans gives the same value as &&. The "get coins" entry
        // appears unless both flags are on; with true and false it shows and both per-row get tags
        // are hidden.
        boolean getCoinsModuleHide = showBaodouCoins & showZhangdouCoins;
        if (!getCoinsModuleHide) {
            getCoinView.setVisibility(View.VISIBLE);
            getCoinView.setOnClickListener(clickListener);
            aGetTagView.setVisibility(View.GONE);
            bGetTagView.setVisibility(View.GONE);
        }
        // Both rows get the listener whatever the flags, and the listener itself checks the flags
        // before acting.
        bCoinLayout.setOnClickListener(clickListener);
        aCoinLayout.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        actionView.setOnClickListener(clickListener);
    }

    private void loadConfig() {
        showBaodouCoins = UcmConfig.getInstance().isFeatureEnabled("g_baodoushow");
        showZhangdouCoins = UcmConfig.getInstance().isFeatureEnabled("g_zhangdoushow");
        coinInfoRequest = new CurrencyInfoRequest(this);
        // Attaches the listener built in initListeners so its callbacks can update coinInfoLoading
        // and the balance views.
        coinInfoRequest.setListener(requestListener);
    }

    private void loadCoinInfo() {
        // Skips the call while a balance request is pending or before loadConfig has created the
        // request.
        if (!coinInfoLoading && coinInfoRequest != null) {
            coinInfoRequest.requestCurrencyInfo(coinInfoRequestCode, logTag, false);
        }
    }

    private void initListeners() {
        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.banner_back:
                        finish();
                        break;
                    case R.id.banner_action:
                        // The help page address comes from remote config and falls back to a
                        // string resource when empty.
                        String url = UcmConfig.getInstance().getValue("g_walletDetailWeb");
                        if (TextUtils.isEmpty(url)) {
                            url = getResources().getString(R.string.my_wallet_help_url);
                        }
                        Bundle b = new Bundle();
                        b.putString("title", getResources().getString(R.string.my_wallet_help_title));
                        b.putString("url", url);
                        ActivityNavigator.startActivityWithExtras(MyWalletActivity.this, WebViewActivity.class, b);
                        break;
                    // The A-coin row uses freeCoinsRequestCode, so its balance refreshes only on
                    // RESULT_OK.
                    case R.id.a_coin_layout:
                        if (showZhangdouCoins) {
                            Bundle bundle = new Bundle();
                            ActivityNavigator
                                    .startActivityForResult(MyWalletActivity.this, ActivityTaskCenter.class, bundle, freeCoinsRequestCode);
                        }
                        break;
                    // The B-coin row uses taskRequestCode, so any return from the task center
                    // refreshes the balance.
                    case R.id.b_coin_layout:
                        if (showBaodouCoins) {
                            Bundle bundleTask = new Bundle();
                            ActivityNavigator.startActivityForResult(MyWalletActivity.this, ActivityTaskCenter.class, bundleTask, taskRequestCode);
                        }
                        break;
                    // Prefers the Zhangdou path with taskRequestCode and otherwise uses
                    // freeCoinsRequestCode; with both flags off the click does nothing, though the
                    // entry is only shown when at least one flag is off.
                    case R.id.get_coin_tv:
                        Bundle bundle = new Bundle();
                        if (showZhangdouCoins) {
                            ActivityNavigator.startActivityForResult(MyWalletActivity.this, ActivityTaskCenter.class, bundle, taskRequestCode);
                        } else if (showBaodouCoins) {
                            ActivityNavigator
                                    .startActivityForResult(MyWalletActivity.this, ActivityTaskCenter.class, bundle, freeCoinsRequestCode);
                        }
                        break;
                    default:
                        break;
                }

            }
        };

        requestListener = new IRequestStatusListener() {
            @Override
            public void onSuccess(int requestCode, BaseBean result) {
                switch (requestCode) {
                    case coinInfoRequestCode:
                        coinInfoLoading = false;
                        if (result != null) {
                            // The result is cast to CurrencyInfoBean, so this code relies on the
                            // request delivering that type for coinInfoRequestCode.
                            CurrencyInfoDetailBean data = ((CurrencyInfoBean) result).getData();
                            if (data != null) {
                                // Empty values keep whatever text the balance views already show.
                                if (!TextUtils.isEmpty(data.getA_coins())) {
                                    aCoinsView.setText(data.getA_coins());
                                }
                                if (!TextUtils.isEmpty(data.getB_coins())) {
                                    bCoinsView.setText(data.getB_coins());
                                }
                            }

                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStart(int requestCode) {
                switch (requestCode) {
                    case coinInfoRequestCode:
                        coinInfoLoading = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(VolleyError error, int requestCode) {
                switch (requestCode) {
                    case coinInfoRequestCode:
                        // Clearing the flag on error lets a later return from the task center
                        // retry; no error is shown to the user.
                        coinInfoLoading = false;
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A return under freeCoinsRequestCode reloads only on RESULT_OK, while taskRequestCode
            // reloads on any result code.
            case freeCoinsRequestCode:
                if (resultCode == RESULT_OK) {
                    loadCoinInfo();
                }
                break;
            case taskRequestCode:
                loadCoinInfo();
                break;
            default:
                break;
        }
    }
}
