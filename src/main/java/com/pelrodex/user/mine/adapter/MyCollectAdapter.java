/*
 * Binds a row of the user's favorites list: relative time since the item was favorited, a fixed
 * "收藏" type label, the title formatted by CommentTextFormatter and, when the topic has resources,
 * a cover image taken from the first resource. Topics whose has_video is "1" also show a play icon
 * and a duration read from their "video" resources.
 */
package com.pelrodex.user.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.MyCollectBean;
import com.pelrodex.view.emoji.CommentTextFormatter;

import java.util.List;

import app.ui.GlideImageLoader;
import app.ui.ScreenUtils;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectBean, BaseViewHolder> {
    private Context context;
    /**
     * Built once in the constructor: both use the same placeholder and error drawable with corners
     * rounded by dp_5. This one scales with FitCenter.
     */
    private final RequestOptions roundedOptions;
    /**
     * Same as roundedOptions but scales with CenterCrop.
     */
    private final RequestOptions roundedFitOptions;


    public MyCollectAdapter(int layoutResId, List<MyCollectBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        roundedOptions = new RequestOptions().placeholder(R.drawable.zzq_b1_placeholder_4dp).error(R.drawable.zzq_b1_placeholder_4dp).transform(new Transformation[]{new FitCenter(), new RoundedCorners(ScreenUtils.getDimensionPixels(R.dimen.dp_5))});
        roundedFitOptions = new RequestOptions().placeholder(R.drawable.zzq_b1_placeholder_4dp).error(R.drawable.zzq_b1_placeholder_4dp).transform(new Transformation[]{new CenterCrop(), new RoundedCorners(ScreenUtils.getDimensionPixels(R.dimen.dp_5))});

    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectBean item) {
        TextView tvtime = helper.getView(R.id.tv_time);
        TextView tvTypeTitle = helper.getView(R.id.tv_type_title);
        TextView tvComment = helper.getView(R.id.tv_comment);
        ImageView ivMain = helper.getView(R.id.iv_main);
        TextView tvTitle = helper.getView(R.id.tv_title);
        RelativeLayout rlIvMain = helper.getView(R.id.layout_iv_main);
        ImageView ivPlayIC = helper.getView(R.id.iv_play_ic);
        TextView tvVideoTime = helper.getView(R.id.tv_video_time);

        // Every field below is read through getTopic(), so each row's bean is expected to carry a
        // topic.
        String timeStr = DateUtils.formatRelativeTimeFromSeconds(item.getTopic().getFav_time());
        String from = item.getTopic().getType();
        String more = "收藏";
        tvtime.setText(timeStr);
        tvTitle.setText(CommentTextFormatter.getInstance().buildHtmlText(context, item.getTopic().getTitle()));
        tvTypeTitle.setText(more);
        // The comment count is always hidden in this list.
        tvComment.setVisibility(View.GONE);
        // A null or empty resource list hides the whole image area, play icon and duration
        // included.
        if (item.getTopic().getResource_list() != null && item.getTopic().getResource_list().size() != 0) {
            rlIvMain.setVisibility(View.VISIBLE);
            // has_video is compared as the string "1"; any other value, null included, hides the
            // play icon and the duration.
            if (!"1".equals(item.getTopic().getHas_video())) {
                ivPlayIC.setVisibility(View.GONE);
                tvVideoTime.setVisibility(View.GONE);
            } else {
                ivPlayIC.setVisibility(View.VISIBLE);
                int size = item.getTopic().getResource_list().size();
                // Every "video" resource writes the duration, so when there are several, the last
                // one wins. "61.9" is shown as 61. A missing or unparsable length hides the
                // duration.
                for (int i = 0; i < size; i++) {
                    MyCollectBean.TopicBean.ResourceListBean resourceListBean = item.getTopic().getResource_list().get(i);
                    if (resourceListBean.getType().equals("video")) {
                        try {
                            int videoLength = (int) Float.parseFloat(item.getTopic().getResource_list().get(i).getVideo_length());
                            tvVideoTime.setVisibility(View.VISIBLE);
                            tvVideoTime.setText(DateUtils.formatPlayTime(videoLength));
                        } catch (NumberFormatException | NullPointerException e) {
                            tvVideoTime.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // The cover always comes from the first resource's image_url, whatever that resource's
            // type is, and is loaded through GlideImageLoader.
            String imgUrl = item.getTopic().getResource_list().get(0).getImage_url();
            GlideImageLoader.getInstance().load(ivMain, imgUrl);
        } else {
            rlIvMain.setVisibility(View.GONE);
        }
    }
}
