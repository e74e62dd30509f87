/*
 * Keeps one pool of PlatformOwner objects per ad type and routes operations on them to one
 * MediaHolder per media block id. put registers an owner in a tank keyed by unique key and in the
 * holder for its block, creating that holder on first use. moveTo, remove and reset then act only
 * on owners found in the tank. Creating a pool also creates a LoadingMonitor. That monitor at once
 * calls checkLoadingTimeOut, dealWithTimeOut and dealWithBlocking, then posts delayed messages to
 * its own thread.
 */
package com.valretix.core.crew.pool;

import android.util.Log;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.crew.pool.media.MediaHolder;
import com.valretix.core.crew.pool.state.IPlatformState;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * description: the facade of warehouse <br/>
 */

public class PlatformPool {
    /**
     * Holds one instance per ad type, created lazily by getInstance and never removed.
     */
    private static final Map<Integer, PlatformPool> POOL_HOLDER = new HashMap<>();
    private String TAG = "";
    /**
     * Tank of every registered owner, keyed by unique key; put refuses duplicate keys.
     */
    Map<String, PlatformOwner> mCheckMap = new HashMap<>();
    Map<String, Map<String, PlatformOwner>> mPools = new HashMap<>();
    private Map<String, MediaHolder> mMeidas = new HashMap<>();
    private LoadingMonitor monitor;
    /**
     * Guards creation of media holders in put.
     */
    Object mMediaLock =new Object();

    /**
     * The monitor is created last, after the maps exist, because its constructor calls back into
     * this pool straight away.
     */
    private PlatformPool() {
        List<String> stateCodes = Arrays.asList("unload", "loading",
                "cache", "dispose", "inUse", "blocking");
        for (String code : stateCodes) {
            mPools.put(code, new HashMap<String, PlatformOwner>());
        }
        TAG = "ValretixAds_PlatformPool";
        monitor = new LoadingMonitor(this);
    }

    public static PlatformPool getInstance(int adType) {
        // Double-checked: an unsynchronized read comes first, then a second read under the
        // POOL_HOLDER lock before creating. This creates one pool per ad type.
        PlatformPool instance = POOL_HOLDER.get(adType);
        if (instance == null) {
            synchronized (POOL_HOLDER) {
                instance = POOL_HOLDER.get(adType);
                if (instance == null) {
                    instance = new PlatformPool();
                    POOL_HOLDER.put(adType, instance);
                }
            }
        }
        return instance;
    }

    public boolean allBlocking(String mediaBlockId) {
        LogUtil.d(TAG,"check media block id is blocking or not: "+mediaBlockId);
        // Expects a holder for this id, meaning an owner was put under it earlier.
        return mMeidas.get(mediaBlockId).isBlocking();
    }

    public boolean checkLoadingTimeOut() {
        if(mMeidas.size() == 0){
            return false;
        }
        // Iterates a copy of the key set so holders added by put during the scan do not disturb
        // the loop. The first holder with a loading platform ends the search with true.
        for(String blockID: new HashSet<>(mMeidas.keySet())){
            if(mMeidas.get(blockID).hasPlatformInLoading()){
                return true;
            }
        }
        return false;
    }

    public boolean contains(String mediaBlockId) {
        return mMeidas.get(mediaBlockId) != null;
    }

    public void continueToLoad(String mediaBlockId) {
        mMeidas.get(mediaBlockId).continueToLoad();
    }

    public void dealWithBlocking() {
        if(mMeidas.size() == 0){
            return;
        }
        // Only holders that report a blocking platform are asked to handle it.
        for(String blockID: new HashSet<>(mMeidas.keySet())){
            if(mMeidas.get(blockID).hasPlatformInBlocking()){
                mMeidas.get(blockID).dealWithBlocking();
            }
        }
    }

    public void dealWithTimeOut(int timeOut) {
        if(mMeidas.size() == 0){
            return;
        }
        for(String mediaBlockId: new HashSet<>(mMeidas.keySet())){
            if(mMeidas.get(mediaBlockId).hasPlatformInLoading()){
                mMeidas.get(mediaBlockId).dealWithTimeOut(timeOut);
            }
        }

    }

    public void disposeAll(String mediaBlockId) {
        mMeidas.get(mediaBlockId).dispose();
    }

    public Map<String, Boolean> getCachePlatformName(String mediaBlockID){
        Log.d(TAG, "getCachePlatformName: "+mediaBlockID);
        return mMeidas.get(mediaBlockID).getCachePlatformName();
    }

