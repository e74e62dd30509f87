/*
 * Renders a colour card, a banner whose look depends on the entry's extension type and first
 * extension item. bind shows or hides the date header and stores ids and link data from the
 * extension item or the first topic in fields that bind itself never reads. It then paints the
 * background as a solid colour or a rounded image and fills either the content block or the person
 * block. The whole item view shares one click listener, created before the views are looked up.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.news.R;
import com.pelrodex.news.main.entity.NewsCardListBean;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.widget.CircleImageView;

public class NewsCardColorHolder extends NewsCardBaseHolder {

    private FrameLayout rootLayout;
    Activity activity;
    private ImageView picImage;
    private RelativeLayout personLayout;
    private CircleImageView headImage;
    private TextView nameText;
    private TextView personDescText;
    private TextView tagText;
    private RelativeLayout contentLayout;
    private TextView talkText;
    private TextView titleText;
    private TextView contentTagText;
    /**
     * gameAlias, targetData, topicId and targetUri are written only in some branches of bind, so a
     * recycled holder keeps earlier values wherever a new entry does not overwrite them.
     */
    private String gameAlias;
    private String targetData;
    private String extensionType;
    private String topicId;
    private View.OnClickListener clickListener3;
    private ViewStub dateViewStub;
    private View topMarginView;

    String targetUri;


    public NewsCardColorHolder(View itemView, Activity activity) {
        super(itemView, activity);
        initClickListener3();
        this.activity = activity;
        rootLayout = itemView.findViewById(R.id.fl_parent_view);
        picImage = itemView.findViewById(R.id.img_pic);
        personLayout = itemView.findViewById(R.id.rl_person);
        headImage = itemView.findViewById(R.id.img_head);
        nameText = itemView.findViewById(R.id.tv_name);
        personDescText = itemView.findViewById(R.id.tv_person_desc);
        contentLayout = itemView.findViewById(R.id.rl_content);
        talkText = itemView.findViewById(R.id.tv_content_talk);
        titleText = itemView.findViewById(R.id.tv_content_title);
        tagText = itemView.findViewById(R.id.tv_tag);
        contentTagText = itemView.findViewById(R.id.tv_content_tag);
        dateViewStub = itemView.findViewById(R.id.date_view_stub);
        topMarginView = itemView.findViewById(R.id.news_vote_top_margin);
        itemView.setOnClickListener(clickListener3);
    }

    private void initClickListener3() {
        clickListener3 = new ColorCardCopyClickListener(this);
    }

    @Override
    public void bind(int position, NewsCardListBean bean) {
        if(bean == null) {
            return;
        }
        long date = bean.getRecommend_date();
        // Making the stub visible inflates it before showDate looks up its header views.
        if (date > 0) {
            dateViewStub.setVisibility(View.VISIBLE);
            topMarginView.setVisibility(View.GONE);
            showDate(date, position);
        } else {
            dateViewStub.setVisibility(View.GONE);
            topMarginView.setVisibility(View.VISIBLE);
        }
        extensionType = bean.getExtension_type();
        if (bean.getExtension_data() != null && bean.getExtension_data().size() > 0) {
            targetUri = bean.getExtension_data().get(0).getTarget_uri();
        }
        String content;
        // Type 4 takes the alias and target data from the first extension item and shows no topic
        // text; other types read the first topic's id, alias and title when topics exist.
        if ("4".equals(extensionType)) {
            if (bean.getExtension_data() != null && bean.getExtension_data().size() > 0) {
                gameAlias = bean.getExtension_data().get(0).getGame_alias();
                targetData = bean.getExtension_data().get(0).getTarget_data();
            }
            content = "";
        } else if (bean.getTopics() != null && bean.getTopics().size() > 0) {
            NewsCardListBean.NewsCardInfo info = bean.getTopics().get(0);
            topicId = info.getId();
            gameAlias = info.getGame_alias();
            content = info.getTitle();
        } else {
            content = "";
        }
        if (bean.getExtension_data() != null && bean.getExtension_data().size() > 0) {
            NewsCardListBean.NewsCardDiscountBean extension_data = bean.getExtension_data().get(0);
            // mutate gives this view its own copy of the background state, so recolouring does not
            // change other views that share the drawable; the cast requires the background to be a
            // GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) rootLayout.getBackground().mutate();
            // Colour type 0 or empty means a solid banner colour; a colour string that
            // Color.parseColor rejects falls back to b_7, and the picture is hidden.
            if ("0".equals(extension_data.getColor_type()) || TextUtils.isEmpty(extension_data.getColor_type())) {
                try {
                    drawable.setColor(Color.parseColor(extension_data.getBanner_color()));
                } catch (Exception e) {
                    e.printStackTrace();
                    drawable.setColor(activity.getResources().getColor(R.color.b_7));
                }
                picImage.setVisibility(View.GONE);
            } else {
                picImage.setVisibility(View.VISIBLE);
                try {
                    drawable.setColor(activity.getResources().getColor(R.color.transparent));
                } catch (Exception e) {
                    e.printStackTrace();
                    drawable.setColor(activity.getResources().getColor(R.color.transparent));
                }
                // Any other colour type makes the background transparent and loads the background
                // image through RoundedCornersTransform(4).
                Glide.with(activity).load(extension_data.getBackground_url()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))).into(picImage);
            }
            // Type 4 shows the content block with a heading, a title and a participant count, as
            // do types 5 and 10 below; type 6 shows the person block, and any other type leaves
            // both blocks as the last bind set them.
            if ("4".equals(extensionType)) {
                personLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                talkText.setText("正在热议");
                titleText.setText(extension_data.getName());
                // An empty or "0" pv hides the count; a pv of "12" reads "12人参与讨论".
                if (TextUtils.isEmpty(extension_data.getPv()) || "0".equals(extension_data.getPv())) {
                    contentTagText.setVisibility(View.GONE);
                } else {
                    contentTagText.setVisibility(View.VISIBLE);
                    contentTagText.setText(extension_data.getPv()+"人参与讨论");
                }
            } else if ("5".equals(extensionType)||"10".equals(extensionType)) {
                personLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                // Here the heading comes from the extension item, and the title is the first
                // topic's title, or empty when there are no topics.
                talkText.setText(extension_data.getPrefix_title());
                titleText.setText(content);
                if (TextUtils.isEmpty(extension_data.getPv()) || "0".equals(extension_data.getPv())) {
                    contentTagText.setVisibility(View.GONE);
                } else {
                    contentTagText.setVisibility(View.VISIBLE);
                    contentTagText.setText(extension_data.getPv()+"人参与讨论");
                }
            } else if ("6".equals(extensionType)) {
                personLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                // The person block shows the cover image as the avatar, along with the name, the
                // label and the prefix title.
                Glide.with(activity).load(extension_data.getCover_image_url()).into(headImage);
                nameText.setText(extension_data.getName());
                personDescText.setText(extension_data.getLabel());
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(extension_data.getPrefix_title());
            }
        }
    }
}
