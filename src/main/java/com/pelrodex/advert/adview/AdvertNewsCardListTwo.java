/*
 * Recommend-list ad card that inflates its layout once and fills it from the bound advert's first
 * material when bindData2View runs. Only feed-type materials are rendered. The cover is a 16:9
 * image, loaded by Glide with 4dp rounded corners, and the title comes from a named text entry.
 * The tag description and the source mark decide which labels are shown.
 */
package com.pelrodex.advert.adview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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
import com.pelrodex.base.util.ScreenUtil2;

import java.util.List;

public class AdvertNewsCardListTwo extends BaseAdvertView {
    private ImageView cover;
    private ImageView sourceIv;
    private TextView title;
    private TextView sourceTv;
    private TextView advertTag;

    public AdvertNewsCardListTwo(@NonNull Context context) {
        super(context);
        initView();
    }

    public AdvertNewsCardListTwo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdvertNewsCardListTwo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated without being attached, its child views are looked up, and then
        // it is added to this frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_news_card_list_two, this, false);
        cover = view.findViewById(R.id.cover);
        sourceIv = view.findViewById(R.id.ad_source_iv);
        title = view.findViewById(R.id.title);
        sourceTv = view.findViewById(R.id.ad_source);
        advertTag = view.findViewById(R.id.advert_tag);
        addView(view);
    }

    @Override
    protected void bindData2View() {
        MaterialsDetailBean mMaterialsDetailBean = detailBean.getMaterials().get(0);
        String type = mMaterialsDetailBean.getType();
        if (AdvertConstant.MATERIALS_FEEDS.equals(type)) {
            // Returns early, leaving the layout as inflated, when there is no feed, no image or no
            // text. Only the first feed is read.
            if (mMaterialsDetailBean.getFeeds() == null || mMaterialsDetailBean.getFeeds().isEmpty()) {
                return;
            }
            List<TxtDetailBean> txts = mMaterialsDetailBean.getFeeds().get(0).getTxts();
            List<ImageDetailBean> imgs = mMaterialsDetailBean.getFeeds().get(0).getImgs();
            if (imgs == null || imgs.isEmpty()) {
                return;
            } else {
                if (txts == null || txts.isEmpty()) return;
            }
            String coverUrl = null;
            // For show type "1", a two-image feed uses the second image and a one-image feed uses
            // the first; any other image count leaves coverUrl null. Every other show type uses
            // the first image.
            if ("1".equals(mMaterialsDetailBean.getShow_type())) {
                if (imgs.size() == 2) {
                    coverUrl = imgs.get(1).getUrl();
                } else if (imgs.size() == 1) {
                    coverUrl = imgs.get(0).getUrl();
                }
            } else {
                coverUrl = imgs.get(0).getUrl();
            }
            // 16:9 cover across the screen width minus 24dp
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            // Example: a 1080px-wide screen at density 3 gives 1080 - 72 = 1008px, and integer
            // division gives a cover height of 1008 * 9 / 16 = 567px. Only the height is applied;
            // the width stays MATCH_PARENT.
            int width = ScreenUtil2.getScreenWidth(getContext()) - ScreenUtil2.dpToPx(24f, getContext());
            layoutParams.height = width * 9 / 16;
            cover.setLayoutParams(layoutParams);
            com.bumptech.glide.Glide.with(BaseApplication.appContext).applyDefaultRequestOptions(RequestOptions.bitmapTransform(new AdvertCornerTransform(4))).load(coverUrl).into(cover);
            // Takes the first text entry that carries the label name and has content. An entry
            // with that name but empty content is passed over.
            for (TxtDetailBean txt : txts) {
                if ("标题".equals(txt.getName())) {
                    String content = txt.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        title.setText(content);
                        break;
                    }
                }
            }
            // An empty tag description hides the tag view instead of leaving the layout's text in
            // place.
            if (!TextUtils.isEmpty(detailBean.getTag_desc())) {
                advertTag.setText(detailBean.getTag_desc());
            } else {
                advertTag.setVisibility(GONE);
            }
            // An image mark loads into sourceIv and falls through to hide sourceTv. A text mark
            // hides the image, shows the text and returns before that final hide. A mark of any
            // other type with content also returns, which leaves both views as they were. With no
            // mark, or an empty one, the image is hidden and then the text is hidden as well.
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
