/*
 * Screen for submitting a report on a target whose name, id, content, report type and game alias
 * arrive as extras. initView colours the type label's asterisk, disables submit and fetches the
 * report options through ReportOptionConsumer and ReportOptionErrorConsumer. selectedIndex, set
 * through setSelectedIndex, picks one entry of reasons, and showSelectedReason shows it and
 * enables submit. The submit tap checks the description length, then sends the chosen reason's key
 * with the trimmed description.
 */
package com.pelrodex.user.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.next.base.FastOriginalActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.ReportOptionBean;
import com.pelrodex.user.mine.fragment.ReportOptionBotttomFragment;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.status.StatusViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ReportDetailActivity extends FastOriginalActivity {

    /**
     * Report reasons that selectedIndex indexes; submitReport and showSelectedReason both read
     * from it by that index.
     */
    List<ReportOptionBean.ReasonBean> reasons;

    public void setSelectedIndex(Integer selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
    public Integer getSelectedIndex() {
        return selectedIndex;
    }

    public List<ReportOptionBean.ReasonBean> getReasons() {
        return reasons;
    }



    private ImageView backButton;
    private TextView labelContentView;
    private TextView labelTypeView;
    private TextView titleView;
    private TextView menuView;
    private ConstraintLayout titleBar2;
    private EditText userNameEdit;
    private TextView contentView2;
    private TextView reportTypeButton;
    private EditText descEdit;
    TextView descNumView;
    private ConstraintLayout statusLayout;
    StatusViewHelper loadStatusHelper;


    ReportOptionBean reportOption;


    private CompositeDisposable disposables;

    /**
     * Null until a reason is chosen; showSelectedReason does nothing while it is null, so submit
     * stays disabled.
     */
    private Integer selectedIndex = null;

    private String targetUserName;
    private String targetId;
    private String content;
    private String reportType;
    private String gameAlias;


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        disposables = new CompositeDisposable();
        loadStatusHelper = new StatusViewHelper(statusLayout);

        descEdit.addTextChangedListener(new ReportDescTextWatcher(this));

        SpannableString spannableString = new SpannableString("举报类型*");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_label_tips));
        // Colours only index 4 to 5 of "举报类型*", the trailing asterisk, in the tip colour.
        spannableString.setSpan(colorSpan, 4, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        labelTypeView.setText(spannableString);

        // Submit starts disabled and is enabled only by showSelectedReason once a reason is set.
        setSubmitEnabled(false);

        loadReportOptions();
    }

    @Override
    protected void onViewClicked(View v, int id) {
        if (id == R.id.ivBack) {
            ActivityUtil.finishActivity(this);
        } else if (id == R.id.btnReportType) {
            // A new bottom sheet is created on each tap, and its listener holds this activity.
            ReportOptionBotttomFragment reportOptionFragment = new ReportOptionBotttomFragment(new ReportDetailOptionListener(this));
            reportOptionFragment.show(getSupportFragmentManager(), "ReportOptionBotttomFragment");
        } else if (id == R.id.tvMenu) {
            // A description over the limit shows a toast and stops the submit here.
            if (!isDescWithinLimit()) {
                return;
            }
            submitReport();
        }
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        this.targetUserName = bundle.getString("param_target_user_name");
        this.targetId = bundle.getString("param_target_id");
        this.content = bundle.getString("param_content");
        this.reportType = bundle.getString("param_report_tpe");
        this.gameAlias = bundle.getString("param_report_game_alias");
    }

    @Override
    protected void bindViews() {
        backButton = findViewById(R.id.ivBack);
        labelContentView = findViewById(R.id.tvLabelContent);
        labelTypeView = findViewById(R.id.tvLabelType);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.tvTitle);
        menuView = findViewById(R.id.tvMenu);
        menuView.setOnClickListener(this);
        titleBar2 = findViewById(R.id.titleBar);
        userNameEdit = findViewById(R.id.etUserName);
        contentView2 = findViewById(R.id.tvContent);
        reportTypeButton = findViewById(R.id.btnReportType);
        reportTypeButton.setOnClickListener(this);
        descEdit = findViewById(R.id.etDesc);
        descNumView = findViewById(R.id.tvDescNum);
        statusLayout = findViewById(R.id.layoutStatus);
    }

    private boolean isDescWithinLimit() {
        // Length is taken after trimming, so surrounding spaces don't count: 301 visible
        // characters are refused and 300 pass.
        String descContent = descEdit.getText().toString().trim();
        if (descContent.length() > 300) {
            showToast("举报输入内容不得超过300字");
            return false;
        }
        return true;
    }

    private void loadReportOptions() {

        // Loading is shown before the request starts. The request runs on the io scheduler and
        // delivers on the main thread, and its disposable joins the others so it can be cancelled
        // with them.
        loadStatusHelper.showLoading();

        Disposable d = UserNetHelper.INSTANCE.getReportOption()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportOptionConsumer(this), new ReportOptionErrorConsumer(this));
        disposables.add(d);
    }

    private void submitReport() {

        // Sends the chosen reason's key as a string, made by concatenation, together with the
        // trimmed description. reasons.get(selectedIndex) needs a non-null index, and the menu
        // stays unclickable until showSelectedReason has one.
        Disposable disposable = UserNetHelper.INSTANCE.sendReport(
                this.gameAlias,
                this.reportType,
                this.targetId,
                "" + this.reasons.get(selectedIndex).getKey(),
                descEdit.getText().toString().trim()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportResultConsumer(this), new ReportSubmitErrorConsumer(this));
        disposables.add(disposable);
    }

    /**
     * Changes the menu's text colour and turns its clicks on or off; setClickable is what decides
     * whether taps are accepted.
     */
    private void setSubmitEnabled(boolean enable) {
        if (enable) {
            menuView.setTextColor(getResources().getColor(R.color.btn_report_submit_normal));
            menuView.setClickable(true);
        } else {
            menuView.setTextColor(getResources().getColor(R.color.btn_report_submit_disable));
            menuView.setClickable(false);
        }
    }

    /**
     * Fills the user name and content views only from non-empty extras, leaving the layout's
     * defaults otherwise.
     */
    final void showPrefilledInfo() {
        if (!TextUtils.isEmpty(this.targetUserName)) {
            userNameEdit.setText(this.targetUserName);
        }
        if (!TextUtils.isEmpty(this.content)) {
            contentView2.setText(this.content);
        }
    }

    final void showSelectedReason() {
        // Shows the chosen reason's value on the type button and enables submit.
        if (selectedIndex != null) {
            ReportOptionBean.ReasonBean reasonBean = this.reasons.get(selectedIndex);
            reportTypeButton.setText(reasonBean.getValue());
            setSubmitEnabled(true);
        }
    }
}
