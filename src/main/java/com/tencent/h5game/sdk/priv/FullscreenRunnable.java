/*
 * Reapplies the immersive full-screen flags to the controller's activity decor view and then sets
 * the window's current attributes back on it; the controller posts it with a delay after the
 * window regains focus.
 */
package com.tencent.h5game.sdk.priv;

class FullscreenRunnable
  implements Runnable
{
  FullscreenRunnable(GamePlayerController controller)
  {
    this.controller = controller;
  }

  final GamePlayerController controller;

  @Override
  public void run()
  {
    if (this.controller.playerView != null) {
      this.controller.enterImmersiveMode(this.controller.activity.getWindow().getDecorView());
      this.controller.activity.getWindow().setAttributes(this.controller.activity.getWindow().getAttributes());
    }
  }
}
