/*
 * Builds the app's network requests for heroes, equipment, runes, matches, players, teams,
 * comments and uploads, and sends every one through a single Retrofit service proxy. Each public
 * method passes the server method name (such as "champion.list") to the proxy, often along with
 * the value of AppStateUtil.getSignature() and the caller's arguments. Each returns the proxy's
 * Flowable or Observable of Result unchanged, so the caller handles threading and errors. A few
 * methods do more first: they fill "params[...]" maps, turn plan lists into a JSON array string,
 * or build multipart parts for a file upload.
 */
package com.pelrodex.lol.net;

import com.evvenix.net.ApiClient;
import com.evvenix.net.Result;
import com.evvenix.next.entity.SimpleFilterBean;
import com.google.gson.Gson;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.RequestBodyUtil;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.BeanLolSavedPlan;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans.BeanLolFuwenIOS;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans.BeanLolSavedFuwenPlan;
import com.pelrodex.lol.activitys.hero.BeanHero;
import com.pelrodex.lol.activitys.hero.BeanHeroFilter;
import com.pelrodex.lol.activitys.summonerskill.BeanSummonerModel;
import com.pelrodex.lol.entity.CommitSuccessBean;
import com.pelrodex.lol.entity.HeroDataInfoEntity;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;
import com.pelrodex.lol.equipment.entity.EquipmentBean;
import com.pelrodex.lol.equipment.entity.EquipmentFilterBean;
import com.pelrodex.lol.hero.entity.AllHeroBean;
import com.pelrodex.lol.hero.entity.DiscountHeroBean;
import com.pelrodex.lol.hero.entity.DiscountSkinBean;
import com.pelrodex.lol.hero.entity.FreeHeroBean;
import com.pelrodex.lol.hero.entity.HeroHeadBean;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;
import com.pelrodex.lol.hero.entity.HeroRingBean;
import com.pelrodex.lol.hero.entity.HeroSkinBean;
import com.pelrodex.lol.hero.entity.HeroStrategyBean;
import com.pelrodex.lol.match.entity.CommentBean;
import com.pelrodex.lol.match.entity.FilterAreaModel;
import com.pelrodex.lol.match.entity.FilterModel;
import com.pelrodex.lol.match.entity.FilterPlayerModel;
import com.pelrodex.lol.match.entity.FilterTeamModel;
import com.pelrodex.lol.match.entity.MatchActionData;
import com.pelrodex.lol.match.entity.MatchAllListModel;
import com.pelrodex.lol.match.entity.MatchAreaBpModel;
import com.pelrodex.lol.match.entity.MatchAreaHistoryModel;
import com.pelrodex.lol.match.entity.MatchAreaListModel;
import com.pelrodex.lol.match.entity.MatchAreaModel;
import com.pelrodex.lol.match.entity.MatchDetailBean;
import com.pelrodex.lol.match.entity.MatchHistoryModel;
import com.pelrodex.lol.match.entity.MatchListModelNew;
import com.pelrodex.lol.match.entity.MatchPlayerCardModel;
import com.pelrodex.lol.match.entity.MatchPlayerListModel;
import com.pelrodex.lol.match.entity.MatchResultGraphModel;
import com.pelrodex.lol.match.entity.MatchRuneList;
import com.pelrodex.lol.match.entity.MatchTeamHeaderModel;
import com.pelrodex.lol.match.entity.MatchTeamInfoModel;
import com.pelrodex.lol.match.entity.MatchTeamListModel;
import com.pelrodex.lol.match.entity.PlayGameListModel;
import com.pelrodex.lol.match.entity.PlayerDetailModel;
import com.pelrodex.lol.match.entity.PlayerInfoFilterModel;
import com.pelrodex.lol.match.entity.SendCommentResult;
import com.pelrodex.lol.match.entity.SingleGameDataModel;
import com.pelrodex.lol.match.entity.TeamPlayersModel;
import com.pelrodex.lol.match.entity.TotalDataModel;
import com.pelrodex.lol.match.entity.UploadPicResultBean;
import com.pelrodex.lol.match.entity.VersionModel;
import com.pelrodex.lol.rune.beans.RuneAllData;
import com.pelrodex.router.entity.BooleanBean;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-constant enum acts as the singleton; the JVM creates INSTANCE once, thread-safely, when
 * the enum is first used, and that is also when the service proxy below is built.
 */
public enum LolNetHelper {
    INSTANCE;

