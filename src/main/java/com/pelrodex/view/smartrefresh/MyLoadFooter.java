/*
 * Supplies a SmartRefreshLayout footer with two swappable areas inside the inflated
 * my_footer_view: a status area holding a title, an arrow and a progress image built in code, and
 * a no-more-data area holding an inflated no_more_data_view. initView builds both, then reads
 * ClassicsFooter style attributes for sizes, margins, drawables, text size, colours, finish
 * duration and spinner style. The layout calls onInitialized, onStateChanged, onStartAnimator and
 * onFinish as loading goes on, and setNoMoreData switches between the two areas; while
 * isNoMoreData is true the state and animation callbacks skip their work.
 */
package com.pelrodex.view.smartrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.pelrodex.view.R;

public class MyLoadFooter extends RelativeLayout implements RefreshFooter {

    /**
     * These texts are static, so every instance shares them; each is read only when a state sets
     * the title, so a change shows at the next state update, not in text already displayed.
     */
    public static String pullUpText = "上拉加载更多";
    public static String releaseText = "释放立即加载";
    public static String loadingText = "正在加载...";
    public static String refreshingText = "正在刷新...";
    public static String emptyText = "";
    public static String loadFailText = "加载失败";
    public static String noMoreDataText = "底线都被你发现了~";


    /**
     * Null until onInitialized; setPrimaryColor checks it before asking for a background redraw.
     */
    protected RefreshKernel refreshKernel;
    /**
     * primaryColor stays null until a primary colour is set, while primaryColorValue mirrors it as
     * an int and is 0 before then; onInitialized sends primaryColorValue.
     */
    protected Integer primaryColor;
    protected int primaryColorValue;
    protected Integer accentColor;

    protected TextView titleText;
    protected ImageView arrowView;
    protected ImageView progressView;
    /**
     * Built only when no arrow or progress drawable attribute is given; setAccentColor recolours
     * these two only when they exist.
     */
    protected com.scwang.smartrefresh.layout.internal.pathview.PathsDrawable arrowDrawable;
    protected com.scwang.smartrefresh.layout.internal.ProgressDrawable progressDrawable;
    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /**
     * Stays 0 unless srlFinishDuration is set; onFinish returns it.
     */
    protected int finishDuration = 0;
    protected int offsetHeight = 0;
    protected int offsetWidth = 0;
    /**
     * Changed only through setNoMoreData.
     */
    protected boolean isNoMoreData = false;

    private ViewGroup contentView;
    private int savedHeight = 0;
    protected RelativeLayout noDataView;
    private RelativeLayout statusView;

    public MyLoadFooter(Context context) {
        super(context);
        this.initView(context, (AttributeSet)null, 0);
    }

