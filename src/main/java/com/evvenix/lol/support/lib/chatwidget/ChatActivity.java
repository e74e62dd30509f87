/*
 * Shows a one-to-one chat with the user named in the launching intent. Messages are stored in an
 * encoded JSON file for each pair of users, and a chat list file is shared across conversations.
 * On create it loads the stored messages into a list that the inner adapter renders directly, and
 * registers a receiver that reloads that file when the pull service broadcasts. Sending appends a
 * right-side message and posts it to the server; on any reply with a body, or on failure, it
 * rewrites the message file and moves this conversation to the front of the chat list. The load,
 * save and pause paths share lastSavedIndex and needsSave, so reloads append only entries past the
 * saved index and the chat list is rewritten on pause.
 */
package com.evvenix.lol.support.lib.chatwidget;

import android.app.NotificationManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.SeasonUtil;
import com.pelrodex.user.account.UserManager;
import com.evvenix.lol.model.ChatListModel;
import com.evvenix.lol.model.ChatListModel.ChatListItemModel;
import com.evvenix.lol.model.ChatMsgListModel;
import com.evvenix.lol.model.ChatMsgListModel.ChatMsgEntity;
import com.evvenix.lol.model.StatuModel;
import com.evvenix.lol.support.component.util.DensityUtil;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.facewidget.EmojiManager;
import com.evvenix.lol.support.lib.facewidget.FaceRelativeLayout;
import com.evvenix.lol.ui.BaseActivity;
import com.pelrodex.user.personalhome.activity.PersonalHomePageActivity;
import com.evvenix.support.component.util.AnzoTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

