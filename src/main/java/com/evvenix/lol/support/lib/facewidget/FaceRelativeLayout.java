/*
 * Builds an emoji picker around an input field: each page of faces becomes a seven-column GridView
 * inside a ViewPager, while one icon per category and a row of dots show where the current page
 * sits. Pages are numbered globally across all categories in order, and getPageOffset and
 * getCategoryIndex convert between a category and its page range. When a page is selected,
 * selectFace turns the global page into a dot index within its category and rebuilds the dots if
 * the category changed. Tapping a face inserts its span at the cursor, or removes text for the
 * delete face, and a button toggles the face panel against the keyboard.
 */
package com.evvenix.lol.support.lib.facewidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvenix.lol.R;
import com.evvenix.lol.ui.adapter.ViewPagerAdapter;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.lib.chatwidget.ChatFace;
import com.evvenix.lol.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情布局
 */
public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ViewPager viewPager;
    /**
     * One list of faces per pager page, in global page order; gridViews and gridAdapters are built
     * with the same indices.
     */
    private List<List<ChatFace>> faceGroups;
    /**
     * Categories in pager order; getPageOffset and getCategoryIndex sum their page counts to map
     * between a category and pages of faceGroups.
     */
    private List<FaceCategory> categories;
    private ArrayList<View> categoryIcons = new ArrayList<View>();
    private List<ImageView> dots = new ArrayList<ImageView>();

    private EditText inputView;
    private View facePanel;
    private ArrayList<View> gridViews;
    private List<FaceAdapter> gridAdapters;
    private CorpusSelectedListener corpusListener;
    private LinearLayout dotContainer;
    /**
     * Global index of the page shown in the pager, across all categories; onItemClick uses it to
     * pick the adapter.
     */
    private int currentPage = 0;
    /**
     * Index of the highlighted dot within the current category, set by selectFace and read by
     * updateDots.
     */
    private int currentDot = 0;
    /**
     * Upper bound on trimmed input length plus the length of a face span about to be inserted.
     */
    private int maxFaceCount = 140;

    public int getMaxFaceCount() {
        return maxFaceCount;
    }

    public void setMaxFaceCount(int maxFaceCount) {
        this.maxFaceCount = maxFaceCount;
    }

    private Context context;

    /**
     * Receives a face as it is picked; onFaceSelected fires even when the length limit then stops
     * the insert. Nothing in this class calls onClear.
     */
    public interface CorpusSelectedListener {
        void onFaceSelected(ChatFace face);

        void onClear();
    }

    public FaceRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setOnCorpusSelectedListener(CorpusSelectedListener l) {
        corpusListener = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        EmojiManager.getInstance();
        faceGroups = EmojiManager.emojiPages;
        EmojiManager.getInstance();
        categories = EmojiManager.emojiCategories;
        // Both lists must be assigned first: bindViews reads categories.size() and buildGridViews
        // iterates faceGroups.
        setupViews();
    }

    private void setupViews() {
        bindViews();
        buildGridViews();
        // With no categories the pager gets no adapter and no dots or category icons are made, so
        // the grids are built but never shown.
        if (categories.size() > 0) {
            addDots(categories.get(0));
            initPager();
            buildCategoryIcons();
        }
    }

    // 表情分类图标
    private void buildCategoryIcons() {
        // Each icon takes an equal weighted share of the menu row, loads icon.png from its
        // category's asset folder and jumps to the category's first page when clicked; only the
        // first starts selected.
        LinearLayout catalogGroup = (LinearLayout) findViewById(R.id.linearLayoutMenu);
        for (int i = 0; i < categories.size(); i++) {
            ImageView icon = new ImageView(context);
            icon.setBackgroundResource(R.drawable.emoji_cata_bg_selector);
            icon.setLayoutParams(new LinearLayout.LayoutParams(ImageLoader.dpToPx(6), LayoutParams.FILL_PARENT, 1.0f));
            Drawable drawable = ImageLoader.getAssetDrawable("emoji/" + categories.get(i).getFolder() + "/icon.png");
            icon.setImageDrawable(drawable);
            categoryIcons.add(icon);
            catalogGroup.addView(icon);
            icon.setOnClickListener(new CategoryClickListener(i));
            if (i == 0) {
                icon.setSelected(true);
            }
        }
    }

    // 图标点击
    public class CategoryClickListener implements OnClickListener {

        private int position = 0;

        public CategoryClickListener(int position) {
            // The target page is computed once here, so later changes to category page counts do
            // not move it.
            this.position = getPageOffset(position);
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
        }
    }

    // 根据分类图标获取页面起始下标
    private int getPageOffset(int position) {
        // Sums the page counts of the categories before position; e.g. counts 3, 2, 4 and position
        // 2 give 5. A position at or past the end gives the total.
        int offset = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (i == position) {
                break;
            }
            offset += categories.get(i).getPageCount();
        }
        return offset;
    }

    // 根据页面下标获取所属的分类位置
    private int getCategoryIndex(int pagePostion) {
        // Subtracts each category's page count until the page falls inside one: startIndex <= 0
        // means pagePostion < pageCount. With counts 3, 2, 4, page 4 becomes 1 after the first
        // category and lands in category 1. A page past the total leaves index at 0.
        int index = 0;
        for (int i = 0; i < categories.size(); i++) {
            int startIndex = pagePostion - categories.get(i).getPageCount() + 1;
            if (startIndex <= 0) {
                index = i;
                break;
            }
            pagePostion -= categories.get(i).getPageCount();
        }
        return index;
    }

    // 构建表情GridView
    private void buildGridViews() {
        gridViews = new ArrayList<View>();
        gridAdapters = new ArrayList<FaceAdapter>();
        // One grid per page; its adapter goes into gridAdapters at the same index, so onItemClick
        // can find it from currentPage. All grids share this class as item click listener.
        for (int i = 0; i < faceGroups.size(); i++) {
            GridView gridView = new GridView(context);
            FaceAdapter adapter = new FaceAdapter(context, faceGroups.get(i));
            gridView.setAdapter(adapter);
            gridAdapters.add(adapter);
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(5, 0, 5, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            gridViews.add(gridView);
        }
    }

    // 添加点点点
    private void addDots(FaceCategory category) {
        // Rebuilds the dot row for one category: one dot per page, sized and spaced in pixels,
        // with the first shown as selected.
        dots.clear();
        dotContainer.removeAllViews();
        for (int i = 0; i < category.getPageCount(); i++) {
            ImageView dot = new ImageView(context);
            dot.setBackgroundResource(R.drawable.dot_d);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.width = 8;
            params.height = 8;
            dotContainer.addView(dot, params);
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.dot_p);
            }
            dots.add(dot);
        }
    }

    private void selectFace(int oldIndex, int index) {
        // Dots are rebuilt only when the page moves into another category; oldIndex is used for
        // nothing else.
        if (getCategoryIndex(oldIndex) != getCategoryIndex(index)) {
            addDots(categories.get(getCategoryIndex(index)));
        }

        int count = 0;
        boolean last = false;
        // Adds up page counts until index falls at or below a category's last page. In the first
        // category the dot is the index itself; otherwise it is counted back from that category's
        // end. With counts 3, 2, 4 and index 6: count reaches 9, size is 4, so currentDot is 4 -
        // (9 - 6) = 1.
        for (int i = 0; i < categories.size(); i++) {
            FaceCategory category = categories.get(i);
            count += category.getPageCount();
            int max = count - 1;
            if (index > max) {
                last = true;
                continue;
            } else {
                currentDot = index;
                // 不在第一个分类时，换算为分类内的下标
                if (last) {
                    int size = category.getPageCount();
                    currentDot = size - (count - index);
                }
                break;
            }
        }

    }

    // 初始化ViewPager
    private void initPager() {
        viewPager.setAdapter(new ViewPagerAdapter(gridViews));
        // Starting on page 0 matches the first dot and first icon, which are built already
        // selected.
        viewPager.setCurrentItem(0);
        currentPage = 0;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // selectFace needs the previous page, so currentPage is updated only after it;
                // updateDots then reads the currentDot it set.
                selectFace(currentPage, arg0);
                currentPage = arg0;
                updateDots();
                // Only the icon of the page's category stays selected.
                int categoryIndex = getCategoryIndex(arg0);
                for (int i = 0; i < categoryIcons.size(); i++) {
                    if (categoryIndex == i) {
                        categoryIcons.get(i).setSelected(true);
                    } else {
                        categoryIcons.get(i).setSelected(false);
                    }
                }
            }
        });
    }

    // 绑定控件
    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_contains);
        inputView = (EditText) findViewById(R.id.comment);
        dotContainer = (LinearLayout) findViewById(R.id.iv_image);
        inputView.setOnClickListener(this);
        // Gaining focus on the input hides the face panel if it is visible.
        inputView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && facePanel.getVisibility() == View.VISIBLE) {
                    facePanel.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.btn_face).setOnClickListener(this);
        facePanel = findViewById(R.id.ll_facechoose);
        if (categories.size() == 1) {
            findViewById(R.id.ll_cata).setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_face:
                // Hiding the keyboard and clearing focus before the toggle means a later tap on
                // the input gains focus again, and its focus listener hides the panel.
                ImageLoader.hideKeyboard(inputView);
                inputView.clearFocus();
                if (facePanel.getVisibility() == View.VISIBLE) {
                    facePanel.setVisibility(View.GONE);
                } else {
                    facePanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.comment:
                // A tap on an input that already has focus fires no focus change, so the click
                // also hides the panel.
                if (facePanel.getVisibility() == View.VISIBLE) {
                    facePanel.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Returns true only if the panel was visible and is now GONE.
     */
    public boolean hideFacePanel() {
        boolean result = false;
        if (facePanel.getVisibility() == View.VISIBLE) {
            facePanel.setVisibility(View.GONE);
            result = true;
        }
        return result;
    }

    // 更新小点点
    public void updateDots() {
        for (int j = 0; j < dots.size(); j++) {
            if (currentDot == j) {
                dots.get(j).setBackgroundResource(R.drawable.dot_p);
            } else {
                dots.get(j).setBackgroundResource(R.drawable.dot_d);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The face is looked up in the adapter of currentPage, so this relies on the clicked grid
        // being the page the pager last selected.
        ChatFace weibo_face = (ChatFace) gridAdapters.get(currentPage).getItem(position);
        if (weibo_face.getResId() == R.drawable.face_del_icon) {
            int selection = inputView.getSelectionStart();
            String text = inputView.getText().toString();
            // Nothing is deleted when the cursor is at the start. When the cursor is after a "]",
            // everything back to the last "[" before it is removed as one token. Otherwise one
            // character before the cursor is removed.
            if (selection > 0) {
                String text2 = text.substring(selection - 1, selection);
                if ("]".equals(text2) && text.lastIndexOf("[", selection - 1) >= 0) {
                    int end = text.lastIndexOf("[", selection - 1);
                    inputView.getText().delete(end, selection);
                    return;
                }
                inputView.getText().delete(selection - 1, selection);
            }
        }
        // After a one-character delete the method does not return, so the delete face still goes
        // through this insert step if its character is non-empty.
        if (!TextUtils.isEmpty(weibo_face.getCharacter())) {
            if (corpusListener != null) {
                // The listener hears of the face before the length check, even if nothing is then
                // inserted.
                corpusListener.onFaceSelected(weibo_face);
            }

            SpannableString spannableString = EmojiManager.getInstance().buildFaceSpan(getContext(), weibo_face.getFaceName(), weibo_face.getCharacter());
            {
                int inputLength = inputView.getText().toString().trim().length();
                int needAppendLength = spannableString.length();
                // With the default 140, 136 trimmed characters plus a span of length 6 gives 142,
                // so nothing is inserted.
                if (inputLength + needAppendLength <= maxFaceCount) {
                    int start = inputView.getSelectionStart();
                    inputView.getText().insert(start, spannableString);
                }
            }
        }
        // The keyboard is hidden after every face tap, delete taps included, when the context is a
        // BaseActivity.
        if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).hideSoftInput();
        }

    }
}
