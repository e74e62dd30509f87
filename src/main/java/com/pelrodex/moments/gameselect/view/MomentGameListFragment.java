/*
 * Fragment that shows one game's moment feed as two swipeable tabs, each a DynamicListFragment,
 * under a sliding tab bar. The root view is built and cached on the first onCreateView, and that
 * first call also registers with EventBus; onDestroy unregisters it. A publish button opens a
 * popup offering text or video. Choosing video goes through an image picker and onActivityResult
 * before SendMomentActivity opens, while choosing text opens it at once. Visibility changes and
 * resume start or stop GIF playback in the tabs, and run() forwards to the current tab when that
 * tab is Runnable.
 */
package com.pelrodex.moments.gameselect.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.player.video.PlayerManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.moments.R;
import com.pelrodex.moments.label.LabelListActivity;
import com.pelrodex.moments.main.fragment.DynamicListFragment;
import com.pelrodex.moments.send.activity.SendMomentActivity;
import com.pelrodex.router.event.MomentGoTopEvent;
import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.imagepicker.ui.ImageGridActivity;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.tablayout.HelperSlidingTabLayout;

import java.util.ArrayList;

import app.device.Analytics;
import app.state.ValueHolder;
import io.reactivex.disposables.CompositeDisposable;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class MomentGameListFragment extends BaseFragment implements Runnable {

    /**
     * Cached across onCreateView calls. Inflating, EventBus registration and view setup happen
     * only while it is null, so they run once per fragment instance.
     */
    private View rootView;
    private LoadStatusView statusView;
    private CompositeDisposable compositeDisposable;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private ImageView publishButton;
    private ImageView backButton;
    private TextView tagChooseView;

    /**
     * Index 0 must be recommendFragment and index 1 newestFragment. This order matches tabTitles
     * and the getCurrentItem() == 0 checks further down.
     */
    private ArrayList<DynamicListFragment> fragments;

    private DynamicListFragment recommendFragment;
    private DynamicListFragment newestFragment;
    private GamePagerAdapter pagerAdapter;

    /**
     * Looked up by page position, so it must stay parallel to fragments.
     */
    private final String[] tabTitles = new String[]{"热门", "最新"};

    private PopupWindow popupWindow;

    /**
     * This class never reassigns these fields, so each keeps its initial value. isGroup stays null
     * and gameAlias comes from ValueHolder.getLabel() at construction. They are passed unchanged
     * to the tab fragments, LabelListActivity and the publish page.
     */
    private String isGroup;
    private String gameTagId = "";
    private String labelId = "";
    private String gameAlias = ValueHolder.getLabel();
    private String gameName = "";

    private boolean needsRefresh = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.moments_fragment_game_list, container, false);
            EventBus.getDefault().register(this);
            PlayerManager.getInstance().setEnabled(true);
            initViews();
            retryLoad();
        }
        return rootView;
    }

    /**
     * One listener serves the publish button, the tag chooser and the popup's text and video rows,
     * branching on the clicked view's id.
     */
    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_publish){
            Analytics.onEvent(getActivity(), getString(R.string.moments_d_qz_list_publish_trends));
            showPublishPopup();
        }else if (view.getId() == R.id.tag_choose){
            Analytics.onEvent(getActivity(), getString(R.string.moments_d_qz_all_label_list));
            LabelListActivity.start(getActivity(), gameTagId, gameAlias, isGroup, gameName);
        }else if (view.getId() == R.id.rl_text){
            Analytics.onEvent(getActivity(), "d_qz_list_publish_trends");
            onPublishTypeChosen(false);
        }else if (view.getId() == R.id.rl_video){
            Analytics.onEvent(getActivity(), "d_qz_list_publish_trends");
            onPublishTypeChosen(true);
        }
    };



    /**
     * true means video: it resets the picker and starts ImageGridActivity with request code 1111,
     * and the chosen video comes back through onActivityResult. false opens the publish page at
     * once with no video. popupWindow is non-null here because the text and video rows exist only
     * inside the popup.
     */
    private void onPublishTypeChosen(boolean type) {
        if (type) {
            ImagePickerHelper.reset();
            startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), 1111);
        }else {
            openPublishPage(type,null);
        }
        popupWindow.dismiss();
    }

    private void openPublishPage(boolean isPublishVideo,ImageItem videoData) {
        Bundle bundle = new Bundle();
        bundle.putString("game_alias", gameAlias);
        bundle.putString("game_name", gameName);
        bundle.putString("gameTagId", gameTagId);
        bundle.putString("labelId", labelId);
        bundle.putBoolean("isPublishVideo", isPublishVideo);
        // The video is null when publishing text.
        bundle.putSerializable("videoData",videoData);
        bundle.putString("is_group", isGroup);
        ActivityUtil.startActivity(getActivity(), SendMomentActivity.class, bundle);
    }

    private void initPresenter() { }

    private void retryLoad(){

        initPresenter();
    }

    private void initViews() {
        compositeDisposable = new CompositeDisposable();
        statusView = rootView.findViewById(R.id.statusView);
        statusView.setRetryClickListener(view -> retryLoad());
        publishButton = rootView.findViewById(R.id.iv_publish);
        tagChooseView = rootView.findViewById(R.id.tag_choose);
        publishButton.setOnClickListener(clickListener);
        tagChooseView.setOnClickListener(clickListener);
        backButton = rootView.findViewById(R.id.ivBack);
        fragments = new ArrayList<>();
        // Both tabs receive gameTagId and gameAlias as they stand at this point in setup.
        recommendFragment = DynamicListFragment.newInstanceMain("type_recommend", gameTagId, gameAlias, false, true);
        newestFragment = DynamicListFragment.newInstanceMain("type_newest", gameTagId, gameAlias, false, true);
        fragments.add(recommendFragment);
        fragments.add(newestFragment);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewPager);

        pagerAdapter = new GamePagerAdapter(getActivity().getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        HelperSlidingTabLayout helperSlidingTabLayout = new HelperSlidingTabLayout(tabLayout, viewPager);
        helperSlidingTabLayout.init();
        Analytics.onEvent(getActivity(), getString(R.string.moments_dd_qz_list_recommend));

        viewPager.addOnPageChangeListener(new MomentGameListPageListener(this));
    }

    private void showPublishPopup() {

        // The popup is built once and reused. Outside-touchable plus focusable lets a tap outside
        // the popup close it.
        if (popupWindow == null){
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.moments_popwindow_choice_type, null);
            RelativeLayout rl_text = view.findViewById(R.id.rl_text);
            RelativeLayout rl_video = view.findViewById(R.id.rl_video);
            rl_text.setOnClickListener(clickListener);
            rl_video.setOnClickListener(clickListener);

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }

        // Anchored under the publish button and shifted 130 dp to the left.
        popupWindow.showAsDropDown(publishButton, -ScreenUtil2.dpToPx(130, getActivity()), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1111 returning result code 1004 is handled. The first item of the returned
        // list is sent on as the video.
        if (requestCode == 1111 && resultCode == 1004){

            // 说明是视频
            if (data != null) {
                ArrayList<ImageItem> videoList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                openPublishPage(true,videoList.get(0));
            }
        }
    }

    /**
     * Page count, page fragment and page title are all read by the same position from fragments
     * and tabTitles.
     */
    private class GamePagerAdapter extends FragmentPagerAdapter {

        public GamePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When the fragment becomes visible, GIF playback starts in the current tab only. When it is
     * hidden, playback stops in both tabs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && needsRefresh) {
            needsRefresh = false;
        }

        if (!hidden){
            if (viewPager.getCurrentItem() == 0){
                recommendFragment.startGifPlayback();
            }else{
                newestFragment.startGifPlayback();
            }

        }else{
            recommendFragment.stopGifPlayback();
            newestFragment.stopGifPlayback();
        }
    }


    /**
     * Delivered on the main thread. When the event asks to scroll to the top, only the visible
     * tab's onEmptyHook is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentGoTopEvent(MomentGoTopEvent event) {
        if (event.isScrollTop()) {
            if (viewPager.getCurrentItem() == 0) {
                recommendFragment.onEmptyHook();
            }else {
                newestFragment.onEmptyHook();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        PlayerManager.getInstance().setEnabled(true);
        if (viewPager.getCurrentItem() == 0){
            recommendFragment.startGifPlayback();
        }else{
            newestFragment.startGifPlayback();
        }
    }

    /**
     * Forwards to the current tab only if that fragment implements Runnable. Any exception is
     * caught and printed, so it does not propagate to the caller.
     */
    @Override
    public void run() {
        try {
            Fragment fragment = fragments.get(viewPager.getCurrentItem());
            if (fragment instanceof Runnable){
                ((Runnable)fragment).run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
