/*
 * Error path of the like timer started by TopicDetailViewModel.sendUpStateDelay. It applies the
 * pending state just as the success consumer does, so a timer failure still sends the change.
 */
package com.pelrodex.moments.detail.viewmodel;

import com.pelrodex.base.util.Logger;

import io.reactivex.functions.Consumer;

class UpStateDelayErrorConsumer implements Consumer<Throwable> {
    final TopicDetailViewModel viewModel;
    final int delay;
    final int state;
    final String topicId;
    final String gameAlias;

    UpStateDelayErrorConsumer(final TopicDetailViewModel viewModel, final int delay, final int state,
            final String topicId, final String gameAlias) {
        this.viewModel = viewModel;
        this.delay = delay;
        this.state = state;
        this.topicId = topicId;
        this.gameAlias = gameAlias;
    }

    @Override
    public void accept(Throwable throwable) {
        Logger.log("TopicDetailViewModel",
                "throwable sendUpState delay : " + this.delay + "  state : " + this.state + "  oldState : "
                        + this.viewModel.mTopicOldUpState);
        // The baseline is read when the error arrives, and a matching state sends nothing.
        // Otherwise 1 adds a like and any other value cancels it, then the baseline moves to this
        // state and the timer is disposed.
        if (this.state == this.viewModel.mTopicOldUpState) {
            return;
        }
        if (this.state == 1) {
            this.viewModel.addUpAction(this.topicId, this.gameAlias);
        } else {
            this.viewModel.cancelUpAction(this.topicId, this.gameAlias);
        }
        this.viewModel.mTopicOldUpState = this.state;
        this.viewModel.mUpActionDisable.dispose();
    }
}
