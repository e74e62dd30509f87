/*
 * Shows a feed ad as a title, up to three images and a source mark, all taken from the first feed
 * of the first material in the bound AdvertDetailBean. Each constructor inflates
 * view_news_list_three and keeps references to its child views. BaseAdvertView.setData stores the
 * bean and then calls bindData2View. That method fills the images, then the title, then the source
 * mark, and any early return leaves the views after that point as they were.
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

public class AdvertNewsListMulti extends BaseAdvertView {
    private ImageView pic1;
    private ImageView pic2;
    private ImageView pic3;
    private ImageView sourceIv;
    private TextView title;
    private TextView sourceTv;
    private ImageView advertTag;

    public AdvertNewsListMulti(@NonNull Context context) {
        super(context);
        initView();
    }

    public AdvertNewsListMulti(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdvertNewsListMulti(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as root with attachToRoot false makes the inflater build layout params from
        // the XML root, and addView below then attaches the layout as the only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_news_list_three, this, false);

        pic1 = view.findViewById(R.id.pic_1);
        pic2 = view.findViewById(R.id.pic_2);
        pic3 = view.findViewById(R.id.pic_3);
        sourceIv = view.findViewById(R.id.ad_source_iv);
        title = view.findViewById(R.id.title);
        sourceTv = view.findViewById(R.id.ad_source);
        advertTag = view.findViewById(R.id.advert_tag);

        addView(view);
    }

    @Override
    protected void bindData2View() {
        // Assumes getMaterials() returns a non-empty list and uses only material 0; anything that
        // is not a feeds material with at least one feed binds nothing.
        MaterialsDetailBean materialsDetailBean = detailBean.getMaterials().get(0);
        String type = materialsDetailBean.getType();
        if (AdvertConstant.MATERIALS_FEEDS.equals(type) && materialsDetailBean.getFeeds() != null && !materialsDetailBean.getFeeds().isEmpty()) {
            List<TxtDetailBean> txts = materialsDetailBean.getFeeds().get(0).getTxts();
            List<ImageDetailBean> imgs = materialsDetailBean.getFeeds().get(0).getImgs();
            // An image list and a text list are both required; if either is null or empty, the
            // method returns before touching any view.
            if (imgs == null || imgs.isEmpty() || txts == null || txts.isEmpty()) {
                return;
            }

            String pic1 = null;
            String pic2 = null;
            String pic3 = null;
            // Only show_type "2" fills the URLs, each one guarded by the list size: a list of two
            // images gives pic1 = imgs[0], pic2 = imgs[1], pic3 = null, and any other show_type
            // leaves all three null.
            if ("2".equals(materialsDetailBean.getShow_type())) {
                pic1 = imgs.size() > 0 ? imgs.get(0).getUrl() : null;
                pic2 = imgs.size() > 1 ? imgs.get(1).getUrl() : null;
                pic3 = imgs.size() > 2 ? imgs.get(2).getUrl() : null;
            }

            // Each slot is loaded through the application context with AdvertCornerTransform(2)
            // set as the default bitmap transform.
            Glide.with(BaseApplication.appContext).applyDefaultRequestOptions(RequestOptions.bitmapTransform(new AdvertCornerTransform(2))).load(pic1).into(this.pic1);
            Glide.with(BaseApplication.appContext).applyDefaultRequestOptions(RequestOptions.bitmapTransform(new AdvertCornerTransform(2))).load(pic2).into(this.pic2);
            Glide.with(BaseApplication.appContext).applyDefaultRequestOptions(RequestOptions.bitmapTransform(new AdvertCornerTransform(2))).load(pic3).into(this.pic3);

            // Takes the first entry named 标题 that has non-empty content; entries with empty
            // content are skipped, and if none matches, the title keeps its earlier text.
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
            // A missing mark or empty mark content hides both the icon and the text view.
            if (sourceMarkDetail == null || TextUtils.isEmpty(sourceMarkDetail.getContent())) {
                this.sourceIv.setVisibility(GONE);
                this.sourceTv.setVisibility(GONE);
                return;
            }
            // Type "img" treats the content as an image URL and type "txt" as the text to show;
            // any other type leaves both views as they were.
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
