/*
 * A load-status view that lists chess recommendations for a query id and pages through them with
 * the adapter's load-more. setupList must run before any load: it builds the adapter, wires the
 * load-more, item, empty and retry listeners, and requests the first page when the user is logged
 * in. Every request goes through loadPiecePlan, and its consumers update the package-private
 * adapter, layouts, empty text and page fields. page is the index sent with the next request.
 */
package com.pelrodex.moments.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelrodex.base.UserSession;
import com.pelrodex.moments.R;
import com.pelrodex.moments.detail.entity.MomentsChessRecomondCastBean;
import com.pelrodex.moments.net.MomentsNetModel;
import com.pelrodex.moments.send.adapter.MomentsChessAdapter;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LOLChessInputView extends LoadStatusView {

    /**
     * Number of items per request, and also the threshold LOLChessDataConsumer uses to decide
     * whether more pages exist; it is static and not final, so every instance shares one value.
     */
    public static int pageSize = 10;

    /**
     * Reset to 0 by setupList and refresh, and increased by LOLChessDataConsumer after each full
     * page.
     */
    public int page = 0;
    private String queryId;

    private RecyclerView recyclerView;
    MomentsChessAdapter adapter;
    LinearLayout equipmentLayout;
    RelativeLayout noLoginLayout;
    AppCompatTextView emptyText2;

    MomentChessListener listener;

    public interface MomentChessListener {

        void onLoginClick();

        void onItemSelected(int position, MomentsChessRecomondCastBean data);
    }

    public LOLChessInputView(Context context) {
        super(context);
        initView();
    }

    public LOLChessInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LOLChessInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Does nothing when the user is logged out. Only page 0 shows the loading view; later pages
     * rely on the adapter's load-more footer. Each call creates its own container, which its
     * consumers dispose; the container is not stored, so a request that has started is not
     * cancelled here.
     */
    final synchronized void loadPiecePlan(String id, int size, int p) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        if (p == 0) {
            showLoading();
        }
        CompositeDisposable disposables = new CompositeDisposable();
        // Size and page are sent as strings, so size 10 and page 2 become "10" and "2".
        disposables.add(MomentsNetModel.INSTANCE.getPiecePlanList(id, "" + size, "" + p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LOLChessDataConsumer(this, disposables), new LOLChessErrorConsumer(this, disposables))
        );
    }

    private void initView() {
        // The login prompt starts visible and the list layout hidden; LOLChessDataConsumer
        // switches them once a page arrives.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.moments_view_chess_list, this, false);
        recyclerView = contentView.findViewById(R.id.equipment_list);
        noLoginLayout = contentView.findViewById(R.id.ll_no_login);
        noLoginLayout.setVisibility(VISIBLE);
        noLoginLayout.setOnClickListener(new LOLChessLoginClickListener(this));
        equipmentLayout = contentView.findViewById(R.id.layout_equipment);
        equipmentLayout.setVisibility(GONE);
        emptyText2 = contentView.findViewById(R.id.tv_equipment_empty);
        addView(contentView);
    }

    /**
     * Starting again from page 0 makes loadPiecePlan show the loading view.
     */
    private void refresh() {
        page = 0;
        loadPiecePlan(queryId, pageSize, page);
    }

    /**
     * Adds non-null items after the existing ones, then tells the adapter either to show its end
     * state (finished) or just to close the current load-more.
     */
    public void appendData(boolean finished, List<MomentsChessRecomondCastBean> data) {
        if (data != null) {
            adapter.addData(data);
        }
        if (finished) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void setupList(String id) {
        page = 0;
        this.queryId = id;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter on each call drops items from an earlier setup, so calling setupList with
        // another id starts from an empty list.
        adapter = new MomentsChessAdapter(null);
        adapter.setOnLoadMoreListener(new LOLChessLoadMoreListener(this, id), recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new LOLChessItemClickListener(this));
        // The empty and retry listeners hold the id given here rather than reading the queryId
        // field.
        getEmptyView().setOnClickListener(new LOLChessEmptyClickListener(this, id));
        setRetryClickListener(new LOLChessRetryClickListener(this, id));
        // A logged-out user sees only the login prompt, and no request is made.
        if (UserSession.getInstance().isLoggedIn()) {
            refresh();
        }
    }

    public void setMomentChessListener(MomentChessListener listener) {
        this.listener = listener;
    }
}
