package com.evvenix.videoLive.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/** Answer of the live room list. */
public class RoomsListBean extends BaseBean {
    private List<RoomsListDetailBean> data;

    public List<RoomsListDetailBean> getData() { return data; }
}
