/*
 * Builds the post input panel. It inflates one layout into itself, pages emoji grids in a
 * ViewPager with dot indicators, loads topic labels over the network into an InputTagAdapter, and
 * shows a character count. Emoji taps and tag toggles reach the caller through
 * MomentInputEditListener, and taps on the no-login layout go through OnLoginClickListener.
 * EmojiPageChangeListener writes currentPage and restyles pointLayout, and the grid click handler
 * reads currentPage to find the tapped page's adapter. Labels load only when setGameTagData is
 * called, and each successful load replaces the tag list's adapter.
 */
package com.pelrodex.moments.send.inputedit;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.net.exception.NetException;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.moments.net.MomentsNetModel;
import com.pelrodex.view.R;
import com.pelrodex.view.emoji.EmojiGridAdapter;
import com.pelrodex.view.emoji.EmojiManager;
import com.pelrodex.view.inputedit.controll.KPSwitchPanelRelativeLayout;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MomentInputEditView extends FrameLayout {

    private View rootView;

    /**
     * Taken from BaseActivity.currentActivity rather than from the constructor context, and used
     * for all inflation and adapters.
     */
    private Activity activity;

    private RecyclerView tagList;

    private AppCompatTextView equipmentEmptyView;

    private ConstraintLayout emojiView;

    private RecyclerView equipmentList;

    private CompositeDisposable compositeDisposable;

    ///////// viewPager + emojiGridAdapter + emoji 操作显示的变量 /////////
    private ViewPager viewPager;
    private ArrayList<EmojiGridAdapter> emojiAdapters;
    private MomentInputEditListener listener;
    /**
     * Package-visible so that EmojiPageChangeListener can restyle the dots and update the page
     * index.
     */
    LinearLayout pointLayout;
    /**
     * Starts at 0 to match the first page and the highlighted dot set up in initEmojiPanel.
     */
    int currentPage;

    private ImageView emojiButton;
    private ImageView tagButton;
    private TextView countView;
    private KPSwitchPanelRelativeLayout panelView;
    private Disposable labelDisposable;

    private LoadStatusView tagStatusView;

    private LinearLayout equipmentLayout;

    private ImageView equipmentButton;

    private RelativeLayout noLoginLayout;
    /**
     * Package-visible for LoginButtonClickListener; while it is null, login taps are ignored.
     */
    OnLoginClickListener loginClickListener;

    private LoadStatusView equipmentStatusView;

    public MomentInputEditView(Context context) {
        super(context);
        init();
    }

    public MomentInputEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MomentInputEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void initViews() {
        compositeDisposable = new CompositeDisposable();

        tagList = rootView.findViewById(com.pelrodex.moments.R.id.tag_list);
        emojiView = rootView.findViewById(com.pelrodex.moments.R.id.emoji_view);
        equipmentList = rootView.findViewById(com.pelrodex.moments.R.id.equipment_list);

        pointLayout = rootView.findViewById(com.pelrodex.moments.R.id.point_view);
        viewPager = rootView.findViewById(com.pelrodex.moments.R.id.view_pager);
        tagStatusView = rootView.findViewById(com.pelrodex.moments.R.id.tag_status_view);

        tagButton = rootView.findViewById(com.pelrodex.moments.R.id.input_tag);
        emojiButton = rootView.findViewById(com.pelrodex.moments.R.id.input_emoji);
        countView = rootView.findViewById(com.pelrodex.moments.R.id.input_count);
        panelView = rootView.findViewById(com.pelrodex.moments.R.id.panel_view);
        equipmentButton = rootView.findViewById(com.pelrodex.moments.R.id.input_equipment);
        // The equipment button and layout start hidden, while the no-login layout starts shown.
        equipmentButton.setVisibility(GONE);

        noLoginLayout = rootView.findViewById(com.pelrodex.moments.R.id.ll_no_login);
        noLoginLayout.setVisibility(VISIBLE);
        noLoginLayout.setOnClickListener(new LoginButtonClickListener(this));

        equipmentLayout = rootView.findViewById(com.pelrodex.moments.R.id.layout_equipment);
        equipmentLayout.setVisibility(GONE);
        equipmentStatusView = rootView.findViewById(com.pelrodex.moments.R.id.equipment_status_view);
        equipmentEmptyView = rootView.findViewById(com.pelrodex.moments.R.id.tv_equipment_empty);
        initEmojiPanel();
        // Posted so the keyboard request runs on a later main-thread pass rather than inside the
        // constructor.
        emojiButton.post(() -> {
            KeyboardUtil.showKeyboard(emojiButton);
        });
    }

    /**
     * Only the dot at index current gets zx_yuandian_p. The others keep the image defined by
     * input_point_view until a page change sets them.
     */
    private void addPointDots(int total, int current) {
        for (int i = 0; i < total; i++) {
            ImageView dots = (ImageView) LayoutInflater.from(activity).inflate(R.layout.input_point_view, null);
            if (current == i) {
                dots.setImageResource(R.drawable.zx_yuandian_p);
            }
            pointLayout.addView(dots);
        }
    }

    private void initEmojiPanel() {
        List<List<String>> classicPages = EmojiManager.getInstance().getClassicPages();
        ArrayList<View> allViews = new ArrayList<View>();
        emojiAdapters = new ArrayList<>();
        // Builds one GridView per page and adds its adapter to emojiAdapters in the same order, so
        // an emojiAdapters index equals a ViewPager position.
        for (List<String> pageEmojis : classicPages) {
            GridView gridView = new GridView(activity);
            EmojiGridAdapter emojiGridAdapter = new EmojiGridAdapter(activity, pageEmojis);
            gridView.setAdapter(emojiGridAdapter);
            emojiAdapters.add(emojiGridAdapter);
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                // Uses currentPage rather than the grid the tap came from, so it relies on
                // EmojiPageChangeListener having updated that field.
                EmojiGridAdapter gridAdapter = emojiAdapters.get(currentPage);
                String toInsert = (String) gridAdapter.getItem(position);
                // The EMOJI_DELETE_NAME item triggers onEmojiDelete. Every other item is turned
                // into a span, and a null span is dropped without any callback.
                if (toInsert.equals("EMOJI_DELETE_NAME")) {
                    if (listener != null) {
                        listener.onEmojiDelete();
                    }
                } else {
                    SpannableString emoji = EmojiManager.getInstance().getEmojiSpan(activity, toInsert);
                    if (emoji == null) {
                        return;
                    }
                    if (listener != null) {
                        listener.onEmojiInsert(emoji);
                    }
                }
            });
            // A colour of 0 is fully transparent, which removes both the cache colour hint and the
            // press highlight.
            gridView.setCacheColorHint(0);
            gridView.setNumColumns(7);
            gridView.setSelector(new ColorDrawable(0));
            ViewGroup.LayoutParams gridParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(gridParams);
            allViews.add(gridView);
        }
        //创建小圆点指示器
        addPointDots(allViews.size(), 0);
        viewPager.setAdapter(new EmojiPagerAdapter(allViews));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new EmojiPageChangeListener(this));
    }


    /**
     * Called by every constructor. The layout is inflated without attaching and then added as a
     * child, and the rootView check keeps the views from being inflated twice.
     */
    public void init() {
        if (rootView == null) {
            activity = BaseActivity.currentActivity;
            rootView = activity.getLayoutInflater().inflate(com.pelrodex.moments.R.layout.moments_input_edit_view, this, false);
            initViews();
        }
        addView(rootView);

    }

    public RecyclerView getmEqiupmentRcView() {

        return equipmentList;
    }

    /**
     * In alias mode, a non-empty id is reshaped into the adapter's alias key. Example: id "12" and
     * positionId "5" give "12_5", which preselects the label with id "12" whose game alias is "5".
     */
    public void setGameTagData(String gameId, String positionId, String id, boolean useGameAlias) {
        if (!TextUtils.isEmpty(id)) {
            if (useGameAlias) {
                id = id + "_" + positionId;
            }
        }
        loadLabels(gameId, positionId, id, useGameAlias);
    }

    public void setInputLenth(int num) {
        // Example: 42 displays "42/300字".
        countView.setText(num + "/300字");
    }

    public void setMomentInputEditListener(MomentInputEditListener listener) {
        this.listener = listener;
    }

    private void loadLabels(String gameId, String gamePositionId, String preselectId, boolean useGameAlias) {
        // Shows loading until the request ends; the request runs on the io scheduler and is
        // observed on the main thread.
        tagStatusView.displayLoading();

        labelDisposable = MomentsNetModel.INSTANCE.getLabelData(gameId, gamePositionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null result, null data and an empty list all lead to the empty state and
                    // hide the tag button.
                    if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                        tagButton.setVisibility(VISIBLE);
                        tagStatusView.removeStateViews();
                        // A new layout manager and adapter are built on each load, so earlier
                        // selections are not carried over.
                        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
                        tagList.setLayoutManager(layoutManager);
                        InputTagAdapter inputTagAdapter = new InputTagAdapter(result.getData(), activity, tagList);
                        // Labels with an empty id are not reported. The listener receives both
                        // selections and deselections.
                        inputTagAdapter.setOnLabelClickListener(bean -> {
                            if (listener != null) {
                                String inputTag = bean.getId();
                                if (TextUtils.isEmpty(inputTag)) {
                                    return;
                                }
                                listener.onTagSelected(inputTag, bean.getGame_alias());
                            }
                        });
                        // Alias mode is set before the preselection, because setPreselectedId
                        // builds its keys with it and calls the click listener set just above.
                        inputTagAdapter.setUseGameAlias(useGameAlias);
                        if (!TextUtils.isEmpty(preselectId)) {
                            inputTagAdapter.setPreselectedId(preselectId);
                        }
                        tagList.setAdapter(inputTagAdapter);

                    } else {
                        // display no labelData state view here
                        tagStatusView.displayEmpty();
                        tagButton.setVisibility(GONE);
                    }
                }, throwable -> {
                    // On failure, the tag button stays visible. The status view shows a no-network
                    // state for NetException and a generic failure for anything else.
                    tagButton.setVisibility(VISIBLE);
                    if (throwable instanceof NetException) {
                        tagStatusView.displayNoNet();
                    } else {
                        tagStatusView.showFailedDefault();
                    }
                });
    }

    public int pageIndex = 0;

    /**
     * Serves prebuilt page views. instantiateItem adds the stored view to the container and
     * returns that same view as the page key, isViewFromObject compares by identity, and
     * destroyItem removes the view, so each grid keeps its adapter across swipes.
     */
    private class EmojiPagerAdapter extends PagerAdapter {
        private ArrayList<View> pages;

        public EmojiPagerAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
            arg0.removeView((View) arg2);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public View instantiateItem(ViewGroup arg0, int arg1) {
            arg0.addView(pages.get(arg1));
            return pages.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Invoked by LoginButtonClickListener when the no-login layout is tapped.
     */
    public interface OnLoginClickListener {
        void onLoginClick();
    }
}
