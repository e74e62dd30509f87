/*
 * Base activity for share screens. onCreate hides the action bar and builds a full-screen popup
 * from the share layout, which is kept in popupShare for subclasses to show. The constants are
 * page addresses built from LolClientApi values, plus string keys that each equal their own name
 * and are used to pass share data between screens. The static share fields are shared by every
 * instance and subclass rather than held per activity.
 */
package com.evvenix.lol.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.evvenix.lol.R;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.ui.BaseActivity;

public class ShareActivityLol extends BaseActivity {

    public static final String HOME_ADDRESS =  LolClientApi.UMENG_URL + "app_index.php?app=lol";
    public static final String MINI_SHARE_ADDRESS = "http://" + LolClientApi.SERVER_NAME + "/mobiles/item/";
    public static final String SNS_INTENT_VIDEOURL = "SNS_INTENT_VIDEOURL";
    public static final String SNS_INTENT_PICURL = "SNS_INTENT_PICURL";
    public static final String SNS_INTENT_PICPATH = "SNS_INTENT_PICPATH";
    public static final String SNS_INTENT_COMMENT = "SNS_INTENT_COMMENT";
    public static final String SNS_INTENT_SHAREURL = "SNS_INTENT_SHAREURL";
    public static final String SNS_INTENT_ID = "SNS_INTENT_ID";
    public static final String SNS_INTENT_CHANNEL = "SNS_INTENT_CHANNEL";
    public static final String SNS_INTENT_TYPE = "SNS_INTENT_TYPE";
    public static final String SNS_INTENT_USERID = "SNS_INTENT_USERID";
    public static final String SNS_INTENT_DESC = "SNS_INTENT_DESC";
    public static final String SNS_INTENT_TITLE = "SNS_INTENT_TITLE";

    protected PopupWindow popupShare;
    /**
     * These are static, so a value set by one share screen is still seen by the next one until it
     * is overwritten.
     */
    protected static String mShareDesc,mShareTitle,mSharePicpath,mSharePicurl,mCateType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenAcitonBar();
        // The popup is built eagerly so it already exists before subclass code shows it;
        // getPopupShare also assigns the field itself.
        popupShare = getPopupShare();
    }

    protected PopupWindow getPopupShare() {
        View view = LayoutInflater.from(this).inflate(R.layout.play_popup_share, null);
        // -1 for width and height is MATCH_PARENT, so the popup covers the whole window.
        popupShare = new PopupWindow(view, -1, -1);
        // A background drawable, together with focusable and outside-touchable, lets touches
        // outside the content and the back key dismiss the popup.
        popupShare.setBackgroundDrawable(new BitmapDrawable());
        popupShare.setFocusable(true);
        popupShare.setOutsideTouchable(true);
        View shareView = popupShare.getContentView().findViewById(R.id.cancel_share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reads the field at click time, so it dismisses whatever popup the field
                // holds then, and only if that popup is showing.
                if ((popupShare != null) && popupShare.isShowing()) {
                    popupShare.dismiss();
                }
            }
        });
        return popupShare;
    }

    protected void shareReport(String channel,String cateId,String userId,String shareUrl){
        ToastUtil.showToast("老LOL分享上报 UsersService/shareReport");
    }

}
