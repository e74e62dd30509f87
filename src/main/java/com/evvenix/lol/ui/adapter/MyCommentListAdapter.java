/*
 * Shows a list of CommentListModel.CommentModel entries: an icon chosen by item type, the title,
 * the comment content rendered through FaceConversionUtil, and a relative creation time. Each row
 * caches its views in a ViewHolder kept in the view's tag. Taps on the content text and the title
 * text report the row position to a CommentToMeListAdapter.OnClickItemListener, and every listener
 * call is skipped when that listener is null.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.model.CommentListModel;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.evvenix.lol.toolbox.support.lib.facewidget.FaceConversionUtil;
import com.evvenix.lol.widget.CircleImageView;

import java.util.List;

public class MyCommentListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is a raw list, and getView casts each element to CommentListModel.CommentModel.
     */
    private final List mList;
    private final LayoutInflater mInflater;

    static private class ViewHolder {
        CircleImageView avaterImageView;
        TextView nameTextView;
        TextView publishTimeTextView;
        TextView commentContentTextView;
        LinearLayout replayContentLayout;
        TextView replayContentTextView;
        public TextView title;
        public TextView textView_publishtime;
        public TextView textView_name;
        public TextView titleTextView;
        public ImageView iconImageView;
    }

    private final String type;

    private CommentToMeListAdapter.OnClickItemListener listener;

    public MyCommentListAdapter(Context context, List list, String type,
	    CommentToMeListAdapter.OnClickItemListener listener) {
	mContext = context;
	mList = list;
	mInflater = LayoutInflater.from(context);
	this.type = type;
	this.listener = listener;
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

	if (view == null) {
	    mHolder = new ViewHolder();
	    // Only four holder fields are looked up for comment_item. The other fields stay null and
	    // cannot be used with this layout as bound here.
	    view = mInflater.inflate(R.layout.comment_item, null);

	    mHolder.publishTimeTextView = (TextView) view
		    .findViewById(R.id.textView_publishtime);

	    mHolder.commentContentTextView = (TextView) view
		    .findViewById(R.id.content);
	    mHolder.replayContentTextView = (TextView) view
		    .findViewById(R.id.title);
	    mHolder.iconImageView = (ImageView) view.findViewById(R.id.titleIcon);

	    view.setTag(mHolder);
	} else {
	    mHolder = (ViewHolder) view.getTag();
	}

	final CommentListModel.CommentModel data = (CommentListModel.CommentModel) mList
		.get(position);

	// The position is stored as an Integer tag so the shared listeners can recover which row was
	// tapped. It is reset on every bind because a recycled view moves to a new position.
	mHolder.commentContentTextView.setTag(position);
	mHolder.commentContentTextView.setOnClickListener(mCommentClickListener);

	mHolder.replayContentTextView.setTag(position);
	mHolder.replayContentTextView.setOnClickListener(mTitleClickListener);

	// Maps item_type to one of five icons. An unrecognized or null type sets no icon, so the view
	// keeps its previous or layout-default image.
	if ("item".equals(data.getItem_type())) {
	    mHolder.iconImageView
		    .setImageResource(R.drawable.my_comment_icon1);
	} else if ("companion".equals(data.getItem_type())) {
	    mHolder.iconImageView
		    .setImageResource(R.drawable.my_comment_icon4);
	} else if ("user_show".equals(data.getItem_type())) {
	    mHolder.iconImageView
		    .setImageResource(R.drawable.my_comment_icon2);
	} else if ("user_play".equals(data.getItem_type())) {
	    mHolder.iconImageView
		    .setImageResource(R.drawable.my_comment_icon3);
	}
	else if ("match".equals(data.getItem_type())) {
	    mHolder.iconImageView
		    .setImageResource(R.drawable.my_comment_icon5);
	}

	mHolder.replayContentTextView.setText(data.getTitle());

	// Turns the raw content into a SpannableString, presumably with expression codes replaced by
	// images, using the given context.
	SpannableString spannableString = FaceConversionUtil.getInstace()
		.getExpressionString(mContext, data.getContent());
	mHolder.commentContentTextView.setText(spannableString);

	// Any exception thrown while formatting getCreated leaves the time blank instead of breaking
	// the whole list.
	try {
	    mHolder.publishTimeTextView.setText(DateUtil.friendlyTime(data
		    .getCreated()));
	} catch (Exception e) {
	    mHolder.publishTimeTextView.setText("");
	}

	return view;
    }

    /**
     * Casts the tag to Integer, so it only works on views whose tag was set to a row position.
     */
    private View.OnClickListener mAvatarClickListener = new View.OnClickListener() {

	@Override
	public void onClick(View v) {

	    if (listener != null) {
		listener.onClickUser((Integer) v.getTag());
	    }
	}
    };

    /**
     * Fires for taps on the content text and passes on the position stored in its tag.
     */
    private View.OnClickListener mCommentClickListener = new View.OnClickListener() {

	@Override
	public void onClick(View v) {
	    if (listener != null) {
		listener.onClickComment((Integer) v.getTag());
	    }
	}
    };

    /**
     * Fires for taps on the title text, using the position tag set in getView.
     */
    private View.OnClickListener mTitleClickListener = new View.OnClickListener() {

	@Override
	public void onClick(View v) {
	    if (listener != null) {
		listener.onClickTitle((Integer) v.getTag());
	    }
	}
    };

    /**
     * Reports the tagged position with the flag true to onClickAttention.
     */
    private View.OnClickListener mAttentionClickListener = new View.OnClickListener() {

	@Override
	public void onClick(View v) {
	    if (listener != null) {
		listener.onClickAttention((Integer) v.getTag(), true);
	    }
	}
    };
}