    public PlatformOwner getFromTank(String uniqueKey) {
        return mCheckMap.get(uniqueKey);
    }

    public PlatformOwner getPlatformFromCache(String mediaBlockId){
        return mMeidas.get(mediaBlockId).getPlatformFromCache();
    }

    public boolean hasCachePlatform(String mediaBlockId) {
        MediaHolder holder = mMeidas.get(mediaBlockId);
        if(holder==null){
            return false;
        }
        return holder.hasCache();
    }

    public boolean hasInLoading(String mediaBlockId) {
        return mMeidas.get(mediaBlockId).hasPlatformInLoading();
    }

    public boolean isAllPlatformLoadFailed(String mediaBlockId) {
        // True when the holder has nothing ready to load, nothing loading and nothing cached.
        return mMeidas.get(mediaBlockId).getSizeOfPlatformState("ready_to_load") == 0 &&
                mMeidas.get(mediaBlockId).getSizeOfPlatformState("loading") == 0 &&
                mMeidas.get(mediaBlockId).getSizeOfPlatformState("cache") == 0;
    }

    public void loadUnloadPlatform(String mediaBlockId) {
        mMeidas.get(mediaBlockId).load();
    }

    public void moveTo(PlatformOwner owner, IPlatformState fromState, IPlatformState toState) {
        // Owners not in the tank are ignored. containsValue compares with equals across all
        // registered owners.
        if(!mCheckMap.containsValue(owner)){
            return;
        }
        LogUtil.d(TAG, "moveTo: "+owner.getUniqueKey()+" from "+fromState.getStatusCode()+" to "+toState.getStatusCode());
        mMeidas.get(owner.getMediaBlockId()).moveTo(owner, fromState, toState);
    }


    public void put(PlatformOwner owner) {
        if(owner ==null){
            return;
        }
        // A unique key already in the tank makes put a no-op, even when the owner object differs.
        if(mCheckMap.containsKey(owner.getUniqueKey())){
            return;
        }
        mCheckMap.put(owner.getUniqueKey(),owner);

        if(!mMeidas.containsKey(owner.getMediaBlockId())){
            synchronized (mMediaLock){
                LogUtil.d(TAG,"create media holder "+owner.getMediaBlockId());
                if(!mMeidas.containsKey(owner.getMediaBlockId())){
                    // The holder takes its platform type name from the first owner put for this
                    // block id, so that owner must have a platform set.
                    MediaHolder holder = new MediaHolder(owner.getMediaBlockId(),owner.getPlatform().getPlatformTypeName());
                    mMeidas.put(owner.getMediaBlockId(),holder);
                }
            }
        }
        mMeidas.get(owner.getMediaBlockId()).put(owner);
    }

    public void putAll(Collection<PlatformOwner> owners, String code) {
        if (owners == null) {
            return;
        }
        for (PlatformOwner temp : owners) {
            if (temp == null) {
                continue;
            }
            // The state is replaced before put, so an owner skipped as a duplicate still gets the
            // new state.
            temp.setState(PlatformState.newState(code));
            put(temp);
        }
    }

    public void releaseAll(String mediaBlockId) {
        // An unknown id is ignored here instead of being looked up.
        if(!mMeidas.containsKey(mediaBlockId)){
            return;
        }
        mMeidas.get(mediaBlockId).resetAll();
    }

    public void releaseInUse(String mediaBlockId) {
        mMeidas.get(mediaBlockId).releaseInUse();
    }

    public void remove(PlatformOwner owner) {
        if(owner ==null){
            return;
        }
        if(!mCheckMap.containsKey(owner.getUniqueKey())){
            return;
        }
        // The owner is removed from the tank first, then from its block's holder, which must
        // exist.
        mCheckMap.remove(owner.getUniqueKey());
        mMeidas.get(owner.getMediaBlockId()).remove(owner);
    }

    public void reset(String mediaBlockId, String uniqueKey) {
        // The owner is found by unique key in the tank, but it is reset in the holder named by the
        // mediaBlockId argument.
        PlatformOwner owner = getFromTank(uniqueKey);
        if(owner==null){
            return;
        }
        mMeidas.get(mediaBlockId).resetPlatform(owner);
    }

    public void resetReadyToLoadPlatform(String mediaBlockId){
        mMeidas.get(mediaBlockId).resetReadyToLoadPlatformWhenCache();
    }
}