/**
 * The other user's id, name and avatar come from intent extras, while the signed-in account
 * supplies its own id, token and avatar; together they build the file paths and the send request.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private EditText inputEditText;
    private Button sendButton;
    private String userId;
    private String userName;
    private String userAvatar;
    private String myUserId;
    private String myAvatar;
    private String token;

    /**
     * The adapter holds this same list object, so appending here and calling notifyDataSetChanged
     * is enough to show a row; positions in it are the indexes passed to sendMessageToServer.
     */
    private List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();
    /**
     * Replaced by the parsed stored list whenever that list has entries; when the stored file is
     * empty, the new entry is appended to whatever this already holds.
     */
    private LinkedList<ChatListItemModel> chatList = new LinkedList<ChatListItemModel>();
    private ChatAdapter adapter;

    private BroadcastMain broadcastReceiver;

    /**
     * Passed to TextView.setMaxWidth, so it is in pixels; the 300 default is replaced in onCreate
     * before the adapter inflates any row.
     */
    private int maxBubbleWidth = 300;

    // set once messages changed, so the chat list is written again on pause
    private boolean needsSave = false;
    // index of the last message already loaded from or saved to the local file
    private int lastSavedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(0);
        broadcastReceiver = new BroadcastMain();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evvenix.lol.service.PullMessageService");
        // Registration happens before the account check, so onDestroy has a receiver to unregister
        // even when the activity finishes at once.
        registerReceiver(broadcastReceiver, filter);

        UserManager.setExtraInfo("user_unread_msg", null);

        myUserId = AppContext.getInstance().getAccount().getUserId();
        // Without a signed-in user id there is no folder for the message files, so the activity
        // closes without binding views or loading messages.
        if (TextUtils.isEmpty(myUserId)) {
            finish();
        } else {
            token = AppContext.getInstance().getAccount().getToken();
            myAvatar = AppContext.getInstance().getAccount().getUser().getAvatar();
            maxBubbleWidth = DensityUtil.getMaxTextWidth(this);

            findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            initViews();
            initAdapter();
        }
    }

    private void initAdapter() {
        loadMessages();
        adapter = new ChatAdapter(this, messages);
        listView.setAdapter(adapter);
        // Jumps to the newest message only when the list holds more rows than are on screen; for
        // example, 8 visible children and 12 items gives 9 < 12, so row 11 is selected.
        if (listView.getChildCount() + 1 < listView.getCount()) {
            listView.setSelection(listView.getCount() - 1);
        }
    }

    public void initViews() {
        Bundle data = this.getIntent().getExtras();
        // These extras name the conversation partner; userId also forms the message file name and
        // the to_userid sent to the server.
        userId = data.getString("userid");
        userName = data.getString("username");
        userAvatar = data.getString("useravatar");
        // Stored in a static field of PathConfig, where code outside this activity can read which
        // conversation is open.
        PathConfig.currentChatUserId = userId;
        // Views and listeners are bound only when the user id is present in the extras.
        if (userId != null){
            TextView title = (TextView) findViewById(R.id.banner_title);
            title.setText(userName);

            listView = (ListView) findViewById(R.id.listview);
            sendButton = (Button) findViewById(R.id.send_comment);
            sendButton.setOnClickListener(this);
            sendButton.setEnabled(false);
            inputEditText = (EditText) findViewById(R.id.comment);
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // The send button stays disabled while the box is empty, so onClick can only
                    // send non-empty text.
                    if (inputEditText.getText().length() == 0) {
                        sendButton.setEnabled(false);
                    } else {
                        sendButton.setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            FaceRelativeLayout mFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
            // Uses the same 420 figure that sendMessage applies to text length.
            mFaceRelativeLayout.setMaxFaceCount(420);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_comment:
                // With no network the text stays in the box and nothing is added to the list.
                if(! NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToast("当前网络不可用，请检查网络设置");
                } else {
                    sendMessage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FaceRelativeLayout mFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
        // Back first closes an open face panel; only when hideFacePanel returns false does the key
        // reach the default handling and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFaceRelativeLayout.hideFacePanel()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sendMessage() {
        String str = inputEditText.getText().toString();
        // A 421-character text is rejected with a toast and left in the input box; text of 1 to
        // 420 characters is sent.
        if (str.length() > 420) {
            ToastUtil.showToast("字数不得超过420,请重新编辑之后发送！");
        } else if (str.length() > 0) {
            final ChatMsgEntity entity = new ChatMsgEntity();
            // A false msgType makes the adapter draw the right-side layout. setSend(true) hides
            // the retry icon until the server reply decides the final state. The timestamp is in
            // seconds, matching the ten-minute gap check in getView.
            entity.setMsgType(false);
            entity.setText(str);
            entity.setSend(true);
            entity.setAvatar(myAvatar);
            final long timeInSeconds = System.currentTimeMillis() / 1000;
            entity.setTimestamp(String.valueOf(timeInSeconds));
            messages.add(entity);
            inputEditText.setText("");
            // The new entry is last, so size - 1 is its position; that same position is what the
            // retry dialog passes on a resend.
            sendMessageToServer(myUserId, userId, token, messages.size() - 1);
        }
    }

    private void saveMessages() {
        // The whole message list is written on every save, replacing the previous file content.
        String jsonString = toJsonString();
        Log.d("TestFile", "toJSONString" + jsonString);
        if (jsonString != null) {
            String contentEncode = AnzoTool.encodeString(this, jsonString);
            SeasonUtil.writeFile("chat/" + myUserId + "/" + userId + ".json", contentEncode);
        }
    }

    private String toJsonString() {
        ChatMsgListModel model = new ChatMsgListModel();
        model.setData(messages);
        Log.d("TestFile", "mDataArrays.size" + messages.size());
        String json = JSON.toJSONString(model, SerializerFeature.BrowserCompatible);
        return json;
    }

    // moves this conversation to the top of the stored chat list
    private String buildChatListJson() {
        ChatListModel allChatModel = new ChatListModel();
        ChatListItemModel chatListItem = new ChatListItemModel();
        // With no messages there is no last message to show, so null is returned and saveChatList
        // writes nothing.
        if (messages.size() > 0) {
            ChatMsgEntity entity = messages.get(messages.size() - 1);
            chatListItem.setAvatar(userAvatar);
            chatListItem.setName(userName);
            chatListItem.setLastMsg(entity.getText());
            chatListItem.setLasttime(String.valueOf(entity.getTimestamp()));
            // The entry's text and time come from the newest message; newMsg is reset to "0"
            // because this conversation is on screen.
            chatListItem.setNewMsg("0");
            chatListItem.setUserid(userId);
            String result;
            try {
                String chatListContent = SeasonUtil.readFile(this, "chat/" + myUserId + "/chatlist.json");
                if (chatListContent != null && !chatListContent.equals("")) {
                    String contentDecode = AnzoTool.decodeString(this, chatListContent);
                    allChatModel = ApiClient.parseJson(contentDecode, ChatListModel.class);
                    if (allChatModel != null) {
                        if (allChatModel.getData() != null && allChatModel.getData().size() > 0) {
                            chatList = allChatModel.getData();
                            // Breaking right after the removal keeps the for-each loop from
                            // advancing over a modified list. For example, stored [A, B, C] with
                            // userId B becomes [B', A, C].
                            for (ChatListItemModel temp : chatList) {
                                if (temp.getUserid().equals(userId)) {
                                    chatList.remove(temp);
                                    break;
                                }
                            }
                            chatList.addFirst(chatListItem);
                            allChatModel.setData(chatList);
                        } else {
                            // A stored list that parses but has no entries gets this
                            // conversation as its only entry.
                            chatList = new LinkedList<ChatListItemModel>();
                            chatList.add(chatListItem);
                            allChatModel.setData(chatList);
                        }
                    } else {
                        // If the decoded text does not parse, null is returned, so the stored chat
                        // list is left as it was.
                        return null;
                    }
                } else {
                    chatList.add(chatListItem);
                    allChatModel.setData(chatList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Reached only when the stored list was read and updated without an exception.
            result = JSON.toJSONString(allChatModel, SerializerFeature.BrowserCompatible);
            return result;
        } else {
            return null;
        }
    }

    private void saveChatList() {
        String result = buildChatListJson();
        if (result != null) {
            String contentEncode = AnzoTool.encodeString(this, result);
            SeasonUtil.writeFile("chat/" + myUserId + "/chatlist.json", contentEncode);
            // Counts every message in memory as saved, so a later loadMessages appends only file
            // entries past this point.
            lastSavedIndex = messages.size() - 1;
        }
    }

    private void loadMessages() {
        try {
            // A read, decode or parse failure is caught below and leaves messages unchanged.
            String contentDecode = AnzoTool.decodeString(this, SeasonUtil.readFile(this, "chat/" + myUserId + "/" + userId + ".json"));
            ChatMsgListModel model = ApiClient.parseJson(contentDecode, ChatMsgListModel.class);
            if (model != null && model.getData() != null) {
                List<ChatMsgEntity> items = model.getData();
                // For example, starting at -1 with 5 stored items, all 5 are added and the index
                // becomes 4; a later file of 7 items adds only items 5 and 6.
                for (int i = lastSavedIndex + 1; i < items.size(); i++) {
                    ChatMsgEntity entity = items.get(i);
                    messages.add(entity);
                }
                lastSavedIndex = items.size() - 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The entity is taken once here, so every callback below updates that same message object.
     */
    private void sendMessageToServer(String myUserId, String userId, String token, final int index) {
        final ChatMsgEntity entity = messages.get(index);
        RequestParams params = new RequestParams();
        params.put("from_userid", myUserId);
        params.put("to_userid", userId);
        params.put("token", token);
        params.put("content", entity.getText());
        // Only text messages are sent, always with type "1".
        params.put("type", "1");
        ApiClient.post(this, ApiClient.URL_SEND_MESSAGE, params, new JsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // sendStatus "1" makes getView show the progress spinner on this row.
                entity.setSendStatus("1");
                adapter.notifyDataSetChanged();
                if (listView.getChildCount() + 1 < listView.getCount()) {
                    listView.setSelection(listView.getCount() - 1);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                if(content!=null){
                    StatuModel model = ApiClient.parseJson(content,StatuModel.class);
                    if(model!=null) {
                        // Code 200 marks the message sent. Codes 700 and 701 and any other code
                        // mark it unsent with their own toast, which makes getView show the retry
                        // icon.
                        if(model.getCode().equals("200")) {
                            entity.setSend(true);
                        } else if(model.getCode().equals("700")) {
                            entity.setSend(false);
                            ToastUtil.showToast("不能给自己发消息哦!");
                        } else if(model.getCode().equals("701")) {
                            entity.setSend(false);
                            ToastUtil.showToast("对方不接受陌生人消息");
                        } else {
                            entity.setSend(false);
                            ToastUtil.showToast("发送失败，请重试");
                        }
                    } else {
                        entity.setSend(false);
                        ToastUtil.showToast("发送失败，请重试");
                    }
                    // Resetting sendStatus to "0" hides the spinner. The message file is written
                    // before the chat list, whose entry takes its last message from the same
                    // in-memory list.
                    entity.setSendStatus("0");
                    adapter.notifyDataSetChanged();
                    saveMessages();
                    // Set so onPause writes the chat list again.
                    needsSave = true;
                    saveChatList();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                // A failed request leaves the message in the list as unsent, so its retry icon
                // appears.
                entity.setSend(false);
                entity.setSendStatus("0");
                adapter.notifyDataSetChanged();
                ToastUtil.showToast("发送失败，请重试");
                // Saved like a reply, so the unsent message and its retry icon survive a reload.
                saveMessages();
                needsSave = true;
                saveChatList();
            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        // Set by send results and broadcasts, so pausing writes the chat list that reflects the
        // newest message.
        if (needsSave) {
            saveChatList();
        }
        InputMethodManager manager = ((InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE));
        // Hides the soft keyboard tied to the input box when the screen is left.
        manager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads emoji data only when either shared list is empty, so getFaceSpannable has faces to
        // match.
        if (EmojiManager.faceList.size() == 0 || EmojiManager.categoryList.size() == 0) {
            EmojiManager.getInstance().init(getApplication());
        }
        PageTracker.onResume(this);
    }

    @Override
    public void finish() {
        super.finish();
        if (inputEditText != null) {
            // Clears focus from the input after finishing, when onCreate bound it.
            inputEditText.clearFocus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from unregistering are swallowed, so onDestroy does not fail over the
            // receiver.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * msgType true maps to the left layout for the other user, and false to the right layout for
     * the signed-in user.
     */
    public interface ChatConstants {
        public static final int VIEW_TYPE_LEFT = 0;
        public static final int VIEW_TYPE_RIGHT = 1;
    }

    /**
     * Renders rows straight from the activity's list, using the activity's avatars, ids and retry
     * sending through the inner-class link.
     */
    public class ChatAdapter extends BaseAdapter {
        private List<ChatMsgEntity> messages;
        private LayoutInflater inflater;
        private Context context;

        public ChatAdapter(Context context, List<ChatMsgEntity> messages) {
            this.messages = messages;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            ChatMsgEntity entity = messages.get(position);
            // Returning the side here lets the ListView hand getView only recycled rows of the
            // same layout.
            return entity.getMsgType() ? ChatConstants.VIEW_TYPE_LEFT : ChatConstants.VIEW_TYPE_RIGHT;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ChatMsgEntity entity = messages.get(position);
            final boolean isLeft = entity.getMsgType();
            boolean isSend = entity.isSend();
            ViewHolder viewHolder = null;
            // A recycled view already has the layout for this row's side, so only new views are
            // inflated, and their lookups are cached in a ViewHolder tag.
            if (convertView == null) {
                if (isLeft) {
                    convertView = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
                } else {
                    convertView = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
                }
                viewHolder = new ViewHolder();
                viewHolder.sendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
                viewHolder.content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                viewHolder.content.setMaxWidth(maxBubbleWidth);
                viewHolder.sendStatusIcon = (ImageView) convertView.findViewById(R.id.send_status);
                viewHolder.sendingProgress = (ProgressBar) convertView.findViewById(R.id.sending);
                viewHolder.isLeft = isLeft;
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // hide the time label when the previous message is less than ten minutes older
            if (position > 0) {
                if (messages.size() > 1) {
                    try {
                        long lastMsgTime = Long.valueOf(messages.get(position - 1).getTimestamp());
                        long currentMsgTime = Long.valueOf(entity.getTimestamp());
                        long delta = Math.abs(currentMsgTime - lastMsgTime);
                        if(delta < 600L){
                            viewHolder.sendTime.setVisibility(View.GONE);
                        } else {
                            viewHolder.sendTime.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){

                    }
                }
            } else if (position == 0) {
                viewHolder.sendTime.setVisibility(View.VISIBLE);
            }
            if (entity.getTimestamp() != null) {
                viewHolder.sendTime.setText(SeasonUtil.formatTime(entity.getTimestamp()));
            }
            if (entity.getText() != null) {
                SpannableString spannableString = EmojiManager.getInstance().getFaceSpannable(context, entity.getText());
                viewHolder.content.setText(spannableString);
            }
            if (isLeft) {
                // Left rows show the partner's avatar and right rows the signed-in user's, and a
                // tap opens that person's home page.
                ImageLoader.getInstance().displayImage(userAvatar, viewHolder.avatar, PathConfig.avatarOptions);
            } else {
                ImageLoader.getInstance().displayImage(myAvatar, viewHolder.avatar, PathConfig.avatarOptions);
            }
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ChatActivity.this, PersonalHomePageActivity.class);
                    if (isLeft) {
                        intent.putExtra("user_id", userId);
                    } else {
                        intent.putExtra("user_id", myUserId);
                    }
                    startActivity(intent);
                }
            });

            // Confirming resends the text stored at this row's position, after a network check,
            // and shows the spinner at once.
            viewHolder.sendStatusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
                    builder.setMessage("确认重发该消息吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if(! NetworkUtil.isNetworkAvailable()) {
                                ToastUtil.showToast("当前网络不可用，请检查网络设置");
                            } else {
                                messages.get(position).setSendStatus("1");
                                adapter.notifyDataSetChanged();
                                sendMessageToServer(myUserId, userId, token, position);
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });

            // isSend was read at the top of getView; when it is false, the retry icon is shown.
            if (isSend) {
                viewHolder.sendStatusIcon.setVisibility(View.GONE);
            } else {
                viewHolder.sendStatusIcon.setVisibility(View.VISIBLE);
            }

            // The spinner shows only while sendStatus is "1", the value set when a request starts.
            if (entity.getSendStatus() != null && entity.getSendStatus().equals("1")) {
                viewHolder.sendingProgress.setVisibility(View.VISIBLE);
            } else {
                viewHolder.sendingProgress.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the child views found once at inflation, so recycled rows skip findViewById.
         */
        class ViewHolder {
            public ImageView avatar;
            public TextView sendTime;
            public TextView content;
            public ImageView sendStatusIcon;
            public ProgressBar sendingProgress;
            public boolean isLeft = true;
        }
    }

    // reloads messages that the pull service has written to the local file
    public class BroadcastMain extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadMessages();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                if (listView.getChildCount() + 1 < listView.getCount()) {
                    listView.setSelection(listView.getCount() - 1);
                }
            }
            needsSave = true;
        }
    }
}
