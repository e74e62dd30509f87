/*
 * Shows a feed ad as a title, one picture and a source mark, read from the first feed of the first
 * material in the bound bean. The constructors inflate view_news_list_two and keep its child
 * views. BaseAdvertView.setData stores the bean and calls bindData2View, which sets the picture,
 * then the title, then the source mark, with early returns on unusable data.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.advert.R;
import com.pelrodex.advert.config.AdvertConstant;
import com.pelrodex.advert.entity.ImageDetailBean;
import com.pelrodex.advert.entity.MaterialsDetailBean;
import com.pelrodex.advert.entity.SourceMarkDetail;
import com.pelrodex.advert.entity.TxtDetailBean;
import com.pelrodex.base.BaseApplication;

import java.util.List;

public class AdvertNewsListTwo extends BaseAdvertView {
    private ImageView cover;
    private ImageView sourceIv;
    private TextView title;
    private TextView sourceTv;
    private ImageView advertTag;

    public AdvertNewsListTwo(@NonNull Context context) {
        super(context);
        initView();
    }

    public AdvertNewsListTwo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdvertNewsListTwo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_news_list_two, this, false);

        cover = view.findViewById(R.id.cover);
        sourceIv = view.findViewById(R.id.ad_source_iv);
        title = view.findViewById(R.id.title);
        sourceTv = view.findViewById(R.id.ad_source);
        advertTag = view.findViewById(R.id.advert_tag);

        addView(view);
    }

    @Override
    protected void bindData2View() {
        // There is no null check on detailBean here; getMaterials() is assumed to return at least
        // one entry, and only the first is read.
        MaterialsDetailBean materialsDetailBean = detailBean.getMaterials().get(0);
        String type = materialsDetailBean.getType();
        if (AdvertConstant.MATERIALS_FEEDS.equals(type) && materialsDetailBean.getFeeds() != null && !materialsDetailBean.getFeeds().isEmpty()) {
            List<TxtDetailBean> txts = materialsDetailBean.getFeeds().get(0).getTxts();
            List<ImageDetailBean> imgs = materialsDetailBean.getFeeds().get(0).getImgs();
            // Both the image and the text list must be non-empty, or nothing is bound.
            if (imgs == null || imgs.isEmpty() || txts == null || txts.isEmpty()) {
                return;
            }

            String pic = null;
            // With show_type "1", two images pick imgs[1] and one image picks imgs[0], while three
            // or more leave pic null; any other show_type always uses imgs[0].
            if ("1".equals(materialsDetailBean.getShow_type())) {
                if (imgs.size() == 2) {
                    pic = imgs.get(1).getUrl();
                } else if (imgs.size() == 1) {
                    pic = imgs.get(0).getUrl();
                }
            } else {
                pic = imgs.get(0).getUrl();
            }

            Glide.with(BaseApplication.appContext).applyDefaultRequestOptions(RequestOptions.bitmapTransform(new AdvertCornerTransform(2))).load(pic).into(cover);

            // Stops at the first 标题 entry with non-empty content, so entries "A" then "B" show
            // "A".
            for (TxtDetailBean txtDetailBean : txts) {
                if ("标题".equals(txtDetailBean.getName())) {
                    String content = txtDetailBean.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        this.title.setText(content);
                        break;
                    }
                }
            }

            SourceMarkDetail sourceMarkDetail = materialsDetailBean.getSourceMark();
            // Without mark content, both source views are hidden and the method returns.
            if (sourceMarkDetail == null || TextUtils.isEmpty(sourceMarkDetail.getContent())) {
                this.sourceIv.setVisibility(GONE);
                this.sourceTv.setVisibility(GONE);
                return;
            }
            // "img" loads the content into the icon and "txt" puts it in the text view; other
            // types leave both untouched.
            if ("img".equals(sourceMarkDetail.getType())) {
                Glide.with(BaseApplication.appContext).load(sourceMarkDetail.getContent()).into(this.sourceIv);
                this.sourceTv.setVisibility(GONE);
                sourceIv.setVisibility(VISIBLE);
            } else if ("txt".equals(sourceMarkDetail.getType())) {
                this.sourceIv.setVisibility(GONE);
                this.sourceTv.setVisibility(VISIBLE);
                sourceTv.setText(sourceMarkDetail.getContent());
            }
        }
    }
}
