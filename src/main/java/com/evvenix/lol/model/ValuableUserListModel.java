/*
 * Holds one page of ranked users as ValuableUserModle entries, with the lastId cursor of the page,
 * a version string and a listSize count.
 */
package com.evvenix.lol.model;

import com.evvenix.bean.BaseBean;

import java.util.List;

/** One page of the valuable user rank list with its paging cursor. */
public class ValuableUserListModel extends BaseBean {
    private List<ValuableUserModle> data;
    public List<ValuableUserModle> getData() { return data; }
    public void setData(List<ValuableUserModle> data) { this.data = data; }
    private String lastId;
    public String getLastId() { return lastId; }
    private String version;
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    /**
     * A separate count; it is not derived from data.size() here.
     */
    private int listSize;
    public int getListSize() { return listSize; }
}
