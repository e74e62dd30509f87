/*
 * List adapter for topic items that also tracks which topics have been read. setDataList stores
 * the list and loads read flags for its ids from StatusDBTask into an in-memory map, while
 * addTopicStatus records a single topic as read in both the database and the map. getView marks
 * the title selected when its topic id is in the map, so the title colour selector shows read
 * items differently, and it also fills the cover, time, video flag and comment count. The list
 * stays null until setDataList is called, and getCount reports zero until then.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.database.StatusDBTask;
import com.evvenix.lol.R;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.module.sns.topic.utils.CenterImageSpan;
import com.evvenix.support.component.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuidPlayListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopicBean> mPlayList;
    /**
     * Keys are topic ids, and only their presence matters, because isReaded never reads the
     * Boolean. Entries accumulate across setDataList calls and are never removed.
     */
    private HashMap<String, Boolean> mStatusMap;

    public GuidPlayListAdapter(Context context) {
        this.mContext = context;
        mStatusMap=new HashMap<String, Boolean>();
    }

    /**
     * This does not call notifyDataSetChanged, so the caller must refresh the list after setting
     * data.
     */
    public void setDataList(List<TopicBean> list) {
        mPlayList = list;
        fetchStatusMap(mPlayList);
    }

    private void fetchStatusMap(List<TopicBean> topicList){
    	List<String> idList=new ArrayList<String>();
    	// A null list throws here, because the loop dereferences it.
    	for(TopicBean bean:topicList){
    		idList.add(bean.getId());
    	}
    	mStatusMap.putAll(StatusDBTask.getTopicStatusMap(mContext, idList));
    }
    
    /**
     * The database is written first and then the map, so the next getView for this id shows it as
     * read; the row changes only when the list is redrawn.
     */
    public void addTopicStatus(String id){
    	StatusDBTask.addTopicStatus(mContext, id);
    	mStatusMap.put(id, true);
    }
    
    private boolean isReaded(TopicBean bean){
    	return mStatusMap.containsKey(bean.getId());
    }
    
    @Override
    public int getCount() {
        return mPlayList != null ? mPlayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // This returns the position itself, not the TopicBean, so callers that need the bean must
        // index the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.recommend_listview_item, null);
            holder.coverIv = (ImageView) view.findViewById(R.id.cover);
            holder.titleTv = (TextView) view.findViewById(com.evvenix.R.id.title);
            holder.videoFlag = (ImageView) view.findViewById(R.id.videoFlag);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.type = view.findViewById(R.id.type);
            holder.comment_count = (TextView) view.findViewById(R.id.comment_count);
            holder.cover_background = (ImageView) view.findViewById(R.id.cover_background);
            holder.rootView = (LinearLayout) view.findViewById(R.id.root_view);
            holder.listDiv = view.findViewById(R.id.list_div);
            holder.guessCount = (TextView) view.findViewById(R.id.guess_count);
            holder.advertTag = (TextView) view.findViewById(R.id.advert_tag);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Theme colours are reapplied on every bind so recycled rows follow the current theme.
        setTheme(holder);
        TopicBean topicBean = mPlayList.get(position);
        if (topicBean != null) {
        	if(isReaded(topicBean)){
        		holder.titleTv.setSelected(true);
        	}else{
        		holder.titleTv.setSelected(false);
        	}
            setTitleSpannableStr(topicBean, holder);
            // An empty or null cover URL hides both the image and its background frame; otherwise
            // both are shown before the image loads.
            if (TextUtils.isEmpty(topicBean.getCover_image_url())) {
                holder.coverIv.setVisibility(View.GONE);
                holder.cover_background.setVisibility(View.GONE);
            } else {
                holder.coverIv.setVisibility(View.VISIBLE);
                holder.cover_background.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(topicBean.getCover_image_url(), holder.coverIv, GlobalDefine.gloablImageWhiteOption);
            }
            holder.time.setText(DateUtils.newFriendlyTime(topicBean.getPublish_time()));
            // Only the exact string "1" counts as having video; any other value, null included,
            // hides both the flag and the type view.
            if ("1".equals(topicBean.getHas_video())) {
                holder.videoFlag.setVisibility(View.VISIBLE);
                holder.type.setVisibility(View.VISIBLE);
            } else {
                holder.videoFlag.setVisibility(View.GONE);
                holder.type.setVisibility(View.GONE);
            }
            int commentCount=0;
            // A null or non-numeric count makes the parse throw, so the count stays 0 and the
            // label is hidden. For example, "12" shows 12 followed by the suffix character, while
            // "abc" or "0" hides the label.
            try{
            	commentCount = Integer.valueOf(topicBean.getComment_count());
            }catch (Exception e){
            	e.printStackTrace();
            }
            if (commentCount > 0) {
                holder.comment_count.setVisibility(View.VISIBLE);
                holder.comment_count.setText(topicBean.getComment_count() + "评");
            } else {
                holder.comment_count.setVisibility(View.GONE);
            }
        }
        return view;
    }


    /**
     * A fresh TypedValue is created per call and used as scratch for each ThemeUtil lookup.
     */
    private void setTheme(ViewHolder holder) {
        TypedValue typedValue = new TypedValue();
        ThemeUtil.setBackGroundColor(R.attr.b_1, typedValue,holder.cover_background);
        ThemeUtil.setBackGroundColor(R.attr.bg_list_item, typedValue,holder.rootView);
        ThemeUtil.setBackGroundColor(R.attr.l_2, typedValue, holder.listDiv);
        ThemeUtil.setTextColor(R.attr.t_2,typedValue,holder.guessCount);
        ThemeUtil.setTextColor(R.attr.t_2,typedValue,holder.advertTag);
        ThemeUtil.setTextColor(R.attr.t_2,typedValue,holder.time);
        ThemeUtil.setTextColor(R.attr.t_2,typedValue,holder.comment_count);
        ThemeUtil.setTextColorSelector(R.attr.list_item_title_color,typedValue,holder.titleTv);


    }
    /**
     * Uses title_long when it is non-empty and falls back to title otherwise.
     */
    private void setTitleSpannableStr(TopicBean topicBean, ViewHolder holder) {
        StringBuffer buffer = new StringBuffer();
        // Only a sticky_type of "1" marks a pinned topic.
        boolean isTop = "1".equals(topicBean.getSticky_type()) ? true : false;
        String content = topicBean.getTitle_long();
        if (TextUtils.isEmpty(content)) {
            content = topicBean.getTitle();
        }
        holder.titleTv.setText(content);
        if (isTop) {
            // One placeholder character is prepended and then covered by an image span from index
            // 0 to 1, so a title "Patch" becomes the pin icon followed by "Patch".
            buffer.append("顶");
            buffer.append(content);
            SpannableString spannableString = new SpannableString(buffer.toString());
            spannableString.setSpan(new CenterImageSpan(mContext, R.drawable.zhiding), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleTv.setText(spannableString);
        } else {
            holder.titleTv.setText(content);
        }
    }

    class ViewHolder {
        ImageView coverIv;
        TextView advertTag;
        TextView titleTv;
        ImageView videoFlag;
        ImageView cover_background;
        LinearLayout rootView;
        View listDiv,type;
        TextView time;
        TextView comment_count;
        TextView guessCount;
    }
}
