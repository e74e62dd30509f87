/*
 * Runs the app's main screen: five bottom radio buttons switch between lazily created fragments in
 * one container, with a side menu and day/night theming on top. onCreate sets up the views,
 * registers with ThemeManager and three broadcast receivers, starts a polling service and
 * schedules remote-config loading three seconds later. Receivers refresh tab badges, open the side
 * menu, or reload the user profile after login, and onDestroy undoes the service and receiver
 * setup. At startup it may also show a download dialog from intent extras and pre-download up to
 * five splash images that are missing from the image loader's disk cache.
 */
package com.evvenix.lol.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.sharesdk.framework.ShareSDK;

import com.evvenix.StartupConfig;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.activity.DownloadAdvertDialog;
import com.evvenix.common.AppContext;
import com.evvenix.common.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.lol.AppVersionHelper;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.exception.ParseException;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.listener.TipsListener;
import com.evvenix.lol.manager.ThemeManager;
import com.evvenix.lol.manager.UserManager;
import com.evvenix.lol.model.User;
import com.evvenix.lol.parser.UserParser;
import com.evvenix.lol.service.PollingService;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.ApiParams;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.util.PollingUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.eventbus.AppEventBus;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.support.lib.residemenu.SideMenu;
import com.evvenix.lol.ui.frament.CommunityFragment;
import com.evvenix.lol.ui.frament.HeroFragment;
import com.evvenix.lol.ui.frament.MoreFragment;
import com.evvenix.lol.ui.frament.NewsFragment;
import com.evvenix.lol.ui.frament.VideoFragment;
import com.evvenix.lol.ui.task.model.UcmImage;
import com.evvenix.report.ReportManager;
import com.evvenix.support.component.util.ActivityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Date;

import org.apache.http.Header;

