/*
 * Opens VideoPlayerLocal for the fragment's selectedSkill, passing its video data in a Bundle.
 */
package com.pelrodex.lol.hero.fragment;

import android.os.Bundle;
import android.view.View;

import com.evvenix.player.activity.VideoPlayerLocal;
import com.pelrodex.base.util.ActivityUtil;

class PlayVideoListener implements View.OnClickListener {

    final HeroIntroFragment fragment;

    PlayVideoListener(HeroIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The same video path goes under both url and mSourceUrl, and selectedSkill must be set
        // before any click.
        bundle.putString("url", fragment.selectedSkill.getVideo_path());
        bundle.putString("mSourceUrl", fragment.selectedSkill.getVideo_path());
        bundle.putString("title", fragment.selectedSkill.getName());
        // The item id is the prefix joined to the skill id, so id 12 gives hero_skill12.
        bundle.putString("itemid", "hero_skill" + fragment.selectedSkill.getId());
        ActivityUtil.startActivity(fragment.activity, VideoPlayerLocal.class, bundle);
    }
}
