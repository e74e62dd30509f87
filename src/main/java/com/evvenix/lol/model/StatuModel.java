package com.evvenix.lol.model;

/**
 * Old answer model.
 */
public class StatuModel extends BaseModel {

    private String code;
    private boolean data;

    public String getCode() {
        return code;
    }

    public boolean isData() {
        return data;
    }
}
