/*
 * Handles the submission response. Only when the result code is 200 does it serialise the
 * activity's answers map to JSON with Gson, log it as the askQustion analytics event, open
 * HomeActivity and finish the questionnaire. Any other code leaves the user on the current
 * question.
 */
package com.pelrodex.home.main.activity.startquestion;

import app.device.Analytics;
import app.device.GsonProvider;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.main.activity.HomeActivity;

import io.reactivex.functions.Consumer;

class SubmitSuccessConsumer implements Consumer<Result<BeanQuestion>> {
    final ActivityStartQuestion activity;

    SubmitSuccessConsumer(ActivityStartQuestion activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<BeanQuestion> result) throws Exception {
        if (result.getCode() == 200) {

            String answerString = GsonProvider.getGson().toJson(this.activity.answers);
            Analytics.onEvent(this.activity, "askQustion", "" + answerString);
            ActivityUtil.startActivity(this.activity, HomeActivity.class);
            this.activity.finish();
        }
    }
}
