package com.evvenix.lol.toolbox.support.lib.chatwidget;

/** One emoji read from the emoji asset lists: drawable id, bracket text, file name and asset path. */
public class ChatEmoji {
    private int id;
    private String character;
    private String faceName;
    private String aseetPath;

    public void setId(int id) {
        this.id = id;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public void setAseetPath(String aseetPath) {
        this.aseetPath = aseetPath;
    }
}
