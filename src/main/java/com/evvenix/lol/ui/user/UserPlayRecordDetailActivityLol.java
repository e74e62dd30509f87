/*
 * Hosts a MatchDetailFragment for one player: the player name and server name from the intent are
 * handed to the fragment before it is placed in root_fragment.
 */
package com.evvenix.lol.ui.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.ui.matchrecord.MatchDetailFragment;
import com.evvenix.ui.BaseActivity;

public class UserPlayRecordDetailActivityLol extends BaseActivity {
    private String player_name = "";
    private String player_sn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_play_record_detail);
        setActionBar();
        setTitle("英雄联盟资料");
        Bundle bd = getIntent().getExtras();
        // These values overwrite the empty-string defaults; a missing extra leaves null.
        player_name = bd.getString("player_name");
        player_sn = bd.getString("player_sn");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MatchDetailFragment mFragment = new MatchDetailFragment();
        mFragment.setMatchParams(player_name, player_sn);
        // replace runs on every onCreate, so a recreated activity swaps in a new fragment.
        ft.replace(R.id.root_fragment, mFragment);
        ft.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume go to UMengAgent; onDestroy only calls super.
        UMengAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
