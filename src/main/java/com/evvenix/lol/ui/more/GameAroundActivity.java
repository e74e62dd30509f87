/*
 * Lists four fixed entries and routes a tapped row to its target screen. getGameAroundModel fills
 * mData, and initList hands it to GameDataAdapter and records the tapped position in curPos. A row
 * that needs login while the user is signed out opens the login page with request code 801, and
 * onActivityResult replays curPos once the user is logged in. jumpByPosition picks the destination
 * by comparing the row's name with the label fields, so those labels are both what is shown and
 * the routing keys.
 */
package com.evvenix.lol.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvenix.base.AppEngine;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.lol.R;
import com.evvenix.lol.model.GameDataModel;
import com.evvenix.lol.ui.adapter.GameDataAdapter;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.viewtemplet.ViewTempletUtils;

import java.util.ArrayList;
import java.util.List;

public class GameAroundActivity extends BaseActivity {
    /**
     * Shared by getGameAroundModel, which shows them, and jumpByPosition, which routes by them;
     * changing one text changes both at once.
     */
    private static String ringtoneLabel = "铃声";
    private static String wallpaperLabel = "壁纸";
    private static String novelLabel = "小说";
    private static String entertainmentLabel = "娱乐";

    private ListView mList;
    private List<GameDataModel> mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_data);
        setActionBar();
        initView();
        initList();
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 801 is the request code passed to gotoExternalPageForResult for the login page; other
        // results are ignored.
        switch (requestCode) {
            case 801:
                // The tap is replayed only if the user is now logged in; if login is left
                // unfinished, the user stays on this list.
                if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    jumpByPosition(curPos);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Position of the last tapped row, kept so it outlives the trip to the login page; -1 means no
     * row has been tapped yet.
     */
    private int curPos = -1;

    private void initView() {
        mList = (ListView) findViewById(R.id.game_data_list);
        String title = null;
        if (getIntent() != null) {
            // Reads the title under the same key that gotoRingViewTemplet writes, falling back to
            // a fixed title when it is absent or empty.
            title = getIntent().getExtras().getString("VIEWTEMPLET_PARAM_TITLE");
        }
        if (TextUtils.isEmpty(title)) {
            setTitle("游戏数据");
        } else {
            setTitle(title);
        }

    }

    private void initList() {
        getGameAroundModel();
        GameDataAdapter mAdapter = new GameDataAdapter(this, mData);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                curPos = arg2;
                // Only rows flagged as needing login are gated; all others jump at once.
                if (mData.get(arg2).isNeedLogin() && !AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    //未登陆
                    AppEngine.getInstance().getTopicHelper()
                            .gotoExternalPageForResult(GameAroundActivity.this,
                                    0, null, 801);
                } else {
                    jumpByPosition(arg2);
                }
            }
        });
    }

    private void jumpByPosition(int position) {
        if (mData != null && mData.size() > position) {
            // Checks run in this order and the first label ending with the row's name wins; the
            // row named with wallpaperLabel fails the first check and matches the second, opening
            // WallpaperActivity, while a name matching no label does nothing.
            if (ringtoneLabel.endsWith(mData.get(position).getName())) {
                // Template id, title and id string go straight to gotoRingViewTemplet; the novel
                // entry below takes the same path with its own values.
                gotoRingViewTemplet("94", "铃声", "349");
            } else if (wallpaperLabel.endsWith(mData.get(position).getName())) {
                ActivityUtils.next(GameAroundActivity.this, WallpaperActivity.class);
            } else if (novelLabel.endsWith(mData.get(position).getName())) {
                gotoRingViewTemplet("229", "小说", "lol_xs");
            } else if (entertainmentLabel.endsWith(mData.get(position).getName())) {
                ActivityUtils.next(GameAroundActivity.this, EntertainmentActivity.class);
            }
        }
    }

    /**
     * Resolves the template by id and starts the activity whose class name is the fixed package
     * prefix plus the template's view name, passing the template, title and id under the
     * VIEWTEMPLET keys. The returned template is dereferenced, so the id must resolve.
     */
    private void gotoRingViewTemplet(String viewTempletId, String title, String cid) {

        ViewTempletListBean.ViewTemplet mViewTemplet = ViewTempletUtils.getViewTemplet(this, viewTempletId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("VIEWTEMPLET", mViewTemplet);
        bundle.putString("VIEWTEMPLET_PARAM_TITLE", title);
        bundle.putString("VIEWTEMPLET_PARAM_ID", cid);
        ActivityUtils.next(this, "com.evvenix.viewtemplet.ui.activity." + mViewTemplet.getViewTempletName(), bundle);
    }

    /**
     * Row order here fixes the positions the list shows and jumpByPosition receives: 0 ringtone, 1
     * wallpaper, 2 novel, 3 entertainment, all with the same icon.
     */
    private void getGameAroundModel() {
        mData = new ArrayList<GameDataModel>();
        GameDataModel model1 = new GameDataModel(R.drawable.icon, ringtoneLabel, false);
        mData.add(model1);
        GameDataModel model2 = new GameDataModel(R.drawable.icon, wallpaperLabel, false);
        mData.add(model2);
        GameDataModel model3 = new GameDataModel(R.drawable.icon, novelLabel, false);
        mData.add(model3);
        GameDataModel model4 = new GameDataModel(R.drawable.icon, entertainmentLabel, false);
        mData.add(model4);

    }
}
