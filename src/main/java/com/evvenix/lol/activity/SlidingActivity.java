/*
 * Hosts a left/right sliding menu around a center pane and swaps the center content between tagged
 * fragments. setupViews builds the three panes, places the left, right and info fragments, and
 * seeds fragmentsByTag. After that, each show* method calls hideAllFragments and then
 * showFragment, which reuses the mapped fragment or builds one through createFragment and records
 * it. Login and logout remove one of the login/personal pair before showing the other. handler is
 * shared by the back-key exit timer (what 0) and the cache-clearing worker thread (what 1).
 */
package com.evvenix.lol.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.evvenix.base.AppConfig;
import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.fragment.GameAlbumsFragment;
import com.evvenix.lol.fragment.GameAroundFragment;
import com.evvenix.lol.fragment.HeroFragment;
import com.evvenix.lol.fragment.InfoFragment;
import com.evvenix.lol.fragment.LeftFragment;
import com.evvenix.lol.fragment.LoginFragment;
import com.evvenix.lol.fragment.LuYiLuFragment;
import com.evvenix.lol.fragment.PersonalFragment;
import com.evvenix.lol.fragment.RightFragment;
import com.evvenix.lol.fragment.SearchFragment;
import com.evvenix.lol.fragment.SettingFragment;
import com.evvenix.lol.fragment.TopicFragment;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.SlidingMenu;

import java.util.HashMap;
import java.util.Map;

public class SlidingActivity extends FragmentActivity
{
    /**
     * Each tag is the key into fragmentsByTag, the string createFragment matches, and the tag
     * passed with R.id.center_frame when a fragment is first placed.
     */
    public static final String  infoTag = "Info";
    public static final String  personalTag = "Personal";
    public static final String  loginTag = "Login";
    public static final String  settingTag = "Setting";
    public static final String  heroTag = "Hero";
    public static final String  gameAlbumsTag = "GameAlbums";
    public static final String  luYiLuTag = "LuYiLuFragment";
    public static final String  gameAroundTag = "GameAround";
    public static final String  topicTag = "Topic";
    public static final String  searchTag = "Search";

    LeftFragment leftFragment;
    RightFragment rightFragment;

    protected ProgressDialog progressDialog;

    private SlidingMenu slidingMenu;
    /**
     * True during the 2000 ms window after a first back press while the content is showing;
     * handler message 0 clears it.
     */
    private boolean exitPending = false;
    /**
     * Built without a Looper argument, so it runs on the thread that constructs the activity.
     * Message 1 sent from the cache-clearing thread is therefore handled there, and progressDialog
     * is dismissed on that thread rather than on the worker. Message 0 closes the double-press
     * exit window.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    exitPending = false;
                    break;
                case 1:
                    ToastUtil.showToast("删除成功");
                    // progressDialog is a shared field that is only assigned in clearCache's
                    // confirm handler.
                    if (progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    public SlidingMenu getSlidingMenu()
    {
        return slidingMenu;
    }

    /**
     * Back is always consumed. With the content showing, the first press arms exitPending and
     * schedules message 0 after 2000 ms, and a second press within that window exits. With a menu
     * open, back only closes it and leaves exitPending as it is. Example: a press at t=0 arms, a
     * press at t=1500 ms exits, but a press at t=2500 ms only arms again. Other keys go to the
     * superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                if (slidingMenu.isContentShowing() && !exitPending)
                {
                    exitPending = true;
                    ToastUtil.showToast("再按一次退出程序");
                    handler.sendEmptyMessageDelayed(0, 2000);
                    handled = true;
                }
                else if (slidingMenu.isContentShowing() && exitPending)
                {
                    exitApp();
                    handled = true;
                }
                else
                {
                    closeMenu();
                    handled = true;
                }
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * Finishes this activity first, then defers to the static BaseActivity.exitApp.
     */
    private void exitApp()
    {
        finish();
        BaseActivity.exitApp();
    }

    public void setSlidingMenu(SlidingMenu slidingMenu)
    {
        this.slidingMenu = slidingMenu;
    }

