/*
 * A load-status view that fetches a tag list for a source and a target and shows the tags in a
 * flexbox layout. setGameTagData works out which tag id to preselect and then calls loadTags.
 * loadTags requests the data on the io scheduler and, on the main thread, either shows the empty
 * state or builds a new InputTagAdapter that reports taps to the TagItemListener. Failures are
 * split by type: a NetException shows the no-network state, and any other error shows the default
 * failed state.
 */
package com.pelrodex.moments.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvenix.net.exception.NetException;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.moments.R;
import com.pelrodex.moments.net.MomentsNetModel;
import com.pelrodex.moments.send.inputedit.InputTagAdapter;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class MomentTagListView extends LoadStatusView {

    private RecyclerView tagRecycler;

    private TagItemListener listener;

    public interface TagItemListener {

        void onTagSelected(String id, String type);
    }

    public MomentTagListView(Context context) {
        super(context);
        initView();
    }

    public MomentTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MomentTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each call creates its own container, which whichever callback runs then disposes; it is not
     * stored, so a later call does not cancel an earlier request.
     */
    private void loadTags(String source, String target, String currentId, boolean isLOL) {
        displayLoading();
        CompositeDisposable disposables = new CompositeDisposable();
        disposables.add(MomentsNetModel.INSTANCE.getLabelData(source, target)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    disposables.dispose();
                    // A null response, null data and an empty list all lead to the empty state.
                    if (result == null || result.getData() == null || result.getData().isEmpty()) {
                        displayEmpty();
                    } else {
                        removeStateViews();
                        // A new layout manager and adapter are built on each successful load,
                        // replacing any earlier list.
                        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
                        tagRecycler.setLayoutManager(layoutManager);
                        InputTagAdapter labelAdapter = new InputTagAdapter(result.getData(), context, tagRecycler);
                        // Taps are ignored when there is no listener or when the tag's id is
                        // empty; otherwise the id and the tag's game alias are reported.
                        labelAdapter.setOnLabelClickListener(data -> {
                            if (listener != null) {
                                String id = data.getId();
                                if (TextUtils.isEmpty(id)) {
                                    return;
                                }
                                listener.onTagSelected(id, data.getGame_alias());
                            }
                        });
                        labelAdapter.setUseGameAlias(isLOL);
                        // Preselection is skipped when there is no id to match.
                        if (!TextUtils.isEmpty(currentId)) {
                            labelAdapter.setPreselectedId(currentId);
                        }
                        tagRecycler.setAdapter(labelAdapter);
                    }
                }, throwable -> {
                    disposables.dispose();
                    // Only a NetException is shown as a network problem; every other error shows
                    // the generic failed state.
                    if (throwable instanceof NetException) {
                        displayNoNet();
                    } else {
                        showFailedDefault();
                    }
                })
        );
    }

    private void initView() {
        tagRecycler = new RecyclerView(context);
        // 15 dp of top padding is converted to pixels for the current screen, and the list fills
        // the whole view.
        tagRecycler.setPadding(0, ScreenUtil2.dpToPx(15.0F, context), 0, 0);
        tagRecycler.setBackgroundColor(context.getResources().getColor(R.color.b_2));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        addView(tagRecycler, params);
    }

    public void setGameTagData(String source, String target, String currentType, boolean isLOL) {
        // For LOL tags the preselect id is the type joined to the target with an underscore, so
        // type x and target y give x_y; for other games, or when the type is empty, the type is
        // used as it is.
        String currentId = TextUtils.isEmpty(currentType) || !isLOL ? currentType :
                (currentType + "_" + target);
        loadTags(source, target, currentId, isLOL);
    }

    public void setTagItemListener(TagItemListener listener) {
        this.listener = listener;
    }
}
