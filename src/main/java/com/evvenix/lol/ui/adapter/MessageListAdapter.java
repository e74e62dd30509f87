/*
 * Lists chat conversations as message_list_item rows, one for each entry of the LinkedList passed
 * in. The adapter keeps that list by reference rather than copying it. getView reuses rows through
 * a ViewHolder stored in the view tag. It fills in the name, the last message, a friendly last
 * time, an unread-count badge and the avatar.
 */
package com.evvenix.lol.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.GlobalFunction;
import com.evvenix.lol.model.ChatListModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class MessageListAdapter extends BaseAdapter {
    static class ViewHolder {
        public TextView tvName;
        public TextView tvLastMsg;
        public TextView tvNewMsg;
        public TextView tvLastTime;
        public ImageView ivAvatar;
    }

    private LinkedList<ChatListModel.ChatListItemModel> mChatList;
    private final Activity mContext;

    public MessageListAdapter(Activity context, LinkedList<ChatListModel.ChatListItemModel> fanList) {
        this.mChatList = fanList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mChatList.size();
    }

    @Override
    public ChatListModel.ChatListItemModel getItem(int position) {
        // LinkedList.get walks the list, so each lookup takes time in proportion to the position,
        // and an out-of-range position throws IndexOutOfBoundsException.
        return mChatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ChatListModel.ChatListItemModel data;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvLastMsg = (TextView) convertView.findViewById(R.id.tv_lastmsg);
            viewHolder.tvLastTime = (TextView) convertView.findViewById(R.id.tv_lasttime);
            viewHolder.tvNewMsg = (TextView) convertView.findViewById(R.id.tv_newmsg);
            viewHolder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        data = mChatList.get(position);
        viewHolder.tvLastMsg.setText(data.getLastMsg());
        viewHolder.tvName.setText(data.getName());
        viewHolder.tvLastTime.setText(GlobalFunction.friendlyTime(data.getLasttime()));
        // Any newMsg other than the exact string "0" shows the badge with that text; INVISIBLE
        // rather than GONE keeps the badge's space, so the row's layout stays the same either way.
        if (!data.getNewMsg().equals("0")) {
            viewHolder.tvNewMsg.setVisibility(View.VISIBLE);
            viewHolder.tvNewMsg.setText(data.getNewMsg());
        } else {
            viewHolder.tvNewMsg.setVisibility(View.INVISIBLE);
        }
        // Avatar options come from the shared GlobalDefine.avatarImageOption, so every row uses
        // the same loading and caching settings.
        ImageLoader.getInstance().displayImage(data.getAvatar(), viewHolder.ivAvatar, GlobalDefine.avatarImageOption);
        return convertView;
    }
}
