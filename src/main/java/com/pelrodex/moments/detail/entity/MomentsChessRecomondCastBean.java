/*
 * Lineup item with an id, name, score and a list of featured pieces, all read only through
 * getters. PerferPiece adds nothing to PieceIdsDetail, so a featured piece carries the same id,
 * picture and quality color as any other piece. The score stays a string as received.
 */
package com.pelrodex.moments.detail.entity;

import java.util.List;

/**
 * 发动态时可附带的云顶阵容（autochess.pieceplanlist 的一项，接口字段原名）
 */
public class MomentsChessRecomondCastBean {
    private String id;
    private String name;
    private String score;
    private List<PerferPiece> perfer_piece;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public List<PerferPiece> getPerfer_piece() {
        return perfer_piece;
    }

    /** 阵容里的棋子 */
    public static class PieceIdsDetail {
        private String id;
        private String cartoon_pic;
        private String quality_color;

        public String getId() {
            return id;
        }

        public String getCartoon_pic() {
            return cartoon_pic;
        }

        public String getQuality_color() {
            return quality_color;
        }
    }

    /** 阵容的核心棋子 */
    public static class PerferPiece extends PieceIdsDetail {
    }
}
