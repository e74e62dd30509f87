/*
 * Provides shared fragment plumbing: it caches the host activity, inflates a loading view and a
 * retry view once the activity exists, and builds placeholder views that pair an image with text
 * for empty lists or for tips with an action label. onCreateView hands back whatever mView holds,
 * so a subclass supplies its content by assigning mView or by overriding that method. JSON parsing
 * is delegated to ApiClient.
 */
package com.evvenix.lol.ui.frament;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;

public class BaseFragment extends Fragment {

    protected View mView;
    protected Activity mActivity;
    protected View mLoadingView;
    protected View mRetryView;
    protected PullToRefreshListView mPullRefreshListView;

    protected final int pageCountFifteen = 15;
    protected final int pageCountTen = 10;
    protected final String VIDEO = "video";
    protected int pageNum = 1;
    protected final String LEFTRESIDEMENUACTION = "com.evvenix.lol.ui.TabHostActivityLol";

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();

        // Both views are inflated with a null parent, so they are detached and can be added to any
        // container later. They exist only after onActivityCreated has run.
        mLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.global_empty_loading, null);
        mRetryView = LayoutInflater.from(getActivity()).inflate(R.layout.global_retry_loading, null);

    }

    /**
     * Delegates with colour 0, which keeps the text colour set in the global_empty_view layout.
     */
    protected View getEmptyView(int id ,String hint) {
        return getEmptyView(id, hint, 0);
    }

    protected View getEmptyView(int id ,String hint, int textColorId) {
        View rl = LayoutInflater.from(getActivity()).inflate(R.layout.global_empty_view,null);
        ImageView empty_image = (ImageView) rl.findViewById(R.id.empty_image);
        empty_image.setImageResource(id);
        TextView empty_text = (TextView) rl.findViewById(R.id.empty_text);
        empty_text.setText(hint);

        // A colour of 0 means the layout's colour is left alone. Any other value goes straight to
        // setTextColor as a colour value, so callers pass a resolved colour rather than a resource
        // id.
        if (textColorId != 0)
            ((TextView) rl.findViewById(R.id.empty_text)).setTextColor(textColorId);
        return rl;
    }

    /**
     * Each call inflates a new detached view that the caller must attach. The operate text is only
     * displayed; no click handler is set on it here.
     */
    protected View getTipsView(int tipsImage, String tipsText, int textColorId, String operate) {
        View rl = LayoutInflater.from(getActivity()).inflate(R.layout.global_tips_operate_view,null);
        ImageView images = (ImageView) rl.findViewById(R.id.tips_img);
        images.setImageResource(tipsImage);
        TextView tips = (TextView) rl.findViewById(R.id.tips_text);
        tips.setText(tipsText);
        TextView operate_text = (TextView) rl.findViewById(R.id.operate);
        operate_text.setText(operate);

        if (textColorId != 0)
            ((TextView) rl.findViewById(R.id.tips_text)).setTextColor(textColorId);
        return rl;
    }

    protected View getTipsView(int tipsImage, String tipsText, String operate) {
        return getTipsView(tipsImage, tipsText, 0, operate);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return mView;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public Object parseJsonObject(String json, Class<?> cls) {
        return ApiClient.parse(json, cls);
    }
}
