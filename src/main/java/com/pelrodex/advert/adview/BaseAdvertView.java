/*
 * Base for single ad views. setData keeps the bean in detailBean for subclasses to read and then
 * calls bindData2View to fill the layout; the base version binds nothing.
 */
package com.pelrodex.advert.adview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelrodex.advert.entity.AdvertDetailBean;

public class BaseAdvertView extends FrameLayout {
    protected AdvertDetailBean detailBean;
    public BaseAdvertView(@NonNull Context context) {
        super(context);
    }

    public BaseAdvertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdvertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void bindData2View() {}

    public AdvertDetailBean getData() {
        return detailBean;
    }

    public void setData(AdvertDetailBean data) {
        // The bean is stored before binding, so bindData2View and getData see the new value; null
        // is stored and bound too.
        this.detailBean = data;
        bindData2View();
    }
}
