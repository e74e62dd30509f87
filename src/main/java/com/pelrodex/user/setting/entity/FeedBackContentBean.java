/*
 * Serializable feedback item with id, name and prompt strings plus a script name and script URL;
 * it repeats FeedBackTypeBean's three fields but does not extend it.
 */
package com.pelrodex.user.setting.entity;

import java.io.Serializable;

public class FeedBackContentBean implements Serializable {
    private String id;
    private String name;
    private String prompt;
    private String script_name;
    private String script_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getScript_name() {
        return script_name;
    }

    public String getScript_url() {
        return script_url;
    }
}
