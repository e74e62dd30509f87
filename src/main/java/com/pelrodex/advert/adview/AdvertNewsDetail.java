/*
 * Advert view for the news detail page. For a feed-type advert, bindData2View reads the first
 * material's first feed and writes four things into its views: a banner image chosen by name, a
 * title, a tag description and a source mark. Materials of other types leave the views untouched.
 */
package com.pelrodex.advert.adview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.advert.config.AdvertConstant;
import com.pelrodex.advert.entity.ImageDetailBean;
import com.pelrodex.advert.entity.MaterialsDetailBean;
import com.pelrodex.advert.entity.SourceMarkDetail;
import com.pelrodex.advert.entity.TxtDetailBean;
import com.pelrodex.base.BaseApplication;

import java.util.List;

public class AdvertNewsDetail extends BaseAdvertView {
    private ImageView adSourceIv;
    private TextView tvTitle;
    private TextView tvTag;
    private TextView adSource;
    private ImageView imgAdvert;

    public AdvertNewsDetail(@NonNull Context context) {
        super(context);
        initView();
    }

    public AdvertNewsDetail(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdvertNewsDetail(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

    }

    @Override
    protected void bindData2View() {
        MaterialsDetailBean mMaterialsDetailBean = detailBean.getMaterials().get(0);
        String type = mMaterialsDetailBean.getType();
        if (AdvertConstant.MATERIALS_FEEDS.equals(type)) {
            List<TxtDetailBean> txts = mMaterialsDetailBean.getFeeds().get(0).getTxts();
            List<ImageDetailBean> imgs = mMaterialsDetailBean.getFeeds().get(0).getImgs();
            // bannerImg stays null when no image entry carries the expected name, and that null is
            // then handed to Glide.
            String bannerImg = null;
            // Stops at the first image whose name matches, so later images with the same name are
            // ignored.
            for (ImageDetailBean img : imgs) {
                if ("图片".equals(img.getName())) {
                    bannerImg = img.getUrl();
                    break;
                }
            }
            // Uses the first text entry that carries the label name and has content.
            for (TxtDetailBean txt : txts) {
                if ("标题".equals(txt.getName())) {
                    String content = txt.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        tvTitle.setText(content);
                        break;
                    }
                }
            }
            Glide.with(BaseApplication.appContext).load(bannerImg).into(imgAdvert);
            // An empty tag description leaves the tag view as it is; the list cards hide theirs
            // instead.
            if (!TextUtils.isEmpty(detailBean.getTag_desc())) {
                tvTag.setText(detailBean.getTag_desc());
            }
            // An image mark shows adSourceIv and falls through to hide adSource. A text mark shows
            // adSource and returns early. A missing or empty mark hides the image and then the
            // text.
            SourceMarkDetail sourceMark = mMaterialsDetailBean.getSourceMark();
            if (sourceMark != null && !TextUtils.isEmpty(sourceMark.getContent())) {
                if ("img".equals(sourceMark.getType())) {
                    Glide.with(BaseApplication.appContext).load(sourceMark.getContent()).into(adSourceIv);
                    adSourceIv.setVisibility(VISIBLE);
                } else {
                    if ("txt".equals(sourceMark.getType())) {
                        adSourceIv.setVisibility(GONE);
                        adSource.setVisibility(VISIBLE);
                        adSource.setText(sourceMark.getContent());
                    }
                    return;
                }
            } else {
                adSourceIv.setVisibility(GONE);
            }
            adSource.setVisibility(GONE);
        }
    }
}
