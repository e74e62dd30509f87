/*
 * Implements IZzqService by returning the ChessCommentActivity class object; ZzqComponent
 * registers an instance of this class.
 */
package com.pelrodex.zzq.component;

import com.pelrodex.router.component.IZzqService;
import com.pelrodex.zzq.chess.activity.ChessCommentActivity;

public class ZzqService implements IZzqService{
    @Override
    public Class getChessCommentsClass() {
        return ChessCommentActivity.class;
    }
}
