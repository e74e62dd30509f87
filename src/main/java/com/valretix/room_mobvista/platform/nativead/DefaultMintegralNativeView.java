/*
 * Builds a fixed white card layout for a Mintegral native ad Campaign and fills it in on render.
 * initView adds the children in this order: close button, description, media view, icon, title, ad
 * provider label and AdChoice. RelativeLayout rules tie them together by id: the description sits
 * left of the close button and the media view sits below the description. The icon and title sit
 * below the media view, the label overlays its bottom-left corner, and AdChoice sits right of the
 * label. render binds the campaign once and reports the outcome to the render listener. destroy
 * releases the media view.
 */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.widget.MTGAdChoice;
import com.valretix.commom.utils.DensityUtil;
import com.valretix.platform.nativead.express.OnCloseListener;
import com.valretix.platform.nativead.express.OnMediaViewClickListener;
import com.valretix.platform.nativead.express.OnRenderListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：mintegral 默认渲染的 view
 */
public class DefaultMintegralNativeView extends RelativeLayout implements IExpressNativeView<Campaign> {

    /**
     * Fixed view ids that the layout rules below use to place the children relative to each other.
     */
    private static final int ID_CORE_IMAGE_VIEW = 6160900;
    /**
     * Fallback AdChoice width and height in dp, used whenever getAdChoiceWidth or
     * getAdChoiceHeight returns 0.
     */
    static final int DEFAULT_AD_CHOICE_SIZE = 10;
    private static final int ID_DESC_TEXT_VIEW = 6160899;
    private static final int ID_TITLE_TEXT_VIEW = 6160898;
    private static final int ID_AD_PROVIDER_NAME = 6160903;
    private static final int ID_ICON_IMAGE_VIEW = 6160897;
    private static final int ID_AD_LOGO_IMAGE_VIEW = 6160901;
    private static final int ID_AD_CLOSE_BUTTON = 6160902;
    private OnRenderListener mRenderListener;
    OnCloseListener mCloseListener;
    OnMediaViewClickListener mMediaViewClickListener;
    /**
     * Set after the first successful render. Later render calls still store the campaign but skip
     * binding and notify no listener.
     */
    private boolean renderSuccess = false;
    /**
     * Views a host may register for clicks, in insertion order: this card, the description, the
     * icon and the title.
     */
    private List<View> mClickableViewList;
    Campaign mtgCampaign;
    ImageView mAdCloseButton;
    ImageView mIconImageView;
    TextView mTitleTextView;
    TextView mDescTextView;
    TextView mAdProviderNameTv;
    MTGAdChoice mtgAdChoice;
    MTGMediaView mtgMediaView;

    public DefaultMintegralNativeView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Releases the media view through the SDK's destory call and drops both SDK view references.
     * If a first render comes after this, its null dereference is caught and reported as a render
     * failure.
     */
    @Override
    public void destroy() {
        if (null != mtgMediaView) {
            mtgMediaView.destory();
            mtgMediaView = null;
        }
        mtgAdChoice = null;
    }

