package com.evvenix.lol.model;

/** One row of the game data tool list: icon, name and whether it needs a signed-in user. */
public class GameDataModel {
    private final int icon;
    private final String name;
    private final boolean needLogin;

    public GameDataModel(int icon, String name, boolean needLogin) {
        this.icon = icon;
        this.name = name;
        this.needLogin = needLogin;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }
}
