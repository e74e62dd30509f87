package com.evvenix.module.guess.bean;

import java.io.Serializable;

/** A guess (quiz) as handed to the guess screens: the id of the match it is about. */
public class GuessInfo implements Serializable {
    private String related_id;

    public String getRelated_id() {
        return related_id;
    }
}