    @Override
    public List<View> getClickableViewList() {
        return mClickableViewList;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Binds the campaign to the AdChoice, media view, title, description and label, then fills the
     * icon. Success is reported without waiting for an asynchronous icon load to finish.
     */
    @MainThread
    @Override
    public void render(Campaign ad) {
        this.mtgCampaign = ad;
        if (!renderSuccess) {
            // Failure message prefix; a caught error's message is appended to it (for example
            // "Unknown error: null" when the message is null). A null campaign reports the bare
            // prefix.
            String noticeMsg = "Unknown error: ";
            try {
                if (mtgCampaign != null) {
                    mtgAdChoice.setCampaign(mtgCampaign);
                    mtgMediaView.setNativeAd(mtgCampaign);

                    // Title
                    mTitleTextView.setText(mtgCampaign.getAppName());

                    // desc
                    mDescTextView.setText(mtgCampaign.getAppDesc());

                    // ad provider
                    mAdProviderNameTv.setText("广告");

                    // fill icon
                    if (mtgCampaign.getIconDrawable() != null) {
                        mIconImageView.setImageDrawable(mtgCampaign.getIconDrawable());
                    } else {
                        // The icon is not cached yet, so it is fetched asynchronously and
                        // NativeIconLoadCallback receives this view.
                        mtgCampaign.loadIconUrlAsyncWithBlock(new NativeIconLoadCallback(this));
                    }
                    if (null != mRenderListener) {
                        mRenderListener.onRenderSuccess();
                    }

                    // This flag is set only after listeners hear of success, so an exception
                    // thrown by onRenderSuccess is caught and also reported through onRenderFail.
                    renderSuccess = true;
                    return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                noticeMsg += e.getMessage();
            }
            // Reached for a null campaign or any caught error, always with code -1.
            if (null != mRenderListener) {
                mRenderListener.onRenderFail(-1, noticeMsg);
            }
        }
    }

    @Override
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        mCloseListener = onCloseListener;
    }

    @Override
    public void setOnMediaViewClickListener(OnMediaViewClickListener onMediaViewClickListener) {
        mMediaViewClickListener = onMediaViewClickListener;
    }


    @Override
    public void setOnRenderListener(OnRenderListener onRenderListener) {
        mRenderListener = onRenderListener;
    }

    /**
     * Both getters return 0, so addAdChoiceView always falls back to a DEFAULT_AD_CHOICE_SIZE dp
     * square.
     */
    private int getAdChoiceWidth() {
        return 0;
    }

    private int getAdChoiceHeight() {
        return 0;
    }

    /**
     * Decodes the close icon from the app asset adx_close.png. It returns null when the context is
     * null, the asset cannot be opened or decoding yields no bitmap, which leaves the close button
     * without an image.
     */
    private Drawable getResource(Context context) {
        if (null == context) {
            return null;
        }
        AssetManager assets = context.getAssets();
        try {
            InputStream open = assets.open("adx_close.png");
            Bitmap bitmap = BitmapFactory.decodeStream(open);
            BitmapDrawable background = null;
            if (bitmap != null) {
                background = new BitmapDrawable(context.getResources(), bitmap);
            }
            open.close();
            return background;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private int dp2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * Later children draw above earlier ones, so the label and AdChoice render on top of the media
     * view they overlap. The clickable list order follows the order of these calls.
     */
    private void initView(Context context) {
        int padding = dp2px(context, 4);
        setFocusableInTouchMode(true);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);
        mClickableViewList = new ArrayList<>();
        mClickableViewList.add(this);
        addCloseButton(context);
        addDescTextView(context);
        addCoreView(context);
        addIconView(context);
        addTitleTextView(context);
        addAdProviderTextView(context);
        addAdChoiceView(context);
    }

    /**
     * Placed inside the media view's bottom-left corner, 2 dp from its edges; render fills it with
     * a fixed label.
     */
    private void addAdProviderTextView(Context context) {
        mAdProviderNameTv = new TextView(context);
        mAdProviderNameTv.setId(ID_AD_PROVIDER_NAME);
        mAdProviderNameTv.setTextColor(Color.parseColor("#CCCCCC"));
        mAdProviderNameTv.setTextSize(10);
        mAdProviderNameTv.setMaxLines(1);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_LEFT, ID_CORE_IMAGE_VIEW);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, ID_CORE_IMAGE_VIEW);
        params.leftMargin = dp2px(context, 2);
        params.bottomMargin = dp2px(context, 2);
        addView(mAdProviderNameTv, params);
    }

    private void addAdChoiceView(Context context) {
        mtgAdChoice = new MTGAdChoice(context);
        mtgAdChoice.setId(ID_AD_LOGO_IMAGE_VIEW);
        int updateWidth = getAdChoiceWidth();
        int updateHeight = getAdChoiceHeight();
        if (updateWidth == 0) {
            updateWidth = dp2px(context, DEFAULT_AD_CHOICE_SIZE);
        }
        if (updateHeight == 0) {
            updateHeight = dp2px(context, DEFAULT_AD_CHOICE_SIZE);
        }
        LayoutParams params = new LayoutParams(updateWidth, updateHeight);

        // Anchored to the provider label, so moving the label moves the AdChoice with it; both
        // overlap the media view.
        params.addRule(RelativeLayout.ALIGN_BOTTOM, ID_AD_PROVIDER_NAME);
        params.addRule(RelativeLayout.RIGHT_OF, ID_AD_PROVIDER_NAME);
        params.leftMargin = dp2px(context, 2);
        params.bottomMargin = dp2px(context, 2);
        addView(mtgAdChoice, params);
    }

