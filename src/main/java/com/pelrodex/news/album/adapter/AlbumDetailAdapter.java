/*
 * Binds each AlbumListBean to a list row showing its title, comment count, relative publish time,
 * first recommended cover and a video badge with duration. When layoutStyle is "2", convert pads
 * each row by the parity of its adapter position, so the rows read as two columns. The padding
 * values are computed once in the constructor from dp and reused on every bind.
 */
package com.pelrodex.news.album.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.news.R;
import com.pelrodex.news.album.entity.AlbumListBean;

import java.util.List;

public class AlbumDetailAdapter extends BaseQuickAdapter<AlbumListBean, BaseViewHolder> {
    private Context mContext;
    private String layoutStyle;
    // 两列间距
    private int innerPadding;
    // 左右边距
    private int edgePadding;

    public AlbumDetailAdapter(Context context, int layoutResId,@Nullable List<AlbumListBean> data,
                              String layoutStyle, String coverShape) {
        super(layoutResId, data);
        this.mContext=context;
        this.layoutStyle = layoutStyle;
        // 15dp is the outer margin and 7.5dp is half the gap between columns, so two neighbouring
        // cells together leave 7.5 + 7.5 = 15dp between them, matching the outer edge.
        this.edgePadding = ScreenUtil2.dpToPx(15f, mContext);
        this.innerPadding = ScreenUtil2.dpToPx(7.5f, mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumListBean item) {
        int pos = helper.getAdapterPosition();
        if ("2".equals(layoutStyle)) {
            // Odd positions put the full edge on the left and the half gap on the right; even
            // positions do the reverse. For example, position 3 gets 15dp left and 7.5dp right,
            // and position 4 gets 7.5dp left and 15dp right. Both also get 15dp of bottom padding.
            if (pos % 2 != 0) {
                helper.itemView.setPadding(edgePadding, 0, innerPadding, edgePadding);
            } else {
                helper.itemView.setPadding(innerPadding, 0, edgePadding, edgePadding);
            }
        }
        // 标题
        helper.setText(R.id.album_title, item.getTitle());
        // 评论数
        int comment_count = item.getComment_count();
        // A zero count shows empty text instead of "0".
        if(comment_count == 0) {
            helper.setText(R.id.album_comment_count, "");
        }else{
            helper.setText(R.id.album_comment_count, NumberFormatUtils.formatCount(comment_count));
        }
        // 发布时间
        String publish_time = item.getPublish_time();
        helper.setText(R.id.album_update_time, DateUtils.formatRelativeTimeText(publish_time));
        // 封面
        List<String> recommend_covers = item.getRecommend_covers();
        // Only the first cover is used. If the list is null or empty, or that first URL is empty,
        // nothing is loaded into the cover view.
        if (recommend_covers != null && recommend_covers.size() != 0) {
            String cover_url = recommend_covers.get(0);
            if (!TextUtils.isEmpty(cover_url)) {
                ImageView albumCover = (ImageView) helper.getView(R.id.album_cover);
                GlideImageLoader.getInstance().load(albumCover, cover_url, R.dimen.dp_2);
            }
        }
        // 视频标识
        List<AlbumListBean.VideoImageBean> videos = item.getVideos();
        // The badge view is used without a null check, but the duration view is checked before
        // every use, so layouts without a duration text still bind.
        ImageView videoTag = helper.getView(R.id.album_video_tag);
        TextView videoTime = helper.getView(R.id.album_video_time);
        if (videos != null && videos.size() != 0) {
            AlbumListBean.VideoImageBean videoImageBean = videos.get(0);
            if(videoImageBean == null) {
                videoTag.setVisibility(View.GONE);
                if(videoTime != null) {
                    videoTime.setVisibility(View.GONE);
                }
            }else {
                videoTag.setVisibility(View.VISIBLE);
                if(videoTime != null) {
                    videoTime.setVisibility(View.VISIBLE);
                    float video_length=0;
                    // Float.valueOf throws on null or non-numeric text. The exception is caught
                    // and the length stays 0, so such a video shows a zero duration. A value like
                    // "65.6" rounds to 66 before formatting.
                    try {
                        video_length=Float.valueOf(videoImageBean.getVideo_length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    videoTime.setText(DateUtils.formatElapsedTime(
                            (long) Math.round(video_length)));
                }
            }
        } else {
            // With no videos, both the badge and the duration are hidden, so a recycled row does
            // not keep a previous item's badge.
            videoTag.setVisibility(View.GONE);
            if(videoTime != null) {
                videoTime.setVisibility(View.GONE);
            }
        }
    }

}
