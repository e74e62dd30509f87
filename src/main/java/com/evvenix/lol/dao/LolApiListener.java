/*
 * Callback for a request: start, raw string response, or Volley error.
 */
package com.evvenix.lol.dao;

import com.evvenix.support.component.volley.VolleyError;

public interface LolApiListener {

    public void onResponse(String response);

    public void onErrorResponse(VolleyError error);

    public void onStart();

}
