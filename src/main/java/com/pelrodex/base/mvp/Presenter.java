/*
 * Minimal presenter contract whose single method, destroy, is called by MVPActivity and
 * MVPFragment when they are destroyed.
 */
package com.pelrodex.base.mvp;

public interface Presenter {

	void destroy();

}
