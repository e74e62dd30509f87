/*
 * Shows the wallpaper sub-categories of a parent tag in a three-column grid, loading them through
 * mVdao with mTagId as the parent id. Request flag 100 is the first load or a retry, and it
 * switches the empty area between a loading view, a retry view and the grid. Flag 102 is
 * pull-to-refresh: it only ends the refresh animation and replaces the list. Tapping a cell opens
 * a view-template activity for that sub-category.
 */
package com.evvenix.lol.ui.frament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.lol.R;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.video.adapter.CollectionVideoAdapter;
import com.evvenix.video.bean.VideoSubTagBean;
import com.evvenix.video.bean.VideoSubTagDataBean;
import com.evvenix.video.fragment.VideoRefreshFragment;
import com.evvenix.viewtemplet.ViewTempletUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 壁纸tag
 */
public class WallPaperFragment extends VideoRefreshFragment implements
                                                            IRequestStatusListener {

    private String tag = "WallPaperFragment";
    private CollectionVideoAdapter mAdapter;
    private List<VideoSubTagBean> mSubTagList;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment to receive the onStart, onSuccess and onError callbacks for
        // requests made through mVdao.
        mVdao.setListener(this);
        mSubTagList = new ArrayList<VideoSubTagBean>();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshGridView.setNumColumns(3);
        mRefreshGridView.setHorizontalSpacing(getResources().getDimensionPixelOffset(R.dimen.video_grid_spacing));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping the empty area reruns the first load with flag 100, which is what makes the
        // retry view work.
        mEmptyViewRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData(100);
            }
        });
        loadData(100);
    }

    private void loadData(int what) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The parent tag id is sent under the key params[parentId]. The what value is the flag
        // that the callbacks switch on to tell a first load from a refresh.
        params.put("params[parentId]", mTagId);
        mVdao.getVideoSubtag(what, params, tag, false);

    }

    @Override
    public void onSuccess(int flag, BaseBean bean) {

        // For flag 100 a null bean counts as a failure and shows the retry view, as onError does.
        // For flag 102 a null bean leaves the current list in place.
        switch (flag) {
        case 100:
            if (bean != null) {
                mEmptyViewRl.setVisibility(View.GONE);
                mRefreshGridView.setVisibility(View.VISIBLE);
                VideoSubTagDataBean mSubTagDataBean = (VideoSubTagDataBean) bean;
                // mSubTagList is replaced by the same list given to the adapter, so click
                // positions index the data the grid shows. onSuccess relies on mAdapter already
                // existing from setRefreshGridViewAdapter.
                mSubTagList = mSubTagDataBean.getData();
                mAdapter.setVideoList(mSubTagList);
            } else {
                mEmptyViewRl.setVisibility(View.VISIBLE);
                mRefreshGridView.setVisibility(View.GONE);
                mEmptyViewRl.removeAllViews();
                mEmptyViewRl.addView(mRetryView);
            }
            break;
        case 102:
            mRefreshGridView.onRefreshComplete();
            if (bean != null) {
                VideoSubTagDataBean mSubTagDataBean = (VideoSubTagDataBean) bean;
                mSubTagList = mSubTagDataBean.getData();
                mAdapter.setVideoList(mSubTagList);
            }
            break;
        }

    }

    @Override
    public void onStart(int flag) {

        // Only the first load shows the loading view; a refresh keeps the grid visible under the
        // pull-to-refresh indicator.
        switch (flag) {
        case 100:
            mEmptyViewRl.setVisibility(View.VISIBLE);
            mRefreshGridView.setVisibility(View.GONE);
            mEmptyViewRl.removeAllViews();
            mEmptyViewRl.addView(mLoadingView);
            break;
        }

    }

    @Override
    public void onError(VolleyError error, int flag) {
        switch (flag) {
        case 100:
            mEmptyViewRl.setVisibility(View.VISIBLE);
            mRefreshGridView.setVisibility(View.GONE);
            mEmptyViewRl.removeAllViews();
            mEmptyViewRl.addView(mRetryView);
            break;
        case 102:
            mRefreshGridView.onRefreshComplete();
            break;
        }

    }

    @Override
    protected void setRefreshGridViewAdapter() {
        mAdapter = new CollectionVideoAdapter(mActivity);
        mRefreshGridView.setAdapter(mAdapter);
    }

    @Override
    protected void setRefreshGridViewItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        VideoSubTagBean bean = mSubTagList.get(position);
        // The module id and rid are fixed strings passed through unchanged, and the sub-category's
        // name becomes the screen title.
        gotoRingViewTemplet("93", bean.getName(), "348", bean);
    }

    private void gotoRingViewTemplet(String moduleId, String paramTitle,
            String rid, VideoSubTagBean bean) {
        // The target activity class name is the viewtemplet activity package plus the template's
        // name. The bundle carries the template, title, rid and the wallpaper tag id.
        ViewTempletListBean.ViewTemplet mViewTemplet = ViewTempletUtils.getViewTemplet(getActivity(), moduleId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("VIEWTEMPLET", mViewTemplet);
        bundle.putString("VIEWTEMPLET_PARAM_TITLE", paramTitle);
        bundle.putString("VIEWTEMPLET_PARAM_ID", rid);
        bundle.putString("KEY_WALL_PAPER_TAG_ID", bean.getId());
        ActivityUtils.next(getActivity(), "com.evvenix.viewtemplet.ui.activity."
                + mViewTemplet.getViewTempletName(), bundle);
    }

    @Override
    protected void getVideoDatas() {
        // Pull-to-refresh reloads the whole list with flag 102.
        loadData(102);
    }

    @Override
    protected void pullToFoot() {

    }

    @Override
    public void onThemeChange() {
        // The adapter is redrawn so the grid cells pick up the new theme, then the base class
        // handles the rest.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        super.onThemeChange();
    }

}
