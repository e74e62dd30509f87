/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a rendered Mintegral ad view. */
package com.valretix.room_mobvista.platform.nativead;

import android.view.View;

import com.valretix.platform.nativead.express.OnCloseListener;
import com.valretix.platform.nativead.express.OnMediaViewClickListener;
import com.valretix.platform.nativead.express.OnRenderListener;

import java.util.List;

public interface IExpressNativeView<T> {
    void render(T ad);

    View getView();

    List<View> getClickableViewList();

    void setOnRenderListener(OnRenderListener listener);

    void setOnCloseListener(OnCloseListener listener);

    void setOnMediaViewClickListener(OnMediaViewClickListener listener);

    void destroy();
}
