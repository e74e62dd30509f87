/*
 * On any banner error, calls showLoading on the attached view, the same call the success path ends
 * with; without a view nothing happens.
 */
package com.pelrodex.news.feed.callback;

/**
 * 出错时通知视图 Banner 处理结束的消费者
 */
class BannerErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final NewsHomePresenter host;

    BannerErrorConsumer(NewsHomePresenter host) {
        this.host = host;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (host.view != null) {
            host.view.showLoading();
        }
    }
}
