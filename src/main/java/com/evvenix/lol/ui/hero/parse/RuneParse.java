/*
 * Loads three rune tables from JSON files in the app's local data once into static lists and
 * answers lookups over them. The tables chain together: a series (CornerstoneRune) owns grooves
 * whose runeSeriesId matches its id, and each groove owns rune data whose runeGrooveId matches the
 * groove id. Every lookup first calls initRuneDataFromAsset, so callers need no set-up call and
 * the first lookup pays the parsing cost.
 */
package com.evvenix.lol.ui.hero.parse;

import com.evvenix.AppContext;
import com.evvenix.lol.config.LolDataHelper;
import com.evvenix.lol.ui.rune.beans.CornerstoneRune;
import com.evvenix.lol.ui.rune.beans.RuneData;
import com.evvenix.lol.ui.rune.beans.RuneGroove;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RuneParse {


    private static List<CornerstoneRune> mSeries;
    private static List<RuneGroove> mKeyStone;
    private static List<RuneData> mRuneDates;

    public static void initRuneDataFromAsset() {
        // Parsing runs again if any of the three lists is still null, and then all three files are
        // re-read and re-parsed.
        if (mSeries == null || mKeyStone == null || mRuneDates == null) {
            try {
                Gson gson = new Gson();
                String series = LolDataHelper.getTextFromLocal(AppContext.getInstance().getApp(), "rune/tbl_s8_talents_series.json");
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // CornerstoneRune objects instead of generic maps.
                mSeries = gson.fromJson(series, new TypeToken<List<CornerstoneRune>>() {
                }.getType());
                String keyStone = LolDataHelper.getTextFromLocal(AppContext.getInstance().getApp(), "rune/tbl_s8_talents_groove.json");
                mKeyStone = gson.fromJson(keyStone, new TypeToken<List<RuneGroove>>() {
                }.getType());
                String runeData = LolDataHelper.getTextFromLocal(AppContext.getInstance().getApp(), "rune/tbl_s8_talents_data.json");
                mRuneDates = gson.fromJson(runeData, new TypeToken<List<RuneData>>() {
                }.getType());
            } catch (Exception e) {
                // A failure is only logged, and lists assigned before it keep their values.
                e.printStackTrace();
            }
        }
    }

    public static CornerstoneRune getSeriesById(int id) {
        initRuneDataFromAsset();
        // Linear scan where the first matching id wins, and null means no series has that id.
        for (CornerstoneRune dates : mSeries) {
            if (dates.getId() == id) {
                return dates;
            }
        }
        return null;
    }

    /**
     * Same scan as getSeriesById, but it matches the series' OP.GG runes id instead.
     */
    public static CornerstoneRune getSeriesByOpggId(int opggId) {
        initRuneDataFromAsset();
        for (CornerstoneRune dates : mSeries) {
            if (dates.getOpGgRunesId() == opggId) {
                return dates;
            }
        }
        return null;
    }

    public static List<RuneGroove> findKeyStonesBySeriesId(int id) {
        initRuneDataFromAsset();
        // A fresh list is returned every call, empty when nothing matches, in table order.
        List<RuneGroove> keyStones = new ArrayList<>();
        for (RuneGroove groove : mKeyStone) {
            if (groove.getRuneSeriesId() == id) {
                keyStones.add(groove);
            }
        }
        return keyStones;
    }

    public static List<RuneData> findRuneDataByKeyStoneId(int id) {
        initRuneDataFromAsset();
        // Collects the rune data rows of one groove, keeping file order, and is empty when none
        // match.
        List<RuneData> runeDatas = new ArrayList<>();
        for (RuneData data : mRuneDates) {
            if (data.getRuneGrooveId() == id) {
                runeDatas.add(data);
            }
        }
        return runeDatas;
    }


}
