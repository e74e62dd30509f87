/*
 * Builds a full-size ad frame. A splash view from the service locator fills the frame, and a close
 * image sits over its top-right corner. Callers load a URL into it and attach click listeners to
 * each of the two layers. reportShow posts a background request that reads showStatUrl from this
 * view. The stored ad width and height are only kept for callers to read back; nothing here
 * applies them to the layout.
 */
package com.tencent.mtt.game.internal.gameplayer.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.b.GameSplashView;
import com.tencent.mtt.game.base.c.AsyncWorker;
import com.tencent.mtt.game.base.d.GameResourceHelper;

public class AdFloatView extends FrameLayout {
    /**
     * Package-visible so ShowStatRequest can read it on the worker thread; it stays null until
     * setShowStatUrl is called.
     */
    String showStatUrl;
    private GameSplashView adContent;
    private ImageView closeButton;

    private int adWidth;
    private int adHeight;

    public AdFloatView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        adContent = GameServiceLocator.getInstance().createSplashView(getContext());
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        // The ad content is added first, so the close button added after it draws on top.
        addView(adContent.getView(), lp);

        closeButton = new ImageView(getContext());
        closeButton.setImageDrawable(GameResourceHelper.getDrawable("game_player_ad_close"));

        LayoutParams lpClose = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        lpClose.gravity = Gravity.TOP | Gravity.RIGHT;

        addView(closeButton, lpClose);
    }

    public void reportShow() {
        AsyncWorker.getInstance().post(new ShowStatRequest(this));
    }

    public int getAdWidth() {
        return adWidth;
    }


    /**
     * Only records the values; the frame's layout params stay as they are.
     */
    public void setAdSize(int w, int h) {
        this.adWidth = w;
        this.adHeight = h;
    }

    public void setAdClickListener(View.OnClickListener l) {
        adContent.getView().setOnClickListener(l);
    }

    public void loadAd(String url) {
        adContent.loadUrl(url);
    }

    public void setCloseButtonVisible(boolean show) {
        // GONE, not INVISIBLE, so the hidden button also takes no layout space.
        closeButton.setVisibility(show ? VISIBLE : GONE);
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setCloseClickListener(View.OnClickListener l) {
        closeButton.setOnClickListener(l);
    }

    public void setShowStatUrl(String showStatUrl) {
        this.showStatUrl = showStatUrl;
    }
}
