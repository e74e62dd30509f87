/* Stand-in for the H5 game SDK's player view base (not served): the frame a player view extends, with the calls its host makes. */
package com.tencent.mtt.game.export;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tencent.mtt.game.base.push.PushMessage;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.utils.info.GameInfo;

import org.json.JSONObject;

public abstract class GamePlayerView extends FrameLayout {
    public GamePlayerView(Context context) {
        super(context);
    }

    public abstract void run(GameStartInfo startInfo);

    public abstract void run(JSONObject json);

    public abstract void resume();

    public abstract void pause();

    public abstract void exit();

    public abstract boolean handlePushMsg(PushMessage pm);

    public abstract void sendResultToGame(int resCode, JSONObject result);

    public abstract GameInfo getGameInfo();

    public abstract IGamePlayerService getGamePlayerService();

    public abstract IGamePlayerViewClient getGamePlayerViewClient();

    public abstract JSONObject getRunningGame();

    public abstract Object invokeMiscMethod(String methodName, Bundle argMap);

    public abstract void openUrlInView(String url);

    public abstract void openGameTopicCircle();

    public abstract void openGameInfoPage();

    public abstract void onHoverMenuStateChanged(boolean expanded);

    public abstract void setGamePlayerClientExtension(IGamePlayerClientExtension extension);

    public abstract void setGamePlayerServiceClient(IGamePlayerDefaultServiceClient client);

    public abstract void setGamePlayerViewClient(IGamePlayerViewClient viewClient);

    public abstract void setMinButtonClickListener(IGamePlayerMinButtonClickListener listener);

    public abstract void setScreenChangedListener(IGamePlayerScreenChangeListener listener);

    public abstract void swichScreenMode(int screenMode);

    public abstract void useLocalEngine(String versionId, String path);
}
