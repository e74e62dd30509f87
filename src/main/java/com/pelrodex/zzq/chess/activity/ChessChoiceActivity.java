/*
 * Lets the user pick a chess piece. The launch intent's extras (chess_id, param_level, param_name,
 * game_alias) are read into fields and also passed whole to an embedded ChessChoiceFragment, while
 * a bottom panel shows the current choice. That panel is refreshed once in onCreate from those
 * fields. resetSelection clears them, hides the panel and posts a DeleteChessEvent on the default
 * EventBus. On back, returnResult puts chess_id and param_level into a RESULT_OK intent, so the
 * caller gets whatever the fields hold at that moment, including empty strings after a reset.
 */
package com.pelrodex.zzq.chess.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.fragment.ChessChoiceFragment;
import com.pelrodex.zzq.plan.entity.DeleteChessEvent;

import org.greenrobot.eventbus.EventBus;

public class ChessChoiceActivity extends BaseActivity {

    private TextView actionView;
    private TextView nameView;
    private TextView starView;
    private TextView descView;
    private LinearLayout selectedLayout;

    private View.OnClickListener clickListener;
    private String chessId;
    private String level;
    private String paramName;
    private String gameAlias;

    /**
     * Package-visible. Empties both result fields, so a later returnResult reports "" rather than
     * null for chess_id and param_level.
     */
    final void resetSelection() {
        chessId = "";
        level = "";
        actionView.setVisibility(View.GONE);
        selectedLayout.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        EventBus.getDefault().post(new DeleteChessEvent(true));
    }

    private void initListeners() {
        clickListener = new ChessChoiceClickListener(this);
    }

    /**
     * Returns null when there is no launch intent and leaves all four fields null; onCreate then
     * gives the fragment null arguments.
     */
    private Intent readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        chessId = intent.getStringExtra("chess_id");
        level = intent.getStringExtra("param_level");
        paramName = intent.getStringExtra("param_name");
        gameAlias = intent.getStringExtra("game_alias");
        return intent;
    }

    /**
     * Only sets the result and does not finish, so it must run before the activity closes, as
     * onBackPressed does.
     */
    final void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("chess_id", chessId);
        intent.putExtra("param_level", level);
        setResult(RESULT_OK, intent);
    }

    private void refreshSelection() {
        // Views are only hidden here. The non-empty path never makes them visible, so it relies on
        // the visibility they were given in the layout.
        if (TextUtils.isEmpty(chessId)) {
            actionView.setVisibility(View.GONE);
            selectedLayout.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            return;
        }

        nameView.setText(String.format(getResources().getString(R.string.zzq_chess_choice_name), paramName));
        if ("lolchess".equals(gameAlias) || "yxzj".equals(gameAlias)) {
            // The badge is chosen by level only for lolchess and yxzj; for example, "2" gives the
            // silver drawable. Other levels or aliases keep the current background, but the text
            // below is still set.
            if (level.equals("1")) {
                starView.setBackgroundResource(R.drawable.zzq_copper_start_ic);
            } else if (level.equals("2")) {
                starView.setBackgroundResource(R.drawable.zzq_silver_start_ic);
            } else if (level.equals("3")) {
                starView.setBackgroundResource(R.drawable.zzq_gold_start_ic);
            }
        }

        starView.setText(level);
    }

    @Override
    public void onBackPressed() {
        returnResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_chess_choice);

        // Must run before the setOnClickListener calls below, or they would register a null
        // listener.
        initListeners();

        Intent intent = readIntent();
        Bundle bundle = intent != null ? intent.getExtras() : null;

        Fragment fragment = new ChessChoiceFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.chess_choice_container, fragment);
        transaction.commit();

        actionView = (TextView) findViewById(R.id.activity_action);
        nameView = (TextView) findViewById(R.id.chess_selected_name);
        starView = (TextView) findViewById(R.id.chess_selected_star);
        descView = (TextView) findViewById(R.id.chess_selected_desc);
        selectedLayout = (LinearLayout) findViewById(R.id.chess_selected_layout);

        findViewById(R.id.activity_back).setOnClickListener(clickListener);
        actionView.setOnClickListener(clickListener);

        refreshSelection();
    }
}
