/*
 * Fragment that lists audio items from HomeNetHelper and plays one at a time with a single
 * MediaPlayer. Loading follows the same cursor scheme as the image grid: loadLinshen sends the
 * last item's id, or "0" when the list is empty, and LinshenLoadConsumer or LinshenErrorConsumer
 * update the list on the main thread. Each item's state field drives its row. Tapping a row's play
 * button either stops the playing item or calls playAudio, which marks the item loading and
 * prepares the source asynchronously. LinshenPreparedListener then starts playback and marks the
 * item playing.
 */
package com.pelrodex.lol.activitys.activitysucai;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.home.R;
import com.pelrodex.home.net.HomeNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.io.IOException;
import java.util.ArrayList;

public class FragmentLinshen extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    LinshenAdapter adapter;
    LoadStatusView loadStatusView;
    SmartRefreshLayout refreshLayout;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Reuses the image grid's layout and view ids, but with a vertical list in place of
            // the grid.
            rootView = inflater.inflate(R.layout.fragment_bizhi, container, false);
            recyclerView = rootView.findViewById(R.id.rvContent);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter = new LinshenAdapter(getActivity()));
            loadStatusView = rootView.findViewById(R.id.viewLoad);
            loadStatusView.setRetryClickListener(new LinshenRetryListener(this));
            refreshLayout = rootView.findViewById(R.id.smartRefresh);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnLoadMoreListener(new LinshenRefreshListener(this));
            loadLinshen();
        }

        return rootView;
    }

    final void loadLinshen() {
        String lastId = "0";
        // Only the first page shows the full-screen loading view; later pages send the last item's
        // id as the cursor.
        if (adapter.getItems2().size() == 0) {
            loadStatusView.showLoading();
        }

        if (adapter.getItems2().size() > 0) {
            ArrayList<BeanBizhi> items = adapter.getItems2();
            lastId = items.get(items.size() - 1).getId();
        }
        disposables.add(HomeNetHelper.INSTANCE
                .getLinshen(lastId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LinshenLoadConsumer(this), new LinshenErrorConsumer(this))
        );
    }

    class LinshenAdapter extends AdapterBase<BeanBizhi> {
        /**
         * Each playAudio call replaces this with a fresh player, so the field names the most
         * recently created one; LinshenPreparedListener and onDestroy both read it here.
         */
        MediaPlayer player = new MediaPlayer();

        public LinshenAdapter(Activity activity) {
            super(activity, R.layout.adapter_itemlinshen);
        }

        // state: 0 idle, 1 loading, 2 playing
        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanBizhi item, int position) {
            TextView tvName = (TextView) holder.findView(R.id.ring_name_text);
            ProgressBar progressBar = (ProgressBar) holder.findView(R.id.loading);
            ImageView ivState = (ImageView) holder.findView(R.id.play_btn);
            tvName.setText(item.getName());
            if (item.state == 1) {
                progressBar.setVisibility(View.VISIBLE);
                ivState.setVisibility(View.GONE);
            } else if (item.state == 0) {
                progressBar.setVisibility(View.GONE);
                ivState.setVisibility(View.VISIBLE);
                ivState.setSelected(false);
            } else if (item.state == 2) {
                progressBar.setVisibility(View.GONE);
                ivState.setVisibility(View.VISIBLE);
                ivState.setSelected(true);
            }
            // The item travels in the button's tag so the shared click handler can find it without
            // a position.
            ivState.setTag(item);
            ivState.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (v.getId() == R.id.play_btn) {
                BeanBizhi item = (BeanBizhi) v.getTag();
                // Tapping the playing row stops it; tapping any other row, even one that is
                // loading, goes to playAudio, which drops the current player first.
                if (item.state == 2) {
                    item.state = 0;
                    player.stop();
                    player.release();
                    refresh();
                } else {
                    playAudio(item);
                }
            }
        }

        private void playAudio(BeanBizhi item) {
            // Without a network only a toast is shown and no item state changes.
            if (NetworkUtil2.isNetworkAvailable(FragmentLinshen.this.getContext())) {
                if (player != null) {
                    player.release();
                }
                // Resetting every item first keeps at most one row in the loading state.
                for (BeanBizhi child : items) {
                    child.state = 0;
                }
                item.state = 1;
                refresh();
                try {
                    player = new MediaPlayer();
                    // setDataSource is the call here that can throw IOException; the catch then
                    // sets every row back to idle.
                    player.setDataSource(item.getResource_path());
                    player.setOnPreparedListener(new LinshenPreparedListener(this, item));
                    player.setOnCompletionListener(new SucaiCompletionListener(this));
                    // prepareAsync returns at once, and the prepared listener runs when the source
                    // is ready.
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("加载失败");
                    for (BeanBizhi child : items) {
                        child.state = 0;
                    }
                    refresh();
                }
            } else {
                ToastUtil.showToast(FragmentLinshen.this.getString(R.string.network_error));
            }
        }

    }

    @Override
    public void onDestroy() {
        // Any exception from release is caught so super.onDestroy still runs. release also stops
        // a player that is still preparing, which stop would refuse.
        try {
            // If onCreateView never ran, adapter is null, and that NullPointerException is caught
            // in the same way.
            adapter.player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
