/*
 * Routes ad events. onEvent hands each event to every registered station, then to the dispatcher
 * registered for its platform type, and finally recycles it into the AdEvent pool. The station
 * list starts with the report station. The developer and float-window stations are added on
 * request and recorded by class name, so each is added at most once. The helper post methods build
 * pooled events and send them either along the full route or only to the stations.
 */
package com.valretix.core.bus;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.station.DeveloperStation;
import com.valretix.core.bus.station.FloatWindowStation;
import com.valretix.core.bus.station.ReportStation;
import com.valretix.platform.base.BasicPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdBus {

    private static final String TAG = "ValretixAds_AdBus";

    /**
     * Keyed by platform type. register keeps the first dispatcher for a key and ignores any later
     * one.
     */
    private HashMap<Integer, AdEventDispatcher> mDispatchers = new HashMap<>();

    private List<AdStation> mStations = new ArrayList<>();
    /**
     * Class names of optional stations already added. It keeps each of them unique and gates
     * postDebugInfo.
     */
    private Set<String> mSpecialStationNameSet = new HashSet<>();

    private static class InstanceHolder {
        private static final AdBus instance = new AdBus();
    }

    private AdBus(){
        mStations.add(ReportStation.getInstance());
    }

    private void eventToStation(AdEvent event) {
        for (AdStation station : mStations) {
            station.onArrival(event);
        }
    }

    public static AdBus getInstance() {
        return InstanceHolder.instance;
    }

    public void onEvent(AdEvent event) {

        eventToStation(event);
        AdEventDispatcher dispatcher = mDispatchers.get(event.getPlatform().getPlatformType());
        if (dispatcher != null) {
            dispatcher.dispatchEvent(event);
        }else {
            LogUtil.d(TAG,  "dispatchEvent() " + "but have nor dispatcher can deal with, the channel type is " + event.getPlatform().getPlatformType());
        }
        // Recycling resets the event and may hand it to the next obtain call, so any station that
        // keeps it past this call must copy it first.
        event.recycle();
    }


    public void postDebugInfo(BasicPlatform platform, String debugInfo) {
        // Debug events are built only after the developer station is set up. Type 8195 travels the
        // full onEvent route, with the masked block info appended to the message.
        if (mSpecialStationNameSet.contains(DeveloperStation.class.getName())) {
            AdEvent adEvent = AdEvent.obtain(platform, 8195);
            adEvent.setMsg(debugInfo + DeveloperStation.getBaseInfoString(platform));
            onEvent(adEvent);
        }
    }

    public void postFloatInfo(String platformLevel, int code, String message) {
        // No platform is attached, so the report station skips this event. The float-window
        // station reads the level from params and the code instead.
        AdEvent adEvent = AdEvent.obtain(null, 8197);
        adEvent.setMsg(message).setCode(code).setParams(platformLevel);
        eventToStation(adEvent);
    }

    public void postSimplyInfoToStation(BasicPlatform platform, int type, int code, String message) {
        AdEvent adEvent = AdEvent.obtain(platform, type);
        adEvent.setMsg(message).setCode(code);
        eventToStation(adEvent);
    }

    public void register(int platformType, AdEventDispatcher dispatcher) {
        synchronized (mDispatchers){
            if (mDispatchers.containsKey(platformType))
                return;
            mDispatchers.put(platformType, dispatcher);
        }
    }

    public void setUpDeveloperStation() {
        if (mSpecialStationNameSet.contains(DeveloperStation.class.getName()))
            return;
        synchronized (this) {
            // This second check under the lock stops two callers that both passed the unlocked
            // check from adding two stations.
            if (mSpecialStationNameSet.contains(DeveloperStation.class.getName()))
                return;
            mStations.add(new DeveloperStation());
            mSpecialStationNameSet.add(DeveloperStation.class.getName());
        }
    }

    public void setUpFloatWindowStation(){

        if (mSpecialStationNameSet.contains(FloatWindowStation.class.getName()))
            return;
        synchronized (this){
            if (mSpecialStationNameSet.contains(FloatWindowStation.class.getName()))
                return;
            mStations.add(new FloatWindowStation());
            mSpecialStationNameSet.add(FloatWindowStation.class.getName());
        }
    }

}
