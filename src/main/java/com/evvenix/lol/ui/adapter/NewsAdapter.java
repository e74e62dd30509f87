/*
 * Binds the rows of a NewsListModel into news_list_item views for a list. getView inflates a row
 * only when none is recycled and caches its child views in a ViewHolder stored as the row's tag.
 * For each item it then sets the image through Universal Image Loader using the shared mOptions,
 * the tag area (promotion label, match words, recommend tag or comment count), the video marker,
 * the title and the publish time. Row colors depend on mNightModeEnable, ThemeManager.isNight()
 * and ReadDBTask.isRead. getCount, getItem and getView all read the same mNewsListModel.getData()
 * list.
 */
package com.evvenix.lol.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.core.controller.ThemeManager;
import com.evvenix.lol.data.local.database.ReadDBTask;
import com.evvenix.lol.model.NewsListModel;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description: 新闻列表适配器
 * @title: NewsAdapter.java
 * @package com.evvenix.lol.ui.adapter
 */

public class NewsAdapter extends LolBaseAdapter {

    /**
     * When true, getView takes the publish-time, comment, divider and title colors from the
     * current ThemeManager theme. When false, it sets only the divider and title colors, using
     * fixed day colors. It stays true with the first constructor.
     */
    private boolean mNightModeEnable = true;
    private Context mContext;
    private LayoutInflater mInflater;
    private NewsListModel mNewsListModel;
    /**
     * Shared by every image request: memory and disk caching, EXIF orientation respected, RGB_565
     * bitmaps, and a default drawable shown while loading.
     */
    private DisplayImageOptions mOptions;
    /**
     * Screen width in pixels minus 129dp. It stays 0 when the second constructor is used or when
     * the calculation throws.
     */
    private int textWidth;

