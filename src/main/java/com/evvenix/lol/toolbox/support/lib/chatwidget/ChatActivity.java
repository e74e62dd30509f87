/*
 * Shows a one-to-one chat with another user, keeps the conversation in a local per-user file, and
 * sends new messages to the server. onCreate reads the signed-in user's id, token and avatar,
 * takes the partner from the intent extras, and fills mDataArrays from the local file. That same
 * list backs ChatMsgAdapter, so every change reaches the screen through notifyDataSetChanged.
 * Sending appends an entity and requests it through LolClientApi, and every answer rewrites both
 * the conversation file and the chat list file. A broadcast receiver reloads the conversation file
 * when new messages are announced, and mLastIndex keeps those reloads from adding entries twice.
 */
package com.evvenix.lol.toolbox.support.lib.chatwidget;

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
import com.evvenix.base.AppEngine;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.GlobalFunction;
import com.evvenix.lol.core.UMengAgent;
import com.pelrodex.user.account.UserManager;
import com.evvenix.lol.model.ChatListModel;
import com.evvenix.lol.model.ChatMsgListModel;
import com.evvenix.lol.model.StatuModel;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.component.http.HttpResponseHandler;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.lib.facewidget.FaceConversionUtil;
import com.evvenix.lol.support.lib.facewidget.FaceRelativeLayout;
import com.evvenix.lol.ui.BaseActivity;
import com.pelrodex.user.personalhome.activity.PersonalHomePageActivity;
import com.evvenix.support.component.util.AnzoTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

public class ChatActivity extends BaseActivity implements View.OnClickListener
{
    private ListView mListView;
    private ChatMsgAdapter mAdapter;
    /**
     * Holds every message shown in the list, oldest first. The adapter shares this list rather
     * than copying it, and list positions are used as message indexes when sending and resending.
     */
    private List<ChatMsgListModel.ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgListModel.ChatMsgEntity>();
    private EditText mEditTextContent;
    private Button mBtnSend;
    BroadcastMain receiver;

    /**
     * Rebuilt from chatlist.json each time generateChatListJson runs. It holds one summary entry
     * per conversation partner, with the most recent conversation first.
     */
    private LinkedList<ChatListModel.ChatListItemModel> mChatList = new LinkedList<ChatListModel.ChatListItemModel>();
    private String mtoken;
    private String mUserId;
    private String mUserAvatar;
    private String mToUserId;
    private String mToUserName;
    private String mToUserAvatar;

    /**
     * Starts at 300, but onCreate replaces it with AndroidApiUtils.getChatFormWidth before any row
     * is built. Each row uses it as the maximum width of the message text.
     */
    private int mChatFormWidth = 300;
    /**
     * Set to true after a send finishes or a broadcast arrives, so that onPause refreshes the chat
     * list file.
     */
    private boolean isModified = false;

