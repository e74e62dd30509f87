/*
 * Wraps one MatchDataDataModel page as data along with a source String. data starts null, and
 * source has a getter but no setter among these methods.
 */
package com.evvenix.lol.ui.matchrecord.lua.model;

import com.evvenix.lol.model.BaseModel;

public class MatchDataListModel extends BaseModel {
    private MatchDataDataModel data;
    private String source;
    public String getSource() {
        return source;
    }
    public void setData(final MatchDataDataModel data) {
        this.data = data;
    }
    public MatchDataDataModel getData() {
        return data;
    }
}
