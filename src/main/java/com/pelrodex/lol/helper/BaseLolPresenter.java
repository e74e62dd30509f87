package com.pelrodex.lol.helper;

import com.pelrodex.base.mvp.AbstractPresenter;
import io.reactivex.disposables.a_2;

/**
 * Disposing the presenter disposes the disposables field that subclasses share.
 */
public class BaseLolPresenter extends AbstractPresenter{
  protected a_2 disposables = new a_2();

  @Override
  public void dispose() {
    disposables.dispose();
  }
}
