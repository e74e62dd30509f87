/*
 * Shows the signed-in user's game cards in a list and reloads them from the network on start, on
 * retry, and whenever a card is bound or unbound elsewhere. onCreate registers with the default
 * EventBus, builds the listeners, builds the views and then loads. Results arrive through
 * GameCardListConsumer and GameCardListErrorConsumer, which are handed this activity and can reach
 * its package-visible adapter, statusView and gameCards fields. Every request subscription goes
 * into one CompositeDisposable, and onDestroy disposes it along with unregistering from EventBus.
 */
package com.pelrodex.user.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.Analytics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.router.entity.CardChangeBean;
import com.pelrodex.router.entity.UnBindTagEvent;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.GameCardListAdapter;
import com.pelrodex.user.mine.entity.GameCardBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameCardListActivity extends BaseActivity {
    private View.OnClickListener clickListener;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private CompositeDisposable disposables;

    /**
     * Package-visible, like statusView and gameCards, so the helper listener and consumer classes
     * that receive this activity can update it.
     */
    GameCardListAdapter adapter;
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    LoadStatusView statusView;

    /**
     * Backing list given to the adapter in initViews, so it stays null until initViews has run.
     */
    List<GameCardBean> gameCards;

    private void initListeners() {
        // One listener serves both the back button and the info button, telling them apart by view
        // id.
        clickListener = v -> {
            if (v.getId() == R.id.iv_back) {
                ActivityUtil.finishActivity(GameCardListActivity.this);
            } else if (v.getId() == R.id.iv_func) {
                showDescriptionDialog();
            }
        };
        itemClickListener = new GameCardItemClickListener(this);
    }

    private void initTitle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only logs an analytics event, choosing its label by the game_card_from_mine extra
            // (false when absent); an intent with no extras logs nothing.
            Analytics.onEvent(this, bundle.getBoolean("game_card_from_mine", false)
                    ? getString(R.string.user_m_w_my_game_cards)
            : getString(R.string.user_coc_personal_data));
        }
    }

    final void loadGameCards() {
        // Without a network the method returns before showLoading, so the status view keeps its
        // current state and no request is made.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            return;
        }
        statusView.showLoading();
        // The request runs on the io scheduler and delivers to the main thread, so the consumers
        // can touch views. Its disposable joins disposables so onDestroy can cancel it, which
        // means initViews must have created disposables first.
        disposables.add(UserNetHelper.INSTANCE.getAllGameCard(UserSession.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameCardListConsumer(this), new GameCardListErrorConsumer(this)));
    }

    private void initViews() {
        disposables = new CompositeDisposable();
        statusView = findViewById(R.id.full_status_view);
        recyclerView = findViewById(R.id.game_recycler_view);
        backButton = findViewById(R.id.iv_back);
        ImageView funcButton = findViewById(R.id.iv_func);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("游戏名片");
        backButton.setOnClickListener(clickListener);
        funcButton.setOnClickListener(clickListener);
        statusView.setRetryClickListener(new GameCardReloadListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacesItemDecoration(15, false));
        // this list is filled but not used anywhere else
        List<Integer> temp = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            temp.add(i);
        }
        gameCards = new ArrayList<>();
        adapter = new GameCardListAdapter(R.layout.user_item_game_card, gameCards, this);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void showDescriptionDialog() {
        AnzoUiDialog7Fragment dialog7Fragment = new AnzoUiDialog7Fragment();
        dialog7Fragment.setTitleMessage("说明");
        dialog7Fragment.setContentMessage2("您可以在关注的游戏中添加游戏名片，这样就可以让更多人了解你，尚未开放的游戏还请您多关注哦");
        dialog7Fragment.setCloseButtonText("知道了");
        dialog7Fragment.showStyleDialog(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindCardSuccess(CardChangeBean cardChangeBean) {
        // Runs on the main thread for each CardChangeBean posted to the default bus while
        // registered, and refetches the whole list rather than patching it.
        loadGameCards();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unBindCardSuccess(UnBindTagEvent unBindTagEvent) {
        // Same full reload as bindCardSuccess, triggered by an UnBindTagEvent.
        loadGameCards();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_game_card_list);
        EventBus.getDefault().register(this);
        // initListeners must come before initViews, because initViews passes clickListener and
        // itemClickListener to the views by value; if they were assigned later, the views would
        // keep null listeners.
        initListeners();
        initTitle();
        initViews();
        loadGameCards();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels any request still in flight, so its consumers stop updating this
        // activity's views after destruction.
        disposables.dispose();
        EventBus.getDefault().unregister(this);
    }
}
