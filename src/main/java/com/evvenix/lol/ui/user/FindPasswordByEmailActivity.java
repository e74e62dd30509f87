/*
 * Runs the reset-password-by-email screen. A tap on registerBtn reads and checks the address, then
 * posts it to ApiClient.FIND_PASSWORD_EMAIL_URL. A loading dialog covers the request, and the
 * reply code picks which toast to show. Only code "200" closes the screen. The activity is its own
 * click listener for both the button and the banner back button.
 */
package com.evvenix.lol.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.model.DataModel;
import com.evvenix.lol.support.component.b.ActivityNavigator;
import com.evvenix.lol.support.component.b.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.b.p;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.v;
import com.evvenix.lol.ui.BaseActivity;

import org.apache.http.Header;

public class FindPasswordByEmailActivity extends BaseActivity implements View.OnClickListener {
    private EditText emailInput;
    private String email;
    private Button registerButton;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_by_email);
        // Passes the activity as the title bar listener, so the back tap arrives in onClick under
        // R.id.banner_back.
        setTitle("重置密码", this);

        registerButton = (Button) findViewById(R.id.registerBtn);
        registerButton.setOnClickListener(this);

        // Built once and reused for every request; shown and dismissed by the response handler.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.banner_back:
                ActivityNavigator.back(this);
                break;

            case R.id.registerBtn:
                // validateEmail also stores the trimmed-free raw text in the email field, and
                // sendResetEmail reads that field, so the check must come first.
                if (validateEmail()) {
                    sendResetEmail();
                }
                break;
        }
    }

    private void sendResetEmail() {
        v params = new v();
        params.a("email", email);

        // The request carries the email saved by the last successful validateEmail call.
        ApiClient.post(this, ApiClient.FIND_PASSWORD_EMAIL_URL, params, new JsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                // Dismissing in onFinish rather than in each outcome keeps a single place that
                // closes the dialog.
                super.onFinish();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                ToastUtil.showToast("重置密码邮件发送失败，请稍后重试!");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                // A null parse result falls through to the same generic failure toast as a network
                // error.
                DataModel result = ApiClient.parseResponse(content, DataModel.class);
                if (result != null) {
                    // Codes are compared as strings: "200" means sent, and the screen closes;
                    // "704" means already sent; "703" means the address is unknown; any other code
                    // or a null code gets the generic failure message.
                    if (result.getCode() != null && result.getCode().equals("200")) {
                        ToastUtil.showToast("重置密码邮件发送成功，请登录邮箱查看!");
                        ActivityNavigator.back(FindPasswordByEmailActivity.this);
                    } else if (result.getCode() != null && result.getCode().equals("704")) {
                        ToastUtil.showToast("重置密码邮件已发送，请不要重复请求!");
                    } else if (result.getCode() != null && result.getCode().equals("703")) {
                        ToastUtil.showToast("邮箱不存在，请检查后重试!");
                    } else
                        ToastUtil.showToast("重置密码邮件发送失败，请稍后重试!");
                } else {
                    ToastUtil.showToast("重置密码邮件发送失败，请稍后重试!");
                }
            }

        });

    }

    private boolean validateEmail() {
        // The input is looked up and read again on every tap, so the check always sees the current
        // text.
        emailInput = (EditText) findViewById(R.id.emailInput);
        email = emailInput.getText().toString();

        // Both conditions must hold: p.c must accept the text and it must be at most 100
        // characters; a 101-character address is rejected whatever p.c returns.
        if (!p.c(email) || email.length() > 100) {
            // setError marks the field and returning false stops the request.
            emailInput.setError("邮箱地址不合法");
            return false;
        }

        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish on every close path, including the back button and a successful
        // send.
        p.b(registerButton);
    }
}
