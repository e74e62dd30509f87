/*
 * Lists the labels of one game in a two-column grid. onCreate binds Butter Knife, builds the views
 * and the disposable set, reads the four extras packed by start, and then loads labels once. This
 * order matters because loadLabels needs the status view, adapter and disposables from initViews,
 * and the tag id and game alias from the extras. Tapping a label opens CircleMainActivity with
 * that label and the game context, and every subscription is disposed in onDestroy.
 */
package com.pelrodex.moments.label;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.evvenix.net.Result;
import com.evvenix.net.exception.NetException;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.moments.R;
import com.pelrodex.moments.R2;
import com.pelrodex.moments.label.entity.LabelDetailBean;
import com.pelrodex.moments.main.activity.CircleMainActivity;
import com.pelrodex.moments.net.MomentsNetModel;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LabelListActivity extends BaseActivity {

    private String tagId;
    private String gameAlias;
    private String isGroup;
    private String gameName;
    private CompositeDisposable disposables;
    private RecyclerView recyclerView;
    private LabelAdapter adapter;
    private LoadStatusView statusView;

    /**
     * Shows loading, fetches the labels for tagId and gameAlias on an io thread, and handles the
     * result on the main thread; the retry button calls it again.
     */
    private void loadLabels() {
        statusView.displayLoading();
        Disposable disposable = MomentsNetModel.INSTANCE.getLabelData(tagId, gameAlias)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Result<List<LabelDetailBean>>>) result -> {
                    // A null result, null data and an empty list all show the empty state.
                    if (null == result || null == result.getData() || result.getData().isEmpty()) {
                        statusView.displayEmpty();
                        return;
                    }
                    // Rows are appended to the adapter before the state overlay is removed.
                    adapter.addItems(result.getData());
                    statusView.removeStateViews();
                }, throwable -> {
                    // A NetException shows the no-network state; any other error shows the generic
                    // failure state.
                    if (throwable instanceof NetException) {
                        statusView.displayNoNet();
                    } else {
                        statusView.showFailedDefault();
                    }
                });
        // Kept so that onDestroy can dispose it and stop callbacks from reaching the views after
        // the activity is gone.
        disposables.add(disposable);
    }

    /**
     * The extras are stored under the same keys that readIntentExtras reads back.
     */
    public static void start(Activity activity, String tagId, String gameAlias, String isGroup, String gameName) {
        Bundle bundle = new Bundle();
        bundle.putString("tag_id", tagId);
        bundle.putString("game_alias", gameAlias);
        bundle.putString("is_group", isGroup);
        bundle.putString("game_name", gameName);
        ActivityUtil.startActivity(activity, LabelListActivity.class, bundle);
    }

    private void readIntentExtras() {
        // With no intent, all four fields stay null.
        if (null == getIntent()) {
            return;
        }
        tagId = getIntent().getStringExtra("tag_id");
        gameAlias = getIntent().getStringExtra("game_alias");
        isGroup = getIntent().getStringExtra("is_group");
        gameName = getIntent().getStringExtra("game_name");
    }

    private void initViews() {
        statusView = findViewById(R.id.status_view);
        statusView.setRetryClickListener(view -> loadLabels());
        recyclerView = findViewById(R.id.label_list);
        adapter = new LabelAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(item -> {
            Bundle bundle = new Bundle();
            bundle.putString("labelId", item.getId());
            bundle.putString("gameTagId", tagId);
            // The game alias comes from the tapped label, while the tag id, group flag and game
            // name come from this screen's extras.
            bundle.putString("game_alias", item.getGame_alias());
            bundle.putBoolean("isFromTag", true);
            bundle.putBoolean("isFromAllChannel", true);
            bundle.putString("is_group", isGroup);
            bundle.putString("game_name", gameName);
            ActivityUtil.startActivity(this, CircleMainActivity.class, bundle);
        });
        // Created here, so loadLabels must not run before initViews.
        disposables = new CompositeDisposable();
    }

    /**
     * Optional, so binding does not fail when the layout has no detail_back view;
     * BackButtonClickListener also calls this.
     */
    @Optional
    @OnClick(R2.id.detail_back)
    void back() {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moments_activity_label_list);
        ButterKnife.bind(this);

        initViews();
        readIntentExtras();
        loadLabels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        disposables.dispose();
    }
}
