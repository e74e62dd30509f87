/*
 * Writes api=user.gamebindcard into the caller's params map, changing that map, then posts it
 * through BaseDao under the given tag and request code, with caching as the caller chose.
 */
package com.evvenix.module.user.dao;

import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

/** Request of the user's game bind cards. */
public class GameBindDao extends BaseDao {

    public void getGameBindData(HashMap<String, String> params, String tag, int reqCode, boolean isCache) {
        params.put("api", "user.gamebindcard");
        post(reqCode, tag, params, BaseBean.class, isCache, null);
    }
}
