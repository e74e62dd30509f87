/*
 * Builds one row per topic in TopicListModel's data list, showing the topic's name and rounded
 * image plus up to two of its latest items, each in its own layout. A Bundle describing the topic
 * is stored as the row view's tag, and a Bundle for each shown item is stored on that item's
 * layout. Clicking an item layout posts that layout's Bundle to the supplied Handler as a Message
 * whose what is 1. Each item title's color depends on DateUtil.friendlyTimeCheck and on whether
 * ReadDBTask reports the item id as read. The two DisplayImageOptions built in the constructor are
 * shared by every row.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.data.local.database.ReadDBTask;
import com.evvenix.lol.model.BaseModel;
import com.evvenix.lol.model.TopicListModel;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

/**
 * getView casts each item to TopicListModel.TopicModel, so an item of any other BaseModel subtype
 * in the data list would fail that cast.
 */
public class MoreTopicListAdapter extends LolBaseAdapter<BaseModel> {
    private Context mContext;
    private LayoutInflater mInflater;
    private TopicListModel mTopicListModel;
    /**
     * Used as Message.what for every item click, so a receiver of mEventHandler can tell these
     * messages apart from others by this value.
     */
    private final int EVENTCLICK = 1;

    /**
     * Used for the topic picture, with corner radius 5 and the global_image_load_default
     * placeholder.
     */
    private DisplayImageOptions mTopicOption;
    /**
     * Used for the latest-item pictures, with corner radius 10 and the circular placeholder.
     */
    private DisplayImageOptions mItemOption;

    /**
     * Read inside the click listeners without a null check, so it must be non-null by the time a
     * user taps an item.
     */
    private Handler mEventHandler;

    /**
     * @param context
     * @param topicListModel
     * @param eventHandler
     *            receives the bundle of a clicked item
     */
    public MoreTopicListAdapter(Context context, TopicListModel topicListModel, Handler eventHandler) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mTopicListModel = topicListModel;
        mEventHandler = eventHandler;

