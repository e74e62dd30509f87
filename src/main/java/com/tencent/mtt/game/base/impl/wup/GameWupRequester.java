/*
 * Turns the SDK's request objects into WUP protocol structures and sends each one as a single
 * remote function call. Each report method copies input fields into an MTT request structure and
 * picks a server name. It then attaches a callback object holding the listener and the original
 * input, asks for encryption and hands the request to WUPRequestSender.send. The methods return
 * nothing, so results reach the caller only through those callbacks. All but reportVideo return
 * without sending when given a null input. getEventCode translates token types before they are
 * placed in game center requests, and getInstance hands out one lazily created shared object.
 */
package com.tencent.mtt.game.base.impl.wup;

import com.tencent.mtt.game.base.a.GameAdInfo;
import com.tencent.mtt.game.base.a.GameAdPayload;
import com.tencent.mtt.game.base.a.FriendRequest;
import com.tencent.mtt.game.base.a.GameBannerInfo;
import com.tencent.mtt.game.base.a.GameGiftInfo;
import com.tencent.mtt.game.base.a.GameRankInfo;
import com.tencent.mtt.game.base.a.GameRequest;
import com.tencent.mtt.game.base.a.GameSessionInfo;
import com.tencent.mtt.game.base.a.GameStatus;
import com.tencent.mtt.game.base.a.GameVideoInfo;
import com.tencent.mtt.game.base.b.GameEventReporter;
import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.mtt.game.base.d.PayServerConfig;
import com.tencent.mtt.game.base.impl.wup.MTT.CircleConfigDetailReq;
import com.tencent.mtt.game.base.impl.wup.MTT.GPReqHead;
import com.tencent.mtt.game.base.impl.wup.MTT.IDCenterIdStruct;
import com.tencent.mtt.game.base.impl.wup.MTT.IDCenterTokenStruct;
import com.tencent.mtt.game.base.impl.wup.MTT.PaymentQueryGradeRebateReq;
import com.tencent.mtt.game.base.impl.wup.MTT.QBGameCenterFriendsRequest;
import com.tencent.mtt.game.base.impl.wup.MTT.QBGameCenterLoginRequest;
import com.tencent.mtt.game.base.impl.wup.MTT.QBGameCenterRefreshRequest;
import com.tencent.mtt.game.base.impl.wup.MTT.QBGameCenterTokenVerify;
import com.tencent.mtt.game.base.impl.wup.MTT.QBGameCenterUserToken;
import com.tencent.mtt.game.base.impl.wup.MTT.QBIdRequest;
import com.tencent.mtt.game.base.impl.wup.MTT.QBOpenWebH5AppDescReq;
import com.tencent.mtt.game.base.impl.wup.MTT.QBOpenWebH5AppResReq;
import com.tencent.mtt.game.base.impl.wup.MTT.QBOpenWebOptnMenuReq;
import com.tencent.mtt.game.base.impl.wup.MTT.QbgTasAdReq;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPRequestSender;

import java.util.HashMap;

public class GameWupRequester implements GameEventReporter
{
    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static GameWupRequester instance;

    private GameWupRequester(){

    }

    public static GameWupRequester getInstance(){
        if( instance == null ){
            instance = new GameWupRequester();
        }
        return instance;
    }

    /**
     * Only 3 is changed, becoming 4. The checks for 1 and 2 return the number they test, so 1
     * gives 1 and 5 gives 5.
     */
    @Override
    public int getRetCode(int retCode) {

        if( retCode == 1 )
            return 1;

        if( retCode == 2 )
            return 2;

        if( retCode == 3 )
            return 4;

        return retCode;
    }

    /**
     * Translates a token type for the wire: 1 becomes 5 and 3 becomes 7. A 2, or any other value
     * such as 0, passes through unchanged. reportSettings, reportBanner and reportGift apply it to
     * token.tokenType.
     */
    @Override
    public int getEventCode(int eventCode) {

        if( eventCode == 2 )
            return 2;

        if( eventCode == 1 )
            return 5;

        if( eventCode == 3 )
            return 7;

        return eventCode;
    }

