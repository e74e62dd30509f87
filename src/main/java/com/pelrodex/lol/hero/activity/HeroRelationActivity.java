/*
 * Screen that lists either all hero relations or all camps, chosen by the intent's "type" extra.
 * onCreate reads the type, then initViews builds the views, the backing list and the adapter.
 * After that, loadRelations shows loading and requests the matching list. The activity itself is
 * passed to RelationDataConsumer, RelationErrorConsumer and the retry listener, and relations,
 * adapter and statusView are left package-visible. Subscriptions go into one CompositeDisposable,
 * which onDestroy disposes.
 */
package com.pelrodex.lol.hero.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.net.Result;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.adapter.RoleRelationAdapter;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class HeroRelationActivity extends BaseActivity {

    private ImageView backView;
    private TextView titleView;

    // 区分是英雄阵营还是英雄关系
    private String type;

    private CompositeDisposable disposables;

    private ListView listView;
    LoadStatusView statusView;

    private void initViews() {
        backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(view -> finish());
        titleView = findViewById(R.id.tv_title);
        // Any type other than "rel" is treated as camps here and in loadRelations; type must be
        // non-null because equals is called on it.
        titleView.setText(type.equals("rel") ? "全部关系" : "全部阵营");
        // Created here, so loadRelations and onDestroy both depend on initViews having run first.
        disposables = new CompositeDisposable();
        statusView = findViewById(R.id.statusView);
        statusView.setRetryClickListener(new HeroRelationRefreshListener(this));
        listView = findViewById(R.id.list);
        relations = new ArrayList<>();
        // The adapter holds this same list instance.
        adapter = new RoleRelationAdapter(relations, this);
        listView.setAdapter(adapter);

    }

    List<HeroIntroduceBean.RoleRelation> relations;
    RoleRelationAdapter adapter;

    final void loadRelations() {
        // Loading is shown on every call, including retries from the status view.
        statusView.displayLoading();
        Flowable<Result<List<HeroIntroduceBean.RoleRelation>>> request = type.equals("rel") ? LolNetHelper.INSTANCE.getAllRelations() :
                LolNetHelper.INSTANCE.getAllAreas();
        // The request runs on the IO scheduler and its results arrive on the main thread, so the
        // consumers can touch views; adding the subscription to disposables lets onDestroy cancel
        // a pending request.
        disposables.add(request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RelationDataConsumer(this), new RelationErrorConsumer(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lol_activity_hero_more_intro);
        // The launching intent must carry extras with a "type" entry; getExtras() returns null
        // when there are none.
        this.type = getIntent().getExtras().getString("type");
        // Must run before loadRelations, which needs statusView and disposables.
        initViews();
        loadRelations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
