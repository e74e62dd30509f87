/*
 * Binds MyNewsBean rows in one of three layouts chosen through MyNewsTypeDelegate: a small row
 * with one cover, a large banner row, and a row with a three-column image grid. Every layout shows
 * the title, a comment count that is hidden when empty or "0", and a relative publish time. Both
 * cover layouts add a video flag and a duration or 直播 label when the item has videos. In the grid
 * layout, each view holder keeps its own ImageAdapter, which is refilled on every bind with at
 * most three URLs plus the item's image count, so the third cell can show a total.
 */
package com.pelrodex.user.mine.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.MyNewsBean;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import app.ui.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：我的动态列表适配器
 */
public class MyNewsAdapter extends BaseQuickAdapter<MyNewsBean, MyNewsAdapter.MyViewHolder> {
    private Context context;
    /**
     * Stays null until setListener is called.
     */
    OnNewsItemClickListener listener;
    public MyNewsAdapter(List<MyNewsBean> data, Context context) {
        super(data);
        this.context = context;
        // The delegate returns a type per item; types 1, 2 and 3 are registered to the small,
        // large and grid layouts, matching the cases in convert.
        setMultiTypeDelegate(new MyNewsTypeDelegate(this));
        getMultiTypeDelegate()
            .registerItemType(1, R.layout.user_item_my_news_small)
            .registerItemType(2, R.layout.user_item_my_news_large)
            .registerItemType(3, R.layout.user_item_my_news_more_img);
    }

    /**
     * Each holder creates its nested ImageAdapter once, so a recycled grid row reuses the same
     * inner adapter and only swaps its data.
     */
    public class MyViewHolder extends BaseViewHolder{
        public MyViewHolder(View view) {
            super(view);
        }

        //图片集合Adapter
        public ImageAdapter imageAdapter = new ImageAdapter(R.layout.user_item_collection_image, new
                ArrayList<String>(),MyNewsAdapter.this.context);
    }

    @Override
    protected void convert(MyViewHolder helper, MyNewsBean item) {
        // A view type other than 1, 2 or 3 binds nothing.
        int viewType = helper.getItemViewType();
        switch (viewType){
            case 1:
                bindSmallItem(helper,item);
                break;

            case 2:
                bindLargeItem(helper,item);
                break;

            case 3:
                bindMoreImagesItem(helper,item);
                break;
        }
    }
    /**
     * 显示多张图片
     *
     * @param holder holder
     * @param item   item
     */

    private void bindMoreImagesItem(final MyViewHolder holder, final MyNewsBean item) {
        // The row position is captured here and handed to the click listener on the content area.
        final int itemPosition = holder.getLayoutPosition();
        TextView tv_comment = holder.getView(R.id.tv_comment);
        LinearLayout ll_content = holder.getView(R.id.ll_content);
        ll_content.setOnClickListener(new MyNewsClickListener(this,itemPosition));
        holder.setText(R.id.tv_title,item.getTitle());
        // Comment count is a string; null, empty or "0" hides it, and anything else is shown as
        // is.
        if (TextUtils.isEmpty(item.getComment_count()) || "0".equals(item.getComment_count())) {
            tv_comment.setVisibility(View.GONE);
        } else {
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(item.getComment_count());
        }
        holder.setText(R.id.tv_game_time, DateUtils.formatRelativeTimeFromSeconds(item.getPublish_time()));

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A new three-column manager is set on every bind, before the adapter is attached.
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        recyclerView.setAdapter(holder.imageAdapter);
        List<String>image_urls=item.getRecommend_covers();
        // getRecommend_covers must be non-null here. For example, 5 URLs show only the first 3
        // cells via a subList view, while totalCount still records 5.
        if(image_urls.size()>3){
            List<String>images=image_urls.subList(0,3);
            holder.imageAdapter.setImages(images,image_urls.size());
        }else{
            holder.imageAdapter.setImages(image_urls,image_urls.size());
        }
        // image_count drives the overlay in the third cell, independently of how many URLs were
        // passed in.
        holder.imageAdapter.setImageCount(item.getImage_count());
        holder.imageAdapter.setPosition(holder.getLayoutPosition());
        recyclerView.setOnTouchListener(new LayoutTouchListener(this,ll_content));
    }

