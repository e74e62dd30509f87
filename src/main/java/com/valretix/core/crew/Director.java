/*
 * Coordinates loading for one ad type. get keeps one lazily created Director per type, and each
 * Director owns a script holding config state, a theater that loads and shows platforms, and
 * deploys registered either per media block id or as one shared deploy. load serves a block from
 * the current config, or queues its id and starts a config request through ADAssistant when none
 * is marked in flight. onGetConfig then builds platforms and loads every queued id, while failures
 * reach waiting deploys through notifyAllDeploy. mRequestAtomic and mLoaderMediaId are the shared
 * state linking load to those callbacks.
 */
package com.valretix.core.crew;

import android.support.annotation.NonNull;

import com.valretix.ValreTixAdSDK;
import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.bus.AdBus;
import com.valretix.core.bus.station.ReportStation;
import com.valretix.core.crew.ad.banner.BannerDirector;
import com.valretix.core.crew.ad.feed.FeedDirector;
import com.valretix.core.crew.ad.insertstitial.InterstitialDirector;
import com.valretix.core.crew.ad.nativeAD.OldNativeDirector;
import com.valretix.core.crew.ad.nativeADV2.NativeDirector;
import com.valretix.core.crew.ad.splash.SplashDirector;
import com.valretix.core.crew.ad.template.ExpressDirector;
import com.valretix.core.crew.ad.video.VideoDirector;
import com.valretix.core.crew.bean.Result;
import com.valretix.core.report.BaseReportBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 需要子类实现的内容 1、mcontext的具体类型 2、封装什么是数据 3、返回结果的处理，currentMediaBlockList 4、平台如何初始化 5、插屏如何加载
 */

public abstract class Director implements IDirect, ADAssistant.ConfigCallback {

    private static String STAG = "Director";

    /**
     * 一个类型广告对应一个Director
     */
    protected final static Map<Integer, Director> mDirector = new HashMap<Integer, Director>();
    private static final Object mLockToGetDirector = new Object();

    protected ITheater mTheater;
    protected Map<String, IDeploy> mDeploys = new HashMap<>();
    /**
     * Block ids waiting for config, filled by load while a refresh is needed and drained by
     * onGetConfig or notifyAllDeploy.
     */
    protected final Set<String> mLoaderMediaId = new HashSet<String>();
    protected IDeploy mShareDeploy;
    private final Object mLockForNotify = new Object();
    /**
     * Set by the latest setDeploy or setShareDeploy call; it decides whether lookups use mDeploys
     * or the single shared deploy.
     */
    private volatile boolean isShare = false;
    protected IScript mScript;
    private String TAG = "ValretixAds_Director";

    private ADAssistant mADSsistant = new ADAssistant();
    /**
     * True while a config request is outstanding; cleared on success, on platform failure and on
     * load failure.
     */
    private AtomicBoolean mRequestAtomic = new AtomicBoolean(false);

    protected Director(IScript script, ITheater theater) {
        mScript = script;
        mTheater = theater;
        // The theater is linked to this script and director before the first report is sent.
        mTheater.setScript(mScript);
        mTheater.setDirector(this);
        String className = getClass().getSimpleName();
        TAG = "ValretixAds_" + className;
        report("15");// 导演加载之后
    }

    private static Director createdDirector(int adType) {
        Director director = null;
        // Maps each ad type code to its director; any code not listed, such as 3, 6 or 9, returns
        // null.
        switch (adType) {
            case 2:
                director = new InterstitialDirector();
                break;
            case 4:
                director = new SplashDirector();
                break;
            case 7:
                director = new BannerDirector();
                break;
            case 1:
                director = new VideoDirector();
                break;
            case 5:
                director = new OldNativeDirector();
                break;
            case 10:
                director = new NativeDirector();
                break;
            case 8:
                director = new FeedDirector();
                break;
            case 11:
                director = new ExpressDirector();
                break;
            default:
                break;
        }

        return director;
    }

    /**
     * @param adType
     * @return 创建一个director，如果不能处理这一类广告则抛出异常
     */
    public static Director get(int adType) {
        // Lock-free fast path; on a miss the lookup is repeated under the lock, so concurrent
        // callers share the one director created there.
        Director director = mDirector.get(adType);
        if (director != null) {
            return director;
        }

        synchronized (mLockToGetDirector) {
            director = mDirector.get(adType);
            if (director != null) {
                return director;
            }

            director = createdDirector(adType);
            if (director == null) {
                LogUtil.d(STAG, "unable to create Director for AD , the AD type is " + adType);
                throw new IllegalArgumentException("There have not director can deal with this AD type, AD type is" + adType);
            }
            mDirector.put(adType, director);
        }

        return director;
    }

    @Override
    public void clearMediaIdForShare() {
        mLoaderMediaId.clear();
    }

