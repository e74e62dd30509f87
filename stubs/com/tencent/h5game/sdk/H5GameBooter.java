/* Stand-in for the H5 game SDK's start entry (not served): sets the SDK up and opens the player screen for a game. */
package com.tencent.h5game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.h5game.sdk.priv.GameSdkInitializer;

public class H5GameBooter {
    /** The extras the player screen reads its start info from. */
    public static void startH5Game(Context context, String gameId, String channel, String customData, boolean sandbox, IResultListener listener) {
        GameSdkInitializer.initialize(context);
        Intent intent = new Intent(context, X5GamePlayerActivity.class);
        intent.putExtra("GameAppid", gameId);
        intent.putExtra("GameCh", channel);
        intent.putExtra("GameX5Custom", customData);
        intent.putExtra("GameSandbox", sandbox);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (listener != null) {
            listener.onResult(0);
        }
    }

    public interface IResultListener {
        void onResult(int result);
    }
}