    /**
     * Sends getFriends to a game center server. FriendsCallback later receives the reply together
     * with the original FriendRequest.
     */
    @Override
    public void reportSettings(FriendRequest requester,boolean isTestEvn,GameLoadCallback callback)
    {
        if( requester == null )
            return;

        QBGameCenterFriendsRequest rspContent = new QBGameCenterFriendsRequest();
        rspContent.appId = requester.appId;
        rspContent.qbId = requester.qbId;
        rspContent.openId = requester.openId;
        rspContent.extInfo = requester.extInfo;
        // The user token structure is always attached. With a null requester.token, it goes out
        // with its default fields.
        rspContent.userToken = new QBGameCenterUserToken();

        if( requester.token != null ) {
            rspContent.userToken.tokenType = getEventCode(requester.token.tokenType);
            rspContent.userToken.token = requester.token.accessToken;
        }
        WUPRequestBase wupRequest = new WUPRequestBase();

        wupRequest.setClassLoader(GameWupRequester.class.getClassLoader());
        // The test environment uses index 1 of the server table and production uses index 0.
        // reportUpdate, reportBanner, reportGift and reportVideo make the same choice.
        wupRequest.setServerName(PayServerConfig.gameCenterServers[isTestEvn ? 0x01 : 0x00]);
        wupRequest.setFuncName("getFriends");
        wupRequest.put("req", rspContent);
        wupRequest.setRequestCallback(new FriendsCallback(this,callback,requester));
        // Each request built in this class asks for encryption before being sent.
        wupRequest.setNeedEncrypt(true);
        WUPRequestSender.send(wupRequest);
    }

    /**
     * Asks the open web server for an H5 app description through getH5AppDesc. H5AppDescCallback
     * turns the reply into a GameResponse.
     */
    @Override
    public void reportUpdate(GameRequest gameRequest, boolean isTestEvn, GameLoadCallback callback)
    {
        if( gameRequest == null )
            return;

        QBOpenWebH5AppDescReq rspContent = new QBOpenWebH5AppDescReq();
        rspContent.appId = gameRequest.appId;
        rspContent.qbId = gameRequest.qbId;
        rspContent.qua = gameRequest.qua;
        // Only fromType 1 is sent as 1. Any other value, for example 0 or 2, is sent as 0.
        if( gameRequest.fromType == 1 ) {
            rspContent.fromType = 0x01;
        } else {
            rspContent.fromType = 0x00;
        }
        WUPRequestBase wupRequest = new WUPRequestBase();
        wupRequest.setClassLoader(GameWupRequester.class.getClassLoader());
        wupRequest.setServerName(PayServerConfig.openWebServers[isTestEvn ? 0x01 : 0x00]);
        wupRequest.setFuncName("getH5AppDesc");
        // This function takes its payload under "stReq", whereas getFriends, login, refresh and
        // getCircleConfigDetail use "req".
        wupRequest.put("stReq", rspContent);
        wupRequest.setRequestCallback(new H5AppDescCallback(this,callback,gameRequest));
        wupRequest.setNeedEncrypt(true);
        WUPRequestSender.send(wupRequest);
    }

    /**
     * Builds a game center "login" request from the identity, signature, timestamp and token
     * fields of the GameBannerInfo. LoginCallback handles the reply.
     */
    @Override
    public void reportBanner(GameBannerInfo bannerInfo, boolean isTestEvn, GameLoadCallback callback)
    {
        if( bannerInfo == null )
            return;

        QBGameCenterLoginRequest rspContent = new QBGameCenterLoginRequest();
        rspContent.appId = bannerInfo.appId;
        rspContent.qbId = bannerInfo.qbId;
        rspContent.guid = bannerInfo.guid;
        rspContent.qua = bannerInfo.qua;
        rspContent.channel = bannerInfo.channel;
        rspContent.sig = bannerInfo.sig;
        rspContent.timestamp = bannerInfo.timestamp;
        rspContent.extInfo = bannerInfo.extInfo;
        // reserved is always an empty string and is not taken from the input.
        rspContent.reserved = "";
        // The token block is always present. With a null token, its type, token and openId stay at
        // their defaults; otherwise the type goes through getEventCode, so 1 is sent as 5.
        rspContent.tokenVerify = new QBGameCenterTokenVerify();
        if( bannerInfo.token != null ) {
            rspContent.tokenVerify.tokenType = getEventCode(bannerInfo.token.tokenType);
            rspContent.tokenVerify.token = bannerInfo.token.accessToken;
            rspContent.tokenVerify.openId = bannerInfo.token.openId;
        }
        WUPRequestBase wupRequest = new WUPRequestBase();
        wupRequest.setClassLoader(GameWupRequester.class.getClassLoader());
        wupRequest.setServerName(PayServerConfig.gameCenterServers[isTestEvn ? 0x01 : 0x00]);
        wupRequest.setFuncName("login");
        wupRequest.put("req", rspContent);
        wupRequest.setRequestCallback(new LoginCallback(this,callback,bannerInfo));
        wupRequest.setNeedEncrypt(true);
        WUPRequestSender.send(wupRequest);

    }

