/* Stand-in for the H5 game SDK's start info (not served): the game a player is started with. */
package com.tencent.mtt.game.export;

public class GameStartInfo {
    public String gameId;
    public String ch;
    public String customData;
    public int sandboxEnv;
    public int gameType;
}
