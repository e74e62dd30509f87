/*
 * Handles a successful chess-list response for KingBoardActivity. It dismisses the loading dialog,
 * places each returned chess on the board slot named by the matching ChessIndexBean along with
 * that bean's star, rebuilds the activity's chessBeans list and refreshes the view. When the data
 * is null or empty, it shows the load error instead.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.entity.ChessIndexBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class BoardLoadConsumer implements Consumer<Result<List<ChessDetailBean>>> {
    final KingBoardActivity activity;
    final List indexList;

    BoardLoadConsumer(KingBoardActivity activity, List list) {
        this.activity = activity;
        this.indexList = list;
    }

    @Override
    public void accept(Result<List<ChessDetailBean>> result) throws Exception {
        activity.loadingDialog.dismiss();
        if (result.getData() != null && result.getData().size() > 0) {
            List<ChessDetailBean> chessBeans = result.getData();
            activity.chessBeans.clear();
            for (int i = 0; i < chessBeans.size(); i++) {
                ChessDetailBean dataBean = chessBeans.get(i);
                // indexList is parallel to the response: entry i gives the slot and star for chess
                // i. For example, an entry with index 5 and star 2 puts chess 0 into boardBeans[5]
                // at two stars. indexList must be at least as long as the data.
                activity.boardBeans.get(((ChessIndexBean) indexList.get(i)).getIndex()).setChessDetailBean(chessBeans.get(i));
                activity.boardBeans.get(((ChessIndexBean) indexList.get(i)).getIndex()).setStar(((ChessIndexBean) indexList.get(i)).getStar());
                dataBean.setStar(((ChessIndexBean) indexList.get(i)).getStar());
                activity.chessBeans.add(dataBean);
            }
            activity.refreshAll();
        } else {
            activity.showLoadError();
        }
    }
}
