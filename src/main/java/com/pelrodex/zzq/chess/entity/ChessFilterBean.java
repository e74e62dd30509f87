/*
 * Serializable holder for the three filter lists, using the same ChessFilterInfo type the
 * presenter's quality, race and occupation lists hold.
 */
package com.pelrodex.zzq.chess.entity;

import com.pelrodex.zzq.entity.ChessFilterInfo;

import java.io.Serializable;
import java.util.List;

public class ChessFilterBean implements Serializable {
    private List<ChessFilterInfo> occupation;
    private List<ChessFilterInfo> quality;
    private List<ChessFilterInfo> race;

    /**
     * Returns the stored list itself, so changes to it change this bean.
     */
    public List<ChessFilterInfo> getOccupation() {
        return occupation;
    }

    public List<ChessFilterInfo> getQuality() {
        return quality;
    }

    public List<ChessFilterInfo> getRace() {
        return race;
    }
}
