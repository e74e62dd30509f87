/*
 * Shows a two-column grid of skins for one id, which arrives in the fragment arguments under
 * "params_id". onCreate reads that id and builds the presenter callback. onViewCreated sets up the
 * grid and the status view, gives the callback to the presenter and starts the first load.
 * loadData asks the presenter to fetch. The callback then either copies the presenter's skins into
 * the adapter or switches the status view to its empty or failed state, and the status view's
 * retry button runs loadData again.
 */
package com.pelrodex.lol.hero.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.mvp.RequestCallback2;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.presenter.HeroSkinPresenter;
import com.pelrodex.lol.hero.adapter.HeroSkinAdapter;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;

public class HeroSkinFragment extends BaseFragment<HeroSkinPresenter> {

    private LoadStatusView loadStatusView;
    private RecyclerView recyclerView;
    private HeroSkinAdapter adapter;

    /**
     * Built in onCreate so it already exists when onViewCreated passes it to the presenter. Its
     * handlers use loadStatusView and adapter, which are only assigned in onViewCreated.
     */
    private RequestCallback2 presenterCallback;

    private String paramsId;

    /**
     * The checks run in this order: with no network it shows the no-network state, with a null or
     * empty id it shows the empty state, and only otherwise does it ask the presenter to load. It
     * is called on first view creation and from the retry button.
     */
    void loadData() {
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            loadStatusView.displayNoNet();
            return;
        }
        if (TextUtils.isEmpty(paramsId)) {
            loadStatusView.showEmpty();
            return;
        }
        presenter.loadSkins(paramsId);
        loadStatusView.showLoading();
    }

    private void initCallback() {
        presenterCallback = new RequestCallback2() {
            @Override
            public void onSuccess() {
                loadStatusView.removeStateViews();
                // The adapter takes the list the presenter holds, since the callback itself
                // carries no data.
                adapter.setSkins(presenter.getSkins());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                loadStatusView.showEmpty();
            }

            @Override
            public void onError() {
                loadStatusView.showFailedDefault();
            }
        };
    }

    @Override
    protected Class getPresenterClass() {
        return HeroSkinPresenter.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCallback();
        Bundle bundle = getArguments();
        if (bundle != null) {
            paramsId = bundle.getString("params_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lol_fragment_hero_skin, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadStatusView = view.findViewById(R.id.full_status_layout);
        recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10, true));
        adapter = new HeroSkinAdapter(context);
        recyclerView.setAdapter(adapter);
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        presenter.setCallback(presenterCallback);
        loadData();
    }

}
