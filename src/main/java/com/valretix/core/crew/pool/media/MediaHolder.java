/*
 * Keeps, for one media block and ad type, every platform in one of seven status-keyed lists plus a
 * set of all platforms, and drives their loading. load readies unloaded platforms and runs a
 * bidding step, which chooses which ready platforms to preload. The choice is capped by the
 * theater's load sizes and by the best cached priority. moveTo shifts a platform between lists.
 * Bulk passes iterate over copies, so a transition during the loop cannot disturb the iteration.
 */
package com.valretix.core.crew.pool.media;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.crew.pool.PlatformOwner;
import com.valretix.core.crew.pool.PlatformState;
import com.valretix.core.crew.pool.state.IPlatformState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * (1) 广告持有者，每一个 mediaBlockId 对应一个广告持有者
 *
 * (2) 提供运输广告商的方法
 *
 * (3) 提供与管理商交流的接口
 *
 * (4) 提供和剧院衔接的方法
 */

public class MediaHolder {

    /**
     * Shared by all holders for the weighted draw in chooseByRandom.
     */
    public static final Random sRandom = new Random();
    private String TAG;
    String mAdType = "";

    String mMeidaBlockid;

    /**
     * 为每个广告类型维持平台的状态池，包括使用中、缓存中、加载中、未初始化、黑名单的广告平台
     * key 是平台的状态码
     * value 是平台的列表
     */
    Map<String, List<PlatformOwner>> mPlatforms = new HashMap<>();
    /**
     * Holds every platform ever passed to put, whatever its state. remove leaves a platform here,
     * so it still counts in isBlocking and is still visited by dispose and resetAll.
     */
    Set<PlatformOwner> mAllPlatforms = new HashSet<>();

    public MediaHolder(String mediaBlockId, String adType) {
        TAG = "ValretixAds_" + adType + "MediaHolder";

        mMeidaBlockid = mediaBlockId;
        this.mAdType = adType;

        // 初始化所有的状态
        for (String state : Arrays.asList(
                PlatformState.STATE_UNLOAD,
                PlatformState.STATE_READY_TO_LOAD,
                PlatformState.STATE_LOADING,
                PlatformState.STATE_CACHE,
                PlatformState.STATE_DISPOSE,
                PlatformState.STATE_USE,
                PlatformState.STATE_BLOCKING
        )) {
            // Creating a list for all seven codes lets later code call get without a null check; a
            // code outside these seven would give null and a NullPointerException.
            mPlatforms.put(state, new ArrayList<>());
        }
    }

