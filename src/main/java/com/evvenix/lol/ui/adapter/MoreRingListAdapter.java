/*
 * Lists ringtones from a RingModel, each row with a name, a play button and, only when the audio
 * file is already cached on storage, a set-ringtone button. Clicks do no work themselves. They
 * post a Message to the Handler given at construction, with what 1 for set and 2 for play, and
 * arg1 holding the row position. The owner of that Handler must decode these codes and positions.
 * Theme colours are re-applied on every bind.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.model.BaseModel;
import com.evvenix.lol.model.RingModel;
import com.evvenix.lol.toolbox.image.FileSDCache;

public class MoreRingListAdapter extends LolBaseAdapter<BaseModel> {

    private RingModel mRingModel;
    private Context mContext;
    private LayoutInflater mInflater;
    private Handler mEventHandler;

    /**
     * The Handler's owner has to test the same numbers, 1 and 2, because these constants are
     * private to the adapter.
     */
    private final int SET_RING_MSG = 1;
    private final int PLAY_RING_MSG = 2;

    static class ViewHolder {
        TextView ringNameView;
        ImageView setRingBtn;
        ImageView playBtn;
        View root;
        View div;
    }

    public MoreRingListAdapter(Context context, RingModel model, Handler handler) {
        super();

        mContext = context;
        mInflater = LayoutInflater.from(context);

        mRingModel = model;

        mEventHandler = handler;
    }

    public RingModel getRingModel() {
        return mRingModel;
    }

    @Override
    public int getCount() {
        // Unlike getItem, this assumes the model and its data list are non-null.
        return mRingModel.getData().size();
    }

    @Override
    public Object getItem(int position) {
        if (mRingModel != null && mRingModel.getData() != null && position < mRingModel.getData().size()) {
            return mRingModel.getData().get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.more_ring_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ringNameView = (TextView) convertView.findViewById(R.id.ring_name_text);
            viewHolder.setRingBtn = (ImageView) convertView.findViewById(R.id.set_ring_btn);
            viewHolder.playBtn = (ImageView) convertView.findViewById(R.id.play_btn);
            viewHolder.root = convertView.findViewById(R.id.root_layout);
            viewHolder.div = convertView.findViewById(R.id.div);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        onThemeChange(viewHolder);
        // Rows outside the data, or with a null entry, keep whatever a recycled view last showed.
        if (mRingModel != null && mRingModel.getData() != null && position < mRingModel.getData().size()) {
            if (mRingModel.getData().get(position) != null) {
                RingModel.RingMasterModel masterModel = mRingModel.getData().get(position);
                // A null name leaves the previous text of a recycled row in place.
                if (masterModel.getName() != null) {
                    viewHolder.ringNameView.setText(masterModel.getName());
                }
                // The cache check runs on every bind. A file that finishes downloading makes the
                // button appear at the next refresh.
                if (FileSDCache.ifFileExists(masterModel.getPath_url(), FileSDCache.AUDIO_KIND)) {
                    viewHolder.setRingBtn.setVisibility(View.VISIBLE);
                    // A new listener is installed on each bind, so a recycled view reports the
                    // position it currently shows.
                    viewHolder.setRingBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Message.obtain sets the handler as target, with arg1 carrying the
                            // position and arg2 fixed at -1.
                            mEventHandler.sendMessage(Message.obtain(mEventHandler, SET_RING_MSG, position, -1));
                        }
                    });
                } else {
                    // A listener from an earlier bind may remain attached, but a GONE view cannot
                    // be tapped.
                    viewHolder.setRingBtn.setVisibility(View.GONE);
                    viewHolder.setRingBtn.setEnabled(true);
                }

                // Play is offered for every row, whether or not the file is cached.
                viewHolder.playBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mEventHandler.sendMessage(Message.obtain(mEventHandler, PLAY_RING_MSG, position, -1));
                    }
                });

            }
        }
        return convertView;
    }

    /**
     * 夜间模式
     * 
     * @param holder
     */
    private void onThemeChange(ViewHolder holder) {
        // Runs on every bind so recycled rows pick up the current theme.
        ThemeUtil.setBackGroundColor(R.attr.b_2, holder.root);
        ThemeUtil.setTextColor(R.attr.t_3, holder.ringNameView);
        ThemeUtil.setBackGroundColor(R.attr.l_3, holder.div);
    }
}
