/*
 * An empty interface that declares no methods for implementers to provide.
 */
package com.pelrodex.user.task.contract;

public interface TaskEventListener {
}
