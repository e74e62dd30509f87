/*
 * Holds the quality, race and occupation filter lists and the full piece list for one game alias,
 * loads them over the network, and narrows the full list into a filtered list from the selected
 * filter positions. Each request runs on the io scheduler, delivers on the Android main thread,
 * and is added to the inherited disposables. Callers set indexes or ids, call updateIndexes to
 * turn stored race and occupation ids into positions, then call applyFilter. The outcome reaches
 * the screen through the ChessResultListener as a has-data flag, and the rows through
 * getFilteredList.
 */
package com.pelrodex.zzq.chess.control;

import android.text.TextUtils;

import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.entity.ChessFilterInfo;
import com.pelrodex.zzq.helper.DisposablePresenter;
import com.pelrodex.zzq.net.ZzqNetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChessListPresenter extends DisposablePresenter {
    /**
     * Filter choices; the matchers treat position 0 as no filter, so the entry at position 0 never
     * narrows the list.
     */
    List<ChessFilterInfo> qualityList;
    List<ChessFilterInfo> raceList;
    List<ChessFilterInfo> occupationList;
    /**
     * Full piece list that applyFilter reads; null means nothing has been loaded, and applyFilter
     * then reports no data.
     */
    List<ChessDetailBean> allDetails;
    private List<ChessDetailBean> filteredList;
    private String gameAlias;
    ChessResultListener resultListener;
    private int tab;
    /**
     * Selected position in qualityList; quality has no id field here, so this index is the only
     * way to choose it.
     */
    private int qualityIndex;
    /**
     * Id kept so updateIndexes can find its position once raceList is filled.
     */
    private String raceId;
    private int raceIndex;
    private String occupationId;
    private int occupationIndex;
    /**
     * False until the first applyFilter call.
     */
    private boolean initialized;

    /**
     * Static forwarder to loadFilters, for code that holds only a presenter reference.
     */
    static void access$4000(ChessListPresenter presenter, boolean reset) {
        presenter.loadFilters(reset);
    }

    /**
     * Fetches filters for gameAlias with false as the second argument; success and error go to
     * consumers built with this presenter and the reset flag.
     */
    final void loadFilters(final boolean reset) {
        disposables.add(ZzqNetHelper.INSTANCE.getChessFilter(gameAlias, false).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new ChessFilterLoadSuccessConsumer(this, reset),
                new ChessFilterLoadErrorConsumer(this, reset)
        ));
    }

    /**
     * Passes when no quality filter is selected: a null list, an index of 0 or below, an index
     * past the end, a null entry or an entry with an empty id all match. Otherwise the detail's
     * quality_id must equal the entry id; e.g. with ids a, b, c and index 2 only quality_id c
     * passes, and a detail with no quality_id fails.
     */
    private boolean matchesQuality(ChessDetailBean detail) {
        if (qualityList == null || qualityIndex <= 0) {
            return true;
        }
        if (qualityIndex >= qualityList.size()) {
            return true;
        }
        ChessFilterInfo filterInfo = qualityList.get(qualityIndex);
        if (filterInfo == null) {
            return true;
        }
        String compareValue = filterInfo.getId();
        if (TextUtils.isEmpty(compareValue)) {
            return true;
        }
        String quality = detail.getQuality_id();
        if (TextUtils.isEmpty(quality)) {
            return false;
        }
        if (compareValue.equals(quality)) {
            return true;
        }
        return false;
    }

    static void access$4300(ChessListPresenter presenter, boolean reset) {
        presenter.loadChessList(reset);
    }

    /**
     * Same request shape as reloadChessList, but passes false and hands results to the reset-aware
     * consumers.
     */
    final void loadChessList(final boolean reset) {
        Map<String, String> params = new HashMap<>();
        params.put("params[game_alias]", gameAlias);
        disposables.add(ZzqNetHelper.INSTANCE.getChessList(params, false).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new ChessDetailLoadSuccessConsumer(this, reset),
                new ChessDetailLoadErrorConsumer(this, reset))
        );
    }

    /**
     * Same no-filter rules as matchesQuality, but a detail can carry several races: it passes if
     * any non-null race has the selected id, and fails when its race list is null or empty.
     */
    private boolean matchesRace(ChessDetailBean detail) {
        if (raceList == null || raceIndex <= 0) {
            return true;
        }
        if (raceIndex >= raceList.size()) {
            return true;
        }
        ChessFilterInfo filterInfo = raceList.get(raceIndex);
        if (filterInfo == null) {
            return true;
        }
        String compareValue = filterInfo.getId();
        if (TextUtils.isEmpty(compareValue)) {
            return true;
        }
        List<ChessFilterInfo> race = detail.getRace();
        if (race == null || race.isEmpty()) {
            return false;
        }
        for (ChessFilterInfo info : race) {
            if (info == null) {
                continue;
            }
            if (compareValue.equals(info.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of matchesRace over the occupation list and selection.
     */
    private boolean matchesOccupation(ChessDetailBean detail) {
        if (occupationList == null || occupationIndex <= 0) {
            return true;
        }
        if (occupationIndex >= occupationList.size()) {
            return true;
        }
        ChessFilterInfo filterInfo = occupationList.get(occupationIndex);
        if (filterInfo == null) {
            return true;
        }
        String compareValue = filterInfo.getId();
        if (TextUtils.isEmpty(compareValue)) {
            return true;
        }
        List<ChessFilterInfo> occupation = detail.getOccupation();
        if (occupation == null || occupation.isEmpty()) {
            return false;
        }
        for (ChessFilterInfo info : occupation) {
            if (info == null) {
                continue;
            }
            if (compareValue.equals(info.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns stored raceId and occupationId into positions in their lists; the first entry with an
     * equal id wins. If the id is empty, the list is missing or empty, or no entry matches, the
     * old index stays. Call after the lists are filled and before applyFilter.
     */
    final void updateIndexes() {
        if (!TextUtils.isEmpty(raceId)) {
            if (raceList != null && !raceList.isEmpty()) {
                for (int i = 0; i < raceList.size(); i++) {
                    ChessFilterInfo filterInfo = raceList.get(i);
                    if (filterInfo == null) {
                        continue;
                    }
                    if (raceId.equals(filterInfo.getId())) {
                        raceIndex = i;
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(occupationId)) {
            if (occupationList != null && !occupationList.isEmpty()) {
                for (int i = 0; i < occupationList.size(); i++) {
                    ChessFilterInfo filterInfo = occupationList.get(i);
                    if (filterInfo == null) {
                        continue;
                    }
                    if (occupationId.equals(filterInfo.getId())) {
                        occupationIndex = i;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns one of the three filter lists by flag, or null for any other value.
     */
    public List<ChessFilterInfo> getFilterList(int flag) {
        switch (flag) {
            case 10001:
                return qualityList;
            case 10002:
                return raceList;
            case 10003:
                return occupationList;
        }
        return null;
    }

    public void setResultListener(ChessResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * An empty or null alias falls back to lolchess, so later requests do not send an empty alias.
     */
    public void setGameAlias(String alias) {
        gameAlias = alias;
        if (TextUtils.isEmpty(gameAlias)) {
            gameAlias = "lolchess";
        }
    }

    public void applyFilter() {
        // The first call only marks the presenter as ready.
        if (!initialized) {
            initialized = true;
            return;
        }
        // The same list object is cleared and refilled, so a reference obtained earlier from
        // getFilteredList sees each new result.
        if (filteredList == null) {
            filteredList = new ArrayList<>();
        } else {
            filteredList.clear();
        }
        // No data loaded yet: the filtered list stays empty and no data is reported.
        if (allDetails == null) {
            if (resultListener != null) {
                resultListener.onResult(false);
            }
            return;
        }
        // All three indexes at 0 means no filter, so everything is copied without calling the
        // matchers, null entries included.
        if (qualityIndex == 0 && raceIndex == 0 && occupationIndex == 0) {
            filteredList.addAll(allDetails);
            if (resultListener != null) {
                resultListener.onResult(true);
            }
            return;
        }
        // A detail stays only if it passes all three matchers; null details are dropped.
        for (int i = 0; i < allDetails.size(); i++) {
            ChessDetailBean detail = allDetails.get(i);
            if (detail == null) {
                continue;
            }
            if (!matchesQuality(detail)) {
                continue;
            }
            if (!matchesRace(detail)) {
                continue;
            }
            if (!matchesOccupation(detail)) {
                continue;
            }
            filteredList.add(detail);
        }
        if (resultListener != null) {
            // hasData is true when at least one detail survived the filters.
            boolean noResult = filteredList.isEmpty();
            resultListener.onResult(!noResult);
        }
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setRaceId(String raceId) {
        this.raceId = raceId;
    }

    /**
     * Fetches the full piece list for gameAlias with true as the second argument; results go to
     * consumers built with only this presenter.
     */
    public void reloadChessList() {
        Map<String, String> params = new HashMap<>();
        params.put("params[game_alias]", gameAlias);
        disposables.add(ZzqNetHelper.INSTANCE.getChessList(params, true).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new ChessDetailSuccessConsumer(this),
                new ChessDetailErrorConsumer(this))
        );
    }

    public void setQualityIndex(int index) {
        this.qualityIndex = index;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public int getTab() {
        return tab;
    }

    public void setRaceIndex(int index) {
        this.raceIndex = index;
    }

    public List<ChessDetailBean> getFilteredList() {
        return filteredList;
    }

    public void setOccupationIndex(int index) {
        this.occupationIndex = index;
    }

    /**
     * Filter counterpart of reloadChessList, passing true where loadFilters passes false.
     */
    public void reloadFilters() {
        disposables.add(ZzqNetHelper.INSTANCE.getChessFilter(gameAlias, true).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new ChessFilterSuccessConsumer(this),
                new ChessFilterErrorConsumer(this)
        ));
    }

    public String getGameAlias() {
        // Reports lolchess when no alias is set, matching setGameAlias even if that setter was
        // never called.
        return TextUtils.isEmpty(gameAlias)?"lolchess":gameAlias;
    }

    public List<ChessFilterInfo> getQualityList() {
        return qualityList;
    }

    public int getQualityIndex() {
        return qualityIndex;
    }

    public String getRaceId() {
        return raceId;
    }

    public List<ChessFilterInfo> getRaceList() {
        return raceList;
    }

    public int getRaceIndex() {
        return raceIndex;
    }

    public String getOccupationId() {
        return occupationId;
    }

    public List<ChessFilterInfo> getOccupationList() {
        return occupationList;
    }

    public int getOccupationIndex() {
        return occupationIndex;
    }
}