    /**
     * 本地进行权重排序，然后启动预加载
     */
    private void biddingToLoad() {
        // Works on a snapshot of the ready-to-load platforms; if none are ready, nothing starts.
        LogUtil.d(TAG, "biddingToLoad: " + mMeidaBlockid );
        // 由于不能假设所有平台是完全异步，不能排除这样的情况：上层平台结果异步回调,在这过程中检测到已经有缓存可播放
        List<PlatformOwner> availables = getPlatformCopy(PlatformState.STATE_READY_TO_LOAD);
        if (availables.size() == 0) {
            LogUtil.d(TAG, "ignore this bid lod due to super level cached or already load");
            return;
        }

        /*
        * 需要过滤低于最高权重缓存的平台
        * */
        int priority = Integer.MAX_VALUE;
        List<PlatformOwner> cache = getPlatformCopy(PlatformState.STATE_CACHE);
        // After a natural-order sort, the first cached platform's priority becomes the cutoff, and
        // a candidate whose priority value exceeds it ends selection. E.g. in the upper branch,
        // cutoff 3 with candidates 1, 2, 5 keeps 1 and 2 (if the size allows) and stops at 5. With
        // no cache the cutoff is Integer.MAX_VALUE and never triggers.
        if (cache.size() > 0) {
            Collections.sort(cache);
            priority = cache.get(0).getAdvertisers().getPriority();
            LogUtil.d(TAG, "biddingToLoad: now has cache and it's priority is " + priority);
        }

        Collections.sort(availables);

        Iterator<PlatformOwner> iterator = availables.iterator();
        List<PlatformOwner> needToLoadList = new ArrayList<>();
        PlatformOwner needLoad;

        String tag = TAG;

        /*
        * 处理兜底
        * */
        if (availables.get(0).getAdvertisers().getPriority() == 10000) {
            int size = availables.get(0).getTheater().lowerLevelLoadSize();
            LogUtil.d(TAG, "biddingToLoad: load lower level platform");

            // 下层平台是根据权重随机加载的
            while (availables.size() > 0 && size > 0) {
                needLoad = chooseByRandom(availables);
                if (needLoad.getAdvertisers().getPriority() > priority) {
                    LogUtil.i(tag, "biddingToLoad: stop to preload lower platform due to priority , cur priority is " + needLoad.getAdvertisers().getPriority() + ", and now cache priority is " + priority);
                    break;
                }

                LogUtil.i(TAG, " biddingToLoad: get lower " + needLoad.getUniqueKey() + ",  it's priority is "
                        + needLoad.getAdvertisers().getPriority());

                needToLoadList.add(needLoad);
                availables.remove(needLoad);

                size--;
            }

        } else {
            LogUtil.d(TAG, "biddingToLoad: load upper level platform");
            // Upper level: candidates are taken in sorted order up to upperLevelLoadSize. Taking
            // stops at the first one above the cutoff or at the first priority-10000 platform, so
            // this branch never selects a priority-10000 platform.
            int size = availables.get(0).getTheater().upperLevelLoadSize();
            // 上层平台轮询加载
            while (size > 0 && iterator.hasNext()) {
                needLoad = iterator.next();

                if (needLoad.getAdvertisers().getPriority() > priority) {
                    LogUtil.i(tag, "biddingToLoad: stop to preload upper platform due to priority , cur priority is " + needLoad.getAdvertisers().getPriority() + ", and now cache priority is " + priority);
                    break;
                }

                if (needLoad.getAdvertisers().getPriority() == 10000) {
                    break;
                }

                size--;
                LogUtil.i(TAG, "biddingToLoad: get upper " + needLoad.getUniqueKey() + ",  it's priority is "
                        + needLoad.getAdvertisers().getPriority());

                LogUtil.d(TAG, "biddingToLoad: get " + needLoad.getUniqueKey()
                        + ",  it's priority is " + needLoad.getAdvertisers().getPriority());

                needToLoadList.add(needLoad);
            }
        }

        /*
        * 开始加载，不能在一边加载一边选择，会导致在这个过程中状态的纂改，例如第一个上层时，就恰好有缓存，这时，状态会直接变为缓存
        * 那么第二个加载到的上层则需要被忽略
        * */
        for (PlatformOwner readyToLoad : needToLoadList) {
            // The state is read again at this point, so if a platform's state changed after it was
            // selected, the newer state decides what preload does.
            readyToLoad.getState().preload(readyToLoad);
        }
    }

    /**
     * 将权重转化成比率，之后根据随机数获取需要加载的平台
     *
     * @param availables 需要加载的平台
     * @return 最终的平台
     */
    public static PlatformOwner chooseByRandom(Collection<PlatformOwner> availables) {
        // Weighted draw: the rates are summed, a point in [0, total) is drawn, and the first
        // platform whose running sum reaches that point wins. E.g. rates 2, 3, 5 give a total of
        // 10; a draw of 4.2 passes 2 and reaches 5 at the second platform, which is returned. An
        // empty collection throws from temp.get(0). If every rate is 0, the draw is 0 and the
        // first platform is returned.
        int[] bidding = new int[availables.size()];
        // 转换成列表的方式
        List<PlatformOwner> temp = new ArrayList<>(availables);
        double total = 0;

        for (int i = 0; i < bidding.length; i++) {
            total += temp.get(i).getAdvertisers().getRate();
        }

        // 随机一个权重
        double rate = total * sRandom.nextDouble();
        double currentRate = temp.get(0).getAdvertisers().getRate();

        // 先检测第一个广告商的权重
        if (rate <= currentRate) {
            return temp.get(0);
        }

        // 根据权重获取用于加载的广告平台
        for (int i = 1; i < temp.size(); i++) {
            PlatformOwner curPlatform = temp.get(i);
            currentRate += curPlatform.getAdvertisers().getRate();
            if (currentRate >= rate) {
                return curPlatform;
            }
        }

        // 如果真的没有匹配就取最后一个
        return temp.get(temp.size() - 1);
    }

    private List<PlatformOwner> getPlatformCopy(String statusCode) {
        // Callers iterate this copy rather than the live list, so moves between lists during a
        // loop don't break the iteration.
        return new ArrayList<>(mPlatforms.get(statusCode));
    }

    public void continueToLoad() {
        // Unlike load, this skips the loading check and the unload-to-ready step, so only
        // platforms that are already ready to load are considered.
        LogUtil.d(TAG, "continue to load: " + mMeidaBlockid);

        /*
        * 新的继续加载需重新进行一轮控制加载流程
        * */
        biddingToLoad();
    }

