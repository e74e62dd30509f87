package com.evvenix.lol.support.lib.chatwidget;

/** One cell of the face panel: a drawable and the bracket text it stands for. */
public class ChatFace {
    private final int resId;
    private final String character;

    public ChatFace(int resId, String character) {
        this.resId = resId;
        this.character = character;
    }

    public int getId() {
        return resId;
    }

    public int getResId() {
        return resId;
    }

    public String getCharacter() {
        return character;
    }

    public String getFaceName() {
        return character;
    }
}
