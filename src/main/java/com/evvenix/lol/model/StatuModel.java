/*
 * Carries a single boolean result, false when nothing set it.
 */
package com.evvenix.lol.model;

/**
 * Old answer model.
 */
public class StatuModel extends BaseModel {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