    public void dealWithBlocking() {
        if (mPlatforms.get(PlatformState.STATE_BLOCKING).size() == 0) {
            return;
        }

        // One timestamp serves the whole pass. Each platform decides through canReleaseBlocking
        // whether it can be released, and the release itself is left to its current state.
        long curTime = System.currentTimeMillis();
        List<PlatformOwner> blockings = getPlatformCopy(PlatformState.STATE_BLOCKING);
        for (PlatformOwner platformOwner : blockings) {
            if (platformOwner.canReleaseBlocking(curTime)) {
                LogUtil.i(TAG, "release blocking: " + platformOwner.getUniqueKey());
                platformOwner.getState().releaseBlock(platformOwner);
            }
        }
    }

    public void dealWithTimeOut(int timeOuf) {
        // timeOuf is in milliseconds and must be strictly exceeded: with loading started at 1000,
        // a 5000 timeout does not fire at 6000 but does at 6001.
        long curTime = System.currentTimeMillis();
        List<PlatformOwner> loadingList = getPlatformCopy(PlatformState.STATE_LOADING);

        for (PlatformOwner platformOwner : loadingList) {
            if (curTime - platformOwner.getStartLoadingTime() > timeOuf) {
                // The snapshot may be stale, since a timeout handled earlier in this loop may
                // already have moved this platform out of loading, so its status is checked again.
                if (platformOwner.getState().getStatusCode().equals(PlatformState.STATE_LOADING)) {
                    LogUtil.d(TAG, "platform load time out , platform is "
                            + platformOwner.getUniqueKey());
                    platformOwner.getState().onPreloadTimeOut(platformOwner);
                }
            }
        }
    }

    /**
     * 平台销毁
     */
    public void dispose() {

        // Iterates a copy of the set. Platforms already disposed are skipped, so repeated calls
        // don't dispose a platform twice.
        Set<PlatformOwner> owners = new HashSet<>(mAllPlatforms);
        for (PlatformOwner owner : owners) {
            if (!owner.getState().getStatusCode().equals(PlatformState.STATE_DISPOSE)) {
                LogUtil.d(TAG, "dispose: " + owner.getUniqueKey());
                owner.getState().dispose(owner);
            }
        }
    }

    /**
     * 获取缓存中的平台名称列表
     *
     * @return Map<平台名称，是否加载成功状态：都是true>
     */
    public Map<String, Boolean> getCachePlatformName() {
        Map<String, Boolean> platformList = new HashMap<>();

        // Keys come from getThirdPartyName, so cached platforms that share a name collapse into
        // one entry.
        if (mPlatforms.get(PlatformState.STATE_CACHE).size() == 0) {
            return platformList;
        }

        List<PlatformOwner> platformOwnerList = getPlatformCopy(PlatformState.STATE_CACHE);

        //获取缓存中的平台名称
        for (PlatformOwner platformOwner : platformOwnerList) {
            String name = platformOwner.getAdvertisers().getThirdPartyName();
            platformList.put(name, true);
        }
        return platformList;
    }

    public String getMeidaBlockid() {
        return mMeidaBlockid;
    }

    /**
     * 获取缓存中权重值最高的可用的广告平台
     */
    public PlatformOwner getPlatformFromCache() {
        // 检测缓存区域是否有缓存
        List<PlatformOwner> platformOwners = getPlatformCopy(PlatformState.STATE_CACHE);
        if (platformOwners.size() == 0) {
            return null;
        }

        //排序后，如果首个的权重为10000，则随机挑选
        Collections.sort(platformOwners);
        // Only the first sorted entry is checked. If its priority is 10000, the weighted draw runs
        // over the whole cache list; otherwise that first entry is returned. Null means nothing is
        // cached.
        if (platformOwners.get(0).getAdvertisers().getPriority() == 10000) {
            return chooseByRandom(platformOwners);
        }
        return platformOwners.get(0);
    }


    public int getSizeOfPlatformState(String statusCode) {
        // Throws NullPointerException for any code other than the seven created in the
        // constructor.
        return mPlatforms.get(statusCode).size();
    }

    public boolean hasCache() {
        return mPlatforms.get(PlatformState.STATE_CACHE).size() > 0;
    }

    public boolean hasPlatformInBlocking() {
        return mPlatforms.get(PlatformState.STATE_BLOCKING).size() > 0;
    }

    public boolean hasPlatformInLoading() {
        return mPlatforms.get(PlatformState.STATE_LOADING).size() > 0;
    }

