/*
 * Shows a user's posted pictures as rows with review state, relative creation time, description,
 * image, and good and comment counts. Rows cache their views in a ViewHolder kept in the view's
 * tag. When isDeleteAble is set, each row shows a delete view, and the given listener is attached
 * to it with the row's UserShowModel as that view's tag.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.model.UserShowModel;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Extends the raw LolBaseAdapter type, and the getItem result is typed as Object.
 */
public class MyUserShowAdapter extends LolBaseAdapter {
    private ArrayList<UserShowModel> data;
    private LayoutInflater mInflater;
    private boolean isDeleteAble;
    /**
     * Receives the tapped delete view, whose tag holds the UserShowModel to remove.
     */
    private View.OnClickListener mClickDeleteListener;
    private DisplayImageOptions mUserShowOptions;

    /**
     * @param context
     * @param data
     * @param isDeleteAble
     * @param onClickListener
     *            called when the delete view of an item is clicked
     */
    public MyUserShowAdapter(Context context, ArrayList<UserShowModel> data,
            boolean isDeleteAble, View.OnClickListener onClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.data = data;

        this.mClickDeleteListener = onClickListener;
        this.isDeleteAble = isDeleteAble;

        mUserShowOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.global_grid_cell_default)
                .build();
    }

    public Object getItem(int position) {
        // Returns null instead of throwing for a null list or a position past the end.
        return data != null && data.size() > position ? data.get(position)
                : null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Requires data to be non-null.
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder mHolder;

        if (view == null) {
            view = mInflater.inflate(R.layout.my_user_show_item, null);
            mHolder = new ViewHolder();

            mHolder.stateTextView = (TextView) view.findViewById(R.id.state);
            mHolder.timeTextView = (TextView) view.findViewById(R.id.time);
            mHolder.descTextView = (TextView) view
                    .findViewById(R.id.textView_desc);
            mHolder.showImageView = (ImageView) view
                    .findViewById(R.id.imageView_show);
            mHolder.goodTextView = (TextView) view
                    .findViewById(R.id.textView_good);
            mHolder.commentTextView = (TextView) view
                    .findViewById(R.id.textView_comment);

            mHolder.deleteView = view.findViewById(R.id.delete);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // A null list, out-of-range position or null entry leaves the row unbound, showing
        // whatever a recycled view last held.
        if (data != null && data.size() > position
                && data.get(position) != null) {
            UserShowModel userShowModel = data.get(position);

            // State code 1 shows the approved label, 3 the rejected label and 2 the under-review
            // label. Any other code clears the text.
            if (userShowModel.getState() == 1) {
                mHolder.stateTextView.setText("已通过");
            } else if (userShowModel.getState() == 3) {
                mHolder.stateTextView.setText("未通过");
            } else if (userShowModel.getState() == 2) {
                mHolder.stateTextView.setText("审核中");
            } else {
                mHolder.stateTextView.setText("");
            }

            try {
                // Timestamp.valueOf accepts only the JDBC yyyy-[m]m-[d]d hh:mm:ss[.f...] form, and
                // any other input throws into the catch below. The milliseconds are divided down
                // to seconds: 1,400,000,000,500 ms becomes 1400000000, which is handed to
                // friendlyTime as a string.
                Timestamp ts = Timestamp.valueOf(userShowModel.getCreated());
                Integer time = (int) (ts.getTime() / 1000);

                mHolder.timeTextView.setText(DateUtil.friendlyTime(time
                        .toString()));
            } catch (Exception e) {
                mHolder.timeTextView.setText("");
            }

            mHolder.descTextView.setText(userShowModel.getDesc());

            ImageLoader.getInstance().displayImage(userShowModel.getPic_url(),
                    mHolder.showImageView, mUserShowOptions);

            // String concatenation turns the counts into text, so setText shows the numbers
            // themselves.
            mHolder.goodTextView.setText(userShowModel.getGood() + "");
            mHolder.commentTextView.setText(userShowModel.getComment() + "");

            // The delete view's visibility is set on every bind. Its tag and listener are set only
            // when a listener was supplied, and they replace the values left by a recycled row's
            // previous item.
            if (isDeleteAble) {
                mHolder.deleteView.setVisibility(View.VISIBLE);

                if (mClickDeleteListener != null) {
                    mHolder.deleteView.setTag(userShowModel);
                    mHolder.deleteView.setOnClickListener(mClickDeleteListener);
                }
            } else {
                mHolder.deleteView.setVisibility(View.GONE);
            }
        }

        return view;
    }

    static class ViewHolder {
        TextView timeTextView;
        TextView descTextView;
        ImageView showImageView;
        TextView goodTextView;
        TextView commentTextView;
        public TextView stateTextView;
        public View deleteView;
    }
}