    /**
     * Queries grade rebate information from the server named "payment". This call has no test
     * environment switch, and PaymentRebateCallback converts the reply into a RechargeResponse.
     */
    @Override
    public void reportRank(GameRankInfo rankInfo, GameLoadCallback callback)
    {
        if( rankInfo == null )
            return;

        PaymentQueryGradeRebateReq rspContent = new PaymentQueryGradeRebateReq();
        rspContent.appId = rankInfo.appId;
        rspContent.platform = "ADR";
        rspContent.qbId = rankInfo.qbId;
        WUPRequestBase wupRequest = new WUPRequestBase();
        wupRequest.setServerName("payment");
        wupRequest.setFuncName("queryGradeRebate");
        wupRequest.put("stReq", rspContent);
        wupRequest.setRequestCallback(new PaymentRebateCallback(this,callback,rankInfo));
        wupRequest.setNeedEncrypt(true);
        wupRequest.setClassLoader(GameWupRequester.class.getClassLoader());
        WUPRequestSender.send(wupRequest);
    }

    /**
     * Sends a game center "refresh" request built from the same fields as login, minus timestamp
     * and reserved. RefreshCallback receives the reply.
     */
    @Override
    public void reportGift(GameGiftInfo giftInfo, boolean isTestEvn, GameLoadCallback callback)
    {
        if( giftInfo == null )
            return;

        QBGameCenterRefreshRequest rspContent = new QBGameCenterRefreshRequest();
        rspContent.appId = giftInfo.appId;
        rspContent.qbId = giftInfo.qbId;
        rspContent.guid = giftInfo.guid;
        rspContent.qua = giftInfo.qua;
        rspContent.extInfo = giftInfo.extInfo;
        rspContent.channel = giftInfo.channel;
        rspContent.sig = giftInfo.sig;
        rspContent.tokenVerify = new QBGameCenterTokenVerify();
        if( giftInfo.token != null ) {

            rspContent.tokenVerify.tokenType = getEventCode(giftInfo.token.tokenType);
            rspContent.tokenVerify.token = giftInfo.token.accessToken;
            rspContent.tokenVerify.openId = giftInfo.token.openId;
        }
        WUPRequestBase wupRequest = new WUPRequestBase();
        wupRequest.setClassLoader(GameWupRequester.class.getClassLoader());
        wupRequest.setServerName(PayServerConfig.gameCenterServers[isTestEvn ? 0x01 : 0x00]);
        wupRequest.setFuncName("refresh");
        wupRequest.put("req", rspContent);
        wupRequest.setRequestCallback(new RefreshCallback(this,callback,giftInfo));
        wupRequest.setNeedEncrypt(true);
        WUPRequestSender.send(wupRequest);

    }

    /**
     * Asks the "idcenter4client" server for a QB id via getQBId. The user is described by an id
     * type plus a map of tokens keyed by number.
     */
    @Override
    public void reportSession(GameSessionInfo sessionInfo, GameLoadCallback callback)
    {
        if( sessionInfo == null )
            return;

        QBIdRequest rspContent = new QBIdRequest();
        rspContent.idStruct = new IDCenterIdStruct();
        rspContent.idStruct.userId = sessionInfo.userId;
        // The map is created before the branches, so it is sent empty rather than null when no
        // branch adds a token.
        rspContent.tokens = new HashMap<Integer,IDCenterTokenStruct>();
        IDCenterTokenStruct struct = new IDCenterTokenStruct();
        if( sessionInfo.token != null ) {
            struct.openId = sessionInfo.token.openId;
            struct.token = sessionInfo.token.accessToken;
        }
        // The login type is compared without regard to case. "wx" gives idType 2 with the token
        // under key 2, and "qq" with token type 3 gives idType 4 and key 7. Any other "qq" case
        // gives idType 1 and key 5. Any other or null login type leaves idType at its default and
        // the map empty.
        if("wx".equalsIgnoreCase(sessionInfo.loginType)) {
            rspContent.idStruct.idType = 0x02;
            rspContent.tokens.put(0x02, struct);// 微信
        } else if("qq".equalsIgnoreCase(sessionInfo.loginType)) {
            // Token type 3 is tested raw here, without going through getEventCode.
            if( sessionInfo.token != null && sessionInfo.token.tokenType == 3 ) {
                rspContent.idStruct.idType = 0x04;
                rspContent.tokens.put(0x07, struct);
            } else {
                rspContent.idStruct.idType = 0x01;
                rspContent.tokens.put(0x05, struct);
            }
        }

        WUPRequestBase wupRequest = new WUPRequestBase();
        wupRequest.setClassLoader(GameWupRequester.class.getClassLoader());
        wupRequest.setServerName("idcenter4client");
        wupRequest.setFuncName("getQBId");
        wupRequest.put("stReq", rspContent);
        wupRequest.setRequestCallback(new QBIdCallback(this,callback,sessionInfo));
        wupRequest.setNeedEncrypt(true);
        WUPRequestSender.send(wupRequest);
    }