    // todo : 这里的逻辑不准确, disposed  的总数应该和 allSize 相同
    public boolean isBlocking() {
        // Compares the live list sizes against mAllPlatforms; with no platforms at all, 0 == 0
        // makes this true.
        Set<PlatformOwner> owners = mAllPlatforms;
        return (mPlatforms.get(PlatformState.STATE_BLOCKING).size() + mPlatforms.get(PlatformState.STATE_DISPOSE).size()) == owners.size();
    }

    /**
     * 加载控制代码
     */
    public void load() {

        // A request that arrives while anything is loading returns without starting more.
        // Otherwise each unloaded platform is readied through its state, and bidding then picks
        // which ones to preload.
        LogUtil.d(TAG, "load: " + mMeidaBlockid );

        // 广告位有加载中的，直接返回，由加载中的广告位进行处理
        if (mPlatforms.get(PlatformState.STATE_LOADING).size() > 0) {
            // 说明很大概率处于连续请求中
            LogUtil.d(TAG, "bind request of " + mMeidaBlockid);
            return;
        }

        // 所有的平台先就转成为准备加载状态
        List<PlatformOwner> unloads = getPlatformCopy(PlatformState.STATE_UNLOAD);
        for (PlatformOwner unload : unloads) {
            unload.getState().ready(unload);
        }

        biddingToLoad();
    }

    public void moveTo(PlatformOwner platformOwner, IPlatformState from, IPlatformState to) {
        // from must name the list the platform is actually in. List.remove on an absent element
        // does nothing, so a wrong from leaves a stale entry while the platform is still added to
        // to's list.
        mPlatforms.get(from.getStatusCode()).remove(platformOwner);
        platformOwner.setState(to);
        mPlatforms.get(to.getStatusCode()).add(platformOwner);
    }


    /**
     * 往广告池中添加平台
     */
    public void put(PlatformOwner platformOwner) {
        // Files the platform under its current status code, which must be one of the seven.
        // Putting the same platform twice adds a second list entry but only one set entry.
        mPlatforms.get(platformOwner.getStatusCode()).add(platformOwner);
        mAllPlatforms.add(platformOwner);
    }

    public void releaseInUse() {
        List<PlatformOwner> inUse = getPlatformCopy(PlatformState.STATE_USE);
        for (PlatformOwner platform : inUse) {
            LogUtil.d(TAG, "releaseInUse: " + platform.getUniqueKey());
            platform.getState().reset(platform);
        }
    }


    /**
     * 从当前状态的平台列表中移除平台
     */
    public void remove(PlatformOwner platformOwner) {
        // Finds the list by the platform's current status code and leaves mAllPlatforms untouched.
        mPlatforms.get(platformOwner.getStatusCode()).remove(platformOwner);
    }

    /**
     * 重置除阻塞、未初始化和销毁状态以外的所有广告商
     */
    public void resetAll() {
        // Works on a copy of all platforms and resets every platform not skipped below.
        Set<PlatformOwner> owners = new HashSet<>(mAllPlatforms);
        for (PlatformOwner owner : owners) {
            // 排除黑名单
            if (owner.getState().getStatusCode().equals(PlatformState.STATE_BLOCKING)) {
                continue;
            }

            // 排除未初始化广告商
            if (owner.getState().getStatusCode().equals(PlatformState.STATE_UNLOAD)) {
                continue;
            }

            if (owner.getState().getStatusCode().equals(PlatformState.STATE_DISPOSE)) {
                continue;
            }

            LogUtil.d(TAG, "reset: " + owner.getUniqueKey());
            owner.getState().reset(owner);
        }
    }

    public void resetPlatform(PlatformOwner platformOwner) {
        if (null == platformOwner)
            return;

        // Null and platforms never put into this holder are ignored.
        if (mAllPlatforms.contains(platformOwner)) {
            LogUtil.d(TAG, "reset: " + platformOwner.getUniqueKey());
            platformOwner.getState().reset(platformOwner);
        }
    }

    /**
     * 当有缓存时，需要把其他所有处于准备加载的广告位恢复非准备加载
     */
    public void resetReadyToLoadPlatformWhenCache() {
        // Each ready-to-load platform is reset through its own state, which removes the candidates
        // that a later biddingToLoad would otherwise pick.
        List<PlatformOwner> readyToLoads = getPlatformCopy(PlatformState.STATE_READY_TO_LOAD);
        if (readyToLoads.size() == 0) {
            return;
        }

        LogUtil.d(TAG, mMeidaBlockid + " reset all ready status platform , because upper level has cache ");

        for (PlatformOwner owner : readyToLoads) {
            owner.getState().reset(owner);
        }
    }
}
