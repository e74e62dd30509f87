/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the page of a native-ad interstitial. It
 * shows the ad's image and title and tells its listener which views to register. */
package com.valretix.platform.interstitial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valretix.adutil.parser.NativeCustomBean;

import java.util.Collections;
import java.util.List;

public class TemplateFragment extends Fragment {
    private NativeCustomBean bean;
    private TemplateListener listener;

    public static TemplateFragment newInstance(NativeCustomBean bean, TemplateListener listener) {
        TemplateFragment fragment = new TemplateFragment();
        fragment.bean = bean;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        TextView title = new TextView(inflater.getContext());
        title.setText(bean == null ? "" : bean.getTitle());
        root.addView(title);
        if (listener != null) {
            List<View> clickViews = Collections.<View>singletonList(title);
            listener.onViewBound(root, clickViews);
        }
        return root;
    }

    public interface TemplateListener {
        void onViewBound(ViewGroup container, List<View> clickViews);
    }
}
