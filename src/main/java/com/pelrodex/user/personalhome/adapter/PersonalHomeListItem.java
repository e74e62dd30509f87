/*
 * One entry of the personal home grid: its type picks the layout registered in
 * PersonalHomeListAdapter, its span sets how many grid columns it takes, and its title fills the
 * row.
 */
package com.pelrodex.user.personalhome.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//item，要实现multiItemEntity来支持多种item类型
public class PersonalHomeListItem implements MultiItemEntity {

    // tag 标识本条数据是什么类型
    public int itemType;

    public int spanSize;//横向占的格子数
    public String title;

    public PersonalHomeListItem(int itemTypeInput, int spanSize, String title) {
        this.spanSize = spanSize;
        this.title = title;
        this.itemType = itemTypeInput;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
