/*
 * Binds a list of feedback chat messages to a ListView-style adapter that uses two row layouts, a
 * left one for service replies and a right one for the user's own messages, chosen by each bean's
 * is_user flag. getView inflates a row through createItemView, caches its child views in a
 * ViewHolder, and then sets the bubble padding, time, text and picture. User rows also get the
 * avatar, question-type label and failed or sending indicators. Service rows get a status label on
 * the last row. Taps on the picture and on the retry icon go to ImageClickListener and
 * ResendClickListener, which read the bean from view tags set here and use this adapter's
 * package-private activity and resendListener fields.
 */
package com.pelrodex.user.setting.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.setting.entity.FeedBackChatBean;
import com.pelrodex.view.widget.CircleImageView;

import java.util.List;

public class FeedBackChatAdapter extends BaseAdapter {

    /**
     * The caller's list is held directly, so changes to it appear after the adapter is told to
     * refresh; a null list counts as empty.
     */
    private List<FeedBackChatBean> chatList;

    /**
     * Package-private so ImageClickListener can navigate from this activity.
     */
    Activity activity;

    /**
     * The paddings are pixel values converted once in the constructor from 2, 7, 10, 13 and 15 dp,
     * in that order.
     */
    private int tinyPadding;
    private int smallPadding;
    private int mediumPadding;
    private int largePadding;
    private int xLargePadding;

    private LayoutInflater inflater;

    /**
     * Label shown above user messages that carry a question.
     */
    private String questionType;

    /**
     * Compared with "2" to decide whether the last service row shows its status label.
     */
    private String feedbackStatus;

    /**
     * Read by ResendClickListener when the retry icon is tapped.
     */
    OnResendListener resendListener;

    public interface OnResendListener {
        void onResend(FeedBackChatBean feedBackChatBean);
    }


    /**
     * Only the fields that belong to the row's own layout are filled: chatStatusView for service
     * rows, and questionTypeView, progressBar and statusIcon for user rows.
     */
    public class ViewHolder {
        private RelativeLayout contentLayout;
        private CircleImageView avatarView;
        private TextView contentView;
        private ImageView imageContentView;
        private TextView timeView;

        private TextView questionTypeView;
        private ProgressBar progressBar;
        private ImageView statusIcon;

        //用户反馈状态
        private TextView chatStatusView;
    }

    public FeedBackChatAdapter(Activity activity, List<FeedBackChatBean> list, String type, String status, OnResendListener resendListener) {
        this.chatList = list;
        this.activity = activity;
        this.questionType = type;
        this.feedbackStatus = status;
        this.resendListener = resendListener;
        inflater = LayoutInflater.from(activity);
        tinyPadding = ScreenUtil2.dpToPx(2f, activity);
        smallPadding = ScreenUtil2.dpToPx(7f, activity);
        mediumPadding = ScreenUtil2.dpToPx(10f, activity);
        largePadding = ScreenUtil2.dpToPx(13f, activity);
        xLargePadding = ScreenUtil2.dpToPx(15f, activity);
    }

