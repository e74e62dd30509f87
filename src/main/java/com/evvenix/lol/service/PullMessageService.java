/*
 * Pulls a signed-in user's new chat messages from the server in pages, merges them into
 * conversation files on local storage, then tells listeners by broadcast. onStart chooses between
 * a network pull and an immediate broadcast. pullNewMessages sends the stored max message id,
 * groups the returned messages by sender, orders the groups with sortByLatestId and hands them to
 * saveChatList. saveChatList rewrites chat/<uid>/chatlist.json, the conversation summary list, and
 * one chat/<uid>/<sender>.json per sender. The max id kept in the user info is shared state: each
 * page advances it, and the next pull starts from it.
 */
package com.evvenix.lol.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.evvenix.core.AppContext;
import com.evvenix.lol.ApplicationP;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.model.ChatListModel;
import com.evvenix.lol.model.ChatMsgListModel;
import com.evvenix.lol.model.NewMessageModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.support.component.util.AnzoTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Work is driven only by start requests. A start that passes the checks in onStart ends in an
 * ACTION_PULL_MESSAGE broadcast unless the request fails or its response can't be parsed.
 */
public class PullMessageService extends Service {

    /**
     * Action used for every broadcast sent here, each carrying the extra type set to newMsg, to
     * tell listeners the stored message lists may have changed.
     */
    public final static String ACTION_PULL_MESSAGE = "com.evvenix.lol.service.PullMessageService";

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("TAG", "绑定");
        return null;
    }


    @Override
    public void onCreate() {
        Log.i("TAG", "Services onCreate");
        super.onCreate();
    }


    @Override
    public void onStart(Intent intent, int startId) {
        Log.i("TAG", "Services onStart");
        String uid = AppContext.getInstance().getData().getUserId();
        String token = AppContext.getInstance().getData().getToken();
        // A null intent ends the start without any broadcast.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // Without a stored user id and token there is nothing to pull, so nothing is sent.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            return;
        }
        String maxMsg = AppContext.getInstance().getData().getUserInfo().getSmax();
        // A network pull happens only when a max message id is stored and the start intent has no
        // extras. Any extras, or no stored id, skip the server and only broadcast, so listeners
        // reload what is already on disk.
        if (maxMsg != null && bundle == null) {
            pullNewMessages(uid, token, maxMsg);
        } else {
            Intent broadcastIntent = new Intent();
            bundle = new Bundle();
            bundle.putString("type", "newMsg");
            broadcastIntent.putExtras(bundle);
            broadcastIntent.setAction(ACTION_PULL_MESSAGE);
            sendBroadcast(broadcastIntent);
        }
    }

    @Override
    public void onDestroy() {
        Log.i("TAG", "Services onDestory");


        super.onDestroy();
    }

    /**
     * Asks the server for messages to user fid newer than cmax; on a non-empty answer it stores
     * them and broadcasts. It calls itself with the new max id while the server reports more to
     * read, so several pages arrive as a chain of asynchronous requests, each saved and broadcast
     * before the next is sent.
     */
    private void pullNewMessages(final String fid, final String token, String cmax) {
        RequestParams params = new RequestParams();
        params.put("to_userid", fid);
        params.put("token", token);

        params.put("cmax", cmax);
        ApiClient.request(ApplicationP.appContext, ApiClient.NEW_MESSAGE_URL, params, new JsonResponseHandler() {
                    // On failure nothing is broadcast and the stored max id is unchanged, so the
                    // next start asks again from the same point.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        if (responseString != null) {
                            NewMessageModel aModel = ApiClient.parseJson(
                                    responseString, NewMessageModel.class);
                            if (aModel != null && aModel.getData() != null) {

                                NewMessageModel.NewMessageMasterModel dataModel = aModel.getData();
                                String messageCount = dataModel.getMsg_count();
                                // A count of "0" means nothing new: listeners are still told, and
                                // the stored max id is left as it was.
                                if (messageCount.equals("0")) {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent();
                                    bundle.putString("type", "newMsg");
                                    intent.putExtras(bundle);
                                    intent.setAction(ACTION_PULL_MESSAGE);
                                    sendBroadcast(intent);
                                    return;
                                } else {
                                    // Storing the server's max id before the files are written
                                    // means the next request starts after this page, even if the
                                    // file writes below fail.
                                    if (AppContext.getInstance().getData().getUserInfo() != null) {
                                        AppContext.getInstance().getData().getUserInfo().setSmax(dataModel.getMax_msg_id());
                                        AppContext.getInstance().getData().saveUserInfo(AppContext.getInstance().getData().getUserInfo());
                                    }
                                    ArrayList<NewMessageModel.NewMessageMasterModel.MessageItemModel> messageItems = dataModel.getMsgs();
                                    // Sender details arrive as a map keyed by user id; a sender
                                    // missing from it gets no avatar or name.
                                    HashMap<String, JSONObject> users = ApiClient.parseObject(dataModel.getUserInfos(),
                                            HashMap.class);

                                    // Groups the page by sender id, keeping the server's order
                                    // inside each group. Every group created here gets at least
                                    // one entity, which saveChatList relies on when it reads the
                                    // last one.
                                    HashMap<String, List<ChatMsgListModel.ChatMsgEntity>> messageList = new HashMap<String, List<ChatMsgListModel.ChatMsgEntity>>();
                                    for (NewMessageModel.NewMessageMasterModel.MessageItemModel itemModel :
                                            messageItems) {
                                        String fromid = itemModel.getFrom_user_id();
                                        String messageContent = itemModel.getContent();
                                        String timestamp = itemModel.getCreated();
                                        String messageId = itemModel.getId();
                                        JSONObject userInfo = users.get(fromid);
                                        List<ChatMsgListModel.ChatMsgEntity> messages;
                                        // Both branches build the same entity: message type true,
                                        // send true, text, time, id and, when present, the
                                        // sender's small avatar and nickname.
                                        if (messageList.get(fromid) != null) {
                                            messages = messageList.get(fromid);
                                            ChatMsgListModel.ChatMsgEntity entity = new ChatMsgListModel.ChatMsgEntity();
                                            entity.setMsgType(true);
                                            entity.setText(messageContent);
                                            if (userInfo != null && userInfo.getString("avatar_small") != null)
                                                entity.setAvatar(userInfo.getString("avatar_small"));
                                            if (userInfo != null && userInfo.getString("nickname") != null)
                                                entity.setName(userInfo.getString("nickname"));
                                            entity.setSend(true);
                                            entity.setTimestamp(timestamp);
                                            entity.setId(messageId);
                                            messages.add(entity);
                                            messageList.put(fromid, messages);
                                        } else {
                                            messages = new ArrayList<ChatMsgListModel.ChatMsgEntity>();
                                            ChatMsgListModel.ChatMsgEntity entity = new ChatMsgListModel.ChatMsgEntity();
                                            entity.setMsgType(true);
                                            entity.setText(messageContent);
                                            entity.setSend(true);
                                            entity.setTimestamp(timestamp);
                                            if (userInfo != null && userInfo.getString("avatar_small") != null)
                                                entity.setAvatar(userInfo.getString("avatar_small"));
                                            if (userInfo != null && userInfo.getString("nickname") != null)
                                                entity.setName(userInfo.getString("nickname"));
                                            entity.setId(messageId);
                                            messages.add(entity);
                                            messageList.put(fromid, messages);
                                        }
                                    }
                                    // Conversations whose last message has the lower numeric id
                                    // come first. saveChatList visits them in this order, so the
                                    // newest ends up at the head of the list.
                                    messageList = sortByLatestId(messageList);
                                    //保存消息列表和消息内容
                                    String chatListStr = null;
                                    ChatListModel chatListModel = new ChatListModel();
                                    try {
                                        // The stored summary list is passed through
                                        // AnzoTool.decodeString before parsing. A missing or empty
                                        // file, or any exception, leaves the fresh empty model; a
                                        // null parse result is passed on as null, which
                                        // saveChatList handles like an empty list.
                                        chatListStr = SeasonUtil.readFile(ApplicationP.appContext, "chat/" + fid
                                                + "/" + "chatlist.json");
                                        if (chatListStr != null) {
                                            if (!chatListStr.equals("")) {
                                                chatListModel = ApiClient.parseObject(
                                                        AnzoTool.decodeString(ApplicationP.appContext, chatListStr),
                                                        ChatListModel.class);
                                            }
                                        }

                                    } catch (Exception e) {

                                    }

                                    saveChatList(fid, messageList, chatListModel);
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent();
                                    bundle.putString("type", "newMsg");
                                    intent.putExtras(bundle);
                                    intent.setAction(ACTION_PULL_MESSAGE);
                                    sendBroadcast(intent);
                                    // More pages remain: pull again from the max id just stored.
                                    // Each page broadcasts on its own, so listeners may refresh
                                    // several times.
                                    if (dataModel.getMore_for_reading().equals("1")) {
                                        pullNewMessages(fid, token, dataModel.getMax_msg_id());
                                    }
                                }

                            }
                        }

                    }
                }

        );

    }

    /**
     * Merges one page of grouped messages into local storage for user uid. With a stored non-empty
     * summary list, each sender's old item is taken out, its unread count carried over and its
     * conversation file extended. Without one, a new list and fresh conversation files are written
     * from this page alone. Each sender's item is added at the head, so the map's iteration order
     * decides the final order. Every list in messagelist must hold at least one entity.
     */
    public void saveChatList(String uid, HashMap<String, List<ChatMsgListModel.ChatMsgEntity>> messagelist, ChatListModel chatListModel) {
        boolean saveFlag;
        if (chatListModel != null && chatListModel.getData() != null && chatListModel.getData().size() > 0) {
            Iterator iter = messagelist.entrySet().iterator();
            LinkedList<ChatListModel.ChatListItemModel> listItems = chatListModel.getData();
            //新消息的列表內容每个entity代表一个对话的msg,每个msg中entity就是消息（一个对话中的）
            while (iter.hasNext()) {
                saveFlag = false;
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                // Keys become file names under chat/<uid>/. An empty key, or one holding a slash,
                // backslash or NUL, is skipped, so no summary item or file is made for it.
                if (!isFileNamePart(key)) {
                    continue;
                }
                List<ChatMsgListModel.ChatMsgEntity> val = (List<ChatMsgListModel.ChatMsgEntity>) entry.getValue();
                // Unread count to carry over; stays "0" for a sender with no stored item.
                String oldNewMsg = "0";
                for (ChatListModel.ChatListItemModel itemModel : listItems) {
                    if (itemModel.getUserid().equals(key)) {
                        oldNewMsg = itemModel.getNewMsg();
                        // The old item is removed so a fresh one can go at the head below; the
                        // break right after keeps the for-each from advancing over the changed
                        // list.
                        listItems.remove(itemModel);
                        //保存消息内容
                        try {
                            String msgListStr = AnzoTool.decodeString(this,
                                    SeasonUtil.readFile(this, "chat/" + uid
                                            + "/" + key + ".json"));
                            ChatMsgListModel msgListModel = ApiClient.parseObject(msgListStr,
                                    ChatMsgListModel.class);
                            if (msgListModel != null && msgListModel.getData() != null) {
                                List<ChatMsgListModel.ChatMsgEntity> recentList = msgListModel.getData();
                                // New messages are appended after the stored history.
                                recentList.addAll(val);
                                //保存msg的数据
                                ChatMsgListModel chatMsgListModel = new ChatMsgListModel();
                                chatMsgListModel.setData(recentList);
                                msgListStr = AnzoTool
                                        .encodeString(
                                                this,
                                                JSON.toJSONString(
                                                        chatMsgListModel,
                                                        SerializerFeature.BrowserCompatible));
                                SeasonUtil.writeFile(
                                        "chat/" + uid + "/"
                                                + key + ".json",
                                        msgListStr);
                                // Marks that the stored file was updated, so the fresh-file
                                // write below is skipped.
                                saveFlag = true;
                            }
                        } catch (Exception e) {
                            // A read, decode or parse failure is only logged; saveFlag stays
                            // false, so the file is rewritten below with just this page.
                            e.printStackTrace();
                        }


                        break;
                    }
                }

                // The summary item shows this page's last message for the sender; its avatar and
                // name come from that entity and may be null.
                ChatMsgListModel.ChatMsgEntity lastEntity = val.get(val.size() - 1);
                ChatListModel.ChatListItemModel itemChatModel = new ChatListModel.ChatListItemModel();
                itemChatModel.setAvatar(lastEntity.getAvatar());
                itemChatModel.setLastMsg(lastEntity.getText());
                itemChatModel.setLasttime(lastEntity.getTimestamp());
                itemChatModel.setName(lastEntity.getName());
                try {
                    int temp = val.size();
                    // Unread count is the page size plus the carried-over count: 2 new messages on
                    // a stored "3" give "5". A non-numeric stored count leaves the item's count
                    // unset.
                    int newMsg = Integer.valueOf(oldNewMsg);
                    itemChatModel.setNewMsg(temp + newMsg + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                itemChatModel.setUserid(key);
                // Adding at the head moves the conversation to the top. Since sortByLatestId
                // ordered senders by ascending last id, the sender with the highest id ends up
                // first.
                listItems.addFirst(itemChatModel);
                // A sender not in the stored list, or whose stored file could not be updated, gets
                // a new file holding only this batch.
                if (saveFlag == false) {
                    //保存消息内容
                    ChatMsgListModel chatMsgListModel = new ChatMsgListModel();
                    chatMsgListModel.setData(val);
                    String msgListStr = AnzoTool.encodeString(this,
                            JSON.toJSONString(chatMsgListModel, SerializerFeature.BrowserCompatible));
                    SeasonUtil.writeFile(
                            "chat/" + uid + "/"
                                    + key + ".json", msgListStr);
                }
            }
            // Untouched conversations stay after the updated ones, in their old order; the whole
            // list goes through AnzoTool.encodeString and replaces chatlist.json.
            chatListModel.setData(listItems);
            String saveStr = JSON.toJSONString(chatListModel, SerializerFeature.BrowserCompatible);
            if (saveStr != null) {
                saveStr = AnzoTool.encodeString(
                        ApplicationP.appContext, saveStr);
                SeasonUtil.writeFile("chat/" + uid
                        + "/" + "chatlist.json", saveStr);
            }
        } else {
            // No usable stored list: the summary is built from this page alone, and each sender's
            // file is overwritten with only the new messages.
            Iterator iter = messagelist.entrySet().iterator();
            LinkedList<ChatListModel.ChatListItemModel> listItems = new LinkedList<ChatListModel.ChatListItemModel>();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                if (!isFileNamePart(key)) {
                    continue;
                }
                List<ChatMsgListModel.ChatMsgEntity> val = (List<ChatMsgListModel.ChatMsgEntity>) entry.getValue();
                ChatMsgListModel.ChatMsgEntity lastEntity = val.get(val.size() - 1);
                ChatListModel.ChatListItemModel itemChatModel = new ChatListModel.ChatListItemModel();
                itemChatModel.setAvatar(lastEntity.getAvatar());
                itemChatModel.setLastMsg(lastEntity.getText());
                itemChatModel.setLasttime(lastEntity.getTimestamp());
                itemChatModel.setName(lastEntity.getName());
                // Every message in the page counts as unread, so 4 messages give "4".
                itemChatModel.setNewMsg(val.size() + "");
                itemChatModel.setUserid(key);
                listItems.addFirst(itemChatModel);
                //保存消息内容
                ChatMsgListModel chatMsgListModel = new ChatMsgListModel();
                chatMsgListModel.setData(val);
                String msgListStr = AnzoTool.encodeString(this,
                        JSON.toJSONString(chatMsgListModel, SerializerFeature.BrowserCompatible));
                SeasonUtil.writeFile(
                        "chat/" + uid + "/"
                                + key + ".json", msgListStr);
            }
            // A null model from the caller is replaced so the list can still be saved.
            if (chatListModel == null) {
                chatListModel = new ChatListModel();
            }
            chatListModel.setData(listItems);
            String saveStr = JSON.toJSONString(chatListModel, SerializerFeature.BrowserCompatible);
            if (saveStr != null) {
                saveStr = AnzoTool.encodeString(ApplicationP.appContext, saveStr);
                SeasonUtil.writeFile("chat/" + uid + "/" + "chatlist.json", saveStr);
            }
        }

    }

    /**
     * Accepts a sender id as a single file-name segment: non-empty and free of '/', '\\' and NUL.
     * For example "1024" passes, while "a/b" fails.
     */
    private static boolean isFileNamePart(String name) {
        return !TextUtils.isEmpty(name) && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf('\0') < 0;
    }

    /**
     * Returns the groups reordered by the numeric id of each group's last entity, lowest first, in
     * a LinkedHashMap so the order survives; the cast to HashMap works because LinkedHashMap
     * extends it. Collections.sort is stable, so groups that compare equal keep the HashMap's
     * order. Example: sender A ending at id 12 and sender B ending at id 7 come out as B, then A.
     */
    private static HashMap<String, List<ChatMsgListModel.ChatMsgEntity>> sortByLatestId(HashMap<String, List<ChatMsgListModel.ChatMsgEntity>> map) {
        List<Map.Entry<String, List<ChatMsgListModel.ChatMsgEntity>>> entryList = new ArrayList<Map.Entry<String, List<ChatMsgListModel.ChatMsgEntity>>>(
                map.entrySet());
        Collections.sort(entryList,
                new Comparator() {
                    public int compare(Object entry1, Object entry2) {
                        return compareLastIds((Map.Entry<String, List<ChatMsgListModel.ChatMsgEntity>>) entry1, (Map.Entry<String, List<ChatMsgListModel.ChatMsgEntity>>) entry2);
                    }

                    public int compareLastIds(Map.Entry<String, List<ChatMsgListModel.ChatMsgEntity>> entry1,
                                              Map.Entry<String, List<ChatMsgListModel.ChatMsgEntity>> entry2) {
                        int result = 0;
                        try {
                            List<ChatMsgListModel.ChatMsgEntity> entities1 = entry1.getValue();
                            List<ChatMsgListModel.ChatMsgEntity> entities2 = entry2.getValue();
                            String id1 = entities1.get(entities1.size() - 1).getId();
                            String id2 = entities2.get(entities2.size() - 1).getId();
                            int left = Integer.valueOf(id1);
                            // Ascending order: a positive result puts entry2 first when its last
                            // id is smaller. An empty list or a non-numeric id makes the pair
                            // compare as equal.
                            result = left - Integer.valueOf(id2);

                        } catch (Exception e) {

                        }
                        return result;
                    }
                });
        Map<String, List<ChatMsgListModel.ChatMsgEntity>> sortedMap = new LinkedHashMap<String, List<ChatMsgListModel.ChatMsgEntity>>();
        for (Map.Entry<String, List<ChatMsgListModel.ChatMsgEntity>> entry : entryList) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return (HashMap) sortedMap;

    }

}
