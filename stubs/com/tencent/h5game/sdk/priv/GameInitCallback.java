/* Stand-in for the H5 game SDK's engine init callback (not served). */
package com.tencent.h5game.sdk.priv;

public class GameInitCallback {
}
