/*
 * Collects a nickname, a gender and, for phone registration, a password, then sends either a phone
 * registration or a third-party-account registration request. onCreate builds the listener objects
 * first, then reads the intent extras, then creates the CompositeDisposable and finally wires the
 * views, because initViews attaches those listeners and reads isThirdLogin. validateInput captures
 * the nickname and password fields that checkNickname, register and thirdRegister send, so those
 * calls send whatever was last captured unless validation ran first. Requests run on the io
 * scheduler and deliver results on the main thread to consumer classes that receive this activity.
 * The back button opens a confirmation dialog instead of leaving.
 */
package com.pelrodex.user.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.StringUtils;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiBaseDialogFragment;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号注册时，填写昵称和密码页面
 */
public class FillInfoActivity extends BaseActivity {
    EditText usernameInput;
    private EditText passwordInput;
    public RadioGroup genderGroup;
    FrameLayout passwordLayout;
    TextView tipsText;
    /**
     * Set only when the open id, token and name extras are all non-empty; it decides whether the
     * password layout is shown.
     */
    boolean isThirdLogin;
    private String phone;
    private String code;
    private String password;
    private String nickname;
    private String thirdOpenId;
    private String thirdToken;
    private String thirdName;
    private String thirdHeader;
    /**
     * Not assigned anywhere in this class; validateInput rejects it while empty, and both requests
     * send it as params[sex].
     */
    String sex;
    /**
     * Created on the first checkNickname call and reused afterwards.
     */
    LoadingDialog loadingDialog;
    private TextWatcher textWatcher;
    private RadioGroup.OnCheckedChangeListener checkedChangeListener;
    private View.OnClickListener clickListener;
    /**
     * Confirmation dialog for leaving unfinished; built once and reused.
     */
    AnzoUiDialog1Fragment dialog;
    /**
     * Collects every request subscription; it is created in onCreate, so requests started before
     * onCreate would hit a null field.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * With no intent, every extra stays null and isThirdLogin stays false, which leads to the
     * phone flow.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        thirdOpenId = intent.getStringExtra("third_open_id");
        thirdToken = intent.getStringExtra("third_token");
        thirdName = intent.getStringExtra("third_name");
        thirdHeader = intent.getStringExtra("register_third_header");
        phone = intent.getStringExtra("register_phone");
        code = intent.getStringExtra("register_code");
        // All three values are needed; for example, an open id and token with an empty name still
        // count as phone registration, and the password field is shown.
        if (!TextUtils.isEmpty(thirdOpenId) && !TextUtils.isEmpty(thirdToken) && !TextUtils
                .isEmpty(thirdName)) {
            isThirdLogin = true;
        }
        // Defaulted so that thirdRegister sends an empty string, not null, as params[avatar].
        if (thirdHeader == null) {
            thirdHeader = "";
        }
    }

    /**
     * Assumes initListeners already ran, otherwise null listeners would be attached to the views.
     */
    private void initViews() {

        usernameInput = this.findViewById(R.id.usernameInput);
        passwordInput = this.findViewById(R.id.passwordInput);
        genderGroup = this.findViewById(R.id.RadioGroup);
        passwordLayout = this.findViewById(R.id.passwordLayout);
        tipsText = this.findViewById(R.id.setpwd_tips);

        // Only the phone flow changes visibility here; in the third-party flow both views keep
        // their layout-defined visibility.
        if (!isThirdLogin) {
            passwordLayout.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.GONE);
        }
        usernameInput.addTextChangedListener(textWatcher);
        genderGroup.setOnCheckedChangeListener(checkedChangeListener);
        tipsText.setOnClickListener(clickListener);
        findViewById(R.id.registerBtn).setOnClickListener(clickListener);
        findViewById(R.id.backImage).setOnClickListener(clickListener);
    }

    /**
     * Sends the nickname captured by the last validateInput call; the loading dialog is shown
     * after the request is subscribed, and this method does not hide it.
     */
    final void checkNickname() {
        compositeDisposable.add(UserNetHelper.INSTANCE.checkUserNickName(nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FillInfoNicknameCheckConsumer(this),
                        new FillInfoNicknameErrorConsumer(this)
                ));
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Must run before initViews, which attaches these three objects to the views.
     */
    private void initListeners() {

        clickListener = new FillInfoClickListener(this);
        textWatcher = new FillInfoNicknameWatcher(this);
        checkedChangeListener = new FillInfoGenderListener(this);

    }

    /**
     * Checks run in order and stop at the first failure: nickname, gender, password (only when its
     * layout is visible) and network. For example, a valid nickname with no gender shows a toast,
     * and neither the password nor the network is checked.
     */
    final boolean validateInput() {
        password = passwordInput.getText().toString();
        nickname = usernameInput.getText().toString();
        if (!validateNickname(usernameInput)) {
            return false;
        }
        if (TextUtils.isEmpty(sex)) {
            ToastUtil.showToast(this, "性别没选哦");
            return false;
        }
        if (passwordLayout.getVisibility() == View.VISIBLE) {
            if (!isPasswordValid(password)) {
                passwordInput.setError("请输入6~20位密码，数字或字母");
                return false;
            }
        }
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.base_network_error));
            return false;
        }
        return true;
    }

    /**
     * matches() requires the whole string to fit: "abc123" passes, while "abc12" (five characters)
     * and "abc 123" (contains a space) fail.
     */
    private boolean isPasswordValid(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        Pattern p = Pattern.compile("[a-zA-Z0-9]{6,20}", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(password);
        return m.matches() ? true : false;
    }

    /**
     * The early return stops repeated back presses from showing the same dialog twice; only the
     * left button gets a listener here.
     */
    final void showUnfinishedDialog() {
        if (dialog == null) {
            dialog = new AnzoUiDialog1Fragment();
            dialog.setContentMessage("还没填完 Σ( ° △ °|||)︴");
            dialog.setLeftButtonMessage("狠心拒绝");
            dialog.setRightButtonMessage("继续写完");
            dialog.setLeftClickListener(new FillInfoCloseClickListener(this));
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.showStyleDialog(this);
    }

    /**
     * The password is sent as an MD5 hash, and the channel value joins the channel string and the
     * version code, so channel "x" with version 12 gives "x12".
     */
    final void register() {
        Map map = new HashMap();
        map.put("params[phone]", phone);
        map.put("params[code]", code);
        map.put("params[pwd]", StringUtils.md5(password));
        map.put("params[nickname]", nickname);
        map.put("params[sex]", sex);
        map.put("params[game]", AppStateUtil.getSignature());
        map.put("params[channel]", com.meituan.android.walle.WalleChannelReader.getChannel(this) + SystemUtil2.getVersionCode
                (this));
        compositeDisposable.add(UserNetHelper.INSTANCE.registerFillInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FillInfoTaskLoginConsumer(this),
                        new FillInfoTaskLoginErrorConsumer(this)
                ));
    }

    /**
     * Unlike register, the password is sent unhashed under the key params[password], and game and
     * channel parameters are not included.
     */
    final void thirdRegister() {
        Map<String, String> map = new HashMap<>();
        map.put("params[phone]", phone);
        map.put("params[code]", code);
        map.put("params[password]", password);
        map.put("params[openId]", thirdOpenId);
        map.put("params[thirdToken]", thirdToken);
        map.put("params[thirdName]", thirdName);
        map.put("params[nickname]", nickname);
        map.put("params[avatar]", thirdHeader);
        map.put("params[sex]", sex);
        compositeDisposable.add(UserNetHelper.INSTANCE.thirdRegisterFillInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FillInfoLoginConsumer(this),
                        new FillInfoLoginErrorConsumer(this)));
    }

    /**
     * Checks run in order: empty, any forbidden ASCII or full-width punctuation, shorter than 2,
     * all digits, longer than 10. For example, "12345" passes the first three checks but fails the
     * all-digits check, and "a" fails as too short. Length counts UTF-16 characters.
     */
    public boolean validateNickname(EditText editText) {
        if (editText == null) {
            return false;
        } else {
            String value = editText.getText().toString();
            if (TextUtils.isEmpty(value)) {
                editText.setError("没有昵称怎么一起玩耍");
                return false;
            } else {
                Pattern pattern = Pattern
                        .compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{" +
                                "}【】‘；：”“’。，、？]");
                Matcher matcher = pattern.matcher(value);
                // find() rejects the name if even one forbidden character appears anywhere in it.
                if (matcher.find()) {
                    editText.setError("昵称不能包含奇怪的字符");
                    return false;
                } else if (value.length() < 2) {
                    editText.setError("昵称太短小(2~10个字符)");
                    return false;
                } else if (isAllDigits(value)) {
                    editText.setError("用户名不允许输入纯数字字符！");
                    return false;
                } else if (value.length() > 10) {

                    editText.setError("当超出10个字时，输入无效");
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * matches() covers the whole string with ASCII digits only, so "12a" and the empty string both
     * return false.
     */
    public boolean isAllDigits(String content) {
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(content);
        return matcher.matches() ? true : false;
    }

    /**
     * super is not called, so the back button never closes the screen directly; it always goes
     * through the dialog.
     */
    @Override
    public void onBackPressed() {
        showUnfinishedDialog();
    }

    /**
     * The static LoginActivity.hideShopEntry flag chooses between a two-button dialog with a shop
     * link and a single-button dialog. A new dialog is built on each call, and each branch
     * installs its own dismiss listener.
     */
    final void showRegisterSuccessDialog() {
        AnzoUiBaseDialogFragment dialog;
        if (!LoginActivity.hideShopEntry) {
            AnzoUiDialog1Fragment dialog1 = new AnzoUiDialog1Fragment();
            dialog = dialog1;
            dialog1.setContentMessage("注册成功，已为您发放注册奖励的掌豆，可以免费兑换很多物品哦");
            dialog1.setLeftButtonMessage("以后再说");
            dialog1.setRightButtonMessage("去看看");
            dialog.setDismissListener(new FillInfoFinishOnDismissListener(this));
            dialog1.setLeftClickListener(new FillInfo1DialogDismissListener(this, dialog1));
            dialog1.setRightClickListener(new FillInfoShopClickListener(this, dialog1));
        } else {
            AnzoUiDialog3Fragment dialog1 = DialogFactory.createDialog3();
            dialog = dialog1;
            dialog1.setContentMessage("注册成功，已为您发放注册奖励的掌豆，可以免费兑换很多物品哦");
            dialog1.setButtonMessage("知道了");
            dialog.setDismissListener(new FillInfoDismissListener(this));
            dialog1.setClickListener(new FillInfo3DialogDismissListener(this, dialog1));
        }
        dialog.showStyleDialog(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden before the content view is set.
        hideActionBar();
        setContentView(R.layout.user_activity_fill_info);

        initListeners();

        readIntentExtras();

        // Created before initViews so that any request fired from a view listener finds it ready.
        compositeDisposable = new CompositeDisposable();
        initViews();
    }

}
