/*
 * Adds an emoji panel to the input bar: a row of emoji type tabs, a pager of seven-column emoji
 * grids and a row of page dots. init inflates the panel, wires the type tabs, loads type 0 and
 * registers a toggle button as the panel's tab. Grid clicks read the adapter of the page
 * EmojiPageChangeListener last recorded and forward a delete or an emoji span to the
 * EmojiInputListener.
 */
package com.pelrodex.view.inputedit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.R;
import com.pelrodex.view.emoji.EmojiGridAdapter;
import com.pelrodex.view.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.List;

public class InputEditEmojiView extends BaseInputEditView {
    private View emojiView;

    LinearLayout typeLayout;
    private ViewPager viewPager;
    LinearLayout pointLayout;
    /**
     * Index of the page shown in the pager, written by EmojiPageChangeListener and read by the
     * grid click handler to pick the matching adapter.
     */
    int currentPage;
    /**
     * One adapter per page of the loaded type, in page order; replaced on every loadEmojiPage.
     */
    private ArrayList<EmojiGridAdapter> gridAdapters;

    private EmojiInputListener listener;


    public InputEditEmojiView(@NonNull Context context) {
        super(context);
    }

    public InputEditEmojiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputEditEmojiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void loadEmojiPage(int type) {
        // Each type is a list of pages and each page a list of emoji names; a type with 3 pages
        // yields 3 grids, 3 adapters and 3 dots.
        List<List<String>> lists = EmojiManager.getInstance().getAllPages().get(type);
        ArrayList<View> gridViews = new ArrayList<>();
        gridAdapters = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            GridView gridView = new GridView(context);
            EmojiGridAdapter adapter = new EmojiGridAdapter(context,
                    lists.get(i)
            );
            gridView.setAdapter(adapter);
            gridAdapters.add(adapter);
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                //取出表情
                String item = (String) gridAdapters.get(currentPage).getItem(position);
                // The delete entry is a marker name inside the page, not an emoji, and is passed
                // on as onDelete.
                if (item.equals("EMOJI_DELETE_NAME")) {
                    if (listener != null) {
                        listener.onDelete();
                    }
                } else {
                    //显示的内容
                    SpannableString emojiSpan = EmojiManager.getInstance().getEmojiSpan(context, item);
                    // A name that EmojiManager cannot turn into a span is dropped without any
                    // callback.
                    if (emojiSpan == null) {
                        return;
                    }
                    if (listener != null) {
                        listener.onEmojiSelected(emojiSpan);
                    }
                }
            });

            gridView.setCacheColorHint(0);
            gridView.setNumColumns(7);

            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            gridViews.add(gridView);
        }

        updatePageIndicator(gridViews.size(), 0);

        EmojiPagerAdapter adapterPager = new EmojiPagerAdapter(gridViews);
        viewPager.setAdapter(adapterPager);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new EmojiPageChangeListener(this));
    }

    private void updatePageIndicator(int pageCount, int currentPage) {
        // Old dots are removed first, so switching types leaves no dots from the previous type;
        // with pageCount 0 the row ends empty.
        pointLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.input_point_view, null);
            // Only the current dot gets zx_yuandian_p; the rest keep the image input_point_view
            // inflates with.
            if (currentPage == i) {
                view.setImageResource(R.drawable.zx_yuandian_p);
            }
            pointLayout.addView(view);
        }
    }

    private class EmojiPagerAdapter extends PagerAdapter {
        private ArrayList<View> pageViews;

        public EmojiPagerAdapter(
                ArrayList<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The prebuilt page view itself serves as the key object, which is why
            // isViewFromObject compares by identity.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * This button is the emoji panel's tab and also the icon that flips between emoji and
     * keyboard.
     */
    private void addToggleButton() {
        ImageView toggleButton = new ImageView(context);
        toggleButton.setImageResource(R.drawable.input_xq_biaoqing_ic);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtil2.dpToPx(15.0F, context);
        params.gravity = Gravity.CENTER_VERTICAL;
        toggleButton.setLayoutParams(params);
        // setToggleView comes before addTab so the icon is stored, and its keyboard hide posted,
        // before the button becomes the emoji panel's tab.
        setToggleView(toggleButton);
        addTab(toggleButton, emojiView);
    }

    private void setupTypeTabs() {
        // Outside debug mode only the first type tab stays visible; e.g. with 3 tabs, indexes 1
        // and 2 are set to GONE.
        boolean isDebug = UserSession.getInstance().isDebugMode();
        int count = typeLayout.getChildCount();
        for (int i = 0; i < count; i++) {

            View childAt = typeLayout.getChildAt(i);
            childAt.setOnClickListener(new EmojiTabClickListener(this, i, count));

            if (isDebug) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void init(Context context) {
        // Runs from the base constructor; super.init must come first because addTab needs the
        // tabLayout and panelView it sets up.
        super.init(context);
        emojiView = LayoutInflater.from(this.context).inflate(R.layout.layout_input_emoji_list, null, false);
        pointLayout = emojiView.findViewById(R.id.point_view);
        typeLayout = emojiView.findViewById(R.id.select_emoji_type);
        viewPager = emojiView.findViewById(R.id.view_pager);

        setupTypeTabs();

        loadEmojiPage(0);

        addToggleButton();
    }

    public void setMomentInputEditListener(EmojiInputListener listener) {
        // The click handler reads this field at click time, so it can be set or replaced at any
        // moment; with null, clicks do nothing.
        this.listener = listener;
    }
}
