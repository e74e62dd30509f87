/*
 * Lets the user report a comment or other item. When the network is down the screen closes at
 * once. Otherwise it reads the target item, recipient and nickname from the intent, builds the
 * views, and fetches the list of report reasons from the server into a spinner. The fetched
 * reasons are kept in two parallel lists, so the spinner position chosen in submitReport indexes
 * straight into the models to find the reason id. Sending needs a logged-in user, otherwise the
 * login screen opens instead, and a successful report shows a toast and closes the screen.
 */
package com.evvenix.lol.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvenix.core.AppContext;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.model.ReportReasonModel;
import com.evvenix.lol.support.component.common.ActivityNavigator;
import com.evvenix.lol.support.component.common.LoadingDialog;
import com.evvenix.lol.support.component.common.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.support.component.util.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

public class ContentReportActivity extends BaseActivity {
    
    /**
     * Sent as item_kind; replaced only when the intent carries a non-empty "itemtype" extra.
     */
    private String itemKind = "comment";
    private String itemId;
    private String toUserId;

    private EditText reportInput;
    private Spinner reasonSpinner;
    private ArrayAdapter<String> reasonAdapter;

    /**
     * reasonDescs and reasonModels are filled in the same loop and order, so spinner row i always
     * describes reasonModels.get(i).
     */
    private ArrayList<String> reasonDescs = new ArrayList<String>();
    private ArrayList<ReportReasonModel.ReportReasonItemModel> reasonModels = new ArrayList<ReportReasonModel.ReportReasonItemModel>();
    private String nickname;
    
    /**
     * Created in the reasons request's onStart and hidden on both success and failure; the null
     * checks cover a callback arriving before onStart has run.
     */
    public LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked before setContentView, so no layout is inflated for a screen that closes
        // immediately; the return skips the rest of setup.
        if (!ApiClient.isNetworkAvailable()) {
            ToastUtil.showToast("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
            finish();
            return;
        }
        setContentView(R.layout.global_comments_content_report);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

        // Must run before initViews, which writes nickname into the header view.
        readIntentExtras();    
        initViews();
        initListeners();
        // Runs last because its success callback uses reasonSpinner, which initViews assigns.
        loadReasons();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.banner_title)).setText("举报");
        reportInput = (EditText) findViewById(R.id.report);
        reportInput.requestFocus();
        reasonSpinner = (Spinner) findViewById(R.id.report_reason_spinner);
        ((TextView) findViewById(R.id.report_nickname)).setText(nickname);
    }

    private void initListeners() {
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard from whichever view holds focus before the screen closes.
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }
        });

        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only warns; control falls through to the login check and the request is
                // still attempted.
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
                }
                // A user who is not logged in is sent to login and no report is built.
                if (AppContext.getInstance().getUserManager().isLogin()) {
                    submitReport();
                } else {
                    ActivityNavigator.startLogin(ContentReportActivity.this);
                }
            }
        });
    }

    /**
     * Issues one request; on success the reasons are appended to both lists and bound to the
     * spinner, while a null or data-less reply closes the screen.
     */
    public void loadReasons() {
        final RequestParams params = new RequestParams();
        ApiClient.request(this, ApiClient.REPORT_REASONS_URL, params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                ReportReasonModel reasonModel = (ReportReasonModel) ApiClient.parseJson(content, ReportReasonModel.class);
                if((loadingDialog != null)){
                    loadingDialog.hideLoading();
                }
                if (reasonModel != null && reasonModel.getData() != null) {
                    // The lists are appended to, not cleared, so each successful call adds its
                    // reasons after any already held.
                    reasonModels.addAll(reasonModel.getData());
                    for (ReportReasonModel.ReportReasonItemModel model : reasonModels) {
                        reasonDescs.add(model.getDesc());
                    }
                    reasonAdapter = new ArrayAdapter<String>(ContentReportActivity.this, R.layout.global_comments_report_spinner_title, reasonDescs);
                    reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    reasonSpinner.setAdapter(reasonAdapter);
                }else{
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
                // Without the reason list there is nothing to choose from, so the screen closes.
                finish();
            }

            @Override
            public void onStart() {
                super.onStart();
                loadingDialog = new LoadingDialog(ContentReportActivity.this);
                loadingDialog.showLoading();
            }
        });
    }

    public void submitReport() {
        String desc = reportInput.getText().toString();
        // When nothing is selected or the list is empty the position falls outside the bounds
        // check and reason_id is sent as an empty string; with three reasons and position 2, the
        // third reason's id is sent.
        int selectedPos = reasonSpinner.getSelectedItemPosition();
        String selectedReasonId = "";
        if (selectedPos >= 0 && selectedPos < reasonModels.size()) {
            selectedReasonId = reasonModels.get(selectedPos).getId();
        }
        final RequestParams params = new RequestParams();
        params.put("game", "lol");
        // Only logged-in users reach this method through the send button, so userid and token are
        // normally present.
        if (AppContext.getInstance().getUserManager().isLogin()) {
            params.put("userid", AppContext.getInstance().getUserManager().getUserId());
            params.put("token", AppContext.getInstance().getUserManager().getToken());
        }
        params.put("touserid", toUserId);
        params.put("item_kind", itemKind);
        params.put("item_id", itemId);
        params.put("reason_id", selectedReasonId);
        params.put("content", desc);

        // Records an analytics event named after the typed description text.
        MobclickAgent.onEvent(this, desc);
        ApiClient.request(this, ApiClient.REPORT_SUBMIT_URL, params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                ToastUtil.showToast("\u60a8\u7684\u4e3e\u62a5\u5df2\u53d7\u7406\uff0c\u8c22\u8c22\uff01");
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable t) {

            }
        });
        
        // Logged as soon as the request is started, before any response arrives.
        MobclickAgent.onEvent(ContentReportActivity.this, "\u4e3e\u62a5"); 
    }

    private void readIntentExtras() {
        itemId = getIntent().getStringExtra("mItemId");
        toUserId = getIntent().getStringExtra("touserid");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("itemtype"))) {
            itemKind = getIntent().getStringExtra("itemtype");
        }
        nickname = getIntent().getStringExtra("nickname");
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }
    /**
     * Every close path (offline start, back button, failed reason load, successful report) passes
     * through here, so the ActivityUtils hook runs before the activity finishes.
     */
    @Override
    public void finish() {
        ActivityUtils.onActivityFinish(this);
        super.finish();
    }

}
