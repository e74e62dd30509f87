/*
 * Shows the moments feed either for a game zone or for a single label, with a scrolling header
 * above a tab pager of DynamicListFragment lists. parseIntent runs first and decides the mode
 * (fromTag) and the ids, and initViews, bindHeader and loadTagIfNeeded all branch on that mode.
 * Game mode shows hot and newest tabs and fills the header from the GameInfo extra. Tag mode shows
 * only the newest tab and requests the tag detail, and bindTagDetail writes a CircleTagDetailBean
 * into the same header views. The publish popup leads to SendMomentActivity, either directly for
 * text or through the image picker and onActivityResult for video.
 */
package com.pelrodex.moments.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.Analytics;

import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.SharedElementUtils;
import com.pelrodex.base.util.StatusBarHelper2;
import com.pelrodex.moments.R;
import com.pelrodex.moments.gameselect.entity.GameInfo;
import com.pelrodex.moments.label.LabelListActivity;
import com.pelrodex.moments.main.entity.CircleTagDetailBean;
import com.pelrodex.moments.main.fragment.DynamicListFragment;
import com.pelrodex.moments.net.MomentsNetModel;
import com.pelrodex.moments.send.activity.SendMomentActivity;
import com.pelrodex.moments.view.MomentFilterDialog;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.tablayout.HelperSlidingTabLayout;

import com.evvenix.player.video.PlayerManager;

import java.util.ArrayList;

public class CircleMainActivity extends BaseActivity {
    HeaderViewPagerP headerViewPager;
    private ImageView backgroundImage;
    ImageView logoImage;
    ImageView titleHeadImage;
    private RelativeLayout titleView;
    private LinearLayout titleLayout;
    private TextView titleName;
    private ImageView backButton;
    private ImageView publishButton;
    private ImageView filterButton;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView nameText;
    private TextView personNumText;
    private TextView tagChooseText;
    /**
     * Pages in tab order: hot then newest in game mode, newest only in tag mode. TabPagerAdapter
     * reads this list, so index 0 is a different fragment in each mode.
     */
    ArrayList<DynamicListFragment> mFragments;
    private TabPagerAdapter pagerAdapter;
    /**
     * getPageTitle uses index 1 for the single tag-mode tab and the page index in game mode.
     */
    private final String[] tabTitles = {"热门", "最新"};
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * hotFragment is created in both modes but added to mFragments only in game mode, so in tag
     * mode it never becomes a page.
     */
    private DynamicListFragment hotFragment;
    private DynamicListFragment newestFragment;
    private PopupWindow choicePopup;
    private MomentFilterDialog filterDialog;
    /**
     * gameTagId, labelId and gameAlias start empty, but parseIntent can overwrite them with null
     * when an extra or query parameter is missing.
     */
    private String gameTagId = "";
    private String labelId = "";
    private String gameAlias = "";
    private String isGroup;
    private String gameName = "";
    /**
     * fromTag is set by parseIntent before any view is built, and every later branch reads it.
     */
    private boolean fromTag = false; //true标签,false 游戏
    private boolean fromAllChannel = false; //true全部频道进入

    /**
     * Game-mode entry. Only the GameInfo extra is set, so parseIntent leaves fromTag false and
     * takes the ids from that object.
     */
    public static void launchByGame(Activity activity, GameInfo gameInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameInfo", gameInfo);
        ActivityUtil.startActivity(activity, CircleMainActivity.class, bundle);
    }

    /**
     * Tag-mode entry when fromTag is true. parseIntent reads these string extras back under the
     * same keys.
     */
    public static void launchByTag(Activity activity, String gameTagId, String labelId, String gameName, String gameAlias, boolean fromTag) {
        Bundle bundle = new Bundle();
        bundle.putString("gameTagId", gameTagId);
        bundle.putString("labelId", labelId);
        bundle.putString("game_name", gameName);
        bundle.putString("game_alias", gameAlias);
        bundle.putBoolean("isFromTag", fromTag);
        ActivityUtil.startActivity(activity, CircleMainActivity.class, bundle);
    }

