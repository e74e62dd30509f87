/*
 * Shows and toggles share-account bindings for QZone, SinaWeibo and TencentWeibo through ShareSDK.
 * onCreate marks the platforms that are already valid as bound and, when a stored nickname is
 * missing, starts showUser to fetch it. Tapping a switch either asks to remove the account or
 * starts showUser with this activity as the listener. The three listener callbacks wrap the
 * platform in a Message with arg1 set to 1, 2 or 3 and post it to handler. handler updates the
 * row, shows a toast and, on success, sends the binding to the server through ApiClient.
 */
package com.evvenix.lol.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.evvenix.task.TaskExecutor;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.core.AppContext;
import com.evvenix.lol.support.component.http.ApiClient;
import com.pelrodex.base.util.ToastUtil;

import java.util.HashMap;

public class SnsBindActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener

{

    /**
     * Dispatches on arg1, not on what. arg2 carries the action but is not read here. Posting
     * through this handler moves ShareSDK callback results onto the thread that created the
     * activity before any view is touched.
     */
    protected Handler handler = new Handler()
                              {
                                  public void handleMessage(Message msg)
                                  {
                                      Platform plat = (Platform) msg.obj;
                                      String platName = getPlatformLabel(plat);
                                      switch (msg.arg1)
                                      {
                                          // 成功
                                          case 1:
                                          {
                                              ToastUtil.showToast(platName + "绑定成功");
                                              // 找到平台对应的View
                                              View[] views = findPlatformViews(plat);
                                              if (views != null && views.length == 2)
                                              {
                                                  TextView nameTV = (TextView) views[0];
                                                  ImageView switchIV = (ImageView) views[1];
                                                  switchIV.setImageResource(R.drawable.switch_on);
                                                  String name = plat.getDb().get("nickname");
                                                  // An absent or empty nickname, or the literal
                                                  // "null", falls back to the platform label; for
                                                  // example, SinaWeibo shows the sinaweibo string
                                                  // resource.
                                                  if (name == null || name.length() <= 0 || "null".equals(name))
                                                  {
                                                      name = getPlatformLabel(plat);
                                                  }
                                                  nameTV.setTextColor(Color.parseColor("#333333"));
                                                  nameTV.setText(name);
                                              }
                                              // The server bind call runs on TaskExecutor rather
                                              // than on the main thread. It uses the signed-in
                                              // user's id.
                                              TaskExecutor.getInstance().execute(new Runnable()
                                              {
                                                  public void run()
                                                  {
                                                      // The platform's user id and token are read inside
                                                      // the task, after handleMessage has returned.
                                                      String uid = AppContext.getInstance().getUser().getUserId();
                                                      ApiClient.bindSnsAccount(plat.getDb().getUserId(), uid, plat.getDb().getToken(), plat.getName());
                                                  }
                                              });
                                              break;
                                          }
                                          // 失败
                                          case 2:
                                          {
                                              ToastUtil.showToast(platName + "绑定失败");
                                              break;
                                          }
                                          // 取消绑定
                                          case 3:
                                          {
                                              ToastUtil.showToast(platName + "绑定取消");
                                              break;
                                          }
                                      }
                                  }
                              };;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_bind);
        TextView catView = (TextView) findViewById(R.id.cattype);
        catView.setText("分享绑定");
        Button backBtn = (Button) findViewById(R.id.banner_back);
        backBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });

        findViewById(R.id.bind_qzone_switch).setOnClickListener(this);
        findViewById(R.id.bind_sina_switch).setOnClickListener(this);
        findViewById(R.id.bind_tencentweibo_switch).setOnClickListener(this);
        ShareSDK.initSDK(this);
        // These three names must match getPlatformById, findPlatformViews and getPlatformLabel,
        // which each compare against the same strings.
        String[] platformNames = new String[] { "QZone", "SinaWeibo", "TencentWeibo" };
        for (String platName : platformNames)
        {
            Platform plat = ShareSDK.getPlatform(this, platName);
            // 获取成功代表用户之前绑定过，反之为未绑定
            boolean isValid = plat.isValid();
            // Platforms that are not valid keep the row appearance from the layout.
            if (isValid)
            {
                View[] views = findPlatformViews(plat);
                if (views != null && views.length == 2)
                {
                    TextView nameTV = (TextView) views[0];
                    ImageView switchIV = (ImageView) views[1];
                    switchIV.setImageResource(R.drawable.switch_on);
                    String name = plat.getDb().get("nickname");
                    if (name == null || name.length() <= 0 || "null".equals(name))
                    {
                        name = getPlatformLabel(plat);
                        // A showUser request starts only when the nickname is missing. Its success
                        // returns through onComplete and handler case 1, which fills in the
                        // nickname, shows the success toast and calls bindSnsAccount again.
                        plat.setPlatformActionListener(this);
                        plat.showUser(null);
                    }
                    nameTV.setTextColor(Color.parseColor("#333333"));
                    nameTV.setText(name);
                }
            }
        }

    }

    /**
     * Maps a switch view id to its ShareSDK platform. Any other id returns null, which onClick
     * treats as nothing to do.
     */
    private Platform getPlatformById(int switchId)
    {
        String platName = null;
        switch (switchId)
        {
            case R.id.bind_qzone_switch:
            {
                platName = "QZone";
                break;
            }
            case R.id.bind_sina_switch:
            {
                platName = "SinaWeibo";
                break;
            }
            case R.id.bind_tencentweibo_switch:
            {
                platName = "TencentWeibo";
                break;
            }
        }
        return platName != null ? ShareSDK.getPlatform(this, platName) : null;
    }

    /** 找到对应平台的View，[0]是TextView, [1]是ImageView */
    private View[] findPlatformViews(Platform plat)
    {
        // A null platform, a null or unknown name, or row views that are missing or of the wrong
        // type all yield null, so callers check for null and for length 2.
        if (plat == null) return null;
        View nameTV = null;
        View switchIV = null;
        String platName = plat.getName();
        if (platName == null) return null;
        if ("QZone".equals(platName))
        {
            nameTV = findViewById(R.id.bind_qzone_tv);
            switchIV = findViewById(R.id.bind_qzone_switch);
        }
        else if ("SinaWeibo".equals(platName))
        {
            nameTV = findViewById(R.id.bind_sina_tv);
            switchIV = findViewById(R.id.bind_sina_switch);
        }
        else if ("TencentWeibo".equals(platName))
        {
            nameTV = findViewById(R.id.bind_tencentweibo_tv);
            switchIV = findViewById(R.id.bind_tencentweibo_switch);
        }
        if (switchIV == null || nameTV == null || !(switchIV instanceof ImageView) || !(nameTV instanceof TextView)) return null;
        return new View[] { nameTV, switchIV };
    }

    /**
     * Names outside the three known platforms fall back to the raw string from getName. A null
     * platform or a null name returns null.
     */
    private String getPlatformLabel(Platform plat)
    {
        if (plat == null) return null;
        String label = null;
        String platName = plat.getName();
        if (platName == null) return null;
        int resid = 0;
        if ("QZone".equals(platName))
        {
            resid = R.string.qzone;
        }
        else if ("SinaWeibo".equals(platName))
        {
            resid = R.string.sinaweibo;
        }
        else if ("TencentWeibo".equals(platName))
        {
            resid = R.string.tencentweibo;
        }
        label = (resid != 0) ? getResources().getString(resid) : platName;
        return label;
    }

    protected void onResume()
    {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        PageTracker.onPause(this);
    }

    /**
     * Each callback builds a fresh Message with the platform in obj and the action in arg2. Only
     * arg1 differs: 1 here, 2 in onError and 3 in onCancel.
     */
    public void onComplete(Platform plat, int action, HashMap<String, Object> res)
    {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        handler.sendMessage(msg);
    }

    public void onError(Platform plat, int action, Throwable t)
    {
        t.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = plat;
        handler.sendMessage(msg);
    }

    public void onCancel(Platform plat, int action)
    {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = plat;
        handler.sendMessage(msg);
    }

    /**
     * A valid platform counts as bound. For a bound platform, a tap asks for confirmation, then
     * calls removeAccount and resets the row to the unbound look, and no ApiClient call is made
     * here. For an unbound platform, a tap starts showUser, and the result arrives through the
     * listener callbacks.
     */
    public void onClick(View v)
    {
        Platform plat = getPlatformById(v.getId());
        if (plat == null) return;
        View[] views = findPlatformViews(plat);
        if (views == null || views.length != 2) return;
        final TextView nameTV = (TextView) views[0];
        final ImageView switchIV = (ImageView) views[1];
        boolean isValid = plat.isValid();
        if (isValid)
        {
            final String label = getPlatformLabel(plat);
            // 移除授权
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("是否取消" + label + "绑定？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The row is switched to the unbound look right after removeAccount, without
                    // waiting for any callback.
                    plat.removeAccount();
                    nameTV.setTextColor(Color.parseColor("#999999"));
                    nameTV.setText("未授权");
                    switchIV.setImageResource(R.drawable.switch_off);
                    ToastUtil.showToast("已取消" + label + "绑定");
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
        else
        {
            // 进行授权
            plat.setPlatformActionListener(this);
            plat.showUser(null);
        }
    }
}
