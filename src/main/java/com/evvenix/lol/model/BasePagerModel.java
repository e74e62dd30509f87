/*
 * Extends BaseModel with one integer page_session, which stays 0 until it is set.
 */
package com.evvenix.lol.model;

public class BasePagerModel extends BaseModel {

    private int page_session;

    public int getPage_session() {
        return page_session;
    }

    public void setPage_session(int page_session) {
        this.page_session = page_session;
    }

}
