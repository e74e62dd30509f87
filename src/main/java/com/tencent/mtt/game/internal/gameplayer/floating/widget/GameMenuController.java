/*
 * Coordinates the floating game menu: a draggable hover button, a pop-out sub-menu (one of two
 * implementations, chosen by the mgame check) and message bubbles, all inside one full-screen root
 * layout. The menu's lifecycle is the state field, which enterStatus changes only along its listed
 * transitions, while the work itself is queued as MSG_* codes on a main-looper handler. Child
 * views report finished transitions through onPositionChanged, which turns them into messages.
 * Bubbles that arrive mid-transition are parked in pendingMessage, and expandHover chains a show
 * and then an expand through pendingCond and pendingMsg, which checkPendingMsg releases. Clicks
 * are routed by view id to the MenuPanel listener, and sub-menu button clicks then post
 * MSG_FOLD_MENU.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.game.base.model.GameTaskItem;
import com.tencent.mtt.game.base.c.GameTaskQueue;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.base.d.GameResourceHelper;
import com.tencent.mtt.game.base.d.GameScreenMetrics;
import com.tencent.mtt.game.base.d.GameWebHelper;
import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.IGamePlayerDefaultService;
import com.tencent.mtt.game.internal.gameplayer.env.GameEnvUtil;
import com.tencent.mtt.game.internal.login.UserInfoManager;

import java.util.List;

public class GameMenuController implements View.OnClickListener,
        UserInfoManager.LoginListener, HoverPositionListener {
    public static final String TAG = "r";
    /**
     * 是否为mgame
     */
    public boolean isMgame;
    /**
     * 用户是否已经登录
     */
    public volatile boolean loggedIn;
    /**
     * 当前用户的qbId
     */
    public volatile String qbId = "";
    /**
     * 当前游戏是否有快速传送门
     */
    public volatile boolean hasQuickEntry;
    /**
     * 快速传送门URL
     */
    public volatile String promoUrl = "";
    /**
     * 悬浮球的X坐标
     */
    volatile int positionX;
    /**
     * 悬浮球的Y坐标
     */
    volatile int positionY;
    /**
     * The bubble currently attached to rootLayout; showBubbleView replaces it and keeps
     * bubbleShowing in step with it.
     */
    MessageBubble bubble;
    boolean bubbleShowing;
    HoverButton hoverButton;
    /**
     * 点击弹出菜单相关处理
     */
    public GameMenuView subMenu;
    /**
     * 菜单用户点击回调对象
     */
    MenuPanel listener;
    /**
     * 菜单模型
     */
    MenuModel menuModel;
    /**
     * 悬浮球隐藏、显示或移动过程中到达的气泡消息，先挂起
     */
    MenuModel.BubbleItem pendingMessage;
    /**
     * Built on the main looper, so every MSG_* code posted here is handled on the UI thread.
     */
    Handler handler;
    /**
     * 挂起消息的触发条件：处理到该消息时发送挂起的消息
     */
    private int pendingCond = -1;
    /**
     * 挂起的消息
     */
    private int pendingMsg = -1;
    // 主菜单当前状态
    MenuState state = MenuState.NONE;
    private Activity activity;
    /**
     * The window's visible frame, moved to the origin in the constructor so that right is the
     * usable width; it is used to clamp X and to pick the bubble side.
     */
    private Rect screenRect = new Rect();
    private FrameLayout rootLayout;
    /**
     * 游戏启动信息
     */
    GameStartInfo startInfo;

    public GameMenuController(Activity activity, GameStartInfo startInfo, List<GameTaskItem> tasks,
                              MenuPanel listener) {
        this.activity = activity;
        isMgame = GameEnvUtil.isMgame(this.activity);
        this.listener = listener;
        this.startInfo = startInfo;
        hasQuickEntry = false;
        // Only the first task of type 3 is used and later ones are ignored; null tasks leave
        // hasQuickEntry false and promoUrl empty.
        if (tasks != null) {
            for (GameTaskItem item : tasks) {
                if (item.type == 3) {
                    hasQuickEntry = true;
                    promoUrl = item.url;
                    break;
                }
            }
        }
        menuModel = new MenuModel(this);
        handler = new MenuHandler(this, Looper.getMainLooper());
        // Read once at construction; zeroing left and top turns a frame such as (0,48,1080,1920)
        // into (0,0,1080,1920).
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(screenRect);
        screenRect.left = 0;
        screenRect.top = 0;
        initViews();
    }

    /**
     * 初始化相关控件
     */
    @SuppressLint("RtlHardcoded")
    private void initViews() {
        rootLayout = new MenuContainer(this, activity);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 悬浮球
        hoverButton = new HoverButton(activity, this);
        // Id 256 is the hover-button case in onClick, and 512, set on the sub-menu toggle below,
        // is the main-button case.
        hoverButton.setId(256);
        if (!isMgame) {
            // 包内接入背景图获取
            hoverButton.setBackgroundDrawable(GameResourceHelper.getDrawable("game_player_hover"));
            hoverButton.setButtonSize(44, 44);
            hoverButton.setEdgeInset(21);
            hoverButton.setFadeDelay(50);
            hoverButton.setAlphaRange(0.8f, 1.0F, 0.5F);
        } else {
            // mgame背景图
            hoverButton.setBackgroundDrawable(GameResourceHelper.getDrawable("game_player_hover_mgame"));
            hoverButton.setButtonSize(29, 56);
            hoverButton.setEdgeInset(3);
            hoverButton.setFadeDelay(50);
            hoverButton.setAlphaRange(1.0F, 0.5F, 0.7F);
        }
        hoverButton.setOnClickListener(this);
        hoverButton.setPositionListener(this);
        // mgame和包内接入用的不是同一套菜单效果
        subMenu = (isMgame) ? new MgameSubMenu(activity, this) : new MenuButtonsView(activity, this);
        subMenu.setToggleId(512);
        subMenu.setOnClickListener(this);
        subMenu.setStateListener(this);
        // The sub-menu starts GONE.
        subMenu.setVisibility(View.GONE);
        // The hover button is added first, so the sub-menu view, added after it, is drawn above it
        // in the FrameLayout.
        rootLayout.addView(hoverButton);
        rootLayout.addView(subMenu.getView());
    }

    public Rect getScreenRect() {
        return screenRect;
    }

    public View getView() {
        return rootLayout;
    }

    /**
     * Releases the parked follow-up only when curMsg equals pendingCond. For example, after
     * expandHover, curMsg 10 (MSG_HOVER_SHOWN) posts 3 (MSG_EXPAND_MENU) and resets both fields to
     * -1. Any other code leaves the pair parked, and no MSG_* constant equals -1, so nothing fires
     * when nothing is parked.
     */
    void checkPendingMsg(int curMsg) {
        GameLogHelper.logEvent(TAG, "checkPendingMsg: " + String.format("curMsg:%s pendingMsg:%s pendingMsgCond:%s", curMsg, pendingMsg, pendingCond));
        if (curMsg == pendingCond) {
            handler.sendEmptyMessage(pendingMsg);
            pendingMsg = -1;
            pendingCond = -1;
        }
    }

    public void setVisibility(int visibility) {
        rootLayout.setVisibility(visibility);
    }

    public int getX() {
        return positionX;
    }

    public int getY() {
        return positionY;
    }

    public void bringToFront() {
        if (rootLayout != null) {
            rootLayout.bringToFront();
        }
    }

    /**
     * 悬浮球和菜单按钮的点击处理
     */
    @Override
    public void onClick(View view) {
        GameLogHelper.logEvent(TAG, "onClick ID: " + view.getId());
        int clickId = view.getId();
        // A hover-button click with exactly one visible sub-menu button is redirected to that
        // button's id, so its action runs directly instead of opening the menu.
        if (clickId == 256) {
            List<View> buttons = subMenu.getVisibleButtons();
            if (buttons.size() == 1) {
                clickId = buttons.get(0).getId();
            }
        }
        switch (clickId) {
            case 256:
                GameLogHelper.logEvent(TAG, "HoverButton onClick");
                // SHOWN expands the menu, HIDDEN first shows the hover button and then expands,
                // and any other state only reports; the GameWebHelper call runs in every state,
                // and the return skips the fold below.
                if (state == MenuState.SHOWN) {
                    handler.sendEmptyMessage(MSG_EXPAND_MENU);
                } else if (state == MenuState.HIDDEN) {
                    expandHover();
                }
                GameWebHelper.openUrl("ASCD02");
                return;
            case 512:
                GameLogHelper.logEvent(TAG, "MainButton onClick");
                break;
            case 772:
                GameLogHelper.logEvent(TAG, "SubButton onClick share");
                if (listener != null) {
                    listener.shareGame();
                }
                GameWebHelper.openUrl("ASCD07");
                break;
            case 771:
                GameLogHelper.logEvent(TAG, "SubButton onClick community");
                if (listener != null) {
                    listener.openTopicCircle();
                }
                GameWebHelper.openUrl("ASCD14");
                break;
            case 769:
                GameLogHelper.logEvent(TAG, "SubButton onClick usercenter");
                if (listener != null) {
                    listener.visitUserCenter();
                }
                GameWebHelper.openUrl("ASCD15");
                break;
            case 770:
                GameLogHelper.logEvent(TAG, "SubButton onClick gift");
                if (listener != null) {
                    listener.openGift(qbId);
                }
                GameWebHelper.openUrl("ASCD16");
                break;
            // Opens the quick-entry URL found among the tasks in the constructor, which is an
            // empty string when there was none.
            case 774:
                GameLogHelper.logEvent(TAG, "SubButton onClick exit");
                if (listener != null) {
                    listener.openUrl(promoUrl);
                }
                break;
            case 773:
                GameLogHelper.logEvent(TAG, "SubButton onClick exit");
                GameWebHelper.openUrl("ASCD05");
                if (listener != null) {
                    listener.exitGame();
                }
                break;
            // Unknown ids return without folding the menu.
            default:
                return;
        }
        // 点击菜单按钮后收起菜单
        handler.sendEmptyMessage(MSG_FOLD_MENU);
    }

    /**
     * 重新设置悬浮球位置
     */
    public void setPosition(int positionX, int positionY) {
        GameLogHelper.logEvent(TAG, "onMove: " + positionX + "," + positionY);
        // Only stores the coordinates and does not move the view. X is clamped to the screen,
        // while Y is not: with right 1080 and a button width of 132, 1000 becomes 948 and -20
        // becomes 0. Clamping is skipped when the button or its layout params are absent.
        if (hoverButton != null && hoverButton.getLayoutParams() != null) {
            // 限制X坐标不超出屏幕左右边界
            if (positionX > getScreenRect().right - hoverButton.getLayoutParams().width) {
                positionX = getScreenRect().right - hoverButton.getLayoutParams().width;
            } else if (positionX < 0) {
                positionX = 0;
            }
        }
        this.positionX = positionX;
        this.positionY = positionY;
    }

    /**
     * 显示游戏登录气泡
     */
    public void showLoginBubble(int direction, String text, long duration, String url) {
        final MenuModel.BubbleItem loginItem = new MenuModel.BubbleItem();
        loginItem.type = 2;
        loginItem.text = text;
        loginItem.duration = duration;
        loginItem.clickListener = new LoginBubbleClick(this, direction, url);
        // The model and the notify dot are updated before the state check, so they change even
        // when the bubble itself is parked.
        menuModel.setPendingLoginItem(loginItem);
        hoverButton.setNotifyVisible(true);
        // While the hover button is animating or being dragged, the bubble is parked and replaces
        // any earlier one. When hidden, it is parked and the button is shown first. Every other
        // state cancels a queued auto-hide and posts the bubble at once.
        if (state == MenuState.HIDING || state == MenuState.SHOWING || state == MenuState.MOVING) {
            pendingMessage = loginItem;
        } else if (state == MenuState.HIDDEN) {
            pendingMessage = loginItem;
            handler.sendEmptyMessage(MSG_SHOW_HOVER);
        } else {
            handler.removeMessages(MSG_HIDE_HOVER);
            handler.obtainMessage(MSG_SHOW_BUBBLE, loginItem).sendToTarget();
        }
    }

    /**
     * 显示用户会话气泡，buttonKey非空时改为高亮对应按钮
     */
    public void showBubble(int direction, String text, String buttonKey, String url) {
        final MenuModel.BubbleItem menuItem = new MenuModel.BubbleItem();
        menuItem.type = 1;
        menuItem.text = text;
        menuItem.buttonKey = buttonKey;
        menuItem.clickListener = new ItemClickListener(this, direction, url, buttonKey);
        // With a buttonKey, the matching sub-menu button is highlighted and the model's pending
        // item is cleared, but the bubble is still dispatched below.
        if (!TextUtils.isEmpty(menuItem.buttonKey)) {
            subMenu.setButtonHighlight(buttonKey, true);
            hoverButton.setNotifyVisible(true);
            menuModel.setPendingItem(null);
        } else {
            menuModel.setPendingItem(menuItem);
            hoverButton.setNotifyVisible(true);
        }
        // Same dispatch by state as in showLoginBubble.
        if (state == MenuState.HIDING || state == MenuState.SHOWING || state == MenuState.MOVING) {
            pendingMessage = menuItem;
        } else if (state == MenuState.HIDDEN) {
            pendingMessage = menuItem;
            handler.sendEmptyMessage(MSG_SHOW_HOVER);
        } else {
            handler.removeMessages(MSG_HIDE_HOVER);
            handler.obtainMessage(MSG_SHOW_BUBBLE, menuItem).sendToTarget();
        }
    }

    /**
     * 在悬浮球旁显示气泡，已有气泡时先移除
     */
    void showBubbleView(final MenuModel.BubbleItem menuItem) {
        // Does nothing for a null item or in mgame mode.
        if (menuItem != null && !GameEnvUtil.isMgame(activity)) {
            // Only one bubble is kept: the old one is removed at once, without its dismiss
            // animation, and its queued timed dismiss is cancelled.
            if (bubbleShowing) {
                handler.removeMessages(MSG_DISMISS_BUBBLE);
                rootLayout.removeView(bubble);
                bubble = null;
                bubbleShowing = false;
                hoverButton.setActive(false);
            }
            bubbleShowing = true;
            bubble = new MessageBubble(activity, menuItem.text);
            // The side is picked from the button's centre. At 3x density a 44 dp button is 132 px,
            // so with positionX 100 and a screen centre of 540, 100+66 < 540 and the bubble
            // anchors at the button's right edge (232) and aligns right. Past the centre it
            // anchors at positionX and extends left. Y is the button's vertical centre.
            int bubbleX = positionX + GameScreenMetrics.dpToPx(44) / 2 < screenRect.centerX()
                    ? positionX + GameScreenMetrics.dpToPx(44) : positionX;
            int bubbleY = positionY + GameScreenMetrics.dpToPx(44) / 2;
            // Must come before show, which reads the alignment to offset the bubble and choose its
            // slide direction.
            bubble.setAlignRight(positionX + GameScreenMetrics.dpToPx(44) / 2 < screenRect.centerX());
            bubble.setOnDismissListener(new AnimationEndListener(this));
            bubble.setId(BUBBLE_BUTTON_ID);
            bubble.setOnClickListener(menuItem.clickListener);
            bubble.show(rootLayout, bubbleX, bubbleY);
        }
    }

    /**
     * 将任务投递到任务队列中执行
     */
    public void fetchUserInfo(final GameMenuCallback callback, final IGamePlayerDefaultService service) {
        // Hands the service and callback to a LayoutTask posted on the shared GameTaskQueue.
        GameTaskQueue.getInstance().post(new LayoutTask(this, service, callback));
    }

    /**
     * 主菜单切换状态
     */
    @Override
    public void onPositionChanged(MenuState from, MenuState to) {
        GameLogHelper.logEvent(TAG, "Child onStateChanged " + from + " - " + to);
        // HIDING→HIDDEN posts 11, SHOWING→SHOWN 10 and EXPANDING→EXPANDED 12, while FOLDING→NONE
        // and MOVING→SHOWN also post 10. Entering MOVING is applied here directly after dropping a
        // queued auto-hide. Pairs not listed are ignored.
        if (from == MenuState.HIDING && to == MenuState.HIDDEN) {
            handler.sendEmptyMessage(MSG_HOVER_HIDDEN);
        } else if (from == MenuState.SHOWING && to == MenuState.SHOWN) {
            handler.sendEmptyMessage(MSG_HOVER_SHOWN);
        } else if (from == MenuState.EXPANDING && to == MenuState.EXPANDED) {
            handler.sendEmptyMessage(MSG_MENU_EXPANDED);
        } else if (from == MenuState.FOLDING && to == MenuState.NONE) {
            handler.sendEmptyMessage(GameMenuController.MSG_HOVER_SHOWN);
            // 通知菜单已收起
            if (listener != null) {
                listener.onMenuClosed();
            }
        } else if ((from == MenuState.HIDDEN || from == MenuState.SHOWN || from == MenuState.SHOWING || from == MenuState.HIDING)
                && to == MenuState.MOVING) {
            handler.removeMessages(MSG_HIDE_HOVER);
            enterStatus(MenuState.MOVING);
        } else if (from == MenuState.MOVING && to == MenuState.SHOWN) {
            handler.sendEmptyMessage(GameMenuController.MSG_HOVER_SHOWN);
            GameWebHelper.openUrl("ASCD04");
        }
    }

    /**
     * 登录状态变化时重置菜单登录状态和悬浮球提示，并请求新的登录信息
     */
    @Override
    public void onLogin(String accountType, String qbOpenID, String nickName) {
        GameLogHelper.logEvent(TAG, "onLogin " + String.format("qbId:%s	" + "qbOpenId:%s", accountType, qbOpenID));
        // Each call first clears the login fields, the pending login bubble and the notify dot, so
        // an empty accountType leaves them cleared and sends no request.
        loggedIn = false;
        qbId = "";
        menuModel.setPendingLoginItem(null);
        hoverButton.setNotifyVisible(false);
        if (TextUtils.isEmpty(accountType)) {
            return;
        }
        if (menuModel != null) {
            // Uses the game id from startInfo, so startInfo must be non-null once an account type
            // arrives.
            menuModel.requestLogin(startInfo.gameId, accountType, new LoginResultCallback(this, nickName));
        }
    }

    /**
     * 切换菜单：隐藏时显示悬浮球并展开菜单，显示时展开菜单
     *
     * @param delay 为true且菜单已展开时先收起菜单
     */
    public void toggleExpand(boolean delay) {
        // With delay and an expanded menu, a single fold is queued and duplicates are dropped
        // first. state is unchanged until that message is handled, and EXPANDED matches neither
        // check below, so that call does nothing more. Without delay, an expanded menu is left as
        // it is.
        if (delay && state == MenuState.EXPANDED) {
            handler.removeMessages(MSG_FOLD_MENU);
            handler.sendEmptyMessage(MSG_FOLD_MENU);
            GameWebHelper.openUrl("ASCD03");
        }
        if (state == MenuState.HIDDEN) {
            expandHover();
        } else if (state == MenuState.SHOWN) {
            // Removing before sending keeps at most one expand request queued.
            handler.removeMessages(MSG_EXPAND_MENU);
            handler.sendEmptyMessage(MSG_EXPAND_MENU);
        }
    }

    /**
     * Codes 1–4 are requests, 10–12 are sent when a transition finishes, and 21–22 show and
     * dismiss the bubble; 1025 is the bubble's view id.
     */
    static final int MSG_SHOW_HOVER = 1;
    static final int MSG_HIDE_HOVER = 2;
    static final int MSG_EXPAND_MENU = 3;
    static final int MSG_FOLD_MENU = 4;
    static final int MSG_HOVER_SHOWN = 10;
    static final int MSG_HOVER_HIDDEN = 11;
    static final int MSG_MENU_EXPANDED = 12;
    static final int MSG_SHOW_BUBBLE = 21;
    static final int MSG_DISMISS_BUBBLE = 22;
    static final int BUBBLE_BUTTON_ID = 1025;

    /**
     * Each target state lists the only states it may be entered from, and a refused move leaves
     * state unchanged and returns false. NONE has no case, so enterStatus(NONE) always returns
     * false. For example, SHOWN→EXPANDING succeeds while HIDDEN→EXPANDING fails, which is why
     * expandHover shows the button before expanding.
     */
    boolean enterStatus(MenuState next) {
        boolean success = false;
        switch (next) {
            case SHOWN:
                success = (state == MenuState.SHOWING || state == MenuState.NONE || state == MenuState.FOLDING
                        || state == MenuState.MOVING);
                break;
            case HIDING:
                success = (state == MenuState.SHOWN);
                break;
            case SHOWING:
                success = (state == MenuState.HIDDEN);
                break;
            case EXPANDING:
                success = (state == MenuState.SHOWN);
                break;
            case FOLDING:
                success = (state == MenuState.EXPANDED);
                break;
            case HIDDEN:
                success = (state == MenuState.HIDING);
                break;
            case EXPANDED:
                success = (state == MenuState.EXPANDING);
                break;
            case MOVING:
                success = (state == MenuState.HIDDEN || state == MenuState.SHOWN
                        || state == MenuState.SHOWING || state == MenuState.HIDING);
                break;
        }
        GameLogHelper.logEvent(TAG, "enterStatus: " + state + "-" + next + " - " + success);
        if (success) {
            state = next;
        }
        return success;
    }

    /**
     * 显示悬浮球，显示完成后再展开菜单
     */
    private void expandHover() {
        // Replaces any earlier parked pair and any queued show, so repeated calls still lead to a
        // single show followed by one expand.
        pendingCond = MSG_HOVER_SHOWN;
        pendingMsg = MSG_EXPAND_MENU;
        handler.removeMessages(MSG_SHOW_HOVER);
        handler.sendEmptyMessage(MSG_SHOW_HOVER);
    }

    void setOverlayEnabled(boolean transparent) {
        // true dims the screen with translucent black outside mgame (clear in mgame) and makes the
        // root clickable, so taps outside the menu reach FoldClickListener; false makes the root
        // clear and non-clickable so it stops consuming taps.
        if (transparent) {
            rootLayout.setBackgroundColor(isMgame ? Color.TRANSPARENT : Color.parseColor("#B3000000"));
            rootLayout.setClickable(true);
            rootLayout.setOnClickListener(new FoldClickListener(this));
        } else {
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            rootLayout.setClickable(false);
        }
    }

    /**
     * 任务队列中任务的回调
     */
    public interface GameMenuCallback {
        void onAction();
    }

    /**
     * 菜单的状态
     */
    public enum MenuState {
        /**
         * 正在展开中
         */
        EXPANDING,

        /**
         * 已展开
         */
        EXPANDED,

        /**
         * 正在收起
         */
        FOLDING,

        /**
         * 正在隐藏
         */
        HIDING,

        /**
         * 已隐藏
         */
        HIDDEN,

        /**
         * 正在显示
         */
        SHOWING,

        /**
         * 已显示
         */
        SHOWN,

        /**
         * 正在移动
         */
        MOVING,

        /**
         * 初始状态，菜单收起后也回到该状态
         */
        NONE
    }
}
