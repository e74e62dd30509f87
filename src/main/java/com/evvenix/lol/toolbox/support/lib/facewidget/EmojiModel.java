package com.evvenix.lol.toolbox.support.lib.facewidget;

/**
 * One emoji set; its files are under assets/emoji/<dirname>/.
 */
public class EmojiModel {
    private String dirname;

    public String getDirname() {
        return dirname;
    }
}