    /**
     * Requests circle configuration detail with getCircleConfigDetail. CircleConfigCallback turns
     * the reply into a CircleConfigInfo.
     */
    @Override
    public void reportAdInfo(GameAdInfo gameAdInfo, boolean isTestEvn,GameLoadCallback callback)
    {
        if( gameAdInfo == null )
            return;

        CircleConfigDetailReq rspContent = new CircleConfigDetailReq();
        // The head is set only when the input has one. It is built from the fixed value 3, the
        // user id, guid and qua, plus two empty strings.
        if( gameAdInfo.head!=null ) {
            GPReqHead gpReqHead = new GPReqHead(3, gameAdInfo.head.userId, gameAdInfo.head.guid,
                                                        "",
                                                        gameAdInfo.head.qua, "");
            rspContent.head = gpReqHead;
        }
        rspContent.circleId = gameAdInfo.circleId;
        rspContent.appId = gameAdInfo.appId;
        rspContent.configKey = gameAdInfo.configKey;

        WUPRequestBase wupRequest = new WUPRequestBase();
        wupRequest.setClassLoader(GameWupRequester.class.getClassLoader());
        // Always targets the first circle server, so isTestEvn does not change where this request
        // goes.
        wupRequest.setServerName(PayServerConfig.circleServers[0]);
        wupRequest.setFuncName("getCircleConfigDetail");
        wupRequest.put("req", rspContent);
        wupRequest.setRequestCallback(new CircleConfigCallback(this,callback,gameAdInfo));
        wupRequest.setNeedEncrypt(true);
        WUPRequestSender.send(wupRequest);
    }

    /**
     * Checks an app's optional menu version via checkOptionalMenu. Server and function name go to
     * the constructor instead of the setters used elsewhere, and OptionalMenuCallback receives the
     * reply.
     */
    @Override
    public void reportVideo(GameVideoInfo videoInfo,boolean isTest,GameLoadCallback callback)
    {
        WUPRequestBase wupRequest = new WUPRequestBase(PayServerConfig.openWebServers[isTest ? 0x01 : 0x00],"checkOptionalMenu");
        wupRequest.setClassLoader(GameWupRequester.class.getClassLoader());
        wupRequest.setRequestCallback(new OptionalMenuCallback(this,callback,videoInfo));
        QBOpenWebOptnMenuReq req = new QBOpenWebOptnMenuReq();
        req.appId = videoInfo.appId;
        req.menuVersion = videoInfo.menuVersion;
        req.qua = videoInfo.qua;
        wupRequest.put( "stReq", req );
        wupRequest.setNeedEncrypt(true);
        WUPRequestSender.send(wupRequest);
    }

    /**
     * Fetches an ad with fetchAd from "qbopenwebserver". TasAdCallback turns the reply into a
     * GameAdResponse.
     */
    @Override
    public void reportAdClick(GameAdPayload adPayload, GameLoadCallback callback)
    {
        if (adPayload == null)
            return;

        QbgTasAdReq rspContent = new QbgTasAdReq();
        rspContent.sceneId = 24;
        rspContent.platform = "ADR";
        // adType 0 is kept, and any other value, such as 2 or -1, is sent as 1.
        rspContent.adType = (adPayload.adType == 0 ? 0 : 1);
        // A single ad is requested, and TasAdCallback reads only the first entry of the returned
        // list.
        rspContent.adCount = 1;
        rspContent.appId = adPayload.appId;
        rspContent.extInfo = adPayload.extInfo;
        WUPRequestBase wupRequest = new WUPRequestBase();
        wupRequest.setServerName("qbopenwebserver");
        wupRequest.setFuncName("fetchAd");
        wupRequest.put("stReq", rspContent);
        wupRequest.setRequestCallback(new TasAdCallback(this, callback, adPayload));
        wupRequest.setNeedEncrypt(true);
        wupRequest.setClassLoader(GameWupRequester.class.getClassLoader());
        WUPRequestSender.send(wupRequest);
    }

    /**
     * Requests H5 app resource information for a given resource version via getH5AppRes.
     * H5AppResCallback handles the reply.
     */
    @Override
    public void reportStatus(GameStatus statusInfo, GameLoadCallback callback)
    {
        if( statusInfo == null )
            return;

        QBOpenWebH5AppResReq req = new QBOpenWebH5AppResReq();
        req.appId = statusInfo.appId;
        req.resVersion = statusInfo.resVersion;
        req.qua = statusInfo.qua;
        WUPRequestBase wupRequest = new WUPRequestBase();
        wupRequest.setClassLoader(GameWupRequester.class.getClassLoader());
        wupRequest.setServerName("qbopenwebserver");
        wupRequest.setFuncName("getH5AppRes");
        wupRequest.put("stReq",req);
        wupRequest.setRequestCallback(new H5AppResCallback(this,callback,statusInfo));
        wupRequest.setNeedEncrypt(true);
        WUPRequestSender.send(wupRequest);
    }

}