    @Override
    public int getCount() {
        if (chatList != null) {
            return chatList.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null, but a position outside the list throws from List.get.
        if (chatList != null) {
            return chatList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    /**
     * 0表示客服，1表示自己
     */
    @Override
    public int getViewTypeCount() {

        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // User messages map to type 1 and all others to 0, which createItemView uses to pick the
        // right or left layout.
        FeedBackChatBean bean = chatList.get(position);
        if (bean.getIs_user()) {
            return 1;
        }
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null bean is rendered as an empty View rather than a chat row.
        if (null != chatList && null != chatList.get(position)) {
            FeedBackChatBean bean = chatList.get(position);
            boolean user = bean.getIs_user();
            ViewHolder viewHolder = null;
            // The list recycles views only within one view type, so a reused row always has a
            // holder with the fields its type needs.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = createItemView(position);
                viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_chat_item_content);
                viewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.imageContentView = (ImageView) convertView.findViewById(R.id.image_content);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.im_tv_time);
                if (!user) {
                    viewHolder.chatStatusView = (TextView) convertView.findViewById(R.id.chat_status);
                } else {
                    viewHolder.questionTypeView = (TextView) convertView.findViewById(R.id.question_type);
                    viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_status);
                    viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_msg_status);
                }

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            applyBubbleBackground(user, viewHolder);

            //纯图片消息使用较小的内边距
            if (bean.getIs_user()) {
                // A picture with no text and no question gets the tight padding, for example 2 dp
                // on three sides and 7 dp on the tail side.
                if (TextUtils.isEmpty(bean.getContent()) && !TextUtils.isEmpty(bean.getPic_path())&&!bean.getIs_question()) {
                    viewHolder.contentLayout.setPadding(tinyPadding, tinyPadding, smallPadding, tinyPadding);
                } else {
                    viewHolder.contentLayout.setPadding(mediumPadding, largePadding, xLargePadding, largePadding);
                }
            } else {
                if (TextUtils.isEmpty(bean.getContent()) && !TextUtils.isEmpty(bean.getPic_path())&&!bean.getIs_question()) {
                    viewHolder.contentLayout.setPadding(smallPadding, tinyPadding, tinyPadding, tinyPadding);
                } else {
                    viewHolder.contentLayout.setPadding(xLargePadding, mediumPadding, mediumPadding, mediumPadding);
                }
            }
            // Appending "" turns the creation time into the string the formatter expects.
            viewHolder.timeView.setText(DateUtils.formatRelativeTimeFromString(bean.getCreate_time() + ""));
            String content = bean.getContent();
            if (!TextUtils.isEmpty(content)) {
                viewHolder.contentView.setVisibility(View.VISIBLE);
                // Text bubbles are capped at 240 dp, or at 150 dp when the reported screen width
                // is 480 or less.
                float widthDp = 240f;
                if (ScreenUtil2.getScreenWidth(activity) <= 480) {
                    widthDp = 150f;
                }
                int maxWidth = ScreenUtil2.dpToPx(widthDp, activity);
                viewHolder.contentView.setMaxWidth(maxWidth);
                viewHolder.contentView.setText(content);
            } else {
                viewHolder.contentView.setVisibility(View.GONE);
            }
            String picUrl = bean.getPic_path();
            if (TextUtils.isEmpty(picUrl)) {
                viewHolder.imageContentView.setVisibility(View.GONE);
            } else {
                viewHolder.imageContentView.setVisibility(View.VISIBLE);
                // The bean is stored under its own tag key because ImageClickListener reads it
                // back from this key.
                viewHolder.imageContentView.setTag(R.id.user_tag_first, bean);
                Glide.with(activity).load(picUrl).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)).into(viewHolder.imageContentView);
            }

            // The listener is set on each bind, so a recycled row never keeps a stale one.
            viewHolder.imageContentView.setOnClickListener(new ImageClickListener(this));
            if (user) {
                // If the current user or its avatar cannot be read, the exception falls back to
                // the same placeholder image.
                try {
                    Glide.with(activity)
                            .load(UserManager.getInstance().getUser().getAvatar())
                            .apply(RequestOptions.placeholderOf(R.drawable.refresh_one)).into(viewHolder.avatarView);
                } catch (Exception e) {
                    viewHolder.avatarView.setImageResource(R.drawable.refresh_one);
                }
                if (bean.getIs_question()) {
                    //包含题目

                    viewHolder.questionTypeView.setText(questionType);
                    viewHolder.questionTypeView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.questionTypeView.setVisibility(View.GONE);
                }
                // Only status "failed" shows the retry icon.
                if ("failed".equals(bean.getStatus())) {
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.statusIcon.setVisibility(View.GONE);
                }
                // The bean is tagged on the icon so ResendClickListener can pass it to onResend.
                viewHolder.statusIcon.setTag(bean);
                viewHolder.statusIcon.setOnClickListener(new ResendClickListener(this));

                // Status "sending" shows the spinner; any other status hides it.
                if ("sending".equals(bean.getStatus())) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
            } else {
                viewHolder.avatarView.setImageResource(R.drawable.customer_avator);
                // The status label shows only on the final row, and only when feedbackStatus is
                // "2".
                if ("2".equals(feedbackStatus) && position == chatList.size() - 1) {
                    viewHolder.chatStatusView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.chatStatusView.setVisibility(View.GONE);
                }
            }
            return convertView;
        } else {
            return new View(activity);
        }

    }



    /**
     * 设置聊天气泡样式
     */
    private void applyBubbleBackground(final boolean isme, ViewHolder viewHolder) {
        // Only service rows get a background set here.
        if (!isme) {
            viewHolder.contentLayout.setBackgroundResource(R.drawable.user_aio_left_pic_selector);
        }
    }

    private View createItemView(int index) {
        View view = null;
        //如果是客服区域
        if (getItemViewType(index) == 0) {
            // The row is inflated without a parent, so the list lays it out when it is attached.
            view = inflater.inflate(R.layout.user_feedback_chat_left_items, null);
        } else {
            view = inflater.inflate(R.layout.user_feedback_chat_right_items, null);
        }
        return view;
    }
}
