package app.indexed;

/**
 * 游戏名片有变化，个人主页收到后重新加载名片。
 */
public class GameCardUpdateEvent {
}
