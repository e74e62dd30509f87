/*
 * Binds one assistant message per row and picks its layout from the message type. The types are
 * plain or copyable text with an optional link, an image-and-text list built from the message's
 * data entries, or a VIP notice with title, text, effective time and an optional link. Each bind
 * first resets the text and VIP blocks, then shows only the blocks its type needs. Clicks go to
 * listener objects that are handed this adapter, so they can reach the stored LinkClickListener.
 */
package com.pelrodex.user.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.LittleBabyMsgBean;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import java.util.List;

public class LittleBabyAdapter extends BaseQuickAdapter<LittleBabyMsgBean, BaseViewHolder> {
    Context context;
    LinkClickListener listener;
    /**
     * These four strings are compared against item.getType(). Any other type hides the text and
     * VIP blocks and leaves the image block as it was last set.
     */
    private final String typeTextLink = "textlink";
    private final String typeImage = "image";
    private final String typeCopyable = "copyable";
    private final String typeVipMsg = "vipmsg";

    public LittleBabyAdapter(int layoutResId, List<LittleBabyMsgBean> datas, Context context, LinkClickListener listener) {
        super(layoutResId, datas);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LittleBabyMsgBean item) {
        TextView msgTitle = (TextView) baseViewHolder.getView(R.id.msg_time);
        LinearLayout llMsgTextText = (LinearLayout) baseViewHolder.getView(R.id.msg_text_layout);

        TextView msgText = (TextView) baseViewHolder.getView(R.id.msg_content);
        TextView msgLink = (TextView) baseViewHolder.getView(R.id.msg_link);

        LinearLayout llVipTitle = (LinearLayout) baseViewHolder.getView(R.id.layout_vip_title);
        TextView tvVipTile = (TextView) baseViewHolder.getView(R.id.msg_vip_title);
        TextView tvVipEffectiveDate = (TextView) baseViewHolder.getView(R.id.msg_vip_time);

        LinearLayout llImageText = (LinearLayout) baseViewHolder.getView(R.id.msg_image_text_layout);
        msgTitle.setText(DateUtils.formatTimestampShort(item.getCreate_time()));
        // This first pass only checks that the link text is non-null. The text and VIP branches
        // below recheck it for emptiness and override the visibility.
        if (item.getLink() != null && item.getLink().getText() != null) {
            msgLink.setVisibility(View.VISIBLE);
        } else {
            msgLink.setVisibility(View.GONE);
        }
        // Hidden before branching because the row view is recycled and may still show blocks from
        // a different message type.
        llMsgTextText.setVisibility(View.GONE);
        llVipTitle.setVisibility(View.GONE);
        if (typeTextLink.equals(item.getType()) || typeCopyable.equals(item.getType())) {//消息文本+消息文本链接
            msgText.setText(!TextUtils.isEmpty(item.getText()) ? item.getText().trim() : "");//消息文本
            if (item.getLink() != null && !TextUtils.isEmpty(item.getLink().getText())) {
                msgLink.setOnClickListener(new CopyLinkListener(this, item));
                msgLink.setText(item.getLink().getText().trim());
                msgLink.setVisibility(View.VISIBLE);
                llImageText.setVisibility(View.GONE);
                try {
                    // If the last child of the text block carries a Boolean true tag, it is
                    // removed. A tag of another type makes the cast throw, which the empty catch
                    // ignores.
                    View view = llMsgTextText.getChildAt(llMsgTextText.getChildCount() - 1);
                    if (view != null && view.getTag() != null) {
                        if ((Boolean) view.getTag()) {
                            llMsgTextText.removeView(view);
                        }
                    }
                }catch (Exception ex){}

            } else {
                llImageText.setVisibility(View.GONE);
                msgLink.setVisibility(View.GONE);
            }
            llMsgTextText.setVisibility(View.VISIBLE);


        } else if (typeImage.equals(item.getType())) {//消息图文
            llMsgTextText.setVisibility(View.GONE);
            llImageText.setVisibility(View.VISIBLE);
            // Old children are removed first so that a recycled row does not keep entries from its
            // previous message.
            llImageText.removeAllViews();
            for (int i = 0; i < item.getData().size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.user_item_msg_assistant_data_item, null);
                TextView msgItemTitle = view.findViewById(R.id.msg_title);
                ImageView msgItemIcon = view.findViewById(R.id.msg_icon);

                TextView msgDataTitle = view.findViewById(R.id.msg_data_title);
                ImageView msgDataIcon = view.findViewById(R.id.msg_data_icon);

                LinearLayout msgDataHead = view.findViewById(R.id.msg_data_header);
                RelativeLayout msgItem = view.findViewById(R.id.msg_data_item);
                // Entry 0 becomes the header with a large picture and title, and every later entry
                // is a list row. With three data entries, the block holds one header and two rows.
                if (i == 0) {
                    msgDataHead.setVisibility(View.VISIBLE);
                    msgItem.setVisibility(View.GONE);

                    msgDataTitle.setText(item.getData().get(i).getTitle());
                    msgDataIcon.setImageBitmap(null);
                    com.bumptech.glide.Glide.with(context).load(item.getData().get(i).getImage()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(2)).error(R.drawable.img_placeholder_large).placeholder(R.drawable.img_placeholder_large)).into(msgDataIcon);
                } else {
                    msgDataHead.setVisibility(View.GONE);
                    msgItem.setVisibility(View.VISIBLE);
                    msgItemTitle.setText(item.getData().get(i).getTitle());
                    msgItemIcon.setImageBitmap(null);
                    try {
                        String iconUrl = item.getData().get(i).getImage();
                        // Rows without an image URL hide their icon instead of showing the
                        // placeholder.
                        if (TextUtils.isEmpty(iconUrl)) {
                            msgItemIcon.setVisibility(View.GONE);
                        } else {
                            msgItemIcon.setVisibility(View.VISIBLE);
                            com.bumptech.glide.Glide.with(context).load(iconUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(2)).error(R.drawable.img_placeholder_large).placeholder(R.drawable.img_placeholder_large)).into(msgItemIcon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Each entry view gets its own listener carrying its index, so a tap identifies
                // which data entry was chosen.
                view.setOnClickListener(new MessageLinkClickListener(this, item, i));
                llImageText.addView(view);

            }
        } else if (typeVipMsg.equals(item.getType())) {
            llImageText.setVisibility(View.GONE);
            llMsgTextText.setVisibility(View.VISIBLE);
            llVipTitle.setVisibility(View.VISIBLE);
            msgLink.setVisibility(View.GONE);
            tvVipTile.setText(item.getTitle());
            msgText.setText(item.getText());
            // VIP messages read the effective time from msg_content, so that object must be
            // present for this type.
            tvVipEffectiveDate.setText(item.getMsg_content().getTime());
            LittleBabyMsgBean.LinkBean link = item.getLink();
            if (link != null && !TextUtils.isEmpty(link.getText())) {
                msgLink.setVisibility(View.VISIBLE);
                msgLink.setText(link.getText());
                msgLink.setOnClickListener(new VipIntroClickListener(this));
            } else {
                msgLink.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Host callback that takes the tapped link's data. The adapter stores it in the
     * package-visible listener field.
     */
    public interface LinkClickListener {
        void onLinkClick(LittleBabyMsgBean.LinkBean linkBean);
    }
}
