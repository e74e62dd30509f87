/*
 * Holds a module-template response as plain data. The data is a list of module details, a list of
 * games, entrances split into discover and home-page lists, and a list of entrance relations.
 * Every nested class is static and Serializable and has only getters and setters, except
 * ModuleDetailBean, which adds a shallow clone. None of the classes declares serialVersionUID, so
 * the JVM derives one from each class's shape. Adding or removing a member therefore changes it,
 * and copies serialized before the change fail to load.
 */
package com.pelrodex.common.entity;

import com.pelrodex.base.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Each field stays null until set. Getters return the stored list itself rather than a copy, so
 * changes made through a returned list show up in the bean.
 */
public class GameTemplateBean extends BaseBean implements Serializable {

    /**
     * Module detail entries. ModuleDetailBean.clone copies a single entry, not the whole list.
     */
    private List<ModuleDetailBean> data;
    private List<GamesBean> games;
    /**
     * A single object that holds two entrance lists, not a list itself.
     */
    private ModuleEntranceBean moduleEntrance;
    /**
     * Relation entries kept alongside moduleEntrance. No code here links them by entranceId or id;
     * any matching is left to callers.
     */
    private List<ModuleEntranceRelationsBean> moduleEntranceRelations;

    public List<ModuleDetailBean> getData() {
        return data;
    }

    public List<GamesBean> getGames() {
        return games;
    }

    public ModuleEntranceBean getModuleEntrance() {
        return moduleEntrance;
    }

    public List<ModuleEntranceRelationsBean> getModuleEntranceRelations() {
        return moduleEntranceRelations;
    }

    public void setData(List<ModuleDetailBean> data) {
        this.data = data;
    }

    public void setGames(List<GamesBean> games) {
        this.games = games;
    }

    public void setModuleEntrance(ModuleEntranceBean moduleEntrance) {
        this.moduleEntrance = moduleEntrance;
    }

    public void setModuleEntranceRelations(List<ModuleEntranceRelationsBean> moduleEntranceRelations) {
        this.moduleEntranceRelations = moduleEntranceRelations;
    }

    /**
     * Flat record of about two dozen fields, all Strings except nativeViewIOS. It adds a shallow
     * clone on top of the usual getters and setters.
     */
    public static class ModuleDetailBean implements Cloneable,Serializable {

        /**
         * A shallow copy through Object.clone. The String fields are immutable, so sharing them is
         * harmless, but the copy and the original hold the same nativeViewIOS object.
         */
        @Override
        public ModuleDetailBean clone() {
            ModuleDetailBean clone = null;
            try {
                // The class implements Cloneable, so super.clone succeeds here, and the catch
                // exists only because the checked exception must be handled.
                clone = (ModuleDetailBean) super.clone();
            } catch (CloneNotSupportedException e) {
                System.out.println(e.toString());
            }
            return clone;
        }

        private String customData;
        private String describe;
        /**
         * Held as text. EntranceDetailBean and ModuleEntranceRelationsBean carry similarly named
         * ids, but nothing in this class compares them.
         */
        private String entranceId;
        private String flag;
        private String game;
        private String gameId;
        private String hotText;
        private String icon;
        private String id;
        /**
         * Kept as a String, unlike the boolean showName in EntranceDetailBean, so any true or
         * false reading is up to callers.
         */
        private String isNew;
        private String name;
        private String nativeView;
        /**
         * The only field typed Object. Whatever is stored must itself be Serializable for the bean
         * to serialize, and clone shares it between the copies.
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
         * Stored as text, so ordering by it needs parsing: compared as Strings, "10" sorts before
         * "9".
         */
        private String showorder;
        private String toolId;
        private String webUrl;
        /**
         * Also a String; the same parsing applies before any numeric comparison.
         */
        private String weight;

        public String getCustomData() {
            return customData;
        }

        public String getDescribe() {
            return describe;
        }

        public String getEntranceId() {
            return entranceId;
        }

        public String getFlag() {
            return flag;
        }

        public String getGame() {
            return game;
        }

        public String getGameId() {
            return gameId;
        }