    public MyLoadFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs, 0);
    }

    public MyLoadFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs, defStyleAttr);
    }

    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        DensityUtil densityUtil = new DensityUtil();
        View view = View.inflate(context, R.layout.my_footer_view, null);
        addView(view);
        contentView = view.findViewById(R.id.fl_content);
        statusView = view.findViewById(R.id.rl_status_view);
        noDataView = view.findViewById(R.id.rl_no_data_view);
        // Both areas start visible; the task posted below hides noDataView after construction.
        statusView.setVisibility(VISIBLE);
        noDataView.setVisibility(VISIBLE);

        this.titleText = new TextView(context);
        // The title gets a fixed id so the arrow and progress images can be placed LEFT_OF it.
        this.titleText.setId(android.R.id.widget_frame);
        this.titleText.setTextColor(context.getResources().getColor(R.color.t_2));
        this.titleText.setTextSize(12.0F);
        this.titleText.setText(pullUpText);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        statusView.addView(this.titleText, titleLp);

        // titleLp is reused for the arrow image, so from here on it holds the arrow's params, not
        // the title's; the later attribute reads resize the arrow through it.
        titleLp = new LayoutParams(densityUtil.dip2px(18.0F), densityUtil.dip2px(18.0F));
        titleLp.addRule(CENTER_VERTICAL);
        titleLp.addRule(LEFT_OF, android.R.id.widget_frame);
        this.arrowView = new ImageView(context);
        statusView.addView(this.arrowView, titleLp);
        // The cast picks the ViewGroup.LayoutParams copy constructor, which copies only width and
        // height, so the centring and LEFT_OF rules are added again.
        LayoutParams progressLp = new LayoutParams((ViewGroup.LayoutParams) titleLp);
        progressLp.addRule(CENTER_VERTICAL);
        progressLp.addRule(LEFT_OF, android.R.id.widget_frame);
        // progressView sits in the same spot as the arrow; right after it is added, one of the two
        // is set GONE: progressView at run time, arrowView in the layout editor.
        this.progressView = new ImageView(context);
        this.progressView.animate().setInterpolator(new LinearInterpolator());
        statusView.addView(this.progressView, progressLp);

        (!this.isInEditMode() ? this.progressView : this.arrowView).setVisibility(View.GONE);


        LayoutInflater inflater = LayoutInflater.from(context);
        View footerView = inflater.inflate(R.layout.no_more_data_view, this, false);
        noDataView.addView(footerView);

        // Posting defers the hiding to the UI thread's queue, so the no-more-data view is inflated
        // and attached now but hidden once construction is done.
        footerView.post(new MyLoadFooterHideTask(this));




        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);
        // These params belong to views already added, so changing their fields resizes them at the
        // next layout. The right margin defaults to 20dp and is shared by the arrow and the
        // progress image.
        progressLp.rightMargin = ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlDrawableMarginRight, densityUtil.dip2px(20.0F));
        titleLp.rightMargin = progressLp.rightMargin;
        titleLp.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, titleLp.width);
        titleLp.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, titleLp.height);
        progressLp.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, progressLp.width);
        progressLp.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, progressLp.height);
        // srlDrawableSize is read last, so when set it overrides the arrow and progress sizes: an
        // arrow size of 24dp plus a drawable size of 30dp gives a 30dp arrow.
        titleLp.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, titleLp.width);
        titleLp.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, titleLp.height);
        progressLp.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, progressLp.width);
        progressLp.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, progressLp.height);
        this.finishDuration = ta.getInt(R.styleable.ClassicsFooter_srlFinishDuration, this.finishDuration);
        // The attribute is an ordinal into SpinnerStyle.values(); with none set, the current
        // Translate ordinal maps back to Translate.
        this.spinnerStyle = SpinnerStyle.values()[ta.getInt(R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, this.spinnerStyle.ordinal())];
        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableArrow)) {
            this.arrowView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableArrow));
        } else {
            // With no arrow drawable given, a PathsDrawable is built from a path string and a
            // fixed colour.
            this.arrowDrawable = new com.scwang.smartrefresh.layout.internal.pathview.PathsDrawable();
            this.arrowDrawable.parserColors(new int[]{-4144960});
            this.arrowDrawable.parserPaths(new String[]{"M20,12l-1.41,-1.41L13,16.17V4h-2v12.17l-5.58,-5.59L4,12l8,8 8,-8z"});
            this.arrowView.setImageDrawable(this.arrowDrawable);
        }

        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableProgress)) {
            this.progressView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableProgress));
        } else {
            // With no progress drawable given, the built-in ProgressDrawable is used, and
            // onStartAnimator and onFinish start and stop it directly.
            this.progressDrawable = new com.scwang.smartrefresh.layout.internal.ProgressDrawable();
            this.progressDrawable.setColor(-4144960);
            this.progressView.setImageDrawable(this.progressDrawable);
        }

        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextSizeTitle)) {
            // The attribute size applies in raw pixels. Without the attribute, 16sp replaces the
            // 12sp set earlier.
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlTextSizeTitle, DensityUtil.dp2px(16.0F)));
        } else {
            this.titleText.setTextSize(16.0F);
        }

        // Attribute colours go through the public setters, so the accent also recolours the title
        // and built-in drawables; refreshKernel is still null here, so the primary colour is only
        // stored.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlPrimaryColor)) {
            this.setPrimaryColor(ta.getColor(R.styleable.ClassicsFooter_srlPrimaryColor, 0));
        }

        if (ta.hasValue(R.styleable.ClassicsFooter_srlAccentColor)) {
            this.setAccentColor(ta.getColor(R.styleable.ClassicsFooter_srlAccentColor, 0));
        }

        ta.recycle();
    }

    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        this.refreshKernel = kernel;
        this.refreshKernel.requestDrawBackgroundForFooter(this.primaryColorValue);
    }

    @NonNull
    public View getView() {
        return this;
    }

    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return this.spinnerStyle;
    }

    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Only a FixedBehind footer takes these colours, and only when at least one is given. The
        // first becomes the primary colour unless the background is a bitmap; the accent is the
        // second, or with just one colour, -10066330 when the first is -1 and -1 otherwise.
        if (this.spinnerStyle == SpinnerStyle.FixedBehind && colors.length > 0) {
            if (!(this.getBackground() instanceof BitmapDrawable)) {
                this.setPrimaryColor(colors[0]);
            }

            if (colors.length > 1) {
                this.setAccentColor(colors[1]);
            } else {
                this.setAccentColor(colors[0] == -1 ? -10066330 : -1);
            }
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stores the accent, then colours the title and whichever built-in drawables exist; a drawable
     * set from attributes keeps its own colours.
     */
    public MyLoadFooter setAccentColor(@ColorInt int accentColor) {
        this.accentColor = Integer.valueOf(accentColor);
        titleText.setTextColor(accentColor);
        if (this.progressDrawable != null) {
            this.progressDrawable.setColor(accentColor);
        }

        if (this.arrowDrawable != null) {
            this.arrowDrawable.parserColors(new int[]{accentColor});
        }


        return this;
    }

    public MyLoadFooter setPrimaryColor(@ColorInt int primaryColor) {
        this.primaryColorValue = this.primaryColor = Integer.valueOf(primaryColor);
        // Before the kernel is attached the colour is only stored; onInitialized pushes it later.
        if (this.refreshKernel != null) {
            this.refreshKernel.requestDrawBackgroundForFooter(this.primaryColor);
        }

        return this;
    }

    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
    }

    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
    }

    /**
     * Three ways to animate progress, tried in order: the built-in ProgressDrawable, an Animatable
     * drawable from attributes, or else rotating the view to 36000 degrees over 100000 ms, which
     * is 100 turns in 100 s, one turn per second.
     */
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!this.isNoMoreData) {
            this.progressView.setVisibility(View.VISIBLE);
            if (this.progressDrawable != null) {
                this.progressDrawable.start();
            } else {
                Drawable drawable = this.progressView.getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable)drawable).start();
                } else {
                    this.progressView.animate().rotation(36000.0F).setDuration(100000L);
                }
            }
        }

    }

    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /**
     * Stops the built-in drawable or winds a rotation back to 0 over 300 ms, hides the progress
     * image and shows loadFailText on failure or emptyText on success. With no more data it does
     * nothing and returns 0 instead of finishDuration.
     */
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (!this.isNoMoreData) {
            if (this.progressDrawable != null) {
                this.progressDrawable.stop();
            } else {
                this.progressView.animate().rotation(0.0F).setDuration(300L);
            }

            this.progressView.setVisibility(View.GONE);
            if (!success) {
                this.titleText.setText(loadFailText);
            } else {
                this.titleText.setText(emptyText);
            }

            return this.finishDuration;
        } else {
            return 0;
        }
    }

    /**
     * Acts only when the flag changes, so a repeated call with the same value does nothing. It
     * swaps which area is shown and stops and hides the progress image; it returns true in every
     * case.
     */
    public boolean setNoMoreData(boolean noMoreData) {
        if (this.isNoMoreData != noMoreData) {
            this.isNoMoreData = noMoreData;
            if (noMoreData) {
                this.titleText.setText(noMoreDataText);
                this.arrowView.setVisibility(GONE);
                statusView.setVisibility(GONE);
                noDataView.setVisibility(VISIBLE);
            } else {
                this.titleText.setText(pullUpText);
                this.arrowView.setVisibility(VISIBLE);
                statusView.setVisibility(VISIBLE);
                noDataView.setVisibility(GONE);
            }
            invalidate();
            if (this.progressDrawable != null) {
                this.progressDrawable.stop();
            } else {
                this.progressView.animate().rotation(0.0F).setDuration(300L);
            }

            this.progressView.setVisibility(GONE);
        }
        return true;
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!this.isNoMoreData) {
            switch (newState) {
                // None has no break, so it also runs the PullUpToLoad steps: it shows the arrow,
                // sets pullUpText and turns the arrow to 180 degrees; ReleaseToLoad turns it back
                // to 0.
                case None:
                    this.arrowView.setVisibility(View.VISIBLE);
                case PullUpToLoad:
                    this.titleText.setText(pullUpText);
                    this.arrowView.animate().rotation(180.0F);
                    break;
                case Loading:
                case LoadReleased:
                    this.arrowView.setVisibility(View.GONE);
                    this.titleText.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    this.titleText.setText(releaseText);
                    this.arrowView.animate().rotation(0.0F);
                    break;
                case Refreshing:
                    this.titleText.setText(refreshingText);
                    this.progressView.setVisibility(View.GONE);
                    this.arrowView.setVisibility(View.GONE);
            }
        }

    }

    public boolean isSupportHorizontalDrag() {
        return false;
    }

    public ImageView getProgressView() {
        return this.progressView;
    }

    public ImageView getArrowView() {
        return this.arrowView;
    }

    public TextView getTitleText() {
        return this.titleText;
    }

    /**
     * Colours the inflated fl_content container rather than this view itself.
     */
    public void setBgColor(int c) {
        contentView.setBackgroundColor(c);
    }
}
