/*
 * Zip step that merges the hero list result and the rune result into one HeroAndRuneData, copying
 * each Result's data payload unchanged.
 */
package com.pelrodex.lol.hero.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.entity.HeroDataInfoEntity;
import com.pelrodex.lol.hero.entity.HeroAndRuneData;
import com.pelrodex.lol.rune.beans.RuneAllData;

import java.util.List;

import io.reactivex.functions.BiFunction;

class HeroAndRuneZipFunction implements BiFunction<Result<List<HeroDataInfoEntity>>, Result<RuneAllData>, HeroAndRuneData> {

    final HeroDataFragment fragment;

    HeroAndRuneZipFunction(final HeroDataFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public HeroAndRuneData apply(Result<List<HeroDataInfoEntity>> listResult, Result<RuneAllData> runeAllDataResult) throws Exception {
        HeroAndRuneData heroAndRuneData  = new HeroAndRuneData();
        // Payloads pass through as they are, so a null hero list reaches HeroAndRuneDataConsumer,
        // which shows the empty view for a null or empty list.
        heroAndRuneData.setList(listResult.getData());
        heroAndRuneData.setRuneAllData(runeAllDataResult.getData());
        return heroAndRuneData;
    }
}
