/*
 * Serializable feedback type: an id, a name and a prompt, all strings read through getters.
 */
package com.pelrodex.user.setting.entity;

import java.io.Serializable;

public class FeedBackTypeBean implements Serializable {
    private String id;
    private String name;
    private String prompt;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrompt() {
        return prompt;
    }
}
