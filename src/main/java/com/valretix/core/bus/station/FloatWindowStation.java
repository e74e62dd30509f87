/*
 * Turns ad events into text messages for the checker plug-in module. Most messages go out with a
 * platform type and a block id; config events go out as a code and a message. The module is looked
 * up once when the station is built, and without it the station ignores every event. Lifecycle
 * events format the platform level name, a status label and the third-party block id. Failure
 * events add the error code and message.
 */
package com.valretix.core.bus.station;

import com.valretix.commom.utils.TimeUtils;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.bus.AdStation;
import com.valretix.ioc.module.ICheckerPlug;
import com.valretix.ioc.module.base.IMoudule;
import com.valretix.ioc.module.base.ModuleManager;
import com.valretix.platform.base.BasicPlatform;

/**
 * 事件到浮标
 */

public class FloatWindowStation implements AdStation {
    public final static String SPLIT = "split";

    private ICheckerPlug mCheck;

    {
        // Instance initializer. It runs once per construction, so mCheck is fixed for the life of
        // this station.
        IMoudule module = ModuleManager.getInstance().getModule(ICheckerPlug.class);
        if (module != null){
            mCheck = (ICheckerPlug)module;
        }
    }

    @Override
    public void onArrival(AdEvent event) {

        if (mCheck == null)
            return;

        // Platform may be null for 8197 events from AdBus.postFloatInfo; that case reads only
        // code, params and message.
        BasicPlatform platform = event.getPlatform();

        switch (event.getWhat()) {

            case 128: {
                mCheck.postPlatformMessage(platform.getPlatformType(), platform.getMediaBlockId(),
                        platform.getLevelName() + "发出请求，广告位: " + platform.getThirdPartyBlockId() + "\n");
                break;
            }

            case 2: {
                // Elapsed time is the current time minus the platform's recorded request time,
                // converted by TimeUtils.covertSecond.
                mCheck.postPlatformMessage(platform.getPlatformType(), platform.getMediaBlockId()
                        , platform.getLevelName() + "缓存完毕，广告位: " +platform.getThirdPartyBlockId() + "   历时: " + TimeUtils.covertSecond(System.currentTimeMillis() - platform.getRequestTime()) + "\n");
                break;
            }

            case 4: {
                mCheck.postPlatformMessage(platform.getPlatformType(), platform.getMediaBlockId(),
                        platform.getLevelName() + "展示，广告位: " + platform.getThirdPartyBlockId() + "\n");
                break;
            }

            case 8: {
                mCheck.postPlatformMessage(platform.getPlatformType(), platform.getMediaBlockId(),
                        platform.getLevelName() + "被点击，广告位: " + platform.getThirdPartyBlockId() + "\n");
                break;
            }

            case 16: {
                mCheck.postPlatformMessage(platform.getPlatformType(), platform.getMediaBlockId(),
                        platform.getLevelName() + "关闭，广告位: " + platform.getThirdPartyBlockId() + "\n");
                break;
            }

            case 32: {
                // Params carry the reward state here and are printed through string concatenation.
                mCheck.postPlatformMessage(platform.getPlatformType(), platform.getMediaBlockId(),
                        platform.getLevelName() + "奖励状态: " + event.getParams() + "  广告位: " + platform.getThirdPartyBlockId() + "\n");
                break;
            }

            case 4097: {
                mCheck.postPlatformMessage(platform.getPlatformType(), platform.getMediaBlockId()
                        , platform.getLevelName() + "加载前检查失败，广告位: " + platform.getThirdPartyBlockId()
                                + " 错误码=" + event.getCode() + " 错误信息=" + event.getMsg() + "\n");
                break;
            }

            case 4099: {
                mCheck.postPlatformMessage(platform.getPlatformType(), platform.getMediaBlockId(),
                        platform.getLevelName() + "展示失败，广告位: " + platform.getThirdPartyBlockId()
                                + " 错误码=" + event.getCode() + " 错误信息=" + event.getMsg() + "\n");
                break;
            }

            case 4098: {
                mCheck.postPlatformMessage(platform.getPlatformType(), platform.getMediaBlockId(),
                        platform.getLevelName() + "加载失败，广告位: " + platform.getThirdPartyBlockId()
                                + " 错误码=" + event.getCode() + " 错误信息=" + event.getMsg() + "\n");
                break;
            }

            case 8196:
                // The event code is passed where the other cases pass the platform type.
                mCheck.postPlatformMessage(event.getCode(), platform.getMediaBlockId(), event.getMsg());
                break;

            case 8197:
                // Params hold the platform level string set by postFloatInfo, so they must be a
                // String for this cast.
                mCheck.postPlatformMessage(event.getCode(),
                        (String)event.getParams(), event.getMsg());
                break;

            case 8198:
                // Config events do not use the platform at all; they go to postConfigInfo with the
                // code and message.
                mCheck.postConfigInfo(event.getCode(),event.getMsg());
                break;
        }

    }
}
