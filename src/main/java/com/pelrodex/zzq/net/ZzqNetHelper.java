/*
 * Gives the app one entry point for its auto-chess network requests. The enum's single constant
 * builds a Retrofit implementation of IZzqNetService from the shared ApiClient when the enum is
 * first used. Every method forwards to that service. It adds a fixed method key string as the
 * first argument and, in some methods, a fixed version string "v2" or the alias "lolchess". Each
 * method returns a Flowable wrapping a Result, and callers subscribe to it to get the response.
 */
package com.pelrodex.zzq.net;

import com.evvenix.net.ApiClient;
import com.evvenix.net.Result;
import com.pelrodex.router.entity.BooleanBean;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.zzq.chess.entity.ChessChangedBean;
import com.pelrodex.zzq.chess.entity.ChessFilterBean;
import com.pelrodex.zzq.chess.entity.ChessHotCommentBean;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.entity.ChessRecomondCastBean;
import com.pelrodex.zzq.equipment.entity.AttrBean;
import com.pelrodex.zzq.equipment.entity.EquipDetailBean;
import com.pelrodex.zzq.equipment.entity.EquipmentListBean;
import com.pelrodex.zzq.equipment.entity.FilterBean;
import com.pelrodex.zzq.plan.entity.ChessPlanFilterBean;
import com.pelrodex.zzq.plan.entity.LabelBean;
import com.pelrodex.zzq.plan.entity.PlanBean;
import com.pelrodex.zzq.plan.entity.SyncBean;
import com.pelrodex.zzq.plan.entity.TalentListBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public enum ZzqNetHelper {

    /**
     * The only instance. The JVM's enum initialisation makes the service creation in the
     * constructor run once, on first access, and under class-initialisation locking.
     */
    INSTANCE;
    /**
     * Retrofit-generated proxy that every method uses; it is assigned once in the constructor and
     * never replaced.
     */
    private IZzqNetService zzqNetService;

    ZzqNetHelper() {
        // Relies on ApiClient already holding a configured Retrofit when this enum is first
        // touched; a failure here surfaces as an initialisation error of the enum.
        zzqNetService = ApiClient.getInstance().getRetrofit().create(IZzqNetService.class);
    }

    /**
     * 获取旧棋子列表
     */
    public Flowable<Result<List<String>>> getOldPicec(String gameAlias) {
        return zzqNetService.getOldPicec("lolchess.getoldpiece", gameAlias);
    }

    /**
     * 获取游戏标签
     */
    public Flowable<Result<LabelBean>> getLabel(String gameAlias) {
        return zzqNetService.getLabel("autochess.piecebasic", "lolchess");
    }

    /**
     * 获取游戏属性
     */
    public Flowable<Result<List<AttrBean>>> getLolChessAttr() {
        // Takes no arguments; the only value sent is the key for the lolchess label list.
        return zzqNetService.getLolChessAttr("lolchess.label.list");
    }

    /**
     * 获取棋谱信息
     */
    public Flowable<Result<PlanBean>> getPlanInfo(String game_alias, String plan_id) {
        // Fetches a single plan by id; getPlanList below takes the same parameters and sends them
        // under a different key.
        return zzqNetService.getPlanInfo("autochess.pieceplaninfo", "lolchess", plan_id);
    }

    /**
     * 获取棋谱列表
     */
    public Flowable<Result<List<PlanBean>>> getPlanList(String game_alias, String plan_id) {
        return zzqNetService.getPlanList("autochess.pieceplanlist", "lolchess", plan_id);
    }

    /**
     * 获取天赋列表
     */
    public Flowable<Result<List<TalentListBean>>> getTalentList(String gameAlias) {
        return zzqNetService.getTalentList("yxzj.talent.list", "v2", gameAlias);
    }

    /**
     * 获取棋子列表
     */
    public Flowable<Result<List<ChessDetailBean>>> getChessList(Map<String, String> map, boolean isCache) {
        // isCache picks between two service methods that share the same key and query map; the
        // cached and uncached behaviour is defined in IZzqNetService, not here.
        if (isCache) {
            return zzqNetService.getChessListCache("autochess.piecelist", map);
        } else {
            return zzqNetService.getChessList("autochess.piecelist", map);
        }
    }

    /**
     * 获取棋子列表筛选条件
     */
    public Flowable<Result<ChessFilterBean>> getChessFilter(String filter, boolean isCache) {
        // Same cache switch as getChessList, applied to the filter request; the filter string is
        // forwarded as a single value.
        if (isCache) {
            return zzqNetService.getChessFilterCache("autochess.piecelistfilter", filter);
        } else {
            return zzqNetService.getChessFilter("autochess.piecelistfilter", filter);
        }
    }

    /**
     * 获取棋谱筛选条件
     *
     * @param gameAlias 游戏别名
     */
    public Flowable<Result<ChessPlanFilterBean>> getLolChessPlanFilter(String gameAlias) {
        // The Java name says Plan while the service method says Manual; both go to the
        // pieceplanfilter key with version v2.
        return zzqNetService.getLolChessManualFilter("autochess.pieceplanfilter", "v2", gameAlias);
    }

    /**
     * 获取棋谱列表
     */
    public Flowable<Result<List<PlanBean>>> getLolChessPlan(String gameAlias, String raceId, String occupationId, String hero,
                                                       String is_calibration_version, String is_fit, int page) {
        // Forwards race, occupation, hero and the two flag strings in that order after the fixed
        // key, version and alias; page is passed as an int.
        return zzqNetService.getLolChessPlan("autochess.pieceplanlist", "v2", "lolchess",
            raceId, occupationId, hero, is_calibration_version, is_fit, page);
    }

    /**
     * 获取棋谱列表
     */
    public Flowable<Result<List<PlanBean>>> getLolChessPlanMaxSize(String gameAlias, String raceId, String occupationId, String hero,
                                                              String is_calibration_version, String is_fit, int page) {
        // Same key and argument list as getLolChessPlan; the two differ only in which
        // IZzqNetService method is called, so any difference in response handling lives in that
        // interface.
        return zzqNetService.getLolChessPlanMaxSize("autochess.pieceplanlist", "v2", "lolchess",
            raceId, occupationId, hero, is_calibration_version, is_fit, page);
    }

    /**
     * 保存棋谱
     */
    public Flowable<Result<SyncBean>> syncPlan(String token, JSONArray jsonArray) {
        return zzqNetService.syncPlan("autochess.piecesaveplan", token, jsonArray);
    }

    /**
     * 保存棋谱
     */
    public Flowable<Result<SyncBean>> syncPlanV2(String token, JSONArray jsonArray) {
        // Same key as syncPlan plus an extra "v2" version argument; callers choose which variant
        // to send.
        return zzqNetService.syncPlanV2("autochess.piecesaveplan","v2", token, jsonArray);
    }

    /**
     * 获取棋子变更信息
     */
    public Flowable<Result<List<ChessChangedBean>>> getChessChangedList(String game_alias, String last_active_time, String game_version) {
        // last_active_time and game_version are plain strings forwarded without parsing, so
        // callers format them before calling.
        return zzqNetService.getChessChangedList("autochess.piece.changelist", game_alias, last_active_time, game_version);
    }

    /**
     * 获取推荐棋谱
     */
    public Flowable<Result<List<ChessRecomondCastBean>>> getPiecePlanList(String gameAlias, String gameVersion) {
        // Apart from gameVersion, every argument after the key is a fixed literal, ending with
        // "piece_info", so callers cannot change them.
        return zzqNetService.getPiecePlanList("autochess.pieceplanlist", "v2", "lolchess", gameVersion,
            "3", "0", "1", "1", "1", "piece_info");
    }

    /**
     * 获取棋子信息
     */
    public Flowable<Result<List<ChessDetailBean>>> getChessDetail(String gameAlias, String itemId, String gameVersion,
                                                             String appId) {
        // Argument order is rearranged: appId is sent before the alias, itemId and gameVersion,
        // unlike this method's parameter order.
        return zzqNetService.getChessDetail("autochess.pieceinfo", appId, "lolchess", itemId, gameVersion);
    }

    /**
     * 获取装备列表
     */
    public Flowable<Result<List<EquipmentListBean>>> getEquipList(String gameAlias, String gameId, String gameVersion) {
        // Forwards all three arguments in the order received.
        return zzqNetService.getEquipList("autochess.equipmentlist", gameAlias, gameId, gameVersion);
    }

    /**
     * 获取装备列表筛选条件
     */
    public Flowable<Result<FilterBean>> getEquipFilter(String gameAlias) {
        return zzqNetService.getEquipFilter("autochess.equipmentfilter", gameAlias);
    }

    /**
     * 获取装备属性
     */
    public Flowable<Result<List<AttrBean>>> getEquipAttr(String gameAlias) {
        return zzqNetService.getEquipAttr("autochess.labellist", gameAlias);
    }

    /**
     * 获取装备详情
     */
    public Flowable<Result<EquipDetailBean>> getEquipDetail(String gameAlias, String gameId, String appId) {
        // Also rearranged: appId moves to the front, ahead of gameAlias and gameId.
        return zzqNetService.getEquipDetail("autochess.equipmentinfo", appId, gameAlias, gameId);
    }

    /**
     * 获取lol装备列表
     */
    public Flowable<Result<List<EquipmentListBean>>> getLolChessEquipList(String gameAlias, String dataVer) {
        return zzqNetService.getLolChessEquipList("lolchess.equipment.list", gameAlias, dataVer);
    }

    /**
     * 获取lol装备列表筛选条件
     */
    public Flowable<Result<FilterBean>> getLolChessFilter() {
        return zzqNetService.getLolChessFilter("lolchess.equipment.filter");
    }

    /**
     * 获取lol装备详情
     */
    public Flowable<Result<EquipDetailBean>> getLolChessEquipDetail(String tagId) {
        // tagId is the only value sent with the key.
        return zzqNetService.getLolChessEquipDetail("lolchess.equipment.info", tagId);
    }

    /**
     * 获取评论列表
     */
    public Flowable<Result<List<CommentDetailBean>>> getChessComment(String gameAlias, String newsId, String appId) {
        // The comment list and the hot list (next method) take the same alias, news id and app id;
        // they differ only in key and result type.
        return zzqNetService.getChessComment("autochess.comment.list", gameAlias, newsId, appId);
    }

    /**
     * 获取热门评论
     */
    public Flowable<Result<ChessHotCommentBean>> getChessHotComment(String gameAlias, String newsId, String appId) {
        return zzqNetService.getChessHotComment("autochess.comment.hotlist", gameAlias, newsId, appId);
    }

    /**
     * 点赞评论
     */
    public Flowable<Result<BooleanBean>> praiseChessComment(String appId, String gameAlias, String type,
                                                       String add_status) {
        // Delegates to the service's praiseComment; type and add_status are forwarded as strings
        // unchanged.
        return zzqNetService.praiseComment("autochess.goodadd", appId, gameAlias, type, add_status);
    }

    /**
     * 发送评论
     */
    public Flowable<Result<BooleanBean>> sendChessComment(String appId, String gameAlias, String content) {
        // Uses the news.comment key with version v2 rather than an autochess key.
        return zzqNetService.sendChessComment("news.comment", "v2", appId, gameAlias, content);
    }

    /**
     * 棋谱上报
     */
    public Flowable<Result> piecePlanReport(String game_alias, String plan_id) {
        // Returns a raw Result, so callers get no typed payload from the report.
        return zzqNetService.piecePlanReport("autochess.pieceplanreport", "lolchess", plan_id);
    }
}
