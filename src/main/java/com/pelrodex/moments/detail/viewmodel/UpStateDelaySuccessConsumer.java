/*
 * Runs when the like timer from TopicDetailViewModel.sendUpStateDelay fires, and sends the
 * deferred state only if it differs from the last one sent.
 */
package com.pelrodex.moments.detail.viewmodel;

import com.pelrodex.base.util.Logger;

import io.reactivex.functions.Consumer;

class UpStateDelaySuccessConsumer implements Consumer<Long> {
    final TopicDetailViewModel viewModel;
    final int delay;
    final int state;
    final String topicId;
    final String gameAlias;

    UpStateDelaySuccessConsumer(final TopicDetailViewModel viewModel, final int delay, final int state,
            final String topicId, final String gameAlias) {
        this.viewModel = viewModel;
        this.delay = delay;
        this.state = state;
        this.topicId = topicId;
        this.gameAlias = gameAlias;
    }

    @Override
    public void accept(Long aLong) {
        Logger.log("TopicDetailViewModel",
                "accept sendUpState delay : " + this.delay + "  state : " + this.state + "  oldState : "
                        + this.viewModel.mTopicOldUpState);
        // The baseline is read at firing time, not at scheduling, so a setTopicOldUpState call
        // during the delay counts. Example: with baseline 0 and state 1, addUpAction runs, the
        // baseline becomes 1 and the finished timer is disposed; with state 0 nothing is sent.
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
