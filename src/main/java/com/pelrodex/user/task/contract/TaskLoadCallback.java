/*
 * Declares no methods, so implementing it only gives a class this type.
 */
package com.pelrodex.user.task.contract;

public interface TaskLoadCallback {
}
