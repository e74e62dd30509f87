/*
 * Queries the account's remaining property before cancellation and lists each item with its count
 * text. queryAccountBelong shows the loading dialog and sends the request, and
 * LogOffCheckPropertyAccountsConsumer or LogOffCheckPropertyErrorConsumer receives the outcome.
 * showPropertyList and loadingDialog are package-visible. The screen reuses the safety-check
 * layout, hiding its safety section and showing only the property section, and pending requests
 * are disposed in onDestroy.
 */
package com.pelrodex.user.setting.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.user.R;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.setting.entity.AccountBelongBean;
import com.pelrodex.view.dialog.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LogOffCheckPropertyActivity extends BaseActivity {

    private LinearLayout safeLayout;
    private LinearLayout propertyLayout;
    private TextView submitButton;
    /**
     * Set by showPropertyList; it is true only if no parsed item count is above zero.
     */
    boolean canApplyCancel;

    private CompositeDisposable disposables;

    LoadingDialog loadingDialog;

    private View.OnClickListener clickListener = new LogOffCheckPropertyClickListener(this);

    /**
     * Rebuilds all rows on each call. Each item's number string is parsed: a count above zero
     * blocks cancellation and uses the f05353 colour, while zero or less uses the normal text
     * colour. A number that fails to parse is logged and skipped, so it neither colours its row
     * nor blocks cancellation. For example, "0" and "3" give false, while "0" and "x" leave true;
     * an empty list gives true.
     */
    final void showPropertyList(List<AccountBelongBean> list) {
        canApplyCancel = true;
        propertyLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View v = View.inflate(this, R.layout.user_item_check_unregist_enable, null);
            TextView itemDesc = v.findViewById(R.id.tv_item_desc);
            TextView status = v.findViewById(R.id.tv_status);
            itemDesc.setText(list.get(i).getDesc());
            status.setText(list.get(i).getNum_dec());
            try {
                if (Integer.parseInt(list.get(i).getNumber()) > 0) {
                    canApplyCancel = false;
                }
                status.setTextColor(Integer.parseInt(list.get(i).getNumber()) > 0
                        ? getResources().getColor(R.color.user_color_f05353)
                        : getResources().getColor(R.color.t_1)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
            propertyLayout.addView(v);
        }
        // The button stays hidden until the list is shown, and its label then follows
        // canApplyCancel.
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(canApplyCancel
                ? "申请注销"
                : "完成");
    }

    private void queryAccountBelong() {
        loadingDialog.show();
        disposables.add(UserNetHelper.INSTANCE.findAccountBelong()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogOffCheckPropertyAccountsConsumer(this),
                        new LogOffCheckPropertyErrorConsumer(this)));
    }

    private void initViews() {
        disposables = new CompositeDisposable();
        loadingDialog = new LoadingDialog(this);
        ImageView closeButton = findViewById(R.id.img_close);
        closeButton.setOnClickListener(clickListener);
        TextView checkTitle = findViewById(R.id.tv_check_tips);
        checkTitle.setText("正在查询您账号的剩余财产");
        safeLayout = findViewById(R.id.ll_account_safe);
        propertyLayout = findViewById(R.id.ll_account_property);
        // Only the property section is used on this screen; the safety section belongs to the
        // shared layout.
        safeLayout.setVisibility(View.GONE);
        propertyLayout.setVisibility(View.VISIBLE);
        submitButton = findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(clickListener);
        // Hidden until showPropertyList runs.
        submitButton.setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_check_unregist_enable);
        initViews();
        queryAccountBelong();
    }

    @Override
    protected void onDestroy() {
        // Disposing before the base teardown stops the consumers from touching this activity's
        // views afterwards.
        disposables.dispose();
        super.onDestroy();
    }
}
