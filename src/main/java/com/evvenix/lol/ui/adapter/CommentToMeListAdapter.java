/*
 * List adapter for mention-model comment items. Each row shows the commenter's avatar, name and
 * time, their text, the current user's own text, an optional title, a source icon and an attention
 * toggle. Every clickable view carries its row position as an Integer tag. The shared click
 * listeners read that tag and pass the position to the OnClickItemListener given at construction.
 * Row views are cached in a ViewHolder kept as the view's tag, so getView rebinds all tags and
 * listeners on each call.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.model.MentionModel;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.evvenix.lol.toolbox.support.lib.facewidget.FaceConversionUtil;
import com.evvenix.lol.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论配置适配器
 *
 */
public class CommentToMeListAdapter extends BaseAdapter {

    /**
     * 默认的view
     */
    private static class ViewHolder {
        public ImageView attentionImageView;
        public CircleImageView avaterImageView;
        public TextView commentContentTextView;
        public ImageView iconImageView;
        public TextView nameTextView;
        public TextView publishTimeTextView;
        public LinearLayout replayContentLayout;
        public TextView replayContentTextView;
        public TextView textView_name;
        public TextView textView_publishtime;
        public TextView title;
        public TextView titleTextView;
        public View title_wrap;
    }

    /**
     * This is a raw list, and getView casts each element to MentionModel.MentionMasterModel. An
     * element of any other type fails with a ClassCastException at bind time.
     */
    private final List mList;
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * Shared by the avatar and the name. The tag must be the Integer position set in getView, and
     * a click does nothing when no listener was given.
     */
    private View.OnClickListener mAvatarClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (listener != null) listener.onClickUser(Integer.valueOf((Integer) v.getTag()).intValue());
        }
    };
    private View.OnClickListener mTitleClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (listener != null) listener.onClickTitle(Integer.valueOf((Integer) v.getTag()).intValue());
        }
    };
    private View.OnClickListener mReplayClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (listener != null) listener.onClickReplay(Integer.valueOf((Integer) v.getTag()).intValue());
        }
    };
    /**
     * Bound to both the own-text view and its surrounding layout, so a tap on either reports
     * onClickComment.
     */
    private View.OnClickListener mCommentClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (listener != null) listener.onClickComment(Integer.valueOf((Integer) v.getTag()).intValue());
        }
    };
    private final String type;
    private OnClickItemListener listener;

    /**
     * onClickItemListener may be null. Every click handler checks it and then ignores the click.
     */
    public CommentToMeListAdapter(Context context, List list, String type, OnClickItemListener onClickItemListener) {
        super();
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        this.type = type;
        this.listener = onClickItemListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder mHolder;
        // On first use of a row view, this inflates with no parent, looks up each child once and
        // keeps them in a ViewHolder on the view's tag. Recycled views reuse that holder.
        if (view == null) {
            mHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.my_comment_item, null);
            mHolder.avaterImageView = (CircleImageView) view.findViewById(R.id.imageView_avatar);
            mHolder.nameTextView = (TextView) view.findViewById(R.id.textView_name);
            mHolder.publishTimeTextView = (TextView) view.findViewById(R.id.textView_publishtime);
            // Note the ids: commentContentTextView is textView_replay_content and shows
            // my_content, while replayContentTextView is textView_content and shows content.
            mHolder.commentContentTextView = (TextView) view.findViewById(R.id.textView_replay_content);
            mHolder.replayContentTextView = (TextView) view.findViewById(R.id.textView_content);
            mHolder.attentionImageView = (ImageView) view.findViewById(R.id.attention);
            mHolder.iconImageView = (ImageView) view.findViewById(R.id.titleIcon);
            mHolder.titleTextView = (TextView) view.findViewById(R.id.title);
            mHolder.replayContentLayout = (LinearLayout) view.findViewById(R.id.replay_content);
            mHolder.title_wrap = view.findViewById(R.id.title_wrap);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // For a null element only the tags and listeners below are refreshed, and the other views
        // keep their last content.
        MentionModel.MentionMasterModel data = (MentionModel.MentionMasterModel) mList.get(position);

        // 设置tag
        mHolder.avaterImageView.setTag(Integer.valueOf(position));
        // Tags are reset on every bind because a recycled view would otherwise report the position
        // of the row it last showed.
        mHolder.avaterImageView.setOnClickListener(mAvatarClickListener);
        mHolder.nameTextView.setTag(Integer.valueOf(position));
        mHolder.nameTextView.setOnClickListener(mAvatarClickListener);
        mHolder.commentContentTextView.setTag(Integer.valueOf(position));
        mHolder.commentContentTextView.setOnClickListener(mCommentClickListener);
        mHolder.replayContentLayout.setTag(Integer.valueOf(position));
        mHolder.replayContentLayout.setOnClickListener(mCommentClickListener);
        mHolder.title_wrap.setTag(Integer.valueOf(position));
        mHolder.title_wrap.setOnClickListener(mTitleClickListener);
        mHolder.replayContentTextView.setTag(Integer.valueOf(position));
        mHolder.replayContentTextView.setOnClickListener(mReplayClickListener);
        mHolder.attentionImageView.setTag(position);
        if (data != null) {
            // An attention state of 0 binds a listener carrying true with the add icon. Any other
            // value binds false with the attentioned icon.
            if (0 == data.getAttention_state()) {

                AttentionClickListener mAttentionClickListener = new AttentionClickListener(true);
                mHolder.attentionImageView.setOnClickListener(mAttentionClickListener);
                mHolder.attentionImageView.setImageResource(R.drawable.add_attention_icon);
            } else {

                AttentionClickListener mAttentionClickListener = new AttentionClickListener(false);
                mHolder.attentionImageView.setOnClickListener(mAttentionClickListener);
                mHolder.attentionImageView.setImageResource(R.drawable.attentioned_icon);
            }

            // The toggle is hidden when the logged-in user id equals the item's user_id. With no
            // logged-in id it stays visible.
            if (AppEngine.getInstance().getUserInfoHelper().getUserId() != null
                    && data != null
                    && AppEngine.getInstance().getUserInfoHelper().getUserId().equals(data.getUser_id())) {
                mHolder.attentionImageView.setVisibility(View.GONE);
            } else {
                mHolder.attentionImageView.setVisibility(View.VISIBLE);
            }
            // item_type picks the source icon. A type not listed here leaves the icon as it was
            // from the row's previous bind.
            if ("item".equals(data.getItem_type())) {
                mHolder.iconImageView.setImageResource(R.drawable.my_comment_icon1);
            } else if ("companion".equals(data.getItem_type())) {
                mHolder.iconImageView.setImageResource(R.drawable.my_comment_icon4);
            } else if ("user_show".equals(data.getItem_type())) {
                mHolder.iconImageView.setImageResource(R.drawable.my_comment_icon2);
            } else if ("user_play".equals(data.getItem_type())) {
                mHolder.iconImageView.setImageResource(R.drawable.my_comment_icon3);
            } else if ("match".equals(data.getItem_type())) {
                mHolder.iconImageView.setImageResource(R.drawable.my_comment_icon5);
            }
            mHolder.nameTextView.setText(data.getNickname());
            SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(mContext,
                    data.getContent());
            mHolder.replayContentTextView.setText(spannableString);
            // The own text is prefixed with the current user's nickname and a full-width colon, so
            // nickname N and text hi give N：hi. Both texts first pass through FaceConversionUtil
            // to get a SpannableString.
            if (null != data.getMy_content()) {
                SpannableString replay_spannableString = FaceConversionUtil.getInstace().getExpressionString(
                        mContext, data.getMy_content());
                mHolder.commentContentTextView.setText(TextUtils.concat(AppEngine.getInstance().getUserInfoHelper().getUser().getNickname() + "：",
                        replay_spannableString));
            } else {
                mHolder.commentContentTextView.setText("");
            }
            // Spaces are stripped before the emptiness test, so a title of three spaces hides the
            // title view just as null does.
            if (null != data.getTitle() && !TextUtils.isEmpty(data.getTitle().replace(" ", ""))) {
                mHolder.titleTextView.setText(data.getTitle());
                mHolder.titleTextView.setVisibility(View.VISIBLE);
            } else {
                mHolder.titleTextView.setVisibility(View.GONE);
            }
            // Any exception from DateUtil.friendlyTime blanks the time instead of breaking the
            // row.
            try {

                mHolder.publishTimeTextView.setText(DateUtil.friendlyTime(data.getCreated()));
            } catch (Exception e) {

                mHolder.publishTimeTextView.setText("");
            }
            // Universal Image Loader loads the avatar asynchronously, using the shared avatar
            // display options.
            ImageLoader.getInstance().displayImage(data.getUser_avatar(), mHolder.avaterImageView,
                    GlobalDefine.avatarImageOption);
        }

        return view;
    }

    /**
     * Every callback gets the row position taken from the clicked view's tag. onClickAttention
     * also gets the flag fixed when the row was bound.
     */
    public interface OnClickItemListener {
        void onClickUser(int position);

        void onClickAttention(int position, boolean setAttention);

        void onClickComment(int position);

        void onClickTitle(int position);

        void onClickReplay(int position);
    }

    /**
     * A new instance is made on each bind with the flag fixed at that moment, so a click reports
     * the state the row showed when it was last bound.
     */
    private class AttentionClickListener implements View.OnClickListener {

        private boolean setAttention;

        public AttentionClickListener(boolean set) {
            this.setAttention = set;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Unboxes the Integer tag set in getView, so the view must have that tag or this
                // throws.
                listener.onClickAttention((Integer) v.getTag(), setAttention);
            }
        }
    }

}
