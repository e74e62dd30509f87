/*
 * Lets a user set a new password for a phone number that was verified before this screen opened.
 * onCreate reads the phone number and verification code from the launching intent and wires the
 * tap handlers. On submit, validateInput copies the typed password into the password field, and
 * only then does submitResetPassword send phone, code and the hashed password to the reset
 * endpoint. A loading dialog is created when the request starts and dismissed on either outcome,
 * and the screen closes only when the response status is "52".
 */
package com.evvenix.lol.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.model.MessageVertifyCodeModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.BaseActivity;

import org.apache.http.Header;

/**
 * 修改密码activity
 */
public class ResetPwdActivity extends BaseActivity {

    /**
     * Set only by validateInput and read by submitResetPassword, so validation must run before
     * each submit or the empty initial value would be hashed and sent.
     */
    private String password = "";

    /**
     * Comes from the "phone" extra and stays null when the intent has no extras; it is then sent
     * to the server unchanged.
     */
    private String phone;

    private String verifyCode;

    private EditText passwordInput;

    private EditText confirmPasswordInput;

    private ImageView showPasswordCheck;

    /**
     * Replaced by a new dialog in each request's onStart, so it always refers to the dialog of the
     * latest request.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lol_reset_password);
        ((TextView) findViewById(R.id.banner_title)).setText("修改密码");
        // Extras are optional: without them the phone label keeps its layout text and both phone
        // and verifyCode stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            phone = getIntent().getExtras().getString("phone");
            verifyCode = getIntent().getExtras().getString("code");
            ((TextView) findViewById(R.id.phone_num)).setText("当前手机号码：" + phone);
        }

        ((LinearLayout) findViewById(R.id.parent)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the root layout outside the inputs dismisses the soft keyboard.
                hideSoftInput3();
            }
        });
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateInput shows its own error hints on the fields, so a failed check needs
                // no further handling here.
                if (validateInput()) {
                    submitResetPassword();
                }
            }
        });

        passwordInput = (EditText) findViewById(R.id.password_new);
        confirmPasswordInput = (EditText) findViewById(R.id.password_new_again);
        showPasswordCheck = (ImageView) findViewById(R.id.show_password_check);
        showPasswordCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePasswordVisibility();
            }
        });
        findViewById(R.id.show_password_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });
    }

    /**
     * Hides the keyboard by passing the window token of whichever view currently holds focus.
     */
    private void hideSoftInput3() {
        // 获取软键盘信息
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到当前光标所在的View
        View mView = getCurrentFocus();
        m.hideSoftInputFromWindow(mView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

    }

    private void togglePasswordVisibility() {
        // The new-password field's input type is the toggle state. It counts as shown only when it
        // equals exactly TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, and the confirm field is switched
        // in both branches so both fields stay in the same mode.
        if (passwordInput.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            // 显示密码
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Puts the cursor back at the end of the text after the input type changes.
            passwordInput.setSelection(passwordInput.getText().length());
            confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            showPasswordCheck.setImageResource(R.drawable.icon_check);
        } else {

            // Hidden mode combines the text class with the password variation, which masks the
            // characters again.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setSelection(passwordInput.getText().length());
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            showPasswordCheck.setImageResource(R.drawable.icon_uncheck);
        }
    }

    public void submitResetPassword() {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("verifyCode", verifyCode);
        // Only the output of ImageLoader.hash is sent, never the raw typed password.
        params.put("newPassword", ImageLoader.hash(password));
        ApiClient.request(ResetPwdActivity.this,
                ApiClient.URL_RESET_PASSWORD, params, new JsonResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();

                        loadingDialog = new LoadingDialog(ResetPwdActivity.this);
                        loadingDialog.showDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String content, Throwable error) {
                        // Guards against a failure callback that arrives before onStart has
                        // created the dialog.
                        if (loadingDialog != null) {
                            loadingDialog.dismissDialog();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        MessageVertifyCodeModel newsUserReturn = (MessageVertifyCodeModel) ApiClient.parseJson(content,
                                MessageVertifyCodeModel.class);
                        // Relies on onStart having already created the dialog for this request.
                        loadingDialog.dismissDialog();

                        // Success needs a parsed model whose status string equals "52". A null
                        // model, a null status or any other value shows the failure toast and
                        // leaves the screen open so the user can retry.
                        if (newsUserReturn != null) {
                            if (newsUserReturn.getStatus() != null
                                    && newsUserReturn.getStatus().equals("52")) {
                                ToastUtil.showToast("修改密码成功!");
                                finish();
                            } else {
                                ToastUtil.showToast("修改密码失败!");
                            }
                        } else {
                            ToastUtil.showToast("修改密码失败!");
                        }

                    }

                });
    }

    /**
     * Both rules are checked independently so both fields can show errors at once. For example,
     * "abc" and "abd" fail the length rule (3 < 6) and the match rule; "abcdef" twice passes.
     */
    private boolean validateInput() {
        boolean valid = false;
        password = passwordInput.getText().toString();
        String conPassword = confirmPasswordInput.getText().toString();
        valid = true;
        if (password.length() < 6) {
            passwordInput.setError("密码长度小于6");
            valid = false;
        }

        if (!password.equals(conPassword)) {
            confirmPasswordInput.setError("两次输入的密码不同");
            valid = false;
        }
        return valid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired with onPause so each visit is recorded as a start and an end.
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests started with this activity as their context once it is destroyed.
        ApiClient.cancelRequests(this, true);
    }
}
