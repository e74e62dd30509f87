/*
 * Lets the user pick games from a RecyclerView list before entering the home page, and keeps that
 * pick. onCreate builds the listeners first, binds the views, gets the game list from the
 * presenter and gives that same list to the adapter, whose selection callbacks switch the start
 * button on or off. The start button runs submitSelection, which maps selected adapter positions
 * back to list entries, saves them, routes home and closes this screen. A successful login under
 * request 1001 also routes home; back is blocked, and the shared game cache is cleared on destroy.
 */
package com.pelrodex.home.main.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.choice.ChoiceGameCache;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import app.device.PreferenceStore;
import app.device.GsonProvider;
import com.pelrodex.home.R;
import com.pelrodex.home.choice.presenter.ChoiceGamePresenter;
import com.pelrodex.home.main.adapter.ChoiceGameAdapter;
import com.pelrodex.home.main.view.SpreadCircleView;
import com.pelrodex.home.main.view.VerStaggerLayoutManager;
import com.pelrodex.router.entity.ChoiceGameBean;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGameActivity extends BaseActivity<ChoiceGamePresenter> {

    private RecyclerView gameRecyclerView;
    /**
     * Disabled in onCreate, then enabled, re-skinned and relabelled by selectionListener whenever
     * the adapter reports a non-empty selection.
     */
    TextView startButton;
    private LinearLayout choiceLayout;
    private ConstraintLayout rotateLayout;
    private SpreadCircleView rotateView;
    private TextView titleText;
    private TextView descText;
    private ImageView zybImage;
    private TextView playText;
    private TextView fiveText;
    private ImageView logoImage;

    ChoiceGameAdapter adapter;
    /**
     * The same list handed to the adapter; the positions from adapter.getSelectedGames() index
     * into it, so it must not be swapped out after onCreate.
     */
    private List<ChoiceGameBean> gameList;
    private ChoiceGameAdapter.OnSelectionChangedListener selectionListener;
    private View.OnClickListener clickListener;

    @Override
    protected Class<ChoiceGamePresenter> getPresenterClass() {
        return ChoiceGamePresenter.class;
    }

    /**
     * 提交选中游戏数据，进入首页
     */
    void submitSelection() {
        // Each selected pair carries an adapter position in first; the Drawable in second is not
        // used here.
        List<Pair<Integer, Drawable>> selectionList = adapter.getSelectedGames();
        // With nothing chosen the user still reaches the home page, but nothing is saved and
        // finish() is not called on this path.
        if (selectionList == null || selectionList.size() == 0) {
            RouterUtil.navigate(this, RouterConfig.routerHostHome, "/homePage");
            return;
        }
        StringBuilder sb = new StringBuilder();
        List<ChoiceGameBean> beans = new ArrayList<>();
        for (int i = 0; i < selectionList.size(); i++) {
            Pair<Integer, Drawable> pair = selectionList.get(i);
            if (pair == null) {
                continue;
            }
            int position = pair.first;
            // Null pairs and positions outside gameList are skipped instead of failing the whole
            // submission.
            if (position < 0 || position >= gameList.size()) {
                continue;
            }
            ChoiceGameBean bean = gameList.get(position);
            beans.add(bean);
            // The separator goes before every entry after the loop's first index; for positions 0
            // and 3 the text is the id of gameList entry 0, a comma, then the id of entry 3.
            if (i > 0) {
                sb.append(",");
            }
            sb.append(bean.getId());
        }
        // Both forms are stored before navigating: the joined ids go to the presenter, and the
        // full beans go to PreferenceStore as JSON.
        presenter.saveChoiceGames(sb.toString());
        PreferenceStore.putString("home_selected_games", "selected_games_data", GsonProvider.getGson().toJson(beans));
        RouterUtil.navigate(this, RouterConfig.routerHostHome, "/homePage");
        // finish() is called only here and in onActivityResult, so the picker closes once a choice
        // has been saved or a login succeeds.
        finish();
    }

    /**
     * Must run before the listeners are attached in onCreate; both fields are null until then, and
     * attaching null would register no listener.
     */
    private void initListeners(){
        //按钮点击监听
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.choice_tv) {
                    submitSelection();
                } else if (id == R.id.choice_game_login) {
                    // Request code 1001 is matched in onActivityResult, which acts only on
                    // RESULT_OK.
                    RouterUtil.startLoginForResult(ChoiceGameActivity.this, 1001);
                }
            }
        };

        //游戏图标选中监听
        selectionListener = new ChoiceGameAdapter.OnSelectionChangedListener() {

            @Override
            public void onSelectionChanged() {
                // Button state is recomputed from the whole current selection on every callback,
                // not toggled, so repeated callbacks leave it consistent.
                List<Pair<Integer, Drawable>> selectionList = adapter.getSelectedGames();
                if (selectionList == null || selectionList.size() == 0) {
                    startButton.setEnabled(false);
                    startButton.setBackgroundResource(R.drawable.home_xzyy_bt_d);
                    startButton.setText(getResources().getString(R.string.home_choice_game));
                } else {
                    startButton.setEnabled(true);
                    startButton.setBackgroundResource(R.drawable.home_choice_game_start);
                    startButton.setText(getResources().getString(R.string.home_start_home));
                }
            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_choice_game);
        initListeners();

        gameRecyclerView = findViewById(R.id.game_recycler_view);
        startButton = findViewById(R.id.choice_tv);
        choiceLayout = findViewById(R.id.choice_layout);
        rotateLayout = findViewById(R.id.choice_game_rotate_layout);
        rotateView = findViewById(R.id.choice_game_rotate_view);
        titleText = findViewById(R.id.game_choice_title);
        descText = findViewById(R.id.game_choice_desc);
        zybImage = findViewById(R.id.game_choice_zyb);
        playText = findViewById(R.id.game_choice_play);
        fiveText = findViewById(R.id.game_choice_five);
        logoImage = findViewById(R.id.game_choice_logo);

        //默认要选中一个游戏才可以开始使用
        startButton.setEnabled(false);
        startButton.setOnClickListener(clickListener);

        findViewById(R.id.choice_game_login).setOnClickListener(clickListener);

        gameRecyclerView.setLayoutManager(new VerStaggerLayoutManager(this));
        // Keeping this exact list in gameList is what lets submitSelection map selected positions
        // back to beans.
        gameList = presenter.getChoiceGames(this);
        adapter = new ChoiceGameAdapter(this, gameList);
        adapter.setSelectionListener(selectionListener);
        gameRecyclerView.setAdapter(adapter);
        //记录用户第一次进入游戏选择页面
        PreferenceStore.putBoolean("first_start_game", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request from the click listener is handled; a cancelled or failed login
        // leaves the user on this screen.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    RouterUtil.navigate(this, RouterConfig.routerHostHome, "/homePage");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 屏蔽返回
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared ChoiceGameCache after base teardown, whichever way the screen was
        // closed.
        ChoiceGameCache.clearGames();
    }

    /**
     * 屏蔽右滑返回
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
