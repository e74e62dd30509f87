/*
 * Generic callback reporting either a typed result or an error message.
 */
package com.evvenix.lol.data;

public interface DataCallback<T> {
    void onSuccess(T t);
    void onError(String message);
}
