/*
 * Holds the name, folder name and the emoji and page counts of one emoji set, filled through
 * setters; only the name and the folder can be read back.
 */
package com.evvenix.lol.toolbox.support.lib.facewidget;

/**
 * One emoji set; its files are under assets/emoji/<dirname>/.
 */
public class EmojiModel {
    private String name;
    private String dirname;
    /**
     * Number of emojis in the set and number of pages they fill.
     */
    private int emoji_num;
    private int page_num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDirname(String dirname) {
        this.dirname = dirname;
    }

    public void setEmoji_num(int emoji_num) {
        this.emoji_num = emoji_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public String getDirname() {
        return dirname;
    }
}
