/*
 * Runs the onSaved step only when the upload's result code is 200; any other code does nothing, so
 * no fetch or local delete follows. A null onSaved is skipped.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class SavePlansResultConsumer implements Consumer<Result<BeanLolSavedFuwenPlan>> {
    final FuwenPlansPresenter presenter;
    final Runnable onSaved;

    SavePlansResultConsumer(FuwenPlansPresenter fuwenPlansPresenter, Runnable onSaved) {
        this.presenter = fuwenPlansPresenter;
        this.onSaved = onSaved;
    }

    /**
     * 上传成功后执行回调
     * @param result 上传结果，200为成功
     */
    @Override
    public void accept(Result<BeanLolSavedFuwenPlan> result) throws Exception {
        if (result.getCode() == 200) {
            if (onSaved != null) {
                onSaved.run();
            }
        }
    }
}
