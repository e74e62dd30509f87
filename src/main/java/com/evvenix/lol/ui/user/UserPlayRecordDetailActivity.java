/*
 * Shows one player's match details by hosting MatchDetailFragment under a fixed banner. onCreate
 * reads the player name and number from the launching intent's extras and passes them to the
 * fragment. The fragment is committed into the root container, the back button finishes the
 * activity, and onResume and onPause report the page to PageTracker.
 */
package com.evvenix.lol.ui.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.matchrecord.MatchDetailFragment;

public class UserPlayRecordDetailActivity extends BaseActivity {

    private String playerName = "";
    private String playerSn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_play_record_detail);
        findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                UserPlayRecordDetailActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.banner_title)).setText("英雄联盟资料");

        // Expects the extras to carry player_name and player_sn; they are handed to the fragment
        // through setMatchParams before the transaction is committed.
        Bundle b = getIntent().getExtras();
        playerName = b.getString("player_name");
        playerSn = b.getString("player_sn");
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        MatchDetailFragment fragment = new MatchDetailFragment();
        fragment.setMatchParams(playerName, playerSn);
        // replace swaps out any fragment already in root_fragment, so only this detail fragment is
        // shown there.
        trans.replace(R.id.root_fragment, fragment);
        trans.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes this activity to ApiClient.cancelRequests once the activity is being destroyed.
        ApiClient.cancelRequests(this, true);
    }

}
