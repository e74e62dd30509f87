/*
 * Abstract base for one ad type. It turns the script's per-ad-space advertiser config into
 * platform owners held in a PlatformPool keyed by ad type, then drives loading, preloading and
 * showing of those platforms for deploys that the director returns. Callers set the script, run
 * genericPlatform once, then call load, isReady and show or standBy for each media block id. Pool
 * state changes come back through preload, sitDown and monitorLoadingOnEnd. Media ids waiting for
 * a load result sit in a lock-guarded set, and results reach deploys as numbered events or through
 * receiveEventFromParent. In share mode every media id maps to one pool key, so all media draw
 * from the same platforms and the last shown id is used in reports.
 */
package com.valretix.core.crew;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.adutil.parser.ShowLimit;
import com.valretix.commom.parse.AdData;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.AdBus;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.bus.AdEventDispatcher;
import com.valretix.core.bus.station.ReportStation;
import com.valretix.core.crew.bean.ADSpaceInfo;
import com.valretix.core.crew.bean.Advertisers;
import com.valretix.core.crew.bean.Result;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.crew.pool.PlatformPool;
import com.valretix.core.crew.pool.state.PlatformUnloadState;
import com.valretix.core.crew.strategy.IOptionStrategy;
import com.valretix.core.crew.strategy.PriorityStrategy;
import com.valretix.core.crew.strategy.RandomStratery;
import com.valretix.core.helper.ShowLimitHelper;
import com.valretix.core.report.BaseReportBean;
import com.valretix.platform.base.BasicPlatform;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 父类
 */
public abstract class Theater<D extends Deploy, Platform extends BasicPlatform> implements ITheater, AdEventDispatcher {
    /**
     * The constructor replaces this with "DemoSdk_" plus the runtime subclass's simple name, so
     * each subclass logs under its own tag.
     */
    protected String TAG = "";


    /**
     * Supplies the ad space configuration; nearly every method dereferences it, so a non-null
     * script must be set before genericPlatform, load, show or standBy run.
     */
    protected IScript mScript;
    /**
     * Resolves the deploy for a media block id; wherever it returns null, the callback to that
     * media is skipped.
     */
    protected IDirect mDirecter;
    protected ADAssistant mADsisstant;
    /**
     * Becomes true only after a generation that produced at least one platform, so a failed or
     * empty attempt can be retried while a successful one is never repeated.
     */
    private volatile boolean alreadyGenerate = false; //是否生成过渠道商

    /**
     * Holds the media block ids that called load and still wait for the pool's result; every
     * access synchronizes on the set itself, and monitorLoadingOnEnd drains it.
     */
    private Set<String> mLoadingMonitor = new HashSet<>(); //对启动时的加载状态的监控
    /**
     * In share mode this holds the media id from the latest show call, and getWorkOurBlockID
     * returns it for reports; it is volatile because pool callbacks may read it from other
     * threads.
     */
    protected volatile String mCurUsingID = ""; //当前处于使用状态的mediaBlockId
    /**
     * Fallback deploy that preload uses in share mode when neither the owner's media id nor a
     * waiting media id resolves to a deploy.
     */
    protected D mLastDeployForShare = null; // 共享方式时，最新的深盒-重复利用

    /**
     * Non-null only while genericPlatform runs; generatePlatformInternal appends a summary line
     * for each created platform only while it is set.
     */
    private StringBuilder mPlatformConfigBuilder = null;

    /**
     * The constructor calls the abstract getAdType before subclass fields are initialized, so
     * overrides must return a value that does not depend on instance fields.
     */
    public Theater() {
        mADsisstant = new ADAssistant();
        TAG = "DemoSdk" + "_" + this.getClass().getSimpleName();
        AdBus.getInstance().register(getAdType(), this);
    }

    @Override
    public void setScript(IScript script) {
        // A null script is ignored, so any earlier script stays in place.
        if (null != script) {
            mScript = script;
        }
    }

    @Override
    public void setDirector(IDirect director) {
        mDirecter = director;
    }

    /**
     * 回调消息给总线的统一方法
     *
     * @param event
     */
    protected void callToBus(AdEvent event) {
        AdBus.getInstance().onEvent(event);
    }

    /**
     * 骰子
     *
     * @param mediaBlockId
     * @return
     */
    private boolean diceForShow(String mediaBlockId) {
        // A rate of exactly 1 always passes; otherwise the rate is scaled to a percentage and
        // compared with a uniform draw in [0,100). For example, rate 0.25 gives 25, which beats
        // about one draw in four, and rate 0 never passes because 0 > dice is false for every
        // draw.
        double rate = mScript.getADSpaceInfoBy(mediaBlockId).getRate();
        if (rate - 1 == 0) {
            return true;
        }

        rate = rate * 100;
        double dice = mRandom.nextDouble() * 100;
        return rate > dice;
    }

