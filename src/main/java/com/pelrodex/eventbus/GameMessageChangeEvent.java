package com.pelrodex.eventbus;

/**
 * 游戏资料有变化，推荐页收到后重新加载。
 */
public class GameMessageChangeEvent {
}
