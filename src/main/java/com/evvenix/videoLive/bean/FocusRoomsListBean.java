package com.evvenix.videoLive.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/** Answer of the followed room list. */
public class FocusRoomsListBean extends BaseBean {
    private List<FocusRoomsDetailBean> data;

    public List<FocusRoomsDetailBean> getData() { return data; }
}
