/*
 * Shows one hero's detail screen, with a header card, five tabs, a favorite toggle and image
 * sharing. onCreate runs initData, initViews and loadHeroCard in that order, because the views
 * need the start tab and the card request needs heroId and the disposables. Network and image work
 * runs on the io scheduler and reports back on the main thread to small consumer classes, which
 * hold this activity and read or write its package-private fields. Sharing runs
 * requestStoragePermission, then generateShareImage, ShareImageConsumer and showShareDialog. Both
 * back paths return the hero id and the favorite state as the result.
 */
package com.pelrodex.lol.hero.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvenix.share.ShareHelper2;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.entity.ShareImagePathBean;
import com.bumptech.glide.Glide;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.entity.HeroHeadBean;
import com.pelrodex.lol.hero.fragment.DummyTabContentFactory;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.dialog.LoadingDialog;

import app.device.StoragePermissionUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HeroTabHostActivity extends BaseActivity {
    /**
     * Holds every subscription started here, including the permission request from
     * PermissionDialogClickListener; it is created in initData and disposed in onDestroy.
     */
    CompositeDisposable disposables;
    /**
     * Read from the params_id extra; stays null when the intent has no extras.
     */
    public String heroId;
    private TabHost tabHost;
    String heroTitle;
    View bannerAction;
    RelativeLayout shareBanner;
    private TextView bannerTitle;
    private RelativeLayout titleLayout;
    Button favoriteButton;
    private ShareHelper2 shareDialog;
    public LoadingDialog loadingDialog;
    LoadingDialog generateDialog;
    HeroHeadBean heroHead;
    /**
     * Mirrors the hero's favorite state: showHeroHead sets it from the header card, and it is sent
     * back to the caller on exit.
     */
    boolean isCollected = false;
    /**
     * Tab to open first, taken from the params_position extra; -1 means none was given.
     */
    private int position = -1;

    /**
     * Starts as an empty bean and is replaced by ShareImageConsumer after each capture; its bitmap
     * is recycled before the next capture and in onDestroy.
     */
    ShareImagePathBean shareImage = new ShareImagePathBean();

    private View.OnClickListener bannerActionListener = new BannerActionListener(this);
    private ShareListener shareListener = new ShareCallbackAdapter(this);

    /**
     * Inflates an indicator into the tab widget and labels it with tabName, which also serves as
     * the tab spec tag.
     */
    private void addTab(final String tabName) {
        View view = LayoutInflater.from(this).inflate(R.layout.lol_tab_indicator, tabHost.getTabWidget(), false);
        TextView imageText = (TextView) view.findViewById(R.id.tab_image_text);
        imageText.setText(tabName);
        // Each of the five known tab names gets its own top drawable selector; any other name gets
        // a text-only indicator.
        if (tabName.equals("介绍")) {
            imageText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lol_hero_intro_selector, 0, 0);
        } else if (tabName.equals("数据")) {
            imageText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lol_hero_data_selector, 0, 0);
        } else if (tabName.equals("攻略")) {
            imageText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lol_hero_guide_selector, 0, 0);
        } else if (tabName.equals("皮肤")) {
            imageText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lol_hero_tab_skin_selector, 0, 0);
        } else if (tabName.equals("铃声")) {
            imageText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lol_hero_tab_ring_selector, 0, 0);
        }

        TabHost.TabSpec heroDataSpec = tabHost.newTabSpec(tabName);
        heroDataSpec.setIndicator(view);
        heroDataSpec.setContent(new DummyTabContentFactory(getBaseContext()));
        tabHost.addTab(heroDataSpec);
    }

    final void setBannerTitle(String title) {
        bannerTitle.setText(title);
    }

    /**
     * When StoragePermissionUtil reports the two storage permissions as not held, a dialog
     * explains the need and hands off to PermissionDialogClickListener or
     * PermissionDeniedClickListener; otherwise the share image is generated at once.
     */
    final void requestStoragePermission() {
        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if (!StoragePermissionUtil.checkPermissions(this, permissions)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("分享功能需请求本地存储权限");
            builder.setPositiveButton("同意", new PermissionDialogClickListener(this, permissions));
            builder.setNegativeButton("不允许", new PermissionDeniedClickListener(this));
            builder.show();
        } else {
            generateShareImage();
        }
    }

    private void cancelFavorite() {
        disposables.add(
                LolNetHelper.INSTANCE.cancelCollectHero(heroId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FavoriteRemoveConsumer(this), new FavoriteRemoveErrorConsumer(this))
        );
    }

    /**
     * Must run before initViews and loadHeroCard, which read position, heroId and disposables.
     * Without extras, position stays -1. With extras but no params_position key, Bundle.getInt
     * returns 0. Either way the first tab opens.
     */
    private void initData() {
        disposables = new CompositeDisposable();
        loadingDialog = new LoadingDialog(this);
        generateDialog = new LoadingDialog(this);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            heroId = extras.getString("params_id");
            position = extras.getInt("params_position");
        }
    }

    /**
     * Shows the generating dialog, then runs ShareImageGenerator on the io scheduler; both
     * consumers dismiss the dialog, and success goes on to the share dialog.
     */
    final void generateShareImage() {
        generateDialog.setMessage("生成截图中");
        generateDialog.show();
        disposables.add(
                Observable.create(new ShareImageGenerator(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ShareImageConsumer(this), new ShareImageErrorConsumer(this))
        );
    }

    /**
     * Binds the header views and their click handlers, then builds the five tabs and selects the
     * start tab. The tab change listener is set before any tab is added, so the final
     * setCurrentTab call reaches it.
     */
    private void initViews() {
        titleLayout = findViewById(R.id.rl_title);
        shareBanner = findViewById(R.id.share_banner);
        bannerTitle = findViewById(R.id.banner_title);
        bannerTitle.setText("英雄数据");
        bannerAction = findViewById(R.id.banner_action);
        bannerAction.setOnClickListener(bannerActionListener);
        favoriteButton = findViewById(R.id.hero_favorite);
        // Sets the same params_id and is_collected result with RESULT_OK as onBackPressed, so the
        // caller can update its favorite state.
        findViewById(R.id.banner_back).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("params_id", heroId);
            intent.putExtra("is_collected", HeroTabHostActivity.this.isCollected);
            setResult(Activity.RESULT_OK, intent);
            ActivityUtil.finishActivity(this);
        });
        // Logged-in users toggle the favorite according to the current isCollected value; other
        // users are sent to the login page instead.
        findViewById(R.id.hero_favorite).setOnClickListener(view -> {
            if (UserSession.getInstance().isLoggedIn()) {
                if (isCollected) {
                    cancelFavorite();
                } else {
                    collectHero();
                }
            } else {
                RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
            }
        });

        tabHost = (TabHost) findViewById(R.id.hero_tabhost);
        tabHost.setup();

        HeroTabChangeListener tabChangeListener = new HeroTabChangeListener(this);
        tabHost.setOnTabChangedListener(tabChangeListener);
        // Keep addTab from selecting the first tab on its own
        try {
            Field field = tabHost.getClass().getDeclaredField("mCurrentTab");
            field.setAccessible(true);
            field.setInt(tabHost, 0);
        } catch (Exception ex) {
            // A failed reflection step is only printed, and tab setup continues with TabHost's own
            // current-tab handling.
            ex.printStackTrace();
        }
        addTab("数据");
        addTab("介绍");
        addTab("攻略");
        addTab("皮肤");
        addTab("铃声");
        // Reset the current tab so the following setCurrentTab always switches
        try {
            Field field = tabHost.getClass().getDeclaredField("mCurrentTab");
            field.setAccessible(true);
            field.set(tabHost, -1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Example: position 3 opens the fourth tab added above, and the default of -1 falls back
        // to tab 0.
        if (position > -1) {
            tabHost.setCurrentTab(position);
        } else {
            tabHost.setCurrentTab(0);
        }
    }

    /**
     * Reports a successful share to the task center. It creates the disposables if they are still
     * null, and both its result and error go to consumers that ignore them.
     */
    final void reportShare() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(
                LolNetHelper.INSTANCE.reportTaskCenterShare("lol", "", "champion").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CollectResultConsumer(this), new NoOpErrorConsumer(this))
        );
    }

    /**
     * Adds the hero to favorites; FavoriteAddConsumer or FavoriteAddErrorConsumer gets the outcome
     * on the main thread.
     */
    private void collectHero() {
        disposables.add(
                LolNetHelper.INSTANCE.collectHero(heroId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new FavoriteAddConsumer(this), new FavoriteAddErrorConsumer(this)
                )
        );
    }

    /**
     * The share helper is built once, with a single extra platform entry using the lol_bcjt_ic
     * icon and shareListener as its data source, and is reused on later calls.
     */
    final void showShareDialog() {
        if (shareDialog == null) {
            List<PlatformDetailBean> mlists = new ArrayList<>();
            PlatformDetailBean spic = new PlatformDetailBean();
            spic.setNameCh("保存图片");
            spic.setPlatformIcon(R.drawable.lol_bcjt_ic);
            mlists.add(spic);
            shareDialog = new ShareHelper2(this);
            shareDialog.addDetailBeans(mlists);
            shareDialog.setDataSource(shareListener);
        }
        shareDialog.show3();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Fills the header from the card and keeps it in heroHead, which ShareCallbackAdapter reads
     * later; a null head leaves the header and isCollected unchanged.
     */
    public void showHeroHead(HeroHeadBean head) {
        if (head != null) {
            heroHead = head;
            ImageView heroImage = findViewById(R.id.hero_img);
            TextView heroName = findViewById(R.id.hero_name);
            TextView heroType = findViewById(R.id.hero_type);
            TextView heroPrice = findViewById(R.id.hero_price);
            TextView heroPoint = findViewById(R.id.hero_point);
            // Two fixed prefix words, each followed by a space, are removed from the filter text
            // so that what remains can match a single role name below.
            String heroTag = heroHead.getFilter();
            heroTag = heroTag.replaceAll("男性 ", "");
            heroTag = heroTag.replaceAll("女性 ", "");
            heroName.setText(heroHead.getNickname() + '-' + heroHead.getName());
            heroPrice.setText("金币 " + heroHead.getMoney());
            heroPoint.setText("点券 " + heroHead.getPoint());
            Glide.with(this).load(heroHead.getPic_url()).into(heroImage);
            heroImage.setOnClickListener(new HeroPicClickListener(this));
            bannerAction.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.VISIBLE);
            // Updates both the state and the button drawable, so the toggle and the exit result
            // agree with what the user sees.
            if (heroHead.isIs_fav()) {
                isCollected = true;
                favoriteButton.setBackgroundResource(R.drawable.lol_hero_fav);
            } else {
                isCollected = false;
                favoriteButton.setBackgroundResource(R.drawable.lol_hero_defav);
            }
            final String tag = heroTag;
            heroType.setText("");
            // The six known role names get an icon background and empty text. Any other value is
            // shown as plain text, for example a filter that still holds two role words separated
            // by a space.
            switch (tag) {
                case "刺客":
                    heroType.setBackgroundResource(R.drawable.lol_herotag_assassin);
                    break;
                case "坦克":
                    heroType.setBackgroundResource(R.drawable.lol_herotag_tank);
                    break;
                case "战士":
                    heroType.setBackgroundResource(R.drawable.lol_herotag_warrior);
                    break;
                case "辅助":
                    heroType.setBackgroundResource(R.drawable.lol_herotag_auxikiary);
                    break;
                case "法师":
                    heroType.setBackgroundResource(R.drawable.lol_herotag_mage);
                    break;
                case "射手":
                    heroType.setBackgroundResource(R.drawable.lol_herotag_archer);
                    break;
                default:
                    heroType.setText(tag);
                    break;
            }
        }
    }

    /**
     * Requests the card for heroId; HeroHeadConsumer gets the result and HeroHeadErrorConsumer
     * gets any failure.
     */
    public void loadHeroCard() {
        disposables.add(
                LolNetHelper.INSTANCE.getHeroCard(heroId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HeroHeadConsumer(this), new HeroHeadErrorConsumer(this))
        );
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("params_id", heroId);
        intent.putExtra("is_collected", isCollected);
        setResult(Activity.RESULT_OK, intent);
        ActivityUtil.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lol_activity_hero_tabhost);
        initData();
        initViews();
        loadHeroCard();
    }

    /**
     * Disposes all pending requests so that no consumer runs against this activity after it is
     * gone, then frees the last share bitmap if it has not been recycled yet.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        if (shareImage.getBitmap() != null && !shareImage.getBitmap().isRecycled()) {
            shareImage.getBitmap().recycle();
        }
    }

}
