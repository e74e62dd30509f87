/*
 * Binds a list row for one of the user's own articles: title, game name, comment count, video
 * duration and cover image. Status "1" adds a separator after the game name and shows the status
 * label.
 */
package com.pelrodex.user.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.MyArticleBean;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import java.util.List;

public class MyArticleAdapter extends BaseQuickAdapter<MyArticleBean, BaseViewHolder> {
    private Context context;

    public MyArticleAdapter(int layoutResId, List<MyArticleBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyArticleBean item) {
        TextView tvName = helper.getView(R.id.tv_title);
        ImageView imgPushStatus = helper.getView(R.id.img_label);
        TextView tvGame = helper.getView(R.id.tv_game_time);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvComment = helper.getView(R.id.tv_comment);
        RelativeLayout rlImageContent = helper.getView(R.id.rl_image_content);
        ImageView img_video_flag = helper.getView(R.id.img_video_flag);
        TextView tvVideoTime = helper.getView(R.id.tv_video_time);
        ImageView img_cover = helper.getView(R.id.img_cover);
        tvName.setText(item.getTitle());
        if ("1".equals(item.getStatus())) {
            tvGame.setText(item.getGame_name() + "·");
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvGame.setText(item.getGame_name());
            tvStatus.setVisibility(View.GONE);
        }
        // The comment count is hidden when it is empty or "0"; otherwise it is shown as given.
        if (!TextUtils.isEmpty(item.getComment_count()) && !"0".equals(item.getComment_count())) {
            tvComment.setVisibility(View.VISIBLE);
            tvComment.setText(item.getComment_count());
        } else {
            tvComment.setVisibility(View.GONE);
        }
        if (item.isHas_video()) {
            tvVideoTime.setVisibility(View.VISIBLE);
            img_video_flag.setVisibility(View.VISIBLE);
            try {
                // The length is parsed as a float and truncated, so "61.9" is formatted as 61
                // seconds. A parse failure is only logged.
                tvVideoTime.setText(DateUtils.formatPlayTime((int) Float.parseFloat(item.getVideo_length())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tvVideoTime.setVisibility(View.GONE);
            img_video_flag.setVisibility(View.GONE);
        }

        // The cover area is hidden only when there is neither a cover URL nor a video. A video
        // with no cover still shows the area, and Glide is given img_placeholder_0dp as its error
        // image.
        if (TextUtils.isEmpty(item.getCover_url()) && !item.isHas_video()) {
            rlImageContent.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(item.getCover_url()).apply(RequestOptions.bitmapTransform(
                    new RoundedCornersTransform(2)).error(R.drawable.img_placeholder_0dp)).into(img_cover);
            rlImageContent.setVisibility(View.VISIBLE);
        }
    }
}
