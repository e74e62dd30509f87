/*
 * Answers which-game questions from the constant GAME_ALIAS, so every check is fixed per build.
 * With "lol", isFlagTwoEnabled, isMatchGame, isRestricted and isStartQuestionEnabled return true,
 * while isFlagOneEnabled, isLscsGame, needsCardGroupMigration and isBasicGame return false.
 */
package com.pelrodex.base.util;

import com.pelrodex.base.UserSession;

/**
 * 当前应用所属游戏的状态。本应用是英雄联盟版：游戏别名 "lol"（接口参数 game、数据库 game_alias 都用它）。
 * 其他别名：lscs（卡牌）、blzz（部落冲突）。
 */
public class AppStateUtil {

    private static final String GAME_ALIAS = "lol";
    private static final String GAME_NAME = "英雄联盟";

    /** 当前游戏别名 */
    public static String getSignature() {
        return GAME_ALIAS;
    }

    /** 当前游戏名称，用于分享标题和提示语 */
    public static String getToken() {
        return GAME_NAME;
    }

    public static String getUserId() {
        return UserSession.getInstance().getUserId();
    }

    /** 部落冲突版 */
    public static boolean isFlagOneEnabled() {
        return "blzz".equals(GAME_ALIAS);
    }

    /** 英雄联盟版 */
    public static boolean isFlagTwoEnabled() {
        return "lol".equals(GAME_ALIAS);
    }

    /** 有赛事的游戏 */
    public static boolean isMatchGame() {
        return "lol".equals(GAME_ALIAS);
    }

    public static boolean isLscsGame() {
        return "lscs".equals(GAME_ALIAS);
    }

    /** 只有资讯和圈子的游戏 */
    public static boolean isBasicGame() {
        // Example: for "lol" isMatchGame is true, so this is false; only an alias that is neither
        // "lol" nor "lscs" yields true.
        return !isMatchGame() && !isLscsGame();
    }

    /** 会员（VIP）功能只在英雄联盟版开放 */
    public static boolean isRestricted() {
        return isFlagTwoEnabled();
    }

    /** 卡牌版需要把旧的卡组迁移到新存储 */
    public static boolean needsCardGroupMigration() {
        return isLscsGame();
    }

    /** 首次启动的问卷只在英雄联盟版开启 */
    public static boolean isStartQuestionEnabled() {
        return isFlagTwoEnabled();
    }
}
