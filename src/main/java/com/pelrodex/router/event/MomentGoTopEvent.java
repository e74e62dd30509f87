/*
 * Plain event object holding two independent flags, one asking a list to scroll to its top and one
 * for showing a go-to-top control.
 */
package com.pelrodex.router.event;

public class MomentGoTopEvent {

    /**
     * 滚动到顶部
     */
    private boolean scrollTop;
    private boolean showGoTop;

    public boolean isScrollTop() {
        return scrollTop;
    }

    public boolean isShowGoTop() {
        return showGoTop;
    }

    public void setScrollTop(boolean scrollTop) {
        this.scrollTop = scrollTop;
    }

    public void setShowGoTop(boolean showGoTop) {
        this.showGoTop = showGoTop;
    }
}
