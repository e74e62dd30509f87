/*
 * Deferred call to showQuestion for one list position, posted 100 ms after a single-choice option
 * leads to its next question.
 */
package com.pelrodex.home.main.activity.startquestion;

class ShowQuestionRunnable implements Runnable {
    final ActivityStartQuestion outer;
    final int position;

    ShowQuestionRunnable(ActivityStartQuestion outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        outer.showQuestion(position);
    }
}
