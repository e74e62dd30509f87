/*
 * A generic answer holding a code, a message and an untyped data object; its own code field hides
 * the one in BaseModel.
 */
package com.evvenix.lol.model;

/**
 * Old answer model.
 */
public class DataModel extends BaseModel {

    private String code;
    private String message;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
