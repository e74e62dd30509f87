package com.pelrodex.home.guide.question;

/**
 * Created by the launch screen while the first-run question guide is still pending; released
 * with that screen. It holds nothing, so releasing it has nothing to free.
 */
public class QuestionGuideHelper {
    public void release() {
    }
}
