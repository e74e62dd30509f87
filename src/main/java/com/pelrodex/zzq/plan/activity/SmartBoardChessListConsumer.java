/*
 * Fills the smart board from a chess-detail response. The i-th returned piece goes into the board
 * slot named by the i-th ChessIndexBean and takes that bean's star. chessList is cleared and
 * rebuilt from the returned pieces. A null or empty response opens the load-failure dialog
 * instead.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.entity.ChessIndexBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class SmartBoardChessListConsumer implements Consumer<Result<List<ChessDetailBean>>> {
    final SmartBoardActivity activity;
    final List chessIndexes;

    SmartBoardChessListConsumer(SmartBoardActivity activity, List chessIndexes) {
        this.activity = activity;
        this.chessIndexes = chessIndexes;
    }

    @Override
    public void accept(Result<List<ChessDetailBean>> listResult) throws Exception {
        // The loading dialog is closed before the data check so that both outcomes dismiss it.
        activity.loadingDialog.dismiss();
        if (listResult.getData() != null && listResult.getData().size() > 0) {
            List<ChessDetailBean> beanList = listResult.getData();
            activity.chessList.clear();
            // Pieces are matched to chessIndexes by position, so chessIndexes needs at least as
            // many entries as there are returned pieces. For example, if chessIndexes[0] has index
            // 5 and star "2", the first piece goes into slot 5 with star "2".
            for (int i = 0; i < beanList.size(); i++) {
                ChessDetailBean bean = beanList.get(i);
                activity.boardBeans.get(((ChessIndexBean) chessIndexes.get(i)).getIndex()).setChessDetailBean(beanList.get(i));
                activity.boardBeans.get(((ChessIndexBean) chessIndexes.get(i)).getIndex()).setStar(((ChessIndexBean) chessIndexes.get(i)).getStar());
                bean.setStar(((ChessIndexBean) chessIndexes.get(i)).getStar());
                activity.chessList.add(bean);
            }
            activity.refreshBoard();
        } else {
            activity.showLoadFailedDialog();
        }
    }
}
