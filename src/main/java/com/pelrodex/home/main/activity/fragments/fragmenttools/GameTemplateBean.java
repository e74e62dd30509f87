/*
 * Holds one game-template response: a list of module details, an entrance group split into
 * discover and home-page lists, a list of entrance relations and a list of games. Each type is a
 * plain field bag with a getter and a setter per field, and no getter copies or checks what it
 * returns, so a field never set reads as null, or as false for showName. Most values, including
 * weights, ids and flags such as isHot and isNew, are kept as strings, so any numeric or yes/no
 * meaning is parsed by callers. ModuleDetailBean adds a clone for copying a single item.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import com.pelrodex.base.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Besides whatever BaseBean declares, it carries the four parts of the response, and each stays
 * null until its setter runs.
 */
public class GameTemplateBean extends BaseBean implements Serializable {

    /**
     * getData returns this same list object, not a copy, so edits made by a caller change the bean
     * itself.
     */
    private List<ModuleDetailBean> data;
    /**
     * A single object, not a list, holding the entrance lists for both placements.
     */
    private ModuleEntranceBean moduleEntrance;
    private List<ModuleEntranceRelationsBean> moduleEntranceRelations;
    private List<GamesBean> games;

    public List<ModuleDetailBean> getData() {
        return data;
    }

    public void setData(List<ModuleDetailBean> data) {
        this.data = data;
    }

    public ModuleEntranceBean getModuleEntrance() {
        return moduleEntrance;
    }

    public void setModuleEntrance(ModuleEntranceBean moduleEntrance) {
        this.moduleEntrance = moduleEntrance;
    }

    /**
     * Returned as stored, and null when setModuleEntranceRelations was never called.
     */
    public List<ModuleEntranceRelationsBean> getModuleEntranceRelations() {
        return moduleEntranceRelations;
    }

    public void setModuleEntranceRelations(List<ModuleEntranceRelationsBean> moduleEntranceRelations) {
        this.moduleEntranceRelations = moduleEntranceRelations;
    }

    public List<GamesBean> getGames() {
        return games;
    }

    public void setGames(List<GamesBean> games) {
        this.games = games;
    }


    /**
     * Groups entrance definitions by placement: discover and homePage hold separate lists of the
     * same EntranceDetailBean type, and either may be null on its own.
     */
    public static class ModuleEntranceBean implements Serializable {
        private List<EntranceDetailBean> discover;

        private List<EntranceDetailBean> homePage;

        public List<EntranceDetailBean> getDiscover() {
            return discover;
        }

        public void setDiscover(List<EntranceDetailBean> discover) {
            this.discover = discover;
        }

        public List<EntranceDetailBean> getHomePage() {
            return homePage;
        }

        public void setHomePage(List<EntranceDetailBean> homePage) {
            this.homePage = homePage;
        }

        /**
         * One entrance slot. Its string fields read as null until set.
         */
        public static class EntranceDetailBean implements Serializable {

            private String displayType;
            private String moduleEntranceId;
            /**
             * Declared boolean rather than String, unlike the flag fields in the other beans here,
             * so it reads false when unset instead of null.
             */
            private boolean showName;
            private String showTitle;
            private String title;

            public String getDisplayType() {
                return displayType;
            }

            public void setDisplayType(String displayType) {
                this.displayType = displayType;
            }

            public String getModuleEntranceId() {
                return moduleEntranceId;
            }

            public void setModuleEntranceId(String moduleEntranceId) {
                this.moduleEntranceId = moduleEntranceId;
            }

            public boolean isShowName() {
                return showName;
            }

            public void setShowName(boolean showName) {
                this.showName = showName;
            }

            public String getShowTitle() {
                return showTitle;
            }

