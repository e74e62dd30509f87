/*
 * Recommend-list ad card for materials that are not rendered by the two-image card. It binds the
 * same feed fields: a cover, a title, a tag and a source mark. The cover keeps its layout size and
 * gets 2dp rounded corners, and bindData2View returns early when there is no bound advert, no
 * feed, no image or no text.
 */
package com.pelrodex.advert.adview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.advert.R;
import com.pelrodex.advert.config.AdvertConstant;
import com.pelrodex.advert.entity.ImageDetailBean;
import com.pelrodex.advert.entity.MaterialsDetailBean;
import com.pelrodex.advert.entity.SourceMarkDetail;
import com.pelrodex.advert.entity.TxtDetailBean;
import com.pelrodex.base.BaseApplication;

import java.util.List;

public class AdvertNewsCardsListOne extends BaseAdvertView {
    private ImageView cover;
    private ImageView sourceIv;
    private TextView title;
    private TextView sourceTv;
    private TextView advertTag;

    public AdvertNewsCardsListOne(@NonNull Context context) {
        super(context);
        initView();
    }

    public AdvertNewsCardsListOne(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdvertNewsCardsListOne(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without attaching so the child views can be looked up before the layout is
        // added to this frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_news_card_list_one, this, false);
        cover = view.findViewById(R.id.cover);
        sourceIv = view.findViewById(R.id.ad_source_iv);
        title = view.findViewById(R.id.title);
        sourceTv = view.findViewById(R.id.ad_source);
        advertTag = view.findViewById(R.id.advert_tag);
        addView(view);
    }

    @Override
    protected void bindData2View() {
        if (detailBean == null) return;
        MaterialsDetailBean mMaterialsDetailBean = detailBean.getMaterials().get(0);
        String type = mMaterialsDetailBean.getType();
        if (AdvertConstant.MATERIALS_FEEDS.equals(type)) {
            if (mMaterialsDetailBean.getFeeds() == null || mMaterialsDetailBean.getFeeds().isEmpty()) {
                return;
            }
            // Only the first feed of the first material is read.
            List<TxtDetailBean> txts = mMaterialsDetailBean.getFeeds().get(0).getTxts();
            List<ImageDetailBean> imgs = mMaterialsDetailBean.getFeeds().get(0).getImgs();
            if (imgs == null || imgs.isEmpty()) {
                return;
            } else {
                if (txts == null || txts.isEmpty()) return;
            }
            String coverUrl = null;
            // With show type "1", only a two-image feed gives a cover, the second image; with any
            // other image count coverUrl stays null and is still passed to Glide. Other show types
            // use the first image.
            if ("1".equals(mMaterialsDetailBean.getShow_type())) {
                if (imgs.size() == 2) {
                    coverUrl = imgs.get(1).getUrl();
                }
            } else {
                coverUrl = imgs.get(0).getUrl();
            }
            // A radius of 2 is in dp; AdvertCornerTransform converts it to pixels.
            com.bumptech.glide.Glide.with(BaseApplication.appContext).applyDefaultRequestOptions(RequestOptions.bitmapTransform(new AdvertCornerTransform(2))).load(coverUrl).into(cover);
            // The loop does not stop at a match, so when several entries carry the label name, the
            // last one with content is the one shown.
            for (TxtDetailBean txt : txts) {
                if ("标题".equals(txt.getName())) {
                    String content = txt.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        title.setText(content);
                    }
                }
            }
            // An empty tag description hides the tag view.
            if (!TextUtils.isEmpty(detailBean.getTag_desc())) {
                advertTag.setText(detailBean.getTag_desc());
            } else {
                advertTag.setVisibility(GONE);
            }
            // Same rules as the two-image card: an image mark shows sourceIv and hides sourceTv, a
            // text mark shows sourceTv and returns, and a missing or empty mark hides both views.
            SourceMarkDetail sourceMark = mMaterialsDetailBean.getSourceMark();
            if (sourceMark != null && !TextUtils.isEmpty(sourceMark.getContent())) {
                if ("img".equals(sourceMark.getType())) {
                    com.bumptech.glide.Glide.with(BaseApplication.appContext).load(sourceMark.getContent()).into(sourceIv);
                    sourceIv.setVisibility(VISIBLE);
                } else {
                    if ("txt".equals(sourceMark.getType())) {
                        sourceIv.setVisibility(GONE);
                        sourceTv.setVisibility(VISIBLE);
                        sourceTv.setText(sourceMark.getContent());
                    }
                    return;
                }
            } else {
                sourceIv.setVisibility(GONE);
            }
            sourceTv.setVisibility(GONE);
        }
    }
}
