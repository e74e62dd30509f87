/*
 * Response type that VideoLiveDao asks for with the live.starlist api; data holds that page's
 * anchors.
 */
package com.evvenix.videoLive.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/** Answer of the anchor list. */
public class StarsListBean extends BaseBean {
    private List<StarsListDetailBean> data;

    public List<StarsListDetailBean> getData() { return data; }
}
