/*
 * Binds a profile's post-list rows for BaseQuickAdapter. Each MyPostBean fills a shared item
 * layout with an optional tag image, the topic title, and either the comment with its time or a
 * post-kind label with the topic time. The row can also carry a cover image with an optional video
 * duration. Click handlers go on the comment text and content area only once an
 * OnPostActionListener is set, and they carry the adapter position read at bind time. The two
 * RequestOptions are built once in the constructor.
 */
package com.pelrodex.user.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.MyPostBean;
import com.pelrodex.view.emoji.CommentTextFormatter;

import app.ui.GlideImageLoader;
import app.ui.ScreenUtils;

import java.util.List;

/**
 * 个人主页动态列表适配器
 */
public class MyPostAdapter extends BaseQuickAdapter<MyPostBean, BaseViewHolder> {
    /**
     * Null until setOnPostActionListener is called; while null, convert attaches no click
     * handlers.
     */
    OnPostActionListener listener;
    private Context viewContext;
    private final RequestOptions roundedOptions;
    private final RequestOptions circleOptions;

    public MyPostAdapter(int layoutResId, List<MyPostBean> data, Context context) {
        super(R.layout.item_personal_home_page_common, data);
        this.viewContext = context;
        // Placeholder and error share one drawable. The image is fitted inside the bounds with
        // FitCenter, then its corners are rounded by dp_5.
        roundedOptions = new RequestOptions()
                .placeholder(R.drawable.zzq_b1_placeholder_4dp)//加载成功之前占位图
                .error(R.drawable.zzq_b1_placeholder_4dp)//加载错误之后的错误图
                .transform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.FitCenter(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenUtils.getDimensionPixels(R.dimen.dp_5))});
        // Same as roundedOptions except CenterCrop, which fills the view and crops the overflow
        // before the corners are rounded.
        circleOptions = new RequestOptions()
                .placeholder(R.drawable.zzq_b1_placeholder_4dp)//加载成功之前占位图
                .error(R.drawable.zzq_b1_placeholder_4dp)//加载错误之后的错误图
                .transform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenUtils.getDimensionPixels(R.dimen.dp_5))});
    }


    @Override
    protected void convert(BaseViewHolder helper, MyPostBean item) {
        RelativeLayout layout_content = helper.getView(R.id.layout_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_type_title = helper.getView(R.id.tv_type_title);
        TextView tv_comment = helper.getView(R.id.tv_comment);
        ImageView iv_main = helper.getView(R.id.iv_main);
        TextView tv_title = helper.getView(R.id.tv_title);
        RelativeLayout layout_iv_main = helper.getView(R.id.layout_iv_main);
        ImageView iv_play_ic = helper.getView(R.id.iv_play_ic);
        TextView tv_video_time = helper.getView(R.id.tv_video_time);
        ImageView iv_tag = helper.getView(R.id.ivTag);

        String amazing = item.getAmazing();
        // A null or empty amazing URL hides the tag; otherwise the tag image is loaded from that
        // URL.
        if (TextUtils.isEmpty(amazing)) {
            iv_tag.setVisibility(View.GONE);
        } else {
            iv_tag.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().load(iv_tag, amazing, 0, R.drawable.trans_bg);
        }

        // type is a numeric string: "2" labels the row as an article, "16" as a deck, and any
        // other value as a general post.
        String type = item.getTopic().getType();

        tv_title.setText(CommentTextFormatter.getInstance()
                .buildHtmlText(viewContext, item.getTopic().getTitle()));
        // A non-null comment means the row shows the user's comment on the topic, so the comment's
        // time is shown instead of the topic's.
        if (item.getComment() != null) {
            tv_type_title.setText("发布了评论");
            tv_comment.setVisibility(View.VISIBLE);
            tv_comment.setText(CommentTextFormatter.getInstance().buildHtmlText(
                    viewContext, item.getComment().getContent()));
            tv_time.setText(DateUtils.formatRelativeTimeFromSeconds(item.getComment().getPublish_time()));
        } else {
            tv_comment.setVisibility(View.GONE);
            tv_type_title.setText("2".equals(type) ? "发布了文章"
                    : ("16".equals(type) ? "发布了卡组" : "发布了动态"));
            tv_time.setText(DateUtils.formatRelativeTimeFromSeconds(item.getTopic().getPublish_time()));
        }
        // A null or empty resource list hides the whole image block.
        if (item.getTopic().getResource_list() != null && item.getTopic().getResource_list().size() != 0) {
            layout_iv_main.setVisibility(View.VISIBLE);
            // has_video must be exactly "1" to show the play icon; any other value, including
            // null, hides both the icon and the duration.
            if (!"1".equals(item.getTopic().getHas_video())) {
                iv_play_ic.setVisibility(View.GONE);
                tv_video_time.setVisibility(View.GONE);
            } else {
                iv_play_ic.setVisibility(View.VISIBLE);
                int size = item.getTopic().getResource_list().size();
                // Each video resource overwrites the duration text, so with several videos the
                // last one wins. Non-video resources are skipped.
                for (int i = 0; i < size; i++) {
                    if (item.getTopic().getResource_list().get(i).getType().equals("video")) {
                        try {
                            // video_length is parsed as a float and truncated to an int before
                            // formatting; for example, "75.9" becomes 75. An unparsable or null
                            // length hides the duration.
                            tv_video_time.setText(DateUtils.formatPlayTime((int) Float.parseFloat(item.getTopic().getResource_list().get(i).getVideo_length())));
                            tv_video_time.setVisibility(View.VISIBLE);
                        } catch (NumberFormatException | NullPointerException e) {
                            tv_video_time.setVisibility(View.GONE);
                        }
                    }
                }

            }
            // The cover is the first resource's image, whether or not that resource is the video.
            String url = item.getTopic().getResource_list().get(0).getImage_url();
            GlideImageLoader.getInstance().load(iv_main,url);
        } else {
            layout_iv_main.setVisibility(View.GONE);
        }

        if (listener == null) return;
        // The position is read at bind time and stored in both handlers, so they keep this index
        // if rows shift later.
        int position = helper.getAdapterPosition();

        tv_comment.setOnClickListener(new PostClickListener(this, position));
        layout_content.setOnClickListener(new PostActionClickListener(this, position));
    }

    public void setOnPostActionListener(OnPostActionListener listener) {
        this.listener = listener;
    }

    /**
     * Row click callbacks, each given the adapter position captured during convert.
     */
    public interface OnPostActionListener {
        void onContentClick(int position);

        void onCommentClick(int position);
    }

}
