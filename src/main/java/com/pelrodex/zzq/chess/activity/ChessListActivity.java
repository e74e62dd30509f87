/*
 * Hosts a ChessListFragment for one game alias and logs an analytics event named by that alias.
 * The alias comes from the "game_alias" extra, then from the deep-link URI's query, then falls
 * back to the default "lolchess".
 */
package com.pelrodex.zzq.chess.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import app.device.Analytics;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.fragment.ChessListFragment;

public class ChessListActivity extends BaseActivity {

    private View.OnClickListener clickListener;
    String gameAlias = "lolchess";

    private void initListener() {
        clickListener = new ChessListClickListener(this);
    }

    /**
     * If the intent is null, the field keeps its "lolchess" initializer. An empty extra falls
     * through to the URI; for example, no extra and no URI give null, which the last line turns
     * back into "lolchess".
     */
    private void readGameAlias() {
        final Intent intent = getIntent();
        if (intent == null) return;

        gameAlias = intent.getStringExtra("game_alias");
        if (!TextUtils.isEmpty(gameAlias)) return;

        Uri uri = intent.getData();
        if (uri != null) {
            gameAlias = uri.getQueryParameter("game_alias");
        }

        if (TextUtils.isEmpty(gameAlias)) gameAlias = "lolchess";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_chess_list);

        // The listener comes first so the setOnClickListener calls below get a non-null handler,
        // and the alias is read before the fragment bundle is built.
        initListener();
        readGameAlias();

        // The fragment receives only game_alias, not the other intent extras.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new ChessListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("game_alias", gameAlias);
        fragment.setArguments(bundle);
        transaction.add(R.id.chess_list_container, fragment);
        transaction.commit();

        findViewById(R.id.activity_back).setOnClickListener(clickListener);
        findViewById(R.id.activity_action).setOnClickListener(clickListener);

        // Each of the four known aliases logs its own event; any other value logs nothing.
        if ("autochess".equals(gameAlias)) {
            Analytics.onEvent(this,getResources().getString(R.string.zzq_mobile_piece_query));
        }
        else if ("dotaac".equals(gameAlias)) {
            Analytics.onEvent(this,getResources().getString(R.string.zzq_pc_piece_query));
        }
        else if ("lolchess".equals(gameAlias)) {
            Analytics.onEvent(this,getResources().getString(R.string.zzq_lol_chess_piece_query));
        }
        else if ("yxzj".equals(gameAlias)) {
            Analytics.onEvent(this,getResources().getString(R.string.zzq_wzry_chess_piece_query));
        }
    }
}
