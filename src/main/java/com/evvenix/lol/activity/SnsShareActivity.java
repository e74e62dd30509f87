/*
 * Lets the user edit and send a share of an article, video or image to QZone, Tencent Weibo or
 * Sina Weibo through ShareSDK. onCreate reads every share field from the intent extras and closes
 * the screen when channel or title is missing. setupViews then fills the banner, preview image and
 * editor, and wires the send button to one of the shareTo methods chosen by channel. Each of those
 * builds platform ShareParams from the editor text and stored fields, hands them to the platform
 * with the shared platformListener, shows the loading dialog and reports the share on a background
 * executor. On success platformListener dismisses the dialog, shows a toast and finishes the
 * activity.
 */
package com.evvenix.lol.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evvenix.task.TaskExecutor;
import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.net.ApiClient;
import com.evvenix.share.ShareActivity;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;

import java.io.File;
import java.util.HashMap;

public class SnsShareActivity extends ShareActivity
{
    /**
     * Tag text: setupViews puts it in front of the Weibo share text, and shareToQzone appends it
     * to the QZone title.
     */
    public static final String SHARE_TAG = "#分享自LOL掌中宝##LOL#";
    /**
     * Link base for the "heroplay" type; shareId is appended directly to it.
     */
    public static final String PLAY_SHARE_URL = "http://lol.site.example/mobiles/play_shareout/";
    private EditText contentEdit;
    /**
     * Replaced in onCreate by the extra's value, which Bundle.getString returns as null when the
     * extra is absent.
     */
    private String shareId = "";
    private String userId = "";
    /**
     * Budget in countChars units; updateCountText shows this minus the weighted length of the
     * editor text, so the counter goes negative once the text is over budget.
     */
    private static final int MAX_TEXT_LENGTH = 140;
    private TextView countText;
    private String title = null;
    private String desc;
    private String picUrl = null;
    private String picPath = null;
    private String videoUrl = null;
    /**
     * Expected to be "qzone", "tencentweibo" or "weibo". It picks both the banner text and the
     * send target; any other value gets a generic banner, and pressing send then does nothing.
     */
    private String channel = null;
    /**
     * Only "talent" and "heroplay" change the share text and QZone link; null or any other value
     * keeps the defaults.
     */
    private String type;
    /**
     * Created in setupViews, shown after each platform share() call and dismissed by
     * platformListener.
     */
    private LoadingDialog loadingDialog;
    /**
     * Static, so one loader is shared by every instance of this activity.
     */
    private static ImageLoader imageLoader = new ImageLoader();
    private ImageLoader.ImageCallback imageListener = new DefaultImageCallback();
    /**
     * One listener serves all three shareTo methods, so success or failure is handled the same way
     * whichever platform was used.
     */
    private PlatformActionListener platformListener = new PlatformActionListener()
    {
        @Override
        public void onError(Platform platform, int i, Throwable throwable)
        {
            // The toast and dialog work is posted with runOnUiThread so the views are touched on
            // the main thread, whatever thread the callback arrives on.
            SnsShareActivity.this.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    ToastUtil.showToast("分享失败");
                    if (loadingDialog != null)
                    {
                        loadingDialog.dismiss();
                    }
                }
            });
            Log.d("ShareActivity", "onError");
            if (throwable != null)
            {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap)
        {
            SnsShareActivity.this.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    ToastUtil.showToast("分享成功");
                    if (loadingDialog != null)
                    {
                        loadingDialog.dismiss();
                    }
                }
            });
            Log.d("ShareActivity", "onComplete");
            // Only a successful share closes the screen; after an error the user stays on it and
            // can press send again.
            finish();
        }

        @Override
        public void onCancel(Platform platform, int i)
        {
            // A cancel only logs and dismisses the dialog: no toast is shown and the screen stays
            // open.
            Log.d("ShareActivity", "onCancel");
            if (loadingDialog != null)
            {
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_share);
        // Assumes the launching intent carries extras; every field below may still be null.
        Bundle bundle = this.getIntent().getExtras();
        shareId = bundle.getString("SNS_INTENT_ID");
        type = bundle.getString("SNS_INTENT_TYPE");
        title = bundle.getString("SNS_INTENT_TITLE");
        desc = bundle.getString("SNS_INTENT_DESC");
        picUrl = bundle.getString("SNS_INTENT_PICURL");
        videoUrl = bundle.getString("SNS_INTENT_VIDEOURL");
        channel = bundle.getString("SNS_INTENT_CHANNEL");
        userId = bundle.getString("SNS_INTENT_USERID");
        picPath = bundle.getString("SNS_INTENT_PICPATH");
        // Channel and title are required. Returning before setupViews means the send handler and
        // the banner logic never see a null channel.
        if (channel == null || title == null)
        {
            ToastUtil.showToast("不支持该文章的分享");
            this.finish();
            return;
        }
        setupViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    private void setupViews()
    {
        // Created before any share can be started, so the shareTo methods and the listener find it
        // set.
        loadingDialog = new LoadingDialog(this);
        TextView cattype = (TextView) findViewById(R.id.banner_title);
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                SnsShareActivity.this.finish();
            }
        });
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // channel is non-null here because onCreate returns before setupViews when it is
                // null.
                if (channel.equals("qzone"))
                {
                    shareToQzone();
                } else if (channel.equals("tencentweibo"))
                {
                    shareToTencentWeibo();
                } else if (channel.equals("weibo"))
                {
                    shareToSinaWeibo();
                }
            }
        });

        ImageView picImageView = (ImageView) findViewById(R.id.sns_pic);
        // The preview prefers the remote picUrl over the local picPath, while the shareTo methods
        // send picPath first when both are set.
        if (picUrl != null)
        {
            picImageView.setVisibility(View.VISIBLE);
            imageLoader.loadImage(picImageView, picUrl, imageListener);
        } else if (picPath != null)
        {
            picImageView.setVisibility(View.VISIBLE);
            picImageView.setImageBitmap(ActivityNavigator.loadBitmap(this, picPath));
        } else
        {
            picImageView.setVisibility(View.GONE);
        }
        contentEdit = (EditText) findViewById(R.id.sns_content_et);
        contentEdit.setHint("分享:" + title);
        // Recomputes the remaining-count label after every edit, including the setText calls
        // further down that prefill the Weibo text.
        contentEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                updateCountText();
            }
        });
        contentEdit.setSelection(contentEdit.length());
        countText = (TextView) findViewById(R.id.sns_share_left_count);
        // Sets the initial counter; the prefill below triggers the watcher again.
        updateCountText();
        String url = "http://lol.site.example/mobiles/shareout/" + shareId;
        // Default text, e.g. title "X", desc "Y", shareId "12" gives SHARE_TAG + "《X》Y " + the
        // shareout URL ending in 12.
        String shareText = SHARE_TAG + "《" + title + "》" + desc + " " + url;
        // "talent" drops the title and article link and uses a fixed site line; "heroplay" drops
        // the title and appends PLAY_SHARE_URL + shareId straight after desc, with no space.
        if (type != null && type.equals("talent"))
        {
            shareText = SHARE_TAG + desc + " 更多精彩尽在LOL掌中宝http://www.site.example/";
        } else if (type != null && type.equals("heroplay")){
            shareText = SHARE_TAG + desc + PLAY_SHARE_URL + shareId;
        }
        // Only the two Weibo channels prefill the editor, because their posts are the editor text
        // alone. QZone keeps an empty editor with the hint, and anything typed there becomes the
        // comment.
        if (channel.equals("qzone"))
        {
            cattype.setText("分享到QQ空间");
        } else if (channel.equals("tencentweibo"))
        {
            cattype.setText("分享到腾讯微博");
            contentEdit.setText(shareText);
        } else if (channel.equals("weibo"))
        {
            cattype.setText("分享到新浪微博");
            contentEdit.setText(shareText);
        } else
        {
            cattype.setText("分享");
        }
    }

    private void shareToQzone()
    {
        String text = "";
        // Uses the trimmed editor text; empty or whitespace-only input leaves text as "".
        if (contentEdit != null && contentEdit.getText() != null && !"".equals(contentEdit.getText().toString().trim()))
        {
            text = contentEdit.getText().toString().trim();
        }
        String title = "";
        String text2 = "";
        String titleUrl = "";
        if (this.title != null)
        {
            // For QZone the tag is appended after the title, and desc goes separately into the
            // text field.
            title = this.title + SHARE_TAG;
        }
        if (this.desc != null)
        {
            text2 = this.desc;
        }
        if (videoUrl != null)
        {
            titleUrl = videoUrl;
        }
        // The link is the shareout page for a non-empty shareId, otherwise the site root; a
        // "heroplay" type then replaces it with PLAY_SHARE_URL + shareId.
        if (shareId != null && !shareId.equals(""))
        {
            titleUrl = "http://lol.site.example/mobiles/shareout/" + shareId;
        } else
        {
            titleUrl = "http://www.site.example/";
        }

        if (type != null)
        {
            if (type.equals("heroplay"))
            {
                titleUrl = PLAY_SHARE_URL + shareId;
            }
        }
        // Initialises the SDK before getPlatform on every send.
        ShareSDK.initSDK(this);
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.title = title;
        sp.titleUrl = titleUrl;
        sp.text = text2;
        sp.comment = text;
        // A local file path takes precedence over the remote image URL when both are set.
        if (picPath != null)
        {
            sp.imagePath = picPath;
        } else if (picUrl != null)
        {
            sp.imageUrl = picUrl;
        }
        Platform qzone = ShareSDK.getPlatform(SnsShareActivity.this, QZone.NAME);
        qzone.setPlatformActionListener(platformListener);// 设置分享事件回调
        qzone.share(sp);
        // share() returns before the outcome is known, so the dialog stays up until
        // platformListener dismisses it.
        hideKeyboard();
        if (loadingDialog != null)
        {
            loadingDialog.show();
        }
        // Reported on the TaskExecutor without waiting for the outcome, so the report goes out
        // even if the share later fails or is cancelled.
        TaskExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                ApiClient.reportShare(shareId, userId, "qzone");
            }
        });
    }

    private void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the currently focused view.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Weighs text the way a Weibo-style length limit does: characters 1 to 126 count half, all
     * others count one. For example "ab中" gives 0.5 + 0.5 + 1 = 2.
     */
    private long countChars(CharSequence s)
    {
        double count = 0;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // ASCII 字符 + 0.5，其他字符 + 1
            if (c > 0 && c < 127)
            {
                count += 0.5;
            } else
            {
                count += 1;
            }
        }
        // Math.round rounds halves up, so "abc" = 1.5 becomes 2.
        return Math.round(count);
    }

    private void updateCountText()
    {
        // E.g. 200 ASCII characters weigh 100, so the label shows 40.
        countText.setText(String.valueOf(MAX_TEXT_LENGTH - getContentLength()));
    }

    private long getContentLength()
    {
        return countChars(contentEdit.getText().toString());
    }

    /**
     * 分享图片或者网页到微信朋友圈
     *
     * @param context
     * @param isShareImage true：分享图片 false:分享网页
     * @param title        分享朋友圈的标题
     * @param text         分享朋友圈的描述
     * @param url          分享网页的url
     * @param imgPath      图片本地地址
     */
    public void shareToWechatMoments(final Context context, boolean isShareImage, String title, String text, String url, String imgPath)
    {
        // context must be an Activity, because the listener below casts it to post UI work.
        ShareSDK.initSDK(context);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.title = title;
        sp.text = text;
        if (isShareImage)
        {
            sp.shareType = Platform.SHARE_IMAGE;
        } else
        {
            sp.shareType = Platform.SHARE_WEBPAGE;
        }
        sp.url = url;
        // The given image file is used only when the path is non-empty and the file exists.
        // Otherwise a web-page share gets the launcher icon as its image, and an image share is
        // sent with no image.
        if (imgPath != null && !imgPath.equals("") && new File(imgPath).exists())
        {
            sp.imagePath = imgPath;
        } else
        {
            if (!isShareImage)
            {
                sp.imageData = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            }
        }
        Platform wechatMoments = ShareSDK.getPlatform(context, WechatMoments.NAME);
        // Uses its own listener rather than platformListener, so no loading dialog is involved; on
        // success it reports the share and finishes this activity, not context.
        wechatMoments.setPlatformActionListener(new PlatformActionListener()
        {
            @Override
            public void onError(Platform platform, int i, Throwable throwable)
            {
                ((Activity) context).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ToastUtil.showToast("分享失败");
                    }
                });
                Log.d("ShareActivity", "onError");
                if (throwable != null)
                {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap)
            {
                ((Activity) context).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ToastUtil.showToast("分享成功");
                        // Unlike the shareTo methods, this reports only after a successful share,
                        // starting the task from the UI thread.
                        TaskExecutor.getInstance().execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ApiClient.reportShare(shareId, userId, "tencentweibo");
                            }
                        });
                    }
                });
                Log.d("ShareActivity", "onComplete");
                finish();
            }

            @Override
            public void onCancel(Platform platform, int i)
            {
                Log.d("ShareActivity", "onCancel");
            }
        });
        wechatMoments.share(sp);
    }

    /**
     * 分享内容到腾讯微博
     */
    private void shareToTencentWeibo()
    {
        String text = "";
        // The Tencent post is the trimmed editor text alone; any title or link reaches the
        // platform only if it is part of that text.
        if (contentEdit != null && contentEdit.getText() != null && !"".equals(contentEdit.getText().toString().trim()))
        {
            text = contentEdit.getText().toString().trim();
        }
        ShareSDK.initSDK(this);
        TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
        sp.text = text;
        if (picPath != null)
        {
            sp.imagePath = picPath;
        } else if (picUrl != null)
        {
            sp.imageUrl = picUrl;
        }

        Platform weibo = ShareSDK.getPlatform(this, TencentWeibo.NAME);
        // Shares platformListener, so completion finishes the activity as for the other channels.
        weibo.setPlatformActionListener(platformListener);
        weibo.share(sp);
        hideKeyboard();
        if (loadingDialog != null)
        {
            loadingDialog.show();
        }
        // Reports with channel "tencentweibo" right after share() returns, whatever the outcome.
        TaskExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                ApiClient.reportShare(shareId, userId, "tencentweibo");
            }
        });
    }

    /**
     * 分享内容到新浪微博
     */
    private void shareToSinaWeibo()
    {
        String text = "";
        // Same text rule as Tencent: the prefilled or edited editor content is the whole post.
        if (contentEdit != null && contentEdit.getText() != null && !"".equals(contentEdit.getText().toString().trim()))
        {
            text = contentEdit.getText().toString().trim();
        }
        ShareSDK.initSDK(this);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.text = text;
        if (picPath != null)
        {
            sp.imagePath = picPath;
        } else if (picUrl != null)
        {
            sp.imageUrl = picUrl;
        }
        Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        weibo.setPlatformActionListener(platformListener);
        weibo.share(sp);
        hideKeyboard();
        if (loadingDialog != null)
        {
            loadingDialog.show();
        }
        // Reports with channel "weibo" as soon as the share has been handed to the SDK.
        TaskExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                ApiClient.reportShare(shareId, userId, "weibo");
            }
        });
    }
}
