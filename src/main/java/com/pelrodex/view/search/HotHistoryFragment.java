/*
 * Renders two sections, the keyword history and a hot-search list, each in a flex-wrapping
 * RecyclerView, and falls back to LoadStatusView's empty state when both are empty. Rendering
 * happens in onViewCreated and again in onHistoryShown. Each pass runs loadHistory for the history
 * section and then saveHistory, which here draws the hot section. The hot list must come in
 * through setHotList before a render for it to appear, and adding a keyword refreshes the history
 * rows at once.
 */
package com.pelrodex.view.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelrodex.base.util.Logger;
import com.pelrodex.view.R;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.util.List;

/**
 * 搜索历史列表
 **/
public abstract class HotHistoryFragment extends HistoryFragment {

    private RecyclerView historyRecycler;
    private RecyclerView hotRecycler;
    private TextView historyLabel;
    private TextView hotLabel;
    private ImageView deleteButton;

    private LoadStatusView statusView;

    private HistoryAdapter historyAdapter;

    private View.OnClickListener clickListener;

    private void createListener() {
        clickListener = new DeleteHistoryClickListener(this);
    }

    /**
     * 加载历史
     */
    final void loadHistory() {
        // Package-visible and separate from HistoryFragment's private loadHistory, so it only
        // redraws from the in-memory list; DeleteHistoryClickListener calls it after clearing.
        // With no history, the history section hides if hot entries exist, or the empty state
        // shows if not. Otherwise the history section shows, the hot section hides when there are
        // no hot entries, and any status view is removed.
        List<String> list = getHistory();
        if (list == null || list.isEmpty()) {
            historyAdapter.clearKeywords();
            historyAdapter.notifyDataSetChanged();
            if (hotList == null || hotList.isEmpty()) {
                statusView.displayEmpty();
            } else {
                historyRecycler.setVisibility(View.GONE);
                historyLabel.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
            return;
        }

        if (hotList == null || hotList.isEmpty()) {
            hotRecycler.setVisibility(View.GONE);
            hotLabel.setVisibility(View.GONE);
        }
        historyLabel.setVisibility(View.VISIBLE);
        historyRecycler.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);

        statusView.removeStateViews();

        historyAdapter.setKeywords(list);
        historyAdapter.notifyDataSetChanged();

    }

    /**
     * 显示热门搜索
     */
    private void saveHistory() {
        // Draws the hot section. With hot entries it shows them, hiding the history section if
        // history is empty. Without them it shows the empty state when history is also empty, and
        // otherwise hides the hot section. HistoryFragment's persisting saveHistory is private and
        // still runs in onDestroy.
        List<String> list = getHistory();
        if (hotList != null && !hotList.isEmpty()) {
            if (list == null || list.isEmpty()) {
                historyLabel.setVisibility(View.GONE);
                historyRecycler.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }

            hotRecycler.setVisibility(View.VISIBLE);
            hotLabel.setVisibility(View.VISIBLE);
            statusView.removeStateViews();

            // A new adapter each call takes a copy of hotList, so later changes to that list need
            // another render to show.
            HotHistoryAdapter hotHistoryAdapter = new HotHistoryAdapter(this.activity);
            hotHistoryAdapter.setBeans(hotList);
            hotRecycler.setAdapter(hotHistoryAdapter);

        } else {
            if (list == null || list.isEmpty()) {
                statusView.displayEmpty();
            } else {
                hotRecycler.setVisibility(View.GONE);
                hotLabel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addHistory(String keyword) {
        super.addHistory(keyword);
        // HistoryFragment.addHistory changes the live list; copying it into the adapter and
        // notifying shows the new keyword immediately. This needs historyAdapter, which exists
        // only after onViewCreated.
        historyAdapter.setKeywords(getHistory());
        historyAdapter.notifyDataSetChanged();
    }

    private List<HotSearchBean.HotSearchDetailBean> hotList;

    public void setHotList(List<HotSearchBean.HotSearchDetailBean> hotList) {
        this.hotList = hotList;
    }

    /**
     * 历史界面显示的回调
     */
    @Override
    public void onHistoryShown() {
        super.onHistoryShown();
        // showHistoryFragment calls this right after an asynchronous fragment commit, so on first
        // show the views may not exist yet; onViewCreated then does the same render.
        if (this.statusView != null && this.historyAdapter != null) {
            loadHistory();
            saveHistory();
            Logger.d("HotHistoryFragment", "showHistory()");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createListener();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_hot_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.statusView = view.findViewById(R.id.status_view);
        this.statusView.setEmptyAttention(-1, " ");

        this.historyRecycler = (RecyclerView) view.findViewById(R.id.history_recycle);
        this.hotRecycler = (RecyclerView) view.findViewById(R.id.hot_recycle);
        this.historyLabel = (TextView) view.findViewById(R.id.text_view);
        this.hotLabel = (TextView) view.findViewById(R.id.hot_search_label);
        this.deleteButton = (ImageView) view.findViewById(R.id.delete_history);

        // Flexbox managers wrap keyword rows onto new lines; each RecyclerView needs its own
        // LayoutManager instance.
        FlexboxLayoutManager historyLayoutManager = new FlexboxLayoutManager(activity);
        FlexboxLayoutManager hotLayoutManager = new FlexboxLayoutManager(activity);

        this.historyRecycler.setLayoutManager(historyLayoutManager);
        this.hotRecycler.setLayoutManager(hotLayoutManager);

        historyAdapter = new HistoryAdapter(activity);
        this.historyRecycler.setAdapter(historyAdapter);

        deleteButton.setOnClickListener(clickListener);

        loadHistory();
        saveHistory();
        Logger.d("HotHistoryFragment", "onViewCreated()");
    }

}