    /**
     * The inflater is created only for a non-null context. Without it, getView cannot inflate a
     * row when no recycled view is passed in.
     */
    public NewsAdapter(Context context, NewsListModel news) {
        mContext = context;
        if (context != null) {
            mInflater = LayoutInflater.from(context);
        }
        mNewsListModel = news;
        // The cast throws if the context is not an Activity, and any exception here is swallowed,
        // leaving textWidth at 0.
        try {
            textWidth = AndroidApiUtils.getScreenWidth((Activity) context)
                    - UiUtils.dp2px(129f, context);
        } catch (Exception e) {
        }
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.global_list_item_default)
                .build();
    }

    /**
     * Unlike the first constructor, this one calls LayoutInflater.from on the context directly, so
     * it needs a non-null context. It also lets the caller switch off theme-dependent coloring.
     */
    public NewsAdapter(Context context, NewsListModel news, boolean nightModeEnable) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mNewsListModel = news;
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.global_list_item_default)
                .build();
        mNightModeEnable = nightModeEnable;
    }

    public NewsListModel getNewsListModel() {
        return mNewsListModel;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past getCount() give null instead of throwing. Like getCount, this needs
        // a non-null model and data list.
        return position >= getCount() ? null
                : mNewsListModel.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // The holder saves the findViewById lookups, so recycled rows only read their tag.
        // Inflating with a null parent means no parent layout params are applied to the row root.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.news_list_item, null);
            mHolder = new ViewHolder();

            mHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageView);
            mHolder.nightShape = (ImageView) convertView.findViewById(R.id.night_shape);
            mHolder.ImageViewTag = (View) convertView
                    .findViewById(R.id.video_tag);
            mHolder.newsTitleView = (TextView) convertView
                    .findViewById(R.id.textView_title);
            mHolder.newsRecommandView = (Button) convertView
                    .findViewById(R.id.item_recommand);
            mHolder.newsPublishTime = (TextView) convertView
                    .findViewById(R.id.textView_publishtime);

            mHolder.commentCountView = (TextView) convertView
                    .findViewById(R.id.comment_count);
            mHolder.imageViewLayout = (View) convertView
                    .findViewById(R.id.image_layout);
            mHolder.lineView = (TextView) convertView
                    .findViewById(R.id.listview_line);
            //推广位
            mHolder.promoteView = (TextView) convertView
                    .findViewById(R.id.advert_promote);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // On these early returns the row is handed back unbound, so a recycled row keeps what its
        // previous item set.
        if (mNewsListModel == null || mNewsListModel.getData() == null) {
            return convertView;
        } else if (mNewsListModel.getData().size() <= position
                || mNewsListModel.getData().get(position) == null) {
            return convertView;
        }

        final NewsListModel.NewsModel news = mNewsListModel.getData().get(position);

        // 加载图片
        if (!TextUtils.isEmpty(news.getPic_url())) {
            ImageLoader.getInstance().displayImage(news.getPic_url(), mHolder.imageView, mOptions);
            mHolder.imageViewLayout.setVisibility(View.VISIBLE);
            mHolder.imageView.setVisibility(View.VISIBLE);
            if (ThemeManager.isNight()) {
                mHolder.nightShape.setVisibility(View.VISIBLE);
            } else {
                mHolder.nightShape.setVisibility(View.GONE);
            }
        } else {
            mHolder.imageView.setVisibility(View.GONE);
            mHolder.nightShape.setVisibility(View.GONE);
            mHolder.imageViewLayout.setVisibility(View.GONE);
        }
        // Type "4" shows the promotion label and hides both the tag button and the comment count.
        // Every other type hides the promotion label and picks, in this priority, match words, the
        // recommend tag, or the comment count.
        if ("4".equals(news.getType())) {
            mHolder.promoteView.setVisibility(View.VISIBLE);
            mHolder.newsRecommandView.setVisibility(View.GONE);
            mHolder.commentCountView.setVisibility(View.GONE);
        } else {
            mHolder.promoteView.setVisibility(View.GONE);
            //设置赛事新闻
            if (news.getComp_param() != null && news.getComp_param().getWords() != null) {
                mHolder.newsRecommandView.setVisibility(View.VISIBLE);
                mHolder.commentCountView.setVisibility(View.GONE);
                mHolder.newsRecommandView
                        .setBackgroundResource(R.drawable.bg_item_news_match);
                mHolder.newsRecommandView.setText(news.getComp_param()
                        .getWords());
            } else if (1 == news.getRecommend()) {// 推荐
                mHolder.newsRecommandView.setVisibility(View.VISIBLE);
                mHolder.commentCountView.setVisibility(View.GONE);
                mHolder.newsRecommandView
                        .setBackgroundResource(R.drawable.news_list_item_recommand_tag);
                // Clearing the text is needed because the same button may still hold match words
                // from a recycled row.
                mHolder.newsRecommandView.setText("");
            } else {// 正常
                mHolder.newsRecommandView.setVisibility(View.GONE);
                // The count is shown only when it is non-empty and not exactly "0". For example,
                // "12" displays as "12 评", while "" or "0" hide the view.
                if (TextUtils.isEmpty(news.getComment())) {
                    mHolder.commentCountView.setVisibility(View.GONE);
                } else {
                    if ("0".equals(news.getComment())) {
                        mHolder.commentCountView.setVisibility(View.GONE);
                    } else {
                        mHolder.commentCountView.setVisibility(View.VISIBLE);
                        mHolder.commentCountView.setText(news.getComment()
                                + " 评");
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(news.getVideo_url())) {
            if (news.getVideo_url() != null) {
                mHolder.ImageViewTag.setVisibility(View.VISIBLE);
            }
        } else {
            mHolder.ImageViewTag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(news.getTitle())) {
            mHolder.newsTitleView.setText(news.getTitle());
        }
        // A missing publish time uses INVISIBLE rather than GONE, so the row keeps the space of
        // the time view. A present time is shown as formatted by DateUtil.friendlyTime.
        if (!TextUtils.isEmpty(news.getPublished())) {
            mHolder.newsPublishTime.setVisibility(View.VISIBLE);
            mHolder.newsPublishTime.setText(DateUtil.friendlyTime(news
                    .getPublished()));
        } else {
            mHolder.newsPublishTime.setVisibility(View.INVISIBLE);
        }
        // Colors are set on every bind because recycled rows may carry the other theme's colors or
        // another item's read state.
        if (mNightModeEnable) {
            if (!ThemeManager.isNight()) {
                mHolder.newsPublishTime
                        .setTextColor(mContext.getResources().getColor(R.color.t_2));

                mHolder.commentCountView.setTextColor(mContext.getResources().getColor(R.color.t_2));

                mHolder.lineView.setBackgroundColor(mContext.getResources().getColor(R.color.divider_gray_dbdee4));
                // The read state decides the title color: t_1 for read items, t_3 for unread ones.
                // Because it is looked up on each bind, a notifyDataSetChanged after marking an
                // item read recolors its title.
                if (ReadDBTask.isRead(news.getId())){
                    mHolder.newsTitleView.setTextColor(mContext.getResources().getColor(R.color.t_1));
                }else {
                    mHolder.newsTitleView.setTextColor(mContext.getResources().getColor(R.color.t_3));
                }

            } else {
                mHolder.newsPublishTime.setTextColor(mContext
                        .getResources().getColor(R.color.t_2_night));

                mHolder.commentCountView.setTextColor(mContext.getResources().getColor(R.color.t_2_night));

                mHolder.lineView.setBackgroundColor(mContext.getResources().getColor(R.color.night_line_gray_222329));

                // Same read/unread rule as the day branch, using the night variants of the colors.
                if (ReadDBTask.isRead(news.getId())){
                    mHolder.newsTitleView.setTextColor(mContext.getResources().getColor(R.color.t_1_night));
                }else {
                    mHolder.newsTitleView.setTextColor(mContext.getResources().getColor(R.color.t_3_night));
                }
            }
        } else {
            // With theme coloring disabled, the day colors are fixed and the publish-time and
            // comment colors are left as the layout or an earlier bind set them.
            mHolder.lineView.setBackgroundColor(mContext.getResources().getColor(R.color.l_3));
            if (ReadDBTask.isRead(news.getId())){
                mHolder.newsTitleView.setTextColor(mContext.getResources().getColor(R.color.t_1));
            }else {
                mHolder.newsTitleView.setTextColor(mContext.getResources().getColor(R.color.t_3));
            }
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Needs a non-null model and data list. getItem and getView bound their lookups by this
        // same size.
        return mNewsListModel.getData().size();
    }

    /**
     * Child views looked up once per inflated row and kept in that row's tag.
     */
    static class ViewHolder {
        View imageViewLayout;
        ImageView imageView;
        ImageView nightShape;
        View ImageViewTag;
        TextView newsTitleView;
        Button newsRecommandView;
        TextView newsPublishTime;
        TextView commentCountView;
        TextView lineView;
        TextView promoteView;
    }

    /**
     * On the first successful load of each URI, starts a 500 ms fade-in on the target ImageView
     * and sets night_image_bg as its image resource. It then records the URI so later loads of the
     * same URI skip both steps.
     */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Static, so one list of URIs is shared by every listener instance. The synchronized
         * wrapper guards the contains and add calls made from load callbacks.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    imageView.setImageResource(R.drawable.night_image_bg);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
