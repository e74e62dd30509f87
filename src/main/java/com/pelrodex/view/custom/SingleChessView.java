/*
 * Renders one chess slot: a rounded image loaded by Glide, a small core badge, a selection label
 * and a colored border drawn on the quality frame. All three constructors end in initViews, which
 * inflates the slot layout once and keeps references to its children. setChessData fills those
 * children and makes the content visible. setEmptyData hides the content but keeps its space.
 * Either setChessData overload can be called again on the same view, since each call resets the
 * badge size, the visibilities, the image and the stroke.
 */
package com.pelrodex.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.R;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

public class SingleChessView extends RelativeLayout {
    private Context context;
    /**
     * Container whose visibility tells a filled slot from an empty one.
     */
    private RelativeLayout layout;
    private SqureImageView chessImage;
    private SqureImageView qualityImage;
    private ImageView coreImage;
    private TextView selectText;

    public SingleChessView(Context context) {
        this(context, null);
    }

    public SingleChessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleChessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, so the root's own layout_width and layout_height are dropped,
        // and addView gives it this RelativeLayout's default wrap_content params.
        View view = View.inflate(context, R.layout.zzq_view_single_chess, null);
        layout = view.findViewById(R.id.rl_content);
        chessImage = view.findViewById(R.id.img_chess);
        coreImage = view.findViewById(R.id.img_core);
        qualityImage = view.findViewById(R.id.img_quality);
        selectText = view.findViewById(R.id.tv_select);
        addView(view);
    }

    /**
     * type picks the core badge size: 16 dp when true, 11 dp when false. coreConfirm and select
     * switch the badge and the label between VISIBLE and GONE. chessUrl goes to Glide with a
     * rounded-corner transform of 5 and the placeholder drawable for both loading and failure.
     */
    public void setChessData(int number, boolean type, String chessUrl, String qualityUrl, boolean coreConfirm, boolean select) {
        // Undoes an earlier setEmptyData, which only made this container INVISIBLE.
        layout.setVisibility(View.VISIBLE);
        // The existing params object is edited in place and set back, so the badge keeps its other
        // layout rules.
        ViewGroup.LayoutParams lp1 = coreImage.getLayoutParams();
        if (type) {
            lp1.height = ScreenUtil2.dpToPx(16, context);
            lp1.width = ScreenUtil2.dpToPx(16, context);
        } else {
            lp1.height = ScreenUtil2.dpToPx(11, context);
            lp1.width = ScreenUtil2.dpToPx(11, context);
        }
        coreImage.setLayoutParams(lp1);
        if (coreConfirm) {
            coreImage.setVisibility(View.VISIBLE);
        } else {
            coreImage.setVisibility(View.GONE);
        }
        if (select) {
            selectText.setVisibility(View.VISIBLE);
        } else {
            selectText.setVisibility(View.GONE);
        }
        // Glide loads asynchronously, and a later call on this view replaces any pending request
        // for chessImage.
        Glide.with(context)
                .load(chessUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(5))
                        .placeholder(R.drawable.zzq_b1_placeholder_4dp)
                        .error(R.drawable.zzq_b1_placeholder_4dp))
                .into(chessImage);
        // mutate() gives this view its own drawable state, so changing the stroke does not recolor
        // other views that share the same background resource. The quality image's background must
        // be a GradientDrawable, or this cast throws.
        GradientDrawable float_chess = (GradientDrawable) qualityImage.getBackground().mutate();
        try {
            // qualityUrl is read as a color string: null or empty gives a transparent 2 dp stroke,
            // and "#FF8800" gives an orange one. A string that Color.parseColor cannot read throws
            // IllegalArgumentException, which is logged and leaves the previous stroke in place.
            if (TextUtils.isEmpty(qualityUrl)) {
                float_chess.setStroke(ScreenUtil2.dpToPx(2, context), Color.parseColor("#00000000"));
            } else {
                float_chess.setStroke(ScreenUtil2.dpToPx(2, context), Color.parseColor(qualityUrl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the six-argument version, except that the chess image load sets no placeholder
     * or error drawable.
     */
    public void setChessData(boolean type, String chessUrl, String qualityUrl, boolean coreConfirm, boolean select) {
        layout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp1 = coreImage.getLayoutParams();
        if (type) {
            lp1.height = ScreenUtil2.dpToPx(16, context);
            lp1.width = ScreenUtil2.dpToPx(16, context);
        } else {
            lp1.height = ScreenUtil2.dpToPx(11, context);
            lp1.width = ScreenUtil2.dpToPx(11, context);
        }
        coreImage.setLayoutParams(lp1);
        if (coreConfirm) {
            coreImage.setVisibility(View.VISIBLE);
        } else {
            coreImage.setVisibility(View.GONE);
        }
        if (select) {
            selectText.setVisibility(View.VISIBLE);
        } else {
            selectText.setVisibility(View.GONE);
        }
        Glide.with(context)
                .load(chessUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(5)))
                .into(chessImage);
        // Same rule as above: the background must be a GradientDrawable and is mutated before its
        // stroke changes.
        GradientDrawable float_chess = (GradientDrawable) qualityImage.getBackground().mutate();
        try {
            if (TextUtils.isEmpty(qualityUrl)) {
                float_chess.setStroke(ScreenUtil2.dpToPx(2, context), Color.parseColor("#00000000"));
            } else {
                float_chess.setStroke(ScreenUtil2.dpToPx(2, context), Color.parseColor(qualityUrl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the slot's space in its parent's layout; the next
     * setChessData call shows the content again.
     */
    public void setEmptyData() {
        layout.setVisibility(View.INVISIBLE);
    }
}
