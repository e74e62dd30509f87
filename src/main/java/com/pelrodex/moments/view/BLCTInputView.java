/*
 * A load-status view that lets a logged-in user search their tribes by keyword and pick one from
 * the results. search chooses which state to show (login prompt, empty, no network or loading) and
 * starts loadTribeList only when there is a keyword, a login and a network connection. The
 * response reaches BLCTTribeListConsumer or BLCTErrorConsumer, which update this view through its
 * package-private tagAdapter. Separate listener classes read the package-private listener and
 * keyword fields: retry reruns search with the last keyword, and item and login clicks are passed
 * on to the BLCTInputListener.
 */
package com.pelrodex.moments.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.moments.R;
import com.pelrodex.moments.net.MomentsNetModel;
import com.pelrodex.moments.send.adapter.SendBLCTTagAdapter;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BLCTInputView extends LoadStatusView {

    BLCTInputListener listener;

    private RecyclerView recyclerView;

    SendBLCTTagAdapter tagAdapter;

    private View emptyLoginView;

    String keyword;

    /**
     * Private and never reassigned, so every request asks for page 0.
     */
    private int page = 0;

    /**
     * Container of the most recent request, kept so that search can dispose it before starting
     * another; null until the first load.
     */
    private CompositeDisposable loadDisposables;

    public interface BLCTInputListener {

        void onLoginClick();

        void onTribeSelected(String tribeId);
    }

    public BLCTInputView(Context context) {
        super(context);
        initView();
    }

    public BLCTInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BLCTInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * removeStateViews also detaches the login prompt, so only the given view remains as a state
     * view; a null view is ignored.
     */
    private void showView(View view) {
        if (view == null) {
            return;
        }
        removeStateViews();
        addView(view);
    }

    private void loadTribeList(String tag) {
        // Each request gets its own container, shared with both consumers so that whichever one
        // fires disposes it; storing it in loadDisposables lets a later search cancel a request
        // that is still in flight.
        CompositeDisposable disposables = new CompositeDisposable();
        loadDisposables = disposables;
        // Asks for up to 20 tribes for the current page and tag on the io scheduler and delivers
        // the result on the main thread, where the consumers change views.
        disposables.add(MomentsNetModel.INSTANCE.getMyTribeList(String.valueOf(page), 20, tag)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BLCTTribeListConsumer(this, disposables), new BLCTErrorConsumer(this, disposables))
        );
    }

    private void initView() {
        // Inflated with attachToRoot false and added at the end of this method; the login prompt
        // is also inflated here but is attached only when search shows it.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.moments_view_blct_input, this, false);
        emptyLoginView = LayoutInflater.from(context).inflate(R.layout.moments_layout_empty_login, this, false);
        recyclerView = contentView.findViewById(R.id.tribe_recycler_view);
        // Starts with no data; BLCTTribeListConsumer fills it with setNewData after a successful
        // load.
        tagAdapter = new SendBLCTTagAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(tagAdapter);
        tagAdapter.selectAll();
        tagAdapter.setOnItemClickListener(new BLCTItemClickListener(this));
        emptyLoginView.setOnClickListener(new BLCTLoginClickListener(this));
        // Retry reruns search with the stored keyword, so the login, empty and network checks all
        // run again.
        setRetryClickListener(new BLCTRetryClickListener(this));
        addView(contentView);
    }

    @Override
    public void removeStateViews() {
        // Also detaches the login prompt, because showView adds it as a plain child view.
        super.removeStateViews();
        removeView(emptyLoginView);
    }

    public void search(String tag) {
        // Stored before any check so that a retry repeats exactly this keyword, even one that
        // ended in the login or empty state.
        keyword = tag;
        // Disposing the previous request stops its consumers from running, so a late response
        // cannot overwrite the state chosen below.
        if (loadDisposables != null) {
            loadDisposables.dispose();
        }
        // The login prompt takes priority, so a logged-out user never reaches the keyword or
        // network checks.
        if (!UserSession.getInstance().isLoggedIn()) {
            showView(emptyLoginView);
            return;
        }
        // A null or empty keyword shows the empty state without making a request.
        if (TextUtils.isEmpty(tag)) {
            showEmpty();
        } else if (!NetworkUtil2.isNetworkAvailable(context)) {
            showNoNet();
        } else {
            showLoading();
            loadTribeList(tag);
        }
    }

    /**
     * Returns null only when the adapter is missing; otherwise it returns whatever ids the adapter
     * reports as selected.
     */
    public List<String> getSelectedTribeList() {
        if (tagAdapter == null) {
            return null;
        } else {
            return tagAdapter.getSelectedIds();
        }
    }

    public void setBLCTInputListener(BLCTInputListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the id straight to the adapter, which initView creates in every constructor.
     */
    public void setSelectedTribeId(String tribeId) {
        tagAdapter.setSelectedId(tribeId);
    }

}