    /**
     * Registry of the fragments placed in the center frame, keyed by tag. hideAllFragments walks
     * it, and showFragment uses it to choose between reusing a fragment and creating one. Entries
     * leave only through removeFragment. The left and right fragments are never in it.
     */
    private HashMap<String, Fragment> fragmentsByTag = new HashMap<String, Fragment>();

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_main_page);

        // setupViews must run before hideMenuDelayed, because that method posts on slidingMenu,
        // which is null until setupViews looks it up.
        fragmentsByTag.clear();
        setupViews();
        initEmpty();
        PageTracker.init(this);
        hideMenuDelayed();
        ShareSDK.initSDK(this);
    }

    /**
     * After 500 ms, shows the content if a menu is open. Any exception from the check is printed
     * and swallowed inside the posted task.
     */
    public void hideMenuDelayed()
    {
        slidingMenu.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (!slidingMenu.isContentShowing())
                    {
                        closeMenu();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * The three frame layouts are inflated into slidingMenu before the fragment calls, so the
     * container ids R.id.left_frame, R.id.right_frame and R.id.center_frame exist when the
     * fragments are placed in them.
     */
    private void setupViews()
    {
        slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
        slidingMenu.setLeftView(getLayoutInflater().inflate(R.layout.left_frame, null));
        slidingMenu.setRightView(getLayoutInflater().inflate(R.layout.right_frame, null));
        slidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.center_frame, null));
        slidingMenu.setSlidingEnabled(true, false);

        FragmentTransaction transaction = f().a();
        leftFragment = new LeftFragment();
        transaction.b(R.id.left_frame, leftFragment);
        rightFragment = new RightFragment();
        transaction.b(R.id.right_frame, rightFragment);

        InfoFragment infoFragment = new InfoFragment();
        transaction.b(R.id.center_frame, infoFragment, infoTag);
        transaction.h();

        // Only the info fragment is registered. The left and right fragments live in fields, and
        // hideAllFragments never touches them.
        fragmentsByTag.put(infoTag, infoFragment);
    }

    private void initEmpty()
    {

    }

    public void closeMenu()
    {
        slidingMenu.showContent();
    }

    public void openMenu()
    {
        slidingMenu.showMenu();
    }

    /**
     * Every show* method hides all registered fragments first and then shows or creates the
     * target, because showFragment by itself does nothing to the other fragments.
     */
    public void showInfo()
    {
        hideAllFragments();
        showFragment(infoTag);
    }

    public void showGameAlbums()
    {
        hideAllFragments();
        showFragment(gameAlbumsTag);
    }

    public void showHero()
    {
        hideAllFragments();
        showFragment(heroTag);
    }

    public void showLuYiLu()
    {
        hideAllFragments();
        showFragment(luYiLuTag);
    }

    public void showGameAround()
    {
        hideAllFragments();
        showFragment(gameAroundTag);
    }

    public void showSearch()
    {
        hideAllFragments();
        showFragment(searchTag);
    }

    public void openAbout()
    {
        PageTracker.openAbout(this);
    }

    public void openHelp()
    {
        PageTracker.openHelp(this);
    }

    /**
     * Drops the login fragment, if one is found, before showing the personal one. If onLogout
     * removed the personal fragment, showFragment builds a new instance here.
     */
    public void showPersonalCenter()
    {
        hideAllFragments();
        removeFragment(loginTag);
        showFragment(personalTag);
    }

    /**
     * Order matters. First the current fragments are hidden, then the login state and the left
     * menu are refreshed. Next the login fragment is removed, so a later onLogout creates a fresh
     * one. Last, the personal fragment is shown, either cached or newly created.
     */
    public void onLoginSuccess()
    {
        hideAllFragments();
        ActivityNavigator.refreshLoginState(this);
        leftFragment.setLoggedIn(true);
        removeFragment(loginTag);
        showFragment(personalTag);
    }

    /**
     * Mirrors onLoginSuccess. Removing the personal fragment forces the next showPersonalCenter to
     * build a new PersonalFragment instead of reusing the registered one.
     */
    public void onLogout()
    {
        hideAllFragments();
        ActivityNavigator.refreshLoginState(this);
        leftFragment.setLoggedIn(false);
        removeFragment(personalTag);
        showFragment(loginTag);
    }

    /**
     * Sums the three cache directories for the prompt. If one size call throws, the sum keeps what
     * was added before the failure; for example, if the data directory fails, only the cache and
     * image directories are counted, and the dialog still opens. Confirming shows a non-cancelable
     * spinner and deletes the files on a new thread. handler message 1 then shows the toast and
     * dismisses the spinner.
     */
    public void clearCache()
    {
        long size = 0;
        try
        {
            size = size + ActivityNavigator.getFileSize(AppConfig.cacheDir);
            size = size + ActivityNavigator.getFileSize(AppConfig.imageCacheDir);
            size = size + ActivityNavigator.getFileSize(AppConfig.dataCacheDir);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否清理该应用的缓存文件？(" + ActivityNavigator.formatFileSize(size) + ")");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                progressDialog = new ProgressDialog(SlidingActivity.this);
                progressDialog.setMessage("清理中...");
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
                // Deletion runs off the UI thread. The worker never touches the dialog itself and
                // signals completion only through handler.
                Thread thread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ActivityNavigator.deleteCacheFiles();
                        handler.sendEmptyMessage(1);
                    }
                });
                thread.start();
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

    public void showSetting()
    {
        hideAllFragments();
        showFragment(settingTag);
    }

    public void showTopic()
    {
        hideAllFragments();
        showFragment(topicTag);
    }

    /**
     * Returning false keeps the options menu from being displayed. The menu key only closes any
     * open slide-out menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        closeMenu();
        return false;
    }

    /**
     * Gives the left-menu row whose key equals menuTag the menu_press background and color tv_12,
     * and resets every other row to left_menu and tv_13, so at most one row is highlighted. An
     * unknown tag such as "foo" resets all nine rows. A null tag returns without changing
     * anything.
     */
    public void highlightMenu(String menuTag)
    {
        if (menuTag == null)
        {
            return;
        }
        if (menuTag.equals("news"))
        {
            LinearLayout layout = (LinearLayout) findViewById(R.id.news);
            TextView tv = (TextView) findViewById(R.id.news_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_12));
            layout.setBackgroundResource(R.drawable.menu_press);
        }
        else
        {
            ((LinearLayout) findViewById(R.id.news)).setBackgroundResource(R.drawable.left_menu);
            TextView tv = (TextView) findViewById(R.id.news_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_13));
        }

        if (menuTag.equals("guide"))
        {
            LinearLayout layout = (LinearLayout) findViewById(R.id.guide);
            TextView tv = (TextView) findViewById(R.id.guide_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_12));
            layout.setBackgroundResource(R.drawable.menu_press);
        }
        else
        {
            ((LinearLayout) findViewById(R.id.guide)).setBackgroundResource(R.drawable.left_menu);
            TextView tv = (TextView) findViewById(R.id.guide_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_13));
        }

        if (menuTag.equals("video"))
        {
            LinearLayout layout = (LinearLayout) findViewById(R.id.video);
            TextView tv = (TextView) findViewById(R.id.video_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_12));
            layout.setBackgroundResource(R.drawable.menu_press);
        }
        else
        {
            ((LinearLayout) findViewById(R.id.video)).setBackgroundResource(R.drawable.left_menu);
            TextView tv = (TextView) findViewById(R.id.video_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_13));
        }

        if (menuTag.equals("around"))
        {
            LinearLayout layout = (LinearLayout) findViewById(R.id.around);
            TextView tv = (TextView) findViewById(R.id.around_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_12));
            layout.setBackgroundResource(R.drawable.menu_press);
        }
        else
        {
            ((LinearLayout) findViewById(R.id.around)).setBackgroundResource(R.drawable.left_menu);
            TextView tv = (TextView) findViewById(R.id.around_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_13));
        }
        if (menuTag.equals("lol"))
        {
            LinearLayout layout = (LinearLayout) findViewById(R.id.lol);
            TextView tv = (TextView) findViewById(R.id.lol_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_12));
            layout.setBackgroundResource(R.drawable.menu_press);
        }
        else
        {
            ((LinearLayout) findViewById(R.id.lol)).setBackgroundResource(R.drawable.left_menu);
            TextView tv = (TextView) findViewById(R.id.lol_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_13));
        }

        if (menuTag.equals("setting"))
        {
            LinearLayout layout = (LinearLayout) findViewById(R.id.setting);
            TextView tv = (TextView) findViewById(R.id.setting_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_12));
            layout.setBackgroundResource(R.drawable.menu_press);
        }
        else
        {
            ((LinearLayout) findViewById(R.id.setting)).setBackgroundResource(R.drawable.left_menu);
            TextView tv = (TextView) findViewById(R.id.setting_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_13));
        }

        if (menuTag.equals("personal_center"))
        {
            LinearLayout layout = (LinearLayout) findViewById(R.id.personal_center);
            TextView tv = (TextView) findViewById(R.id.personal_center_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_12));
            layout.setBackgroundResource(R.drawable.menu_press);
        }
        else
        {
            ((LinearLayout) findViewById(R.id.personal_center)).setBackgroundResource(R.drawable.left_menu);
            TextView tv = (TextView) findViewById(R.id.personal_center_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_13));
        }

        if (menuTag.equals("topic"))
        {
            LinearLayout layout = (LinearLayout) findViewById(R.id.topic);
            TextView tv = (TextView) findViewById(R.id.topic_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_12));
            layout.setBackgroundResource(R.drawable.menu_press);
        }
        else
        {
            ((LinearLayout) findViewById(R.id.topic)).setBackgroundResource(R.drawable.left_menu);
            TextView tv = (TextView) findViewById(R.id.topic_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_13));
        }

        if (menuTag.equals("search"))
        {
            LinearLayout layout = (LinearLayout) findViewById(R.id.search);
            TextView tv = (TextView) findViewById(R.id.search_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_12));
            layout.setBackgroundResource(R.drawable.menu_press);
        }
        else
        {
            ((LinearLayout) findViewById(R.id.search)).setBackgroundResource(R.drawable.left_menu);
            TextView tv = (TextView) findViewById(R.id.search_tv);
            tv.setTextColor(getResources().getColor(R.color.tv_13));
        }

    }

    /**
     * Passes every non-null fragment in fragmentsByTag to b on one transaction from f().a(), then
     * calls i. Any exception is printed and ignored, so callers go on to showFragment either way.
     */
    private void hideAllFragments()
    {
        try
        {
            FragmentTransaction transaction = f().a();
            for (Map.Entry<String, Fragment> entry : fragmentsByTag.entrySet())
            {
                Fragment frag = entry.getValue();
                if (frag != null)
                {
                    transaction.b(frag);
                }
            }
            transaction.i();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Looks the fragment up through f().a(tag), not through the map. Only when one is found does
     * it pass the fragment to the transaction's a, call i and drop the map entry. Returns the
     * found fragment, or null, in which case the map is left unchanged.
     */
    public Fragment removeFragment(String tag)
    {
        FragmentTransaction transaction = f().a();
        Fragment fragment = f().a(tag);
        if (fragment != null)
        {
            transaction.a(fragment);
            transaction.i();
            fragmentsByTag.remove(tag);
        }
        return fragment;
    }

    /**
     * A registered fragment is passed to c. For an unregistered tag, createFragment builds the
     * fragment; if the tag is recognised, the fragment is added to center_frame under that tag and
     * registered, so the next call reuses it. An unknown tag creates nothing. In every case, the
     * content pane is brought forward if a menu is open.
     */
    public void showFragment(String tag)
    {
        Fragment fragment = fragmentsByTag.get(tag);
        if (fragment != null)
        {
            FragmentTransaction transaction = f().a();
            transaction.c(fragment);
            transaction.i();
        }
        else
        {
            fragment = createFragment(tag);
            if (fragment != null)
            {
                FragmentTransaction transaction = f().a();
                transaction.a(R.id.center_frame, fragment, tag);
                transaction.i();
                fragmentsByTag.put(tag, fragment);
            }
        }

        if (!slidingMenu.isContentShowing())
        {
            slidingMenu.showContent();
        }
    }

    /**
     * Maps each of the ten tags to a new instance, and any other string yields null. tag must not
     * be null, because equals is called on it.
     */
    private Fragment createFragment(String tag)
    {
        return tag.equals(infoTag) ? new InfoFragment() : tag.equals(heroTag) ? new HeroFragment() : tag.equals(topicTag) ? new TopicFragment()
                : tag.equals(gameAlbumsTag) ? new GameAlbumsFragment() : tag.equals(luYiLuTag) ? new LuYiLuFragment() : tag.equals(gameAroundTag) ? new GameAroundFragment()
                        : tag.equals(personalTag) ? new PersonalFragment() : tag.equals(loginTag) ? new LoginFragment() : tag.equals(settingTag) ? new SettingFragment()
                                : tag.equals(searchTag) ? new SearchFragment() : null;
    }

    /**
     * PageTracker is notified after the superclass call, both in onPause and in onResume.
     */
    protected void onPause()
    {
        super.onPause();
        PageTracker.onPause(this);
    }

    protected void onResume()
    {
        super.onResume();
        PageTracker.onResume(this);
    }
}
