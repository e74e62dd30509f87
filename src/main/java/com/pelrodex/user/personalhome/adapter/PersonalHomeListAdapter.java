/*
 * Grid list adapter for the personal home page. It registers three layouts by item type, binds
 * each row's title into tv_title, takes span widths from the items and shows a toast with the
 * position on tap.
 */
package com.pelrodex.user.personalhome.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.user.R;

import java.util.List;

/**
 * 个人主页 adapter
 */
public class PersonalHomeListAdapter extends BaseMultiItemQuickAdapter<PersonalHomeListItem, MultipleViewHolder>
        implements BaseQuickAdapter.SpanSizeLookup, BaseQuickAdapter.OnItemClickListener {


    /**
     * 初始化，需要在这里先注册各个item类型
     *
     * @param data The data to be displayed.
     */
    public PersonalHomeListAdapter(List<PersonalHomeListItem> data) {
        super(data);
        initItemTypes();
    }

    private void initItemTypes(){
        addItemType(0, R.layout.item_personal_home_page_article);
        addItemType(1, R.layout.item_personal_home_page_common);
        addItemType(2, R.layout.item_personal_home_page_dynamic);
        // The adapter is its own span lookup and click listener, so getSpanSize and onItemClick
        // below take effect only through these two calls.
        setSpanSizeLookup(this);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(MultipleViewHolder helper, PersonalHomeListItem item) {
        // All three registered types set tv_title the same way; an item whose type is not 0, 1 or
        // 2 gets no binding at all.
        switch (Integer.valueOf(item.getItemType())) {
            case 0:
            case 1:
            case 2:
                String temp = item.getTitle();
                helper.setText(R.id.tv_title, temp);
                break;
        }
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // 每个条目横向占用的格子数
        return getData().get(position).getSpanSize();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Toast.makeText(mContext, "点击了：" + i, Toast.LENGTH_SHORT).show();
    }
}