    /**
     * 通过配置信息生成一组广告供应商，并添加到内存池中
     *
     * @param list          配置
     * @param mediaBlockId  广告位ID
     * @param showLimitNum  展示次数
     * @return              0表未生成任何广告商，非0为以生成相应的广告商
     */
    private int generatePlatformInternal(List<Advertisers> list, String mediaBlockId, int showLimitNum) {
        // Builds one owner per advertiser that createPlatformFrom accepts, each starting in the
        // unload state. When createPlatformFrom returns null, the advertiser is logged and
        // skipped, so the returned count can be smaller than the list (three advertisers with one
        // failure gives 2). Owners are stored under the pool key, so in share mode the owners of
        // every media land under the same shared id.
        List<PlatformOwner> organization = new ArrayList<>();
        for (Advertisers advertisers : list) {
            Platform platform = createPlatformFrom(getRealMediaBlockIdOnPool(mediaBlockId), advertisers);
            if (null != platform) {
                PlatformOwner owner = new PlatformOwner(new PlatformUnloadState(), this);
                owner.setAdvertisers(advertisers);
                owner.setUniqueKey(generatedUniqueKey(advertisers, mediaBlockId));
                owner.setPlatform(platform);
                owner.setAdType(mScript.getADType());
                owner.setOutBlockShowLimitNum(showLimitNum);
                owner.setOurBlockID(getRealMediaBlockIdOnPool(mediaBlockId));
                organization.add(owner);
                if (null != mPlatformConfigBuilder) {
                    mPlatformConfigBuilder.append(("         " + owner.getPlatform().getLevelName() + "--" + owner.getPlatform().getThirdPartyBlockId() + " value is " + owner.getAdvertisers().getPriority() + "\n"));
                }
                LogUtil.i(TAG, "genarate third part platform " + owner.getUniqueKey() + ", and it's priority is " + owner.getAdvertisers().getPriority());
            } else {
                LogUtil.w(TAG, "genarate third part platform failed, mediaBlockId is" + mediaBlockId + " name is " + advertisers.getThirdPartyName() + "  third part block id is " + advertisers.getThirdPartyBlockId());
            }

        }

        //添加到缓存池
        if (organization.size() > 0) {
            // The batch goes to the pool tagged "unload" only when it is non-empty.
            PlatformPool.getInstance(mScript.getADType()).putAll(organization, "unload");
        }
        return organization.size();
    }

    private String getRealMediaBlockIdOnPool(String mediaBlockId) {
        // In share mode every media id collapses to mShareMethodMarkID, so pool lookups, loads and
        // resets for any media hit one shared set of platforms; in 1:1 mode the media id itself is
        // the pool key.
        return isShareMethod() ? mShareMethodMarkID : mediaBlockId;
    }

    private String getWorkOurBlockID(String outBlockID) {
        // Gives the id used in reports: in share mode it is mCurUsingID whatever the argument,
        // otherwise the argument itself.
        return isShareMethod() ? mCurUsingID : outBlockID;
    }


    @Override
    public boolean genericPlatform() {
        // A missing script or config map returns false without marking generation as done.
        if (null == mScript || null == mScript.getADSpaceInfo()) {
            LogUtil.d(TAG, "try to generate third part platform, buf config is null");
            return false;
        }

        if (alreadyGenerate) {
            LogUtil.d(TAG, "already generate third part platform");
            return false;
        }

        LogUtil.d(TAG, "start to generate third part platform");
        mPlatformConfigBuilder = new StringBuilder();
        mPlatformConfigBuilder.append("\n\n" + AdData.getAdTypeName(getAdType()) + "配置如下：\n");
        //获取广告空间配置信息
        Set<String> keySet = mScript.getADSpaceInfo().keySet();

        // In share mode all media ids are listed once up front because their owners are pooled
        // together; in 1:1 mode each media gets its own header inside the loop, just before its
        // platforms.
        if (isShareMethod()) {
            for (String mediaBlockId :
                    keySet) {
                mPlatformConfigBuilder.append(("媒体" + mediaBlockId + "\n"));
            }
            mPlatformConfigBuilder.append("   生成的广告商如下---:\n");
        }

        int unLoadSize = 0;
        // For each ad space, priority advertisers are generated before normal ones, and both use
        // that ad space's show limit number.
        for (String mediaBlockId : keySet) {
            ADSpaceInfo adSpaceInfo = mScript.getADSpaceInfo().get(mediaBlockId);
            if (!isShareMethod()) {
                mPlatformConfigBuilder.append(("媒体" + mediaBlockId + "：\n"));
            }

            //高级渠道商创建
            int priorityLoadSize = generatePlatformInternal(adSpaceInfo.getPriorityAdvertisers(), mediaBlockId, adSpaceInfo.getShowLimitNumber());
            //普通渠道商创建
            int normalLoadSize = generatePlatformInternal(adSpaceInfo.getNormalAdvertisers(), mediaBlockId, adSpaceInfo.getShowLimitNumber());
            unLoadSize += priorityLoadSize;
            unLoadSize += normalLoadSize;
        }

        LogUtil.d(TAG, "generate third part platform Finished, unload platform size " + unLoadSize);
        // If no platform was created across all ad spaces, the method logs an error and returns
        // false, leaves alreadyGenerate false and does not post the summary.
        if (unLoadSize == 0) {
            Log.e("tag_demosdk", "No available platform, wrong channel ID be used or all ad platform params has wrong.");
            return false;
        }
        alreadyGenerate = true;

        mPlatformConfigBuilder.append("\n");
        // The summary goes to the bus station under code 8198; the builder is then cleared so
        // later generatePlatformInternal calls skip it.
        AdBus.getInstance().postSimplyInfoToStation(null, 8198, getAdType(), mPlatformConfigBuilder.toString());
        mPlatformConfigBuilder = null;
        return true;
    }

