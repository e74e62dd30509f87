/*
 * A contract for objects that store and return an untyped execution scope value.
 */
package com.evvenix.lol.toolbox.support.eventbus.util;

public interface HasExecutionScope {

    void setExecutionScope(Object executionScope);

    Object getExecutionScope();

}
