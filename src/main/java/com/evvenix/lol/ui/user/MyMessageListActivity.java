/*
 * Shows the current user's chat conversations, kept in a per-user encoded file at
 * chat/<uid>/chatlist.json. onCreate registers a receiver for the pull-service action, clears the
 * "user_unread_msg" flag and starts PullMessageService. The list is then reloaded from the file at
 * creation, on every resume and on every broadcast. Tapping a row marks it read, writes the whole
 * list back to the same file and opens ChatActivity for that user.
 */
package com.evvenix.lol.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evvenix.core.AppContext;
import com.evvenix.lol.GameApplication;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.data.UserManager;
import com.evvenix.lol.model.ChatListModel;
import com.evvenix.lol.service.PullMessageService;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.lib.chatwidget.ChatActivity;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.MessageListAdapter;
import com.evvenix.support.component.util.AnzoTool;

import java.util.LinkedList;

public class MyMessageListActivity extends BaseActivity implements View.OnClickListener {
    private MessageListAdapter adapter;
    private ListView listView;
    /**
     * Refilled in place by loadMessages rather than reassigned, since this instance is the one
     * given to the adapter.
     */
    private LinkedList<ChatListModel.ChatListItemModel> messages = new LinkedList<ChatListModel.ChatListItemModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        setTitle("我的消息", this);
        
        receiver = new BroadcastMain();  
        IntentFilter intentFilter = new IntentFilter();   
        // The filter action matches the action set on the service intent below; the receiver is
        // unregistered in onDestroy.
        intentFilter.addAction("com.evvenix.lol.service.PullMessageService");
        registerReceiver(receiver, intentFilter); 
        
        UserManager.markRead("user_unread_msg");
        Intent intent = new Intent(this, PullMessageService.class);
        intent.setAction("com.evvenix.lol.service.PullMessageService");
        GameApplication.appContext.startService(intent);
        
        initList();
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        // Only the banner back id is handled; any other view falls through and does nothing.
        switch (v.getId()) {
            case R.id.banner_back:
                onBackPressed();
            break;
            default:            
        }
    }
    private void initList() {
        listView = (ListView) findViewById(R.id.news_list);
        adapter = new MessageListAdapter(this, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatListModel.ChatListItemModel item = messages.get(position);
                // Clears the unread marker before saving, so the file keeps the read state when a
                // resume or broadcast reloads it.
                item.setNewMsg("0");
                refreshEmptyState();
                saveMessages();
                
                Bundle bundle =new Bundle();
                bundle.putString("userid", item.getUserid());
                bundle.putString("username", item.getName());
                bundle.putString("useravatar", item.getAvatar());
                ActivityNavigator.open(MyMessageListActivity.this, ChatActivity.class, bundle );
            }
        });
    }
    

    /**
     * If the file is missing or empty, or parsing gives no data, the current list is kept and
     * errors are only printed; the empty state is refreshed in every case.
     */
    private void loadMessages() {
        try {
            String data = SeasonUtil.readFile(this, "chat/"+AppContext.getInstance().getUserManager().getUid()+"/chatlist.json");
            if (!TextUtils.isEmpty(data)) {
                // The stored text was encoded by AnzoTool.encodeString in saveMessages, so it must
                // be decoded before parsing.
                ChatListModel listModel = (ChatListModel) ApiClient.parseJson(AnzoTool.decodeString(this, data),ChatListModel.class);
                if (listModel != null && listModel.getData() != null) {
                    messages.clear();
                    messages.addAll(listModel.getData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshEmptyState();
    }
    
    private void refreshEmptyState() {
        // Child 0 of the container is the list; later children are empty-state views added by
        // earlier calls, and the loop removes them as it reaches them before the state is rebuilt.
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (i != 0) {
                container.removeViewAt(i);
            }
        }
        
        if (messages.isEmpty()) {
            container.getChildAt(0).setVisibility(View.GONE);
            container.addView(getEmptyView(R.drawable.empty_icon_4, "消息列表为空，互动会有更多消息哦~"));
        }else{
            container.getChildAt(0).setVisibility(View.VISIBLE);
        }
        // The adapter is notified because the list may have been refilled or an item edited in
        // place.
        adapter.notifyDataSetChanged();
    }
    
    private void saveMessages() {
        ChatListModel listModel = new ChatListModel();
        listModel.setData(messages);
        String output = JSON.toJSONString(listModel, SerializerFeature.BrowserCompatible);
        
        if(output!=null){
            String dst = AnzoTool.encodeString(GameApplication.appContext, output);
            // The path is rebuilt from the current uid, matching the one read in loadMessages.
            SeasonUtil.writeFile("chat/"+AppContext.getInstance().getUserManager().getUid()+"/chatlist.json", dst);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.pageStart(this);
        // Reloads on each resume so changes written to the file while this screen was hidden
        // appear.
        loadMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.pageEnd(this);
    }

    BroadcastMain receiver;
    public class BroadcastMain extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast with the service action reloads the whole list from the file.
            loadMessages();
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from unregistering are swallowed, so a receiver that is no longer
            // registered does not crash onDestroy.
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }
}