        public String getHotText() {
            return hotText;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getIsNew() {
            return isNew;
        }

        public String getName() {
            return name;
        }

        public String getNativeView() {
            return nativeView;
        }

        public Object getNativeViewIOS() {
            return nativeViewIOS;
        }

        public String getNextTemplet() {
            return nextTemplet;
        }

        public String getParamId() {
            return paramId;
        }

        public String getParamTitle() {
            return paramTitle;
        }

        public String getPlugId() {
            return plugId;
        }

        public String getPlugName() {
            return plugName;
        }

        public String getPlugType() {
            return plugType;
        }

        public String getShowInCommunity() {
            return showInCommunity;
        }

        public String getShoworder() {
            return showorder;
        }

        public String getToolId() {
            return toolId;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getWeight() {
            return weight;
        }

        public void setCustomData(String customData) {
            this.customData = customData;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setEntranceId(String entranceId) {
            this.entranceId = entranceId;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public void setHotText(String hotText) {
            this.hotText = hotText;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNativeView(String nativeView) {
            this.nativeView = nativeView;
        }

        public void setNativeViewIOS(Object nativeViewIOS) {
            this.nativeViewIOS = nativeViewIOS;
        }

        public void setNextTemplet(String nextTemplet) {
            this.nextTemplet = nextTemplet;
        }

        public void setParamId(String paramId) {
            this.paramId = paramId;
        }

        public void setParamTitle(String paramTitle) {
            this.paramTitle = paramTitle;
        }

        public void setPlugId(String plugId) {
            this.plugId = plugId;
        }

        public void setPlugName(String plugName) {
            this.plugName = plugName;
        }

        public void setPlugType(String plugType) {
            this.plugType = plugType;
        }

        public void setShowInCommunity(String showInCommunity) {
            this.showInCommunity = showInCommunity;
        }

        public void setShoworder(String showorder) {
            this.showorder = showorder;
        }

        public void setToolId(String toolId) {
            this.toolId = toolId;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * Flat list entry for one game. Every field is a String and null until set.
     */
    public static class GamesBean implements Serializable {

        private String gameAlias;
        private String icon;
        private String id;
        /**
         * Text rather than boolean, so callers decide which values count as set.
         */
        private String isHot;
        private String name;
        /**
         * A String like ModuleDetailBean.weight; compared as text, "10" sorts before "9".
         */
        private String sortWeight;

        public String getGameAlias() {
            return gameAlias;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getIsHot() {
            return isHot;
        }

        public String getName() {
            return name;
        }

        public String getSortWeight() {
            return sortWeight;
        }

        public void setGameAlias(String gameAlias) {
            this.gameAlias = gameAlias;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsHot(String isHot) {
            this.isHot = isHot;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSortWeight(String sortWeight) {
            this.sortWeight = sortWeight;
        }
    }

    /**
     * Splits entries into two lists of the same EntranceDetailBean type; either list may be null
     * when never set.
     */
    public static class ModuleEntranceBean implements Serializable {

        private List<EntranceDetailBean> discover;
        private List<EntranceDetailBean> homePage;

        public List<EntranceDetailBean> getDiscover() {
            return discover;
        }

        public List<EntranceDetailBean> getHomePage() {
            return homePage;
        }

        public void setDiscover(List<EntranceDetailBean> discover) {
            this.discover = discover;
        }

        public void setHomePage(List<EntranceDetailBean> homePage) {
            this.homePage = homePage;
        }

        /**
         * Describes one entrance. moduleEntranceId is text, and showName is the bean's only
         * primitive field.
         */
        public static class EntranceDetailBean implements Serializable {

            private String displayType;
            private String moduleEntranceId;
            /**
             * Primitive, so it reads false rather than null when never set.
             */
            private boolean showName;
            private String showTitle;
            private String title;

            public String getDisplayType() {
                return displayType;
            }

            public String getModuleEntranceId() {
                return moduleEntranceId;
            }

            public String getShowTitle() {
                return showTitle;
            }

            public String getTitle() {
                return title;
            }

            /**
             * A boolean getter named with is, unlike the get-prefixed String getters around it.
             */
            public boolean isShowName() {
                return showName;
            }

            public void setDisplayType(String displayType) {
                this.displayType = displayType;
            }

            public void setModuleEntranceId(String moduleEntranceId) {
                this.moduleEntranceId = moduleEntranceId;
            }

            public void setShowName(boolean showName) {
                this.showName = showName;
            }

            public void setShowTitle(String showTitle) {
                this.showTitle = showTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Shares describe, entranceId, hotText, icon, id, name and weight with ModuleDetailBean but is
     * a separate class, so one cannot be passed where the other is expected.
     */
    public static class ModuleEntranceRelationsBean implements Serializable {

        private String describe;
        private String entranceId;
        /**
         * The only field here with no counterpart in ModuleDetailBean.
         */
        private String guideId;
        private String hotText;
        private String icon;
        private String id;
        private String name;
        private String weight;

        public String getDescribe() {
            return describe;
        }

        public String getEntranceId() {
            return entranceId;
        }

        public String getGuideId() {
            return guideId;
        }

        public String getHotText() {
            return hotText;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWeight() {
            return weight;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setEntranceId(String entranceId) {
            this.entranceId = entranceId;
        }

        public void setGuideId(String guideId) {
            this.guideId = guideId;
        }

        public void setHotText(String hotText) {
            this.hotText = hotText;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