    /**
     * The proxy is built during enum construction, so ApiClient's Retrofit must be ready before
     * LolNetHelper.INSTANCE is first touched, or class initialisation fails and later uses of the
     * enum fail too.
     */
    private ILolNetService lolService = ApiClient.getInstance().getRetrofit().create(ILolNetService.class);

    public Flowable<Result<List<BeanHero>>> getHero() {
        // Most calls follow this shape: the server method string comes first, then the signature
        // from AppStateUtil, then any caller arguments in the order the service interface declares
        // them.
        return lolService.getHero("champion.list", AppStateUtil.getSignature());
    }

    public Flowable<Result<List<BeanHeroFilter>>> getHeroFilter() {
        return lolService.getHeroFilter("champion.filters", AppStateUtil.getSignature());
    }

    public Flowable<Result<List<BeanSummonerModel.SummonerMasterModel>>> getSummoner() {
        // Only the method string is passed here, with no signature; the two plan-list calls below
        // follow the same shape.
        return lolService.getSummoner("map.summonerskillinfolist");
    }

    /**
     * Unlike most calls here, this returns an Observable rather than a Flowable, so subscribers
     * must use the matching RxJava types.
     */
    public Observable<Result<List<HeroDataInfoEntity>>> getHeroData(String heroid) {
        return lolService.getHeroData("champion.info", AppStateUtil.getSignature(), heroid);
    }

    public Flowable<Result<List<BeanLolSavedPlan>>> getLolPlan() {
        return lolService.getLolPlan("lol.equipmentsimulate.list");
    }

    public Flowable<Result<List<BeanLolFuwenIOS>>> getLolFuwenPlan() {
        return lolService.getLolFuwenPlan("lol.talentsimulate.list");
    }