    /**
     * Renders up to three grid cells, using imageCount to label the last one.
     */
    public class ImageAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
        private int totalCount;
        private int imageCount;
        int position;
        final MyNewsAdapter myNewsAdapter = MyNewsAdapter.this;
        public ImageAdapter(int layoutResId, List<String> data, Context mContext) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder holder, String item) {
            int layoutPosition = holder.getLayoutPosition();
            RelativeLayout rl_content = holder.getView(R.id.rl_content);
            ImageView image=holder.getView(R.id.image);
            TextView tv_img_flag=holder.getView(R.id.tv_img_flag);
            // Only the cell at index 2 shows the overlay, and only when imageCount exceeds 3; for
            // example, 7 gives "7张图".
            if (layoutPosition == 2&&imageCount>3) {
                tv_img_flag.setVisibility(View.VISIBLE);
                tv_img_flag.setText(imageCount+"张图");
            }else{
                tv_img_flag.setVisibility(View.GONE);
            }
            // The third argument is the dp_2 dimension resource id, handed to the loader as is.
            GlideImageLoader.getInstance().load(image,item, R.dimen.dp_2);
            rl_content.setOnClickListener(new ImageAdapterClickListener(this));
        }
        /**
         * setNewData replaces the inner list and refreshes the grid, so stale cells from a
         * recycled row disappear.
         */
        public void setImages(List<String> images, int totalCount) {
            this.totalCount = totalCount;
            super.setNewData(images);
        }
        public void setImageCount(int imageCount) {
            this.imageCount = imageCount;
        }
        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * 显示大的imageview
     *
     * @param holder holder
     * @param item   item
     */

    private void bindLargeItem(final MyViewHolder holder, final MyNewsBean item) {
        TextView tv_comment = holder.getView(R.id.tv_comment);
        holder.setText(R.id.tv_title,item.getTitle());
        if (TextUtils.isEmpty(item.getComment_count()) || "0".equals(item.getComment_count())) {
            tv_comment.setVisibility(View.GONE);
        } else {
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(item.getComment_count());
        }
        holder.setText(R.id.tv_game_time, DateUtils.formatRelativeTimeFromSeconds(item.getPublish_time()));

        ImageView img_video_flag = holder.getView(R.id.img_video_flag);
        TextView tv_video_time = holder.getView(R.id.tv_video_time);
        ImageView img_cover = holder.getView(R.id.img_cover);
        List<String>image_url=item.getRecommend_banner_covers();
        List<MyNewsBean.VideoBean> video = item.getVideos();
        // Without videos, the cover is the first banner URL, which must exist; with videos, it is
        // the first video's image instead.
        if (video==null||video.size() == 0){
            img_video_flag.setVisibility(View.GONE);
            tv_video_time.setVisibility(View.GONE);
            // Corners are rounded by 2 through RoundedCornersTransform, and the large placeholder
            // is shown if loading fails.
            Glide.with(context).load(image_url.get(0)).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(2)).error(R.drawable.img_placeholder_large).
                    error(R.drawable.img_placeholder_large)).into(img_cover);
        }else{
            img_video_flag.setVisibility(View.VISIBLE);
            tv_video_time.setVisibility(View.VISIBLE);
            try {
                // Only the first video is considered: 直播 for live, otherwise its length truncated
                // to whole seconds. A parse failure is logged and leaves the previous text.
                if (video.get(0).isIs_live()) {
                    holder.setText(R.id.tv_video_time, "直播");
                } else {
                    holder.setText(R.id.tv_video_time, DateUtils.formatPlayTime((int) Float.parseFloat(video.get(0).getVideo_length())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Glide.with(context).load(video.get(0).getImage_url()).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(2)).error(R.drawable.img_placeholder_large).
                    error(R.drawable.img_placeholder_large)).into(img_cover);
        }
    }

    /**
     * 显示小的imageview
     *
     * @param holder holder
     * @param item   item
     */

    private void bindSmallItem(final MyViewHolder holder, final MyNewsBean item) {
        ImageView img_label = holder.getView(R.id.img_label);
        TextView tv_comment = holder.getView(R.id.tv_comment);
        holder.setText(R.id.tv_title,item.getTitle());
        if (TextUtils.isEmpty(item.getComment_count()) || "0".equals(item.getComment_count())) {
            tv_comment.setVisibility(View.GONE);
        } else {
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(item.getComment_count());
        }
        // Only the article tag "vote" shows the label image.
        if ("vote".equals(item.getArticle_tag())){
            img_label.setVisibility(View.VISIBLE);
        }else{
            img_label.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_game_time,DateUtils.formatRelativeTimeFromSeconds(item.getPublish_time()));

        RelativeLayout rl_image_content = holder.getView(R.id.rl_image_content);
        ImageView img_video_flag = holder.getView(R.id.img_video_flag);
        TextView tv_video_time = holder.getView(R.id.tv_video_time);
        ImageView img_cover = holder.getView(R.id.img_cover);
        List<String> images=item.getRecommend_covers();
        List<MyNewsBean.VideoBean> video = item.getVideos();
        // With no covers, the whole image area is hidden, even if the item has videos.
        if (images==null||images.size() == 0){
           rl_image_content.setVisibility(View.GONE);
        }else{
            rl_image_content.setVisibility(View.VISIBLE);
            // When videos exist, the cover comes from the first video's image rather than from the
            // covers list, which is then only used to decide visibility.
            if (video==null||video.size() == 0){
                img_video_flag.setVisibility(View.GONE);
                tv_video_time.setVisibility(View.GONE);
                Glide.with(context).load(images.get(0)).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(2)).error(R.drawable.img_placeholder_large).
                        error(R.drawable.img_placeholder_large)).into(img_cover);
            }else{
                img_video_flag.setVisibility(View.VISIBLE);
                tv_video_time.setVisibility(View.VISIBLE);
                try {
                    if (video.get(0).isIs_live()) {
                        holder.setText(R.id.tv_video_time, "直播");
                    } else {
                        holder.setText(R.id.tv_video_time, DateUtils.formatPlayTime((int) Float.parseFloat(video.get(0).getVideo_length())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Glide.with(context).load(video.get(0).getImage_url()).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(2)).error(R.drawable.img_placeholder_large).
                        error(R.drawable.img_placeholder_large)).into(img_cover);
            }
        }
    }

    public void setListener(OnNewsItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the tapped news row.
     */
    public interface OnNewsItemClickListener{
        void onNewsItemClick(int position);
    }
}
