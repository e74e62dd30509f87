/*
 * Static values read by the old screens: folder paths under the app's internal files directory,
 * one shared image option set, and season numbers. ROOT_PATH is computed when the class loads from
 * BaseApplication.appContext, so the application context must be set before anything touches this
 * class.
 */
package com.evvenix.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelrodex.base.BaseApplication;

/**
 * Folders, image options and season values shared by the old screens.
 */
public class PathConfig {

    public static final String ROOT_PATH = BaseApplication.appContext.getFilesDir().getPath() + "/";
    /**
     * These are only path strings; nothing here creates the folders, so code that writes to them
     * must call mkdirs first.
     */
    public static final String PIC_DIR = ROOT_PATH + "pic/", TEMP_PATH = ROOT_PATH + "temp/",
            CAMERA_PHOTO_PATH = ROOT_PATH + "camera/", shareDir = ROOT_PATH + "share/",
            WALLPAPER_DIR = ROOT_PATH + "wallpaper/";
    public static final int CURRENT_SEASON = 6;
    /**
     * Caches in memory and on disk but sets no loading or failure image.
     */
    public static final DisplayImageOptions DEFAULT_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    /**
     * Every one of these names aliases the single DEFAULT_IMAGE_OPTIONS object, so none of them
     * shows a placeholder, whatever the name says.
     */
    public static final DisplayImageOptions DISPLAY_OPTIONS = DEFAULT_IMAGE_OPTIONS, EQUIP_IMAGE_OPTIONS = DEFAULT_IMAGE_OPTIONS,
            HERO_IMAGE_OPTIONS = DEFAULT_IMAGE_OPTIONS, avatarOptions = DEFAULT_IMAGE_OPTIONS,
            equipmentImageOptions = DEFAULT_IMAGE_OPTIONS, summonerImageOptions = DEFAULT_IMAGE_OPTIONS,
            EQUIPMENT_ICON = DEFAULT_IMAGE_OPTIONS, HERO_ICON = DEFAULT_IMAGE_OPTIONS, SKILL_ICON = DEFAULT_IMAGE_OPTIONS,
            PLACEHOLDER_IMAGE = DEFAULT_IMAGE_OPTIONS, equipPlaceholder = DEFAULT_IMAGE_OPTIONS,
            skillPlaceholder = DEFAULT_IMAGE_OPTIONS, spellPlaceholder = DEFAULT_IMAGE_OPTIONS,
            heroImagePlaceholder = DEFAULT_IMAGE_OPTIONS, defaultEquipImg = DEFAULT_IMAGE_OPTIONS,
            defaultHeroImg = DEFAULT_IMAGE_OPTIONS, defaultSkillImg = DEFAULT_IMAGE_OPTIONS,
            defaultSpellImg = DEFAULT_IMAGE_OPTIONS;
    /**
     * Mutable globals: season and currentSeason start at CURRENT_SEASON. versionCode starts at 0
     * and currentChatUserId at null until some code assigns them.
     */
    public static int season = CURRENT_SEASON, currentSeason = CURRENT_SEASON, versionCode;
    public static String currentChatUserId;
}
