/*
 * Empty abstract base that only declares Presenter, leaving destroy for subclasses to implement.
 */
package com.pelrodex.base.mvp;

public abstract class AbstractPresenter implements Presenter {
}
