/*
 * Binds a GameVideoModel's data list to rows of a news-style list. Each row shows an optional
 * thumbnail, a tag view when the entry has a video URL, the title and a friendly publish time.
 * getView inflates a row once and keeps its child views in a ViewHolder stored as the view tag, so
 * recycled rows skip the lookups. Colours are chosen on every bind from ThemeManager.isNight() and
 * from ReadDBTask.isRead on the entry's item id, so a theme switch or a newly read item shows once
 * rows are bound again.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.data.local.database.ReadDBTask;
import com.evvenix.model.GameVideoModel;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoAdapter extends LolBaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Source of every row; getCount and getItem read its data list directly, while getView checks
     * it for null before use.
     */
    private GameVideoModel mGameVideoModel;

    /**
     * Shared image options: memory and disk caching, EXIF-aware orientation, RGB_565 bitmaps that
     * take two bytes per pixel instead of four, and a default drawable shown while loading.
     */
    private DisplayImageOptions mOptions;

    public VideoAdapter(Context context, GameVideoModel model) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mGameVideoModel = model;
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.global_list_item_default).build();
    }

    public GameVideoModel getGameVideoModel() {
        return mGameVideoModel;
    };

    @Override
    public int getCount() {
        return mGameVideoModel.getData().size();
    }

    @Override
    public Object getItem(int position) {

        // Returns null rather than throwing for a position at or past the end, for example
        // position 5 when the list holds 5 entries.
        return position >= getCount() ? null : mGameVideoModel.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id stays tied to an entry only while the
        // list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        View view = null;
        // No view to reuse, so inflate the row layout and look up each child once; attaching the
        // holder as the tag lets the else branch fetch it later.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.news_list_item, null);

            mHolder = new ViewHolder();
            mHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
            mHolder.nightShape = (ImageView) view.findViewById(R.id.night_shape);
            mHolder.ImageViewTag = view.findViewById(R.id.video_tag);
            mHolder.newsTitleView = (TextView) view.findViewById(R.id.textView_title);
            mHolder.newsRecommandView = (Button) view.findViewById(R.id.item_recommand);
            mHolder.newsPublishTime = (TextView) view.findViewById(R.id.textView_publishtime);
            mHolder.imageViewLayout = (FrameLayout) view.findViewById(R.id.image_layout);
            mHolder.lineView = (TextView) view.findViewById(R.id.listview_line);
            view.setTag(mHolder);

        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }

        // Guards against a null model, a null list and a position beyond the list; when it fails,
        // the row is returned as inflated or recycled, unbound.
        if (mGameVideoModel != null && mGameVideoModel.getData() != null
                && mGameVideoModel.getData().size() > position) {
            GameVideoModel.GameVideoMasterModel img = mGameVideoModel.getData().get(position);

            // The thumbnail is shown only for a non-empty picture URL; otherwise the image, its
            // frame and the night overlay are all hidden, so the row shows only text.
            if (img != null && img.getPic_url() != null && !TextUtils.isEmpty(img.getPic_url())) {
                ImageLoader.getInstance().displayImage(img.getPic_url(), mHolder.imageView,
                        mOptions);
                mHolder.imageViewLayout.setVisibility(View.VISIBLE);
                mHolder.imageView.setVisibility(View.VISIBLE);

                // The night overlay is set on every bind because a recycled row may have been
                // bound under the other theme.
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

            if (img != null) {

                // The tag view appears only for entries with a non-empty video URL.
                if (!TextUtils.isEmpty(img.getVideo_url()) && (img.getVideo_url() != null)) {
                    mHolder.ImageViewTag.setVisibility(View.VISIBLE);
                } else {
                    mHolder.ImageViewTag.setVisibility(View.GONE);
                }

                // Title and time are written only when non-empty; the time string goes through
                // DateUtil.friendlyTime before display.
                if (!TextUtils.isEmpty(img.getTitle())) {
                    mHolder.newsTitleView.setText(img.getTitle());
                }
                if (!TextUtils.isEmpty(img.getPublished())) {
                    mHolder.newsPublishTime.setText(DateUtil.friendlyTime(img.getPublished()));
                }
            }

            // The recommend button is hidden on every row this adapter binds.
            mHolder.newsRecommandView.setVisibility(View.GONE);
            if (!ThemeManager.isNight()) {

                mHolder.newsPublishTime.setTextColor(mContext.getResources().getColor(
                        R.color.t_2));
                mHolder.lineView.setBackgroundColor(mContext.getResources()
                        .getColor(R.color.l_3));

                // Entries recorded as read by ReadDBTask get title colour t_1 and unread ones t_3;
                // the night branch below mirrors this with the _night colours.
                if (img != null && ReadDBTask.isRead(img.getItem_id())) {
                    mHolder.newsTitleView.setTextColor(mContext.getResources().getColor(
                            R.color.t_1));
                } else {
                    mHolder.newsTitleView.setTextColor(mContext.getResources().getColor(
                            R.color.t_3));
                }
            } else {

                mHolder.newsPublishTime.setTextColor(mContext.getResources().getColor(
                        R.color.t_2_night));
                mHolder.lineView.setBackgroundColor(mContext.getResources().getColor(
                        R.color.l_3_night));

                if (img != null && ReadDBTask.isRead(img.getItem_id())) {
                    mHolder.newsTitleView.setTextColor(mContext.getResources().getColor(
                            R.color.t_1_night));
                } else {
                    mHolder.newsTitleView.setTextColor(mContext.getResources().getColor(
                            R.color.t_3_night));
                }
            }
        }

        return view;
    }

    /**
     * Holds a row's child views so getView looks them up only once per inflated row.
     */
    static class ViewHolder {
        ImageView imageView;

        TextView newsTitleView;

        TextView newsPublishTime;

        Button newsRecommandView;
        View ImageViewTag;
        FrameLayout imageViewLayout;
        TextView lineView;
        ImageView nightShape;
    }
}