    @Override
    public void destroyDeploy(IDeploy deploy, String mediaBlockId) {
        if (isShare) {
            mShareDeploy = null;
        } else {
            mDeploys.values().remove(deploy);
        }
        mTheater.releaseMediaBlockId(mediaBlockId);
    }

    @Override
    public void destroyDeploy(IDeploy deploy, Collection<String> collection) {
        // A null or empty collection does nothing; otherwise each id goes through the single-id
        // overload, so in share mode the shared deploy is cleared on the first pass.
        if (collection == null || collection.size() == 0) {
            return;
        }
        for (String id : collection) {
            destroyDeploy(deploy, id);
        }
    }

    @NonNull
    @Override
    public List<IDeploy> getAllDeploy() {
        List<IDeploy> list = new ArrayList<>();
        // Share mode gives a one-element list, which holds null once the shared deploy has been
        // destroyed.
        if (isShare) {
            list.add(mShareDeploy);
        } else {
            list.addAll(mDeploys.values());
        }
        return list;
    }

    @Override
    public <D extends Deploy> D getDeploy(String mediaBlockId) {
        // Share mode ignores mediaBlockId; the cast is unchecked, so a wrong D type fails where
        // the caller uses the result, not here.
        IDeploy target = isShare ? mShareDeploy : (mDeploys.get(mediaBlockId));
        if (target == null) {
            return null;
        }
        return (D)target;
    }

    @Override
    public Set<String> getLoadMediaIdForShare() {
        // Returns the live set, not a copy.
        return mLoaderMediaId;
    }

    @Override
    public IScript getScript() {
        return mScript;
    }

    @Override
    public ITheater getTheater() {
        return mTheater;
    }

    @Override
    public boolean isReady(String mediaBlockId) {
        if (!ValreTixAdSDK.isSdkReady()) {
            //没有正确初始化
            LogUtil.e(TAG, "ValretixAds is not initallaized");
            return false;
        }

        if (mScript.isNeedRefresh()) {//如果需要刷新配置，就直接返回false,不调用广告提供方的isReady方法
            return false;
        } else {
            return mTheater.isReady(mediaBlockId);
        }
    }

    @Override
    public void load(String mediaBlockId) {
        LogUtil.d(TAG, mediaBlockId + " want to request ad");
        AdBus.getInstance().postFloatInfo(mediaBlockId, mScript.getADType(), "媒体发出请求\n");
        report("62", mediaBlockId);//媒体发出请求
        // With current config, no platforms sends failure 1500; a ready theater sends event 103
        // straight to this block's deploy; otherwise the theater loads the block at once.
        if (!mScript.isNeedRefresh()) {
            // 不需要更新概览 数据, 如果没有平台则传入Result失败
            //不存在可用的平台
            if (mScript.getADSpaceInfo().size() == 0) {
                Result invalidResult = new Result().setOK(false)
                        .setCode(1500)
                        .setMsg("No available platform. use developer method to get more msg");
                notifyAllDeploy(Deploy.EVENT_LOAD_CONFIG_FAILED, invalidResult);
                return;
            }

            Result result = new Result().setOK(true);
            // In share mode the block id travels in the result, because one deploy serves many
            // ids.
            if (isShare) {
                result.setBlockID(mediaBlockId);
            }

            if (mTheater.isReady(mediaBlockId)) {
                report("63", mediaBlockId);//存在。则调用buffer报
                Deploy deploy = getDeploy(mediaBlockId);
                if (deploy != null) {
                    deploy.onReceiveEvent(Deploy.EVENT_LOAD_CONFIG_FORM_CACHE_AND_HAS_RESOURCE, result);
                }

            } else {
                synchronized (mLoaderMediaId) {
                    mLoaderMediaId.remove(mediaBlockId);
                }
                mTheater.load(mediaBlockId);
            }
            return;
        }

        // Queued under the same lock that onGetConfig uses to copy and clear the set, so an id
        // added meanwhile lands either in that copy or in the set kept for the next request.
        synchronized (mLockForNotify) {
            mLoaderMediaId.add(mediaBlockId);
        }

        // Only a caller that finds no request in flight sends one, using gateway 2 and the
        // theater's platform list as adList; other callers just stay queued.
        if (!mRequestAtomic.get()) {
            mRequestAtomic.set(true);
            if (mScript.isNeedRefresh()) {
                mADSsistant.sycAggregationConfig(2, mScript.getADType(),
                        ClientProperties.sAppKey, mediaBlockId, mTheater.getPlatformListString(),
                        mScript, this);
                report("01", mediaBlockId);//开始请求概览接口
            }
        } else {
            boolean get = mRequestAtomic.get();
        }

    }

