/*
 * Binds a discount card: a bold header label, an optional date header, and a horizontal row of
 * game deal items built from the card's extension data. `bind` sets the date header, sets the
 * label text and stores the card's extension type, then calls `addDiscountViews`. For each item,
 * `addDiscountViews` inflates one of three item layouts, chosen by comparing that stored type with
 * "7", "8" and "9". Each item view is tagged with its target URI and given the one click listener
 * the constructor creates. `extensionType` must be set before `addDiscountViews` runs, which
 * `bind` guarantees by assigning it just before the call.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.news.R;
import com.pelrodex.news.main.entity.NewsCardListBean;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import java.util.List;

/**
 * 降价卡
 * 类styleType的1,2,3对应后台的7,8,9
 */
public class NewsCardDiscountHolder extends NewsCardBaseHolder {
    /**
     * 降价卡样式
     */
    private String styleType1 = "7";
    /**
     * Compared with `extensionType` in `addDiscountViews` to choose the second and third item
     * layouts; every type other than `styleType1` also gets the smaller cover corner radius.
     */
    private String styleType2 = "8";
    private String styleType3 = "9";
    private LinearLayout discountLayout;
    private ViewStub dateViewStub;
    private View topMarginView;
    Activity hostActivity;
    private View.OnClickListener clickListener;
    /**
     * Set by `bind` from the card and read by `addDiscountViews`; it keeps the previous card's
     * value when a new card has no items.
     */
    private String extensionType;
    /**
     * Left margin in pixels placed before every item except the first.
     */
    private int itemSpacing;
    private TextView labelView;

    public NewsCardDiscountHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        hostActivity = activity;
        // A single listener instance serves every item view; the views are told apart by the
        // target URI stored under `tag_first`.
        createClickListener();
        discountLayout = itemView.findViewById(R.id.news_card_discount_layout);
        dateViewStub = itemView.findViewById(R.id.date_view_stub);
        topMarginView = itemView.findViewById(R.id.news_vote_top_margin);
        labelView = itemView.findViewById(R.id.news_card_discount_label);
        // 10 dp converted to pixels for the current screen density.
        itemSpacing = ScreenUtil2.dpToPx(10.0F, hostActivity);
    }

    /**
     * 添加降价卡item视图
     */
    private void addDiscountViews(List<NewsCardListBean.NewsCardDiscountBean> beans) {
        // The holder is recycled, so items from the previous bind are removed first; otherwise
        // each bind would append to the old row.
        discountLayout.removeAllViews();
        View inflate;
        for (int i = 0; i < beans.size(); i++) {
            NewsCardListBean.NewsCardDiscountBean bean = beans.get(i);
            // A null entry ends the whole loop, so later items are dropped while earlier ones
            // stay; for [a, null, b] only a is shown.
            if (bean == null) {
                return;
            }
            if (styleType1.equals(extensionType)) {
                inflate = LayoutInflater.from(hostActivity).inflate(R.layout.news_layout_card_discount1, null, false);
            } else if (styleType2.equals(extensionType)) {
                inflate = LayoutInflater.from(hostActivity).inflate(R.layout.news_layout_card_discount2, null, false);
            } else if (styleType3.equals(extensionType)) {
                inflate = LayoutInflater.from(hostActivity).inflate(R.layout.news_layout_card_discount3, null, false);
            } else {
                // An unrecognised type returns on the first item, and because the row was already
                // cleared the card shows no items.
                return;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With three items the left margins come out as 0, 10 dp and 10 dp, so spacing falls
            // only between items.
            if (i > 0) {
                params.leftMargin = itemSpacing;
            }
            inflate.setLayoutParams(params);
            ImageView cover = inflate.findViewById(R.id.news_card_discount_cover);
            TextView store = inflate.findViewById(R.id.news_card_game_store);
            TextView gameName = inflate.findViewById(R.id.news_card_game_name);
            TextView discount = inflate.findViewById(R.id.news_card_game_discount);
            TextView price = inflate.findViewById(R.id.news_card_game_price);
            // 封面
            String coverUrl = bean.getCover_image_url();
            // An empty URL skips loading, and the freshly inflated cover keeps whatever image its
            // layout defines.
            if (!TextUtils.isEmpty(coverUrl)) {
                RequestBuilder<Drawable> request;
                // Style "7" rounds cover corners with radius 12; styles "8" and "9" use radius 2.
                if (styleType1.equals(extensionType)) {
                    request = Glide.with(hostActivity)
                            .load(coverUrl)
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(12)));
                } else {
                    request = Glide.with(hostActivity)
                            .load(coverUrl)
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(2)));
                }
                request.fallback(R.drawable.img_placeholder_large);
                request.placeholder(R.drawable.img_placeholder_large);
                request.into(cover);
            }
            // 商城
            String platform = bean.getPlatform();
            // The store label is hidden rather than left blank when there is no platform, so it
            // takes no space.
            if (!TextUtils.isEmpty(platform)) {
                store.setVisibility(View.VISIBLE);
                store.setText(platform);
            } else {
                store.setVisibility(View.GONE);
            }
            // 游戏名
            String gameNameStr = bean.getName();
            // Empty name, discount or price values leave the text from the inflated layout, since
            // each item view is new on every bind.
            if (!TextUtils.isEmpty(gameNameStr)) {
                gameName.setText(gameNameStr);
            }
            // 折扣
            String discountStr = bean.getDiscount();
            if (!TextUtils.isEmpty(discountStr)) {
                discount.setText(discountStr);
            }
            // 价格
            String priceStr = bean.getPrice();
            if (!TextUtils.isEmpty(priceStr)) {
                price.setText(priceStr);
            }
            // The listener reads nothing else from the bean, so the target URI must be stored on
            // the view here.
            inflate.setTag(R.id.tag_first, bean.getTarget_uri());
            inflate.setOnClickListener(clickListener);
            discountLayout.addView(inflate);
        }
    }

    private void createClickListener() {
        // 点击降价卡
        clickListener = new DiscountCopyClickListener(this);
    }

    @Override
    public void bind(int position, NewsCardListBean newsCardListBean) {
        // A null card leaves every view exactly as the previous bind left it.
        if (newsCardListBean == null) {
            return;
        }
        long startTime = newsCardListBean.getRecommend_date();
        // A positive recommend date shows the date header through the base `showDate` and hides
        // the spacer; zero or less does the reverse.
        if (startTime > 0) {
            dateViewStub.setVisibility(View.VISIBLE);
            topMarginView.setVisibility(View.GONE);
            showDate(startTime, position);
        } else {
            dateViewStub.setVisibility(View.GONE);
            topMarginView.setVisibility(View.VISIBLE);
        }
        String cardTitle = newsCardListBean.getCard_title();
        labelView.getPaint().setFakeBoldText(true);
        if (TextUtils.isEmpty(cardTitle)) {
            // An empty or null card title falls back to the fixed label "折扣卡".
            labelView.setText("折扣卡");
        } else {
            labelView.setText(cardTitle);
        }
        List<NewsCardListBean.NewsCardDiscountBean> beans = newsCardListBean.getExtension_data();
        // With no items this returns before the row is cleared and before `extensionType` is
        // updated.
        if (beans == null || beans.isEmpty()) {
            return;
        }
        extensionType = newsCardListBean.getExtension_type();
        addDiscountViews(beans);
    }

}
