/*
 * Requests the valuable-user rank list by posting with api set to rank.getgodlist to
 * URLHelper.LOL_USER_RANK_URL through GameApiClient. getValuableUserRank parses the reply into a
 * ValuableUserListModel and reports through the inherited mIRequestStatusListener, passing the
 * caller's reqCode to every callback so one listener can tell requests apart. The static post
 * sends the same request but hands the raw string to a LolApiListener instead.
 */
package com.evvenix.lol.data.local.dao;

import android.text.TextUtils;

import com.evvenix.base.URLHelper;
import com.evvenix.lol.dao.LolApiListener;
import com.evvenix.lol.model.ValuableUserListModel;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

public class TgpDataDao extends BaseDao {

    /**
     * 获取有价值的用户列表
     */
    public void getValuableUserRank(final int reqCode, HashMap<String, String> params, String pageParams, boolean isCacheResponse) {
        // params must be non-null, since the api entry is written straight into the caller's map.
        params.put("api", "rank.getgodlist");
        GameApiClient.postReqWithUrl(params, pageParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String str) {
                        // An empty or null body is reported as success with a null model, so
                        // listeners must accept null.
                        if (TextUtils.isEmpty(str)) {
                            if (mIRequestStatusListener != null) {
                                mIRequestStatusListener.onSuccess(reqCode, null);
                            }
                        } else {
                            ValuableUserListModel responseInfoModel = (ValuableUserListModel) parseJsonObject(str, ValuableUserListModel.class);
                            if (mIRequestStatusListener != null) {
                                mIRequestStatusListener.onSuccess(reqCode, responseInfoModel);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        mIRequestStatusListener.onStart(reqCode);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (mIRequestStatusListener != null) {
                            // Errors pass the VolleyError first and reqCode second, the reverse of
                            // the onSuccess argument order.
                            mIRequestStatusListener.onError(volleyError, reqCode);
                        }
                    }
                }, isCacheResponse, URLHelper.LOL_USER_RANK_URL);
    }

    /**
     * 获取有价值的用户列表，结果交给回调
     *
     * @param params
     * @param lolApiListener
     */
    public static void post(HashMap<String, String> params, final LolApiListener lolApiListener) {
        params.put("api", "rank.getgodlist");
        // The string argument takes the place that getValuableUserRank fills with pageParams,
        // response caching is requested with true, and the listener receives the unparsed
        // response.
        GameApiClient.postReqWithUrl(params, "LOLHeroDao", new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                if (lolApiListener != null) {
                    lolApiListener.onResponse(str);
                }
            }

            @Override
            public void onStart() {

                if (lolApiListener != null) {
                    lolApiListener.onStart();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (lolApiListener != null) {
                    lolApiListener.onErrorResponse(volleyError);
                }
            }
        }, true, URLHelper.LOL_USER_RANK_URL);
    }

}
