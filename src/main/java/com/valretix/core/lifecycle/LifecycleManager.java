/*
 * Fans out app-wide activity lifecycle callbacks to listeners registered per activity class. The
 * single instance registers itself with the Application held in ClientProperties when it is first
 * created, so ClientProperties.sApplicationContext must be set before getInstance is first called.
 * register files a listener under the canonical class name of the given activity. One registration
 * therefore receives events from every instance of that class, not just the activity passed in.
 * Each callback looks up that name and calls the matching listener method on a copy of the set.
 */
package com.valretix.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.valretix.core.ClientProperties;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static LifecycleManager instance;
    /**
     * Keyed by canonical class name. register creates each value set lazily, and no shown code
     * removes an entry, so once a name is present its set stays non-null.
     */
    private Map<String, Set<ActivityLifeCycleListener>> mLifecycleListener;
    /**
     * Names that have had at least one registration; callbacks check it before touching the map.
     * unRegister leaves names here, so a class whose listeners were all removed still passes the
     * check and iterates an empty set.
     */
    private Set<String> mWatchActivities;

    private LifecycleManager() {
        mLifecycleListener = new HashMap<>();
        mWatchActivities = new HashSet<>();
        // The cast requires the stored context to be the Application object itself; any other
        // Context type throws ClassCastException here.
        Application application = (Application) ClientProperties.sApplicationContext;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static LifecycleManager getInstance() {

        if (instance == null) {
            synchronized (LifecycleManager.class) {
                if (instance == null) {
                    instance = new LifecycleManager();
                }
            }
        }

        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String canonicalName = activity.getClass().getCanonicalName();
        if (!mWatchActivities.contains(canonicalName)) {
            return;
        }
        // Iterating a copy lets a listener call register or unRegister from inside its callback
        // without a ConcurrentModificationException on the live set.
        Set<ActivityLifeCycleListener> copyed = new HashSet<>(mLifecycleListener.get(canonicalName));
        for (ActivityLifeCycleListener listener : copyed) {
            listener.afterActivityCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("ValretixAds_xxxx", "onActivityDestroyed: " + activity.getComponentName());
        String canonicalName = activity.getClass().getCanonicalName();
        if (!mWatchActivities.contains(canonicalName)) {
            return;
        }
        Set<ActivityLifeCycleListener> copyed = new HashSet<>(mLifecycleListener.get(canonicalName));
        for (ActivityLifeCycleListener listener : copyed) {
            listener.afterActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String canonicalName = activity.getClass().getCanonicalName();
        if (!mWatchActivities.contains(canonicalName)) {
            return;
        }
        Set<ActivityLifeCycleListener> copyed = new HashSet<>(mLifecycleListener.get(canonicalName));
        for (ActivityLifeCycleListener listener : copyed) {
            listener.afterActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String canonicalName = activity.getClass().getCanonicalName();
        if (!mWatchActivities.contains(canonicalName)) {
            return;
        }
        Set<ActivityLifeCycleListener> copyed = new HashSet<>(mLifecycleListener.get(canonicalName));
        for (ActivityLifeCycleListener listener : copyed) {
            listener.afterActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        String canonicalName = activity.getClass().getCanonicalName();
        if (!mWatchActivities.contains(canonicalName)) {
            return;
        }
        Set<ActivityLifeCycleListener> copyed = new HashSet<>(mLifecycleListener.get(canonicalName));
        for (ActivityLifeCycleListener listener : copyed) {
            listener.whenActivitySaveInstanceState(activity,outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String canonicalName = activity.getClass().getCanonicalName();
        if (!mWatchActivities.contains(canonicalName)) {
            return;
        }
        Set<ActivityLifeCycleListener> copyed = new HashSet<>(mLifecycleListener.get(canonicalName));
        for (ActivityLifeCycleListener listener : copyed) {
            listener.afterActivityStart(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("ValretixAds_xxxx", "onActivityDestroyed: " + activity.getComponentName());
        String canonicalName = activity.getClass().getCanonicalName();
        if (!mWatchActivities.contains(canonicalName)) {
            return;
        }
        Set<ActivityLifeCycleListener> copyed = new HashSet<>(mLifecycleListener.get(canonicalName));
        for (ActivityLifeCycleListener listener : copyed) {
            listener.afterActivityStopped(activity);
        }
    }

    /**
     * Registration is by class: registering with activity A of class X also delivers events for
     * any later instance of X. Because the value is a Set, registering the same listener twice
     * keeps one entry, judged by its equals and hashCode.
     */
    public void register(ActivityLifeCycleListener listener, Activity target) {
        if (listener == null || target == null) {
            return;
        }
        // Anonymous activity classes have a null canonical name, so they all share the single null
        // key in the map.
        String canonicalName = target.getClass().getCanonicalName();
        if (mLifecycleListener.get(canonicalName) == null) {
            // Double-checked creation keeps two registering threads from each putting a fresh set
            // and losing the other's listener.
            synchronized (this) {
                if (mLifecycleListener.get(canonicalName) == null) {
                    Set<ActivityLifeCycleListener> list = new HashSet<>();
                    mLifecycleListener.put(canonicalName, list);
                }
            }
        }
        mLifecycleListener.get(canonicalName).add(listener);
        // On the calling thread the listener is already in the set when the name becomes watched,
        // so a later callback that passes the check finds a non-null set.
        mWatchActivities.add(canonicalName);
    }

    /**
     * Removes the listener from its class's set. A class never registered, or a listener not in
     * the set, is ignored.
     */
    public void unRegister(ActivityLifeCycleListener listener, Activity target) {
        if (target == null || listener == null) {
            return;
        }
        String canonicalName = target.getClass().getCanonicalName();
        if (mLifecycleListener.get(canonicalName) == null) {
            return;
        }
        mLifecycleListener.get(canonicalName).remove(listener);
    }
}
