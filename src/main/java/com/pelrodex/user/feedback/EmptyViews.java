/*
 * Builds the placeholder view shown when there is no content. It inflates the shared empty layout
 * and sets the hint text, and it can also show an image and apply a theme text colour.
 */
package com.pelrodex.user.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.user.R;

public class EmptyViews {

    /**
     * @param emptyHintTextRes 内容为空时的提示文本
     * @return 返回创建好的空页view
     */
    public static View createEmptyView(Context context, int emptyResId, String emptyHintTextRes,
                                       int colorRes) {
        // The view is inflated with no parent, so the caller has to attach the returned view
        // itself.
        final View emptyView = LayoutInflater.from(context).inflate(R.layout.global_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.empty_text)).setText(emptyHintTextRes);
        // -1 means no image: the image view is set to GONE so it takes up no space.
        if (emptyResId != -1) {
            emptyView.findViewById(R.id.empty_image).setVisibility(View.VISIBLE);
            ((ImageView) emptyView.findViewById(R.id.empty_image)).setImageResource(emptyResId);
        } else {
            emptyView.findViewById(R.id.empty_image).setVisibility(View.GONE);
        }
        // 0 keeps the layout's own text colour.
        if(colorRes != 0) {
            ThemeUtils.setTextThemeColor(colorRes, (TextView) emptyView.findViewById(R.id.empty_text));
        }
        return emptyView;
    }

    public static View createEmptyView(Context context, String emptyHintTextRes) {
        // Example: createEmptyView(ctx, "No data") becomes (ctx, -1, "No data", 0), which gives
        // text only, no image and the default colour.
        return createEmptyView(context, -1, emptyHintTextRes, 0);
    }
}
