/*
 * Empty marker interface that LoadStatusView implements; it declares no methods.
 */
package com.pelrodex.view.loadstatusview;

public interface LoadStatusContract {
}
