/*
 * Opens the hero detail screen when a sample cell in an AdapterView is tapped. It looks up the
 * HeroSampleBean at the tapped position in the given list and passes its id as "params_id".
 */
package com.pelrodex.lol.hero.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.pelrodex.lol.hero.entity.HeroSampleBean;

import java.util.List;

class SampleItemClickListener implements AdapterView.OnItemClickListener {
    final RoleRelationAdapter owner;
    final List samples;

    SampleItemClickListener(RoleRelationAdapter owner_, List samples_) {
        owner = owner_;
        samples = samples_;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        // The raw list must hold HeroSampleBean items in the same order as the AdapterView's
        // cells.
        HeroSampleBean sample = (HeroSampleBean) samples.get(i);
        bundle.putString("params_id", sample.getId());
        // owner.context must be an Activity for this cast to succeed.
        ActivityUtil.startActivity((Activity) owner.context, HeroTabHostActivity.class, bundle);
    }
}
