/*
 * Fills the board from a loaded chess list: each returned chess is paired by order with the
 * ChessIndexBean list given at construction, which supplies its board cell and star.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.entity.ChessIndexBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class LolBoardChessLoadConsumer implements Consumer<Result<List<ChessDetailBean>>> {

    final LolBoardActivity activity;
    final List list;

    LolBoardChessLoadConsumer(LolBoardActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void accept(Result<List<ChessDetailBean>> bean) throws Exception {
        // A null or empty result shows the no-chess state and leaves the board and selection
        // untouched.
        if (bean.getData() != null && bean.getData().size() > 0) {
            List<ChessDetailBean> chessDetailBeanList = bean.getData();
            // selectedChesses is rebuilt from scratch, ending with the loaded chesses in result
            // order.
            activity.selectedChesses.clear();
            for (int i = 0; i < chessDetailBeanList.size(); i++) {
                ChessDetailBean chess = chessDetailBeanList.get(i);
                // Result entry i pairs with list entry i, so list needs at least as many entries;
                // e.g. an entry with index 7 and star "2" puts that chess in cell 7 at star "2".
                activity.boardBeans.get(((ChessIndexBean)list.get(i)).getIndex()).setChessDetailBean(chessDetailBeanList.get(i));
                activity.boardBeans.get(((ChessIndexBean)list.get(i)).getIndex()).setStar(((ChessIndexBean)list.get(i)).getStar());
                chess.setStar(((ChessIndexBean)list.get(i)).getStar());
                activity.selectedChesses.add(chess);
            }
            // Recommendations load only after the board and selection are filled.
            activity.loadRecommendPlans();
        } else {
            //方案无效
            activity.showNoChessState();
        }
    }
}
