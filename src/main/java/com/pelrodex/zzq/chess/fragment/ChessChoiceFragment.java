/*
 * Lets the user pick one chess piece and returns it to the calling Activity. Race or occupation
 * ids from the arguments are put on the presenter so the list can open already filtered. The
 * adapter is chosen by game alias, and tapping a piece's star view sets RESULT_OK with chess_id
 * and param_level extras, then finishes the Activity. After a load, each preset id is consumed
 * once and its tab is relabeled with filter_name.
 */
package com.pelrodex.zzq.chess.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.adapter.BaseChessListAdapter;
import com.pelrodex.zzq.chess.adapter.BaseChoiceAdapter;
import com.pelrodex.zzq.chess.adapter.KingChessChoiceAdapter;
import com.pelrodex.zzq.chess.adapter.LolChessChoiceAdapter;
import com.pelrodex.zzq.chess.adapter.MobileChoiceAdapter;
import com.pelrodex.zzq.chess.adapter.PCChoiceAdapter;

/**
 * 棋子选择界面
 */
public class ChessChoiceFragment extends BaseChessListFragment {
    private BaseChoiceAdapter choiceAdapter;
    private View.OnClickListener resultClickListener;
    private String filterName;

    /**
     * Empty or missing ids leave the presenter unchanged. filterName is used as the label text for
     * whichever of the two ids was given.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String raceId = bundle.getString("race_id");
        String occupationId = bundle.getString("occupation_id");

        // 根据传入ID自动筛选
        filterName = bundle.getString("filter_name");
        if (!TextUtils.isEmpty(raceId)) {
            presenter.setRaceId(raceId);
        }
        if (!TextUtils.isEmpty(occupationId)) {
            presenter.setOccupationId(occupationId);
        }
    }

    private void initResultListener() {
        // Both tags are cast to String, so the adapter's views must carry String values under
        // tag_first and tag_second.
        resultClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击棋子，携带结果关闭当前页面
                String chessId = (String) v.getTag(R.id.tag_first);
                String paramLevel = (String) v.getTag(R.id.tag_second);
                Intent intent = new Intent();
                intent.putExtra("chess_id", chessId);
                intent.putExtra("param_level", paramLevel);
                // context is used as the Activity that receives the result and is then finished.
                context.setResult(Activity.RESULT_OK, intent);
                ActivityUtil.finishActivity(context);
            }
        };
    }

    @Override
    public BaseChessListAdapter createAdapter() {
        // "autochess", "dotaac" and "lolchess" get their own adapters; any other alias, null
        // included, falls through to KingChessChoiceAdapter.
        if ("autochess".equals(presenter.getGameAlias())) {
            choiceAdapter = new MobileChoiceAdapter(context);
        } else if ("dotaac".equals(presenter.getGameAlias())) {
            choiceAdapter = new PCChoiceAdapter(context);
        } else if ("lolchess".equals(presenter.getGameAlias())) {
            choiceAdapter = new LolChessChoiceAdapter(context);
        } else {
            choiceAdapter = new KingChessChoiceAdapter(context);
        }
        choiceAdapter.setGameType(presenter.getGameAlias());
        // resultClickListener is already set here because onCreate builds it before onViewCreated
        // calls this method.
        choiceAdapter.setStarClickListener(resultClickListener);
        return choiceAdapter;
    }

    @Override
    protected void onDataLoaded(boolean isSuccess) {
        // The auto-filter below runs on failed loads too, since isSuccess is not checked.
        super.onDataLoaded(isSuccess);
        boolean hasAuto = false;
        if (!TextUtils.isEmpty(presenter.getRaceId())) {
            // 自动筛选
            presenter.setRaceId(null);
            if (presenter.getRaceList() == null || presenter.getRaceList().isEmpty()) {
                ToastUtil.showToast("自动筛选失败，请手动选择");
                // Returning here also skips the occupation check, although the race id has already
                // been cleared.
                return;
            }
            setRaceLabel(filterName);
            hasAuto = true;
        }
        if (!TextUtils.isEmpty(presenter.getOccupationId())) {
            // 自动筛选
            presenter.setOccupationId(null);
            if (presenter.getOccupationList() == null || presenter.getOccupationList().isEmpty()) {
                ToastUtil.showToast("自动筛选失败，请手动选择");
                return;
            }
            // When both ids were passed, both tab labels show the same filterName.
            setRoleLabel(filterName);
            hasAuto = true;
        }
        if (hasAuto) {
            ToastUtil.showToast("已为你自动筛选");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is built after super.onCreate, where the presenter is first used, and
        // before onViewCreated creates the adapter that receives it.
        initResultListener();
        readArguments();
    }
}
