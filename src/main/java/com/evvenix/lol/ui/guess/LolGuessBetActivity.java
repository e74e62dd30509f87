/*
 * Fetches the schedule of the match a guess refers to and shows it in the inherited match info
 * view. It also reports a quiz share to the server. onLoadMatchInfo starts the asynchronous
 * schedule request, and the success handler parses the JSON, maps it and hands it to
 * matchInfoView. Both requests read the user id from the shared AppContext account, and the match
 * id and the quiz id both come from guessInfo.getRelated_id().
 */
package com.evvenix.lol.ui.guess;

import android.text.TextUtils;

import com.evvenix.core.AppContext;
import com.evvenix.lol.ApplicationP;
import com.evvenix.lol.exception.ParseException;
import com.evvenix.lol.toolbox.parser.MatchScheduleParser;
import com.evvenix.lol.model.MatchSchedule;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.module.guess.ui.activity.GuessBetActivity;

import org.apache.http.Header;

public class LolGuessBetActivity extends GuessBetActivity {
    @Override
    protected boolean onLoadMatchInfo() {
        // The request runs asynchronously, so true is returned before any schedule has arrived.
        loadMatchInfo();
        return true;
    }


    public void loadMatchInfo() {
        // Without guessInfo there is no match id, so nothing is requested and the view stays as it
        // was.
        if (guessInfo != null) {
            RequestParams params = new RequestParams();
            params.put("match_id", guessInfo.getRelated_id());
            // The user id is sent only when the account has a non-empty one; otherwise the request
            // carries match_id alone.
            if (!TextUtils.isEmpty(AppContext.getInstance().getAccount().getUserId())) {
                params.put("userid", AppContext.getInstance().getAccount().getUserId());
            }
            ApiClient.request(this, ApiClient.MATCH_SCHEDULE_URL, params, new JsonResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int code, Header[] headers, String responseString) {
                    MatchSchedule matchSchedule = null;
                    try {
                        matchSchedule = (MatchSchedule) new MatchScheduleParser().parse(responseString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    matchInfoView.setMatchInfo(MatchInfoMapper.toMatchInfo(matchSchedule));
                }

                @Override
                public void onFailure(int code, Header[] headers, String errorResponse, Throwable e) {

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    @Override
    public void onQuizShared() {
        RequestParams params = new RequestParams();
        // Unlike loadMatchInfo, userid is put even when empty, and quizid falls back to an empty
        // string when guessInfo is null. The response is not inspected.
        params.put("userid", AppContext.getInstance().getAccount().getUserId());
        params.put("token", AppContext.getInstance().getAccount().getToken());
        params.put("quizid", guessInfo != null ? guessInfo.getRelated_id() : "");
        String url = ApiClient.BASE_URL + "UsersService/quizzesShare";
        ApiClient.request(ApplicationP.appContext,
                url, params, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                    }

                    @Override
                    public void onFailure(int code, Header[] headers, String errorResponse, Throwable e) {
                    }
                });
    }
}
