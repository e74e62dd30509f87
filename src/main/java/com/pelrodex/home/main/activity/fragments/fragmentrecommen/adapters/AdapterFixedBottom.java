/*
 * Shows the feedback footer of the recommendation page and is bound to the whole BeanRecommen
 * rather than to a sub-entry. The first bind of each bean reports the value 0. The two rating
 * buttons report 1 and -1 through the same request, and the text link opens a feedback form
 * screen. The request is subscribed on an IO thread, and its result or error is delivered on the
 * main thread to FeedbackConsumer or ErrorConsumer. The bean's feedback_status picks which of the
 * three state layouts is visible.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.net.HomeNetHelper;
import com.pelrodex.user.setting.activity.FeedBackContentActivity;
import com.pelrodex.view.dialog.LoadingDialog;

/**
 * 推荐页底部反馈
 */
public class AdapterFixedBottom extends AdapterMultyType.AdapterType {

    public AdapterFixedBottom(Activity activity) {
        super(activity, R.layout.adapter_recommen_fixedbottom);
    }

    /**
     * Created on the first non-zero submission and reused afterwards.
     */
    LoadingDialog loadingDialog;

    Handler handler = new Handler();

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter mHolder, Object item, int position) {
        BeanRecommen beanRecommen = (BeanRecommen) item;
        // isReportedShow is stored on the bean itself, so rebinding the same bean, for example
        // after scrolling back, does not send the 0 report again.
        if(!beanRecommen.isReportedShow){
            beanRecommen.isReportedShow = true;
            submitHelpful(0,beanRecommen);
        }
        int feedback_status = beanRecommen.getFeedback_status();

        View ivZan = mHolder.findView(R.id.ivZan);
        View ivNoHelp = mHolder.findView(R.id.ivNoHelp);
        View tvFankui = mHolder.findView(R.id.tvFankui);
        // Each clickable view carries the bean as its tag, because onClick is shared by the whole
        // adapter and receives only the view.
        ivZan.setTag(item);
        ivNoHelp.setTag(item);
        tvFankui.setTag(item);

        View rlState1 = mHolder.findView(R.id.rlState1);
        ivZan.setOnClickListener(this);
        ivNoHelp.setOnClickListener(this);
        tvFankui.setOnClickListener(this);

        View rlState2 = mHolder.findView(R.id.rlState2);

        View rlState3 = mHolder.findView(R.id.rlState3);


        // Status 0 shows the rating buttons, 1 shows only the third layout and -1 shows the
        // second; any other value returns and leaves all three visibilities unchanged.
        if (feedback_status == 0) {
            //显示0 布局，有用没用
            rlState1.setVisibility(View.VISIBLE);
            rlState2.setVisibility(View.GONE);
        }else if (feedback_status == 1) {
            //反馈成功
            rlState1.setVisibility(View.GONE);
            rlState2.setVisibility(View.GONE);
            rlState3.setVisibility(View.VISIBLE);
            return;
        }else if (feedback_status == -1) {
            rlState1.setVisibility(View.GONE);
            rlState2.setVisibility(View.VISIBLE);
        }else {
            return;
        }

        rlState3.setVisibility(View.GONE);
    }

    @Override
    protected boolean matchesItem(Object item, int position) {
        if(item instanceof BeanRecommen){
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // ivZan sends 1 and ivNoHelp sends -1, and both show the loading dialog while the request
        // runs.
        if (id == R.id.ivZan) {
            submitHelpful(1,(BeanRecommen) v.getTag());
        } else if (id == R.id.ivNoHelp) {
            submitHelpful(-1,(BeanRecommen) v.getTag());
        } else if (id == R.id.tvFankui) {
            //反馈界面
            Bundle bundle = new Bundle();
            bundle.putString("parent_id", "90");
            bundle.putString("parent_type", "推荐页反馈");
            bundle.putString("parent_prompt", "亲，请尽量描述详细一点");
            ActivityUtil.startActivity(activity, FeedBackContentActivity.class, bundle);
        }
    }

    private void submitHelpful(int h, final BeanRecommen beanRecommen){
        // The report with 0 made from bindItem runs without a dialog; only the button values 1 and
        // -1 show it.
        if(h != 0){
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            loadingDialog.show();
        }
        HomeNetHelper.INSTANCE.subHelpful(h)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new FeedbackConsumer(this, h, beanRecommen),
                        new ErrorConsumer(this));
    }
}
