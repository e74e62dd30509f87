/*
 * Wraps one VideoRewardInfoBean as data on top of whatever BaseBean supplies; data stays null
 * until set.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.base.entity.BaseBean;

public class VideoRewardBean extends BaseBean {

    private VideoRewardInfoBean data;

    public VideoRewardInfoBean getData() {
        return data;
    }

    public void setData(VideoRewardInfoBean data) {
        this.data = data;
    }
}