    /**
     * 调用平台的加载方法，由Director决定什么时候调用平台的加载方法
     */
    @Override
    public void onGetConfig(Result result) {
        LogUtil.i(TAG, String.format("[ADType=%d] Platform config load success!", mScript.getADType()));
        // 正式开始初始化，目的在于通知加载者，是从网络上回来的数据
        Result response = new Result().setOK(true);
        report("02");
        // False means no usable platform came back; waiting deploys get code 1500 and the
        // in-flight flag is cleared so a later load can request again.
        if (!mTheater.genericPlatform()) {
            Result invalidResult = new Result().setOK(false)
                    .setCode(1500)
                    .setMsg("No available platform. use developer method to get more msg");
            notifyAllDeploy(Deploy.EVENT_LOAD_CONFIG_FAILED, invalidResult);
            mRequestAtomic.set(false);
            return;
        }

        notifyAllDeploy(Deploy.EVENT_LOAD_CONFIG_SUCCESS, response);
        List<String> datas = null;
        // Copying, clearing and resetting the flag happen together under the lock; loading then
        // runs outside it on the copy.
        synchronized (mLockForNotify) {
            datas = new ArrayList<String>(mLoaderMediaId);
            mLoaderMediaId.clear();
            mRequestAtomic.set(false);
        }
        for (String mediaBlockId : datas) {
            mTheater.load(mediaBlockId);
        }

    }

    @Override
    public void onLoadFailed(int errorCode, String errorMsg) {
        // Posts message 8198 to the bus, passes the original error code to waiting deploys, then
        // clears the in-flight flag; for example, no network arrives here as 3001.
        AdBus.getInstance().postSimplyInfoToStation(null, 8198, getScript().getADType(),
                AdData.getAdTypeName(getScript().getADType()) + "获取配置失败\n 错误码=" + errorCode
                        + ", 错误信息=" + errorMsg);
        LogUtil.w(TAG, String.format("[ADType=%d] Platform config load failed!", mScript.getADType()));
        notifyAllDeploy(Deploy.EVENT_LOAD_CONFIG_FAILED, new Result().setOK(false).setCode(errorCode)
                .setMsg(errorMsg));
        mRequestAtomic.set(false);
    }

    /**
     * 上报方法
     */
    public void report(String what) {
        report(what, "");
    }

    /**
     * 上报方法
     */
    public void report(String what, String mediaId) {
        // An empty mediaId is sent when the event is not tied to a block.
        ReportStation.getInstance().report(new BaseReportBean(what, mScript.getADType()).setOurBlockId(mediaId));
    }

    @Override
    public void setDeploy(String mediaBlockId, IDeploy idc) {
        // Registering a per-block deploy switches back to map mode; null is ignored.
        if (idc != null) {
            mDeploys.put(mediaBlockId, idc);
            isShare = false;
        }
    }

    @Override
    public void setShareDeploy(IDeploy deploy) {
        // A non-null shared deploy switches lookups to share mode until setDeploy registers a
        // per-block deploy.
        if (deploy != null) {
            mShareDeploy = deploy;
            isShare = true;
        }
    }

    @Override
    public void show(IDeploy deploy, String mediaBlockId) {
        mTheater.show(deploy, mediaBlockId);
    }

    @Override
    public void standBy(IDeploy deploy, String mediaBlockId) {
        mTheater.standBy(deploy, mediaBlockId);
    }

    /**
     * Hook that lets subclasses replace the result before dispatch; by default it passes the
     * result through unchanged.
     */
    protected Result beforeDispatchEvent(int eventCode, Result oldResult) {
        return oldResult;
    }

    /**
     * Only codes 100 and 103 are dispatched; any other code, including 101, returns without
     * action. Each queued id with an entry in mDeploys receives the event, then the whole queue is
     * cleared, including ids without a deploy, and the shared deploy is not consulted.
     */
    private void notifyAllDeploy(int eventCode, Result result) {
        // 通知每一个待调用者
        if (eventCode == Deploy.EVENT_LOAD_CONFIG_FAILED
                || eventCode == Deploy.EVENT_LOAD_CONFIG_FORM_CACHE_AND_HAS_RESOURCE) {
            LogUtil.d(TAG, "receive event status is multiy, event is " + eventCode);
            synchronized (mLockForNotify) {
                if (mLoaderMediaId.size() == 0 && mDeploys.size() == 0) {
                    return;
                }
                Result finalResult = beforeDispatchEvent(eventCode, result);
                // Iterates over a copy so the queue can be cleared once dispatch is done.
                for (String mediaBlockId : new ArrayList<String>(mLoaderMediaId)) {
                    if (mDeploys.containsKey(mediaBlockId)) {
                        mDeploys.get(mediaBlockId).onReceiveEvent(eventCode, finalResult);
                    }
                }
                mLoaderMediaId.clear();
            }
        }
    }

    /**
     * Subclasses decide how a failure is reported; nothing in this class calls it.
     */
    public abstract void callFail(int eventCode, String errorMsg);

}
