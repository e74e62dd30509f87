/*
 * Presenter base that collects Rx subscriptions in a single CompositeDisposable and disposes all
 * of them when destroy is called.
 */
package com.pelrodex.lol.helper;

import com.pelrodex.base.mvp.AbstractPresenter;
import io.reactivex.disposables.CompositeDisposable;

public class BaseLolPresenter extends AbstractPresenter{
  protected CompositeDisposable disposables = new CompositeDisposable();

  @Override
  public void destroy() {
    disposables.dispose();
  }
}
