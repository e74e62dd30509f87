package com.evvenix.module.sns.topic;

import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

/** Requests of the old topic pages: reports a finished share. */
public class TopicDao extends BaseDao {

    public void shareReport(HashMap<String, String> params, int reqCode) {
        params.put("api", "item.shareoutcount");
        post(reqCode, "TopicDao", params, BaseBean.class, false, null);
    }
}
