package com.evvenix.support.component.volley;

import com.evvenix.bean.BaseBean;

/**
 * States of a data request, each with the caller's request code.
 */
public interface IRequestStatusListener {

    void onStart(int requestCode);

    void onSuccess(int requestCode, BaseBean data);

    void onError(VolleyError error, int requestCode);
}
