/*
 * Serializable response envelope with a generic data payload beside a status code, message, two
 * size counts, server time and task code, each with a plain getter and setter. Its underscored
 * field names match top-level keys such as server_time and data read in CachingSignInterceptor.
 */
package com.evvenix.net;

import java.io.Serializable;

public class Result<T> implements Serializable {
    private int code;
    private String message;
    private int total_size;
    private int list_size;
    /**
     * Held as a long; in encoded responses this same top-level value is also joined into the
     * decryption key string.
     */
    private long server_time;
    private T data;
    private int task_code;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public int getList_size() {
        return list_size;
    }


    public String getMessage() {
        return message;
    }


    public long getServer_time() {
        return server_time;
    }

    public int getTask_code() {
        return task_code;
    }

    public int getTotal_size() {
        return total_size;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setList_size(int list_size) {
        this.list_size = list_size;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public void setTask_code(int task_code) {
        this.task_code = task_code;
    }

    public void setTotal_size(int total_size) {
        this.total_size = total_size;
    }
}
