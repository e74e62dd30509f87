/*
 * Implements ArticleRemindListener for SubmissionNoticeActivity; it keeps a reference to the
 * activity and declares no methods of its own.
 */
package com.pelrodex.user.mine.activity;

import com.pelrodex.user.mine.adapter.ArticleRemindAdapter;

public final class SubmissionNoticeAdapterListener implements ArticleRemindAdapter.ArticleRemindListener {
    private final SubmissionNoticeActivity activity;

    public SubmissionNoticeAdapterListener(SubmissionNoticeActivity activity) {
        this.activity = activity;
    }
}
