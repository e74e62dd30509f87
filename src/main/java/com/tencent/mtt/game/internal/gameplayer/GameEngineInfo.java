/*
 * Describes a game engine by name. The constructor maps the name to a display name and a set of
 * EngineFile entries, each marked as code, data or both. Callers later fill in paths and sizes on
 * the entries returned by getEngines. After that, getJarFileName, getLibName and getDataPath each
 * return a value from the first entry of the right kind, and getTotalSize adds up the sizes. A
 * static string map, shared by every instance, holds config values set through putConfig.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.text.TextUtils;

import com.tencent.mtt.game.base.d.GameResourceHelper;

import java.util.HashMap;
import java.util.Map;

public class GameEngineInfo {

    /**
     * One file of an engine; its type decides which of the two path fields setPath writes, and
     * size stays 0 until a caller sets it.
     */
    public static class EngineFile {

        public EngineFile(String n, int t) {
            name = n;
            type = t;
        }
        public String name;
        public long size;
        public int type;    //0 for both lib jar engine file and resource file, 1 for lib jar engine file, 2 for data resource.
        public String pathPrefix;
        public String dataPath; //data resource path.
        /**
         * Type 1 sets only pathPrefix and type 2 only dataPath; every other type, including 0,
         * sets both to the same path.
         */
        public void setPath(String path) {
            if (type == 1) {
                pathPrefix = path;
            } else if (type == 2) {
                dataPath = path;
            } else {
                pathPrefix = path;
                dataPath = path;
            }
        }
    }

    public EngineFile[] engines;
    public String engineName;
    public String displayName;

    /**
     * Both strings are loaded once, when the class is initialized, and shared by all instances.
     */
    private static final String nameSuffix = GameResourceHelper.getText("game_player_game_engine_name_suffix");
    private static final String defaultEngineName = GameResourceHelper.getText("game_player_default_game_engine_name");

    public String extraInfo = "";   // 扩展字段
    public boolean soReady;
    public boolean jarReady;
    /**
     * Static and shared by all instances; it is null until the first putConfig creates it.
     */
    static Map configs;


    /**
     * Returns "" both before any putConfig and when the key is absent, so a missing key reads the
     * same as a value put as "".
     */
    public static String getConfig(String key) {
        if (configs != null && configs.containsKey(key)) {
            return (String) configs.get(key);
        }
        return "";
    }

    public static void putConfig(String key, String value) {
        if (configs == null) {
            configs = new HashMap();
        }
        configs.put(key, value);
    }

    /**
     * The name must be non-null, since equalsIgnoreCase is called on it. For the cocos versions
     * the stored engineName is the lowercase form, while the display name keeps the caller's
     * spelling: "COCOS-V2" gives engineName "cocos-v2" and displayName "COCOS-V2" plus the suffix.
     * Both cocos versions share one lib jar entry named cocos and differ only in their data entry.
     */
    public GameEngineInfo(String engineName) {
        if (engineName.equalsIgnoreCase("cocos-v2")) {
            init("cocos-v2", new EngineFile[]{
                    new EngineFile("cocos", 1),
                    new EngineFile("cocos-v2", 2),
            }, engineName + nameSuffix);
        }else if (engineName.equalsIgnoreCase("cocos-v3")) {
            init("cocos-v3", new EngineFile[]{
                    new EngineFile("cocos", 1),
                    new EngineFile("cocos-v3", 2),
            }, engineName + nameSuffix);
        } else if (engineName.equalsIgnoreCase("x5GamePlayer")) {
            // The x5GamePlayer engine gets no files, and the default display name instead of its
            // name plus the suffix.
            init("x5GamePlayer", null, defaultEngineName);
        } else {
            // Any other name becomes a single type 0 entry, used both as lib jar and as data.
            init(engineName, new EngineFile[]{
                    new EngineFile(engineName, 0),
            }, engineName + nameSuffix);
        }
    }



    private void init(String engineName, EngineFile[] engines, String displayName) {
        this.engineName = engineName;
        // Copying keeps later changes to the passed array from reaching this object. A null list
        // becomes an empty array, so the lookup loops need no null check.
        if (engines != null) {
            this.engines = new EngineFile[engines.length];
            System.arraycopy(engines, 0, this.engines, 0, engines.length);
        } else {
            this.engines = new EngineFile[0];
        }
        this.displayName = displayName;
    }

    public long getEngineSize(int pos) {
        // Out-of-range positions return -1 instead of throwing; for an entry in range, the size is
        // 0 until a caller sets it.
        if (pos < 0 || pos >= this.engines.length) {
            return -1;
        }

        return engines[pos].size;
    }

    public String getEngineName() {
        return engineName;
    }
    public String getJarFileName()
    {
        for(int i = 0;i<engines.length;i++)
        {
            EngineFile f = engines[i];
            // The first type 0 or 1 entry wins; with pathPrefix "/lib/" and name "cocos" this
            // gives "/lib/cocos.jar".
            if(f.type == 0 || f.type == 1)return f.pathPrefix+f.name+".jar";
        }
        return "";
    }

    public String getLibName()
    {
        for(int i = 0;i<engines.length;i++)
        {
            EngineFile f = engines[i];
            // Entries with an empty or null pathPrefix are skipped; "" means no code entry has a
            // path yet, as is always the case for x5GamePlayer.
            if((f.type == 1 || f.type == 0) && !TextUtils.isEmpty(f.pathPrefix))return f.pathPrefix;
        }
        return "";
    }

    public String getDataPath()
    {
        for(int i = 0;i<engines.length;i++)
        {
            EngineFile f = engines[i];
            // Same search as getLibName, but over data entries (type 2 or 0) and their dataPath.
            if((f.type == 2 || f.type == 0)  && !TextUtils.isEmpty(f.dataPath))return f.dataPath;
        }
        return "";
    }

    /**
     * Returns the stored array itself, so setPath or size changes on its elements update this
     * info.
     */
    public EngineFile[] getEngines() {
        return engines;
    }


    public String getDisplayName() {
        return displayName;
    }

    public long getTotalSize() {
        long size = 0;
        if (this.engines != null) {
            // Null slots are skipped and an empty array totals 0; a cocos-v2 info with sizes 3 and
            // 5 totals 8.
            for (EngineFile file : this.engines) {
                if (file != null) {
                    size += file.size;
                }
            }
        }
        return size;
    }

    public boolean isX5GamePlayer()
    {
        return "x5GamePlayer".equalsIgnoreCase(engineName);
    }
    /**
     * Returns false for every engine.
     */
    public boolean isUpdateRequired()
    {
        return false;
    }

    public boolean isJarReady() {
        return jarReady;
    }
    public boolean isSoReady() {
        return soReady;
    }
    @Override
    public String toString() {
        return displayName;
    }
}