    private int mLastIndex = -1; //上一次读取最后一条信息的序号

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat);
        // Keeps the keyboard hidden when the screen opens, so the message list is not covered at
        // start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(0);

        // The receiver is registered before the login check, so it exists even when the activity
        // finishes at once; onDestroy unregisters it in every case.
        receiver = new BroadcastMain();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evvenix.lol.service.PullMessageService");
        registerReceiver(receiver, filter);

        // Clears the stored unread-message marker because this conversation is now open.
        UserManager.setExtraInfo("user_unread_msg", null);
        mUserId = AppEngine.getInstance().getUserInfoHelper().getUserId();
        // Without a signed-in user id the activity finishes, and the views and the adapter are
        // never set up.
        if (TextUtils.isEmpty(mUserId))
        {
            finish();
        }
        else
        {
            mtoken = AppEngine.getInstance().getUserInfoHelper().getToken();
            mUserAvatar = AppEngine.getInstance().getUserInfoHelper().getUser().getAvatar();
            mChatFormWidth = AndroidApiUtils.getChatFormWidth(this);
            findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    finish();
                }
            });

            // initView must run before setUpView because setUpView uses mListView, which only
            // initView assigns.
            initView();

            setUpView();
        }
    }

    private void setUpView()
    {
        // Loads the saved messages into mDataArrays before the adapter is created, so the first
        // layout already shows them.
        getLocalChat();
        mAdapter = new ChatMsgAdapter(this, mDataArrays);
        mListView.setAdapter(mAdapter);

        // Jumps to the last message only when the list holds more items than its visible children
        // plus one. For example, with 8 visible rows and 20 messages, 9 < 20 is true, so the list
        // scrolls to index 19.
        if (mListView.getChildCount() + 1 < mListView.getCount())
        {
            mListView.setSelection(mListView.getCount() - 1);
        }
    }

    public void initView()
    {
        Bundle bundle = getIntent().getExtras();
        mToUserId = bundle.getString("userid");
        mToUserName = bundle.getString("username");
        mToUserAvatar = bundle.getString("useravatar");
        // Records the open conversation partner in shared global state, and it is assigned even
        // when the id is null.
        GlobalDefine.mCurr_chat_from_userid = mToUserId;
        if (mToUserId == null)
        {
            return;
        }

        TextView tv = (TextView) findViewById(R.id.banner_title);
        tv.setText(mToUserName);

        mListView = (ListView) findViewById(R.id.listview);
        mBtnSend = (Button) findViewById(R.id.send_comment);
        mBtnSend.setOnClickListener(this);
        // The send button starts disabled and is enabled only while the input holds at least one
        // character, so send() is not normally reached with empty text.
        mBtnSend.setEnabled(false);
        mEditTextContent = (EditText) findViewById(R.id.comment);

        mEditTextContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                if (mEditTextContent.getText().length() == 0)
                {
                    mBtnSend.setEnabled(false);
                }
                else
                {
                    mBtnSend.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        FaceRelativeLayout mFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
        // Uses the same limit of 420 that send() enforces for the message length.
        mFaceRelativeLayout.setMaxFaceCount(420);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.send_comment:
                // Without a network connection nothing is appended, and the typed text stays in
                // the input.
                if (!NetworkUtil.isConnect())
                {
                    ToastUtil.showToast("当前网络不可用，请检查网络设置");
                }
                else
                {
                    send();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // When hideFacePanel returns true, the back press is consumed and the activity stays
            // open; otherwise the default back handling runs.
            if (((FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout)).hideFacePanel())
            {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void send()
    {
        String contString = mEditTextContent.getText().toString();
        // Text longer than 420 characters is rejected, and the input is kept so that it can be
        // shortened. Empty text does nothing.
        if (contString.length() > 420)
        {
            ToastUtil.showToast("字数不得超过420,请重新编辑之后发送！");
        }
        else if (contString.length() > 0)
        {
            ChatMsgListModel.ChatMsgEntity entity = new ChatMsgListModel.ChatMsgEntity();
            // A message type of false marks this as an outgoing message, so the adapter draws it
            // with the right-hand layout.
            entity.setMsgType(false);
            entity.setText(contString);
            // The message starts as sent, which keeps the failure icon hidden while the request is
            // running; the response handler then records the real outcome.
            entity.setSend(true);
            entity.setAvatar(mUserAvatar);

            // Timestamps are stored in seconds, because getView compares the gap between
            // neighbours against 10 * 60 seconds.
            long currentSeconds = System.currentTimeMillis() / (long) 1000;
            entity.setTimestamp(String.valueOf(currentSeconds));

            mDataArrays.add(entity);
            mEditTextContent.setText("");
            // The new entity is the last element, so its index is size - 1. AsyncSendMsg reads the
            // entity back by this index.
            AsyncSendMsg(mUserId, mToUserId, mtoken, mDataArrays.size() - 1);
        }
    }

    /**
     * Writes the whole of mDataArrays, encoded with AnzoTool.encodeString, to
     * chat/<userId>/<toUserId>.json, replacing the previous contents. getLocalChat reads the same
     * path back.
     */
    private void saveChat()
    {
        String mJson = generateJson();
        Log.d("TestFile", "toJSONString" + mJson);
        if (mJson != null)
        {
            String mEncodeJson = AnzoTool.encodeString(ChatActivity.this, mJson);
            GlobalFunction.writeFileToROM("chat/" + mUserId + "/" + mToUserId + ".json", mEncodeJson);
        }
    }

    private String generateJson()
    {
        ChatMsgListModel mChat = new ChatMsgListModel();
        mChat.setData(mDataArrays);
        Log.d("TestFile", "mDataArrays.size" + mDataArrays.size());
        // Serializes a ChatMsgListModel wrapper rather than the bare list, so getLocalChat can
        // parse the file back as ChatMsgListModel.
        String json = JSON.toJSONString(mChat, SerializerFeature.BrowserCompatible);
        return json;
    }

    /**
     * Builds the new chatlist.json content: it loads the existing list, removes the current
     * partner's entry and puts a fresh one first. It returns null when there are no messages, when
     * the stored file cannot be parsed, or when any exception occurs; in each of those cases
     * updateChatList writes nothing.
     */
    private String generateChatListJson()
    {
        String json = null;
        ChatListModel mList = new ChatListModel();
        ChatListModel.ChatListItemModel newItem = new ChatListModel.ChatListItemModel();

        if (mDataArrays.size() > 0)
        {
            // The summary is taken from the last message, whichever side sent it, and its
            // new-message count is reset to "0" because the conversation is open.
            ChatMsgListModel.ChatMsgEntity mchat = mDataArrays.get(mDataArrays.size() - 1);
            newItem.setAvatar(mToUserAvatar);
            newItem.setName(mToUserName);
            newItem.setLastMsg(mchat.getText());
            newItem.setLasttime(String.valueOf(mchat.getTimestamp()));
            newItem.setNewMsg("0");
            newItem.setUserid(mToUserId);
            try
            {
                String chatJs = GlobalFunction.getTextFromLocal(this, "chat/" + mUserId + "/chatlist.json");
                if (chatJs != null && (!chatJs.equals("")))
                {
                    String decodeJs = AnzoTool.decodeString(this, chatJs);
                    mList = LolClientApi.parseJsonObject(decodeJs, ChatListModel.class);
                    if (mList != null && mList.getData() != null && mList.getData().size() > 0)
                    {
                        mChatList = mList.getData();
                        // Removes at most one earlier entry for this partner. The loop breaks
                        // right after removing it, which keeps the iterator from being advanced
                        // over the changed list. A stored entry with a null user id makes equals
                        // throw, which lands in the catch block and returns null.
                        Iterator<ChatListModel.ChatListItemModel> iter = mChatList.iterator();
                        while (iter.hasNext())
                        {
                            ChatListModel.ChatListItemModel mItem = iter.next();
                            if (mItem.getUserid().equals(mToUserId))
                            {
                                mChatList.remove(mItem);
                                break;
                            }
                        }
                        // Putting the entry at the front keeps the list ordered by latest
                        // activity. For example, partners [B, A, C] with a message to A become [A,
                        // B, C].
                        mChatList.addFirst(newItem);
                        mList.setData(mChatList);
                    }
                    else if (mList != null)
                    {
                        // A file that exists but holds no entries gets the current conversation
                        // as its only entry.
                        mChatList = new LinkedList<ChatListModel.ChatListItemModel>();
                        mChatList.add(newItem);
                        mList.setData(mChatList);
                    }
                    else
                    {
                        // A file that cannot be parsed makes this return null, and
                        // updateChatList then writes nothing.
                        return null;
                    }
                }
                else
                {
                    // When there is no stored list yet, the file gets a single entry for this
                    // partner.
                    mChatList.add(newItem);
                    mList.setData(mChatList);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
            json = JSON.toJSONString(mList, SerializerFeature.BrowserCompatible);
        }
        return json;
    }

    private void updateChatList()
    {
        String mlistJson = generateChatListJson();
        if (mlistJson != null)
        {
            String encodeJs = AnzoTool.encodeString(ChatActivity.this, mlistJson);
            GlobalFunction.writeFileToROM("chat/" + mUserId + "/chatlist.json", encodeJs);
            // Marks every message now in memory as already loaded, so the next getLocalChat
            // appends only file entries beyond this index.
            mLastIndex = mDataArrays.size() - 1;
        }
    }

    /**
     * Appends the entries of the conversation file whose index is greater than mLastIndex, then
     * moves mLastIndex to the file's last index. Any exception while reading, decoding or parsing
     * is printed and leaves mDataArrays unchanged.
     */
    private void getLocalChat()
    {
        try
        {
            String encodeJs = GlobalFunction.getTextFromLocal(ChatActivity.this, "chat/" + mUserId + "/" + mToUserId + ".json");
            String decodeJs = AnzoTool.decodeString(ChatActivity.this, encodeJs);
            ChatMsgListModel chatMsgModel = LolClientApi.parseJsonObject(decodeJs, ChatMsgListModel.class);
            if (chatMsgModel != null && chatMsgModel.getData() != null)
            {
                List<ChatMsgListModel.ChatMsgEntity> data = chatMsgModel.getData();
                // With mLastIndex at -1 the whole file is loaded. With mLastIndex at 2 and a file
                // of 5 entries, indexes 3 and 4 are appended and mLastIndex becomes 4.
                for (int i = mLastIndex + 1; i < data.size(); i++)
                {
                    ChatMsgListModel.ChatMsgEntity item = data.get(i);
                    mDataArrays.add(item);
                }
                mLastIndex = data.size() - 1;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the message held at the given index with the user's token, and reuses that same entity
     * on a resend instead of appending a new one. The final position lets the handler update the
     * right entity after the request returns.
     */
    private void AsyncSendMsg(String from_userid, String to_userid, String token, final int position)
    {
        final ChatMsgListModel.ChatMsgEntity entity = mDataArrays.get(position);
        RequestParams requestParams = new RequestParams();
        requestParams.put("from_userid", from_userid);
        requestParams.put("to_userid", to_userid);
        requestParams.put("token", token);
        requestParams.put("content", entity.getText());
        requestParams.put("type", "1");
        LolClientApi.get(this, LolClientApi.SEND_MESSAGE_URL, requestParams, new HttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                // A null response body leaves the entity as it is and skips the saves below.
                if (responseString != null)
                {
                    StatuModel model = LolClientApi.parseJsonObject(responseString, StatuModel.class);
                    if (model != null)
                    {
                        // Only code "200" counts as delivered. Codes "700" and "701" show their
                        // own messages, and any other code, or a body that cannot be parsed, shows
                        // the generic retry message. In every one of these cases the message is
                        // marked as not sent.
                        if (model.getCode().equals("200"))
                        {
                            entity.setSend(true);
                        }
                        else if (model.getCode().equals("700"))
                        {
                            entity.setSend(false);
                            ToastUtil.showToast("不能给自己发消息哦!");
                        }
                        else if (model.getCode().equals("701"))
                        {
                            entity.setSend(false);
                            ToastUtil.showToast("对方不接受陌生人消息");
                        }
                        else
                        {
                            entity.setSend(false);
                            ToastUtil.showToast("发送失败，请重试");
                        }
                    }
                    else
                    {
                        entity.setSend(false);
                        ToastUtil.showToast("发送失败，请重试");
                    }
                    // A status of "0" hides the progress spinner. The status is then stored with
                    // the message, because saveChat runs next and writes it to the file.
                    entity.setSendStatus("0");
                    mAdapter.notifyDataSetChanged();
                    saveChat();
                    isModified = true;
                    // updateChatList also moves mLastIndex to the end of mDataArrays, so a later
                    // broadcast reload does not add this message again.
                    updateChatList();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                entity.setSend(false);
                ToastUtil.showToast("发送失败，请重试");
                entity.setSendStatus("0");
                mAdapter.notifyDataSetChanged();
                saveChat();
                isModified = true;
                updateChatList();
            }

            @Override
            public void onStart()
            {
                super.onStart();
                // A status of "1" makes getView show the progress spinner for this message until
                // the response arrives.
                entity.setSendStatus("1");
                mAdapter.notifyDataSetChanged();
                if (mListView.getChildCount() + 1 < mListView.getCount())
                {
                    mListView.setSelection(mListView.getCount() - 1);
                }
            }
        });
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        UMengAgent.onPause(this);
        // The chat list file is only rewritten when a send finished or a broadcast arrived while
        // the screen was open.
        if (isModified)
        {
            updateChatList();
        }

        // 未登录时页面未初始化，输入框为空
        if (mEditTextContent != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Loads the emoji data when either map is empty, because getView needs it to turn message
        // text into images.
        if ((FaceConversionUtil.emojiMap.size() == 0) || (FaceConversionUtil.emojis.size() == 0))
        {
            FaceConversionUtil.getInstace().getFileText(getApplication());//初始化表情图片
        }
        UMengAgent.onResume(this);
    }

    @Override
    public void finish()
    {
        super.finish();
        if (mEditTextContent != null)
        {
            mEditTextContent.clearFocus();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            // Any exception from unregistering is ignored.
            unregisterReceiver(receiver);
        } catch (Exception e)
        {

        }
    }

    /**
     * Reacts to broadcasts with the pull service's action by reloading the conversation file and
     * scrolling to the end. It sets isModified even when nothing new was loaded.
     */
    public class BroadcastMain extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            getLocalChat();
            // The adapter is null when the activity finished early because there was no signed-in
            // user.
            if (mAdapter != null)
            {
                mAdapter.notifyDataSetChanged();
                if (mListView.getChildCount() + 1 < mListView.getCount())
                {
                    mListView.setSelection(mListView.getCount() - 1);
                }
            }
            isModified = true;
        }
    }

    public class ChatMsgAdapter extends BaseAdapter
    {
        /**
         * This is the same list object as mDataArrays, so appends made in the activity appear
         * after notifyDataSetChanged without any copying.
         */
        private List<ChatMsgListModel.ChatMsgEntity> coll;// 消息对象数组
        private LayoutInflater mInflater;
        private Context context;

        class ViewHolder
        {
            public TextView tvSendTime;// 发送时间
            public TextView tvContent;//ChatMsgListModel.ChatMsgEntity.getText()内容
            public ImageView ivUserHead;//用户头像
            public ImageView ivSendFailed;//是否发送成功
            public ProgressBar pbSending;//发送中效果
            public boolean isComMsg = true;// 是否为收到的消息
        }

        public ChatMsgAdapter(Context context, List<ChatMsgListModel.ChatMsgEntity> coll)
        {
            this.coll = coll;
            mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount()
        {
            return coll.size();
        }

        @Override
        public Object getItem(int position)
        {
            return coll.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Received messages map to IMVT_COM_MSG (0) and outgoing ones to IMVT_TO_MSG (1), so a
         * recycled view always comes from a row of the same side and has the matching layout.
         */
        public int getItemViewType(int position)
        {
            ChatMsgListModel.ChatMsgEntity entity = coll.get(position);

            if (entity.getMsgType())
            {
                return IMsgViewType.IMVT_COM_MSG;
            }
            else
            {
                return IMsgViewType.IMVT_TO_MSG;
            }

        }

        @Override
        public int getViewTypeCount()
        {
            // This must match the number of values getItemViewType can return, which is 0 and 1.
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ChatMsgListModel.ChatMsgEntity entity = coll.get(position);
            final boolean isComMsg = entity.getMsgType();
            boolean isSend = entity.isSend();
            ViewHolder viewHolder = null;
            if (convertView == null)
            {
                // Received messages use the left-hand layout and outgoing ones the right-hand
                // layout. The layout is chosen only when a new view is inflated.
                if (isComMsg)
                {
                    convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
                }
                else
                {
                    convertView = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
                }

                viewHolder = new ViewHolder();
                viewHolder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                viewHolder.tvContent.setMaxWidth(mChatFormWidth);
                viewHolder.ivSendFailed = (ImageView) convertView.findViewById(R.id.send_status);
                viewHolder.pbSending = (ProgressBar) convertView.findViewById(R.id.sending);
                viewHolder.isComMsg = isComMsg;
                viewHolder.ivUserHead = (ImageView) convertView.findViewById(R.id.iv_userhead);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The time header is hidden when a message is less than 600 seconds after the one
            // before it. For example, neighbours at 1000 and 1500 give a gap of 500 and hide the
            // header, while 1000 and 1700 give 700 and show it.
            if (position > 0)
            {
                if (coll.size() > 1)
                {
                    try
                    {
                        long pre = Long.valueOf(coll.get(position - 1).getTimestamp());
                        long cur = Long.valueOf(entity.getTimestamp());
                        // Math.abs makes the check work even when the previous message has the
                        // later timestamp.
                        if (Math.abs(cur - pre) < 10 * 60)
                        {
                            viewHolder.tvSendTime.setVisibility(View.GONE);
                        }
                        else
                        {
                            viewHolder.tvSendTime.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e)
                    {
                    }
                }
            }
            else if (position == 0)
            {
                // The first message always shows its time header.
                viewHolder.tvSendTime.setVisibility(View.VISIBLE);//允许时间显示
            }

            if (entity.getTimestamp() != null)
            {
                viewHolder.tvSendTime.setText(GlobalFunction.friendlyTime(entity.getTimestamp()));
            }

            if (entity.getText() != null)
            {
                SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context,
                        entity.getText());
                viewHolder.tvContent.setText(spannableString);
            }

            // Received rows show the partner's avatar and outgoing rows the user's own. A tap on
            // the avatar opens the home page of the same person.
            if (isComMsg)
            {
                ImageLoader.getInstance().displayImage(mToUserAvatar, viewHolder.ivUserHead,
                        GlobalDefine.avatarImageOption);  //更新用户头像
            }
            else
            {
                ImageLoader.getInstance().displayImage(mUserAvatar, viewHolder.ivUserHead,
                        GlobalDefine.avatarImageOption);  //更新用户头像
            }

            viewHolder.ivUserHead.setOnClickListener(new View.OnClickListener()       //跳转用户主页
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(ChatActivity.this, PersonalHomePageActivity.class);
                    if (isComMsg)
                    {
                        intent.putExtra("user_id", mToUserId);
                    }
                    else
                    {
                        intent.putExtra("user_id", mUserId);
                    }
                    startActivity(intent);
                }
            });

            // The listener is attached to every row, but the icon can only be tapped while it is
            // visible, which is when the message is marked as not sent.
            viewHolder.ivSendFailed.setOnClickListener(new View.OnClickListener() //消息发送失败重发
            {
                @Override
                public void onClick(View view)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
                    builder.setMessage("确认重发该消息吗？");
                    builder.setTitle("提示");

                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (!NetworkUtil.isConnect())
                            {
                                ToastUtil.showToast("当前网络不可用，请检查网络设置");
                            }
                            else
                            {
                                // The spinner is turned on before the request starts so that it
                                // shows at once, and AsyncSendMsg then reuses the existing entity
                                // at this position.
                                coll.get(position).setSendStatus("1");
                                mAdapter.notifyDataSetChanged();
                                AsyncSendMsg(mUserId, mToUserId, mtoken, position);
                            }
                        }
                    });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();
                }
            });

            // A message marked as not sent shows the failure icon, which is also the control for
            // resending it.
            if (isSend)
            {
                viewHolder.ivSendFailed.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.ivSendFailed.setVisibility(View.VISIBLE);
            }
            // The spinner shows only while the status is "1"; a null status or "0" hides it.
            if (entity.getSendStatus() != null && entity.getSendStatus().equals("1"))
            {
                viewHolder.pbSending.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.pbSending.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * The view-type values must stay within 0 to 1, as getViewTypeCount returns 2.
     */
    public interface IMsgViewType
    {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }
}
