/*
 * Converts the required "data" object of a user response into a User: profile keys are copied as
 * strings with optString, sex is read as an int, and an optional "user_lol_info" object becomes a
 * UserLolInfo. A missing "data" object throws JSONException, while missing keys inside it do not.
 * Compared with OtherUserParser it adds emoji, phone and user_ver and has no follow flag.
 */
package com.evvenix.lol.toolbox.parser;

import com.evvenix.lol.model.User;
import com.evvenix.lol.model.UserLolInfo;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser extends BaseParser {

    @Override
    protected Object parseData(JSONObject jsonObject) throws JSONException {
        User user = new User();
        JSONObject data = jsonObject.getJSONObject("data");

        user.setUserId(data.optString("userid"));
        user.setToken(data.optString("token"));
        user.setNickName(data.optString("nickname"));
        user.setAvatarUrl(data.optString("avatar"));
        user.setAvatarSmallUrl(data.optString("avatar_small"));
        user.setCreateTime(data.optString("created"));
        // A missing or non-numeric "sex" becomes 0 through optInt.
        user.setSex(data.optInt("sex"));
        user.setQq(data.optString("qq"));
        user.setBirthDay(data.optString("birth"));
        user.setCity(data.optString("city"));
        user.setGps(data.optString("gps"));
        user.setSignature(data.optString("signature"));
        user.setPublishes(data.optString("publishes"));
        user.setAttentions(data.optString("attentions"));
        user.setFans(data.optString("fans"));
        user.setPhotos(data.optString("photos"));
        user.setPrivilege(data.optString("privilege"));
        user.setNotifyType(data.optString("notify_type"));
        user.setSmax(data.optString("smax"));
        user.setReceiveStrangerMsg(data.optString("reject_stranger_msg"));
        user.setThirdPlatformUser(data.optString("thirdPartyUser"));
        user.setEmail(data.optString("email"));
        user.setAge(data.optString("age"));
        // emoji, phone and user_ver are read here and not by OtherUserParser, so a field added to
        // one of these two mappings has to be added to the other by hand if both models need it.
        user.setEmoji(data.optString("emoji"));
        user.setPhone(data.optString("phone"));
        user.setUser_ver(data.optString("user_ver"));
        user.setUserLogoFrameId(data.optString("userLogoFrameId"));
        user.setBadge(data.optString("badge"));
        user.setCurrent_badge(data.optString("current_badge"));

        // Without a "user_lol_info" object no setUserLolInfo call is made, so the user keeps
        // whatever value it already had.
        JSONObject lolInfo = data.optJSONObject("user_lol_info");
        if (null != lolInfo) {
            UserLolInfo info = new UserLolInfo();
            info.setField(Utils.optString(lolInfo, "field"));
            info.setHero(Utils.optString(lolInfo, "good_at"));
            info.setEnableVoice(lolInfo.optInt("enable_voice"));
            info.setArea(Utils.optString(lolInfo, "area"));
            info.setSummoner(Utils.optString(lolInfo, "summoner"));
            info.setZdl(Utils.optString(lolInfo, "zdl"));
            info.setTier(Utils.optString(lolInfo, "tier"));
            info.setRank(Utils.optString(lolInfo, "rank"));
            info.setIcon(Utils.optString(lolInfo, "icon"));
            // identity_info is stored as the uid, the same mapping OtherUserParser uses.
            info.setUid(Utils.optString(lolInfo, "identity_info"));

            user.setUserLolInfo(info);
        }

        return user;
    }

}
