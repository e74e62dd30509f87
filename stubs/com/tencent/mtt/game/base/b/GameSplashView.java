/* Stand-in for the H5 game SDK's host splash view (not served). */
package com.tencent.mtt.game.base.b;

import android.view.View;

public interface GameSplashView {
    View getView();
    void loadUrl(String url);
}
