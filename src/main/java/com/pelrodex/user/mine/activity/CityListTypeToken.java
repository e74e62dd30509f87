/*
 * Hands Gson the generic type List<CityBean>, so the city JSON parses into a typed list.
 */
package com.pelrodex.user.mine.activity;

import com.google.gson.reflect.TypeToken;
import com.pelrodex.user.mine.entity.CityBean;

import java.util.List;

class CityListTypeToken extends TypeToken<List<CityBean>> {

    final LocationCityActivity activity;

    CityListTypeToken(LocationCityActivity activity) {
        this.activity = activity;
    }
}
