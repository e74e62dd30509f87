/*
 * Builds one MatchSchedule from the required "data" object of a match response. Scalar fields are
 * copied as strings, the "teams" and "video_url" arrays become lists, and the "share" object
 * supplies the sharing text and links. "data", both arrays and "share" are read with get methods,
 * so if any of them is missing a JSONException propagates and no partial schedule is returned.
 */
package com.evvenix.lol.toolbox.parser;

import com.evvenix.lol.model.MatchSchedule;
import com.evvenix.lol.model.Team;
import com.evvenix.lol.model.VideoUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchScheduleParser extends BaseParser {
    @Override
    protected MatchSchedule parseData(JSONObject jsonObject) throws JSONException {
        MatchSchedule matchSchedule = new MatchSchedule();
        JSONObject data = jsonObject.getJSONObject("data");
        matchSchedule.mMatchId = data.optString("match_id");
        matchSchedule.mTitle = data.optString("title");
        matchSchedule.mPhase = data.optString("phase");
        matchSchedule.mDate = data.optString("date");
        matchSchedule.mTime = data.optString("time");
        matchSchedule.mTimestamp = data.optString("timestamp");
        matchSchedule.mLogo = data.optString("logo");
        matchSchedule.mStatus = data.optString("status");

        matchSchedule.mItemId = data.optString("item_id");
        matchSchedule.mWebUrl = data.optString("webview");

        matchSchedule.mUp = data.optString("has_ding");
        matchSchedule.mUpTeamId = data.optString("ding_team");

        matchSchedule.mPlayType = data.optString("video_type");

        // The team list is built only for a non-empty array; an empty "teams" leaves mTeams
        // unassigned by this method rather than set to an empty list.
        JSONArray teamsArray = data.getJSONArray("teams");
        if (teamsArray.length() > 0) {
            ArrayList<Team> teams = new ArrayList<>();
            for (int i = 0; i < teamsArray.length(); i++) {
                JSONObject teamObj = teamsArray.getJSONObject(i);
                Team team = new Team();
                // Every team field uses getString, so a team lacking any of id, name, logo, score
                // or ding fails the whole parse, unlike the optString reads above.
                team.mId = teamObj.getString("id");
                team.mName = teamObj.getString("name");
                team.mLogo = teamObj.getString("logo");
                team.mScore = teamObj.getString("score");
                team.mUpCount = teamObj.getString("ding");
                teams.add(team);
            }

            matchSchedule.mTeams = teams;
        }

        JSONArray urlsArray = data.getJSONArray("video_url");
        if (urlsArray.length() > 0) {
            ArrayList<VideoUrl> videoUrls = new ArrayList<>();
            for (int i = 0; i < urlsArray.length(); i++) {
                VideoUrl videoUrl = new VideoUrl();

                JSONObject urlsObj = urlsArray.getJSONObject(i);
                videoUrl.mType = urlsObj.optString("type");
                videoUrl.item_id = urlsObj.optString("item_id");

                // The nested "url" object is optional; without it the entry is still added with
                // only type and item_id set, and the sd, hd and fhd links stay unset.
                JSONObject urlObjs = urlsObj.optJSONObject("url");

                if (urlObjs != null) {
                    videoUrl.mSdUrl = urlObjs.optString("sd");
                    videoUrl.mHdUrl = urlObjs.optString("hd");
                    videoUrl.mFhdUrl = urlObjs.optString("fhd");
                }

                videoUrls.add(videoUrl);
            }

            matchSchedule.mVideoUrlses = videoUrls;
        }

        // This is read after both lists are built, so a response missing "share" still throws and
        // discards that work.
        JSONObject shareObject = data.getJSONObject("share");

        matchSchedule.mShareDesc = shareObject.optString("desc");
        matchSchedule.mSharePic = shareObject.optString("pic");
        matchSchedule.mShareUrl = shareObject.optString("url");
        matchSchedule.mShareTitle = shareObject.optString("title");

        return matchSchedule;
    }
}
