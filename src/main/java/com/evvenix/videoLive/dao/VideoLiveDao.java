/*
 * Builds the parameter map of each live-room request and hands it, with the response class to
 * parse into, to BaseDao.post. The three paged lists share pageParams for the api name, page and
 * size; the advert and remind calls add their api name to a map the caller supplies.
 */
package com.evvenix.videoLive.dao;

import com.evvenix.bean.AdvertDataBean;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.dao.BaseDao;
import com.evvenix.videoLive.bean.FocusRoomsListBean;
import com.evvenix.videoLive.bean.RoomsListBean;
import com.evvenix.videoLive.bean.StarsListBean;

import java.util.HashMap;
import java.util.Map;

/** Requests of the live-room pages: room list, followed rooms, anchors, adverts and reminders. */
public class VideoLiveDao extends BaseDao {

    public void getRoomsList(int reqCode, String tag, String page, String size, boolean isCache) {
        post(reqCode, tag, pageParams("live.roomlist", page, size), RoomsListBean.class, isCache, null);
    }

    public void getFocusRoomList(int reqCode, String tag, String page, String size, boolean isCache) {
        post(reqCode, tag, pageParams("live.focusroomlist", page, size), FocusRoomsListBean.class, isCache, null);
    }

    public void getRoomsPopuList(int reqCode, String tag, String page, String size, boolean isCache) {
        post(reqCode, tag, pageParams("live.starlist", page, size), StarsListBean.class, isCache, null);
    }

    public void getRoomAdvertList(HashMap<String, String> params, int reqCode, boolean isCache) {
        // Writes into the caller's own map, so that map is changed and any earlier "api" entry is
        // replaced; the tag is fixed to "VideoLiveDao".
        params.put("api", "advert.list");
        post(reqCode, "VideoLiveDao", params, AdvertDataBean.class, isCache, null);
    }

    public void setRoomRemind(int reqCode, String tag, Map<String, String> map, boolean isCache) {
        // Copies first, so the caller's map stays untouched and only the copy gets the api key.
        HashMap<String, String> params = new HashMap<String, String>(map);
        params.put("api", "live.setremind");
        post(reqCode, tag, params, BaseBean.class, isCache, null);
    }

    private HashMap<String, String> pageParams(String api, String page, String size) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api", api);
        // Page "2" and size "20" give params[page]=2 and params[size]=20 beside the api key.
        params.put("params[page]", page);
        params.put("params[size]", size);
        return params;
    }
}