public class TabHostActivity extends BaseActivity implements ThemeListener,
		DialogButtonListener {
	/**
	 * The tab fragments stay null until their tab is first chosen, so every later access checks
	 * for null first.
	 */
	private CommunityFragment communityFragment;
	private HeroFragment heroFragment;
	private VideoFragment videoFragment;
	private RadioGroup radioGroup;
    /**
     * Time of the last back press not used to close the menu; the two-second exit check compares
     * against it.
     */
    private Date lastBackPressTime;
    private MoreFragment moreFragment;
    private NewsFragment newsFragment;
    private BroadcastMain broadcastMain;
    private FragmentManager fragmentManager;
    private View moreTips;
    private LeftResideMenuReceiver leftMenuReceiver;
    private SideMenu resideMenu;
    private BroadcastReceiver userStateReceiver;
    private ViewGroup drawerLayout;
    /**
     * Used as the broadcast action that opens the side menu, so senders must use this exact
     * string.
     */
    private final String className = "com.evvenix.lol.ui.TabHostActivity";
    private Handler handler = new Handler();
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only request code 48 acts, and only once the side menu exists; the other two button
        // callbacks ignore every code.
        if (requestCode == 48 && null != resideMenu) {
            resideMenu.onExitConfirmed();
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    /**
     * Sets the same five tab buttons, bar, drawer and content area that applyNightTheme sets, so
     * the two must list the same views to switch cleanly.
     */
    @Override
    public void applyDayTheme() {
        findViewById(R.id.select0).setBackgroundResource(R.drawable.home_information_selector);
        findViewById(R.id.select1).setBackgroundResource(R.drawable.home_video_selector);
        findViewById(R.id.select2).setBackgroundResource(R.drawable.home_hero_selector);
        findViewById(R.id.select3).setBackgroundResource(R.drawable.home_community_selector);
        findViewById(R.id.select4).setBackgroundResource(R.drawable.home_more_selector);

        radioGroup.setBackgroundColor(0xff2f323a);
        drawerLayout.setBackgroundResource(R.drawable.menu_bg);
        int main_content = R.id.main_content;
        View content = drawerLayout.findViewById(main_content);
        content.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
    }

    @Override
    public void applyNightTheme() {
        findViewById(R.id.select0).setBackgroundResource(R.drawable.night_home_information_selector);
        findViewById(R.id.select1).setBackgroundResource(R.drawable.night_home_video_selector);
        findViewById(R.id.select2).setBackgroundResource(R.drawable.night_home_hero_selector);
        findViewById(R.id.select3).setBackgroundResource(R.drawable.night_home_community_selector);
        findViewById(R.id.select4).setBackgroundResource(R.drawable.night_home_more_selector);

        radioGroup.setBackgroundColor(0xff1a1b1f);
        drawerLayout.setBackgroundResource(R.drawable.night_menu_bg);
        int main_content = R.id.main_content;
        View content = drawerLayout.findViewById(main_content);
        content.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
    }

	/**
	 * The order matters: initViews must run before ThemeManager.register and registerReceivers,
	 * because theme callbacks use radioGroup and drawerLayout and the receivers use resideMenu.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        int screenLayoutId = R.layout.activity_tabhost;

        setContentView(screenLayoutId);

        // A failure to start the sharing SDK is printed and swallowed, so startup carries on.
        try {
            ShareSDK.initSDK(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        //3秒后加载在线配置
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TabHostActivity.this.isFinishing()) {
                    loadOnlineConfig();
                }
            }
        }, 3000);
        loadUcmImage();
        initViews();
        ThemeManager.register((ThemeListener) this);
        registerReceivers();
        checkDownloadAdvert();//获取是否有下载升级的广告
        preloadSplashImages();//加载所有的广告图片，防止再次加载的时候联网
	}

    @Override
    public void onStart() {
        super.onStart();
        if (null != resideMenu) {
            resideMenu.onStart();
        }
        ThemeManager.onActivityStart(this);
    }

    /**
     * Reads remote parameters into saved config, each with a fallback default, then updates the
     * season path.
     */
    private void loadOnlineConfig() {
        ReportManager.getInstance().checkSystem(this, new ReportManager.Callback() {
            @Override
            public void onResult(boolean isGetSystem) {
                // Only when the system check reports false does the app check for updates and run
                // the startup config; an exception from the startup config is printed and ignored.
                if (!isGetSystem) {
                    AppVersionHelper.checkUpdate(TabHostActivity.this);
                    try {
                        StartupConfig.init(TabHostActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        MobclickAgent.updateOnlineConfig(this);

        //初始化各个数据的缓存版本
        EquipmentCache.init(this);


        // For this key and the next three, only null falls back to the default, so an empty remote
        // value is saved as the empty string.
        String lol_news_webview_cache_expire_time = MobclickAgent.getConfigParams(this, "lol_news_webview_cache_expire_time");
        if (lol_news_webview_cache_expire_time != null) {
            UserManager.saveConfig("lol_news_webview_cache_expire_time", lol_news_webview_cache_expire_time);
        } else {
            UserManager.saveConfig("lol_news_webview_cache_expire_time", "1800");
        }

        String lol_player_check_model = MobclickAgent.getConfigParams(this, "lol_player_check_model");

        if (lol_player_check_model != null) {
            UserManager.saveConfig("lol_player_check_model", lol_player_check_model);
        } else {
            UserManager.saveConfig("lol_player_check_model", "0");
        }

        String hero_skill_video_prefix_url = MobclickAgent.getConfigParams(this, "hero_skill_video_prefix_url");
        if (hero_skill_video_prefix_url != null) {
            UserManager.saveConfig("hero_skill_video_prefix_url", hero_skill_video_prefix_url);
        } else {
            UserManager.saveConfig("hero_skill_video_prefix_url", "http://files.example/skill_videos/");
        }

        String lol_greeting_card_url = MobclickAgent.getConfigParams(this, "lol_greeting_card_url");
        if (lol_greeting_card_url != null) {
            UserManager.saveConfig("lol_greeting_card_url", lol_greeting_card_url);
        } else {
            UserManager.saveConfig("lol_greeting_card_url", "http://portal.example/developing/index.html");
        }

        String show_divi_url = MobclickAgent.getConfigParams(this, "show_divi_url");
        // This key uses isEmpty instead, so both null and "" fall back to the default address.
        if (!TextUtils.isEmpty(show_divi_url)) {
            UserManager.saveConfig("show_divi_url", show_divi_url);
        } else {
            UserManager.saveConfig("show_divi_url", "http://portal.example/developing/index.html");
        }
        PathConfig.season = SeasonUtil.getSeason(this);
    }

	@Override
	protected void onResume() {
		super.onResume();

        if (null != resideMenu) {
            resideMenu.onResume();
        }
		// 判断是否有新的发布
		if (MoreFragment.hasNewRelease()) {
			moreTips.setVisibility(View.VISIBLE);
		} else {
			moreTips.setVisibility(View.GONE);
		}
		MobclickAgent.onResume(this);
	}

	/**
	 * Builds the side menu, finds the views and wires tab switching; it ends by checking the first
	 * tab, which fires the listener and shows the news fragment.
	 */
	private void initViews() {
		fragmentManager = getSupportFragmentManager();

        resideMenu = new SideMenu(this);
        drawerLayout = (ViewGroup) findViewById(R.id.dl);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		moreTips = (View) findViewById(R.id.more_tips);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int viewId) {

						// Every fragment that exists is hidden first, so only the chosen one is
						// visible after the commit.
						FragmentTransaction transaction = fragmentManager
								.beginTransaction();
						if (newsFragment != null) {
							transaction.hide(newsFragment);
						}
						if (videoFragment != null) {
							transaction.hide(videoFragment);
						}
						if (heroFragment != null) {
							transaction.hide(heroFragment);
						}
						if (communityFragment != null) {
							transaction.hide(communityFragment);
						}
						if (moreFragment != null) {
							transaction.hide(moreFragment);
						}
						if (viewId == R.id.select0) {
							// Each fragment is created and added on first selection, using a tag
							// that BroadcastMain later uses to find it; later selections reuse the
							// same instance and only show it.
							if (newsFragment == null) {
								newsFragment = new NewsFragment();
								if (!newsFragment.isAdded()) {
									transaction.add(R.id.realcontent,
											newsFragment, "新闻");
								}
							}
							transaction.show(newsFragment);

						} else if (viewId == R.id.select1) {
							if (videoFragment == null) {
								videoFragment = new VideoFragment();
								if (!videoFragment.isAdded()) {
									transaction.add(R.id.realcontent,
											videoFragment, "视频");
								}
							}
							transaction.show(videoFragment);

						} else if (viewId == R.id.select2) {
							if (heroFragment == null) {
								heroFragment = new HeroFragment();
								if (!heroFragment.isAdded()) {
									transaction.add(R.id.realcontent,
											heroFragment, "英雄");
								}
							}
							transaction.show(heroFragment);
						} else if (viewId == R.id.select3) {
							if (communityFragment == null) {
								communityFragment = new CommunityFragment();
								if (!communityFragment.isAdded()) {
									transaction.add(R.id.realcontent,
											communityFragment, "社区");
								}
							}
							transaction.show(communityFragment);

						} else if (viewId == R.id.select4) {
							if (moreFragment == null) {
								moreFragment = new MoreFragment();
								if (!moreFragment.isAdded()) {
									transaction.add(R.id.realcontent,
											moreFragment, "更多");
								}
							}
							transaction.show(moreFragment);
						}
						// Committing while allowing state loss keeps a tab switch after the state
						// is saved, such as one from onNewIntent, from throwing; the cost is that
						// the switch may be lost.
						transaction.commitAllowingStateLoss();
					}
				});
		radioGroup.check(R.id.select0);
	}

    // 当前显示的页面是否处于首个标签
    public boolean isOnMainPage() {
		// Hero, news and video count only when visible and on their inner tab 0; community and
		// more count whenever visible. If no fragment is visible, the result is false.
		return (heroFragment != null && heroFragment.isVisible() && heroFragment.getCurrentTab() == 0)
                || (newsFragment != null && newsFragment.isVisible() && newsFragment.getCurrentTab() == 0)
				|| (communityFragment != null && communityFragment.isVisible())
                || (videoFragment != null && videoFragment.isVisible() && videoFragment.getCurrentTab() == 0)
				|| (moreFragment != null && moreFragment.isVisible());
	}

	// 注册广播
	private void registerReceivers() {
		broadcastMain = new BroadcastMain();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evvenix.lol.service.PullMessageService");
		registerReceiver(broadcastMain, filter);

		String interval = MobclickAgent.getConfigParams(this, "poll_interval");
		// The default is 3600. A remote value of "600" gives 600, while a value that does not
		// parse, such as "abc", leaves 3600.
		int id = 3600;
		if (interval != null) {
			try {
				id = Integer.parseInt(interval);
			} catch (Exception e) {

			}
		}
		PollingUtils.startPollingService(this, id,
				PollingService.class, "com.evvenix.lol.service.PollingService");

        leftMenuReceiver = new LeftResideMenuReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(className);
        registerReceiver(leftMenuReceiver, filter1);

        // On the login action it reloads the user profile from the server and posts a login event
        // on the app event bus.
        userStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUserInfo();
                AppEventBus.getInstance().post("USER_STATE_LOGIN");
            }
        };
        IntentFilter userFilter = new IntentFilter();
        userFilter.addAction(ActivityUtils.getLoginAction((Context) this));
        registerReceiver(userStateReceiver, userFilter);
    }

	/**
	 * Handles the pull-message broadcast by asking each added fragment that implements
	 * TipsListener, then the side menu, to refresh its tips.
	 */
	public class BroadcastMain extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			FragmentManager fm = getSupportFragmentManager();

			// These tags must match the ones given in initViews; fragments never opened are not
			// found and are skipped.
			String[] tags = new String[] { "英雄", "新闻", "社区", "视频", "更多" };
			for (int i = 0; i < tags.length; i++) {
				Fragment fragment = fm.findFragmentByTag(tags[i]);
				if (fragment != null && fragment instanceof TipsListener) {
					((TipsListener) fragment).refreshTips();
				}
			}
            if (null != resideMenu) {
                resideMenu.refreshTips();
            }
		}
	}

    /**
     * Fetches the current user's profile using the stored id and token. On success, the parsed
     * user gets the current token copied onto it before it is saved. Parse errors are printed, and
     * request failures are ignored.
     */
    private void refreshUserInfo() {
        ApiParams params = new ApiParams();
        params.put("userid", AppContext.getInstance().getCurrentUser().getUserId());
        params.put("token", AppContext.getInstance().getCurrentUser().getToken());
        ApiClient.request(this, ApiClient.API_USER_INFO, params, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                try {
                    User user = (User) new UserParser().parse(result);
                    user.setToken(AppContext.getInstance().getCurrentUser().getToken());
                    UserManager.saveUser(user);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            }
        });
    }

    /**
     * Opens the side menu when a broadcast with this activity's class name as its action arrives.
     */
    public class LeftResideMenuReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            resideMenu.openMenu();
        }
    }

    /**
     * Back closes an open side menu first. Otherwise a first press shows a toast and two presses
     * less than 2000 ms apart exit. For example, presses at 0 and 1500 ms exit, but presses at 0
     * and 2500 ms only show the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (resideMenu.isOpened()) {
                resideMenu.closeMenu(true);
            } else {
                Date date = new Date();
                if (lastBackPressTime == null || date.getTime() - lastBackPressTime.getTime() >= 2000L) {
                    ToastUtil.showToast("再按一次退出程序");
                } else {
                    exit();
                }
                // The time is updated on every press that reaches this branch, so each toast
                // starts a new two-second window.
                lastBackPressTime = new Date();
            }
            // The back key is always consumed, so the default finish-on-back never runs.
            flag = true;
        } else {
            flag = super.onKeyUp(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != resideMenu) {
            resideMenu.onStop();
        }
        ThemeManager.onActivityStop(this);
    }


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the polling started in registerReceivers and unregisters the three receivers from
		// it. Pending API requests are cancelled so their callbacks do not reach a destroyed
		// activity.
		PollingUtils.stopPollingService(this,PollingService.class,"com.evvenix.lol.service.PollingService");

		unregisterReceiver(broadcastMain);
		unregisterReceiver(leftMenuReceiver);
        unregisterReceiver(userStateReceiver);
		ApiClient.cancelRequests(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent whose "from" extra is "tips" brings the user back to the first tab; any other
		// value leaves the current tab alone.
		String from = intent.getStringExtra("from");
		if (from != null && from.equals("tips")) {
			radioGroup.check(R.id.select0);
		}
	}

	public void loadUcmImage() {
		UcmImage ucm = new UcmImage();
		ucm.getimg(this);
	}

	/**
	 * 获取是否要弹出下载广告
	 */
	private void checkDownloadAdvert() {

		Intent intent = getIntent();

		// The dialog appears only when the launch intent has a non-empty download address. Its
		// message depends on whether the network type is reported as "WIFI".
		if(intent != null){
			String downUrl = intent.getStringExtra("download_url");
			String title = intent.getStringExtra("download_title");

			if(!TextUtils.isEmpty(downUrl)){
				String desc = getResources().getString(R.string.download_wifi_attention);
				if(!("WIFI".equals(ActivityUtils.getNetworkType(this)))){
					desc = getResources().getString(R.string.download_not_wifi_attention);
				}
				DownloadAdvertDialog housead = new DownloadAdvertDialog(this);
				housead.show("0",downUrl,title,desc);
			}
		}
	}


	/**
	 * 所有的启动图片都加载一次，如果本地没有，便加载
	 */
	public void preloadSplashImages() {
		// Reads up to five splash addresses stored under keys "1" to "5" and downloads each
		// non-empty one that has no disk-cache file yet. Any exception stops the loop silently.
		try {
			SharedPreferences preferences = getSharedPreferences("advert_splash_url", Context.MODE_PRIVATE);
			String adId = preferences.getString(AdvertManager.KEY_SPLASH_ID, "");
			for (int i = 1; i <=5; i ++) {
				final String url = preferences.getString(i + "", "");
				// Copied into finals so the listener inside loadSplashImage gets its own slot
				// number and ad id for each image.
				final String id = adId;
				final int M = i;
				ImageLoader imageLoader = ImageLoader.getInstance();
				File file = imageLoader.getDiskCache().get(url);
				if(!file.exists() && !TextUtils.isEmpty(url)) {
					loadSplashImage(url, id, M);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 清除指定位置的启动图片记录
	 *
	 * @param M
	 *            图片位置
	 * @param id
	 *            广告标识
	 */
	public void clearSplashCache(int M, String id) {
		// Clears one slot in the preferences file named "advert_" plus id. For example, M=3 and id
		// "x" set "3" to "" and "3_request_time" to "0" in "advert_x".
		SharedPreferences preferences = getSharedPreferences("advert_" + id, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(M + "", "");
		editor.putString(M + "_request_time", "0");
		editor.apply();
	}


	/**
	 * Loading into a throwaway ImageView makes the image loader download and cache the image
	 * without showing it. A failed or cancelled load clears that slot's saved record, while a
	 * completed load only logs.
	 */
	public void loadSplashImage(final String url, final String id, final int M) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		ImageView imageView = new ImageView(this);
		imageLoader.displayImage(url, imageView,
				new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						Log.e("main","onLoadingStarted");
					}

					@Override
					public void onLoadingFailed(String url, View view,
												FailReason failReason) {
						Log.e("main","onLoadingFailed");
						clearSplashCache(M, id);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
												  final Bitmap bitmap) {
						Log.e("main","onLoadingComplete----" + url);

					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						clearSplashCache(M, id);
						Log.e("main","onLoadingCancelled");
					}
				});
	}





}