            public void setShowTitle(String showTitle) {
                this.showTitle = showTitle;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * One game entry. isHot and sortWeight are strings, so sorting or testing them needs the
     * caller to parse them; Integer.parseInt throws on null or non-numeric text.
     */
    public static class GamesBean implements Serializable {

        private String gameAlias;
        private String icon;
        private String id;
        private String isHot;
        private String name;
        private String sortWeight;

        public String getGameAlias() {
            return gameAlias;
        }

        public void setGameAlias(String gameAlias) {
            this.gameAlias = gameAlias;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsHot() {
            return isHot;
        }

        public void setIsHot(String isHot) {
            this.isHot = isHot;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSortWeight() {
            return sortWeight;
        }

        public void setSortWeight(String sortWeight) {
            this.sortWeight = sortWeight;
        }
    }

    /**
     * One relation record with its own id, plus entranceId and guideId as plain strings; nothing
     * in this class resolves them against the entrance or module objects.
     */
    public static class ModuleEntranceRelationsBean implements Serializable {

        private String describe;
        private String entranceId;
        private String guideId;
        private String hotText;
        private String icon;
        private String id;
        private String name;
        /**
         * weight is text, so comparing two weights as strings puts "10" before "9"; parse them
         * first to get numeric order.
         */
        private String weight;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getEntranceId() {
            return entranceId;
        }

        public void setEntranceId(String entranceId) {
            this.entranceId = entranceId;
        }

        public String getGuideId() {
            return guideId;
        }

        public void setGuideId(String guideId) {
            this.guideId = guideId;
        }

        public String getHotText() {
            return hotText;
        }

        public void setHotText(String hotText) {
            this.hotText = hotText;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * Module item with the widest field set in this file; unlike the other nested types it
     * declares Cloneable, which the clone method below relies on.
     */
    public static class ModuleDetailBean implements Cloneable{

        private String describe;
        private String entranceId;
        private String flag;
        private String game;
        private String gameId;
        private String hotText;
        private String icon;
        private String id;
        private String isNew;
        private String name;
        private String nativeView;
        /**
         * The only field typed Object, so callers must check its runtime type before casting.
         */
        private Object nativeViewIOS;
        private String nextTemplet;
        private String paramId;
        private String paramTitle;
        private String plugId;
        private String plugName;
        private String plugType;
        private String showInCommunity;
        /**
         * showorder and weight are both strings; which of them orders items is left to callers.
         */
        private String showorder;
        private String toolId;
        private String webUrl;
        private String weight;

        /**
         * Object.clone makes a shallow field-by-field copy. The String fields are immutable, so
         * changing one on the copy through a setter leaves the source untouched, but nativeViewIOS
         * points to the same object in both. The covariant return type spares callers a cast.
         */
        @Override
        public ModuleDetailBean clone() {
            ModuleDetailBean clone = null;
            try {
                clone = (ModuleDetailBean)super.clone();
            } catch (CloneNotSupportedException e) {
                // Cannot be reached while the class implements Cloneable; if it were, the
                // exception would only be printed and null returned.
                System.out.println(e.toString());
            }
            return clone;
        }

        public String getDescribe() {
            return describe;
        }

        /**
         * Setters store the given reference as is, with no null or format checks, like every
         * setter in this file.
         */
        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getEntranceId() {
            return entranceId;
        }

        public void setEntranceId(String entranceId) {
            this.entranceId = entranceId;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getGame() {
            return game;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getHotText() {
            return hotText;
        }

        public void setHotText(String hotText) {
            this.hotText = hotText;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsNew() {
            return isNew;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNativeView() {
            return nativeView;
        }

        public void setNativeView(String nativeView) {
            this.nativeView = nativeView;
        }

        public Object getNativeViewIOS() {
            return nativeViewIOS;
        }

        public void setNativeViewIOS(Object nativeViewIOS) {
            this.nativeViewIOS = nativeViewIOS;
        }

        public String getNextTemplet() {
            return nextTemplet;
        }

        public void setNextTemplet(String nextTemplet) {
            this.nextTemplet = nextTemplet;
        }

        public String getParamId() {
            return paramId;
        }

        public void setParamId(String paramId) {
            this.paramId = paramId;
        }

        public String getParamTitle() {
            return paramTitle;
        }

        public void setParamTitle(String paramTitle) {
            this.paramTitle = paramTitle;
        }

        public String getPlugId() {
            return plugId;
        }

        public void setPlugId(String plugId) {
            this.plugId = plugId;
        }

        public String getPlugName() {
            return plugName;
        }

        public void setPlugName(String plugName) {
            this.plugName = plugName;
        }

        public String getPlugType() {
            return plugType;
        }

        public void setPlugType(String plugType) {
            this.plugType = plugType;
        }

        public String getShowInCommunity() {
            return showInCommunity;
        }

        public void setShowInCommunity(String showInCommunity) {
            this.showInCommunity = showInCommunity;
        }

        /**
         * Named to match the field's lower-case spelling, so by the JavaBeans convention the
         * property is showorder; renaming either the field or the accessor changes that name.
         */
        public String getShoworder() {
            return showorder;
        }

        public void setShoworder(String showorder) {
            this.showorder = showorder;
        }

        public String getToolId() {
            return toolId;
        }

        public void setToolId(String toolId) {
            this.toolId = toolId;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }


}