        // Both option sets cache in memory and on disk, honor EXIF orientation and decode as
        // RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888). They differ only in placeholder
        // drawable and in the radius given to RoundedBitmapDisplayer.
        mTopicOption = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.global_image_load_default).displayer(new RoundedBitmapDisplayer(5))
                .build();
        mItemOption = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.global_list_item_circular_default)
                .displayer(new RoundedBitmapDisplayer(10)).build();
    }

    /**
     * 得到TopicListModel
     * 
     * @return
     */
    public TopicListModel getTopicListModel() {

        return mTopicListModel;
    }

    public int getCount() {
        // Requires mTopicListModel and its data list to be non-null whenever the list asks for the
        // count.
        return mTopicListModel.getData().size();
    }

    public Object getItem(int position) {
        // Returns null instead of throwing when the model or its list is null or the position is
        // past the end. For example, with 3 topics, position 3 yields null.
        return mTopicListModel != null && mTopicListModel.getData() != null
                && mTopicListModel.getData().size() > position ? mTopicListModel.getData().get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever the previous topic set, so every view that can differ
        // between topics is reset or overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.more_topic_list_item, null);
        }

        TopicListModel.TopicModel topicModel = (TopicListModel.TopicModel) getItem(position);
        // When getItem returns null, the row is returned without being bound.
        if (topicModel != null) {
            ImageView iv = (ImageView) convertView.findViewById(R.id.topic_image);
            TextView tvName = (TextView) convertView.findViewById(R.id.topic_name);
            tvName.setText(topicModel.getName());
            ImageLoader.getInstance().displayImage(topicModel.getPic_url(), iv, mTopicOption);

            // Stored as the row's own tag so that code receiving this row view can read the
            // topic's id, name, description and picture URL.
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", topicModel.getId());
            bundle.putString("topic_name", topicModel.getName());
            bundle.putString("topic_desc", topicModel.getDesc());
            bundle.putString("topic_pic", topicModel.getPic_url());
            convertView.setTag(bundle);

            // Must be non-null, because the loop below calls size on it.
            ArrayList<TopicListModel.TopicLatestModel> items = topicModel.getItems();
            final LinearLayout layout1 = (LinearLayout) convertView.findViewById(R.id.topic_item_layout_1);
            final LinearLayout layout2 = (LinearLayout) convertView.findViewById(R.id.topic_item_layout_2);
            // Both item layouts start hidden so that a recycled row which showed two items does
            // not keep the second one when this topic has fewer. The loop reveals only the slots
            // it fills.
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);

            // The listener sends v.getTag(), meaning the item Bundle that the loop sets on this
            // layout during the same bind. It is attached even if the slot stays hidden.
            layout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mEventHandler.sendMessage(Message.obtain(mEventHandler, EVENTCLICK, v.getTag()));
                }
            });

            layout2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mEventHandler.sendMessage(Message.obtain(mEventHandler, EVENTCLICK, v.getTag()));
                }
            });

            // show at most the two latest items
            for (int i = 0; i < items.size() && i < 2; i++) {
                TopicListModel.TopicLatestModel item = items.get(i);
                if (item == null) {
                    break;
                }

                if (i == 0) {
                    layout1.setVisibility(View.VISIBLE);

                    // Item keys for the click message: info_id, TITLE, DESC, PUBLISHED, PICURL and
                    // VIDEOURL. Receivers read these exact strings.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("info_id", item.getId());
                    bundle1.putString("TITLE", item.getTitle());
                    bundle1.putString("DESC", item.getDesc());
                    bundle1.putString("PUBLISHED", item.getPublished());
                    bundle1.putString("PICURL", item.getPic());
                    bundle1.putString("VIDEOURL", item.getVideo_url());
                    layout1.setTag(bundle1);

                    final TextView tvTitle = (TextView) convertView.findViewById(R.id.topic_textView_title_1);
                    final TextView tvDesc = (TextView) convertView.findViewById(R.id.topic_textView_intro_1);
                    TextView timeView = (TextView) convertView.findViewById(R.id.topic_textView_update_time);
                    tvTitle.setText(item.getTitle());
                    tvDesc.setText(item.getDesc());
                    // Only the first slot has an update-time view. It is set even when
                    // getPublished is null.
                    timeView.setText(DateUtil.friendlyDayTime(item.getPublished()));
                    // When getPublished is null the color is not set, so the title keeps the color
                    // it had before. If friendlyTimeCheck passes, the title is gray when the id is
                    // read and dark otherwise. If it fails, the title is gray without checking the
                    // read state.
                    if (item.getPublished() != null) {
                        if (DateUtil.friendlyTimeCheck(item.getPublished())) {
                            if (ReadDBTask.isRead(item.getId())) {
                                tvTitle.setTextColor(mContext.getResources().getColor(R.color.tv_gray_989dac));
                            } else {
                                tvTitle.setTextColor(mContext.getResources().getColor(R.color.tv_black_40424b));
                            }
                        } else {
                            tvTitle.setTextColor(mContext.getResources().getColor(R.color.tv_gray_989dac));
                        }
                    }

                    // The picture block is shown only for a non-null, non-empty picture URL.
                    // Inside it, the video badge is shown only for a non-null, non-empty video
                    // URL. Both visibilities are set on every bind, which keeps recycled rows
                    // correct.
                    if (item.getPic() != null && !item.getPic().equals("")) {
                        ImageView ivPic = (ImageView) convertView.findViewById(R.id.topic_imageView_item_1);
                        if (item.getVideo_url() != null && !item.getVideo_url().equals("")) {
                            ImageView ivTag = (ImageView) convertView.findViewById(R.id.topic_video_tag_1);
                            ivTag.setVisibility(View.VISIBLE);
                        } else {
                            convertView.findViewById(R.id.topic_video_tag_1).setVisibility(View.GONE);
                        }
                        ImageLoader.getInstance().displayImage(item.getPic(), ivPic, mItemOption);
                        convertView.findViewById(R.id.topic_imageView_layout_1).setVisibility(View.VISIBLE);
                    } else {

                        convertView.findViewById(R.id.topic_imageView_layout_1).setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    // Mirrors the first slot using the _2 view ids, but has no update-time view to
                    // fill.
                    layout2.setVisibility(View.VISIBLE);

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("info_id", item.getId());
                    bundle1.putString("TITLE", item.getTitle());
                    bundle1.putString("DESC", item.getDesc());
                    bundle1.putString("PUBLISHED", item.getPublished());
                    bundle1.putString("PICURL", item.getPic());
                    bundle1.putString("VIDEOURL", item.getVideo_url());
                    layout2.setTag(bundle1);

                    final TextView tvTitle = (TextView) convertView.findViewById(R.id.topic_textView_title_2);
                    final TextView tvDesc = (TextView) convertView.findViewById(R.id.topic_textView_intro_2);
                    tvTitle.setText(item.getTitle());
                    tvDesc.setText(item.getDesc());
                    if (item.getPublished() != null) {
                        if (DateUtil.friendlyTimeCheck(item.getPublished())) {
                            if (ReadDBTask.isRead(item.getId())) {
                                tvTitle.setTextColor(mContext.getResources().getColor(R.color.tv_gray_989dac));
                            } else {
                                tvTitle.setTextColor(mContext.getResources().getColor(R.color.tv_black_40424b));
                            }
                        } else {
                            tvTitle.setTextColor(mContext.getResources().getColor(R.color.tv_gray_989dac));
                        }
                    }
                    if (item.getPic() != null && !item.getPic().equals("")) {
                        ImageView ivPic = (ImageView) convertView.findViewById(R.id.topic_imageView_item_2);
                        if (item.getVideo_url() != null && !item.getVideo_url().equals("")) {
                            ImageView ivTag = (ImageView) convertView.findViewById(R.id.topic_video_tag_2);
                            ivTag.setVisibility(View.VISIBLE);
                        } else {
                            convertView.findViewById(R.id.topic_video_tag_2).setVisibility(View.GONE);
                        }
                        ImageLoader.getInstance().displayImage(item.getPic(), ivPic, mItemOption);
                        convertView.findViewById(R.id.topic_imageView_layout_2).setVisibility(View.VISIBLE);
                    } else {
                        convertView.findViewById(R.id.topic_imageView_layout_2).setVisibility(View.GONE);
                    }
                }
            }
        }

        return convertView;
    }
}
