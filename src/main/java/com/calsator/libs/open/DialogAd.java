/*
 * Loads and shows a full-screen dialog-style ad. load validates the placement and slot ids, then
 * requests with the x,y given at construction (0,0 through the short constructor) and a
 * DialogRequestCallback that fills bean and checks its media URL. show needs a loaded bean: it
 * resets shown, registers the state listener on the event bus and starts DialogAdvertActivity with
 * the bean as an extra.
 */
package com.calsator.libs.open;

import android.content.Context;
import android.content.Intent;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.bus.ActivityHolder;
import com.calsator.libs.bus.AdEventBus;
import com.calsator.libs.request.ReportClient;
import com.calsator.libs.sdks.SdkValidator;
import com.calsator.libs.ui.activity.DialogAdvertActivity;

public class DialogAd {

    private Context context;
    private String placementId;
    private String slotId;
    FlashBean bean;
    DialogAdListener listener;
    private boolean shown = false;
    private ActivityHolder stateListener = new DialogAdStateListener(this);
    // 坐标
    private int x, y;

    public DialogAd(Context context, String placementId, String slotId, DialogAdListener listener) {
        this(context, placementId, slotId, listener,0,0);

    }

    public DialogAd(Context context, String placementId, String slotId, DialogAdListener listener, int x, int y) {
        this.x = x;
        this.y = y;
        this.context = context;
        this.placementId = placementId;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void load() {
        ErrorCode errorCode = SdkValidator.verifyConfig(placementId, slotId);
        if (errorCode != null) {
            if (listener != null) {
                listener.onAdError(errorCode.getCode(), errorCode.getMessage());
            }
            return;
        }
        // The callback holds this instance and writes bean on success.
        ReportClient.getInstance().reportFlashDimensions( placementId,  slotId,  x,  y, new DialogRequestCallback(this));
    }

    public void show() {
        if (bean == null) return;
        shown = false;
        // Registered before the activity starts, so the listener is already in place for the
        // activity's events.
        AdEventBus.getInstance().register( stateListener);
        Intent intent = new Intent(context, DialogAdvertActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

}