    /**
     * One handler serves the header buttons and the publish popup rows, dispatching by view id.
     * The text and video rows both go to openPublish and differ only in the isVideo flag.
     */
    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_bg) {
            finish();
        } else if (v.getId() == R.id.iv_publish) {
            Analytics.onEvent(this, getString(R.string.moments_d_qz_list_publish_trends));
            showPublishPopup();
        } else if (v.getId() == R.id.iv_filter) {
            Analytics.onEvent(this, getString(R.string.moments_b_qz_one_label_screen));
            showFilterDialog();
        } else if (v.getId() == R.id.iv_back) {
            ActivityUtil.finishActivity(this);
        } else if (v.getId() == R.id.tag_choose) {
            Analytics.onEvent(this, getString(R.string.moments_d_qz_all_label_list));
            LabelListActivity.start(this, gameTagId, gameAlias, isGroup, gameName);
        } else if (v.getId() == R.id.rl_text || v.getId() == R.id.rl_video) {
            boolean isPublishVideo = false;
            if (v.getId() == R.id.rl_video) {
                isPublishVideo = true;
            }
            openPublish(isPublishVideo);
        }
    };

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1111 together with result code 1004 is handled. The first returned
        // ImageItem is then passed on as the video of a new moment.
        if (requestCode == 1111) {
            if (resultCode == 1004) {
                if (null != data) {
                    ArrayList<ImageItem> videos = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    openSendMoment(true, videos.get(0));
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved support-fragment state makes the FragmentManager start empty, so
        // initViews creates fresh fragment instances instead of the framework restoring the
        // previous ones.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moments_activity_circle_main);
        // The order matters. parseIntent sets fromTag and the ids that initViews uses to build the
        // fragments. bindHeader needs the views that initViews finds. The tag request starts only
        // after the views it fills exist.
        parseIntent();
        initViews();
        bindHeader();
        loadTagIfNeeded();
        SharedElementUtils.setupSharedElementTransition(this);
        PlayerManager.getInstance().setActive(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a tag-detail request that is still in flight, so its consumers are not
        // called after the activity is destroyed.
        disposables.dispose();
        PlayerManager.getInstance().release();
        PlayerManager.getInstance().setActive(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewPager != null) {
            // Maps the pager index to a fragment. In game mode page 0 is hotFragment and page 1 is
            // newestFragment; in tag mode the only page, 0, is newestFragment. Example: tag mode
            // with current item 0 gives newestFragment.
            DynamicListFragment currentFrag = viewPager.getCurrentItem() == 0 && !fromTag ? hotFragment : newestFragment;
            currentFrag.stopGifPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewPager != null) {
            // GIF playback resumes on the same page that onPause stopped.
            DynamicListFragment currentFrag = viewPager.getCurrentItem() == 0 && !fromTag ? hotFragment : newestFragment;
            currentFrag.startGifPlayback();
        }
    }

    void bindTagDetail(CircleTagDetailBean bean) {
        // Without an image object, the three views get only their error drawables. With one, the
        // same URL feeds the background plainly and the logo and title head with rounded corners
        // of radius 4.
        if (bean.getImage() == null) {
            com.bumptech.glide.Glide.with(this).load("").apply(RequestOptions.errorOf(R.drawable.qz_image_ic)).into(backgroundImage);
            com.bumptech.glide.Glide.with(this).load("").apply(RequestOptions.errorOf(R.drawable.img_placeholder_large)).into(logoImage);
            com.bumptech.glide.Glide.with(this).load("").apply(RequestOptions.errorOf(R.drawable.img_placeholder_large)).into(titleHeadImage);
        } else {
            com.bumptech.glide.Glide.with(this).load(bean.getImage().getUrl()).apply(RequestOptions.errorOf(R.drawable.qz_image_ic).error(R.drawable.qz_image_ic)).into(backgroundImage);
            com.bumptech.glide.Glide.with(this).load(bean.getImage().getUrl()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4)).placeholder(R.drawable.img_placeholder_large)).into(logoImage);
            com.bumptech.glide.Glide.with(this).load(bean.getImage().getUrl()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4)).placeholder(R.drawable.img_placeholder_large)).into(titleHeadImage);
        }

        titleName.setText(bean.getTitle());
        nameText.setText(bean.getTitle());
        personNumText.setText("今天有" + bean.getUsers_count_num() + "人在这里");
        try {
            // gameName is replaced only when the tag id parses as a positive number. Example: "12"
            // takes the tag name, "0" keeps the current name, and null or non-numeric text throws,
            // is caught, and also keeps it.
            if (Long.parseLong(bean.getGame_tag_id()) > 0) {
                gameName = bean.getGame_tag_name();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送动态
     */
    private void openSendMoment(boolean isPublishVideo, ImageItem imageItem) {
        // Carries both id sets and the mode context on to SendMomentActivity. imageItem is null
        // for a text post and holds the picked video otherwise.
        Bundle bundle = new Bundle();
        bundle.putString("game_alias", gameAlias);
        bundle.putString("game_name", gameName);
        bundle.putString("gameTagId", gameTagId);
        bundle.putString("labelId", labelId);
        bundle.putBoolean("isPublishVideo", isPublishVideo);
        bundle.putSerializable("videoData", imageItem);
        bundle.putString("is_group", isGroup);

        ActivityUtil.startActivity(this, SendMomentActivity.class, bundle);
    }

    private void openPublish(boolean isVideo) {
        if (isVideo) {
            // The video path leaves through the image picker, and its result comes back through
            // onActivityResult rather than here.
            ImagePickerHelper.reset();
            ImagePickerHelper.open(this);
        } else {
            openSendMoment(isVideo, null);
        }
        // choicePopup already exists here, because openPublish is reached only from the popup rows
        // created in showPublishPopup.
        choicePopup.dismiss();
    }

    private void loadTagDetail() {
        // Requests the detail by labelId and gameAlias on the io scheduler and delivers the result
        // on the main thread, where the consumers can touch views. The subscription is kept in
        // disposables so onDestroy can cancel it.
        disposables.add(MomentsNetModel.INSTANCE.getTagDetail(labelId, gameAlias)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TagDetailSuccessConsumer(this), new TagDetailErrorConsumer(this)));
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Sources are tried in order, and the first one that applies wins: explicit tag extras,
        // then a GameInfo extra, then the query parameters of a link URI.
        if (intent == null) return;

        fromTag = intent.getBooleanExtra("isFromTag", false);
        fromAllChannel = intent.getBooleanExtra("isFromAllChannel", false);
        if (fromTag) {
            gameTagId = getIntent().getStringExtra("gameTagId");
            labelId = getIntent().getStringExtra("labelId");
            gameAlias = getIntent().getStringExtra("game_alias");
            isGroup = getIntent().getStringExtra("is_group");
            gameName = getIntent().getStringExtra("game_name");
            return;
        }
        GameInfo gameInfo = (GameInfo) getIntent().getSerializableExtra("gameInfo");
        if (gameInfo != null) {
            gameTagId = gameInfo.getGame_tag_id();
            gameAlias = gameInfo.getGame_alias();
            gameName = gameInfo.getGame_name();
            isGroup = gameInfo.getIs_group();
            return;
        }

        // In the link case, a non-empty labelId selects tag mode; otherwise a non-empty gameTagId
        // selects game mode. Example: ?labelId=5&game_alias=x gives tag mode with gameTagId still
        // empty. With neither parameter, fromTag stays false.
        Uri uri = intent.getData();
        if (uri != null) {
            gameAlias = uri.getQueryParameter("game_alias");
            labelId = uri.getQueryParameter("labelId");
            if (!TextUtils.isEmpty(labelId)) {
                fromTag = true;
                return;
            }

            gameTagId = uri.getQueryParameter("gameTagId");
            if (!TextUtils.isEmpty(gameTagId)) {
                fromTag = false;
                return;
            }
        }
    }

    private void loadTagIfNeeded() {
        // Game mode needs no request, because its header comes from the GameInfo extra.
        if (fromTag) {
            loadTagDetail();
        }
    }

    private void bindHeader() {
        // Tag mode hides the game-only header parts and leaves the title texts to bindTagDetail.
        if (fromTag) {
            logoImage.setVisibility(View.GONE);
            titleHeadImage.setVisibility(View.GONE);
            tagChooseText.setVisibility(View.GONE);
            personNumText.setVisibility(View.GONE);
        } else {
            logoImage.setVisibility(View.VISIBLE);
            titleHeadImage.setVisibility(View.VISIBLE);
            tagChooseText.setVisibility(View.VISIBLE);
            // GameInfo is read from the intent again. When the activity was opened from a link, it
            // is null and the header keeps its layout defaults.
            GameInfo gameInfo = (GameInfo) getIntent().getSerializableExtra("gameInfo");
            if (gameInfo != null) {
                com.bumptech.glide.Glide.with(this).load(gameInfo.getCover_url()).apply(RequestOptions.errorOf(R.drawable.qz_image_ic).error(R.drawable.qz_image_ic)).into(backgroundImage);
                com.bumptech.glide.Glide.with(this).load(gameInfo.getBig_icon()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4)).placeholder(R.drawable.img_placeholder_large)).listener(new LogoLoadListener(this)).into(logoImage);
                com.bumptech.glide.Glide.with(this).load(gameInfo.getBig_icon()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4)).placeholder(R.drawable.img_placeholder_large)).listener(new BackgroundLoadListener(this)).into(titleHeadImage);
                titleName.setText(gameInfo.getGame_name() + "专区");
                nameText.setText(gameInfo.getGame_name() + "专区");
                personNumText.setText("今天有" + gameInfo.getUsers_count_num() + "人在这里");
            }
        }
    }

    private void initViews() {
        disposables = new io.reactivex.disposables.CompositeDisposable();

        headerViewPager = (HeaderViewPagerP) findViewById(R.id.headerViewPager);
        titleView = (RelativeLayout) findViewById(R.id.rl_title_view);
        // This padding moves the title view below the status bar. The pager's top margin below
        // uses the same status-bar height plus the 44dp bar.
        StatusBarHelper2.applyStatusBarPadding(this, 0, titleView);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleHeadImage = (ImageView) findViewById(R.id.iv_title_head);
        titleName = (TextView) findViewById(R.id.tv_title_name);

        backButton = (ImageView) findViewById(R.id.iv_back);
        publishButton = (ImageView) findViewById(R.id.iv_publish);
        filterButton = (ImageView) findViewById(R.id.iv_filter);
        tagChooseText = (TextView) findViewById(R.id.tag_choose);
        backButton.setOnClickListener(clickListener);
        publishButton.setOnClickListener(clickListener);
        filterButton.setOnClickListener(clickListener);
        tagChooseText.setOnClickListener(clickListener);
        if (fromTag) {
            if ("0".equals(labelId)) {
                filterButton.setVisibility(View.GONE);
            } else {
                filterButton.setVisibility(View.GONE);
            }
        } else {

            filterButton.setVisibility(View.GONE);
        }

        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        logoImage = (ImageView) findViewById(R.id.img_logo);
        nameText = (TextView) findViewById(R.id.tv_name);
        personNumText = (TextView) findViewById(R.id.tv_person_num);

        mFragments = new ArrayList<>();
        // The fragments take labelId in tag mode and gameTagId in game mode. Only their first
        // argument differs between the two lists.
        if (fromTag) {
            hotFragment = DynamicListFragment.newInstance4("type_recommend", labelId, gameAlias, fromTag);
            newestFragment = DynamicListFragment.newInstance4("type_newest", labelId, gameAlias, fromTag);
        } else {
            hotFragment = DynamicListFragment.newInstance4("type_recommend", gameTagId, gameAlias, fromTag);
            newestFragment = DynamicListFragment.newInstance4("type_newest", gameTagId, gameAlias, fromTag);
        }

        // Only game mode gets a hot tab, so the pager has two pages in game mode and one in tag
        // mode.
        if (!fromTag) {
            mFragments.add(hotFragment);
        }
        mFragments.add(newestFragment);

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Makes the first tab title bold. It comes after setViewPager, which builds the title
        // views.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        tabLayout.getTitleView(0).invalidate();
        HelperSlidingTabLayout helper = new HelperSlidingTabLayout(tabLayout, viewPager);
        helper.init();

        // The header scroll starts linked to page 0, whichever fragment that is in the current
        // mode.
        headerViewPager.setCurrentScrollableContainer(mFragments.get(0));

        // 内容区域位于标题栏与状态栏下方
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerViewPager.getLayoutParams();
        // Example: at density 3 with a 72px status bar, the top margin is 132 + 72 = 204px.
        layoutParams.setMargins(0, ScreenUtil2.dpToPx(44, this) + StatusBarHelper2.getStatusBarHeight(this), 0, 0);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        headerViewPager.init();

        titleLayout.setVisibility(View.VISIBLE);
    }

    private void showFilterDialog() {
        // The dialog is built once and reused. Its listener sends sex and bank as strings to
        // newestFragment, and in game mode also to hotFragment, matching which fragments are
        // pages.
        if (filterDialog == null) {
            filterDialog = new MomentFilterDialog(this);
            filterDialog.createView();
            filterDialog.setFilterListener((sex, bank) -> {
                if (!fromTag) {
                    hotFragment.setFilter("" + sex, "" + bank);
                }
                newestFragment.setFilter("" + sex, "" + bank);
            });
        }
        filterDialog.showAtBottom();
    }

    private void showPublishPopup() {
        // The popup is inflated once. Its rows reuse clickListener, so they route through
        // openPublish. Outside-touchable mode with a transparent background lets a tap outside
        // close it.
        if (choicePopup == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.moments_popwindow_choice_type, null);
            RelativeLayout rl_text = (RelativeLayout) view.findViewById(R.id.rl_text);
            RelativeLayout rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
            rl_text.setOnClickListener(clickListener);
            rl_video.setOnClickListener(clickListener);
            choicePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            choicePopup.setOutsideTouchable(true);
            choicePopup.setFocusable(true);
            choicePopup.setTouchable(true);
            choicePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The popup is anchored under the publish button and shifted 130dp to the left.
        choicePopup.showAsDropDown(publishButton, -ScreenUtil2.dpToPx(130, this), 0);
    }

    /**
     * Pages come straight from mFragments, so the page count follows the mode.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Tag mode has one page, newestFragment, so its title is tabTitles[1] rather than
            // tabTitles[0].
            if (fromTag) {
                return tabTitles[1];
            } else {
                return tabTitles[position];
            }

        }

    }

}
