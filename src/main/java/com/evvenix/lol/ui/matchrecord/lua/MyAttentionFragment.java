/*
 * Shows the signed-in user's followed players in a list, loaded once on a worker thread from the
 * saved list merged with history-database rows, then refreshed one entry at a time through Lua
 * search requests. attentionList is the displayed copy that the sort menu reorders, while
 * attentionData keeps the stored order. After loading, both lists hold the same AttentionInfo
 * objects, so an update through one shows in the other. Every add, removal or refresh saves
 * attentionData through AttentionListUtil under mUid. Local broadcasts and a long-press dialog add
 * or remove entries; onStop halts the refresh chain and closes the Lua channel, and onStart opens
 * a new one and resumes it.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.androlua.LuaDao;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.base.ThemeUtil;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.gamebind.lol.LolTierUtil;
import com.evvenix.lol.ui.matchrecord.lua.model.PlayerInfoModel;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.data.local.database.UserLolHistoryDBTask;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.adapter.FilterCatasAdapter;
import com.evvenix.lol.ui.matchrecord.lua.model.AttentionInfo;
import com.evvenix.lol.ui.matchrecord.lua.model.SearchUserModel;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.widget.labelview.CommonLabelView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class MyAttentionFragment extends Fragment implements OnClickListener, ILuaScriptStateListener {
    private View rootView;
    /**
     * Displayed rows and the adapter's backing list. The sort menu and the add receiver reorder it
     * in place, so positions here do not match attentionData.
     */
    private ArrayList<AttentionInfo>     attentionList = new ArrayList<AttentionInfo>();
    /**
     * Saved order of the same entries. Only the main-thread merge replaces the reference, and
     * upPosition indexes into this list rather than attentionList.
     */
    private ArrayList<AttentionInfo>     attentionData = new ArrayList<AttentionInfo>();
    private ListView                     mAttListView;
    private String                       mUid;
    private AttentionListViewAdapter     adp;
    private View                         filter_layout;
    private TextView                     mOrderType;
    private ImageView                    order_type_arrow;
    private PopupWindow                  popupFilter;
    /**
     * Labels for the two sort modes. A label's index is the AttentionSort type it selects: 0 is
     * the id order and 1 is the rank order.
     */
    public static final String[]         orderArray    = { "默认排序", "段位排序" };
    /**
     * Guards onResume so the loader runs only once per fragment instance. It also tells onStart
     * whether a stop has come after the first load.
     */
    boolean                              init          = false;
    /**
     * Set on the main thread once the loader has filled both lists. Until then the add button does nothing,
     * so the 30-entry cap is never checked against a half-loaded list.
     */
    boolean                              initFinished  = false;
    private Handler                      mHandler      = new Handler();
    /**
     * Current sort mode, one of the orderArray indexes. New entries from the add receiver are
     * sorted with it, and the menu uses it to mark the selected label.
     */
    private int                          sort          = 0;
    public static final int              MAX_ATTENTION_NUM = 30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lol_attention, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The add button and the sort label both go to this fragment's onClick, which switches on
        // the view id.
        view.findViewById(R.id.add_attention).setOnClickListener(this);
        filter_layout = view.findViewById(R.id.filter_layout);
        mOrderType = (TextView) view.findViewById(R.id.order_type);
        order_type_arrow = (ImageView) view.findViewById(R.id.order_type_arrow);
        mOrderType.setOnClickListener(this);
        // Lua request channel whose results come back through the ILuaScriptStateListener
        // callbacks below. onStop destroys it and onStart replaces it.
        mLuaDao = new LuaDao(this, getActivity());
        initPopup();
        mAttListView = (ListView) view.findViewById(R.id.listView);
        // The adapter gets the attentionList reference itself. The list is therefore only ever
        // cleared and refilled, never reassigned, so the adapter keeps seeing the current rows.
        adp = new AttentionListViewAdapter(attentionList);
        mAttListView.setAdapter(adp);
        mAttListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check guards against a position left from before a removal.
                if (attentionList != null && attentionList.size() > position && attentionList.get(position) != null) {
                    AttentionInfo info = attentionList.get(position);
                    UserPlayRecordDetailLuaActivity.toUserPlayRecordDetailLuaActivity(getActivity(), true, info.name, info.area, info.uid);
                }
            }
        });
        // The adapter also handles long presses, which open the unfollow confirmation.
        mAttListView.setOnItemLongClickListener(adp);
        regReciver();
        // mUid, derived from the bound account id, is the key under which every AttentionListUtil
        // call loads and saves the list.
        mUid = Utils.getMD5Str(LolBindInfoManager.getTgpUid());
    }

    private void regReciver() {
        // Two local receivers: the first adds a followed player, the second removes one by uid.
        // Both are unregistered in onDestroyView.
        IntentFilter iFilter = new IntentFilter("com.evvenix.lol.bind.attention");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(rceiver, iFilter);
        IntentFilter iFilter1 = new IntentFilter("com.lol.del.attention");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(delRceiver, iFilter1);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengAgent.onFragmentResume(this);
        // Loads only on the first resume. Later resumes rely on onStart to restart the refresh.
        if (!init) {
            init = true;
            getAttentionData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // After a stop, reopens the Lua channel closed in onStop and resumes the refresh chain.
        if (init) {
            // The previous LuaDao was destroyed in onStop, so a new one is needed before
            // searchPlayerInfo can send again.
            mLuaDao = new LuaDao(this, getActivity());
            // Before loading finishes, the loader thread schedules upRunable itself, so posting
            // here is left to the finished case. removeCallbacks first keeps a single pending
            // step.
            if (initFinished) {
                mHandler.removeCallbacks(upRunable);
                mHandler.post(upRunable);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengAgent.onFragmentPause(this);
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(rceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(delRceiver);
        super.onDestroyView();
    }

    /**
     * 初始化弹出框
     */
    protected void initPopup() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_listview, null);
        // The popup fills the width, and its height comes from CommonLabelView.getwindowHight
        // measured against the filter bar.
        popupFilter = new PopupWindow(popView, LayoutParams.MATCH_PARENT, CommonLabelView.getwindowHight(filter_layout, getContext()));
        popupFilter.setBackgroundDrawable(getResources().getDrawable(ThemeUtil.isNight() ? R.drawable.match_list_pop_bg_night : R.drawable.match_list_pop_bg));
        // Focusable plus outside-touchable lets a tap outside or the back key dismiss the popup.
        // The dismiss listener then turns the arrow back down.
        popupFilter.setFocusable(true);
        popupFilter.setOutsideTouchable(true);
        popupFilter.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                order_type_arrow.setImageResource(R.drawable.arrow_down_d);
            }
        });
    }

    private void showPopupFilter(View view) {
        if (popupFilter != null) {
            View contentView = popupFilter.getContentView();
            GridView mGridView = (GridView) contentView.findViewById(R.id.gridview);
            // A tap on the popup's content area outside the grid also closes it.
            contentView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    popupFilter.dismiss();

                }
            });

            // A new adapter is built on every show, and the current sort is marked as selected
            // once the popup is visible.
            FilterCatasAdapter mCatasAdapter = new FilterCatasAdapter(getActivity(), orderArray);
            mGridView.setAdapter(mCatasAdapter);
            mGridView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position >= 0 && position < orderArray.length) {
                        sort = position;
                        mOrderType.setText(orderArray[position]);
                        // Only attentionList is re-sorted. attentionData keeps its order, so an
                        // ongoing refresh walk over upPosition is unaffected.
                        Collections.sort(attentionList, new AttentionSort(sort));
                        adp.notifyDataSetChanged();
                    }
                    if (popupFilter != null && popupFilter.isShowing()) {
                        popupFilter.dismiss();
                    }
                }
            });
            popupFilter.showAsDropDown(view);
            mCatasAdapter.setmSelectPosition(sort);
            order_type_arrow.setImageResource(R.drawable.arrow_down_p);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_type:
                showPopupFilter(filter_layout);
                break;
            case R.id.add_attention:
                // Adding is ignored until the load finishes. Once loaded, the displayed count is
                // checked against MAX_ATTENTION_NUM; for example, with 30 entries only the toast
                // appears.
                if (initFinished) {
                    if (attentionList.size() >= MAX_ATTENTION_NUM) {
                        ToastUtil.showToast("最多可以添加30个关注");
                    } else {
                        startActivity(new Intent(getActivity(), LolAttentionBindLuaActivity.class));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adapter over attentionList that builds one row per followed player and handles long presses
     * to unfollow.
     */
    private class AttentionListViewAdapter extends BaseAdapter implements OnItemLongClickListener {

        private ArrayList<AttentionInfo> content;

        public AttentionListViewAdapter(ArrayList<AttentionInfo> content) {
            this.content = content;
        }

        @Override
        public int getCount() {
            return content.size();
        }

        @Override
        public AttentionInfo getItem(int position) {
            if (content != null && content.size() > position) {
                return content.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handlers use the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.mHead = (ImageView) convertView.findViewById(R.id.lol_head);
                holder.mLevel = (TextView) convertView.findViewById(R.id.level);
                holder.mSummary = (TextView) convertView.findViewById(R.id.lol_summoner);
                holder.mDan = (TextView) convertView.findViewById(R.id.lol_iv);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            AttentionInfo attentionInfo = getItem(position);
            ImageLoader.getInstance().displayImage(attentionInfo.icon_url, holder.mHead);
            holder.mSummary.setText(attentionInfo.name);
            holder.mLevel.setText(attentionInfo.level);
            // When both tier and queue are the string "255", the badge uses entry 7 of the tier
            // tables, the same index the rank comparator gives entries without tier data.
            if ("255".equals(attentionInfo.tier) && "255".equals(attentionInfo.queue)) {
                holder.mDan.setText(MatchRecondConstant.tierList[7]);
                holder.mDan.setBackgroundResource(MatchRecondConstant.tierBgList[7]);
            } else {
                // -1 means "not parsed". If either value fails to parse, or an index is out of
                // range (caught below), the badge is left without text and background.
                int tier = -1;
                int queue = -1;
                // The badge is cleared first because a recycled row may still show the previous
                // player's rank.
                holder.mDan.setText("");
                holder.mDan.setBackgroundResource(0);
                try {
                    tier = Integer.parseInt(attentionInfo.tier);
                    queue = Integer.parseInt(attentionInfo.queue);
                } catch (Exception e) {

                }
                if (tier != -1 && queue != -1) {
                    try {
                        // For example, tier "2" and queue "1" give the text tierList[2] +
                        // queueList[1] on the background tierBgList[2]. An index outside these
                        // arrays throws, and the catch leaves the badge empty.
                        holder.mDan.setText(MatchRecondConstant.tierList[tier] + MatchRecondConstant.queueList[queue]);
                        holder.mDan.setBackgroundResource(MatchRecondConstant.tierBgList[tier]);
                    } catch (Exception e) {
                    }

                }
            }
            // Re-applied on every bind so rows follow the current theme after onThemeChange
            // notifies the adapter.
            setThemeColor(holder);
            return convertView;
        }

        private void setThemeColor(ViewHolder holder) {
            ThemeUtil.setTextColor(R.attr.t_4, holder.mLevel);
            ThemeUtil.setTextColor(R.attr.t_3, holder.mSummary);
        }

        class ViewHolder {
            ImageView mHead;
            TextView  mLevel;
            TextView  mSummary;
            TextView  mDan;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAttentionPop != null && mAttentionPop.isShowing()) {
                mAttentionPop.dismiss();
            }
            // The position is kept in a field because the confirm listener is shared and reads
            // mCurrentPosition when the user confirms. Any dialog still open is closed first, so
            // only one is pending.
            mCurrentPosition = position;
            mAttentionPop = new AttentionPop(getActivity(), "取消关注后该玩家会从关注列表中删除，是否取消关注？", onItemClick);
            mAttentionPop.showAtLocation(view, Gravity.CENTER, 0, 0);
            return true;
        }

    }

    /**
     * Confirmation dialog for the current long press. onStop also dismisses it.
     */
    AttentionPop mAttentionPop;
    int          mCurrentPosition;
    private LuaDao mLuaDao;

    /**
     * Confirm action of the unfollow dialog. It removes the chosen entry from the history
     * database, from attentionList by index, and from attentionData by object, then saves.
     */
    private OnClickListener onItemClick = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (mAttentionPop != null && mAttentionPop.isShowing()) {
                mAttentionPop.dismiss();
            }
            // The size check covers a list that shrank, for example through the remove broadcast,
            // while the dialog was open.
            if (attentionList != null && attentionList.size() > mCurrentPosition) {
                AttentionInfo info = attentionList.get(mCurrentPosition);
                UserLolHistoryDBTask.removeAttentionHistroy(info.sn, info.name);
                attentionList.remove(mCurrentPosition);
                adp.notifyDataSetChanged();
                attentionData.remove(info);
                AttentionListUtil.saveAttention(getActivity().getApplicationContext(), attentionData, mUid);
            }
        }
    };

    private BroadcastReceiver delRceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "uid" extra throws on equals and the catch ignores the broadcast.
            try {
                String uid = intent.getStringExtra("uid");
                // Removes the first entry whose uid matches and returns at once. Returning
                // straight after the removal means the loop never advances over the changed list.
                for (AttentionInfo info : attentionList) {
                    if (uid.equals(info.uid)) {
                        UserLolHistoryDBTask.removeAttentionHistroy(info.sn, info.name);
                        attentionList.remove(info);
                        adp.notifyDataSetChanged();
                        attentionData.remove(info);
                        AttentionListUtil.saveAttention(getActivity().getApplicationContext(), attentionData, mUid);
                        return;
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    private BroadcastReceiver rceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "_user" extra carries the new AttentionInfo. An entry whose uid is already shown
            // is ignored, so the same player is never listed twice.
            AttentionInfo info = (AttentionInfo) intent.getSerializableExtra("_user");
            for (AttentionInfo in : attentionList) {
                if (info.uid.equals(in.uid)) {
                    return;
                }
            }
            // Stamping utime now makes the refresh walk treat this entry as current for the next
            // 30 minutes.
            info.utime = System.currentTimeMillis();
            attentionList.add(info);
            Collections.sort(attentionList, new AttentionSort(sort));
            adp.notifyDataSetChanged();
            attentionData.add(info);
            AttentionListUtil.saveAttention(getActivity().getApplicationContext(), attentionData, mUid);
        }
    };

    /**
     * Orders followed players for the two sort modes. Any exception during a comparison, such as a
     * tier that is not a number, is printed and the pair counts as equal.
     */
    public class AttentionSort implements Comparator<AttentionInfo> {
        private int type = 0;

        public AttentionSort(int type) {
            this.type = type;
        }

        @Override
        public int compare(AttentionInfo item1, AttentionInfo item2) {
            int result = 0;
            try {
                if (type == 1) {
                    int tier1 = 7, tier2 = 7;
                    // An entry without tier or queue keeps tier 7 (unranked) and queue 0, so it
                    // sorts with the unranked entries, after every ranked one.
                    int queue1 = 0, queue2 = 0;
                    if (item1.tier != null && item1.queue != null) {
                        tier1 = Integer.valueOf(item1.tier);
                        queue1 = Integer.valueOf(item1.queue);
                    }
                    if (item2.tier != null && item2.queue != null) {
                        tier2 = Integer.valueOf(item2.tier);
                        queue2 = Integer.valueOf(item2.queue);
                    }
                    // tierSort maps a tier index to its rank weight. If either index is outside
                    // the table, the tiers count as equal and only the queues decide. For example,
                    // tiers 3 and 3 with queues 2 and 0 give 2, so the second item comes first.
                    if (tier1 < LolTierUtil.tierSort.length && tier2 < LolTierUtil.tierSort.length) {
                        result = LolTierUtil.tierSort[tier1] - LolTierUtil.tierSort[tier2];
                    }
                    if (result == 0) {
                        result = queue1 - queue2;
                    }
                } else {
                    // Default mode puts larger ids first. For example, ids 0, 1 and 2 sort as 2,
                    // 1, 0. History rows get their ids from their place in the load loop.
                    result = (int) (item2.id - item1.id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Runs off the main thread. It loads the saved list and appends every history row whose target
     * and fn do not match a saved name and fn. On the main thread it then saves the merged list,
     * copies it into attentionList in default order, and starts the refresh.
     */
    private void getAttentionData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // getActivity runs on the worker thread here, so the loader expects the fragment
                // to still be attached when the thread starts.
                final Context appContext = getActivity().getApplicationContext();
                final ArrayList<AttentionInfo> data = AttentionListUtil.getAttentionList(appContext, mUid);
                ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
                UserLolHistoryDBTask.getAllAttentionFromDB(list);
                ArrayList<Map<String, String>> remove = new ArrayList<Map<String, String>>();
                // Marks history rows already present in the saved list, matching both the "target"
                // name and the "fn" server. Marked rows are removed afterwards, not during the
                // loop, because removing while iterating would throw.
                for (Map<String, String> map : list) {
                    boolean found = false;
                    for (final AttentionInfo info : data) {
                        if (map.get("target").equals(info.name) && map.get("fn").equals(info.fn)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        remove.add(map);
                    }
                }
                list.removeAll(remove);
                Map<String, String> fnIds = new HashMap<String, String>();
                // Builds an fn-to-id table from the server list. If parsing fails, the table stays
                // empty and new entries get a null area.
                try {
                    String result = LOLParse.getServerlist();
                    JSONArray serverJson = new JSONArray(result);
                    for (int i = 0; i < serverJson.length(); i++) {
                        fnIds.put(serverJson.getJSONObject(i).getString("fn"), serverJson.getJSONObject(i).getString("id"));
                    }
                } catch (Exception e) {
                }
                // Each remaining history row becomes an entry with only name, fn, sn and area set.
                // Its empty uid makes the refresh walk search for it.
                int position = 0;
                for (Map<String, String> map : list) {
                    AttentionInfo item = new AttentionInfo();
                    item.id = position;
                    item.name = map.get("target");
                    item.fn = map.get("fn");
                    item.sn = map.get("sn");
                    item.area = fnIds.get(item.fn);
                    data.add(item);
                    position++;
                }
                // The lists are replaced and the adapter is notified on the main thread, because
                // mHandler was created there with the fragment. Entries a receiver added meanwhile
                // are kept at the end.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // Appends attentionData to the loaded list so any entries added by the
                        // receivers before loading finished are kept. The merged list then becomes
                        // the new attentionData and is saved.
                        data.addAll(attentionData);
                        attentionData = data;
                        AttentionListUtil.saveAttention(appContext, attentionData, mUid);
                        attentionList.clear();
                        attentionList.addAll(attentionData);
                        // Display starts in default order even if sort was changed earlier; the
                        // menu label is not reset here.
                        Collections.sort(attentionList, new AttentionSort(0));
                        initFinished = true;
                        adp.notifyDataSetChanged();
                    }
                });
                // Posted after the merge on the same handler, so the first refresh step runs on
                // the merged list about a second later.
                mHandler.postDelayed(upRunable, 1000);
            }
        }).start();

    }

    /**
     * Tag for the search requests, so onStop can cancel one in flight through GameApiClient.
     */
    private static final String RUEST_SEARCH_TAG = "lul_Attention_search";
    /**
     * Request codes that route Lua results in resultLuaData: 1052 goes to addPlayer and 1053 to
     * the search handling.
     */
    private static final String REQUEST_INIT_PLAYER_INFO   = "1052";
    private static final String REQUEST_INIT_PLAYER_SEARCH = "1053";
    
    /**
     * Index into attentionData of the next entry to check. It advances past entries that need no
     * refresh and stops at one that does. Each search response moves it past that entry.
     */
    int upPosition = 0;
    /**
     * One step of the refresh chain. It finds the next entry from upPosition with no uid, or with
     * a utime more than 30 minutes (1,800,000 ms) away from now, and sends one search for it. The
     * chain then waits for resultLuaData to move past that entry and post it again.
     */
    private Runnable upRunable = new Runnable() {

        @Override
        public void run() {
            try {
                int size = attentionData.size();
                for (int i = upPosition; i < size; i++) {
                    AttentionInfo info = attentionData.get(i);
                    if (TextUtils.isEmpty(info.uid)) {
                        searchPlayerInfo(info.area, info.name);
                        return;
                    } else {
                        // Math.abs also treats a utime in the future by more than 30 minutes as
                        // stale.
                        if (Math.abs(info.utime - System.currentTimeMillis()) > 30 * 60 * 1000) {
                            searchPlayerInfo(info.area, info.name);
                            return;
                        }
                    }
                    // Entries that are up to date are passed over here without a request.
                    upPosition++;
                }
            } catch (Exception e) {

            }
        }
    };

    private void searchPlayerInfo(String fn, String name) {
        // Builds the request body with the area unquoted and the name quoted. For example, area
        // "1" and name "abc" give {"area":1,"name":"abc"}.
        String params = String.format("{\"area\":%s,\"name\":\"%s\"}", fn, name);
        HashMap<String, String> headers = LuaUtils.getLuaRequestParams("search.user");
        // The result arrives in resultLuaData under REQUEST_INIT_PLAYER_SEARCH with
        // RUEST_SEARCH_TAG, which onStop cancels.
        mLuaDao.reqLuaMethodForData(params, headers, REQUEST_INIT_PLAYER_SEARCH, RUEST_SEARCH_TAG, false);
    }

    /**
     * Parses the JSON text with fastjson, sets its "uid" field and returns it serialized again. If
     * parsing fails, the input string comes back unchanged.
     */
    public static String addCommonLuaParams(String json, String uid) {
        try {
            JSONObject obj = JSON.parseObject(json);
            obj.put("uid", uid);
            json = obj.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void updateLuaResult(String result) {

    }

    @Override
    public void resultLuaData(String result, String requestCode) {
        // Only results are handled. runLuaDataError does nothing, so a failed search leaves
        // upPosition on that entry and the chain waits until onStart posts upRunable again.
        switch (requestCode) {
            case REQUEST_INIT_PLAYER_INFO:
                addPlayer(result);
                break;
            case REQUEST_INIT_PLAYER_SEARCH:
                addSearchPlayer(result);
                // Advances past the searched entry whether or not the response matched anything,
                // then continues while entries remain.
                upPosition++;
                if (upPosition < attentionData.size()) {
                    mHandler.post(upRunable);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the first search hit of a response with code "200" and updates the first displayed
     * entry with the same name and area. Because that object is shared with attentionData, the
     * following save stores the new uid, rank and utime.
     */
    private void addSearchPlayer(String result) {
        if (!TextUtils.isEmpty(result)) {
            SearchUserModel tempModel = LolClientApi.parseJsonObject(result, SearchUserModel.class);
            if (tempModel != null && tempModel.getData() != null && tempModel.getData().size() > 0 && "200".equals(tempModel.getCode())) {
                SearchUserModel.SearchUser info = tempModel.getData().get(0);
                for (AttentionInfo in : attentionList) {
                    // The lookup uses name and area rather than uid, because entries loaded from
                    // history have no uid before their first search.
                    if (info.getName().equals(in.name)&&info.getArea().equals(in.area)) {
                        in.queue = info.getQueue();
                        in.win_point = info.getWin_point();
                        in.level = info.getLevel();
                        in.tier = info.getTier();
                        in.identity = info.getIdentity();
                        in.icon = info.getIcon();
                        in.icon_url = info.icon_url;
                        in.uid = info.getUid();
                        in.utime = System.currentTimeMillis();
                        adp.notifyDataSetChanged();
                        AttentionListUtil.saveAttention(getActivity().getApplicationContext(), attentionData, mUid);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Handles a 1052 player-info result by matching identity and copying rank, level and icon
     * fields into the first matching entry. Any exception is ignored.
     */
    private void addPlayer(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                PlayerInfoModel base = LolClientApi.parseJsonObject(result, PlayerInfoModel.class);
                if (base != null && base.getData() != null && "200".equals(base.getCode())) {
                    PlayerInfoModel.PlayerInfo playerInfo = base.getData();
                    for (AttentionInfo info : attentionList) {
                        if (playerInfo.getIdentity().equals(info.identity)) {
                            info.queue = playerInfo.getQueue();
                            info.win_point = playerInfo.getWin_point();
                            info.level = playerInfo.getLevel();
                            info.tier = playerInfo.getTier();
                            info.icon = playerInfo.getIcon();
                            info.icon_url = playerInfo.getIcon_url();
                            adp.notifyDataSetChanged();
                            AttentionListUtil.saveAttention(getActivity().getApplicationContext(), attentionData, mUid);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void checkLuaUpdateResult(String result, String requestCode) {
    }

    @Override
    public void runLuaDataError(String msg, String requestCode) {

    }

    /**
     * Runs before onStart can rebuild the channel, so onStart's new LuaDao and reposted step
     * continue from the saved upPosition.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Drops the pending refresh step, closes the Lua request channel, and cancels an
        // outstanding search, so no search callback touches the fragment after it stops.
        mHandler.removeCallbacks(upRunable);
        if (mLuaDao != null) {
            mLuaDao.onDestroy();
        }
        if(mAttentionPop != null && mAttentionPop.isShowing()){
            mAttentionPop.dismiss();
        }
        GameApiClient.cancelPost(RUEST_SEARCH_TAG);
    }

    /**
     * Applies the current day or night colors to the root, the filter bar, the sort label and the
     * list divider. Notifying the adapter then rebinds the visible rows, which re-applies their
     * text colors.
     */
    public void onThemeChange() {
        ThemeUtil.setBackGroundColor(R.attr.b_2, rootView.findViewById(R.id.root_view));
        ThemeUtil.setBackGroundColor(R.attr.b_3, filter_layout);
        ThemeUtil.setTextColor(R.attr.t_1, mOrderType);
        if (ThemeUtil.isNight()) {
            mAttListView.setDivider(new ColorDrawable(getActivity().getResources().getColor(R.color.l_2_night)));
        } else {
            mAttListView.setDivider(new ColorDrawable(getActivity().getResources().getColor(R.color.l_2)));
        }
        if(adp != null){
            adp.notifyDataSetChanged();
        }
    }
}
