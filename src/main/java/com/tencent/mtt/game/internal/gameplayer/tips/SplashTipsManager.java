/*
 * Keeps the list of splash-screen tips in a process-wide singleton, saves it to a cache file and
 * notifies registered listeners. updateTips accepts a new list only when its timestamp is newer
 * than the one GameSettingManager stores. It then replaces the in-memory list, rewrites the file
 * and fires onTipsUpdated. loadTips reads the file once per instance and fires onTipsLoaded on
 * that call and on every later one. Readers get a shuffled copy through getShuffledTips, and a
 * private lock is shared by the replace step and the copy step.
 */
package com.tencent.mtt.game.internal.gameplayer.tips;

import com.tencent.mtt.game.base.d.GameEnvironment;
import com.tencent.mtt.game.base.d.GameFileHelper;
import com.tencent.mtt.game.base.d.GameLogHelper;
import com.tencent.mtt.game.internal.gameplayer.settings.GameSettingManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SplashTipsManager {

    private List tips;

    /**
     * Keeps getShuffledTips from copying the list while updateTips is replacing it.
     */
    private Object lock = new Object();

    private static SplashTipsManager instance;

    /**
     * Created on the first addListener and null until then, which the notify and remove methods
     * treat as no listeners.
     */
    private Set listeners;

    /**
     * Set once the file has been read, whether or not reading succeeded, so a failed load is not
     * retried.
     */
    private boolean loaded;

    public static synchronized SplashTipsManager getInstance() {
        if (instance == null) {
            instance = new SplashTipsManager();
        }
        return instance;
    }

    private SplashTipsManager() {
        tips = Collections.synchronizedList(new ArrayList());
    }

    /**
     * Writes the tips as an int count followed by one modified-UTF-8 string each. For example,
     * ["a","b"] becomes the int 2, then "a" and "b", each with a two-byte length prefix. A null or
     * empty list writes nothing and leaves any earlier file in place.
     */
    private void saveTipsToDisk(ArrayList tips) {

        if (tips != null && tips.size() > 0) {

            String tipsFilePath =
                    GameFileHelper.getCacheDir(GameEnvironment.getContext()).getAbsolutePath() +
                            File.separator +
                            "x5_game_tips.dat";

            File file = new File(tipsFilePath);
            DataOutputStream os = null;
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                os = new DataOutputStream(GameFileHelper.openOutput(file));
                os.writeInt(tips.size());
                Iterator iterator = tips.iterator();
                while (iterator.hasNext()) {
                    String tip = (String) iterator.next();
                    GameLogHelper.logEvent("QBGameSplashTipsManager", "saveSplashTipsToDisk " + tip);
                    // writeUTF rejects null, so a null tip is stored as an empty string and reads
                    // back as "".
                    if (tip == null) {
                        tip = "";
                    }
                    os.writeUTF(tip);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                        os.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    private void notifyUpdated() {
        if (listeners != null) {
            SplashTipsListener listener;
            // The update step of the for statement calls each listener after it is fetched, so
            // every registered listener is called once per notification.
            for (Iterator iterator = listeners.iterator(); iterator.hasNext(); listener.onTipsUpdated()) {
                listener = (SplashTipsListener) iterator.next();
            }
        }
    }

    private void notifyLoaded() {
        if (listeners != null) {
            SplashTipsListener listener;
            for (Iterator iterator = listeners.iterator(); iterator.hasNext(); listener.onTipsLoaded()) {
                listener = (SplashTipsListener) iterator.next();
            }
        }
    }

    public void addListener(SplashTipsListener listener) {

        if (listeners == null) {
            listeners = Collections.synchronizedSet(new HashSet());
        }
        listeners.add(listener);
    }

    public synchronized void updateTips(ArrayList tips, long timestamp) {

        long curTimeStamp = getTimestamp();
        // Older or equal timestamps are dropped without notice. For example, with 100 stored, 100
        // is ignored, while 101 replaces the tips and becomes the stored value.
        if (timestamp <= curTimeStamp) {
            return;
        }

        // Clearing, refilling and saving happen under the lock, so getShuffledTips sees either the
        // whole old list or the whole new one.
        synchronized (lock) {
            this.tips.clear();
            this.tips.addAll(tips);
            saveTipsToDisk(tips);
        }
        GameLogHelper.logEvent("QBGameSplashTipsManager", "saveSplashTipsToDisk timestamp" + timestamp);
        // The timestamp is saved only after the tips are replaced, so a newer timestamp is not
        // recorded for a list that was rejected.
        GameSettingManager.getInstance().setSplashTipsTimeStamp(timestamp);
        notifyUpdated();
    }

    public void loadTips() {
        loadTipsFromDisk();
    }

    public void removeListener(SplashTipsListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    public ArrayList getShuffledTips() {
        ArrayList result = new ArrayList();
        // Copies under the lock and shuffles only the copy, so callers can change the result
        // freely and the stored order stays fixed.
        synchronized (lock) {
            result.addAll(tips);
            Collections.shuffle(result);
            return result;
        }
    }

    public long getTimestamp() {
        return GameSettingManager.getInstance().getSplashTipsTimeStamp();
    }

    public void loadTipsFromDisk() {
        // Uses the same monitor as the synchronized updateTips, so a load and an update never run
        // at the same time.
        synchronized (this) {

            if (!loaded) {
                if (tips == null) {
                    tips = Collections.synchronizedList(new ArrayList());
                }

                String tipsFilePath =
                        GameFileHelper.getCacheDir(GameEnvironment.getContext()).getAbsolutePath() +
                                File.separator +
                                "x5_game_tips.dat";

                File file = new File(tipsFilePath);
                DataInputStream is = null;
                try {
                    is = new DataInputStream(GameFileHelper.openInput(file));
                    // Reads the layout saveTipsToDisk writes. An exception while reading ends the
                    // loop and keeps any tips already added.
                    int count = is.readInt();
                    for (int i = 0; i < count; i++) {
                        String tip = is.readUTF();
                        // Tips are appended to whatever the list already holds, such as tips set
                        // by an earlier updateTips.
                        tips.add(tip);
                        GameLogHelper.logEvent("QBGameSplashTipsManager", "loadSplashTips " + tip);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                loaded = true;
                notifyLoaded();
            } else {
                // Later calls skip the file and only repeat the loaded notification.
                notifyLoaded();
            }
        }
    }

    public static interface SplashTipsListener {
        public void onTipsUpdated();

        public void onTipsLoaded();
    }

}
