/*
 * Builds a horizontal bar of equal-width toggle items. Each item is a horizontal LinearLayout with
 * a text view at child 0 and an arrow ImageView at child 1, and separator images sit between
 * neighbouring items. addItem records the caller's id, builds the item and rebuilds the map from
 * each id to its neighbouring separators. It then re-creates the earlier texts so every text's max
 * width matches the new item count. A click clears every item and then selects the clicked one
 * unless it was already selected, so at most one item is selected; the listener gets the id and
 * the new state, and the selected item gets the second colour, the second arrow and full-height
 * neighbouring separators.
 */
package com.evvenix.lol.support.lib.filterview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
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
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.List;

public class FilterToggleView extends LinearLayout {
    /**
     * Shared by every instance: while it is false, onInterceptTouchEvent takes all touches, so no
     * item in any bar can be clicked.
     */
    public static boolean touchEnabled = true;

    private Context context;

    /**
     * Drawable for separators; read when addItem creates one, and re-applied to existing ones by
     * setSeparateResource.
     */
    private int separatorResource;

    /**
     * Index 0 is the whole bar's background and index 1 the background painted on the selected
     * item; unselected items stay transparent over the bar.
     */
    private int[] colors = new int[2];
    private ColorStateList textColors;
    /**
     * Arrow images: index 0 for unselected items, index 1 for the selected one.
     */
    private int[] arrowDrawables = new int[2];
    /**
     * 分隔器
     */
    private ArrayList<View> separators;

    /**
     * Keyed by item id: a two-slot array holding the separator to the item's left and to its
     * right, with null at the ends; rebuilt by updateSeparators.
     */
    private SparseArray<View[]> separatorPairs;
    /**
     * Item layouts in the order they were added, parallel to ids.
     */
    private List<LinearLayout> toggleViews;
    private OnToggleCheckedListener onToggleCheckedListener;
    /**
     * Text view per id; setItemText swaps in new views and must replace the entries here so later
     * lookups find the current view.
     */
    private SparseArray<TextView> toggleTextViews;
    private SparseArray<ImageView> toggleArrows;
    /**
     * Ids in insertion order; its size is the item count used to share out text width.
     */
    private ArrayList<Integer> ids;

    private Paint bottomSeparatePaint;
    /**
     * Colour of both the top and the bottom line, applied to the paint on each draw.
     */
    private int bottomSeparateColor = Color.parseColor("#d0d0d1");

    /**
     * Click handler for one item; p holds the item's id, not its index, and that id is what the
     * separator map and the listener receive.
     */
    private class ItemClickListener implements OnClickListener {
        private int p;

        public ItemClickListener(int position) {
            this.p = position;
        }

        @Override
        public void onClick(View v) {
            LinearLayout activeView = (LinearLayout) v;
            // Read before the loop below clears every item, so a click on the selected item yields
            // false and leaves all items unselected.
            boolean selected = !activeView.isSelected();
            for (int i = 0; i < getToggleViewList().size(); i++) {
                // Each call also resets all separator heights, so the later expand starts from a
                // uniform 22dp.
                setItemChecked(getToggleViewList().get(i), false, p);
            }
            if (selected) {
                setItemChecked(activeView, true, p);
            }
            if (onToggleCheckedListener != null) {
                // The first argument is the id given to addItem, not the item's index.
                onToggleCheckedListener.onToggleChecked(p, selected);
            }
        }
    }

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

    /**
     * Sets the defaults; the background set here also makes this ViewGroup draw itself, so onDraw
     * paints the lines.
     */
    private void init(Context context) {
        this.context = context;
        removeAllViews();
        getToggleViewList().clear();
        colors[0] = Color.parseColor("#2F323A");
        colors[1] = Color.parseColor("#3C404A");
        arrowDrawables[0] = R.drawable.filter_arrow_unselected;
        arrowDrawables[1] = R.drawable.filter_arrow_selected;
        separatorResource = R.drawable.filter_separate;
        textColors = context.getResources().getColorStateList(R.color.top_category_scroll_text_color_day);
        setBackgroundColor(colors[0]);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
    }


    /**
     * Created once; the colour is set on every call, so a change made through
     * setBottomTopSeparateColor shows on the next draw.
     */
    private Paint getBottomSeparatePaint() {
        if (bottomSeparatePaint == null) {
            bottomSeparatePaint = new Paint();
            bottomSeparatePaint.setStrokeWidth(DensityUtils.dip2px(getContext(), 1.2f));
            bottomSeparatePaint.setStyle(Style.FILL);
            bottomSeparatePaint.setAntiAlias(true);
            bottomSeparatePaint.setDither(true);
        }
        bottomSeparatePaint.setColor(bottomSeparateColor);
        return bottomSeparatePaint;
    }

