/*
 * Mutable event object holding two flags, a scroll-to-top request and whether to show the
 * go-to-top button, plus the id of the tab they apply to; each is set separately.
 */
package com.pelrodex.router.event;

public class NewsGoTopEvent {

    /**
     * 是否要滚动到顶部
     */
    private boolean mGoTopAction;

    /**
     * 是否要显示回到顶部的按钮
     */
    private boolean mShowGoTop;
    /**
     * Tab the two flags refer to; null until setTabId is called.
     */
    private String mTabId;

    public String getTabId() {
        return mTabId;
    }

    public boolean isGoTopAction() {
        return mGoTopAction;
    }

    public boolean isShowGoTop() {
        return mShowGoTop;
    }

    public void setGoTopAction(boolean goTopAction) {
        this.mGoTopAction = goTopAction;
    }

    public void setShowGoTop(boolean showGoTop) {
        this.mShowGoTop = showGoTop;
    }

    public void setTabId(String tabId) {
        this.mTabId = tabId;
    }
}
