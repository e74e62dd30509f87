/*
 * Lets the signed-in user edit a working copy of their profile and send it to the server:
 * birthday, city, QQ, signature, sex, phone and summoner binding, lane positions, voice
 * preference, favourite heroes, avatar and, with a rename card, nickname. Each click either opens
 * a library dialog or starts another screen. Dialog confirmations come back through the button
 * callbacks under request codes 42 to 48, and screen answers come through onActivityResult, mostly
 * keyed by result code. Each edit updates the on-screen text and the copied User, and most edits
 * also set the dirty flag, so leaving with unsaved changes asks whether to save. saveProfile posts
 * the fields with the session token and, on a "200" reply, stores the copy through UserManager and
 * closes the screen.
 */
package com.evvenix.lol.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.core.AppContext;
import com.evvenix.lol.AvatarDisplayOptions;
import com.evvenix.lol.ImageLoader;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.account.UserManager;
import com.evvenix.lol.model.BaseModel;
import com.evvenix.lol.model.PostFileModel;
import com.evvenix.lol.model.User;
import com.evvenix.lol.model.UserLolInfo;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.HttpCallback;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.util.ViewHelper;
import com.evvenix.lol.support.lib.dialogs.CheckDialogFragment;
import com.evvenix.lol.support.lib.dialogs.DatePickerDialogFragment;
import com.evvenix.lol.support.lib.dialogs.DatePickerListener;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.support.lib.dialogs.DialogCallback;
import com.evvenix.lol.support.lib.dialogs.InputDialogFragment;
import com.evvenix.lol.support.lib.dialogs.InputDialogListener;
import com.evvenix.lol.support.lib.dialogs.ListDialogFragment;
import com.evvenix.lol.support.lib.dialogs.ListItemListener;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.SelectPicPopupWindow;
import com.evvenix.lol.ui.matchrecord.lua.PersonalSummonerBindLuaActivity;
import com.evvenix.support.lib.ucm.UcmManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人资料修改界面。
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, DialogCallback, DatePickerListener, InputDialogListener, DialogButtonListener {

    /**
     * Request codes for started screens; among them onActivityResult checks only REQUEST_AVATAR
     * and REQUEST_SEX, and its other branches are chosen by the result code alone.
     */
    public static final int REQUEST_CITY = 1;
    public static final int REQUEST_SUMMONER_BIND = 2;
    public static final int REQUEST_AVATAR = 3;
    public static final int REQUEST_PHONE_BIND = 4;
    public static final int REQUEST_SEX = 5;
    /**
     * Result codes the child screens answer with; RESULT_PICK_IMAGE has the same value as
     * REQUEST_CITY, so it is accepted only together with REQUEST_AVATAR.
     */
    public static final int RESULT_CITY = 100;
    public static final int RESULT_HERO = 200;
    public static final int RESULT_PICK_IMAGE = 1;
    public static final int RESULT_PHONE_BOUND = 400;
    public static final int RESULT_SEX_CHANGED = 401;
    // ---------- UI 字段 ----------
    protected TextView sexView;
    /**
     * Shows "无" or the server and summoner lines; it is rewritten both in fillViews and when the
     * bind screen answers with RESULT_HERO.
     */
    protected TextView bindView;
    // ---------- 其他字段 ----------
    private LoadingDialog loadingHelper;
    private TextView titleView, birthdayView;
    private TextView cityView;
    private TextView qqView;
    private TextView signatureView;
    private TextView voiceView;
    private TextView positionView;
    private TextView heroView;
    private TextView telBindView;
    private TextView nicknameView;
    private ImageView avatarView;
    /**
     * Working copy made with clone() of UserManager's user in onCreate; every edit goes here, and
     * it is handed to UserManager.saveUser only after the server accepts a save.
     */
    private User user;
    /**
     * Starts at the current time, so the birthday picker opens on today until a birthday is shown
     * or picked.
     */
    private Calendar birthdayCalendar = Calendar.getInstance();
    /**
     * Set by the edits that saveProfile sends and cleared only on a successful save; onBackPressed
     * uses it to choose between asking and leaving. Nickname input, sex change through
     * ProfileModiActivity and avatar upload leave it as is.
     */
    private boolean dirty = false;
    /**
     * Built once on the first dirty back press and reused; its request code 42 routes its buttons
     * to onPositiveButtonClicked(int) and onNegativeButtonClicked(int).
     */
    private SimpleDialogFragment.Builder exitDialog;
    private ImageLoader.DisplayOptions avatarOptions = new AvatarDisplayOptions();
    private ImageLoader avatarLoader = new ImageLoader();
    /**
     * Index order matters: the check dialog reports checked indices into this array, and
     * showPositionPicker rebuilds the checked set by finding these names in the displayed text.
     */
    private String[] positionNames = new String[]{"上单", "中单", "打野", "ADC", "辅助",};

    /**
     * Set only by checkRenameCard's response; when true, saveProfile also sends the nickname from
     * the view.
     */
    private boolean hasRenameCard = false;//是否有改名卡
    /**
     * Time of the last accepted nickname-row click; taps within one second of it are ignored.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // The copy must exist before initViews, because initViews calls updateSexView, which reads
        // user; fillViews then copies the fields into the views that initViews found.
        user = (User) UserManager.getUser().clone();
        initViews();
        fillViews();
    }

    private void initViews() {

        this.loadingHelper = new LoadingDialog(this);

        this.titleView = (TextView) findViewById(R.id.banner_title);
        this.titleView.setText("我的资料");

        this.findViewById(R.id.banner_back).setOnClickListener(this);

        // Most rows route to onClick; the sex row is wired in updateSexView instead, because it
        // may be locked.
        this.findViewById(R.id.personal_birthday_layout).setOnClickListener(this);
        this.findViewById(R.id.personal_city_layout).setOnClickListener(this);
        this.findViewById(R.id.personal_qq_layout).setOnClickListener(this);
        this.findViewById(R.id.personal_voice_layout).setOnClickListener(this);
        this.findViewById(R.id.personal_signature_layout).setOnClickListener(this);
        this.findViewById(R.id.personal_position_layout).setOnClickListener(this);
        this.findViewById(R.id.personal_hero_layout).setOnClickListener(this);
        this.findViewById(R.id.personal_bind_layout).setOnClickListener(this);
        this.findViewById(R.id.submit).setOnClickListener(this);
        this.findViewById(R.id.personal_avatar_layout).setOnClickListener(this);
        this.findViewById(R.id.personal_tel_bind_layout).setOnClickListener(this);
        this.findViewById(R.id.personal_nickname_layout).setOnClickListener(this);

        this.nicknameView = (TextView) ViewHelper.findView(this, R.id.personal_nickname_tv);
        this.birthdayView = (TextView) findViewById(R.id.personal_birthday_tv);
        this.sexView = (TextView) findViewById(R.id.personal_sex_tv);
        this.cityView = (TextView) findViewById(R.id.personal_city_tv);
        this.qqView = (TextView) findViewById(R.id.personal_qq_tv);
        this.signatureView = (TextView) findViewById(R.id.personal_signature_tv);
        this.voiceView = (TextView) findViewById(R.id.personal_voice_tv);
        this.positionView = (TextView) findViewById(R.id.personal_position_tv);
        this.heroView = (TextView) findViewById(R.id.personal_hero_tv);
        this.bindView = (TextView) findViewById(R.id.personal_bind_tv);
        this.avatarView = (ImageView) findViewById(R.id.personal_avatar_tv);
        this.telBindView = (TextView) findViewById(R.id.personal_tel_bind_tv);

        // Runs last here because it needs sexView to be looked up first.
        this.updateSexView();
    }

    /**
     * 用户版本为 "100"（已修改过性别）时，性别一栏不可再点击修改；
     * 并按用户的性别显示文字。
     */
    private void updateSexView() {

        // Version "100" is written in onActivityResult after a sex change, so a changed sex can't
        // be changed again from this row.
        if ("100".equals(user.getUser_ver())) {
            findViewById(R.id.personal_sex_layout).setEnabled(false);
            findViewById(R.id.personal_sex_layout).setOnClickListener(null);
            findViewById(R.id.sex_arrow).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.personal_sex_layout).setEnabled(true);
            findViewById(R.id.personal_sex_layout).setOnClickListener(this);
            findViewById(R.id.sex_arrow).setVisibility(View.VISIBLE);
        }

        // Codes 1 and 2 match setSex and the value parsed after ProfileModiActivity answers; 0 or
        // any other value shows blank.
        if (user.getSex() == 1) {
            sexView.setText("男");
        } else if (user.getSex() == 2) {
            sexView.setText("女");
        } else {
            sexView.setText("");
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.banner_back:
                onBackPressed();
                break;

            case R.id.personal_avatar_layout:
                startActivityForResult(new Intent(this, SelectPicPopupWindow.class), REQUEST_AVATAR);
                break;

            case R.id.personal_nickname_layout://昵称修改
                // Debounce: a second tap 400 ms after the first is dropped, so only one
                // rename-card request runs per burst; the input dialog only opens once that
                // request finishes.
                if (System.currentTimeMillis() - lastClickTime > 1 * 1000) {
                    lastClickTime = System.currentTimeMillis();
                    this.checkRenameCard();
                }

                break;

            case R.id.personal_sex_layout:
                // ProfileModiActivity answers with RESULT_SEX_CHANGED and a "sex" extra.
                ActivityNavigator.startForResult(this, ProfileModiActivity.class, new Bundle(), REQUEST_SEX);
                break;

            case R.id.personal_qq_layout:
                this.showQqInput();
                break;

            case R.id.personal_birthday_layout:
                this.showBirthdayPicker();
                break;

            case R.id.personal_city_layout:
                // LocationCityActivity answers with RESULT_CITY carrying "city" and "gps" extras.
                Intent intent = new Intent(this, LocationCityActivity.class);
                startActivityForResult(intent, REQUEST_CITY);
                break;

            case R.id.personal_signature_layout:
                this.showSignatureInput();
                break;

            case R.id.personal_tel_bind_layout: // 绑定手机
                // Only an account without a phone may bind one; MessageAuthActivity answers with
                // RESULT_PHONE_BOUND.
                if (TextUtils.isEmpty(user.getPhone())) {
                    Intent bindTelIntent = new Intent(this, MessageAuthActivity.class);
                    bindTelIntent.putExtra("from", "personalinfo");
                    startActivityForResult(bindTelIntent, REQUEST_PHONE_BIND);
                } else {
                    ToastUtil.showToast("手机绑定之后不能修改");
                }
                break;

            case R.id.personal_bind_layout:
                // The remote config switch "g_lol_match_record_switch" equal to "1" selects the
                // Lua bind screen; any other value, or none, selects the native one. Both use the
                // same request code, and onActivityResult refreshes the binding text on
                // RESULT_HERO.
                if ("1".equals(UcmManager.getInstance().getConfig("g_lol_match_record_switch"))) {
                    startActivityForResult(new Intent(this, PersonalSummonerBindLuaActivity.class), REQUEST_SUMMONER_BIND);
                } else {
                    startActivityForResult(new Intent(this, PersonalSummonerBindActivity.class), REQUEST_SUMMONER_BIND);
                }

                break;

            case R.id.personal_position_layout:
                this.showPositionPicker();
                break;

            case R.id.personal_voice_layout:
                this.showVoicePicker();
                break;

            case R.id.personal_hero_layout:
                this.showHeroInput();
                break;

            case R.id.submit:
                // Submit saves even when nothing is dirty.
                saveProfile();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests started with this activity as their context.
        ApiClient.cancelRequests(this, true);
    }

    /**
     * Lol rows keep their layout defaults when the copy has no lol info.
     */
    private void fillViews() {

        birthdayView.setText(user.getBirthDay());

        cityView.setText(user.getCity());

        qqView.setText(user.getQq());

        signatureView.setText(user.getSignature());

        if (TextUtils.isEmpty(user.getPhone())) {
            this.telBindView.setText("未绑定");
        } else {
            this.telBindView.setText(maskPhone(user.getPhone()));
        }

        UserLolInfo lolInfo = this.user.getUserLolInfo();
        if (lolInfo != null) {
            // The binding shows only when both area and summoner are non-empty; otherwise "无".
            if (TextUtils.isEmpty(lolInfo.getArea()) || TextUtils.isEmpty(lolInfo.getSummoner())) {
                bindView.setText("无");
            } else {
                bindView.setText("服务器：" + lolInfo.getArea() + "\n" + "召唤师：" + lolInfo.getSummoner());
            }

            // Voice codes 1 and 2 map to the same labels and order as showVoicePicker's list; 0
            // and unknown codes show "不确定".
            switch (lolInfo.getEnableVoice()) {
                case 0:
                default:
                    voiceView.setText("不确定");
                    break;

                case 1:
                    voiceView.setText("愿意");
                    break;

                case 2:
                    voiceView.setText("不愿意");
                    break;
            }

            positionView.setText(lolInfo.getField());
            heroView.setText(lolInfo.getHero());
        }
        nicknameView.setText(user.getNickName());
        avatarLoader.displayImage(avatarView, user.getAvatarUrl(), avatarOptions);
    }

    @Override
    public void onBackPressed() {
        // When dirty, the dialog's "保存" button runs saveProfile and "退出" finishes without saving.
        // When clean, the keyboard is hidden before finishing.
        if (dirty) {
            if (exitDialog == null) {
                exitDialog = (SimpleDialogFragment.Builder) SimpleDialogFragment.createBuilder(PersonalInfoActivity.this, getSupportFragmentManager())
                        .setTitle(R.string.dialog_tip_title)
                        .setMessage((CharSequence) "资料已修改，是否保存？")
                        .setPositiveButtonText("保存")
                        .setNegativeButtonText("退出")
                        .setRequestCode(42);
            }

            exitDialog.show();
        } else {
            hideKeyboard();
            ActivityNavigator.finish(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each extra is applied only when present, but dirty is set whenever data is non-null,
        // even if both extras are missing.
        if (resultCode == RESULT_CITY) {
            if (data != null) {
                String city = data.getStringExtra("city");
                String gps = data.getStringExtra("gps");
                if (city != null) {
                    cityView.setText(city);
                    user.setCity(city);
                }
                if (gps != null) {
                    user.setGps(gps);
                }
                dirty = true;
            }

        } else if (resultCode == RESULT_HERO) {
            if (data != null) {
                // When the bind screen reports a binding and the hero row is still empty, the
                // English names in "usedHeros" are looked up to fill it.
                if (data.getBooleanExtra("bind", false)) {
                    String enHeros = data.getStringExtra("usedHeros");
                    if (TextUtils.isEmpty(this.heroView.getText())) {
                        this.queryHeroes(enHeros);
                    }
                }
            }
            // Reads lol info from UserManager's stored user rather than from the working copy,
            // then puts that object into the working copy, so the binding made on the other screen
            // shows here and is sent on save.
            UserLolInfo lolInfo = UserManager.getUser().getUserLolInfo();
            user.setUserLolInfo(lolInfo);
            if (TextUtils.isEmpty(lolInfo.getArea()) || TextUtils.isEmpty(lolInfo.getSummoner())) {
                bindView.setText("无");
            } else {
                bindView.setText("服务器：" + lolInfo.getArea() + "\n" + "召唤师：" + lolInfo.getSummoner());
            }
        } else if (resultCode == RESULT_PICK_IMAGE && requestCode == REQUEST_AVATAR) {
            // With a data URI, the picture is only displayed and not uploaded. Without one, the
            // "crop_image_uri" extra is decoded, displayed and, when logged in, uploaded.
            if (data != null) {
                Uri imgUri = data.getData();
                if (imgUri != null) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imgUri);
                        if (bitmap != null) {
                            this.avatarView.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Uri uri = data.getParcelableExtra("crop_image_uri");
                    Bitmap pic = decodeAvatar(uri);
                    this.avatarView.setImageBitmap(pic);
                    // 更新用户头像
                    if (AppContext.getInstance().getUserSession().isLogin()) {
                        // The upload reads the file at the URI's path; its reply sets the avatar
                        // URL on the working copy.
                        uploadAvatar(uri.getPath());
                    }
                }
            }
        } else if (resultCode == RESULT_PHONE_BOUND) {
            // Reads the phone from the session's user rather than from the working copy, then
            // shows it masked or "未绑定".
            if (TextUtils.isEmpty(AppContext.getInstance().getUserSession().getUser().getPhone())) {
                this.telBindView.setText("未绑定");
            } else {
                this.telBindView.setText(maskPhone(AppContext.getInstance().getUserSession().getUser().getPhone()));
            }
        } else if (requestCode == REQUEST_SEX && resultCode == RESULT_SEX_CHANGED) {
            // A missing or non-numeric "sex" extra logs the exception and leaves 0, which
            // updateSexView shows as blank.
            String sex = data.getStringExtra("sex");
            int sex_num = 0;
            try {
                sex_num = Integer.parseInt(sex);
            } catch (Exception e) {
                Log.e("TAG", "PersonalInfoActivity:onActivityResult()", e);
            }
            user.setSex(sex_num);
            // 执行修改性别时，需要将验证的状态改变。
            user.setUser_ver("100");

            // Both values are written at once to the "USER_TAG" preferences with commit(),
            // independent of saveProfile and the dirty flag.
            SharedPreferences shared_pre = getSharedPreferences("USER_TAG", MODE_PRIVATE);
            SharedPreferences.Editor edit1 = shared_pre.edit();
            edit1.putString("user_ver", user.getUser_ver());
            edit1.putInt("sex", user.getSex());
            edit1.commit();
            updateSexView();
        }

        // The base class sees every result after this screen has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the English names as "enname" and expects a "data" array of objects with "name". Names
     * are joined with a full-width comma and the last one is cut: names A and B build "A，B，",
     * giving "A，B". An empty array changes nothing and leaves dirty alone; failures and parse
     * errors are ignored.
     */
    private void queryHeroes(String enHeros) {

        RequestParams params = new RequestParams();
        params.put("enname", enHeros);

        ApiClient.post(this, ApiClient.URL_HERO_BY_ENNAME, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray array = json.getJSONArray("data");
                    String temp = "";
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (object != null) {
                            String name = object.getString("name");
                            if (name != null) {
                                temp = temp + name + "，";
                            }
                        }
                    }
                    if (temp.length() > 0) {
                        temp = temp.substring(0, temp.length() - 1);
                        user.getUserLolInfo().setHero(temp);
                        heroView.setText(temp);
                        dirty = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

            }
        });
    }

    /**
     * Seeds the picker from the shown text in yyyy-MM-dd. Empty text or "0000-00-00" keeps what
     * birthdayCalendar already holds; text that fails to parse resets it to now. The pick comes
     * back through onPositiveButtonClicked(int, Date) under request code 43.
     */
    public void showBirthdayPicker() {
        DatePickerDialogFragment.Builder dpBuilder = DatePickerDialogFragment.createBuilder(this, getSupportFragmentManager());
        new Date();
        try {
            String str = birthdayView.getText().toString();
            if (!TextUtils.isEmpty(str) && !str.equals("0000-00-00")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(str);
                birthdayCalendar.setTime(date);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
            birthdayCalendar.setTime(new Date());
        }
        dpBuilder.setTitle("设置生日");
        dpBuilder.setDate(birthdayCalendar.getTime());
        dpBuilder.setPositiveButtonText("确认");
        dpBuilder.setNegativeButtonText("取消");
        dpBuilder.setRequestCode(43);
        dpBuilder.show();
    }

    /**
     * Request code 48; reached only after checkRenameCard finds a card. The confirmed text only
     * changes nicknameView, which saveProfile reads at save time.
     */
    public void showNicknameInput() {
        InputDialogFragment.Builder ipBuilder = (InputDialogFragment.Builder) (InputDialogFragment
                .createBuilder(this, getSupportFragmentManager())
                .setTitle("输入昵称")
                .setText(nicknameView.getText())
                .setPositiveButtonText(R.string.positive_button)
                .setNegativeButtonText(R.string.negative_button)
                .setRequestCode(48));
        ipBuilder.setInputType(4);
        ipBuilder.show();
    }

    /**
     * Request code 44; the text comes back through onPositiveButtonClicked(int, String).
     */
    public void showQqInput() {

        InputDialogFragment.Builder ipBuilder = (InputDialogFragment.Builder) (InputDialogFragment
                .createBuilder(this, getSupportFragmentManager())
                .setTitle("输入QQ")
                .setText(qqView.getText())
                .setPositiveButtonText(R.string.positive_button)
                .setNegativeButtonText(R.string.negative_button)
                .setRequestCode(44));
        ipBuilder.setInputType(0);
        ipBuilder.show();
    }

    /**
     * Request code 45; the text comes back through onPositiveButtonClicked(int, String).
     */
    public void showSignatureInput() {
        InputDialogFragment.Builder ipBuilder = (InputDialogFragment.Builder) (InputDialogFragment
                .createBuilder(this, getSupportFragmentManager())
                .setTitle("输入个性签名")
                .setText(signatureView.getText())
                .setPositiveButtonText(R.string.positive_button)
                .setNegativeButtonText(R.string.negative_button)
                .setRequestCode(45));
        ipBuilder.setInputType(1);
        ipBuilder.show();
    }

    /**
     * The choice goes straight to setSex through the list listener instead of a request code.
     */
    public void showSexPicker() {
        ListDialogFragment.createBuilder(this, getSupportFragmentManager()).setItems(new String[]{"男", "女"})
                .setTitle("选择性别")
                .setNegativeButtonText(R.string.negative_button)
                .setOnItemSelectedListener(new ListItemListener() {
                    @Override
                    public void onListItemSelected(String selectedName, int requestCode) {

                        setSex(selectedName);
                    }
                })
                .show();
    }

    /**
     * Maps the label to a code: "男" gives 1, "女" gives 2 and anything else 0. It marks dirty
     * because saveProfile sends sex, and it leaves user_ver untouched, unlike the
     * ProfileModiActivity path.
     */
    protected void setSex(String selectedName) {
        dirty = true;
        sexView.setText(selectedName);
        int sex = 0;
        if (selectedName.equals("男")) {
            sex = 1;
        } else {
            if (selectedName.equals("女")) {
                sex = 2;
            }
        }
        user.setSex(sex);
    }

    /**
     * Item labels are in the same order as the codes 0, 1 and 2 that setVoice stores.
     */
    public void showVoicePicker() {
        ListDialogFragment.createBuilder(this, getSupportFragmentManager()).setItems(new String[]{"不确定", "愿意", "不愿意"})
                .setTitle("设置游戏开黑语音")
                .setNegativeButtonText(R.string.negative_button)
                .setOnItemSelectedListener(new ListItemListener() {
                    @Override
                    public void onListItemSelected(String selectedName, int requestCode) {

                        setVoice(selectedName);
                    }
                })
                .show();
    }

    /**
     * Lol info is created when absent so the voice code has somewhere to live and is sent on save.
     */
    protected void setVoice(String selectedName) {
        dirty = true;
        voiceView.setText(selectedName);
        int indx = 0;
        if (selectedName.equals("愿意")) {
            indx = 1;
        } else {
            if (selectedName.equals("不愿意")) {
                indx = 2;
            }
        }
        if (user.getUserLolInfo() == null) {
            user.setUserLolInfo(new UserLolInfo());
        }
        user.getUserLolInfo().setEnableVoice(indx);
    }

    /**
     * Rebuilds the checked set by matching each name against the shown text: "上单 打野" checks
     * indices 0 and 2. The pick comes back through onPositiveButtonClicked(int, ArrayList) under
     * request code 47.
     */
    public void showPositionPicker() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        String str = positionView.getText().toString();
        for (int i = 0; i < positionNames.length; i++) {
            if (str.contains(positionNames[i])) {
                list.add(i);
            }
        }
        // Converted to an int array for setCheckedItems.
        int[] selectedItemIndicies = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            selectedItemIndicies[i] = list.get(i);
        }
        ((CheckDialogFragment.Builder) CheckDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setItems(positionNames)
                .setTitle("设置擅长位置")
                .setPositiveButtonText(R.string.positive_button)
                .setNegativeButtonText(R.string.negative_button)
                .setRequestCode(47))
                .setCheckedItems(selectedItemIndicies)
                .show();
    }

    /**
     * Request code 46; the free text replaces whatever queryHeroes filled in.
     */
    public void showHeroInput() {
        InputDialogFragment.Builder ipBuilder = (InputDialogFragment.Builder) (InputDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setTitle("输入常用英雄")
                .setText(heroView.getText())
                .setPositiveButtonText(R.string.positive_button)
                .setNegativeButtonText(R.string.negative_button)
                .setRequestCode(46));
        ipBuilder.setInputType(2);
        ipBuilder.show();
    }

    /**
     * A one-button notice whose button uses the negative slot with the positive label; no request
     * code is set on it.
     */
    public void showCompleteProfileTip() {
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setTitle("发布社区信息前请先完善资料哦~")
                .setNegativeButtonText(R.string.positive_button)
                .show();
    }

    /**
     * Only the exit dialog (42) is handled here; the other dialogs answer through the overloads
     * taking a Date, a String or a list of positions.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if (requestCode == 42) {
            saveProfile();
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // Leaves without saving, discarding the working copy's edits.
        if (requestCode == 42) {
            ActivityNavigator.finish(this);
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    /**
     * Sends the working copy's sex, QQ, birthday, city, GPS and signature every time, whether or
     * not they changed.
     */
    protected void saveProfile() {

        RequestParams params = new RequestParams();

        params.put("sex", user.getSex());
        params.put("qq", user.getQq());
        if (user.getBirthDay() != null) {
            // The placeholder date is cleared on the copy itself before sending, so a later
            // saveUser stores "" as well.
            if ("0000-00-00".equals(user.getBirthDay())) {
                user.setBirthDay("");
            }
        }
        params.put("birth", user.getBirthDay());
        params.put("city", user.getCity());
        params.put("gps", user.getGps());
        params.put("signature", user.getSignature());

        // Every lol field is read through getUserLolInfo(), so the lol fields are sent only when
        // the user has lol info.
        if (user.getUserLolInfo() != null) {
            params.put("user_lol_info[field]", user.getUserLolInfo().getField());
            params.put("user_lol_info[enable_voice]", user.getUserLolInfo().getEnableVoice());
            params.put("user_lol_info[good_at]", user.getUserLolInfo().getHero());
            params.put("user_lol_info[tier]", user.getUserLolInfo().getTier());
            params.put("user_lol_info[rank]", user.getUserLolInfo().getRank());
            params.put("user_lol_info[icon]", user.getUserLolInfo().getIcon());
        }

        // The nickname goes out only with a rename card, together with the alias
        // "item_changenickname".
        if (this.hasRenameCard) {
            params.put("alias", "item_changenickname");
            params.put("nickname", this.nicknameView.getText().toString());
        }

        ApiClient.postWithToken(this, ApiClient.URL_UPDATE_USER_INFO, AppContext.getInstance().getUserSession().getUserId(), AppContext
                .getInstance().getUserSession().getToken(), params, new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                loadingHelper.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingHelper.dismiss();
            }

            @Override
            public void onSuccess(int status, Header[] headers, String response) {
                // Success only when the parsed code is the string "200". Any other reply shows the
                // server's message, or a fixed text when the body can't be parsed, and keeps the
                // screen open with dirty unchanged.
                BaseModel base = (BaseModel) ApiClient.parseJson(response, BaseModel.class);
                if (base != null && base.getCode() != null
                        && base.getCode().equals("200")) {
                    ToastUtil.showToast("资料保存成功");
                    dirty = false;
                    if (hasRenameCard) {
                        user.setNickName(nicknameView.getText().toString());
                    }
                    // The nickname is copied from the view into the user only here, so UserManager
                    // stores a new nickname only on the rename-card path.
                    UserManager.saveUser(user);

                    // Closing here also ends the exit-dialog flow, whose save button only calls
                    // saveProfile.
                    ActivityNavigator.finish(PersonalInfoActivity.this);

                } else {
                    ToastUtil.showToast(base != null ? base.getMessage() : "资料保存失败");
                }
            }

            @Override
            public void onFailure(int status, Header[] headers, String response, Throwable throwable) {
                ToastUtil.showToast("资料保存失败");
            }
        });
    }

    /**
     * 从URI值解析得到Bitmap对象。
     *
     * @param uri 头像图片的URI值
     * @return 图片的Bitmap
     */
    private Bitmap decodeAvatar(Uri uri) {
        // Opens the stream through openUriStream and decodes it in one pass. An IOException leaves
        // the result null, and the stream is closed whenever it was opened. The caller puts the
        // result on the view even when it is null.
        Bitmap bitmap = null;
        InputStream input = null;

        try {
            input = openUriStream(uri);
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
        }
        return bitmap;
    }

    // 按 URI 的 scheme 打开图片输入流，文件不存在时返回 null
    private InputStream openUriStream(final Uri imgUri) throws IOException {
        // Returns null instead of throwing when the file is not found, so the caller decodes from
        // a null stream in that case.
        InputStream is = null;
        try {
            // The "file" scheme is opened straight from the path; any other scheme goes through
            // the content resolver.
            if (imgUri.getScheme().equals("file")) {
                is = new FileInputStream(imgUri.getPath());
            } else {
                is = getContentResolver().openInputStream(imgUri);
            }
        } catch (FileNotFoundException e) {
        }
        return is;
    }

    /**
     * 上传用户头像图片
     *
     * @param filepath 头像图片的文件路径
     */
    private void uploadAvatar(final String filepath) {
        // Sends the user id and token as form fields and the file stream under "file", named by
        // its path. If the file can't be opened, the request is still sent without it. A parsed
        // reply's data becomes the working copy's avatar URL, which reaches storage only through a
        // later successful saveProfile.
        RequestParams requestParams = new RequestParams();
        requestParams.put("userid", AppContext.getInstance().getUserSession().getUserId());
        requestParams.put("token", AppContext.getInstance().getUserSession().getToken());
        try {
            requestParams.put("file", new FileInputStream(filepath), filepath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        ApiClient.post((Context) this, ApiClient.URL_UPLOAD_AVATAR, requestParams, (HttpCallback) new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                loadingHelper.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingHelper.dismiss();
            }

            @Override
            public void onSuccess(int status, Header[] headers, String response) {
                PostFileModel model = (PostFileModel) ApiClient.parseJson(response, PostFileModel.class);

                if (model != null) {
                    String avartar = model.getData();
                    user.setAvatarUrl(avartar);
                } else {
                    ToastUtil.showToast("数据加载失败，请稍后重新尝试");
                }
            }

            @Override
            public void onFailure(int status, Header[] headers, String response, Throwable throwable) {
                ToastUtil.showToast("数据加载失败，请稍后重新尝试");
            }
        });
    }

    @Override
    protected void onResume() {
        // Page tracking is paired: resume here, pause in onPause.
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    @Override
    public void onPositiveButtonClicked(int requestCode, Date date) {
        // The pick is stored in birthdayCalendar before the future check, so a rejected future
        // date still seeds the next picker opening when no birthday is shown.
        if (requestCode == 43) {

            birthdayCalendar.setTime(date);

            Calendar calendar = Calendar.getInstance();
            // Compared against the current moment, time of day included.
            if (birthdayCalendar.after(calendar)) {
                ToastUtil.showToast("生日不能在未来");
                return;
            }

            dirty = true;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String str = sdf.format(birthdayCalendar.getTime());
            if (str != null) {
                if ("0000-00-00".equals(str)) {
                    str = "";
                }
            }
            birthdayView.setText(str);
            user.setBirthDay(str);

            // Age is the difference of calendar years alone; both getYear values count from 1900,
            // so the offset cancels, and month and day are ignored. Age is not among saveProfile's
            // parameters but is stored with the user by saveUser.
            int age = new Date().getYear() - birthdayCalendar.getTime().getYear();
            user.setAge(String.valueOf(age));
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode, Date date) {

    }

    @Override
    public void onPositiveButtonClicked(int requestCode, String input) {
        // Codes 44 (QQ), 46 (heroes) and 45 (signature) update the copy and mark dirty; 48
        // (nickname) only updates the view, because saveProfile reads the nickname from there.
        if (requestCode == 44) {
            dirty = true;
            qqView.setText(input);
            user.setQq(input);

        } else if (requestCode == 46) {
            dirty = true;
            heroView.setText(input);
            // Lol info is created when absent so the hero text can be stored and sent.
            if (user.getUserLolInfo() == null) {
                user.setUserLolInfo(new UserLolInfo());
            }
            user.getUserLolInfo().setHero(input);
        } else if (requestCode == 45) {
            dirty = true;
            signatureView.setText(input);
            user.setSignature(input);
        } else if (requestCode == 48) {
            this.nicknameView.setText(input);
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode, String editTag) {
    }

    @Override
    public void onNeutralButtonClicked(int requestCode, String editTag) {

    }

    @Override
    public void onPositiveButtonClicked(int requestCode, ArrayList<Integer> positions) {
        // Names are joined with single spaces in the reported order and trimmed: [0, 2] gives "上单
        // 打野". An empty selection gives "" and still marks dirty.
        if (requestCode == 47) {
            dirty = true;
            String str = "";
            for (int i = 0; i < positions.size(); i++) {
                str += positionNames[positions.get(i)] + " ";
            }
            str = str.trim();
            positionView.setText(str);
            if (user.getUserLolInfo() == null) {
                user.setUserLolInfo(new UserLolInfo());
            }
            user.getUserLolInfo().setField(str);
        }
    }

    /**
     * Only 11-character numbers are masked: characters 3 to 6 become four asterisks, so
     * "13812345678" shows as "138****5678". Other lengths come back unchanged. Callers check for
     * empty first, because a null would throw here.
     */
    private static String maskPhone(String phone) {
        if (phone.length() == 11) {
            return phone.replace(phone.substring(3, 7), "****");
        }
        return phone;
    }

    private void hideKeyboard() {
        // Uses the title view's context and window token to reach the input method service.
        InputMethodManager imm = (InputMethodManager) this.titleView.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.titleView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onNegativeButtonClicked(int requestCode, ArrayList<Integer> positions) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode, ArrayList<Integer> positions) {

    }

    /**
     * Asks "useritem.useritemcheck" with type "1", the session id and the token. onSuccess sets
     * hasRenameCard from the "data" field through optBoolean, which yields false when the field is
     * absent, and a malformed body sets false. onFinish then opens the nickname dialog or shows
     * the no-card toast based on the flag at that moment. A failed request leaves the flag at its
     * earlier value.
     */
    private void checkRenameCard() {

        RequestParams params = new RequestParams();
        params.put("userId", AppContext.getInstance().getUserSession().getUserId());
        params.put("userToken", AppContext.getInstance().getUserSession().getToken());
        params.put("params[type]", "1");
        params.put("api", "useritem.useritemcheck");
        ApiClient.requestApi((Context) this, ApiClient.URL_API_BASE + "useritem.useritemcheck", params, (HttpCallback) new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Runs the same way after success or failure, so the outcome depends only on the
                // flag's current value.
                if (PersonalInfoActivity.this.hasRenameCard) {
                    PersonalInfoActivity.this.showNicknameInput();
                } else {
                    ToastUtil.showToast("很抱歉，您没有改名卡，无法修改昵称");
                }
            }

            @Override
            public void onSuccess(int status, Header[] headers, String response) {
                try {
                    JSONObject json = new JSONObject(response);

                    // A true value makes saveProfile send the nickname for the rest of this
                    // screen's life, since no other shown code sets the flag back.
                    PersonalInfoActivity.this.hasRenameCard = json.optBoolean("data");

                } catch (Exception e) {
                    PersonalInfoActivity.this.hasRenameCard = false;
                }

            }

            @Override
            public void onFailure(int status, Header[] headers, String response, Throwable throwable) {
                ToastUtil.showToast("获取任务失败，请稍后重试");
            }
        });
    }
}
