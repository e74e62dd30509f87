/*
 * Builds a horizontal bar of equal-width toggles, each a text label plus an arrow, with image
 * dividers between them and thin lines drawn along the top and bottom. addToggle builds each
 * toggle and its divider and records them by caller id in shared lists and maps. At most one
 * toggle is selected at a time: a click clears all toggles, then selects the clicked one unless it
 * was already on, and reports to OnToggleCheckedListener. Selecting a toggle stretches the
 * dividers on both sides of it to full height. The style setters store new colors and drawables
 * and reapply them to toggles already built.
 */
package com.evvenix.lol.toolbox.support.lib.filterview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.evvenix.lol.toolbox.support.component.util.UiUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterToggleView extends LinearLayout {

    /**
     * Toggle ids in the order they were added. The divider mapping and the label width are worked
     * out from this list.
     */
    private ArrayList<Integer> idList;
    private Context context;
    /**
     * Holds toggle layouts in the same order as idList.
     */
    private List<LinearLayout> toggleViewList;
    /**
     * Labels keyed by toggle id. An entry is replaced when setToggleText rebuilds that label.
     */
    private SparseArray<TextView> toggleTextViewList;
    /**
     * Maps each toggle id to {left divider, right divider}, with null at the ends of the bar.
     */
    private SparseArray<View[]> separateIdList;
    /**
     * Dividers in layout order. Divider k sits between toggle k and toggle k+1.
     */
    private ArrayList<View> separateList;
    /**
     * Arrows keyed by toggle id. The same arrow is child 1 of its toggle layout.
     */
    private SparseArray<ImageView> toggleArrowList;

    /**
     * Index 0 is the bar's own background; index 1 is the background of the selected toggle.
     */
    private int[] backgroundColors = new int[2];
    private int[] arrowDrawable = new int[2];
    private int separateDrawable;
    private ColorStateList textColorStateList;
    private OnToggleCheckedListener listener;

    /**
     * 触摸事件开关
     */
    public static boolean ableToTouch = true;

    /**
     * 底线paint
     */
    private Paint bottomSeparatePaint;

    private int bottomSeparateColor;

    public FilterToggleView(Context context) {
        super(context);
        init(context);
    }

    public FilterToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FilterToggleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        removeAllViews();
        getToggleViewList().clear();
        backgroundColors[0] = Color.parseColor("#2F323A");
        backgroundColors[1] = Color.parseColor("#3C404A");
        arrowDrawable[0] = R.drawable.filter_arrow_unselected;
        arrowDrawable[1] = R.drawable.filter_arrow_selected;
        separateDrawable = R.drawable.filter_separate;
        // Theme color used for both the top and bottom lines until setBottomTopSeparateColor
        // replaces it.
        bottomSeparateColor = ThemeUtil.getTextColor(context, R.attr.l_2);
        textColorStateList = context.getResources().getColorStateList(R.color.lol_top_category_scroll_text_color_day);
        setBackgroundColor(backgroundColors[0]);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    private Paint getBottomSeparatePaint() {
        if (bottomSeparatePaint == null) {
            // The theme color is read once in init, so a color set through
            // setBottomTopSeparateColor before the first draw is kept.
            bottomSeparatePaint = new Paint();
            // The stroke is 0.5dp; at density 2 this gives 1.0 + 0.5, which becomes 1 px.
            bottomSeparatePaint.setStrokeWidth(UiUtils.dip2px(getContext(), 0.5f));
            bottomSeparatePaint.setStyle(Paint.Style.FILL);
            bottomSeparatePaint.setAntiAlias(true);
            bottomSeparatePaint.setDither(true);
        }

        // The color is set again on every call, so a new color takes effect at the next draw.
        bottomSeparatePaint.setColor(bottomSeparateColor);
        return bottomSeparatePaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws full-width lines along the top and bottom edges, over whatever super drew.
        canvas.drawLine(0, 0, getWidth(), 0, getBottomSeparatePaint());
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), getBottomSeparatePaint());
    }

    /**
     * 增加toggle项
     *
     * @param text
     *            文字
     */
    public void addToggle(String text, final int id) {
        // The id is recorded first so buildToggleTextView computes the label width with the new
        // toggle count.
        getIdList().add(id);
        LinearLayout toggle = new LinearLayout(context);
        // A width of 0 with weight 1 gives every toggle an equal share of the bar.
        LayoutParams param = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        param.topMargin = UiUtils.dip2px(context, 0.9f);
        param.weight = 1;
        toggle.setLayoutParams(param);
        toggle.setOrientation(LinearLayout.HORIZONTAL);
        // 透明的白色
        toggle.setBackgroundColor(0x00FFFFFF);
        toggle.setGravity(Gravity.CENTER);
        toggle.setSelected(false);
        // The tag holds the id; hideToggle and setToggleText read it back with Integer.parseInt.
        toggle.setTag(id);
        toggle.setOnClickListener(new OnFilterToggleClick(id));

        // 文字布局层
        TextView textView = buildToggleTextView();
        textView.setText(text);
        getToggleTextViewList().put(id, textView);
        // 底部箭头层
        ImageView arrow = new ImageView(context);
        // The arrow is 10 by 6.25 dp with a 7 dp left margin.
        LayoutParams arrowParam = new LayoutParams(UiUtils.dip2px(context, 10f),
                UiUtils.dip2px(context, 6.25f));
        arrowParam.setMargins(UiUtils.dip2px(context, 7f), 0, 0, 0);
        arrow.setLayoutParams(arrowParam);
        arrow.setAdjustViewBounds(true);
        arrow.setImageResource(arrowDrawable[0]);
        getToggleArrowList().put(id, arrow);

        // The text must be child 0 and the arrow child 1, because setToggleStatus,
        // setBackgroundColor and setArrowResource read them by index.
        toggle.addView(textView);
        toggle.addView(arrow);

        // 加入分割符
        if (getToggleViewList().size() != 0) {
            ImageView separate = new ImageView(context);
            separate.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    UiUtils.dip2px(context, 22.0f)));
            separate.setScaleType(ImageView.ScaleType.FIT_XY);
            separate.setImageResource(separateDrawable);
            addView(separate);
            getSeparateList().add(separate);
        }
        // Runs after the new divider is added, so the divider count equals idList.size() - 1, as
        // the mapping needs.
        initSeparateIdList();
        addView(toggle);
        getToggleViewList().add(toggle);
        // Earlier labels were built with the wider limit for fewer toggles, so they are rebuilt to
        // the new maximum width.
        rebuildToggleText();
    }

    /**
     * Each label takes the current text color list and maximum width, so later style or count
     * changes reach only labels built afterwards.
     */
    private TextView buildToggleTextView() {
        final TextView textView = new AutoResizeTextView(context);
        textView.setSelected(false);
        textView.setTextColor(textColorStateList);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setMaxWidth(getMaxWidthOfTextView());
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f,
                context.getResources().getDisplayMetrics()));
        return textView;
    }

    /**
     * 获取文字框的最大尺寸
     */
    private int getMaxWidthOfTextView() {
        // Called only after an id is added, because an empty idList would divide by zero. For
        // example, a 1080px window at density 3 with 3 toggles gives (1080 - 6 - 153 - 90) / 3 =
        // 277 px.
        int windowWidth = AndroidApiUtils.getWindowsWidth(context);
        int sumSeparateSpace = (getIdList().size() - 1) * UiUtils.dip2px(context, 1f);
        int sumToggleMargin = UiUtils.dip2px(context, 17f) * getIdList().size();
        int sumArrowWidth = UiUtils.dip2px(context, 10f) * getIdList().size();
        return (windowWidth - sumSeparateSpace - sumToggleMargin - sumArrowWidth) / getIdList().size();
    }

    private void initSeparateIdList() {
        getSeparateIdList().clear();
        int size = getIdList().size();
        // 只有一个toggle时没有分隔符
        if (size == 1) {
            // Both slots are null, so selecting the only toggle stretches nothing.
            getSeparateIdList().put(getIdList().get(0), new View[2]);
            return;
        }
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                // The first toggle has no left divider; its right divider is divider 0.
                getSeparateIdList().put(getIdList().get(i), new View[] { null, getSeparateList().get(0) });
            } else if (i == size - 1) {
                // The last toggle's left divider is the final one, at index size - 2.
                getSeparateIdList().put(getIdList().get(i),
                        new View[] { getSeparateList().get(getSeparateList().size() - 1), null });
            } else {
                // A middle toggle i sits between divider i - 1 and divider i.
                getSeparateIdList().put(getIdList().get(i),
                        new View[] { getSeparateList().get(i - 1), getSeparateList().get(i) });
            }
        }
    }

    public List<LinearLayout> getToggleViewList() {
        if (toggleViewList == null)
            toggleViewList = new ArrayList<LinearLayout>();
        return toggleViewList;
    }

    public OnToggleCheckedListener getOnToggleCheckedListener() {
        return listener;
    }

    public void setOnToggleCheckedListener(OnToggleCheckedListener listener) {
        this.listener = listener;
    }

    private class OnFilterToggleClick implements View.OnClickListener {

        private int id;

        public OnFilterToggleClick(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            LinearLayout toggle = (LinearLayout) v;
            // Clicking a toggle that is already selected turns it off.
            boolean changed = !toggle.isSelected();

            // 将所有的toggle关闭，回收所有toggle的分割器，然后再重新设置分割器
            for (int i = 0; i < getToggleViewList().size(); i++) {
                // Every toggle is cleared. Each call also resets all dividers to 22dp; the passed
                // id does not matter here because selected is false.
                setToggleStatus(getToggleViewList().get(i), false, id);
            }
            // 重置当前点击toggle状态
            if (changed) {
                // Selection and stretching happen only after the reset, so the newly stretched
                // dividers are not undone.
                setToggleStatus(toggle, true, id);
            }

            if (listener != null) {
                // Reports the clicked id with its new state: true when selected, false when turned
                // off.
                listener.onToggleChecked(id, changed);
            }
        }
    }

    private void setToggleStatus(LinearLayout toggle, boolean selected, int id) {
        if (selected) {
            // 扩大分隔符
            setSeparateStretch(id, true);
            toggle.setBackgroundColor(backgroundColors[1]);
            ((ImageView) toggle.getChildAt(1)).setImageResource(arrowDrawable[1]);
        } else {
            setSeparateStretch(id, false);
            toggle.setBackgroundColor(0x00FFFFFF);
            ((ImageView) toggle.getChildAt(1)).setImageResource(arrowDrawable[0]);
        }
        toggle.setSelected(selected);
        // Child 0 is the label; its selected state picks the selected color from the
        // ColorStateList.
        toggle.getChildAt(0).setSelected(selected);
    }

    /**
     * 设置分隔符拉伸
     *
     * @param truth
     *            是否拉伸
     */
    private void setSeparateStretch(int id, boolean truth) {
        // Every divider goes back to 22dp first, so only the chosen toggle's neighbors can end up
        // stretched.
        for (View btnStretch : getSeparateList()) {
            if (btnStretch != null) {
                ViewGroup.LayoutParams lp = btnStretch.getLayoutParams();
                lp.height = UiUtils.dip2px(context, 22f);
                btnStretch.setLayoutParams(lp);
            }
        }
        // The id must be one passed to addToggle. An unknown id has no entry, and the loop would
        // then iterate over null.
        for (View btnStretch : getSeparateIdList().get(id)) {
            if (btnStretch != null && truth) {
                ViewGroup.LayoutParams lp = btnStretch.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                btnStretch.setLayoutParams(lp);
            }
        }
    }

    /**
     * 隐藏toggle
     */
    public void hideToggle() {
        // Clears and reports only the toggles that are selected; toggles already off get no
        // callback.
        for (int i = 0; i < getToggleViewList().size(); i++) {
            if (getToggleViewList().get(i).isSelected()) {
                LinearLayout toggle = getToggleViewList().get(i);
                try {
                    setToggleStatus(toggle, false, Integer.parseInt(toggle.getTag().toString()));
                    if (listener != null)
                        listener.onToggleChecked(Integer.parseInt(getToggleViewList().get(i).getTag().toString()), false);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 设置toggle文字。
     *
     * @param id
     *            id
     * @param str
     *            新的文字
     */
    public void setToggleText(int id, String str) {
        // An id with no label returns without any change.
        if (getToggleTextViewList().get(id) == null)
            return;
        final TextView oldTv = getToggleTextViewList().get(id);

        if (null != oldTv) {
                try {
                    LinearLayout currentLayout = null;
                    for (LinearLayout ll : getToggleViewList()) {
                        // Finds the toggle layout by the id stored in its tag.
                        if (Integer.parseInt(ll.getTag().toString()) == id) {
                            currentLayout = ll;
                            break;
                        }
                    }
                    if (currentLayout != null) {
                        // The new label takes the old one's slot (0), so the arrow stays child 1.
                        int idx = currentLayout.indexOfChild(oldTv);
                        // Rebuilding the label is how rebuildToggleText applies the current
                        // maximum width and text colors.
                        final TextView newTv = buildToggleTextView();
                        newTv.setText(str);
                        // The label stays hidden until the fade-in starts, so it is not seen at
                        // its final place first.
                        newTv.setVisibility(View.INVISIBLE);
                        currentLayout.removeView(oldTv);
                        currentLayout.addView(newTv, idx);
                        // The map is updated at once, so later calls find the new label before the
                        // animation runs.
                        getToggleTextViewList().put(id, newTv);
                        // Posting the animation waits for the next loop pass, after the view has
                        // been added and laid out.
                        post(new Runnable() {

                            @Override
                            public void run() {
                                // A 250 ms FadeInUp with deceleration; the label is made visible
                                // when the animation starts.
                                YoYo.with(Techniques.FadeInUp).interpolate(new DecelerateInterpolator()).duration(250)
                                        .withListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                                super.onAnimationStart(animation);
                                                newTv.setVisibility(View.VISIBLE);
                                            }
                                        }).playOn(newTv);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }

    }

    private void rebuildToggleText() {
        // Only the first size - 1 ids are rebuilt, because the newest label was just built with
        // the current width. For example, with 3 toggles, the first two are rebuilt.
        int count = getIdList().size() - 1;
        int loop = 0;

        for(int toggleId : getIdList()) {
            if (loop >= count ) {
                break;
            }
            loop++;
            final TextView oldTv = getToggleTextViewList().get(toggleId);
            if (null != oldTv) {
                setToggleText(toggleId, oldTv.getText().toString());
            } else {
                // Stops at the first id without a label, leaving any later ones as they are.
                break;
            }
        }
    }

    private SparseArray<TextView> getToggleTextViewList() {
        if (toggleTextViewList == null) {
            toggleTextViewList = new SparseArray<TextView>();
        }
        return toggleTextViewList;
    }

    private ArrayList<Integer> getIdList() {
        if (idList == null) {
            idList = new ArrayList<Integer>();
        }
        return idList;
    }

    private SparseArray<View[]> getSeparateIdList() {
        if (separateIdList == null) {
            separateIdList = new SparseArray<View[]>();
        }
        return separateIdList;
    }

    private ArrayList<View> getSeparateList() {
        if (separateList == null) {
            separateList = new ArrayList<View>();
        }
        return separateList;
    }

    public SparseArray<ImageView> getToggleArrowList() {
        if (toggleArrowList == null) {
            toggleArrowList = new SparseArray<ImageView>();
        }
        return toggleArrowList;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the whole gesture from the toggles while touch is turned off.
        if (!ableToTouch)
            return true;
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The bar takes the normal color; a selected toggle gets the selected color and the others
     * stay transparent.
     */
    public void setBackgroundColor(int normal, int selected) {
        backgroundColors[0] = normal;
        backgroundColors[1] = selected;
        setBackgroundColor(backgroundColors[0]);

        for (LinearLayout ll : getToggleViewList()) {
            if (null != ll && null != ll.getChildAt(1)) {
                if (ll.isSelected()) {
                    ll.setBackgroundColor(backgroundColors[1]);
                } else {
                    ll.setBackgroundColor(0x00FFFFFF);
                }
            }
        }
    }

    /**
     * Applies to all existing labels, and buildToggleTextView uses it for labels built later.
     */
    public void setTextColor(ColorStateList textColorStateList) {
        this.textColorStateList = textColorStateList;
        SparseArray<TextView> sparseArray = getToggleTextViewList();
        for (int i = 0; i < sparseArray.size(); i++) {
            TextView textView = sparseArray.valueAt(i);
            textView.setTextColor(textColorStateList);
        }
    }

    /**
     * Existing arrows are updated according to each toggle's selected state; new toggles use index
     * 0.
     */
    public void setArrowResource(int normal, int selected) {
        arrowDrawable[0] = normal;
        arrowDrawable[1] = selected;

        for (LinearLayout ll : getToggleViewList()) {
            if (null != ll && null != ll.getChildAt(1)) {
                if (ll.isSelected()) {
                    ((ImageView) ll.getChildAt(1)).setImageResource(arrowDrawable[1]);
                } else {
                    ((ImageView) ll.getChildAt(1)).setImageResource(arrowDrawable[0]);
                }
            }
        }
    }

    /**
     * Replaces the image on existing dividers and on any added later.
     */
    public void setSeparateResource(int resource) {
        separateDrawable = resource;
        for (View view : getSeparateList()) {
            if (view != null && view instanceof ImageView) {
                ImageView imgView = (ImageView) view;
                imgView.setImageResource(separateDrawable);
            }
        }
    }

    public void setBottomTopSeparateColor(int color) {
        bottomSeparateColor = color;
        // postInvalidate can be called off the UI thread; the next onDraw picks up the new color
        // through getBottomSeparatePaint.
        postInvalidate();
    }


    /**
     * checked is the toggle's new selected state after a click or hideToggle.
     */
    public interface OnToggleCheckedListener {
        void onToggleChecked(int id, boolean checked);
    }
}