    /**
     * Draws a 1.2dp line along the top edge and one along the bottom edge; onDraw runs before the
     * children draw, so a selected item's background can cover them where they overlap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Top
        canvas.drawLine(0, 0, getWidth(), 0, getBottomSeparatePaint());
        // Bottom
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), getBottomSeparatePaint());
    }

    /**
     * Appends an item. Ids should be unique: a repeated id overwrites the earlier item's text,
     * arrow and separator-map entries while both items stay in the lists.
     */
    public void addItem(String text, int id) {
        // Added first so that createTextView below already divides by the new count.
        getIdList().add(id);
        LinearLayout item = new LinearLayout(context);
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams
                (0, LinearLayout.LayoutParams.MATCH_PARENT);
        vlp.topMargin = DensityUtils.dip2px(context, 0.9f);
        // Zero width with weight 1 gives every item an equal share of the bar width.
        vlp.weight = 1;
        item.setLayoutParams(vlp);
        item.setOrientation(HORIZONTAL);
        // transparent white
        item.setBackgroundColor(0x00FFFFFF);
        item.setGravity(Gravity.CENTER);
        item.setSelected(false);
        item.setTag(id);
        // Tag and listener both carry the id; clearSelection and setItemText parse the tag back to
        // find it.
        item.setOnClickListener(new ItemClickListener(id));
        TextView autoResizeTextView = createTextView();
        autoResizeTextView.setText(text);
        getToggleTextViewList().put(id, autoResizeTextView);
        ImageView img = new ImageView(context);
        LinearLayout.LayoutParams vilp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 6.25f));
        vilp.setMargins(DensityUtils.dip2px(context, 7), 0, 0, 0);
        img.setLayoutParams(vilp);
        img.setAdjustViewBounds(true);
        img.setImageResource(arrowDrawables[0]);
        getToggleArrowList().put(id, img);
        item.addView(autoResizeTextView);
        item.addView(img);
        // From the second item on, a separator is added before the item, so children run item,
        // separator, item, and separator k sits between items k and k+1.
        if (getToggleViewList().size() != 0) {
            ImageView separate = new ImageView(context);
            LinearLayout.LayoutParams vlp_se = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 22));
            separate.setLayoutParams(vlp_se);
            separate.setScaleType(ScaleType.FIT_XY);
            separate.setImageResource(separatorResource);
            addView(separate);
            // 设置分隔器列表
            getSeparateList().add(separate);
        }
        // Needs the new separator already in the list; the item itself is not in toggleViews yet,
        // but the map is built from ids.
        updateSeparators();
        addView(item);
        getToggleViewList().add(item);
        // Rebuilds the earlier items' texts so that their max width uses the new count.
        refreshItemTexts();
    }

    /**
     * The max width comes from the id count at creation time, so a view made before an item is
     * added keeps the older, wider limit until it is rebuilt.
     */
    private TextView createTextView() {
        AutoResizeTextView autoResizeTextView = new AutoResizeTextView(context);
        autoResizeTextView.setSelected(false);
        autoResizeTextView.setTextColor(textColors);
        autoResizeTextView.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        autoResizeTextView.setMaxWidth(getMaxWidthOfTextView());
        autoResizeTextView.setGravity(Gravity.CENTER);
        autoResizeTextView.setSingleLine(true);
        // 16sp converted to pixels for this display, then set in pixel units.
        autoResizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        return autoResizeTextView;
    }

    /**
     * @return TextView最大宽度
     */
    private int getMaxWidthOfTextView() {
        // Screen width minus 1dp for each of the n-1 gaps and 17dp plus 10dp per item, shared
        // among n items. Example: with a 1080px screen, n = 3 and dip2px giving 3, 51 and 30 px,
        // (1080 - 6 - 153 - 90) / 3 = 277px. Callers reach here only after at least one id is
        // recorded.
        return ((DensityUtils.getScreenWidth(context) - (getIdList().size() - 1) * DensityUtils.dip2px(context, 1) - (DensityUtils.dip2px(context, 17)) * getIdList().size() - (DensityUtils.dip2px(context, 10)) * getIdList().size()) / getIdList().size());
    }

    /**
     * 更新分隔器对应关系
     */
    private void updateSeparators() {
        // Example: ids a, b, c with separators s0, s1 give a→[null, s0], b→[s0, s1], c→[s1, null];
        // a lone item gets two nulls.
        getSeparateIdList().clear();
        int size = getIdList().size();
        if (size == 1) {
            getSeparateIdList().put(getIdList().get(0), new View[2]);
        } else {
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    getSeparateIdList().put(getIdList().get(i), new View[]{null, getSeparateList().get(0)});
                } else if (i == (size - 1)) {
                    getSeparateIdList().put(getIdList().get(i), new View[]{getSeparateList().get(getSeparateList().size() - 1), null});
                } else {
                    // Middle item i is flanked by separator i-1 on its left and separator i on its
                    // right.
                    getSeparateIdList().put(getIdList().get(i), new View[]{getSeparateList().get(i - 1), getSeparateList().get(i)});
                }
            }
        }
    }

    /**
     * 获取toggleViews
     *
     * @return the toggleViews
     */
    public List<LinearLayout> getToggleViewList() {
        if (toggleViews == null) {
            toggleViews = new ArrayList<LinearLayout>();
        }
        return toggleViews;
    }

    /**
     * 获取点击监听器onToggleCheckedListener
     *
     * @return the onToggleCheckedListener
     */
    public OnToggleCheckedListener getOnToggleCheckedListener() {
        return onToggleCheckedListener;
    }

    /**
     * 设置点击监听器onToggleCheckedListener
     *
     * @param onToggleCheckedListener
     */
    public void setOnToggleCheckedListener(OnToggleCheckedListener onToggleCheckedListener) {
        this.onToggleCheckedListener = onToggleCheckedListener;
    }

    /**
     * 设置选中状态
     * 私有方法
     *
     * @param layout
     * @param flag
     */
    private void setItemChecked(LinearLayout layout, boolean flag, int p) {
        // p is the clicked item's id, so separator heights follow the clicked item even when
        // layout is another item being cleared.
        if (flag) {
            updateSeparatorHeights(p, true);
            layout.setBackgroundColor(colors[1]);
            ((ImageView) layout.getChildAt(1)).setImageResource(arrowDrawables[1]);
        } else {
            updateSeparatorHeights(p, false);
            layout.setBackgroundColor(0x00FFFFFF);
            ((ImageView) layout.getChildAt(1)).setImageResource(arrowDrawables[0]);
        }
        // Child 0 is the text view; selecting it lets its colour state list switch to the selected
        // colour.
        layout.setSelected(flag);
        layout.getChildAt(0).setSelected(flag);
    }

    /**
     * 更新分隔器的高度
     *
     * @param position 点击项索引
     * @param expand   是否为展开断分隔器
     */
    private void updateSeparatorHeights(int position, boolean expand) {
        // 重置所有分隔器的高度
        for (View view : getSeparateList()) {
            if (null != view) {
                ViewGroup.LayoutParams lpTemp = view.getLayoutParams();
                // The 22dp matches the height addItem gives separators, so after this only the
                // given item's pair can end up stretched.
                lpTemp.height = DensityUtils.dip2px(context, 22);
                view.setLayoutParams(lpTemp);
            }
        }
        // Only the given id's left and right separators are stretched to the bar's height, and
        // only when expanding; null slots at the ends are skipped.
        for (View temp : getSeparateIdList().get(position)) {
            if (temp != null && expand) {
                ViewGroup.LayoutParams lp = temp.getLayoutParams();
                lp.height = LayoutParams.MATCH_PARENT;
                temp.setLayoutParams(lp);
            }
        }
    }

    /**
     * Unselects each selected item and reports its id with false; when no item is selected,
     * nothing is reported.
     */
    public void clearSelection() {
        for (int i = 0; i < getToggleViewList().size(); i++) {
            if (getToggleViewList().get(i).isSelected()) {
                LinearLayout layout = getToggleViewList().get(i);
                try {
                    // The tag holds the Integer id from addItem; a non-numeric tag is logged and
                    // that item is skipped.
                    setItemChecked(layout, false, Integer.valueOf(layout.getTag().toString()));
                    if (onToggleCheckedListener != null) {
                        onToggleCheckedListener.onToggleChecked(Integer.valueOf(getToggleViewList().get(i).getTag().toString()), false);
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces the item's text view with a new one so its max width is recomputed, and fades it
     * in; ids without a text view or matching item are ignored.
     */
    public void setItemText(final int id, String text) {
        if (getToggleTextViewList().get(id) != null) {
            TextView kv = getToggleTextViewList().get(id);
            if (kv != null) {
                try {
                    LinearLayout target = null;
                    for (LinearLayout ll : getToggleViewList()) {
                        if (Integer.parseInt(ll.getTag().toString()) == id) {
                            target = ll;
                            break;
                        }
                    }
                    if (target != null) {
                        // Child 0 in items built by addItem; reusing the index keeps the arrow at
                        // child 1, which setItemChecked casts.
                        int pos = target.indexOfChild(kv);
                        final TextView newView = createTextView();
                        newView.setText(text);
                        // Hidden until the animation starts so the text does not appear at full
                        // opacity first.
                        newView.setVisibility(INVISIBLE);
                        target.removeView(kv);
                        target.addView(newView, pos);
                        getToggleTextViewList().put(id, newView);
                        // Posted so the animation starts after the new view has been attached and
                        // laid out.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                YoYo.with(Techniques.FadeInUp).interpolate(new DecelerateInterpolator()).duration(250).withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        newView.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                }).playOn(newView);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the text of every item except the last, the one just added, and stops at the first
     * id without a text view; with one item t is 0 and nothing runs.
     */
    private void refreshItemTexts() {
        int i = 0;
        int t = getIdList().size() - 1;
        for (int id : getIdList()) {
            if (i < t) {
                TextView kv = getToggleTextViewList().get(id);
                if (kv != null) {
                    setItemText(id, kv.getText().toString());
                } else {
                    break;
                }
            } else {
                break;
            }
            i++;
        }
    }

    private SparseArray<TextView> getToggleTextViewList() {
        if (toggleTextViews == null) {
            toggleTextViews = new SparseArray<TextView>();
        }
        return toggleTextViews;
    }

    private ArrayList<Integer> getIdList() {
        if (ids == null) {
            ids = new ArrayList<Integer>();
        }
        return ids;
    }

    private SparseArray<View[]> getSeparateIdList() {
        if (separatorPairs == null) {
            separatorPairs = new SparseArray<View[]>();
        }
        return separatorPairs;
    }

    private ArrayList<View> getSeparateList() {
        if (separators == null) {
            separators = new ArrayList<View>();
        }
        return separators;
    }


    /**
     * Receives the item id, under the name position, and whether that item is now selected.
     */
    public static interface OnToggleCheckedListener {
        public void onToggleChecked(int position, boolean selected);
    }


    /**
     * Filled by addItem; setItemChecked and setArrowDrawables reach arrows through child 1 rather
     * than through this map.
     */
    public SparseArray<ImageView> getToggleArrowList() {
        if (toggleArrows == null) {
            toggleArrows = new SparseArray<ImageView>();
        }
        return toggleArrows;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch away from the items while the shared flag is off.
        if (!touchEnabled)
            return true;
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置各项的选中样式 (colors[0] 默认 colors[1] 选中)
     */
    public void setItemColors(int unselectedBackgroundColor, int selectedBackgroundColor) {
        // Index 0 recolours the whole bar at once and index 1 only the item currently selected.
        colors[0] = unselectedBackgroundColor;
        colors[1] = selectedBackgroundColor;
        setBackgroundColor(colors[0]);
        for (LinearLayout item : getToggleViewList()) {
            if (item != null) {
                if (item.getChildAt(1) != null) {
                    if (item.isSelected()) {
                        item.setBackgroundColor(colors[1]);
                    } else {
                        item.setBackgroundColor(0x00FFFFFF);
                    }
                }
            }
        }
    }


    /**
     * Existing text views switch now; createTextView reads the field for views made later.
     */
    public void setTextColor(ColorStateList t) {
        textColors = t;
        SparseArray<TextView> textViews = getToggleTextViewList();
        for (int i = 0; i < textViews.size(); i++) {
            textViews.valueAt(i).setTextColor(textColors);
        }
    }

    /**
     * 设置箭头样式 (arrowDrawables[0] 默认 arrowDrawables[1] 按下)
     */
    public void setArrowDrawables(int unselectedArrow, int selectedArrow) {
        arrowDrawables[0] = unselectedArrow;
        arrowDrawables[1] = selectedArrow;
        for (LinearLayout item : getToggleViewList()) {
            if (item != null) {
                if (item.getChildAt(1) != null) {
                    // Re-applies the arrow that matches each item's current selection.
                    if (item.isSelected()) {
                        ((ImageView) item.getChildAt(1)).setImageResource(arrowDrawables[1]);
                    } else {
                        ((ImageView) item.getChildAt(1)).setImageResource(arrowDrawables[0]);
                    }
                }
            }
        }
    }

    /**
     * 设置分隔器
     *
     * @param separateResource
     */
    public void setSeparateResource(int separateResource) {
        // Stored for separators added later, then applied to the existing ones.
        this.separatorResource = separateResource;
        for (View view : getSeparateList()) {
            if (view != null && view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageResource(this.separatorResource);
            }
        }
    }

    public void setBottomTopSeparateColor(int color) {
        this.bottomSeparateColor = color;
        // postInvalidate queues a redraw and may be called from any thread; the paint picks up the
        // colour in onDraw.
        postInvalidate();
    }
}
