/*
 * Converts the reply to the getH5AppDesc request sent by GameWupRequester.reportUpdate into a
 * GameResponse for a GameLoadCallback. Transport failures go to onRequestError. A nonzero server
 * code goes to onServerError, and a missing or unexpected body gives onResult with null. On
 * success, the app description, resource, tag, orientation and menu blocks are copied into SDK
 * types. While a debugger is attached, a local file can replace the game URLs.
 */
package com.tencent.mtt.game.base.impl.wup;

import android.os.Debug;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.mtt.game.base.data.GameMenuItem;
import com.tencent.mtt.game.base.a.GameRequest;
import com.tencent.mtt.game.base.a.GameResponse;
import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.mtt.game.base.impl.wup.MTT.QBOpenWebH5AppDescRsp;
import com.tencent.mtt.game.base.impl.wup.MTT.QBOpenWebMenuInfo;
import com.tencent.x5gamesdk.common.utils.LogUtils;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPRequestCallback;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * H5应用描述信息回调
 */
class H5AppDescCallback implements WUPRequestCallback
{
    final GameWupRequester owner;

    final GameLoadCallback listener;

    final GameRequest info;

    H5AppDescCallback(GameWupRequester owner, GameLoadCallback listener,
            GameRequest info)
    {
        this.owner = owner;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public IBinder asBinder()
    {
        return null;
    }

    @Override
    public void onRequestFailed(WUPRequestBase OnNewResProgressCallBack)
    {
        // A null request has no error code to read, so the listener hears nothing in this case.
        if (OnNewResProgressCallBack == null)
        {
            return;
        }

        listener.onRequestError(this.info, OnNewResProgressCallBack.getErrorCode(),
                   OnNewResProgressCallBack.getFailedReason());
    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase result)
    {
        if (request == null)
        {
            return;
        }

        if (result == null)
        {
            listener.onRequestError(this.info, request.getErrorCode(), "response is empty");
            return;
        }

        // The reply is read under "stRsp". A nonzero ret is passed on with the server's own code
        // and message, and no GameResponse is built.
        Object obj = result.get("stRsp");
        if (obj != null && obj instanceof QBOpenWebH5AppDescRsp)
        {
            QBOpenWebH5AppDescRsp rsp = (QBOpenWebH5AppDescRsp) obj;
            if (rsp.ret != 0)
            {
                listener.onServerError(this.info, rsp.ret, rsp.msg);
            }
            else
            {
                // appInfo, resInfo and tagInfo stay at the GameResponse defaults when the server
                // omits those blocks. orientations and menuItems, by contrast, are always set to
                // lists, which are empty when the server sent none.
                GameResponse result2 = new GameResponse();

                if (rsp.appDesc != null)
                {
                    GameResponse.GameInfo2 appInfo = new GameResponse.GameInfo2();
                    appInfo.appName = rsp.appDesc.appName;
                    appInfo.iconUrl = rsp.appDesc.iconUrl;
                    appInfo.appDesc = rsp.appDesc.appDesc;
                    appInfo.appId = rsp.appDesc.appId;
                    appInfo.version = rsp.appDesc.version;
                    appInfo.gameUrl = rsp.appDesc.gameUrl;
                    appInfo.entryUrl = rsp.appDesc.entryUrl;
                    appInfo.category = rsp.appDesc.category;
                    appInfo.extInfo = rsp.appDesc.extInfo;
                    result2.appInfo = appInfo;

                    // 调试器已连接且调试文件存在时，用其第一行覆盖游戏地址
                    try
                    {

                        String debugFilePath = "/sdcard/tencent/h5gamesdk/h5game_cusurl";
                        File file = new File(debugFilePath);
                        // The override needs both an attached debugger and an existing file at the
                        // fixed external storage path; otherwise the server URLs are used as they
                        // are.
                        if (Debug.isDebuggerConnected() && file.exists())
                        {
                            LogUtils.log("TBSGameWupRequestProxy", "has DebugFile");
                            FileReader fr = new FileReader(file);
                            BufferedReader br = new BufferedReader(fr);
                            // Only the first line is read. A missing or empty first line leaves
                            // gameUrl and entryUrl as the server sent them.
                            String url = br.readLine();
                            br.close();
                            if (!TextUtils.isEmpty(url))
                            {
                                // One URL replaces both gameUrl and entryUrl, so in this case the
                                // two always match.
                                appInfo.gameUrl = url;
                                appInfo.entryUrl = url;
                                LogUtils.log("TBSGameWupRequestProxy",
                                           "Debug CusUrl:" + url);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception while reading the file is printed and otherwise ignored.
                        // The listener still gets the result, with whatever URLs were set by then.
                        e.printStackTrace();
                    }
                }

                if (rsp.resInfo != null)
                {
                    GameResponse.GameResInfo resInfo = new GameResponse.GameResInfo();
                    resInfo.resUrl = rsp.resInfo.resUrl;
                    resInfo.resMd5 = rsp.resInfo.resMd5;
                    resInfo.resVersion = rsp.resInfo.resVersion;
                    resInfo.resSize = rsp.resInfo.resSize;
                    result2.resInfo = resInfo;
                }

                if (rsp.tagInfo != null)
                {
                    GameResponse.GameTagInfo tagInfo = new GameResponse.GameTagInfo();
                    tagInfo.tags = new ArrayList<String>();
                    // tags is an empty list, not null, when tagInfo arrives without tags.
                    if (rsp.tagInfo.tags != null)
                    {
                        for (String tag : rsp.tagInfo.tags)
                        {
                            tagInfo.tags.add(tag);
                        }
                    }
                    tagInfo.tagType = rsp.tagInfo.tagType;
                    result2.tagInfo = tagInfo;
                }

                ArrayList<String> orientations = new ArrayList<String>();
                if (rsp.orientations != null)
                {
                    for (String oren : rsp.orientations)
                    {
                        orientations.add(oren);
                    }
                }
                result2.orientations = orientations;

                result2.menuItems = new ArrayList<GameMenuItem>();
                if (rsp.menuList != null)
                {

                    // Menu entries are copied field by field into GameMenuItem objects, keeping
                    // the server's order.
                    for (QBOpenWebMenuInfo menuInfo : rsp.menuList)
                    {
                        GameMenuItem item = new GameMenuItem();
                        item.iconUrl = menuInfo.iconUrl;
                        item.menuId = menuInfo.menuId;
                        item.type = menuInfo.type;
                        item.jumpUrl = menuInfo.jumpUrl;
                        item.title = menuInfo.title;
                        result2.menuItems.add(item);
                    }
                }

                listener.onResult(this.info, result2);
            }
        }
        else
        {
            listener.onResult(this.info, null);
        }
    }
}