    @Override
    public boolean canPass(String mediaBlockId) {
        // An empty id or a missing ShowLimit record fails at once.
        if (TextUtils.isEmpty(mediaBlockId)) {
            LogUtil.e(TAG, "blockId is null");
            return false;
        }
        ShowLimit showLimit = ShowLimitHelper.getShowLimit(mediaBlockId);
        if (showLimit == null) {
            return false;
        }
        ADSpaceInfo info = mScript.getADSpaceInfoBy(mediaBlockId);
        if (info != null) {
            try {
                LogUtil.i(TAG, "impression: " + showLimit.getImpression() + " showLimit：" + info.getShowLimit());
                // A configured limit of "0" means unlimited.
                if ("0".equals(info.getShowLimit())) {
                    return true;
                }
                // Passes while impressions stay below the parsed limit; with limit "5",
                // impressions 0 to 4 pass and 5 fails. A non-numeric limit throws
                // NumberFormatException, which is caught and falls through to false, as does a
                // missing ADSpaceInfo.
                if (showLimit.getImpression() < Integer.valueOf(info.getShowLimit())) {
                    return true;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 由子类来决定是否实现，子类未重写的情况下默认为所有子类都通过
     *
     * @param deploy        当前 Deploy
     * @param mediaBlockId  广告位ID
     * @return              true表示同意播放，false表示不同意播放，广告商实例将不会被启用，后续流程不会回调
     */
    protected boolean canPassOnChild(D deploy, String mediaBlockId) {
        // show and standBy reach this only after canPass succeeded, because the || check stops at
        // the first failure.
        return true;
    }

    /**
     * 添加到内存池后的唯一标识
     *
     * @param advertisers
     * @param mediaBlockId
     * @return
     */
    protected String generatedUniqueKey(Advertisers advertisers, String mediaBlockId) {
        // The level is appended only when positive: name "x" with level 2 becomes "x2", with level
        // 0 it stays "x". In share mode the media id is left out of the key, so the same
        // third-party block configured under two media yields one key, matching the shared pool;
        // in 1:1 mode the media id keeps each media's owner distinct.
        String name = advertisers.getThirdPartyName();
        if (advertisers.getLevel() > 0) {
            name += advertisers.getLevel();
        }
        if (isShareMethod()) {
            return ShowLimitHelper.getKey(advertisers.isPriorConfig(),
                    name, advertisers.getThirdPartyBlockId());
        }
        return ShowLimitHelper.getKey(advertisers.isPriorConfig(),
                name, mediaBlockId, advertisers.getThirdPartyBlockId());
    }

    protected boolean checkBlockNorEmpty(String mediaBlockId) {
        // Maps the id to its pool key before asking the pool whether a cached platform exists.
        mediaBlockId = getRealMediaBlockIdOnPool(mediaBlockId);
        return PlatformPool.getInstance(getAdType()).hasCachePlatform(mediaBlockId);
    }

    protected static final PriorityStrategy mPriorityStrategy = new PriorityStrategy();
    protected static final RandomStratery mRandomStrategy = new RandomStratery();
    private Random mRandom = new Random();

    protected IOptionStrategy getOptionStrategy() {
        // Random selection is the default; subclasses can override to return mPriorityStrategy
        // instead.
        return mRandomStrategy;
    }

    /**
     * 从内存池中取出一个可用平台，子类可重写
     *
     * @param mediaBlockId
     * @return
     */
    protected PlatformOwner choosePlatformOwner(String mediaBlockId) {
        // show and standBy pass in the already-mapped pool key; the default takes any cached
        // platform from the pool, and subclasses override this to choose differently.
        return PlatformPool.getInstance(getAdType()).getPlatformFromCache(mediaBlockId);
    }

    @Override
    public Map<String, Boolean> getCachePlatformName(String mediaBlockId) {
        // Uses the pool key, so in share mode every media reports the same shared names.
        return PlatformPool.getInstance(mScript.getADType()).getCachePlatformName(getRealMediaBlockIdOnPool(mediaBlockId));
    }

    @Override
    public void load(String mediaBlockId) {
        // 0. 校验是否广告位 id 已经失效
        // 1. 校验广告商是否已经全部失败
        // 2. 校验是否有内存池里是否有可加载广告商，如果有则进进行加载流程，并且记录 mediaBlockId 到加载检测池里面
        // 2-2. 先在缓冲池里查找是否有可以使用的资源，如果有，则不进行加载，让后续 show 以及 consumed 流程去处理展示和继续加载
        // 3. 对内存池的情况通知 mediaBlockId 的上层，并且释放记录的 mediaBlockId 标记
        LogUtil.e(TAG, "load media : " + mediaBlockId);
        // Three checks run in order, and each returns after sending event 106 to the deploy (if
        // one exists) with its own code: 4006 when the script's getInvalidMediaBlockId set does
        // not contain the id, 1001 when the pool has no entry for the pool key, and 4007 when
        // every platform under that key is blocking.
        if (!mScript.getInvalidMediaBlockId().contains(mediaBlockId)) {
            LogUtil.d(TAG, "invalid block id : " + mediaBlockId);
            Result result = new Result()
                    .setCode(4006)
                    .setMsg("the block id is invalid , please check the block id. ")
                    .setBlockID(mediaBlockId);

            D deploy = (D) mDirecter.getDeploy(mediaBlockId);
            if (null != deploy) {
                deploy.onReceiveEvent(106, result);
            }
            return;
        }


        if (!PlatformPool.getInstance(getAdType()).contains(getRealMediaBlockIdOnPool(mediaBlockId))) {
            LogUtil.d(TAG, "load: loaded too mach, retry later");
            Result result = new Result()
                    .setCode(1001)
                    .setMsg("all the account to show ad already out of limit, or config error. ")
                    .setBlockID(mediaBlockId);

            D deploy = (D) mDirecter.getDeploy(mediaBlockId);
            if (null != deploy) {
                deploy.onReceiveEvent(106, result);
            }
            return;
        }

        if (PlatformPool.getInstance(getAdType()).allBlocking(getRealMediaBlockIdOnPool(mediaBlockId))) {
            LogUtil.d(TAG, "load: loaded too mach, retry later");
            Result result = new Result()
                    .setCode(4007)
                    .setMsg("load failed time too mach, retry later")
                    .setBlockID(mediaBlockId);

            D deploy = (D) mDirecter.getDeploy(mediaBlockId);
            if (null != deploy) {
                deploy.onReceiveEvent(106, result);
            }
            return;
        }


        // The cache check and the add share the lock that monitorLoadingOnEnd and
        // releaseMediaBlockId take, so these two steps form one unit with respect to them.
        synchronized (mLoadingMonitor) {
            if (PlatformPool.getInstance(getAdType()).hasCachePlatform(getRealMediaBlockIdOnPool(mediaBlockId))) {
                LogUtil.d(TAG, "load: has load on cache pool");
                // A cached platform already exists, so the method reports "63" and sends event 103
                // with an empty Result; no new load starts, and later show and consume steps
                // refill the pool.
                report("63", getWorkOurBlockID(mediaBlockId));
                //进行回调
                D deploy = (D) mDirecter.getDeploy(mediaBlockId);
                if (deploy != null) {
                    deploy.onReceiveEvent(103, new Result());
                }
                return;
            }
            // Registering the id lets monitorLoadingOnEnd send this media its success or failure
            // callback; requestForMedia runs after the lock is released.
            mLoadingMonitor.add(mediaBlockId);
        }

        requestForMedia(mediaBlockId);
    }

    /**
     * 当前mediaBlockID对应的广告商由已加载状态切换到加载错误状态的情况下会被回调
     * 一般此方法在显示错误的情况下会被显式调用
     *
     * @param mediaBlockId 当前mediaBlockID
     * @return 做个处理的话可以通过返回值表示，一般用不上
     */
    protected boolean loadFail(String mediaBlockId) {
        // Returns the state's onLoadFail verdict, or false when the key is not in the tank;
        // preloadFailOrShowFail treats true as fully handled.
        PlatformOwner owner = PlatformPool.getInstance(mScript.getADType()).getFromTank(mediaBlockId);
        if (null != owner) {
            return owner.getState().onLoadFail(owner);
        }
        return false;
    }

    /**
     * 消耗当前占用的平台，并继续请求加载
     *
     * @param mDeleteBlockMediaBlocKID 需要被消耗的平台标识
     */
    protected void consumed(String mDeleteBlockMediaBlocKID) {
        // Moves the owner to consumed through its current state, then asks the pool to load
        // another unloaded platform for the owner's media so a replacement is prepared. The key
        // must be in the tank, because the owner is used without a null check.
        PlatformOwner owner = PlatformPool.getInstance(mScript.getADType()).getFromTank(mDeleteBlockMediaBlocKID);
        owner.getState().onConsume(owner);

        requestForMedia(owner.getMediaBlockId());
    }

    protected void consumedOnly(String mDeleteBlockMediaBlocKID) {
        // Makes the same state change as consumed but requests no replacement load.
        PlatformOwner owner = PlatformPool.getInstance(mScript.getADType()).getFromTank(mDeleteBlockMediaBlocKID);
        owner.getState().onConsume(owner);
    }

    /**
     * 获取当前占用状态的 platform
     *
     * @param ourMyBlockID 应用内广告位
     * @param usingID      应用外广告位
     * @return
     */
    protected Platform getPlatform(String ourMyBlockID, String usingID) {
        Platform platform = null;
        // Looks the owner up by usingID as a tank key and returns null when it is absent.
        PlatformOwner owner = PlatformPool.getInstance(mScript.getADType()).getFromTank(usingID);
        if (owner != null) {
            platform = (Platform) owner.getPlatform();
        }
        return platform;
    }

    /**
     * 加载开始时的监听，当前不做处理
     */
    private void monitorLoadingOnStart(PlatformOwner owner) {
    }

    public void monitorLoadingOnEnd(PlatformOwner owner, boolean success) {

        // The owner's media id is mapped to the pool key for the pool calls; mLoadingMonitor holds
        // unmapped ids, which is why the set logic below uses owner.getMediaBlockId().
        final String fixedMediaBlockId = getRealMediaBlockIdOnPool(owner.getMediaBlockId());

        if (success) {
            //重置备用状态平台
            PlatformPool.getInstance(getAdType()).resetReadyToLoadPlatform(fixedMediaBlockId);
            List<String> requestBlock = null;
            synchronized (mLoadingMonitor) {
                // In share mode one success serves every waiting media, since they share the pool,
                // so the whole set is drained. In 1:1 mode only the owner's media is handled, and
                // only if it is waiting; otherwise the method returns with no callback, for
                // example when load hit the cache or releaseMediaBlockId removed the id.
                if (isShareMethod()) {
                    requestBlock = new ArrayList<>(mLoadingMonitor);
                    mLoadingMonitor.clear();
                } else {
                    if (mLoadingMonitor.contains(owner.getMediaBlockId())) {
                        requestBlock = new ArrayList<>();
                        requestBlock.add(owner.getMediaBlockId());
                        mLoadingMonitor.remove(owner.getMediaBlockId());
                    } else {
                        return;
                    }
                }
            }

            /**
             * 针对当前处于加载状态的media 进行回调
             * 子类只需要简单的进行重写，不需要关系 mLoadingMonitor
             */
            for (String mediaBlockId : requestBlock) {
                report("63", mediaBlockId);
                // "63" is reported for each media; event 104 follows unless the subclass's
                // isCallLoadSuccessFromChild returns true for that media.
                if (!isCallLoadSuccessFromChild(mediaBlockId)) { // children 需要取消加载回调，需要把相关回调放到重写上
                    Result result = new Result().setOK(true);
                    D deploy = (D) mDirecter.getDeploy(mediaBlockId);
                    if (null != deploy) {
                        deploy.onReceiveEvent(104, result);
                    } else {
                        Log.d(TAG, "monitorLoadingOnEnd: try to callback to " + mediaBlockId + " but deploy can't found");
                    }
                }
            }
        } else {
            //调用平台检测是否全部告败
            if (!PlatformPool.getInstance(owner.getAdType()).isAllPlatformLoadFailed(fixedMediaBlockId)) {
                if (!PlatformPool.getInstance(owner.getAdType()).hasInLoading(getRealMediaBlockIdOnPool(fixedMediaBlockId))) {
                    PlatformPool.getInstance(owner.getAdType()).continueToLoad(fixedMediaBlockId);
                }
                return;
            }

            // When every platform failed, the set is drained as on success, except that in 1:1
            // mode the owner's media is reported even if it was not in the set.
            List<String> requestBlock;
            synchronized (mLoadingMonitor) {
                if (isShareMethod()) {
                    requestBlock = new ArrayList<>(mLoadingMonitor);
                    mLoadingMonitor.clear();
                } else {
                    requestBlock = new ArrayList<>();
                    requestBlock.add(owner.getMediaBlockId());
                    mLoadingMonitor.remove(owner.getMediaBlockId());
                }
            }


            /**
             * 针对当前处于加载状态的media 进行回调
             * 子类只需要简单的进行重写，不需要关系 mLoadingMonitor
             */
            for (String mediaBlockId : requestBlock) {
                LogUtil.d(TAG, "all platform load source failed, media block id is : " + mediaBlockId);
                Deploy deploy = (D) mDirecter.getDeploy(mediaBlockId);
                // For each drained media, a failure note goes to the station under code 8196, and
                // code 1500 is delivered through receiveEventFromParent when the deploy is found.
                AdBus.getInstance().postSimplyInfoToStation(owner.getPlatform(), 8196, owner.getAdType(), "媒体加载失败\n");
                if (null != deploy) {
                    receiveEventFromParent((D) deploy,
                            new Result()
                                    .setBlockID(mediaBlockId)
                                    .setCode(1500)
                                    .setMsg("No available platform. use developer method to get more msg"));
                }

            }
        }
    }

    /**
     * 请求内存池加载该媒体对应的未加载平台
     *
     * @param mediaBlockId mediaBlockId
     */
    protected void requestForMedia(String mediaBlockId) {
        // The pool decides which unloaded platform under the pool key gets loaded.
        PlatformPool.getInstance(mScript.getADType()).loadUnloadPlatform(getRealMediaBlockIdOnPool(mediaBlockId));
    }


    /**
     * 用于检测当前的是否已经有 loadSuccess 回调的情况下是否还需要继续回调给子类
     *
     * @param mediaBlockId 媒体ID(per mediaBlock)
     * @return true 表示子类已自行处理加载成功的回调，基类不再回调
     */
    protected abstract boolean isCallLoadSuccessFromChild(String mediaBlockId);

    @Override
    public boolean isReady(String mediaBlockId) {
        // Ready only means a cached platform exists under the pool key; show limits and the dice
        // are not checked here.
        return checkBlockNorEmpty(mediaBlockId);
    }

    @Override
    public void show(@NonNull IDeploy deploy, String mediaBlockId) {
        LogUtil.e(TAG, "show: " + mediaBlockId);
        if (isShareMethod()) {
            // This is set first, so the report id and the id passed to onShow below already point
            // at this media.
            mCurUsingID = mediaBlockId;
        }

        String ourBlockId = getWorkOurBlockID(mediaBlockId);
        report("64", ourBlockId);
        AdBus.getInstance().postFloatInfo(mediaBlockId, mScript.getADType(), "媒体要求展示\n");

        // 1. 先通过顶层父类进行判断，内存池是否有可读的 unload 资源
        if (!checkBlockNorEmpty(mediaBlockId)) {
            // With no cached platform, the deploy gets event 105 with code 2501.
            Result result = new Result()
                    .setMsg("has not platform can be use , but call show()")
                    .setCode(2501);

            if (null != deploy) {
                deploy.onReceiveEvent(105, result);
            }
            Log.d("tag_demosdk", "has not platform can be use , but call show()");
            return;
        }

        // 2. 通过策略模式在 Child 层进行回调，如果不通过，即表示子类未能通过判断
        // 3. 在 Theater 层再次进行判断，如果到达最大加载上限，则不允许展示
        if (!canPass(mediaBlockId) || !canPassOnChild((D) deploy, mediaBlockId)) {
            // Limit failures go through receiveEventFromParent with code 2001 rather than as event
            // 105.
            Log.w("tag_demosdk", String.format("[%d] %s", 2001, "Ad display limit exceeded"));
            Result result = new Result()
                    .setMsg("Ad display limit exceeded")
                    .setCode(2001);

            receiveEventFromParent((D) deploy, result);

            return;
        }

        // 4. 进行概率处理，返回概率命中的 canPass
        if (!diceForShow(mediaBlockId)) {
            // A failed dice roll is reported with code 2002.
            Log.w("tag_demosdk", String.format("[%d] %s", 2002, "Ad no pass to dice"));
            Result result = new Result()
                    .setMsg("Ad no pass to dice")
                    .setCode(2002);

            receiveEventFromParent((D) deploy, result);
            return;
        }
        PlatformOwner owner = null;
        try {
            //5. 转移到子类进行实现，真正进行展示
            String fixedMediaBlockID = getRealMediaBlockIdOnPool(mediaBlockId);
            LogUtil.d(TAG, "show: 开始选择平台");
            // Choosing a platform receives the pool key; a null owner sends event 105 carrying the
            // original media id.
            owner = choosePlatformOwner(fixedMediaBlockID);
            if (null == owner) {
                LogUtil.e(TAG, "Unknown reason occurred, no available advertising platform was found.");
                deploy.onReceiveEvent(105,
                        new Result().setBlockID(mediaBlockId).setMsg("Unknown reason occurred, no available advertising platform was found."));
                return;
            }
            LogUtil.d(TAG, "选到平台 " + owner.getUniqueKey());
            // The owner's state moves to in-use before the subclass shows it.
            platformInUse(owner);
            owner.getPlatform().setContext(deploy.getContext());
            owner.getPlatform().setCallShow(true);
            // onShow gets the report id, which is mCurUsingID in share mode, not the pool key.
            this.onShow((D) deploy, ourBlockId, owner, (Platform) owner.getPlatform());
            LogUtil.d(TAG, "调用平台完毕 " + owner.getUniqueKey());
        } catch (ClassCastException expection) {
            // The casts to D and Platform are unchecked here, so a type mismatch surfaces as a
            // ClassCastException once the subclass override is entered. It is reported with code
            // 2002, the same code used for a dice failure; any other exception is also reported as
            // 2002 with its message.
            LogUtil.d(TAG, "call onShow(), but type is error, Deploy type is " + deploy.getClass().getSimpleName() + ", and platform type is  " + (null == owner ? "null" : owner.getPlatform().getClass().getSimpleName()));
            receiveEventFromParent((D) deploy, new Result().setMsg("platform class cast failed, please contract to developer").setCode(2002));
        } catch (Exception e) {
            e.printStackTrace();
            receiveEventFromParent((D) deploy, new Result().setMsg("unknown error when choose platform to show , the msg is " + e.getMessage()).setCode(2002));
            LogUtil.d(TAG, "error appear on show(), " + e.getMessage());
        }
    }

    /**
     * 是否为共享模式
     * 默认为 1：1 方式的处理，共享模式的子类需要重写此方法
     *
     * @return 默认为false表示 1：1 formal
     */
    @Override
    public boolean isShareMethod() {
        // Share-mode subclasses override this to return true; the pool key and report id mappings
        // both depend on it.
        return false;
    }


    /**
     * 配合 standBy() 使用，可以保证某一广告位至少有一个平台初始化成功并且加载成功，便于快速响应 show，
     * 这是针对展示操作与业务流程不在一起使用的一个封装
     *
     * @param deploy
     * @param mCurUsingID
     */
    public void show(D deploy, String mCurUsingID, PlatformOwner owner) {
        // This overload skips every check, the report of the other show variant's owner choice and
        // platformInUse; the given owner is shown as is. Only the "64" report and the share-mode
        // id update are kept.
        if (isShareMethod()) {
            this.mCurUsingID = mCurUsingID;
        }
        report("64", getWorkOurBlockID(mCurUsingID));
        //5. 转移到子类进行实现，真正进行展示
        owner.getPlatform().setContext(deploy.getContext());
        owner.getPlatform().setCallShow(true);
        // The id argument is passed to onShow as given, not mapped through getWorkOurBlockID.
        this.onShow(deploy, mCurUsingID, owner, (Platform) owner.getPlatform());
    }

    /**
     * 在内存池中查找某个Id对应的平台实例、如果找到则启用它，如果没找到则回调展示失败
     *
     * @param deploy
     * @param mediaBlockId
     */
    @Override
    public void standBy(IDeploy deploy, String mediaBlockId) {

        // Runs the same cached and limit checks as show, but no dice roll and no "64" report.
        String ourBlockID = getWorkOurBlockID(mediaBlockId);
        // 1. 先通过顶层父类进行判断，内存池是否有可读的 unload 资源
        if (!checkBlockNorEmpty(mediaBlockId)) {
            Result result = new Result()
                    .setMsg("has not platform can be use , but call show()")
                    .setCode(2501);

            if (null != deploy) {
                deploy.onReceiveEvent(105, result);
            }

            Log.d("tag_demosdk", "has not platform can be use , but call show()");
            return;
        }
        // 2. 通过策略模式在 Child 层进行回调，如果不通过，即表示子类未能通过判断
        // 3. 在 Theater 层再次进行判断，如果到达最大加载上限，则不允许展示
        if (!canPass(mediaBlockId) || !canPassOnChild((D) deploy, mediaBlockId)) {
            Log.w("tag_demosdk", String.format("[%d] %s", 2001, "Ad display limit exceeded"));
            Result result = new Result()
                    .setMsg("Ad display limit exceeded")
                    .setCode(2001);

            receiveEventFromParent((D) deploy, result);
            return;
        }

        PlatformOwner owner = null;
        try {
            //直接调用子类展示
            String fixedMediaBlockID = getRealMediaBlockIdOnPool(mediaBlockId);
            LogUtil.d(TAG, "show: 开始选择平台");
            owner = choosePlatformOwner(fixedMediaBlockID);
            if (null == owner) {
                LogUtil.e(TAG, "Unknown reason occurred, no available advertising platform was found.");
                deploy.onReceiveEvent(105,
                        new Result().setBlockID(mediaBlockId).setMsg("Unknown reason occurred, no available advertising platform was found."));
                return;
            }
            LogUtil.d(TAG, "选到平台 " + owner.getUniqueKey());
            platformInUse(owner);
            // onStandBy is called instead of onShow, and the context and show flag are not set
            // here; onStanByADShow sets them when the deferred show happens.
            this.onStandBy((D) deploy, ourBlockID, owner, (Platform) owner.getPlatform());
            LogUtil.d(TAG, "调用平台完毕 " + owner.getUniqueKey());

        } catch (ClassCastException expection) {
            LogUtil.d(TAG, "call onShow(), but type is error, Deploy type is " + deploy.getClass().getSimpleName() + ", and platform type is  " + (null == owner ? "null" : owner.getPlatform().getClass().getSimpleName()));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "error appear on show(), " + e.getMessage());
        }
    }

    /**
     * 预加载前由子类设置平台所需的环境
     *
     * @param platform
     * @param deploy
     * @param owner
     */
    protected abstract void setEnvBeforePreload(Platform platform, D deploy, PlatformOwner owner);

    /**
     * 占用平台，将平台状态更新为使用中
     */
    protected void platformInUse(PlatformOwner owner) {
        // The transition is delegated to the owner's current state object.
        owner.getState().inUse(owner);
    }

    /**
     * 预加载，由子类决定是否进行预加载(如果预加载逻辑非常简单的情况下，可能不需要进行预加载)
     *
     * @param platform
     * @param deploy
     * @param owner
     * @return
     */
    protected abstract boolean onPreload(Platform platform, D deploy, PlatformOwner owner);

    /**
     * 预加载
     */
    public void preload(PlatformOwner owner) {
        try {
            // The deploy is looked up by the owner's media id, which in share mode is the shared
            // key, so the fallbacks below apply there.
            D deploy = (D) mDirecter.getDeploy(owner.getMediaBlockId());
            LogUtil.d(TAG, "call theater preload, ourBlockID is " + owner.getMediaBlockId());
            if (null == deploy) {
                if (isShareMethod()) {
                    // The fallback copies the waiting set and takes its last element. HashSet
                    // iteration order is unspecified, so this is some waiting media rather than
                    // the latest one; if it still yields no deploy, mLastDeployForShare is used.
                    List<String> list = new ArrayList<>(mLoadingMonitor);
                    if (list.size() > 0) {
                        deploy = (D) mDirecter.getDeploy(list.get(list.size() - 1)); //存在并发的情况，可能会获取出现一个
                    }

                    if (null == deploy) { // 要么找不到 要么 就是不是最后一个
                        deploy = mLastDeployForShare;
                    }
                }
            }
            // Without a deploy no preload happens, and the owner's state is left unchanged.
            if (null == deploy) { // 没有获取到 deploy 则不进行预加载
                LogUtil.d(TAG, "只有一种情况会走这里，当共享的广告达到消耗后，并自动去加载，与此同时释放了外部deploy。其他情况就要审视框架！当前 ID 为" + getWorkOurBlockID(owner.getMediaBlockId()));
                return;
            }

            monitorLoadingOnStart(owner);
            BasicPlatform platform = owner.getPlatform();
            platform.setContext(deploy.getContext());
            // When checkBeforeInit passes, SDK init runs through PlatformInitCallback, which
            // carries this theater, the owner, the deploy and the platform. When it fails, event
            // 4097 with code 4009 goes to the bus and the owner is removed from the pool.
            if (platform.checkBeforeInit()) {
                platform.initThirdPartySDK(new PlatformInitCallback(this, owner, deploy, platform));
            } else {
                LogUtil.d(TAG, "can't init third party sdk");
                callToBus(AdEvent.obtain(platform, 4097).setCode(4009).setMsg("params for init sdk is invalid"));
                PlatformPool.getInstance(mScript.getADType()).remove(owner);
            }
        } catch (Exception e) {
            // Any exception here is only logged; neither the deploy nor the pool hears of it.
            e.printStackTrace();
            LogUtil.d(TAG, "preload failed unknown: " + e.getMessage());
            LogUtil.d(TAG, "get deploy failed, current theater is " + this.getClass().getSimpleName() + ",  but deploy is " + (null == mDirecter.getDeploy(owner.getMediaBlockId()) ? "null" : mDirecter.getDeploy(mDirecter.getDeploy(owner.getMediaBlockId()).getClass().getSimpleName())));
        }
    }

    /**
     * 当前mediaBlockID对应的广告商由已加载状态切换到未加载状态
     * 一般此方法在展示窗口失败的情况下会被显式调用
     *
     * @param mediaBlockId 当前mediaBlockID
     */
    protected void preloadFail(String mediaBlockId) {
        // Works like loadFail but discards the state's verdict.
        PlatformOwner owner = PlatformPool.getInstance(mScript.getADType()).getFromTank(mediaBlockId);
        if (null != owner) {
            owner.getState().onLoadFail(owner);
        }
    }

    /**
     * 加载失败或展示失败时更新平台状态
     *
     * @param mediaBlockId
     */
    protected void preloadFailOrShowFail(String mediaBlockId) {
        // An absent owner does nothing. Otherwise the load-fail path runs first; only when
        // onLoadFail returns false is the case treated as a show failure, and both helpers look up
        // the same key again.
        PlatformOwner owner = PlatformPool.getInstance(mScript.getADType()).getFromTank(mediaBlockId);
        if (null == owner) {
            return;
        }

        if (loadFail(mediaBlockId)) {
            return;
        }
        showFailed(mediaBlockId);
    }

    /**
     * 当前mediaBlockID对应的广告展示失败的情况下会被回调
     *
     * @param mediaBlockId 当前mediaBlockID
     */
    protected void showFailed(String mediaBlockId) {
        PlatformOwner owner = PlatformPool.getInstance(mScript.getADType()).getFromTank(mediaBlockId);
        // The key must be in the tank, because the owner is used without a null check.
        owner.getState().onShowFailed(owner);
    }

    /**
     * 常规的展示
     *
     * @param deploy
     * @param mediaBlockId
     * @param owner
     */
    protected abstract void onShow(D deploy, String mediaBlockId, PlatformOwner owner, Platform platform);

    /**
     * 配合 standBy() 使用。某一种模式在启动优化后，需要以即显式的方式表现，会在初始化的时候调用 standBy()，
     * 而此时如果调用了展示，那展示的执行应该在准备好之后在执行
     *
     * @param deploy
     * @param mediaBlockId
     */
    protected abstract void onStandBy(D deploy, String mediaBlockId, PlatformOwner owner, Platform platform);

    /**
     * 不管是对象池需要申请对象，还是说没有申请对象后的重置
     */
    public abstract void onRelease(String deployName, PlatformOwner owner);

    /**
     * 回调信息给Deploy
     *
     * @param deploy
     * @param result
     */
    protected abstract void receiveEventFromParent(D deploy, Result result);

    /**
     * 相应上游的回调，做一次转发
     */
    protected void onStanByADShow(String mediaBlockId, String uniqueKey) {
        // Completes a show that standBy deferred: it reports "64" under the report id, resolves
        // the deploy and the owner by unique key, sets the context and show flag, then calls
        // onShow. A released deploy ends the call silently; a missing owner sends event 105.
        String ourBlockID = getWorkOurBlockID(mediaBlockId);
        report("64", ourBlockID);
        try {
            D deploy = (D) mDirecter.getDeploy(mediaBlockId);
            if (deploy == null) {
                LogUtil.d(TAG, "can't show standBy due to deploy all ready release");
                return;
            }
            PlatformOwner owner = PlatformPool.getInstance(mScript.getADType()).getFromTank(uniqueKey);
            if (null == owner) {
                LogUtil.e(TAG, "Unknown reason occurred, no available advertising platform was found on standBy.");
                if (null != deploy) {
                    deploy.onReceiveEvent(105,
                            new Result().setBlockID(mediaBlockId).setMsg("Unknown reason occurred, no available advertising platform was found on standBy."));
                }
                return;
            }
            owner.getPlatform().setContext(deploy.getContext());
            owner.getPlatform().setCallShow(true);
            onShow(deploy, ourBlockID, owner, (Platform) owner.getPlatform());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "error appear on onStanByADShow(), " + e.getMessage());
        }
    }

    /**
     * 某个平台准备好后，进行坐标并且发布就绪情况
     *
     * @param mediaBlockId
     */
    public void sitDown(String mediaBlockId, String uniqueKey) {

        String ourBlockID = getWorkOurBlockID(mediaBlockId);

        // An unknown key is ignored; otherwise the owner moves to its preload-success state.
        PlatformOwner owner = PlatformPool.getInstance(mScript.getADType()).getFromTank(uniqueKey);
        if (null == owner) {
            return;
        }
        LogUtil.d(TAG, "platform preload success , platform id is " + owner.getUniqueKey());

        owner.getState().onPreloadSuccess(owner);
    }

    /**
     * Static and not final, so every Theater subclass shares this key string; pool lookups always
     * pair it with the subclass's ad type.
     */
    protected static String mShareMethodMarkID = "shareMethodMarkID";

    /**
     * 在 onShow 执行完之后就意味着可以展示了，至于回调应该是由 onShow 里面进行。
     * 对于状态显示可以进行显式处理
     * 每个平台创建方式都是不一样的，所以需要在子类进行重载
     *
     * @param mediaBlockId 唯一 mediaBlockId
     * @param platformKey  广告平台Key，也是平台名字
     * @return Platform
     */
    protected abstract Platform createPlatformFrom(String mediaBlockId, Advertisers platformKey);

    /**
     * 获取此模块唯一
     *
     * @return
     */
    protected abstract int getAdType();

    protected void report(AdEvent event) {
        // Forwards a ready-made event to the report station unchanged.
        ReportStation.getInstance().report(event);
    }

    public void report(String mediaBlockId) {
        this.report(mediaBlockId, "");
    }

    public void report(String eventCode, String ourBlockID) {
        // Builds a report bean from the event code and this theater's ad type, tagged with the
        // given block id.
        ReportStation.getInstance().report(new BaseReportBean(eventCode, getAdType()).setOurBlockId(ourBlockID));
    }

    /**
     * 将此媒体id上加载成功后当前占用的广告平台完成资源的消耗，并将其放入回收池
     *
     * @param mediaBlockId
     * @param uniqueKey
     */
    protected void resetPlatform(String mediaBlockId, String uniqueKey) {
        // Does nothing when the key is not in the tank; otherwise the pool resets that key under
        // the mapped pool key.
        PlatformOwner owner = PlatformPool.getInstance(getAdType()).getFromTank(uniqueKey);
        if (owner == null) {
            return;
        }
        PlatformPool.getInstance(getAdType()).reset(getRealMediaBlockIdOnPool(mediaBlockId), uniqueKey);

    }

    @Override
    public void releaseMediaBlockId(String mediaBlockId) {
        // Removing the id under the lock means a later success in 1:1 mode sends this media no
        // callback, and in share mode it is left out of the next drain.
        synchronized (mLoadingMonitor) {
            mLoadingMonitor.remove(mediaBlockId);
        }
    }

    public abstract int lowerLevelLoadSize();

    public abstract int upperLevelLoadSize();
}