    /**
     * Serialises each plan with Gson and parses the result back into a JSONObject so that keys can
     * be removed before the list is sent as one JSON array string. For two plans the body is
     * "[{...},{...}]", and an empty list sends "[]".
     */
    public Flowable<Result<BeanLolSavedPlan>> saveLolPlan(List<BeanLolSavedPlan> plans) {
        try {
            JSONArray jsonArray = new JSONArray();

            Gson gson = new Gson();

            for (BeanLolSavedPlan plan : plans) {
                String jsonString = gson.toJson(plan);
                JSONObject jsonObject = new JSONObject(jsonString);
                // The "hero_ids" and "equips" keys are dropped from every plan, so those two
                // fields never reach the sync call, even if they are set on the bean.
                if(jsonObject.has("hero_ids"))
                    jsonObject.remove("hero_ids");
                if(jsonObject.has("equips"))
                    jsonObject.remove("equips");
                jsonArray.put(jsonObject);
            }
            String request = jsonArray.toString();
            return lolService.saveLolPlan("lol.equipmentsimulate.sync", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws; the sync call still goes out, but with an
        // empty string instead of an array.
        return lolService.saveLolPlan("lol.equipmentsimulate.sync", "");
    }

    /**
     * Each saved rune plan is first converted with BeanLolFuwenIOS.trans2IOSBean, and the
     * converted bean, not the saved plan, is what gets serialised into the array.
     */
    public Flowable<Result<BeanLolSavedFuwenPlan>> saveLolFuwenPlan(List<BeanLolSavedFuwenPlan> plans) {
        JSONArray jsonArray = new JSONArray();

        Gson gson = new Gson();

        try {
            for (BeanLolSavedFuwenPlan plan : plans) {
                BeanLolFuwenIOS bean = BeanLolFuwenIOS.trans2IOSBean(plan);
                String jsonString = gson.toJson(bean);
                JSONObject jsonObject = new JSONObject(jsonString);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lolService.saveLolFuwenPlan("lol.talentsimulate.sync", jsonArray.toString());
    }

    public Flowable<Result<FilterModel>> getFilterData() {
        return lolService.getFilterData("match.filters", AppStateUtil.getSignature());
    }

    /**
     * All filter and paging values are passed as strings in this order (finish, type, bo, page,
     * date), so a numeric page must be converted by the caller.
     */
    public Flowable<Result<MatchListModelNew>> getMatchScheduleList(String finish, String type, String bo, String page, String date) {
        return lolService.getMatchScheduleList("match.list", AppStateUtil.getSignature(), finish, type, bo, page, date);
    }

    public Flowable<Result<List<MatchAllListModel>>> getMatchAllData(String schedule_id) {
        return lolService.getMatchAllData("tournament.overview", AppStateUtil.getSignature(), schedule_id);
    }

    public Flowable<Result<MatchPlayerListModel>> getPlayerList(String sort, String page) {
        return lolService.getPlayerList("player.list", AppStateUtil.getSignature(), sort, page);
    }

    public Flowable<Result<MatchTeamListModel>> getTeamList(String seasonName, String sort, String page) {
        return lolService.getTeamList("team.list", AppStateUtil.getSignature(), seasonName, sort, page);
    }

    public Flowable<Result<TotalDataModel>> getOverViewData(String gameId) {
        return lolService.getOverViewData("match.summary", AppStateUtil.getSignature(), gameId);
    }

    public Flowable<Result<MatchDetailBean>> getMatchDetailData(String gameId, String gameType) {
        return lolService.getMatchDetailData("match.extinfo", AppStateUtil.getSignature(), gameId, gameType);
    }

    public Flowable<Result<SingleGameDataModel>> getSingleGameData(String matchId, String gameId) {
        return lolService.getSingleGameData("match.game", AppStateUtil.getSignature(), matchId, gameId);
    }

    public Observable<Result<MatchRuneList>> getMatchRuneData(String gameId) {
        return lolService.getMatchRuneData("match.runes", AppStateUtil.getSignature(), gameId);
    }

    public Flowable<Result<MatchPlayerCardModel>> getPlayerCard(String id) {
        return lolService.getPlayerCard("player.card", AppStateUtil.getSignature(), id);
    }

    public Flowable<Result<VersionModel>> getPlayerDataVersion() {
        return lolService.getPlayerDataVersion("player.listversion", AppStateUtil.getSignature());
    }

    /**
     * The Result here has no type argument, so the response body is not mapped to a bean; the same
     * holds for matchTeamLike below.
     */
    public Flowable<Result> playerLike(String id) {
        return lolService.playerLike("player.like", AppStateUtil.getSignature(), id);
    }

    public Flowable<Result> matchTeamLike(String id) {
        return lolService.matchTeamLike("team.like", AppStateUtil.getSignature(), id);
    }

    public Flowable<Result<MatchTeamHeaderModel>> getMatchTeamHeader(String teamId) {
        return lolService.getMatchTeamHeader("team.card", AppStateUtil.getSignature(), teamId);
    }

    public Flowable<Result<MatchTeamInfoModel>> getMatchTeamInfo(String teamId, String sort, String stage_id) {
        return lolService.getMatchTeamInfo("team.info", AppStateUtil.getSignature(), teamId, sort, stage_id);
    }

    public Flowable<Result<TeamPlayersModel>> getMatchTeamPlayers(String team_id, String season, String stage_id) {
        return lolService.getMatchTeamPlayers("team.members", AppStateUtil.getSignature(), team_id, season, stage_id);
    }

    /**
     * The num argument is forwarded as-is with the team id, finish flag and stage id; its meaning
     * is decided by the server method "team.matches".
     */
    public Flowable<Result<List<MatchAreaHistoryModel>>> getMatchTeamHistory(String teamId, String finish, String num, String stage_id) {
        return lolService.getMatchTeamHistory("team.matches", AppStateUtil.getSignature(), teamId, finish, num, stage_id);
    }

    public Flowable<Result<VersionModel>> getTeamDataVersion() {
        return lolService.getTeamDataVersion("team.listversion", AppStateUtil.getSignature());
    }

    public Flowable<Result<MatchHistoryModel>> getMatchTeamsHistory(String match_id) {
        return lolService.getMatchTeamsHistory("match.preview", AppStateUtil.getSignature(), match_id);
    }

    public Flowable<Result<MatchResultGraphModel>> getMatchCompareData(String actor, String teamId) {
        return lolService.getMatchCompareData("match.comparison", AppStateUtil.getSignature(), actor, teamId);
    }

    public Flowable<Result<MatchActionData>> getMatchCountData(String newsId) {
        return lolService.getMatchCountData("news.getdynamic", AppStateUtil.getSignature(), newsId);
    }

    public Flowable<Result<FilterPlayerModel>> getPlayerFilterList() {
        return lolService.getPlayerFilterList("player.listfilters", AppStateUtil.getSignature());
    }

    public Flowable<Result<List<FilterTeamModel>>> getTeamFilterList() {
        return lolService.getTeamFilterList("team.listfilters", AppStateUtil.getSignature());
    }

    public Flowable<Result<List<FilterAreaModel>>> getRegionFilterList() {
        return lolService.getRegionFilterList("tournament.regionfilters", AppStateUtil.getSignature());
    }

    public Flowable<Result<List<PlayerInfoFilterModel>>> getPlayerInfoFilter(String id) {
        return lolService.getPlayerInfoFilter("player.infofilters", AppStateUtil.getSignature(), id);
    }

    public Flowable<Result<List<FilterAreaModel>>> getTeamInfoFilterList(String id) {
        return lolService.getTeamInfoFilterList("team.infofilters", AppStateUtil.getSignature(), id);
    }

    public Flowable<Result<MatchAreaListModel>> getMatchAreaListData(String type, String page) {
        return lolService.getMatchAreaListData("tournament.list", AppStateUtil.getSignature(), type, page);
    }

    public Flowable<Result<MatchAreaModel>> getMatchAreaInfo(String stage_id) {
        return lolService.getMatchAreaInfo("tournament.info", AppStateUtil.getSignature(), stage_id);
    }

    public Flowable<Result<MatchAreaBpModel>> getMatchAreaHeroBp(String stage_id) {
        return lolService.getMatchAreaHeroBp("tournament.picksnbans", AppStateUtil.getSignature(), stage_id);
    }

    public Flowable<Result<List<MatchAreaHistoryModel>>> getMatchAreaHistory(String stage_id, String bo) {
        return lolService.getMatchAreaHistory("tournament.matches", AppStateUtil.getSignature(), stage_id, bo);
    }

    public Flowable<Result<PlayerDetailModel>> getPlayerDetail(String gameId, String date, String sort, String stage_id) {
        return lolService.getPlayerDetail("player.info", AppStateUtil.getSignature(), gameId, date, sort, stage_id);
    }

    public Flowable<Result<List<PlayGameListModel>>> getPlayerMatches(String date, String playerId, String page, String stage_id) {
        return lolService.getPlayerMatches("player.matches", AppStateUtil.getSignature(), date, playerId, page, stage_id);
    }

    /**
     * No signature is added here: the map passed in is handed on unchanged with the "v2" version,
     * so the caller must put every required field into it.
     */
    public Flowable<Result<SendCommentResult>> sendComment(Map<String, String> params) {
        return lolService.sendComment("news.comment", "v2", params);
    }

    public Observable<Result<List<CommentBean>>> getHotComment(String news_id) {
        // The hot-comment request sends a fixed "0" as its last argument, whereas the new-comment
        // request below sends the caller's timestamp in that position for paging.
        return lolService.getHotComment("news.gethotcomment", "v3", AppStateUtil.getSignature(), news_id, "0");
    }

    public Observable<Result<List<CommentBean>>> getNewComment(String news_id, String timeStamp) {
        return lolService.getNewComment("news.getposts", "v3", AppStateUtil.getSignature(), news_id, timeStamp);
    }

    /**
     * Builds a raw map of multipart parts, one request body per key, and hands it to the upload
     * call. The index and total values are sent as decimal strings, so the third image of five
     * sends "2" and "5" if index counts from zero. The roleid argument goes into params[game].
     */
    public Flowable<Result<UploadPicResultBean>> upLoadFile(ImageItem item, int total, int index, String roleid) {
        Map files = new HashMap<>();
        files.put("api", RequestBodyUtil.create("file.uploadwithattachment"));
        files.put("params[attachment_type]", RequestBodyUtil.create("12"));
        files.put("params[game]", RequestBodyUtil.create(roleid));
        files.put("params[sort]", RequestBodyUtil.create(String.valueOf(index)));
        files.put("params[total]",RequestBodyUtil.create(String.valueOf(total)));
        // Retrofit writes a part-map key into the Content-Disposition header as name="key", so
        // this key turns the header into name="file"; filename="<item.name>". The file part is
        // read from item.path.
        files.put("file\"; filename=\"" + item.name, RequestBodyUtil.create(new File(item.path)));

        return lolService.upLoadFile(files);
    }

    public Flowable<Result<SendCommentResult>> matchAction(String userId, String itemId, int actionId) {
        // Adds a user action with version "v3"; the int action id is turned into a string for the
        // request.
        return lolService.matchAction("useraction.add", "v3", AppStateUtil.getSignature(), userId, itemId, String.valueOf(actionId));
    }

    public Flowable<Result<SendCommentResult>> cancelAction(String userId, String itemId, int actionId, String news_type) {
        // Deleting an action uses version "v2" and sends news_type between userId and itemId, so
        // this argument order must match the interface method's parameters.
        return lolService.cancelAction("useraction.delete", "v2", AppStateUtil.getSignature(), userId, news_type, itemId, String.valueOf(actionId));
    }

    public Flowable<Result<BooleanBean>> reportTaskCenterShare(String uid,String itemId,String type) {
        // Sends the item id and type together with a fixed "info" value to the share-count method.
        return lolService.reportTaskCenterShare("item.shareoutcount",AppStateUtil.getSignature(),itemId,type,"info");
    }

    public Flowable<Result<EquipmentFilterBean>> getEquipmentFilterData() {
        return lolService.getEquipmentFilterData("equipment.filters", AppStateUtil.getSignature());
    }

    public Flowable<Result<List<EquipmentBean>>> getEquipmentList(String searchKey, String gameAlias) {
        return lolService.getEquipmentList("equipment.list", AppStateUtil.getSignature(), searchKey, gameAlias);
    }

    public Flowable<Result<EquipDetailBean>> getEquipDetail(String equipId) {
        // The detail request sends its values as a "params[...]" map, with the signature stored
        // under the game_alias key next to the item id.
        Map<String, String> params = new HashMap<>();
        params.put("params[game_alias]", AppStateUtil.getSignature());
        params.put("params[id]", equipId);
        return lolService.getEquipDetail("equipment.info", params);
    }

    public Flowable<Result<List<SimpleFilterBean>>> getEquipmentSearchFilterData() {
        // This uses the same "equipment.filters" method as getEquipmentFilterData but adds "v2",
        // and it returns a list of SimpleFilterBean instead of one EquipmentFilterBean.
        return lolService.getEquipmentSearchFilterData("equipment.filters", "v2", AppStateUtil.getSignature());
    }

    public Flowable<Result<List<EquipDetailBean>>> getEquipmentSearchList(String searchKey, String gameAlias, String searchValue) {
        // The v2 search takes the game alias from the caller rather than from AppStateUtil and
        // sends no signature.
        return lolService.getEquipmentSearchList("equipment.list", "v2", searchKey, gameAlias, searchValue);
    }

    //英雄相关接口
    /**
     * 英雄界面获取折扣英雄列表
     */
    public Flowable<Result<DiscountHeroBean>> getDiscountHeroList() {
        // The hero-screen calls from here on mostly send their values as "params[...]" maps; this
        // one sends only the game_alias entry, filled from the signature.
        Map<String, String> param = new HashMap<>();
        param.put("params[game_alias]", AppStateUtil.getSignature());
        return lolService.getDiscountHeroList("role.discount", param);
    }

    /**
     * 英雄界面获取折扣皮肤列表
     */
    public Flowable<Result<DiscountSkinBean>> getDiscountSkinList() {
        Map<String, String> param = new HashMap<>();
        param.put("params[game_alias]", AppStateUtil.getSignature());
        return lolService.getDiscountSkinList("role.skindiscount", param);
    }

    /**
     * 英雄界面获取本周免费英雄列表
     */
    public Flowable<Result<FreeHeroBean>> getFreeHeroList() {
        Map<String, String> param = new HashMap<>();
        param.put("params[game_alias]", AppStateUtil.getSignature());
        return lolService.getFreeHeroList("role.free", param);
    }

    /**
     * 英雄界面所有英雄列表
     */
    public Flowable<Result<List<AllHeroBean>>> getAllHeroList() {
        Map<String, String> param = new HashMap<>();
        param.put("params[game_alias]", AppStateUtil.getSignature());
        // getAllHeroList and searchHero share the same service method and differ only in the
        // method string and, for search, an extra params[key] entry.
        return lolService.getHeroList("role.all", param);
    }

    /**
     * 根据关键词查询英雄
     */
    public Flowable<Result<List<AllHeroBean>>> searchHero(String key) {
        Map<String, String> param = new HashMap<>();
        param.put("params[game_alias]", AppStateUtil.getSignature());
        param.put("params[key]", key);
        return lolService.getHeroList("role.search", param);
    }

    /**
     * 英雄界面获取英雄卡片数据
     */
    public Flowable<Result<HeroHeadBean>> getHeroCard(String roleId) {
        return lolService.getHeroCard("role.card", AppStateUtil.getSignature(), roleId);
    }

    /**
     * 英雄界面获取英雄故事
     */
    public Flowable<Result<HeroIntroduceBean>> getHeroIntroduce(String roleId) {
        return lolService.getHeroIntroduce("role.info", AppStateUtil.getSignature(), roleId);
    }

    /**
     * 英雄界面获取英雄戒指列表
     */
    public Flowable<Result<List<HeroRingBean>>> getHeroRingList(String roleId) {
        Map<String, String> param = new HashMap<>();
        param.put("params[game_alias]", AppStateUtil.getSignature());
        param.put("params[roleid]", roleId);
        // The page is fixed at "1", so only the first page of rings is ever requested through this
        // method.
        param.put("params[page]", "1");
        return lolService.getHeroRingList("role.ring", param);
    }

    /**
     * 英雄界面获取英雄皮肤列表
     */
    public Flowable<Result<List<HeroSkinBean>>> getHeroSkinList(String roleId) {
        Map<String, String> param = new HashMap<>();
        param.put("params[game_alias]", AppStateUtil.getSignature());
        param.put("params[roleid]", roleId);
        return lolService.getHeroSkinList("role.newpaperskin", param);
    }

    /**
     * 英雄界面获取英雄攻略列表
     * 传英雄id和lastSort
     */
    public Flowable<Result<List<HeroStrategyBean>>> getHeroStrategyList(String roleId, String lastSort) {
        Map<String, String> param = new HashMap<>();
        param.put("params[game_alias]", AppStateUtil.getSignature());
        param.put("params[id]", roleId);
        param.put("params[lastSort]", lastSort);
        // The type is fixed at "10", and the hero id goes under params[id] rather than
        // params[roleid] as in the ring and skin requests.
        param.put("params[type]", "10");
        return lolService.getHeroStrategyList("topic.playlistwithimage", param);
    }

    /**
     * 英雄界面获取所有英雄的阵营列表
     */
    public Flowable<Result<List<HeroIntroduceBean.RoleRelation>>> getAllAreas() {
        return lolService.getAllAreas("role.allcamplist", AppStateUtil.getSignature());
    }

    /**
     * 英雄界面获取所有英雄两两关系
     */
    public Flowable<Result<List<HeroIntroduceBean.RoleRelation>>> getAllRelations() {
        return lolService.getAllRelations("role.allrelation", AppStateUtil.getSignature());
    }

    /**
     * 英雄界面 收藏指定英雄
     */
    public Flowable<Result<Boolean>> collectHero(String heroId) {
        // The item type "1000" is also used by cancelCollectHero and getCollectedHeroList; all
        // three must keep the same value, or collected heroes will not show up in the list.
        return lolService.collectHero("itemfav.add", "v2", AppStateUtil.getSignature(), heroId, "1000");
    }

    /**
     * 英雄界面 取消收藏指定英雄
     */
    public Flowable<Result<Boolean>> cancelCollectHero(String heroStr) {
        return lolService.cancelCollectHero("itemfav.delete", "v2", AppStateUtil.getSignature(), heroStr, "1000");
    }

    /**
     * 英雄界面 获取已收藏的英雄列表
     */
    public Flowable<Result<List<String>>> getCollectedHeroList() {
        Map<String, String> param = new HashMap<>();
        // Here the API version is put into the map under "apiVersion" instead of being passed as
        // its own argument, and queryAll "1" asks for the whole list in one call.
        param.put("apiVersion", "v2");
        param.put("params[game_alias]", AppStateUtil.getSignature());
        param.put("params[queryAll]", "1");
        param.put("params[itemType]", "1000");
        return lolService.getCollectedHeroList("itemfav.list", param);
    }

    //以下是符文相关接口
    public Observable<Result<RuneAllData>> getRuneList() {
        // The rune list, like getHeroData, comes back as an Observable rather than a Flowable.
        return lolService.getRuneList("runes.list", AppStateUtil.getSignature());
    }

    //以下是赛事相关接口
    public Flowable<Result<CommitSuccessBean>> collectMatch(String id, String string) {
        // Adding a match favourite uses version "v3", while cancelCollectMatch below uses "v2";
        // the second string argument is passed through unchanged in both.
        return lolService.collectMatch("userfav.add", "v3", AppStateUtil.getSignature(), id, string);
    }

    public Flowable<Result<CommitSuccessBean>> cancelCollectMatch(String id, String string) {
        return lolService.cancelCollectMatch("userfav.delete", "v2", AppStateUtil.getSignature(), id, string);
    }

    //赛事新闻评论
    public Flowable<Result<Boolean>> commitComment(String newsId, String content, String aid) {
        // Posts a comment with the news id, text and aid, passing the signature but no API version
        // argument, unlike sendComment and the comment reads above.
        return lolService.commitComment("news.dopost", AppStateUtil.getSignature(), newsId, content, aid);
    }
}
