/*
 * Has getters only, so id, name and pic hold whatever deserialisation put there, or null.
 */
package com.pelrodex.zzq.entity;

import java.io.Serializable;

/**
 * 棋子筛选项（品质、种族、职业）：服务端下发的 id、名称和图标。
 */
public class ChessFilterInfo implements Serializable {
    private String id;
    private String name;
    private String pic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
