/*
 * Lets a logged-in user publish one photo with a description, tagged with the bound server area
 * and summoner name, to the show-publish endpoint. A photo arrives from the launching intent in
 * initViews, or later through onActivityResult. Either path sets imagePath and draws a scaled
 * preview. The submit button checks login, then photo, then agreement before publishShow posts a
 * multipart request. The response code picks a toast or a success dialog. The dialog callbacks use
 * the request codes to tell the success dialog from the agreement notice, and onStop cancels
 * pending requests.
 */
package com.evvenix.lol.ui.community;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.core.AppContext;
import com.evvenix.lol.R;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.model.PostFileModel;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageSaver;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.toolbox.support.lib.dialogs.ISimpleDialogCancelListener;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.user.community.MyCommunityActivity;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class UserShowPublishActivity extends BaseActivity implements
        ISimpleDialogCancelListener, DialogButtonListener {

    public final static int pickRequestCode = 11;
    /**
     * onActivityResult compares the result code, not the request code, with this value, so any
     * result returned with code 1 is handled as a new image.
     */
    public final static int cropResultCode = 1;

    /**
     * Tags the publish-success dialog; the button and cancel callbacks act only on this code.
     */
    private static final int positiveDialogCode = 100;
    /**
     * Tags the agreement notice; no callback has a case for it, so its button leaves the screen
     * open.
     */
    private static final int negativeDialogCode = 101;

    private String area;
    private String summoner;
    private ImageView previewImage;
    private EditText descEdit; // 描述
    /**
     * Replaced with a new instance in each request's onStart and hidden in onSuccess or onFailure.
     */
    public LoadingDialog loadingDialog; // 加载中提示窗

    private PopupWindow popupWindow;
    /**
     * An empty value means no photo is chosen yet; submit refuses while it is empty, and
     * publishShow builds the upload File from it.
     */
    private String imagePath = "";// 回传的图片地址
    private boolean agreementAccepted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_user_show_publish);

        TextView titleText = (TextView) findViewById(R.id.banner_title);
        titleText.setText("发布真人show");

        View back = findViewById(R.id.banner_back);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });

        initViews();
    }

    private void initViews() {
        previewImage = (ImageView) findViewById(R.id.imageView_pic);

        // Two launch forms are accepted: a content or file URI as intent data, decoded through
        // MediaStore, or a URI in the "filter_image_uri" extra, loaded by its path through
        // ImageSaver.
        Uri uri = getIntent().getData();
        Bitmap bitmap = null;
        if (uri != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }
        } else {
            uri = getIntent().getParcelableExtra("filter_image_uri");
            bitmap = (uri != null) ? ImageSaver.loadBitmap(this, uri.getPath())
                    : null;
        }

        // The path is kept even when decoding failed, so the photo can still be submitted without
        // a preview.
        if(uri != null){
            imagePath = resolveImagePath(uri);
        }

        showPreview(bitmap);

        TextView areaText = (TextView) findViewById(R.id.textView_area);
        TextView summonerText = (TextView) findViewById(R.id.textView_summoner);

        area = LolBindInfoManager.getArea();
        summoner = LolBindInfoManager.getSummoner();

        // Both values must be present; otherwise the two labels keep their layout text.
        // Html.fromHtml means any markup in the values is rendered.
        if (area != null && summoner != null) {
            areaText.setText(Html.fromHtml("服务器：" + area));
            summonerText.setText(Html.fromHtml("召唤师：" + summoner));
        }

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order, login then photo then agreement, and only the
                // first failing check is reported.
                if (!AppContext.getInstance().getUserSession().isLoggedIn()) {
                    ActivityNavigator.startLogin(UserShowPublishActivity.this);
                } else {
                    if (imagePath == null || imagePath.equals("")) {
                        ToastUtil.showToast("请上传照片");
                    } else {
                        if (agreementAccepted == false) {
                            ToastUtil.showToast("请阅读并接受《掌游宝发布须知》");
                        } else {
                            publishShow();
                        }
                    }
                }
            }
        });

        // 图片描述
        descEdit = (EditText) findViewById(R.id.editText_desc);
        TextView agreement = (TextView) findViewById(R.id.show_agreement);
        // The underline comes from the <u> markup passed through Html.fromHtml.
        agreement.setText(Html.fromHtml("<u>点击发布意味您已阅读并接受《掌游宝发布须知》</u>"));
        agreement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAgreementDialog();
            }
        });

    }

    // 隐藏键盘
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null when no view has focus; the resulting exception is
            // caught, so hiding the keyboard is best effort and never blocks finish.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {

        }
    }

    /**
     * For a content URI this asks the resolver for the MediaStore DATA column to get a filesystem
     * path. It falls back to uri.getPath() when the scheme is different, the query throws, no row
     * exists or the column is null; for example, a file URI for /sdcard/a.jpg yields
     * /sdcard/a.jpg.
     */
    private String resolveImagePath(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uri,
                        new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally, so the cursor is closed after the early return as well as on
                // exceptions.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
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

    private void showAgreementDialog() {

        // The notice text comes from a bundled asset and is shown with only a negative button
        // under negativeDialogCode.
        String content = ImageSaver.readAssetText(this, "comment_notice.txt");
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle(R.string.dialog_tip_title)
                .setMessage(content).setNegativeButtonText(R.string.negative_button).setRequestCode(negativeDialogCode).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("UserShowPublishActivity", "resultCode=" + resultCode);
        // Any non-null data with this result code replaces the current photo; a null intent
        // changes nothing.
        if (resultCode == cropResultCode) {
            if (data != null) {
                Uri uri = data.getData();
                Bitmap bitmap = null;
                if (uri != null) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    uri = data.getParcelableExtra("crop_image_uri");
                    bitmap = (uri != null) ? ImageSaver.loadBitmap(this, uri.getPath())
                            : null;
                }
                // Stores the URI's path component directly, without the resolver lookup that
                // initViews uses.
                if(uri != null){
                    imagePath = uri.getPath();
                }
                // A null bitmap leaves the previous preview on screen while imagePath may already
                // point at the new image.
                showPreview(bitmap);
            }

        }

    }

    /**
     * 发布秀图
     */
    public void publishShow() {
        RequestParams params = new RequestParams();
        // User id and token come from the current session; submit only calls this when the session
        // is logged in.
        params.put("userid", AppContext.getInstance().getUserSession().getUserId());
        params.put("token", AppContext.getInstance().getUserSession().getToken());
        params.put("area", area);
        params.put("summoner", summoner);
        // The description is sent even when empty.
        params.put("desc", descEdit.getText().toString());

        // If attaching the file throws FileNotFoundException, the user is told and nothing is
        // posted.
        try {
            File file = new File(imagePath);
            // Adding a File to the params can throw FileNotFoundException, so a stale or wrong
            // path stops the upload here.
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showToast("图片不存在，请重新选择照片");
            return;
        }

        // The activity is passed as the request context, which onStop later hands to
        // cancelRequests.
        ApiClient.post(this, ApiClient.userShowPublishUrl, params, new JsonResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
                // A transport failure only hides the loading dialog; no message is shown.
                loadingDialog.hideLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is created when the request starts, so onSuccess and onFailure depend
                // on onStart having run first.
                loadingDialog = new LoadingDialog(UserShowPublishActivity.this);
                loadingDialog.showLoading();
            };

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                PostFileModel resultModel = ApiClient.parseJson(responseString,
                        PostFileModel.class);
                // Mapping: 200 shows the success dialog, 701 asks for a rebind, 800 shows the
                // server message, 703 shows a fixed error with that code, and any other code shows
                // a generic failure. An unparsable body or a missing code gives a load-failure
                // toast.
                if (resultModel != null && resultModel.getCode() != null) {
                    if (resultModel.getCode().equals("200")) {

                        SimpleDialogFragment.createBuilder(UserShowPublishActivity.this,
                                getSupportFragmentManager())
                                .setTitle(R.string.dialog_tip_title)
                                .setMessage(getString(R.string.dialog_user_show_publish))
                                .setPositiveButtonText(R.string.dialog_user_show_publish_ok)
                                .setNegativeButtonText(R.string.dialog_user_show_publish_know)
                                .setRequestCode(positiveDialogCode).show();
                    } else if (resultModel.getCode().equals("701")) {
                        ToastUtil.showToastLong("绑定信息有误,请重新绑定");
                    } else if (resultModel.getCode().equals("800")) {
                        ToastUtil.showToastLong(resultModel.getMessage());
                    } else if (resultModel.getCode().equals("703")) {
                        ToastUtil.showToastLong("发布失败[错误代码:703]");
                    } else {
                        ToastUtil.showToastLong("发布失败，请稍后再试");
                    }
                } else {
                    ToastUtil.showToast("数据加载失败，请稍后重新尝试");
                }
                // Runs after every branch, so the spinner closes whatever the result code.
                loadingDialog.hideLoading();
            }

        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks ApiClient to cancel requests started with this activity as context whenever the
        // screen stops.
        ApiClient.cancelRequests(this, true);
    }

    /**
     * Uses the larger of 500/width and 500/height, so the shorter side becomes 500 px and the
     * aspect ratio is kept. For 1000x2000 the scales are 0.5 and 0.25, 0.5 wins, and the preview
     * is 500x1000. For 200x100 the factor is 5, which enlarges it to 1000x500. A null or
     * zero-sized bitmap leaves the view unchanged.
     */
    private void showPreview(final Bitmap bitmap) {
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            float scale = 500.0F / bitmap.getWidth();
            float scale2 = 500.0F / bitmap.getHeight();
            if (scale < scale2) {
                scale = scale2;
            }

            Matrix mat = new Matrix();
            mat.postScale(scale, scale);

            // The true argument turns on filtering while the matrix scales the pixels into a new
            // bitmap.
            Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), mat, true);

            previewImage.setImageBitmap(b);
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // The positive button of the success dialog opens the user's community page and closes
        // this screen.
        switch (requestCode) {
        case positiveDialogCode:
            ActivityNavigator.startActivity(this, MyCommunityActivity.class);
            finish();
            break;
        default:
            break;
        }

    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // The other button of the success dialog only closes the screen; the agreement notice's
        // button falls to default and does nothing.
        switch (requestCode) {
        case positiveDialogCode:
            finish();
            break;
        default:
            break;
        }

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onCancelled(int requestCode) {
        // Cancelling the success dialog finishes the screen; cancelling the agreement notice
        // keeps it open.
        if (requestCode == positiveDialogCode) {
            finish();
        }
    }

}