    /**
     * Full-width media area below the description. Its id anchors the positions of the icon,
     * title, label and AdChoice, and its events go to NativeMediaViewListener with this view.
     */
    private void addCoreView(Context context) {
        mtgMediaView = new MTGMediaView(context);

        mtgMediaView.setAllowLoopPlay(false);
        mtgMediaView.setIsAllowFullScreen(true);
        mtgMediaView.setVideoSoundOnOff(false);

        mtgMediaView.setProgressVisibility(false);
        mtgMediaView.setId(ID_CORE_IMAGE_VIEW);
        mtgMediaView.setMinimumHeight(dp2px(context, 100));
        mtgMediaView.setOnMediaViewListener(new NativeMediaViewListener(this));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, ID_DESC_TEXT_VIEW);
        params.topMargin = dp2px(context, 4);
        addView(mtgMediaView, params);
    }

    /**
     * Sits at the top-left and is bounded on the right by the close button, so its two lines wrap
     * before reaching the button. It is added to the clickable list.
     */
    private void addDescTextView(Context context) {
        mDescTextView = new TextView(context);
        mDescTextView.setId(ID_DESC_TEXT_VIEW);
        mDescTextView.setTextColor(Color.parseColor("#333333"));
        mDescTextView.setTextSize(16);
        mDescTextView.setMaxLines(2);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.LEFT_OF, ID_AD_CLOSE_BUTTON);
        params.leftMargin = dp2px(context, 4);
        params.topMargin = dp2px(context, 4);
        addView(mDescTextView, params);

        mClickableViewList.add(mDescTextView);
    }

    /**
     * A single line at most 8 ems wide, placed right of the icon and below the media view; it is
     * added to the clickable list.
     */
    private void addTitleTextView(Context context) {
        mTitleTextView = new TextView(context);
        mTitleTextView.setId(ID_TITLE_TEXT_VIEW);
        mTitleTextView.setTextColor(Color.parseColor("#333333"));
        mTitleTextView.setTextSize(14);
        mTitleTextView.setLines(1);
        mTitleTextView.setMaxLines(1);
        mTitleTextView.setMaxEms(8);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, ID_CORE_IMAGE_VIEW);
        params.addRule(RelativeLayout.RIGHT_OF, ID_ICON_IMAGE_VIEW);
        params.topMargin = dp2px(context, 6);
        params.leftMargin = dp2px(context, 2);
        addView(mTitleTextView, params);

        mClickableViewList.add(mTitleTextView);
    }

    /**
     * A 24 dp square below the media view at its left edge; the title lines up to its right, and
     * render fills it directly or asynchronously.
     */
    private void addIconView(Context context) {
        //icon
        mIconImageView = new ImageView(context);
        mIconImageView.setId(ID_ICON_IMAGE_VIEW);
        // FIT_XY stretches the icon to fill the square, whatever its aspect ratio.
        mIconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams params = new LayoutParams(dp2px(context, 24), dp2px(context, 24));
        params.addRule(RelativeLayout.BELOW, ID_CORE_IMAGE_VIEW);
        params.addRule(RelativeLayout.ALIGN_LEFT, ID_CORE_IMAGE_VIEW);
        params.topMargin = dp2px(context, 4);
        addView(mIconImageView, params);
        mClickableViewList.add(mIconImageView);
    }

    /**
     * A 24 dp button at the top-right whose image comes from getResource, and whose clicks go to
     * NativeCloseClickListener with this view. It is not added to the clickable list.
     */
    void addCloseButton(Context context) {
        mAdCloseButton = new ImageView(context);
        mAdCloseButton.setPadding(0, 0, 0, 0);
        mAdCloseButton.setId(ID_AD_CLOSE_BUTTON);
        mAdCloseButton.setClickable(true);
        mAdCloseButton.setFocusable(true);
        mAdCloseButton.setScaleType(ImageView.ScaleType.FIT_XY);
        mAdCloseButton.setImageDrawable(getResource(context));
        LayoutParams params = new LayoutParams(dp2px(context, 24), dp2px(context, 24));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.leftMargin = dp2px(context, 2);
        params.topMargin = dp2px(context, 4);
        params.rightMargin = dp2px(context, 4);
        addView(mAdCloseButton, params);

        mAdCloseButton.setOnClickListener(new NativeCloseClickListener(this));
    }
}
