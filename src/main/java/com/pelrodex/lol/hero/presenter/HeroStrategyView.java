/*
 * Callback type the strategy presenter reports to; it adds nothing to RequestCallback2.
 */
package com.pelrodex.lol.hero.presenter;

import com.pelrodex.base.mvp.RequestCallback2;

public interface HeroStrategyView extends RequestCallback2 {
}
