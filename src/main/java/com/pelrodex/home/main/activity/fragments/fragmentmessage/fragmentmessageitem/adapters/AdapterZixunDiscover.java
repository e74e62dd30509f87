/*
 * Builds one list row holding a four-column grid of tool icons. The constructor inflates the row,
 * wires the grid and its adapter, and asks ToolsDataManager to refresh tools with a
 * DiscoverRefreshTask. That task later stores the entries in tools, feeds them to the grid and
 * refreshes the row. Tapping an icon opens that tool through ToolNavigator.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.GlideImageLoader;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterItem;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmenttools.BeanToolsAfterTrans;
import com.pelrodex.home.main.activity.fragments.fragmenttools.ToolNavigator;
import com.pelrodex.home.main.activity.fragments.fragmenttools.ToolsDataManager;

import java.util.List;

public class AdapterZixunDiscover extends AdapterItem {

    RecyclerView toolsList;
    View rootView;
    List<BeanToolsAfterTrans.ToolEntry> tools;
    DiscoverItemAdapter toolsAdapter;

    public AdapterZixunDiscover(Activity object, RecyclerView list) {
        super(object);
        // The row view is inflated once here and reused; createView returns this same instance
        // every time.
        rootView = LayoutInflater.from(object).inflate(R.layout.item_zixun_discover, list, false);
        toolsList = (RecyclerView) rootView.findViewById(R.id.llInner);
        toolsList.setLayoutManager(new GridLayoutManager(object, 4));
        toolsAdapter = new DiscoverItemAdapter(object);
        toolsList.setAdapter(toolsAdapter);
        // Fetching starts immediately. Until ToolsDataManager runs the task and fills tools,
        // getItemCount reports 0 and the row stays hidden.
        ToolsDataManager.getInstance().refreshTools(new DiscoverRefreshTask(AdapterZixunDiscover.this));
    }

    @Override
    public View createView(ViewGroup rootv) {
        return rootView;
    }

    @Override
    public int getItemCount() {
        // Hides the whole row while the tool list is null or empty; otherwise the count comes from
        // the base class.
        if (tools == null || tools.size() == 0) {
            return 0;
        }
        return super.getItemCount();
    }

    class DiscoverItemAdapter extends AdapterBase<BeanToolsAfterTrans.ToolEntry> {
        public DiscoverItemAdapter(Activity object) {
            super(object, R.layout.item_zinxun_discover_item);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holderBaseAdapter, BeanToolsAfterTrans.ToolEntry item, int position) {
            ImageView iconv = (ImageView) holderBaseAdapter.findView(R.id.ivIcon);
            GlideImageLoader.getInstance().load(iconv, item.relation.getIcon(),0, R.drawable.b1_c5dp);
        }

        @Override
        protected void onItemClick(BeanToolsAfterTrans.ToolEntry entry, View view) {
            super.onItemClick(entry, view);
            // Opens the tool by its module once the base class's click handling has run.
            ToolNavigator.getInstance().openTool(AdapterZixunDiscover.this.activity, entry.module);
        }
    }
}
