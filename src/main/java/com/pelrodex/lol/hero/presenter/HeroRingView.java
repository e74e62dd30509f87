/*
 * Ring page view callbacks, adding onRingStopped with the list index of the ring that stopped.
 */
package com.pelrodex.lol.hero.presenter;

import com.pelrodex.base.mvp.RequestCallback2;

public interface HeroRingView extends RequestCallback2 {
    void onRingStopped(int index);
}
