/*
 * Captures List<FetterBean> as a Gson TypeToken so that queryUnsynced can parse fetter_data; owner
 * is only stored.
 */
package com.pelrodex.zzq.data.db;

import com.google.gson.reflect.TypeToken;
import com.pelrodex.zzq.plan.entity.FetterBean;

import java.util.List;

class FetterSyncListType extends TypeToken<List<FetterBean>>{
    final ChessPlanDataHelper owner;

    FetterSyncListType(ChessPlanDataHelper owner){
        this.owner = owner;
    }
}
