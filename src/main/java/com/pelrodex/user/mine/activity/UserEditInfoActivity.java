/*
 * Lets the signed-in user edit their profile. It reads the cached UserBean, fills the views from
 * it, and turns each row tap into a dialog, a picker or the city screen. Birthday, city, signature
 * and QQ are sent together by submitUserInfo, taken from the current text of the views. Nickname,
 * signature, sex and avatar also have their own requests. Input results return through callbacks
 * keyed by request code (43 birthday, 45 signature, 46 QQ, 47 nickname), and image and city
 * results return through onActivityResult. Every subscription is held in one CompositeDisposable,
 * which is disposed in onDestroy.
 */
package com.pelrodex.user.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.RequestBodyUtil;
import com.pelrodex.base.util.StringUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.event.UpdateSignatureBean;
import com.pelrodex.user.mine.view.ChangeSexDialog;
import com.pelrodex.user.mine.view.ChoicePhotoDialog;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.InputCallback;
import com.pelrodex.view.dialog.DatePickerDialogFragment;
import com.pelrodex.view.dialog.GameLoginController;
import com.pelrodex.view.dialog.InputDialogFragment;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;
import com.pelrodex.view.widget.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UserEditInfoActivity extends BaseActivity implements View.OnClickListener,
    GameLoginController, InputCallback {
  /**
   * Shown when the avatar upload starts.
   */
  LoadingDialog loadingDialog;
  private CompositeDisposable disposables;
  private ImageView backButton;
  private TextView titleView;

  private TextView birthdayView;
  private TextView sexView;
  private TextView cityView;
  TextView signatureView;
  private TextView qqView;
  /**
   * Shared by the birthday picker and onBirthdayPicked; it holds the last parsed or picked date,
   * and the picker opens on this value.
   */
  private Calendar calendar = Calendar.getInstance();
  CircleImageView avatarView;

  private TextView uidView;
  TextView nicknameView;

  /**
   * 用户切保存的引用
   */
  UserBean user;

  /**
   * 弹出选择照片的dialog
   */
  private ChoicePhotoDialog avatarDialog;

  /**
   * Created on first use in showSexDialog and reused afterwards.
   */
  ChangeSexDialog sexDialog;

  private View.OnClickListener backClickListener = v -> {
    if (v.getId() == R.id.iv_back) {
      finish();
    }
  };

  /**
   * The photo-choice dialog and its callback are created once and reused.
   */
  private void showAvatarDialog() {
    if (avatarDialog == null) {
      avatarDialog = new ChoicePhotoDialog(this);
      avatarDialog.setListener(new UserEditInfoDialogCallback(this));
    }
    avatarDialog.show();
  }


  /**
   * 修改成功之后，更新用户的最新资料
   */
  final void saveUserToCache() {
    // Values are read back from the views, not from a response, so the views must already show
    // what was submitted. Nickname, sex and avatar are not copied here.
    user.setBirth(birthdayView.getText().toString().trim());
    user.setCity(cityView.getText().toString().trim());
    user.setSignature(signatureView.getText().toString().trim());
    user.setQq(qqView.getText().toString().trim());
    // 缓存用户对象
    UserManager.getInstance().login(user);
    // 发送通知
    EventBus.getDefault().post(new UpdateSignatureBean(true));
  }

  /**
   * 显示输入框dialog
   */
  private void showInputDialog(String title, CharSequence message, int requestCode) {
    // The confirmed text comes back through onInputConfirmed with the given request code. This
    // method differs from showSignatureInput only by flag 0 instead of 2.
    InputDialogFragment.Builder builder = InputDialogFragment.createBuilder(this, getSupportFragmentManager());
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton("确定");
    builder.setNegativeButton("取消");
    // setRequestCode returns a different type, so the result is cast back to Builder to reach
    // setFlag.
    InputDialogFragment.Builder codeBuilder = (InputDialogFragment.Builder) builder.setRequestCode(requestCode);
    codeBuilder.setFlag(0);
    codeBuilder.show();
  }

  private void uploadAvatar(ImageItem imageItem) {
    // The loading dialog is shown before the request is subscribed.
    loadingDialog.show();
    disposables.add(UserNetHelper.INSTANCE.uploadHeadPic(buildUploadParams(imageItem))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new UploadHeadConsumer(this), new UploadHeadErrorConsumer(this)));
  }

  /**
   * 显示输入框dialog
   */
  final void showSignatureInput(String title, CharSequence message, int requestCode) {
    InputDialogFragment.Builder builder = InputDialogFragment.createBuilder(this,
        getSupportFragmentManager());
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton("确定");
    builder.setNegativeButton("取消");
    InputDialogFragment.Builder codeBuilder = (InputDialogFragment.Builder) builder.setRequestCode(requestCode);
    codeBuilder.setFlag(2);
    codeBuilder.show();
  }

  /**
   * 修改昵称
   */
  private void changeNickname(String nickname) {
    disposables.add(UserNetHelper.INSTANCE.changeNickName(nickname)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new NicknameSaveConsumer(this, nickname), new ApiErrorToastConsumer
            (this)));
  }

  /**
   * Set to the value of the latest updateSignature call before its request starts.
   */
  String pendingSignature;

  /**
   * 签名修改方法
   *
   * @param signatureValue 签名值
   */
  private void updateSignature(String signatureValue) {
    pendingSignature = signatureValue;
    disposables.add(UserNetHelper.INSTANCE.setUserSignature(signatureValue)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new UserEditInfoSaveConsumer(this), new UserEditInfoNetErrorConsumer
            (this)));
  }

  private void checkNickNameChangeable() {
    disposables.add(UserNetHelper.INSTANCE.checkCanChangeNickName("1")
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new NicknameEditConsumer(this), new UserEditInfoApiErrorConsumer(this)));
  }

  /**
   * 填充资料信息
   */

  final void fillUserInfo() {
    // With no cached user, the views keep their layout defaults.
    if (user == null) {
      return;
    }
    birthdayView.setText(user.getBirth());
    // Sex code 1 shows male, 2 shows female, and any other value shows the undisclosed label.
    sexView.setText(user.getSex() == 1 ? "男" : (user.getSex() == 2 ? "女" : "保密"));
    cityView.setText(user.getCity());
    signatureView.setText(user.getSignature());
    qqView.setText(user.getQq());
    nicknameView.setText(user.getNickname());
    uidView.setText(user.getUser_id());
    com.bumptech.glide.Glide.with(this).load(user.getAvatar()).into(avatarView);
  }

  /**
   * 加载本地对象
   */
  private void loadUser() {
    user = UserManager.getInstance().getUser();
  }


  private void initData() {

  }

  private void initImagePicker() {
    // Initialises the image picker before any gallery or camera call can open it.
    ImagePickerHelper.init();
  }

  private void initViews() {
    loadingDialog = new LoadingDialog(this);
    disposables = new CompositeDisposable();

    //设置标题栏
    backButton = (ImageView) findViewById(R.id.iv_back);
    backButton.setOnClickListener(backClickListener);
    titleView = (TextView) findViewById(R.id.tv_title);
    titleView.setText("编辑个人资料");

    //生日
    birthdayView = (TextView) findViewById(R.id.personal_birthday_tv);
    sexView = (TextView) findViewById(R.id.personal_sex_tv);
    //所在城市
    cityView = (TextView) findViewById(R.id.personal_city_tv);
    //个人签名
    signatureView = (TextView) findViewById(R.id.personal_signature_tv);
    //qq号
    qqView = (TextView) findViewById(R.id.personal_qq_tv);
    //头像
    avatarView = (CircleImageView) findViewById(R.id.personal_avatar_iv);
    //昵称
    nicknameView = (TextView) findViewById(R.id.personal_nickname_tv);
    //用户ID
    uidView = (TextView) findViewById(R.id.personal_uid_tv);
    //设置点击事件
    findViewById(R.id.personal_city_layout).setOnClickListener(this);
    findViewById(R.id.personal_birthday_layout).setOnClickListener(this);
    findViewById(R.id.personal_avatar_layout).setOnClickListener(this);
    findViewById(R.id.personal_signature_layout).setOnClickListener(this);
    findViewById(R.id.personal_qq_layout).setOnClickListener(this);
    findViewById(R.id.personal_nickname_layout).setOnClickListener(this);
    findViewById(R.id.personal_sex_layout).setOnClickListener(this);
  }

  final void openGallery() {
    ImagePickerHelper.open(this);
  }

  final void openCamera() {
    ImagePickerHelper.openCamera(this);
  }

  private void submitUserInfo() {
    // Sends all four fields from the views, so callers set the changed view first (QQ, birthday,
    // city) and the other three are resent unchanged.
    disposables.add(UserNetHelper.INSTANCE.editUserInfo(birthdayView.getText().toString().trim(),
        cityView.getText().toString().trim(), signatureView.getText().toString().trim()
        , qqView.getText().toString().trim())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new UserEditInfoSuccessConsumer(this), new EditInfoErrorConsumer(this)));
  }

  /**
   * 提交修改性别
   */
  final void submitSex() {
    // Sends the sex stored on user, so it must be updated on user before this is called.
    disposables.add(UserNetHelper.INSTANCE.editUserSex(String.valueOf(user.getSex()))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new GenderChangeConsumer(this), new EditInfoFailureConsumer(this)));
  }

  /**
   * 构建上传头像的请求参数
   */
  public Map<String, RequestBody> buildUploadParams(ImageItem imageItem) {
    // Reads the file from the path of the chosen image.
    File mFile = new File(imageItem.path);
    Map<String, RequestBody> params = new HashMap<>();
    params.put("api", RequestBodyUtil.create("user.newavatar"));
    // Used as a multipart part name, this key puts both the field name and the filename into the
    // part header. For example, photo.jpg gives file"; filename="photo.jpg".
    params.put("file\"; filename=\"" + imageItem.name, RequestBodyUtil.create(mFile));
    return params;
  }


  @Override
  public void onInputConfirmed(int requestCode, String content) {
    // Signature input (45) is sent as entered, with no length check.
    if (requestCode == 45) {
      updateSignature(content);
    } else if (requestCode == 46) {
      // QQ input (46) longer than 15 characters is rejected with a toast. Empty input is allowed
      // and submits an empty QQ.
      if (!StringUtils.isEmpty(content) && content.length() > 15) {
        ToastUtil.showToast(getApplicationContext(), "请输入15位以内的QQ号码");
        return;
      }
      qqView.setText(content);
      submitUserInfo();
    } else if (requestCode == 47) {
      // Nickname input (47) that matches the shown nickname after trimming does nothing. Otherwise
      // checkNickname returns a message to show, or an empty result, which lets changeNickname
      // run.
      if (content == null || nicknameView.getText() == null || !content.trim()
          .equals(nicknameView.getText()
              .toString()
              .trim())) {
        String result = StringUtils.checkNickname(content);
        if (!TextUtils.isEmpty(result)) {
          ToastUtil.showToast(UserEditInfoActivity.this, result);
        } else {
          changeNickname(content);
        }
      }
    }
  }

  @Override
  public void onDateCleared(int requestCode, Date date) {

  }

  @Override
  public void onTextDismissed(int requestCode, String date) {

  }

  @Override
  public void onBirthdayPicked(int requestCode, Date date) {
    // Only request code 43, used by showBirthdayPicker, is handled.
    if (requestCode == 43) {
      calendar.setTime(date);
      Calendar nowCalendar = Calendar.getInstance();
      // A future date is rejected, but calendar keeps it, so the next picker opens on that date.
      if (calendar.after(nowCalendar)) {
        ToastUtil.showToast(this, "生日不能在未来");
        return;
      }
      // Dates are formatted as yyyy-MM-dd, for example 1990-05-03.
      String str = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
      birthdayView.setText(str);
      submitUserInfo();
    }
  }

  @Override
  public void onInputCancelled(int requestCode, String content) {

  }

  /**
   * 显示修改性别Dialog
   */
  public void showSexDialog() {
    if (sexDialog == null) {
      sexDialog = new ChangeSexDialog();
      sexDialog.setCloseListener(new SexPickerClickListener(this));
    }
    // Without a cached user, the dialog keeps the remaining-change count and sex from its last
    // use.
    if (user != null) {
      sexDialog.setTimes(user.getGender_change_left());
      sexDialog.setSex(user.getSex());
    }
    // An open dialog is dismissed before being shown again.
    if (sexDialog.isShowing()) {
      sexDialog.dismiss();
    }
    sexDialog.showStyleDialog(this);

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    try {
      // 1004: 图片选择返回, 100: 城市选择返回
      if (resultCode == 1004) {
        if (data != null && requestCode == 1111) {
          //添加图片返回
          ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
              .getSerializableExtra("extra_result_items");
          // Only the first selected image is uploaded.
          uploadAvatar(images.get(0));
        }
      } else if (resultCode == 100) {
        if (data != null) {
          String cityName = data.getStringExtra("city");
          data.getStringExtra("gps");
          if (cityName != null) {
            cityView.setText(cityName);
          }
          // Submits even when no city name came back, resending the current values.
          submitUserInfo();
        }
      }
    } catch (Exception e) {
      // Any failure here, such as an empty image list, is printed and otherwise ignored.
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.personal_birthday_layout) {//生日
      showBirthdayPicker();
    } else if (id == R.id.personal_signature_layout) {//个性签名
      showSignatureInput("输入个性签名", signatureView.getText(), 45);
    } else if (id == R.id.personal_qq_layout) {//qq号码
      showInputDialog("输入qq", qqView.getText(), 46);
    } else if (id == R.id.personal_city_layout) {//所在城市
      // The city screen's answer comes back to onActivityResult under resultCode 100.
      Intent intent = new Intent(this, LocationCityActivity.class);
      ActivityUtil.startActivityForResult(this, intent, 1);
    } else if (id == R.id.personal_avatar_layout) {//头像
      showAvatarDialog();
    } else if (id == R.id.personal_sex_layout) {
      showSexDialog();
    } else if (id == R.id.personal_nickname_layout) {
      // The nickname row does not open input directly; it first asks the server whether a change
      // is allowed.
      checkNickNameChangeable();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.user_actvity_mine_edit_info);
    // The cached user is loaded before fillUserInfo, and initViews must run before it so the views
    // exist.
    loadUser();
    initImagePicker();
    initViews();
    fillUserInfo();
    initData();
  }

  @Override
  protected void onDestroy() {
    // Pending requests are cancelled before the activity tears down.
    disposables.dispose();
    super.onDestroy();
  }

  public void showBirthdayPicker() {
    try {
      DatePickerDialogFragment.Builder builder = DatePickerDialogFragment.createBuilder(this,
          getSupportFragmentManager());
      Date currentDate = new Date();
      String birthDay = birthdayView.getText().toString();
      // An empty birthday or the all-zero date leaves calendar unchanged, so the picker opens on
      // now or on the last picked date.
      if (!TextUtils.isEmpty(birthDay) && !birthDay.equals("0000-00-00")) {
        currentDate = new SimpleDateFormat("yyyy-MM-dd").parse(birthDay);
        calendar.setTime(currentDate);
      }

      String title = "设置生日";
      builder.setTitle(title);
      builder.setDate(calendar.getTime());
      builder.setPositiveButton("确认");
      builder.setNegativeButton("取消");
      builder.setRequestCode(43);
      builder.show();
    } catch (Exception e) {
      e.printStackTrace();
      // When parsing fails, calendar resets to now and no picker is shown for this tap.
      calendar.setTime(new Date());
    }
  }
}
